/*
 * Connects the consumption-settings screen's views and click handlers to its activity for Butter
 * Knife. The constructor looks up each view by id, stores three TextViews and the auto-sleep row
 * in the activity's fields, and attaches click listeners that call the matching activity methods.
 * Every listened-to view is also kept in a private field here, because unbind needs them to detach
 * those listeners. The constructor must run once before unbind, and unbind may run only once.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class DeviceConsumptionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; it being null is how a second unbind is detected.
   */
  private DeviceConsumptionActivity target;

  /**
   * Uses the window's decor view as the search root, so every id must be in the activity's own
   * content.
   */
  public DeviceConsumptionActivity_ViewBinding(DeviceConsumptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceConsumptionActivity_ViewBinding(final DeviceConsumptionActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so a layout
    // change that drops any of these ids fails here rather than later with a null field.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.tv_powersupply_name = Utils.findRequiredViewAsType(source, R.id.tv_powersupply_name, "field 'tv_powersupply_name'", TextView.class);
    // Looked up once because this row is both a field and a click target; the quoted text names
    // both uses and only appears in the error raised when the view is missing.
    View view = Utils.findRequiredView(source, R.id.rl_device_auto_sleep, "field 'rl_device_auto_sleep' and method 'device_auto_sleep'");
    target.rl_device_auto_sleep = Utils.castView(view, R.id.rl_device_auto_sleep, "field 'rl_device_auto_sleep'", RelativeLayout.class);
    // Kept so unbind can remove the listener; the other listened-to views are kept the same way.
    autoSleepView = view;
    // Butter Knife's debouncing listener filters rapid repeat clicks before doClick calls the
    // activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_auto_sleep();
      }
    });
    target.tv_autosleep_name = Utils.findRequiredViewAsType(source, R.id.tv_autosleep_name, "field 'tv_autosleep_name'", TextView.class);
    target.tv_networkreconnection_name = Utils.findRequiredViewAsType(source, R.id.tv_networkreconnection_name, "field 'tv_networkreconnection_name'", TextView.class);
    // The back view is only a click target, so no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_power_supply, "method 'device_power_supply'");
    powerSupplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_power_supply();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_networkre_connection, "method 'device_networkre_connection'");
    networkReconnectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_networkre_connection();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_pir, "method 'device_pir'");
    pirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_pir();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_setup_defense, "method 'device_setup_defense'");
    setupDefenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_setup_defense();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceConsumptionActivity target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it no longer refers to these views after unbind.
    target.title = null;
    target.tv_powersupply_name = null;
    target.rl_device_auto_sleep = null;
    target.tv_autosleep_name = null;
    target.tv_networkreconnection_name = null;

    // Each listener holds the final target from the constructor, so it is detached before its view
    // field is cleared.
    autoSleepView.setOnClickListener(null);
    autoSleepView = null;
    backView.setOnClickListener(null);
    backView = null;
    powerSupplyView.setOnClickListener(null);
    powerSupplyView = null;
    networkReconnectionView.setOnClickListener(null);
    networkReconnectionView = null;
    pirView.setOnClickListener(null);
    pirView = null;
    setupDefenseView.setOnClickListener(null);
    setupDefenseView = null;
  }

  private View autoSleepView;
  private View backView;
  private View powerSupplyView;
  private View networkReconnectionView;
  private View pirView;
  private View setupDefenseView;
}
