/*
 * Binds UpdateNicknameAcctivity's annotated views and click handlers to the inflated layout, and
 * clears them again on unbind. The constructor looks up each required view by id and assigns it to
 * the target's public field. It wires btn_action_done to action_done and backview to back through
 * debouncing listeners, keeping both views so unbind can detach them.
 */
package com.rensatec.smartvision.Acctivity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class UpdateNicknameAcctivity_ViewBinding implements Unbinder {
  private UpdateNicknameAcctivity target;

  private View viewBtnActionDone;

  private View viewBackview;

  public UpdateNicknameAcctivity_ViewBinding(UpdateNicknameAcctivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateNicknameAcctivity_ViewBinding(final UpdateNicknameAcctivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_action_done, "field 'btn_action_done' and method 'action_done'");
    target.btn_action_done = Utils.castView(view, R.id.btn_action_done, "field 'btn_action_done'", Button.class);
    viewBtnActionDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action_done();
      }
    });
    target.tv_sharetitle = Utils.findRequiredViewAsType(source, R.id.tv_sharetitle, "field 'tv_sharetitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    viewBackview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateNicknameAcctivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.nickname = null;
    target.btn_action_done = null;
    target.tv_sharetitle = null;

    // Removing the listeners stops the views from holding the activity after unbinding.
    viewBtnActionDone.setOnClickListener(null);
    viewBtnActionDone = null;
    viewBackview.setOnClickListener(null);
    viewBackview = null;
  }
}
