/*
 * Binds DeviceInformationActivity's title and info views plus ly_onlin into its fields, and wires
 * backview, rl_device_name and rl_device_edition to back, updateName and device_edition. Only
 * those three clickable views are kept here, so unbind can detach their listeners after clearing
 * the six activity fields.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class DeviceInformationActivity_ViewBinding implements Unbinder {
  private DeviceInformationActivity target;

  private View backViewBound;

  private View deviceNameViewBound;

  private View deviceEditionViewBound;

  public DeviceInformationActivity_ViewBinding(DeviceInformationActivity target) {
    // Searching from the decor view covers the whole window, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceInformationActivity_ViewBinding(final DeviceInformationActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.tv_info_name = Utils.findRequiredViewAsType(source, R.id.tv_info_name, "field 'tv_info_name'", TextView.class);
    target.tv_info_modelName = Utils.findRequiredViewAsType(source, R.id.tv_info_modelName, "field 'tv_info_modelName'", TextView.class);
    target.tv_info_deviceId = Utils.findRequiredViewAsType(source, R.id.tv_info_deviceId, "field 'tv_info_deviceId'", TextView.class);
    target.tv_info_version = Utils.findRequiredViewAsType(source, R.id.tv_info_version, "field 'tv_info_version'", TextView.class);
    target.ly_onlin = Utils.findRequiredViewAsType(source, R.id.ly_onlin, "field 'ly_onlin'", LinearLayout.class);
    // These three rows have no activity field; the bound fields here are the only references to
    // them.
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    backViewBound = view;
    // The debouncing listener drops rapid repeat taps, so one double-tap does not run back,
    // updateName or device_edition twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_name, "method 'updateName'");
    deviceNameViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateName();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_edition, "method 'device_edition'");
    deviceEditionViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_edition();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled before the fields, so a second unbind throws IllegalStateException rather
    // than repeating the work.
    DeviceInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv_info_name = null;
    target.tv_info_modelName = null;
    target.tv_info_deviceId = null;
    target.tv_info_version = null;
    target.ly_onlin = null;

    // Detaching each listener drops the anonymous class that captured target, so the views no
    // longer keep the activity reachable.
    backViewBound.setOnClickListener(null);
    backViewBound = null;
    deviceNameViewBound.setOnClickListener(null);
    deviceNameViewBound = null;
    deviceEditionViewBound.setOnClickListener(null);
    deviceEditionViewBound = null;
  }
}
