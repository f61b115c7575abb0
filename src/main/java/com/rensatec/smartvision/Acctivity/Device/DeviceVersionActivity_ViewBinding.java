/*
 * Connects the version screen's views and clicks to DeviceVersionActivity. The constructor looks
 * up each view by id, stores it in the activity's public fields, and wires the update and back
 * buttons to update_device() and back(); unbind() undoes this once.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class DeviceVersionActivity_ViewBinding implements Unbinder {
  private DeviceVersionActivity target;

  private View updateDeviceView;
  private View backView;

  /**
   * Uses the window's decor view as the lookup root, so setContentView must already have run, as
   * onCreate does before binding.
   */
  public DeviceVersionActivity_ViewBinding(DeviceVersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceVersionActivity_ViewBinding(final DeviceVersionActivity target,
                                           View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.iv_version_image = Utils.findRequiredViewAsType(source, R.id.iv_version_image, "field 'iv_version_image'", ImageView.class);
    target.tv_version_title = Utils.findRequiredViewAsType(source, R.id.tv_version_title, "field 'tv_version_title'", TextView.class);
    // The update button is both a field and a click target, so it is found once and then cast to
    // Button. The description strings appear in the exception thrown when a view is missing or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.update_device, "field 'update_device' and method 'update_device'");
    target.update_device = Utils.castView(view, R.id.update_device, "field 'update_device'", Button.class);
    updateDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update_device();
      }
    });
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
    DeviceVersionActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv_version = null;
    target.iv_version_image = null;
    target.tv_version_title = null;
    target.update_device = null;

    updateDeviceView.setOnClickListener(null);
    updateDeviceView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
