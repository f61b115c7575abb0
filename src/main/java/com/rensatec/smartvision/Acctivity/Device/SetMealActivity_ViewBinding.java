/*
 * Binds SetMealActivity's title and webrRootView fields and its back click handler to the layout,
 * and clears them again in unbind. The back click goes through a DebouncingOnClickListener, so a
 * burst of taps finishes the activity only once.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class SetMealActivity_ViewBinding implements Unbinder {
  private SetMealActivity target;

  private View backView;

  public SetMealActivity_ViewBinding(SetMealActivity target) {
    // Lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SetMealActivity_ViewBinding(final SetMealActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    // Found as a plain View; the activity casts it to LinearLayout, so the layout must use one
    // there.
    target.webrRootView = Utils.findRequiredView(source, R.id.webrRootView, "field 'webrRootView'");
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SetMealActivity target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.webrRootView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
