/*
 * Connects TipsActivity's four wheel fields and its two buttons to views found under a given root
 * view, and undoes that on unbind. The OK button calls time_ok and the cancel button calls
 * time_cancel through ButterKnife's debouncing listener, which ignores a click that arrives right
 * after another. The button views are kept in fields so unbind can detach their listeners.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.rensatec.smartvision.R;

public class TipsActivity_ViewBinding implements Unbinder {
  private TipsActivity target;

  private View view7f0a0143;

  private View view7f0a0142;

  public TipsActivity_ViewBinding(TipsActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public TipsActivity_ViewBinding(final TipsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or, for the wheels, names a view of another type; the
    // quoted text names the field or method in that error.
    target.wheelview_begin_hour = Utils.findRequiredViewAsType(source, R.id.wheelview_begin_hour, "field 'wheelview_begin_hour'", WheelView.class);
    target.wheelview_begin_minute = Utils.findRequiredViewAsType(source, R.id.wheelview_begin_minute, "field 'wheelview_begin_minute'", WheelView.class);
    target.wheelview_end_hour = Utils.findRequiredViewAsType(source, R.id.wheelview_end_hour, "field 'wheelview_end_hour'", WheelView.class);
    target.wheelview_end_minute = Utils.findRequiredViewAsType(source, R.id.wheelview_end_minute, "field 'wheelview_end_minute'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.btn_time_ok, "method 'time_ok'");
    view7f0a0143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.time_ok();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_time_cancel, "method 'time_cancel'");
    view7f0a0142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.time_cancel();
      }
    });
  }

  @Override
  public void unbind() {
    TipsActivity target = this.target;
    // A second unbind throws; target is cleared first so the bindings count as released before the
    // fields and listeners are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelview_begin_hour = null;
    target.wheelview_begin_minute = null;
    target.wheelview_end_hour = null;
    target.wheelview_end_minute = null;

    view7f0a0143.setOnClickListener(null);
    view7f0a0143 = null;
    view7f0a0142.setOnClickListener(null);
    view7f0a0142 = null;
  }
}
