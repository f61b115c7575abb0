/*
 * Binds the customer-service activity's title, QR image and phone views and wires four clickable
 * views to its handler methods for Butter Knife. Lookups throw if an id is missing or has the
 * wrong type. Each clickable view is kept in a field here so that unbind can detach its listener
 * before the reference is dropped.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tuya.drawee.view.DecryptImageView;
import com.rensatec.smartvision.R;

public class DeviceCustomerServiceActivity_ViewBinding implements Unbinder {
  private DeviceCustomerServiceActivity target;

  /**
   * Searches from the window's decor view, so the ids must be in the activity's content.
   */
  public DeviceCustomerServiceActivity_ViewBinding(DeviceCustomerServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceCustomerServiceActivity_ViewBinding(final DeviceCustomerServiceActivity target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    // The QR view must be a DecryptImageView, or the lookup throws.
    target.iv_chinese = Utils.findRequiredViewAsType(source, R.id.iv_chinese, "field 'iv_chinese'", DecryptImageView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // These four views are click targets only and set no activity fields.
    View view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The phone row's handler is empty in the activity, so tapping it only goes through the
    // debouncing listener.
    view = Utils.findRequiredView(source, R.id.ly_phone, "method 'tell_phone'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tell_phone();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_traffic_recharge, "method 'traffic_recharge'");
    trafficRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.traffic_recharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.lx_button, "method 'lx_button'");
    lxButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lx_button();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceCustomerServiceActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.iv_chinese = null;
    target.tv_phone = null;

    // Listeners are removed because each one holds the activity through the final target.
    backView.setOnClickListener(null);
    backView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    trafficRechargeView.setOnClickListener(null);
    trafficRechargeView = null;
    lxButtonView.setOnClickListener(null);
    lxButtonView = null;
  }

  private View backView;
  private View phoneView;
  private View trafficRechargeView;
  private View lxButtonView;
}
