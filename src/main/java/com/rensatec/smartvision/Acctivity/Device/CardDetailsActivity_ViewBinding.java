/*
 * Wires the card details screen's views to its activity. The constructor looks up each required
 * view under the given root, stores it in the activity's fields, and attaches a debounced click
 * listener on the back view that calls the activity's back(). unbind() reverses this by clearing
 * the fields and detaching the listener, and it may run only once per binding.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.littlejie.circleprogress.CircleProgress;
import com.rensatec.smartvision.R;

public class CardDetailsActivity_ViewBinding implements Unbinder {
  private CardDetailsActivity target;

  /**
   * Kept so that unbind() can remove the click listener from the back view.
   */
  private View view2131361947;

  public CardDetailsActivity_ViewBinding(CardDetailsActivity target) {
    // With no root given, the whole window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CardDetailsActivity_ViewBinding(final CardDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.circle_progress_bar = Utils.findRequiredViewAsType(source, R.id.circle_progress_bar, "field 'circle_progress_bar'", CircleProgress.class);
    target.tv_iccid = Utils.findRequiredViewAsType(source, R.id.tv_iccid, "field 'tv_iccid'", TextView.class);
    target.tv_endTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
    target.tv_isRealName = Utils.findRequiredViewAsType(source, R.id.tv_isRealName, "field 'tv_isRealName'", TextView.class);
    target.iv_signal = Utils.findRequiredViewAsType(source, R.id.iv_signal, "field 'iv_signal'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_operator = Utils.findRequiredViewAsType(source, R.id.tv_operator, "field 'tv_operator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    view2131361947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    CardDetailsActivity target = this.target;
    // A second unbind() fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.circle_progress_bar = null;
    target.tv_iccid = null;
    target.tv_endTime = null;
    target.tv_isRealName = null;
    target.iv_signal = null;
    target.tv_status = null;
    target.tv_operator = null;

    view2131361947.setOnClickListener(null);
    view2131361947 = null;
  }
}
