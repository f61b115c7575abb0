/*
 * Wires SetCallActivity's title and list fields and its back and set-up click handlers to views in
 * the layout, and undoes that in unbind. Each click passes through a DebouncingOnClickListener, so
 * rapid repeated taps trigger the handler only once.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class SetCallActivity_ViewBinding implements Unbinder {
  private SetCallActivity target;

  private View backView;

  private View setUpView;

  public SetCallActivity_ViewBinding(SetCallActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SetCallActivity_ViewBinding(final SetCallActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent or the view has another type, so a layout
    // change shows up at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.list_call_phone = Utils.findRequiredViewAsType(source, R.id.list_call_phone, "field 'list_call_phone'", ListView.class);
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_up, "method 'set_up'");
    setUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set_up();
      }
    });
  }

  @Override
  public void unbind() {
    SetCallActivity target = this.target;
    // unbind may run only once; the first call clears target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list_call_phone = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    setUpView.setOnClickListener(null);
    setUpView = null;
  }
}
