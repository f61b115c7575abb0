/*
 * Connects DeviceSetupActivity's widget fields and click handlers to the views of its layout, and
 * later disconnects them. The constructor looks up each view by id under the source view and
 * stores it in the activity's field. For each clickable view it keeps a private reference and
 * installs a DebouncingOnClickListener that calls the matching activity method. unbind clears the
 * activity fields and removes each listener it installed. It can succeed only once, because a
 * second call finds target null and throws.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

/**
 * Keeps the activity and each clickable view so that unbind can undo exactly what the constructor
 * set up.
 */
public class DeviceSetupActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null to mark the bindings as
   * cleared.
   */
  private DeviceSetupActivity target;

  /**
   * Each view field below holds one view that received a click listener, so unbind can detach it.
   * Views that are only bound to activity fields are not kept here.
   */
  private View view2132018298;

  private View view2132018195;

  private View view2132018177;

  private View view2132017824;

  private View view2132017817;

  private View view2132018315;

  private View view2132017872;

  private View view2132018388;

  private View view2132018362;

  private View view2132018312;

  public DeviceSetupActivity_ViewBinding(DeviceSetupActivity target) {
    // Uses the window's decor view as the root, so every required id must be present in the
    // activity's content by the time this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSetupActivity_ViewBinding(final DeviceSetupActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view is not of the given class.
    // The quoted text names the field in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.tv_twinkle = Utils.findRequiredViewAsType(source, R.id.tv_twinkle, "field 'tv_twinkle'", TextView.class);
    target.tv_mode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tv_mode'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // A view that is both a field and a click target is looked up once without a type. It is then
    // cast for the field and kept for later listener removal.
    View view = Utils.findRequiredView(source, R.id.sw_Flip, "field 'sw_Flip' and method 'sw_Flip'");
    target.sw_Flip = Utils.castView(view, R.id.sw_Flip, "field 'sw_Flip'", Switch.class);
    view2132018298 = view;
    // ButterKnife's debouncing drops a click that arrives before the main thread re-enables
    // clicks, so a quick double tap calls sw_Flip only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sw_Flip();
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_time_watermark, "field 'sw_time_watermark' and method 'sw_time_watermark'");
    target.sw_time_watermark = Utils.castView(view, R.id.sw_time_watermark, "field 'sw_time_watermark'", Switch.class);
    view2132018195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sw_time_watermark();
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_Privacy, "field 'sw_Privacy' and method 'sw_Privacy'");
    target.sw_Privacy = Utils.castView(view, R.id.sw_Privacy, "field 'sw_Privacy'", Switch.class);
    view2132018177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sw_Privacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_status_Indicator, "field 'sw_status_Indicator' and method 'sw_status_Indicator'");
    target.sw_status_Indicator = Utils.castView(view, R.id.sw_status_Indicator, "field 'sw_status_Indicator'", Switch.class);
    view2132017824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sw_status_Indicator();
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_pilot_lamp, "field 'sw_pilot_lamp' and method 'sw_pilot_lamp'");
    target.sw_pilot_lamp = Utils.castView(view, R.id.sw_pilot_lamp, "field 'sw_pilot_lamp'", Switch.class);
    view2132017817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sw_pilot_lamp();
      }
    });
    // These layouts are bound as fields only and get no listener, so no reference to them is kept
    // for unbind.
    target.rl_status_Indicator = Utils.findRequiredViewAsType(source, R.id.rl_status_Indicator, "field 'rl_status_Indicator'", RelativeLayout.class);
    target.rl_sw_Privacy = Utils.findRequiredViewAsType(source, R.id.rl_sw_Privacy, "field 'rl_sw_Privacy'", RelativeLayout.class);
    target.rl_pilot_lamp = Utils.findRequiredViewAsType(source, R.id.rl_pilot_lamp, "field 'rl_pilot_lamp'", RelativeLayout.class);
    // From here on the views only get click handlers, and the activity has no fields for them. The
    // reference kept in this class is the only one needed to detach each listener.
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    view2132018315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_twinkle, "method 'device_twinkle'");
    view2132017872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_twinkle();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_voice, "method 'device_voice'");
    view2132018388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_voice();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_ptz_calibration, "method 'device_ptz_calibration'");
    view2132018362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_ptz_calibration();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_night_mode, "method 'device_night_mode'");
    view2132018312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_night_mode();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSetupActivity target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so this binding counts as unbound from this point on.
    this.target = null;

    // Nulling the fields drops the activity's references to views of the unbound layout.
    target.title = null;
    target.tv_twinkle = null;
    target.tv_mode = null;
    target.tv_title = null;
    target.sw_Flip = null;
    target.sw_time_watermark = null;
    target.sw_Privacy = null;
    target.sw_status_Indicator = null;
    target.sw_pilot_lamp = null;
    target.rl_status_Indicator = null;
    target.rl_sw_Privacy = null;
    target.rl_pilot_lamp = null;

    // Each listener is removed before its view reference is dropped. Every listener holds the
    // activity, so leaving it attached would keep the activity reachable from the view.
    view2132018298.setOnClickListener(null);
    view2132018298 = null;
    view2132018195.setOnClickListener(null);
    view2132018195 = null;
    view2132018177.setOnClickListener(null);
    view2132018177 = null;
    view2132017824.setOnClickListener(null);
    view2132017824 = null;
    view2132017817.setOnClickListener(null);
    view2132017817 = null;
    view2132018315.setOnClickListener(null);
    view2132018315 = null;
    view2132017872.setOnClickListener(null);
    view2132017872 = null;
    view2132018388.setOnClickListener(null);
    view2132018388 = null;
    view2132018362.setOnClickListener(null);
    view2132018362 = null;
    view2132018312.setOnClickListener(null);
    view2132018312 = null;
  }
}
