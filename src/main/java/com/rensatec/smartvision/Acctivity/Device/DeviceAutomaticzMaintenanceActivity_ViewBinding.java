/*
 * Connects the automatic-maintenance screen's views to its activity using ButterKnife. The
 * constructor looks up each required view in the given root and stores typed references in the
 * activity's fields. It also attaches debounced click listeners that forward taps to the
 * activity's handler methods. The clickable views are kept in this binder's own fields so that
 * unbind can later detach their listeners. unbind nulls the activity's view fields and the
 * binder's view references, and calling it a second time throws IllegalStateException.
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

public class DeviceAutomaticzMaintenanceActivity_ViewBinding implements Unbinder {
  private DeviceAutomaticzMaintenanceActivity target;

  private View view7f0a00ec;

  private View view7f0a0a58;

  private View view7f0a0a57;

  private View view7f0a0bd8;

  /**
   * The window's decor view is used as the search root, so any view in the activity's whole window
   * hierarchy can be found.
   */
  public DeviceAutomaticzMaintenanceActivity_ViewBinding(DeviceAutomaticzMaintenanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceAutomaticzMaintenanceActivity_ViewBinding(final DeviceAutomaticzMaintenanceActivity target,
      View source) {
    this.target = target;

    View view;

    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view
    // has another type, so a layout change is caught at bind time rather than at first use.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);


    // The switch is both stored in a field and given a click handler; the description string names
    // both so a lookup failure says which binding broke.
    view = Utils.findRequiredView(source, R.id.sw_automatic_maintenance, "field 'sw_automatic_maintenance' and method 'sw_automatic_maintenance'");
    target.sw_automatic_maintenance = Utils.castView(view, R.id.sw_automatic_maintenance, "field 'sw_automatic_maintenance'", Switch.class);
    // The binder keeps its own reference because unbind must clear this view's listener after the
    // activity's field has been nulled.
    view7f0a0bd8 = view;
    // DebouncingOnClickListener filters rapid repeat taps, so one burst of taps reaches the
    // handler once instead of several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sw_automatic_maintenance();
      }
    });


    target.tv_maintenance_time = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_time, "field 'tv_maintenance_time'", TextView.class);
    target.tv_cycle = Utils.findRequiredViewAsType(source, R.id.tv_cycle, "field 'tv_cycle'", TextView.class);
    target.tv_lasttime = Utils.findRequiredViewAsType(source, R.id.tv_lasttime, "field 'tv_lasttime'", TextView.class);


    view = Utils.findRequiredView(source, R.id.rl_maintenance_time, "field 'rl_maintenance_time' and method 'rl_maintenance_time'");
    target.rl_maintenance_time = Utils.castView(view, R.id.rl_maintenance_time, "field 'rl_maintenance_time'", RelativeLayout.class);
    view7f0a0a58 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_maintenance_time();
      }
    });


    view = Utils.findRequiredView(source, R.id.rl_maintenance_cycle, "field 'rl_maintenance_cycle' and method 'rl_maintenance_cycle'");
    target.rl_maintenance_cycle = Utils.castView(view, R.id.rl_maintenance_cycle, "field 'rl_maintenance_cycle'", RelativeLayout.class);
    view7f0a0a57 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_maintenance_cycle();
      }
    });


    // This row is stored but gets no listener here, so tapping it does nothing through this
    // binder.
    target.rl_last_maintenance_date = Utils.findRequiredViewAsType(source, R.id.rl_last_maintenance_date, "field 'rl_last_maintenance_date'", RelativeLayout.class);


    // The back view has a handler but no field in the activity, so it is only looked up and never
    // cast.
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    view7f0a00ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local so its fields can still be nulled after this.target is
    // cleared; clearing it first makes a repeated unbind fail fast.
    DeviceAutomaticzMaintenanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    
    target.title=null;
    
    target.sw_automatic_maintenance=null;
    
    target.tv_maintenance_time=null;
    
    target.tv_cycle=null;
    
    target.tv_lasttime=null;
    
    target.rl_maintenance_time=null;
    
    target.rl_maintenance_cycle=null;
    
    target.rl_last_maintenance_date=null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // views no longer keep it reachable.
    view7f0a0bd8.setOnClickListener(null);
    view7f0a0bd8=null;
    
    view7f0a0a58.setOnClickListener(null);
    view7f0a0a58=null;
    
    view7f0a0a57.setOnClickListener(null);
    view7f0a0a57=null;
    
    view7f0a00ec.setOnClickListener(null);
    view7f0a00ec=null;
  }
}
