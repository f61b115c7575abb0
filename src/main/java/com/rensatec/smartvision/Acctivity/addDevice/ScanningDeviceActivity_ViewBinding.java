/*
 * Connects ScanningDeviceActivity's views and click handlers when ButterKnife.bind runs, and
 * releases them in unbind. The constructor looks up each required view by id in the given root
 * (the window's decor view by default) and stores it in the activity's public fields. The
 * next-step and back views get listeners that call nextstep and back. unbind works once, since it
 * clears the target first.
 */
package com.rensatec.smartvision.Acctivity.addDevice;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class ScanningDeviceActivity_ViewBinding implements Unbinder {
  private ScanningDeviceActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View nextstepButtonView;

  private View backView;

  public ScanningDeviceActivity_ViewBinding(ScanningDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanningDeviceActivity_ViewBinding(final ScanningDeviceActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.tv_device_model = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'tv_device_model'", TextView.class);
    target.tv_device_id = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tv_device_id'", TextView.class);
    target.tv_device_msg = Utils.findRequiredViewAsType(source, R.id.tv_device_msg, "field 'tv_device_msg'", TextView.class);
    View view;
    // One lookup serves both the nextstep_button field and the click handler; the description text
    // names both for the error message.
    view = Utils.findRequiredView(source, R.id.nextstep_button, "field 'nextstep_button' and method 'nextstep'");
    target.nextstep_button = Utils.castView(view, R.id.nextstep_button, "field 'nextstep_button'", Button.class);
    nextstepButtonView = view;
    // The debouncing listener drops a tap that comes right after another, so nextstep is not run
    // twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextstep();
      }
    });
    target.rl_distribution = Utils.findRequiredViewAsType(source, R.id.rl_distribution, "field 'rl_distribution'", RelativeLayout.class);
    target.btn_distribution = Utils.findRequiredViewAsType(source, R.id.btn_distribution, "field 'btn_distribution'", Button.class);
    // The back view has no field in the activity and is held only here, for its click handler.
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
    ScanningDeviceActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv_device_model = null;
    target.tv_device_id = null;
    target.tv_device_msg = null;
    target.nextstep_button = null;
    target.rl_distribution = null;
    target.btn_distribution = null;

    nextstepButtonView.setOnClickListener(null);
    nextstepButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
