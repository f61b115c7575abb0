/*
 * Binds the incoming-call screen. The device name text goes into title, and the answer and hang-up
 * rows get debounced listeners that call device_answer and hang_up. The two rows are remembered
 * here so unbind can remove their listeners. unbind also nulls title and throws
 * IllegalStateException on a second call.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class DeviceCalledActivity_ViewBinding implements Unbinder {
  private DeviceCalledActivity target;

  private View view7f0a0a1b;

  private View view7f0a0a46;

  public DeviceCalledActivity_ViewBinding(DeviceCalledActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceCalledActivity_ViewBinding(final DeviceCalledActivity target, View source) {
    this.target = target;

    View view;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'title'", TextView.class);


    // The answer and hang-up rows have no field in the activity, so only their listeners are bound
    // and the views are kept here for unbind.
    view = Utils.findRequiredView(source, R.id.rl_device_answer, "method 'device_answer'");
    view7f0a0a1b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_answer();
      }
    });


    view = Utils.findRequiredView(source, R.id.rl_hang_up, "method 'hang_up'");
    view7f0a0a46 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hang_up();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceCalledActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching views that have
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    
    target.title=null;

    view7f0a0a1b.setOnClickListener(null);
    view7f0a0a1b=null;
    
    view7f0a0a46.setOnClickListener(null);
    view7f0a0a46=null;
  }
}
