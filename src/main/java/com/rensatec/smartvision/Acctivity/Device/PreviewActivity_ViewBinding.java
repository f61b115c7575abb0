/*
 * Binds PreviewActivity's title and more icon to views found under a root view. The more icon and
 * the back view get debouncing listeners that call bar_more() and back(). unbind clears both
 * fields and both listeners exactly once.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  private View view2131362028;

  private View view2131362030;

  public PreviewActivity_ViewBinding(PreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    // The more view serves both as a field and as a click target, so it is looked up once, cast to
    // ImageView, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.bar_more, "field 'bar_more' and method 'bar_more'");
    target.bar_more = Utils.castView(view, R.id.bar_more, "field 'bar_more'", ImageView.class);
    view2131362030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bar_more();
      }
    });
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    view2131362028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    PreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.bar_more = null;

    // Both listeners are detached before their references are dropped, so nothing calls into the
    // activity after unbind.
    view2131362030.setOnClickListener(null);
    view2131362030 = null;
    view2131362028.setOnClickListener(null);
    view2131362028 = null;
  }
}
