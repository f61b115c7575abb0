/*
 * Binds the views of SetupDeviceActivity's layout to its fields and sends clicks on them to its
 * handler methods, then undoes both in unbind(). The two-argument constructor does all the work.
 * For each row it finds the view by id in source, casts it into the activity's field, keeps the
 * untyped view in a private field here, and attaches a debouncing click listener that calls one
 * activity method. unbind() reads those private fields to detach the listeners, so it can only run
 * after construction. It works once: target is cleared on the first call, so a second call throws.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class SetupDeviceActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled and whose methods the listeners call; it is nulled in
   * unbind(), which is how a repeated unbind is detected.
   */
  private SetupDeviceActivity target;

  /**
   * Each View field below holds a view that received a click listener, so unbind() can remove it
   * later; backView and rlDeviceUsinfoView have no matching activity field and exist only for
   * that.
   */
  private View rlDeviceFlowView;

  private View rlSharedDeviceView;

  private View removeDeviceView;

  private View restartDeviceView;

  private View removeSharedeviceView;

  private View rlAutomaticzMaintenanceDeviceView;

  private View rlDeviceCloudstorageView;

  private View rlCardDetailsView;

  private View rlDeviceCruiseView;

  private View rlDeviceSetupView;

  private View rlDeviceDetectView;

  private View rlDeviceStoragesetupView;

  private View rlDeviceConsumptionView;

  private View rlDeviceVideosetupView;

  private View rlAutomaticScreenRestView;

  private View rlAiVoiceView;

  /**
   * Holds the sw_ai Switch, which gets a plain click listener like the rows, so its handler runs
   * on each tap of the switch.
   */
  private View swAiView;

  private View rlCallSettingsView;

  private View rlScreenSwitchingView;

  private View backView;

  private View rlDeviceUsinfoView;

  public SetupDeviceActivity_ViewBinding(SetupDeviceActivity target) {
    // Uses the window's decor view as the search root, so every id below is looked up across the
    // whole activity window; this must run after the activity has set its content view, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SetupDeviceActivity_ViewBinding(final SetupDeviceActivity target, View source) {
    this.target = target;

    // Reused for every row: it holds the found view while it is cast, stored in a field and given
    // its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the description string, when
    // the id is absent or the view is not a TextView; the title field is bound to the titleview
    // id.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    // The lookup is split into findRequiredView and castView because the untyped view is also
    // needed for rlDeviceFlowView and the listener; the description names both the field and the
    // method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.rl_device_flow, "field 'rl_device_flow' and method 'device_flow'");
    target.rl_device_flow = Utils.castView(view, R.id.rl_device_flow, "field 'rl_device_flow'", RelativeLayout.class);
    rlDeviceFlowView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click from any such
    // listener is still being handled, so a fast double tap calls device_flow() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_flow();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shareddevice, "field 'rl_shareddevice' and method 'shareddevice'");
    target.rl_shareddevice = Utils.castView(view, R.id.rl_shareddevice, "field 'rl_shareddevice'", RelativeLayout.class);
    rlSharedDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareddevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_device, "field 'remove_device' and method 'remove_device'");
    // The class given to castView must match the layout's view, otherwise binding throws;
    // remove_device is a Button here while restart_device below is cast as a TextView.
    target.remove_device = Utils.castView(view, R.id.remove_device, "field 'remove_device'", Button.class);
    removeDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remove_device();
      }
    });
    view = Utils.findRequiredView(source, R.id.restart_device, "field 'restart_device' and method 'restart_device'");
    target.restart_device = Utils.castView(view, R.id.restart_device, "field 'restart_device'", TextView.class);
    restartDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restart_device();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_sharedevice, "field 'remove_sharedevice' and method 'remove_sharedevice'");
    target.remove_sharedevice = Utils.castView(view, R.id.remove_sharedevice, "field 'remove_sharedevice'", Button.class);
    removeSharedeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remove_sharedevice();
      }
    });
    // The id, field and method names are used exactly as the layout and activity declare them,
    // including the Automaticz spelling; renaming one side alone breaks this lookup or call.
    view = Utils.findRequiredView(source, R.id.rl_Automaticz_maintenance_device, "field 'rl_Automaticz_maintenance_device' and method 'Automaticz_maintenance_device'");
    target.rl_Automaticz_maintenance_device = Utils.castView(view, R.id.rl_Automaticz_maintenance_device, "field 'rl_Automaticz_maintenance_device'", RelativeLayout.class);
    rlAutomaticzMaintenanceDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Automaticz_maintenance_device();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_cloudstorage, "field 'rl_device_cloudstorage' and method 'device_cloudstorage'");
    target.rl_device_cloudstorage = Utils.castView(view, R.id.rl_device_cloudstorage, "field 'rl_device_cloudstorage'", RelativeLayout.class);
    rlDeviceCloudstorageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_cloudstorage();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_card_details, "field 'rl_card_details' and method 'card_details'");
    target.rl_card_details = Utils.castView(view, R.id.rl_card_details, "field 'rl_card_details'", RelativeLayout.class);
    rlCardDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.card_details();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_cruise, "field 'rl_device_cruise' and method 'device_cruise'");
    target.rl_device_cruise = Utils.castView(view, R.id.rl_device_cruise, "field 'rl_device_cruise'", RelativeLayout.class);
    rlDeviceCruiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_cruise();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_setup, "field 'rl_device_setup' and method 'device_setup'");
    target.rl_device_setup = Utils.castView(view, R.id.rl_device_setup, "field 'rl_device_setup'", RelativeLayout.class);
    rlDeviceSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_setup();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_detect, "field 'rl_device_detect' and method 'device_detect'");
    target.rl_device_detect = Utils.castView(view, R.id.rl_device_detect, "field 'rl_device_detect'", RelativeLayout.class);
    rlDeviceDetectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_detect();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_storagesetup, "field 'rl_device_storagesetup' and method 'device_storagesetup'");
    target.rl_device_storagesetup = Utils.castView(view, R.id.rl_device_storagesetup, "field 'rl_device_storagesetup'", RelativeLayout.class);
    rlDeviceStoragesetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_storagesetup();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_consumption, "field 'rl_device_consumption' and method 'device_consumption'");
    target.rl_device_consumption = Utils.castView(view, R.id.rl_device_consumption, "field 'rl_device_consumption'", RelativeLayout.class);
    rlDeviceConsumptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_consumption();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_videosetup, "field 'rl_device_videosetup' and method 'device_videosetup'");
    target.rl_device_videosetup = Utils.castView(view, R.id.rl_device_videosetup, "field 'rl_device_videosetup'", RelativeLayout.class);
    rlDeviceVideosetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_videosetup();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Automatic_screen_rest, "field 'rl_Automatic_screen_rest' and method 'Automatic_screen_rest'");
    target.rl_Automatic_screen_rest = Utils.castView(view, R.id.rl_Automatic_screen_rest, "field 'rl_Automatic_screen_rest'", RelativeLayout.class);
    rlAutomaticScreenRestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Automatic_screen_rest();
      }
    });
    // tv_ai_content is only displayed, so it takes the one-step typed lookup and gets neither a
    // listener nor a private view field.
    target.tv_ai_content = Utils.findRequiredViewAsType(source, R.id.tv_ai_content, "field 'tv_ai_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_Ai_voice, "field 'rl_Ai_voice' and method 'Ai_voice'");
    target.rl_Ai_voice = Utils.castView(view, R.id.rl_Ai_voice, "field 'rl_Ai_voice'", RelativeLayout.class);
    rlAiVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Ai_voice();
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_ai, "field 'sw_ai' and method 'sw_ai'");
    // The Switch is cast and stored like the RelativeLayout rows; only its declared class differs.
    target.sw_ai = Utils.castView(view, R.id.sw_ai, "field 'sw_ai'", Switch.class);
    swAiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sw_ai();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Call_Settings, "field 'rl_Call_Settings' and method 'Call_Settings'");
    target.rl_Call_Settings = Utils.castView(view, R.id.rl_Call_Settings, "field 'rl_Call_Settings'", RelativeLayout.class);
    rlCallSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Call_Settings();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_screen_switching, "field 'rl_screen_switching' and method 'screen_switching'");
    target.rl_screen_switching = Utils.castView(view, R.id.rl_screen_switching, "field 'rl_screen_switching'", RelativeLayout.class);
    rlScreenSwitchingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.screen_switching();
      }
    });
    // Bound for its click only: the description names just the method and no activity field is
    // assigned, so unbind() only has a listener to clear for it.
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Like backview, rl_deviceUsinfo needs the view in the layout but gives the activity no field,
    // only the deviceUsinfo() call.
    view = Utils.findRequiredView(source, R.id.rl_deviceUsinfo, "method 'deviceUsinfo'");
    rlDeviceUsinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deviceUsinfo();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the null check and every reset below
    // use the same reference.
    SetupDeviceActivity target = this.target;
    // A second unbind() reaches this throw because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout; only fields this
    // class assigned are cleared, so backview and rl_deviceUsinfo have no entry here.
    target.title = null;
    target.tv_device_name = null;
    target.rl_device_flow = null;
    target.rl_shareddevice = null;
    target.remove_device = null;
    target.restart_device = null;
    target.remove_sharedevice = null;
    target.rl_Automaticz_maintenance_device = null;
    target.rl_device_cloudstorage = null;
    target.rl_card_details = null;
    target.rl_device_cruise = null;
    target.rl_device_setup = null;
    target.rl_device_detect = null;
    target.rl_device_storagesetup = null;
    target.rl_device_consumption = null;
    target.rl_device_videosetup = null;
    target.rl_Automatic_screen_rest = null;
    target.tv_ai_content = null;
    target.rl_Ai_voice = null;
    target.sw_ai = null;
    target.rl_Call_Settings = null;
    target.rl_screen_switching = null;

    // Each anonymous listener holds the activity through target, so removing them breaks the
    // view-to-activity link; the private view fields are then nulled as well.
    rlDeviceFlowView.setOnClickListener(null);
    rlDeviceFlowView = null;
    rlSharedDeviceView.setOnClickListener(null);
    rlSharedDeviceView = null;
    removeDeviceView.setOnClickListener(null);
    removeDeviceView = null;
    restartDeviceView.setOnClickListener(null);
    restartDeviceView = null;
    removeSharedeviceView.setOnClickListener(null);
    removeSharedeviceView = null;
    rlAutomaticzMaintenanceDeviceView.setOnClickListener(null);
    rlAutomaticzMaintenanceDeviceView = null;
    rlDeviceCloudstorageView.setOnClickListener(null);
    rlDeviceCloudstorageView = null;
    rlCardDetailsView.setOnClickListener(null);
    rlCardDetailsView = null;
    rlDeviceCruiseView.setOnClickListener(null);
    rlDeviceCruiseView = null;
    rlDeviceSetupView.setOnClickListener(null);
    rlDeviceSetupView = null;
    rlDeviceDetectView.setOnClickListener(null);
    rlDeviceDetectView = null;
    rlDeviceStoragesetupView.setOnClickListener(null);
    rlDeviceStoragesetupView = null;
    rlDeviceConsumptionView.setOnClickListener(null);
    rlDeviceConsumptionView = null;
    rlDeviceVideosetupView.setOnClickListener(null);
    rlDeviceVideosetupView = null;
    rlAutomaticScreenRestView.setOnClickListener(null);
    rlAutomaticScreenRestView = null;
    rlAiVoiceView.setOnClickListener(null);
    rlAiVoiceView = null;
    swAiView.setOnClickListener(null);
    swAiView = null;
    rlCallSettingsView.setOnClickListener(null);
    rlCallSettingsView = null;
    rlScreenSwitchingView.setOnClickListener(null);
    rlScreenSwitchingView = null;
    backView.setOnClickListener(null);
    backView = null;
    rlDeviceUsinfoView.setOnClickListener(null);
    rlDeviceUsinfoView = null;
  }
}
