/*
 * Connects a DeviceDefenseAddActivity to its layout through ButterKnife. The constructor finds
 * each required view under a root view and stores twelve of them in the activity's fields. It also
 * attaches debounced click listeners to fifteen views, each calling one of the activity's handler
 * methods. Each clicked view is kept in a private field so that unbind can later detach its
 * listener. The calls must come in order: the constructor first, then a single unbind, which nulls
 * the activity's fields, removes every listener and drops the stored references.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class DeviceDefenseAddActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null and uses that null as its mark that the bindings
   * are already cleared.
   */
  private DeviceDefenseAddActivity target;

  /**
   * Each of these View fields holds one view that got a click listener. It is kept only so unbind
   * can reach that view again and call setOnClickListener(null).
   */
  private View view2131361838;

  private View view2131362028;

  private View view2131361961;

  private View view2131361963;

  private View view2131361869;

  private View view2131361899;

  private View view2131361969;

  private View view2131361976;

  private View view2131361977;

  private View view2131361926;

  private View view2131361902;

  private View view2131361990;

  private View view2131361989;

  private View view2131361332;

  private View view2131361334;

  /**
   * Uses the window's decor view as the search root, so every view in the activity's hierarchy can
   * be found. The content view must already be set, since each required lookup throws when its
   * view is absent.
   */
  public DeviceDefenseAddActivity_ViewBinding(DeviceDefenseAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs the lookups in order and stops at the first missing or wrongly typed view. A layout that
   * lacks any of these ids therefore fails here rather than later with a null field.
   */
  public DeviceDefenseAddActivity_ViewBinding(final DeviceDefenseAddActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the error message when the lookup fails.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.rl_shadow = Utils.findRequiredViewAsType(source, R.id.rl_shadow, "field 'rl_shadow'", RelativeLayout.class);
    target.iv_monday = Utils.findRequiredViewAsType(source, R.id.iv_monday, "field 'iv_monday'", ImageView.class);
    target.iv_tuesday = Utils.findRequiredViewAsType(source, R.id.iv_tuesday, "field 'iv_tuesday'", ImageView.class);
    target.iv_wednesday = Utils.findRequiredViewAsType(source, R.id.iv_wednesday, "field 'iv_wednesday'", ImageView.class);
    target.iv_thursday = Utils.findRequiredViewAsType(source, R.id.iv_thursday, "field 'iv_thursday'", ImageView.class);
    target.iv_friday = Utils.findRequiredViewAsType(source, R.id.iv_friday, "field 'iv_friday'", ImageView.class);
    target.iv_saturday = Utils.findRequiredViewAsType(source, R.id.iv_saturday, "field 'iv_saturday'", ImageView.class);
    target.iv_sunday = Utils.findRequiredViewAsType(source, R.id.iv_sunday, "field 'iv_sunday'", ImageView.class);
    target.tv_repeat_name = Utils.findRequiredViewAsType(source, R.id.tv_repeat_name, "field 'tv_repeat_name'", TextView.class);
    target.tv_deployment_time_name = Utils.findRequiredViewAsType(source, R.id.tv_deployment_time_name, "field 'tv_deployment_time_name'", TextView.class);
    // defennse_delete is both a field and a click target. The view is found once, cast to TextView
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.defennse_delete, "field 'defennse_delete' and method 'device_delete'");
    target.defennse_delete = Utils.castView(view, R.id.defennse_delete, "field 'defennse_delete'", TextView.class);
    view2131361838 = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread has
    // handled the current one. A quick double tap on delete therefore reaches device_delete only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_delete();
      }
    });
    // The back, row and button views from here on are bound only for clicks; the activity keeps no
    // field for them.
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    view2131362028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_repeat, "method 'device_repeat'");
    view2131361961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_repeat();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_showView, "method 'rl_showView'");
    view2131361963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_showView();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_deployment_time, "method 'device_deployment_time'");
    view2131361869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_deployment_time();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'device_save'");
    view2131361899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_save();
      }
    });
    // Each weekday row forwards its click to the method named for that day. The day icon fields
    // bound above are separate views from these rows.
    view = Utils.findRequiredView(source, R.id.rl_monday, "method 'monday'");
    view2131361969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.monday();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tuesday, "method 'tuesday'");
    view2131361976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tuesday();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wednesday, "method 'wednesday'");
    view2131361977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wednesday();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_thursday, "method 'thursday'");
    view2131361926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thursday();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_friday, "method 'friday'");
    view2131361902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.friday();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_saturday, "method 'saturday'");
    view2131361990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saturday();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sunday, "method 'sunday'");
    view2131361989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sunday();
      }
    });
    // tv_cancel and tv_determine forward to cancel and determine respectively.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view2131361332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_determine, "method 'determine'");
    view2131361334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.determine();
      }
    });
  }

  /**
   * Releases the bindings so the views stop holding listeners that reference the activity. A
   * second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    DeviceDefenseAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so even if a step below
    // fails, this binder stays marked as cleared.
    this.target = null;

    target.title = null;
    target.rl_shadow = null;
    target.iv_monday = null;
    target.iv_tuesday = null;
    target.iv_wednesday = null;
    target.iv_thursday = null;
    target.iv_friday = null;
    target.iv_saturday = null;
    target.iv_sunday = null;
    target.tv_repeat_name = null;
    target.tv_deployment_time_name = null;
    target.defennse_delete = null;

    // The listener is removed first because each anonymous listener captures the activity. Nulling
    // only the field would leave that link on the view.
    view2131361838.setOnClickListener(null);
    view2131361838 = null;
    view2131362028.setOnClickListener(null);
    view2131362028 = null;
    view2131361961.setOnClickListener(null);
    view2131361961 = null;
    view2131361963.setOnClickListener(null);
    view2131361963 = null;
    view2131361869.setOnClickListener(null);
    view2131361869 = null;
    view2131361899.setOnClickListener(null);
    view2131361899 = null;
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
    view2131361976.setOnClickListener(null);
    view2131361976 = null;
    view2131361977.setOnClickListener(null);
    view2131361977 = null;
    view2131361926.setOnClickListener(null);
    view2131361926 = null;
    view2131361902.setOnClickListener(null);
    view2131361902 = null;
    view2131361990.setOnClickListener(null);
    view2131361990 = null;
    view2131361989.setOnClickListener(null);
    view2131361989 = null;
    view2131361332.setOnClickListener(null);
    view2131361332 = null;
    view2131361334.setOnClickListener(null);
    view2131361334 = null;
  }
}
