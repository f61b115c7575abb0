/*
 * Connects IdleScreenActivity's title and grid fields to views found under a root view, and makes
 * the back view call back() through a debouncing listener. unbind clears the fields and that
 * listener exactly once.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class IdleScreenActivity_ViewBinding implements Unbinder {
  private IdleScreenActivity target;

  private View view2131362028;

  public IdleScreenActivity_ViewBinding(IdleScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IdleScreenActivity_ViewBinding(final IdleScreenActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.list_idleScreen = Utils.findRequiredViewAsType(source, R.id.list_idleScreen, "field 'list_idleScreen'", GridView.class);
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    // The clicked view is kept so that unbind can detach its listener.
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
    IdleScreenActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list_idleScreen = null;

    view2131362028.setOnClickListener(null);
    view2131362028 = null;
  }
}
