/*
 * Connects a DetectActivity to the views in its layout and to its click handlers, and later
 * disconnects them. The constructor looks up each view by resource id under a root view and stores
 * it in a field of the activity. For nine views it also installs a click listener that calls a
 * no-argument method on the activity, and it keeps those views in its own fields. A later unbind
 * call clears the activity's view fields and removes those listeners, so it must come after
 * construction and be called only once.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class DetectActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private DetectActivity target;

  /**
   * Each of the nine ClickView fields is kept only so unbind can remove its listener; backview has
   * no matching activity field, so this is its only reference.
   */
  private View sw_MotionSwitchClickView;

  private View rl_sensitivityClickView;

  private View rl_intervalClickView;

  private View sw_filterClickView;

  private View sw_humanoid_trackingClickView;

  private View rl_detection_sensitivityClickView;

  private View sw_giveanalarmClickView;

  private View rl_alarm_methodClickView;

  private View backviewClickView;

  public DetectActivity_ViewBinding(DetectActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or the
    // required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  public DetectActivity_ViewBinding(final DetectActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw instead of returning null when an id is absent or has the wrong
    // type, and the quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    // A view that is both a field and a click source is found once and then cast, which is why its
    // description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.sw_MotionSwitch, "field 'sw_MotionSwitch' and method 'sw_MotionSwitch'");
    target.sw_MotionSwitch = Utils.castView(view, R.id.sw_MotionSwitch, "field 'sw_MotionSwitch'", Switch.class);
    sw_MotionSwitchClickView = view;
    // The debouncing listener ignores further clicks until the main thread has finished handling
    // the current one, so a rapid double tap on this switch calls sw_MotionSwitch() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sw_MotionSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sensitivity, "field 'rl_sensitivity' and method 'rl_sensitivity'");
    target.rl_sensitivity = Utils.castView(view, R.id.rl_sensitivity, "field 'rl_sensitivity'", RelativeLayout.class);
    rl_sensitivityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_sensitivity();
      }
    });
    target.tv_sensitivity = Utils.findRequiredViewAsType(source, R.id.tv_sensitivity, "field 'tv_sensitivity'", TextView.class);
    target.ly_detect_view = Utils.findRequiredViewAsType(source, R.id.ly_detect_view, "field 'ly_detect_view'", LinearLayout.class);
    // The handler name need not match the field name: a click on rl_interval calls interval().
    // filter, humanoid_tracking, detection_sensitivity, giveanalarm and alarm_method follow the
    // same pattern.
    view = Utils.findRequiredView(source, R.id.rl_interval, "field 'rl_interval' and method 'interval'");
    target.rl_interval = Utils.castView(view, R.id.rl_interval, "field 'rl_interval'", RelativeLayout.class);
    rl_intervalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.interval();
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_filter, "field 'sw_filter' and method 'filter'");
    target.sw_filter = Utils.castView(view, R.id.sw_filter, "field 'sw_filter'", Switch.class);
    sw_filterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_humanoid_tracking, "field 'sw_humanoid_tracking' and method 'humanoid_tracking'");
    target.sw_humanoid_tracking = Utils.castView(view, R.id.sw_humanoid_tracking, "field 'sw_humanoid_tracking'", Switch.class);
    sw_humanoid_trackingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.humanoid_tracking();
      }
    });
    target.tv_interval = Utils.findRequiredViewAsType(source, R.id.tv_interval, "field 'tv_interval'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_detection_sensitivity, "field 'rl_detection_sensitivity' and method 'detection_sensitivity'");
    target.rl_detection_sensitivity = Utils.castView(view, R.id.rl_detection_sensitivity, "field 'rl_detection_sensitivity'", RelativeLayout.class);
    rl_detection_sensitivityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detection_sensitivity();
      }
    });
    target.tv_detection_sensitivity = Utils.findRequiredViewAsType(source, R.id.tv_detection_sensitivity, "field 'tv_detection_sensitivity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sw_giveanalarm, "field 'sw_giveanalarm' and method 'giveanalarm'");
    target.sw_giveanalarm = Utils.castView(view, R.id.sw_giveanalarm, "field 'sw_giveanalarm'", Switch.class);
    sw_giveanalarmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.giveanalarm();
      }
    });
    target.ly_title = Utils.findRequiredViewAsType(source, R.id.ly_title, "field 'ly_title'", LinearLayout.class);
    // rl_giveanalarm is bound as a field only and gets no listener; alarm toggling is driven by
    // the sw_giveanalarm listener above.
    target.rl_giveanalarm = Utils.findRequiredViewAsType(source, R.id.rl_giveanalarm, "field 'rl_giveanalarm'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_alarm_method, "field 'rl_alarm_method' and method 'alarm_method'");
    target.rl_alarm_method = Utils.castView(view, R.id.rl_alarm_method, "field 'rl_alarm_method'", RelativeLayout.class);
    rl_alarm_methodClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alarm_method();
      }
    });
    target.tv_alarm_method = Utils.findRequiredViewAsType(source, R.id.tv_alarm_method, "field 'tv_alarm_method'", TextView.class);
    target.rl_sw_MotionSwitch = Utils.findRequiredViewAsType(source, R.id.rl_sw_MotionSwitch, "field 'rl_sw_MotionSwitch'", RelativeLayout.class);
    // backview binds only a click method and no activity field, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    backviewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    DetectActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-nulled click view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other fields so that any later call hits the guard above.
    this.target = null;

    // After this point every bound field on the activity reads null, so activity code that runs
    // after unbind must not touch these views.
    target.title = null;
    target.sw_MotionSwitch = null;
    target.rl_sensitivity = null;
    target.tv_sensitivity = null;
    target.ly_detect_view = null;
    target.rl_interval = null;
    target.sw_filter = null;
    target.sw_humanoid_tracking = null;
    target.tv_interval = null;
    target.rl_detection_sensitivity = null;
    target.tv_detection_sensitivity = null;
    target.sw_giveanalarm = null;
    target.ly_title = null;
    target.rl_giveanalarm = null;
    target.rl_alarm_method = null;
    target.tv_alarm_method = null;
    target.rl_sw_MotionSwitch = null;

    // Detaches each listener so the views no longer hold the anonymous classes that capture the
    // activity. The activity fields are cleared first, but the order does not matter because both
    // steps only drop references.
    sw_MotionSwitchClickView.setOnClickListener(null);
    sw_MotionSwitchClickView = null;
    rl_sensitivityClickView.setOnClickListener(null);
    rl_sensitivityClickView = null;
    rl_intervalClickView.setOnClickListener(null);
    rl_intervalClickView = null;
    sw_filterClickView.setOnClickListener(null);
    sw_filterClickView = null;
    sw_humanoid_trackingClickView.setOnClickListener(null);
    sw_humanoid_trackingClickView = null;
    rl_detection_sensitivityClickView.setOnClickListener(null);
    rl_detection_sensitivityClickView = null;
    sw_giveanalarmClickView.setOnClickListener(null);
    sw_giveanalarmClickView = null;
    rl_alarm_methodClickView.setOnClickListener(null);
    rl_alarm_methodClickView = null;
    backviewClickView.setOnClickListener(null);
    backviewClickView = null;
  }
}
