/*
 * Wires FormatDeviceActivity's fields and click handlers to views found under a root view. The
 * four text fields are looked up as TextViews. The back view and the formatSD view get debouncing
 * listeners that call back() and formatSD(). unbind reverses all of this once and clears the
 * references.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class FormatDeviceActivity_ViewBinding implements Unbinder {
  private FormatDeviceActivity target;

  private View view2131362028;

  private View view2131362641;

  public FormatDeviceActivity_ViewBinding(FormatDeviceActivity target) {
    // The single-argument form uses the activity window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public FormatDeviceActivity_ViewBinding(final FormatDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.tv_sum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tv_sum'", TextView.class);
    target.tv_Used = Utils.findRequiredViewAsType(source, R.id.tv_Used, "field 'tv_Used'", TextView.class);
    target.tv_surplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'tv_surplus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    // The clicked view is kept so that unbind can remove its listener later.
    view2131362028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.formatSD, "method 'formatSD'");
    view2131362641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.formatSD();
      }
    });
  }

  @Override
  public void unbind() {
    FormatDeviceActivity target = this.target;
    // A second unbind fails fast, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv_sum = null;
    target.tv_Used = null;
    target.tv_surplus = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // activity.
    view2131362028.setOnClickListener(null);
    view2131362028 = null;
    view2131362641.setOnClickListener(null);
    view2131362641 = null;
  }
}
