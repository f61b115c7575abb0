/*
 * Binds the PIR settings screen's views to fields of its activity and sends clicks on seven views
 * to activity methods. The constructor looks up each view under the given root view. A missing
 * view or one of the wrong type throws at once. Each clickable view is kept in a private field and
 * given a debouncing listener that calls the matching method. unbind reverses this once: it nulls
 * the activity's fields and detaches every listener, and calling it a second time throws.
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

public class DeviccePIRActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, kept until unbind; null here means the bindings were already cleared.
   */
  private DeviccePIRActivity target;

  /**
   * Each of these view fields holds a view that got a click listener, so unbind can detach it. The
   * backview one is the only one not also stored in an activity field.
   */
  private View view2131362804;

  private View view2131362065;

  private View view2131362832;

  private View view2131362834;

  private View view2131362831;

  private View view2131362830;

  private View view2131362028;

  public DeviccePIRActivity_ViewBinding(DeviccePIRActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set with setContentView before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DeviccePIRActivity_ViewBinding(final DeviccePIRActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    // The same looked-up view both fills sw_PIR and receives the click listener. The description
    // string only appears in the exception message if the view is missing.
    view = Utils.findRequiredView(source, R.id.sw_PIR, "field 'sw_PIR' and method 'sw_PIR'");
    target.sw_PIR = Utils.castView(view, R.id.sw_PIR, "field 'sw_PIR'", Switch.class);
    view2131362804 = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable
    // has been posted, so a double tap calls sw_PIR once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sw_PIR();
      }
    });
    target.tv_pir_name = Utils.findRequiredViewAsType(source, R.id.tv_pir_name, "field 'tv_pir_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_device_pir, "field 'rl_device_pir' and method 'device_pir'");
    target.rl_device_pir = Utils.castView(view, R.id.rl_device_pir, "field 'rl_device_pir'", RelativeLayout.class);
    view2131362065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_pir();
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_sound_alerts_enable, "field 'sw_sound_alerts_enable' and method 'sw_sound_alerts_enable'");
    target.sw_sound_alerts_enable = Utils.castView(view, R.id.sw_sound_alerts_enable, "field 'sw_sound_alerts_enable'", Switch.class);
    view2131362832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sw_sound_alerts_enable();
      }
    });
    // This layout and the light-alert and motion-track layouts below get fields only; their clicks
    // are not handled here.
    target.rl_sound_alerts_enable = Utils.findRequiredViewAsType(source, R.id.rl_sound_alerts_enable, "field 'rl_sound_alerts_enable'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_pir_sound_alerts_volume, "field 'rl_pir_sound_alerts_volume' and method 'sound_alerts_volume'");
    target.rl_pir_sound_alerts_volume = Utils.castView(view, R.id.rl_pir_sound_alerts_volume, "field 'rl_pir_sound_alerts_volume'", RelativeLayout.class);
    view2131362834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sound_alerts_volume();
      }
    });
    target.rl_pir_light_alerts_enable = Utils.findRequiredViewAsType(source, R.id.rl_pir_light_alerts_enable, "field 'rl_pir_light_alerts_enable'", RelativeLayout.class);
    target.rl_motion_track = Utils.findRequiredViewAsType(source, R.id.rl_motion_track, "field 'rl_motion_track'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sw_pir_light_alerts_enable, "field 'sw_pir_light_alerts_enable' and method 'sw_pir_light_alerts_enable'");
    target.sw_pir_light_alerts_enable = Utils.castView(view, R.id.sw_pir_light_alerts_enable, "field 'sw_pir_light_alerts_enable'", Switch.class);
    view2131362831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sw_pir_light_alerts_enable();
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_motion_track, "field 'sw_motion_track' and method 'sw_motion_track'");
    target.sw_motion_track = Utils.castView(view, R.id.sw_motion_track, "field 'sw_motion_track'", Switch.class);
    view2131362830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sw_motion_track();
      }
    });
    target.tv_pir_sound_alerts_volume = Utils.findRequiredViewAsType(source, R.id.tv_pir_sound_alerts_volume, "field 'tv_pir_sound_alerts_volume'", TextView.class);
    // The back view has no activity field; it exists here only to route clicks to back().
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    view2131362028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    DeviccePIRActivity target = this.target;
    // Clearing target first makes any later unbind call fail here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views. Any later access to them in
    // the activity gets null.
    target.title = null;
    target.sw_PIR = null;
    target.tv_pir_name = null;
    target.rl_device_pir = null;
    target.sw_sound_alerts_enable = null;
    target.rl_sound_alerts_enable = null;
    target.rl_pir_sound_alerts_volume = null;
    target.rl_pir_light_alerts_enable = null;
    target.rl_motion_track = null;
    target.sw_pir_light_alerts_enable = null;
    target.sw_motion_track = null;
    target.tv_pir_sound_alerts_volume = null;

    // Removing the listeners matters because each anonymous listener holds target, which would
    // otherwise stay reachable from the views.
    view2131362804.setOnClickListener(null);
    view2131362804 = null;
    view2131362065.setOnClickListener(null);
    view2131362065 = null;
    view2131362832.setOnClickListener(null);
    view2131362832 = null;
    view2131362834.setOnClickListener(null);
    view2131362834 = null;
    view2131362831.setOnClickListener(null);
    view2131362831 = null;
    view2131362830.setOnClickListener(null);
    view2131362830 = null;
    view2131362028.setOnClickListener(null);
    view2131362028 = null;
  }
}
