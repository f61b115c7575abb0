/*
 * Connects the views of a device live-view layout to fields of DeviceNewPlayactivity and sends
 * taps on many of them to its handler methods. The constructor finds each view by id under a root
 * view, checks its type, writes it into the activity's field, and gives each tappable view a
 * debouncing click listener that calls a no-argument method on the activity. This object also
 * keeps references to the tappable views. unbind first clears the activity's fields and then uses
 * those references to detach the listeners. Binding must happen after the layout has been
 * inflated, and unbind may be called only once.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.ScaleMoveTextureView;
import com.rensatec.smartvision.Util.SteerView;

/**
 * An instance is handed back to its creator as an Unbinder. Until unbind is called, the bound
 * views and their listeners keep pointing at the activity.
 */
public class DeviceNewPlayactivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, which nulls it and uses
   * that null to reject a second unbind.
   */
  private DeviceNewPlayactivity target;

  /**
   * Each field from here down holds a view that got a click listener in the constructor; these
   * fields exist so unbind can remove those listeners. Views that are only assigned to activity
   * fields have no entry here.
   */
  private View ivCameraMuteView;
  private View ivCameraMuteFullView;
  private View ivCameraQualityView;
  private View ivCameraQualityFullView;
  private View ivFullRecordView;
  private View tvContentView;
  private View ivFullVoiceView;
  private View rlShadowView;
  private View lyControlCloudStorageView;
  private View lyControlRecordView;
  private View lyVideoLiuliangView;
  private View lyVideoVolumeView;
  private View ivCustomerServiceView;
  private View ivCloseTimeView;
  private View lyVideoCallView;
  private View lyVideoRecordView;
  private View backviewView;
  private View ivCameraFullView;
  private View barMoreView;
  private View lyVideoPhotoView;
  private View ivFullPhotoView;
  private View lyVideoVoiceView;
  private View lyVideoClosedView;
  private View lyOpenDeviceView;
  private View tvZoomAddView;
  private View tvZoomReduceView;
  private View addCollectView;
  private View lyControlMessageView;
  private View lyControlPtzView;
  private View btnFreeCollectionView;
  private View cvBuyView;
  private View ilMoreRecordsView;
  private View lyCollectView;
  private View btnViewSdView;
  private View tvContentCallView;
  private View backviewCallView;
  private View rlDeviceSoundView;
  private View rlCameraPtzControlView;
  private View rlCameraOnView;
  private View rlCallOverturnView;
  private View ivHangUpView;
  private View rlSpeakerOnView;
  private View rlCallScreenshotView;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched across the whole
   * window. The decor view must already hold the inflated layout, so this runs after
   * setContentView; called earlier, the lookups find nothing and fail.
   */
  public DeviceNewPlayactivity_ViewBinding(DeviceNewPlayactivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root so the same bindings can be applied to any view tree that contains
   * these ids. target is final because each anonymous listener below captures it and calls back
   * into it.
   */
  public DeviceNewPlayactivity_ViewBinding(final DeviceNewPlayactivity target, View source) {
    // Stored first so unbind can reach the activity. If a later lookup throws, the constructor
    // aborts and the activity fields filled so far stay as they are.
    this.target = target;

    // Field and id names do not always match: title is read from R.id.titleview. The quoted text
    // names the field in the error raised when the id is missing or the view has the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.camera_video_view_Rl = Utils.findRequiredViewAsType(source, R.id.camera_video_view_Rl, "field 'camera_video_view_Rl'", RelativeLayout.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    // mWindowRoot is bound from R.id.camera_playvideo_view and typed as RelativeLayout, so the
    // layout element with that id must be a RelativeLayout or a subclass.
    target.mWindowRoot = Utils.findRequiredViewAsType(source, R.id.camera_playvideo_view, "field 'mWindowRoot'", RelativeLayout.class);
    // A reused scratch reference. Each clickable view is fetched into it once, then cast,
    // remembered and given a listener before the next lookup overwrites it.
    View view;
    // For a view that needs both a field and a click handler, lookup and cast are split.
    // findRequiredView fetches the untyped view, castView checks it against ImageView, and the
    // same object is kept in ivCameraMuteView for unbind. The description names both the field and
    // the method, so an error points at both uses.
    view = Utils.findRequiredView(source, R.id.iv_camera_mute, "field 'iv_camera_mute' and method 'camera_mute'");
    target.iv_camera_mute = Utils.castView(view, R.id.iv_camera_mute, "field 'iv_camera_mute'", ImageView.class);
    ivCameraMuteView = view;
    // DebouncingOnClickListener drops a tap that arrives while clicks are disabled after an
    // earlier debounced tap, until the main thread re-enables them. The flag is shared, so a quick
    // tap on any other view bound here is dropped too. doClick ignores its View argument, so the
    // handler cannot tell which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_mute();
      }
    });
    // The full-screen mute icon calls the same camera_mute as iv_camera_mute. Because the tapped
    // view is not passed on, any different behaviour between the two must come from the activity's
    // own state.
    view = Utils.findRequiredView(source, R.id.iv_camera_mute_full, "field 'iv_camera_mute_full' and method 'camera_mute'");
    target.iv_camera_mute_full = Utils.castView(view, R.id.iv_camera_mute_full, "field 'iv_camera_mute_full'", ImageView.class);
    ivCameraMuteFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_mute();
      }
    });
    // Despite the iv_ prefix, iv_camera_quality is cast to TextView. Changing that layout element
    // to an ImageView would make this cast fail at bind time.
    view = Utils.findRequiredView(source, R.id.iv_camera_quality, "field 'iv_camera_quality' and method 'camera_quality'");
    target.iv_camera_quality = Utils.castView(view, R.id.iv_camera_quality, "field 'iv_camera_quality'", TextView.class);
    ivCameraQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_quality();
      }
    });
    // A second view that triggers camera_quality; like the first, it must be a TextView.
    view = Utils.findRequiredView(source, R.id.iv_camera_quality_full, "field 'iv_camera_quality_full' and method 'camera_quality'");
    target.iv_camera_quality_full = Utils.castView(view, R.id.iv_camera_quality_full, "field 'iv_camera_quality_full'", TextView.class);
    ivCameraQualityFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_quality();
      }
    });
    // From here to tv_video_call the views are only assigned to fields. No listener is attached
    // and this object keeps no reference, so unbind handles them only by nulling the activity
    // field.
    target.nav_title_bar = Utils.findRequiredViewAsType(source, R.id.nav_title_bar, "field 'nav_title_bar'", RelativeLayout.class);
    target.video_action_bar_Bottom = Utils.findRequiredViewAsType(source, R.id.video_action_bar_Bottom, "field 'video_action_bar_Bottom'", LinearLayout.class);
    target.rl_steerView_full = Utils.findRequiredViewAsType(source, R.id.rl_steerView_full, "field 'rl_steerView_full'", RelativeLayout.class);
    target.rl_toobar_full = Utils.findRequiredViewAsType(source, R.id.rl_toobar_full, "field 'rl_toobar_full'", RelativeLayout.class);
    // steerView and steerView_full must be SteerView instances in the layout. A plain View under
    // either id fails the type check here, not later in the activity.
    target.steerView = Utils.findRequiredViewAsType(source, R.id.steerView, "field 'steerView'", SteerView.class);
    target.steerView_full = Utils.findRequiredViewAsType(source, R.id.steerView_full, "field 'steerView_full'", SteerView.class);
    target.iv_virgin = Utils.findRequiredViewAsType(source, R.id.iv_virgin, "field 'iv_virgin'", ImageView.class);
    target.iv_virgin_full = Utils.findRequiredViewAsType(source, R.id.iv_virgin_full, "field 'iv_virgin_full'", ImageView.class);
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
    target.iv_video_call = Utils.findRequiredViewAsType(source, R.id.iv_video_call, "field 'iv_video_call'", ImageView.class);
    target.tv_video_call = Utils.findRequiredViewAsType(source, R.id.tv_video_call, "field 'tv_video_call'", TextView.class);
    // iv_full_record and, further down, ly_video_record both call video_record, so two separate
    // views share one handler.
    view = Utils.findRequiredView(source, R.id.iv_full_record, "field 'iv_full_record' and method 'video_record'");
    target.iv_full_record = Utils.castView(view, R.id.iv_full_record, "field 'iv_full_record'", ImageView.class);
    ivFullRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_record();
      }
    });
    // tv_content is both a text field and a tap target. Tapping it calls Reconnect, the same
    // method that tv_content_call triggers later.
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'tv_content' and method 'Reconnect'");
    target.tv_content = Utils.castView(view, R.id.tv_content, "field 'tv_content'", TextView.class);
    tvContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Reconnect();
      }
    });
    target.iv_video_voice = Utils.findRequiredViewAsType(source, R.id.iv_video_voice, "field 'iv_video_voice'", ImageView.class);
    target.tv_video_voice = Utils.findRequiredViewAsType(source, R.id.tv_video_voice, "field 'tv_video_voice'", TextView.class);
    // iv_full_voice and ly_video_voice both lead to video_voice; only this one is also stored in
    // an activity field.
    view = Utils.findRequiredView(source, R.id.iv_full_voice, "field 'iv_full_voice' and method 'video_voice'");
    target.iv_full_voice = Utils.castView(view, R.id.iv_full_voice, "field 'iv_full_voice'", ImageView.class);
    ivFullVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_voice();
      }
    });
    // Another run of field-only bindings. Their order has no effect on the result, except that it
    // decides which missing id is reported first.
    target.iv_video_open = Utils.findRequiredViewAsType(source, R.id.iv_video_open, "field 'iv_video_open'", ImageView.class);
    target.lv_CollectionList = Utils.findRequiredViewAsType(source, R.id.lv_CollectionList, "field 'lv_CollectionList'", ListView.class);
    target.ly_xiumian_view = Utils.findRequiredViewAsType(source, R.id.ly_xiumian_view, "field 'ly_xiumian_view'", LinearLayout.class);
    target.iv_video_lliuliang = Utils.findRequiredViewAsType(source, R.id.iv_video_lliuliang, "field 'iv_video_lliuliang'", ImageView.class);
    target.tv_video_lliuliang = Utils.findRequiredViewAsType(source, R.id.tv_video_lliuliang, "field 'tv_video_lliuliang'", TextView.class);
    target.iv_video_photo = Utils.findRequiredViewAsType(source, R.id.iv_video_photo, "field 'iv_video_photo'", ImageView.class);
    target.tv_video_photo = Utils.findRequiredViewAsType(source, R.id.tv_video_photo, "field 'tv_video_photo'", TextView.class);
    target.tv_video_volume = Utils.findRequiredViewAsType(source, R.id.tv_video_volume, "field 'tv_video_volume'", TextView.class);
    target.tv_video_closed = Utils.findRequiredViewAsType(source, R.id.tv_video_closed, "field 'tv_video_closed'", TextView.class);
    target.tv_zoom_title = Utils.findRequiredViewAsType(source, R.id.tv_zoom_title, "field 'tv_zoom_title'", TextView.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.rl_no_news = Utils.findRequiredViewAsType(source, R.id.rl_no_news, "field 'rl_no_news'", RelativeLayout.class);
    target.iv_control_message = Utils.findRequiredViewAsType(source, R.id.iv_control_message, "field 'iv_control_message'", ImageView.class);
    target.iv_control_ptz_selected = Utils.findRequiredViewAsType(source, R.id.iv_control_ptz_selected, "field 'iv_control_ptz_selected'", ImageView.class);
    target.lv_MessageList = Utils.findRequiredViewAsType(source, R.id.lv_MessageList, "field 'lv_MessageList'", ListView.class);
    target.rl_YuntaiView = Utils.findRequiredViewAsType(source, R.id.rl_YuntaiView, "field 'rl_YuntaiView'", RelativeLayout.class);
    target.play_iv_liuliang = Utils.findRequiredViewAsType(source, R.id.play_iv_liuliang, "field 'play_iv_liuliang'", ImageView.class);
    target.play_iv_wifi = Utils.findRequiredViewAsType(source, R.id.play_iv_wifi, "field 'play_iv_wifi'", ImageView.class);
    // bgarefresh and bgarefresh_cloud_storage are BGARefreshLayout containers; the cast accepts
    // only that type or a subclass.
    target.bgarefresh = Utils.findRequiredViewAsType(source, R.id.bgarefresh, "field 'bgarefresh'", BGARefreshLayout.class);
    // rl_shadow is a layout used as a tap target, and tapping it runs shadow_volume.
    view = Utils.findRequiredView(source, R.id.rl_shadow, "field 'rl_shadow' and method 'shadow_volume'");
    target.rl_shadow = Utils.castView(view, R.id.rl_shadow, "field 'rl_shadow'", RelativeLayout.class);
    rlShadowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shadow_volume();
      }
    });
    target.tv_voice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'tv_voice'", TextView.class);
    // No change listener is attached to seekBar here, and the same holds for seekBar_call below;
    // this binding only fills the fields.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.play_rl_dianliang = Utils.findRequiredViewAsType(source, R.id.play_rl_dianliang, "field 'play_rl_dianliang'", RelativeLayout.class);
    target.play_iv_charge = Utils.findRequiredViewAsType(source, R.id.play_iv_charge, "field 'play_iv_charge'", ImageView.class);
    target.play_iv_dianliang = Utils.findRequiredViewAsType(source, R.id.play_iv_dianliang, "field 'play_iv_dianliang'", ImageView.class);
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.text_desc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'text_desc'", TextView.class);
    target.img_poster = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'img_poster'", ImageView.class);
    target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", ImageView.class);
    target.btn_text = Utils.findRequiredViewAsType(source, R.id.btn_text, "field 'btn_text'", TextView.class);
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    target.iv_control_record = Utils.findRequiredViewAsType(source, R.id.iv_control_record, "field 'iv_control_record'", ImageView.class);
    // The cloud-storage views here are two LinearLayouts, a refresh container and a GridView, all
    // bound without listeners.
    target.ll_cloud_storage_open = Utils.findRequiredViewAsType(source, R.id.ll_cloud_storage_open, "field 'll_cloud_storage_open'", LinearLayout.class);
    target.bgarefresh_cloud_storage = Utils.findRequiredViewAsType(source, R.id.bgarefresh_cloud_storage, "field 'bgarefresh_cloud_storage'", BGARefreshLayout.class);
    target.grid_list = Utils.findRequiredViewAsType(source, R.id.grid_list, "field 'grid_list'", GridView.class);
    target.ll_cloud_storage_close = Utils.findRequiredViewAsType(source, R.id.ll_cloud_storage_close, "field 'll_cloud_storage_close'", LinearLayout.class);
    target.iv_control_cloud_storage = Utils.findRequiredViewAsType(source, R.id.iv_control_cloud_storage, "field 'iv_control_cloud_storage'", ImageView.class);
    // ly_control_cloud_storage is the only view in this group with a click handler,
    // control_cloud_storage.
    view = Utils.findRequiredView(source, R.id.ly_control_cloud_storage, "field 'ly_control_cloud_storage' and method 'control_cloud_storage'");
    target.ly_control_cloud_storage = Utils.castView(view, R.id.ly_control_cloud_storage, "field 'ly_control_cloud_storage'", LinearLayout.class);
    lyControlCloudStorageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.control_cloud_storage();
      }
    });
    target.ll_collect_list = Utils.findRequiredViewAsType(source, R.id.ll_collect_list, "field 'll_collect_list'", LinearLayout.class);
    target.ly_playback = Utils.findRequiredViewAsType(source, R.id.ly_playback, "field 'ly_playback'", RelativeLayout.class);
    target.tv_dianliang_value = Utils.findRequiredViewAsType(source, R.id.tv_dianliang_value, "field 'tv_dianliang_value'", TextView.class);
    // toolbar_list and grid_list are GridView fields; no adapter or item listener is set on them
    // here.
    target.toolbar_list = Utils.findRequiredViewAsType(source, R.id.toolbar_list, "field 'toolbar_list'", GridView.class);
    // ly_control_record, ly_video_liuliang and ly_video_volume each map to a single handler
    // (control_record, video_liuliang and video_volume), and each reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ly_control_record, "field 'ly_control_record' and method 'control_record'");
    target.ly_control_record = Utils.castView(view, R.id.ly_control_record, "field 'ly_control_record'", LinearLayout.class);
    lyControlRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.control_record();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_video_liuliang, "field 'ly_video_liuliang' and method 'video_liuliang'");
    target.ly_video_liuliang = Utils.castView(view, R.id.ly_video_liuliang, "field 'ly_video_liuliang'", LinearLayout.class);
    lyVideoLiuliangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_liuliang();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_video_volume, "field 'ly_video_volume' and method 'video_volume'");
    target.ly_video_volume = Utils.castView(view, R.id.ly_video_volume, "field 'ly_video_volume'", LinearLayout.class);
    lyVideoVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_volume();
      }
    });
    target.iv_video_volume = Utils.findRequiredViewAsType(source, R.id.iv_video_volume, "field 'iv_video_volume'", ImageView.class);
    target.ly_device_item_red = Utils.findRequiredViewAsType(source, R.id.ly_device_item_red, "field 'ly_device_item_red'", LinearLayout.class);
    target.tv_countdown_time = Utils.findRequiredViewAsType(source, R.id.tv_countdown_time, "field 'tv_countdown_time'", TextView.class);
    target.rl_countdown_time = Utils.findRequiredViewAsType(source, R.id.rl_countdown_time, "field 'rl_countdown_time'", RelativeLayout.class);
    // iv_customer_service and iv_close_time are tappable icons that call customer_service and
    // close_time.
    view = Utils.findRequiredView(source, R.id.iv_customer_service, "field 'iv_customer_service' and method 'customer_service'");
    target.iv_customer_service = Utils.castView(view, R.id.iv_customer_service, "field 'iv_customer_service'", ImageView.class);
    ivCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customer_service();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_time, "field 'iv_close_time' and method 'close_time'");
    target.iv_close_time = Utils.castView(view, R.id.iv_close_time, "field 'iv_close_time'", ImageView.class);
    ivCloseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close_time();
      }
    });
    // The views from here to rl_toolbar are bound without listeners. Taps in this area are handled
    // by the method-only bindings further down, which attach to other ids, such as rl_camera_on
    // rather than iv_camera_on.
    target.rl_video_call = Utils.findRequiredViewAsType(source, R.id.rl_video_call, "field 'rl_video_call'", RelativeLayout.class);
    target.camera_video_view_Rl_call = Utils.findRequiredViewAsType(source, R.id.camera_video_view_Rl_call, "field 'camera_video_view_Rl_call'", RelativeLayout.class);
    // The field mWindowRoot_call is read from R.id.video_window1 and must be a
    // ScaleMoveTextureView; the field name does not match the id.
    target.mWindowRoot_call = Utils.findRequiredViewAsType(source, R.id.video_window1, "field 'mWindowRoot_call'", ScaleMoveTextureView.class);
    target.iv_camera_on = Utils.findRequiredViewAsType(source, R.id.iv_camera_on, "field 'iv_camera_on'", ImageView.class);
    target.iv_speaker_on = Utils.findRequiredViewAsType(source, R.id.iv_speaker_on, "field 'iv_speaker_on'", ImageView.class);
    target.rl_vioce_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_vioce_toolbar, "field 'rl_vioce_toolbar'", RelativeLayout.class);
    target.seekBar_call = Utils.findRequiredViewAsType(source, R.id.seekBar_call, "field 'seekBar_call'", SeekBar.class);
    target.iv_camera_ptz_control = Utils.findRequiredViewAsType(source, R.id.iv_camera_ptz_control, "field 'iv_camera_ptz_control'", ImageView.class);
    target.rl_YuntaiView_call = Utils.findRequiredViewAsType(source, R.id.rl_YuntaiView_call, "field 'rl_YuntaiView_call'", RelativeLayout.class);
    target.steerView_call = Utils.findRequiredViewAsType(source, R.id.steerView_call, "field 'steerView_call'", SteerView.class);
    target.iv_virgin_call = Utils.findRequiredViewAsType(source, R.id.iv_virgin_call, "field 'iv_virgin_call'", ImageView.class);
    target.titleview_call = Utils.findRequiredViewAsType(source, R.id.titleview_call, "field 'titleview_call'", TextView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.rl_progress_call = Utils.findRequiredViewAsType(source, R.id.rl_progress_call, "field 'rl_progress_call'", RelativeLayout.class);
    target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
    // ly_video_call is stored as a LinearLayout field, and tapping it calls video_call.
    view = Utils.findRequiredView(source, R.id.ly_video_call, "field 'ly_video_call' and method 'video_call'");
    target.ly_video_call = Utils.castView(view, R.id.ly_video_call, "field 'ly_video_call'", LinearLayout.class);
    lyVideoCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_call();
      }
    });
    // The second path to video_record, next to iv_full_record above.
    view = Utils.findRequiredView(source, R.id.ly_video_record, "field 'ly_video_record' and method 'video_record'");
    target.ly_video_record = Utils.castView(view, R.id.ly_video_record, "field 'ly_video_record'", LinearLayout.class);
    lyVideoRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_record();
      }
    });
    target.iv_video_record = Utils.findRequiredViewAsType(source, R.id.iv_video_record, "field 'iv_video_record'", ImageView.class);
    target.tv_video_record = Utils.findRequiredViewAsType(source, R.id.tv_video_record, "field 'tv_video_record'", TextView.class);
    // ll_cloud_storage_coupon is checked against RelativeLayout, not LinearLayout, whatever its
    // prefix suggests. This is the last field binding; everything after it binds methods only.
    target.ll_cloud_storage_coupon = Utils.findRequiredViewAsType(source, R.id.ll_cloud_storage_coupon, "field 'll_cloud_storage_coupon'", RelativeLayout.class);
    // A method-only binding: the description names just the method and no activity field is
    // written. backviewView is the only reference, and unbind uses it to clear the listener.
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    backviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // iv_camera_full, bar_more and the views that follow are fetched untyped because nothing casts
    // them, so any View subclass under these ids passes.
    view = Utils.findRequiredView(source, R.id.iv_camera_full, "method 'camera_full'");
    ivCameraFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_full();
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_more, "method 'bar_more'");
    barMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bar_more();
      }
    });
    // ly_video_photo and iv_full_photo both call video_photo, and neither is stored in an activity
    // field.
    view = Utils.findRequiredView(source, R.id.ly_video_photo, "method 'video_photo'");
    lyVideoPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_photo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_photo, "method 'video_photo'");
    ivFullPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_photo();
      }
    });
    // ly_video_voice reaches video_voice just as iv_full_voice does above, but without an activity
    // field.
    view = Utils.findRequiredView(source, R.id.ly_video_voice, "method 'video_voice'");
    lyVideoVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_voice();
      }
    });
    // Tapping ly_video_closed calls video_open_toolbar. The id and the handler name differ, and
    // this line is the only place that links them.
    view = Utils.findRequiredView(source, R.id.ly_video_closed, "method 'video_open_toolbar'");
    lyVideoClosedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_open_toolbar();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_open_device, "method 'open_device'");
    lyOpenDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.open_device();
      }
    });
    // tv_zoom_add and tv_zoom_reduce each call their own handler, zoom_add and zoom_reduce;
    // tv_zoom_title above gets no handler.
    view = Utils.findRequiredView(source, R.id.tv_zoom_add, "method 'zoom_add'");
    tvZoomAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zoom_add();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zoom_reduce, "method 'zoom_reduce'");
    tvZoomReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zoom_reduce();
      }
    });
    // add_collect, ly_control_message and ly_control_ptz each map to the method of the same stem.
    view = Utils.findRequiredView(source, R.id.add_collect, "method 'add_collect'");
    addCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add_collect();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_control_message, "method 'control_message'");
    lyControlMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.control_message();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_control_ptz, "method 'control_ptz'");
    lyControlPtzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.control_ptz();
      }
    });
    // The method called is btn_free_collectio, spelled as it is in the activity, while the id is
    // btn_free_collection.
    view = Utils.findRequiredView(source, R.id.btn_free_collection, "method 'btn_free_collectio'");
    btnFreeCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_free_collectio();
      }
    });
    // Taps on cv_buy call openCloudStorage.
    view = Utils.findRequiredView(source, R.id.cv_buy, "method 'openCloudStorage'");
    cvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCloudStorage();
      }
    });
    view = Utils.findRequiredView(source, R.id.il_more_records, "method 'moreRecords'");
    ilMoreRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreRecords();
      }
    });
    // ly_collect routes to control_cloud, not to a method named after its id.
    view = Utils.findRequiredView(source, R.id.ly_collect, "method 'control_cloud'");
    lyCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.control_cloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_sd, "method 'view_sd'");
    btnViewSdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.view_sd();
      }
    });
    // tv_content_call shares Reconnect with tv_content but is not stored in an activity field,
    // only in tvContentCallView.
    view = Utils.findRequiredView(source, R.id.tv_content_call, "method 'Reconnect'");
    tvContentCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Reconnect();
      }
    });
    // From here on, each call-screen control maps one view to one handler, and each view is kept
    // only in this object's field for unbind.
    view = Utils.findRequiredView(source, R.id.backview_call, "method 'backview_call'");
    backviewCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backview_call();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_sound, "method 'device_sound'");
    rlDeviceSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_sound();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_camera_ptz_control, "method 'camera_ptz_control'");
    rlCameraPtzControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_ptz_control();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_camera_on, "method 'camera_on'");
    rlCameraOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_on();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_call_overturn, "method 'call_overturn'");
    rlCallOverturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call_overturn();
      }
    });
    // iv_hang_up calls hang_up; like the other controls here, it is bound by type View only.
    view = Utils.findRequiredView(source, R.id.iv_hang_up, "method 'hang_up'");
    ivHangUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hang_up();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_speaker_on, "method 'speaker_on'");
    rlSpeakerOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speaker_on();
      }
    });
    // The last lookup. If every id up to here resolved, the activity fields and all listeners are
    // in place.
    view = Utils.findRequiredView(source, R.id.rl_call_screenshot, "method 'call_screenshot'");
    rlCallScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call_screenshot();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceNewPlayactivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field the constructor filled, in the same order, so the activity stops
    // holding views after teardown. A field added to the constructor must be added here as well,
    // or that view stays reachable from the activity.
    target.title = null;
    target.camera_video_view_Rl = null;
    target.rlProgress = null;
    target.mWindowRoot = null;
    target.iv_camera_mute = null;
    target.iv_camera_mute_full = null;
    target.iv_camera_quality = null;
    target.iv_camera_quality_full = null;
    target.nav_title_bar = null;
    target.video_action_bar_Bottom = null;
    target.rl_steerView_full = null;
    target.rl_toobar_full = null;
    target.steerView = null;
    target.steerView_full = null;
    target.iv_virgin = null;
    target.iv_virgin_full = null;
    target.tv_record_time = null;
    target.iv_video_call = null;
    target.tv_video_call = null;
    target.iv_full_record = null;
    target.tv_content = null;
    target.iv_video_voice = null;
    target.tv_video_voice = null;
    target.iv_full_voice = null;
    target.iv_video_open = null;
    target.lv_CollectionList = null;
    target.ly_xiumian_view = null;
    target.iv_video_lliuliang = null;
    target.tv_video_lliuliang = null;
    target.iv_video_photo = null;
    target.tv_video_photo = null;
    target.tv_video_volume = null;
    target.tv_video_closed = null;
    target.tv_zoom_title = null;
    target.iv_collect = null;
    target.rl_no_news = null;
    target.iv_control_message = null;
    target.iv_control_ptz_selected = null;
    target.lv_MessageList = null;
    target.rl_YuntaiView = null;
    target.play_iv_liuliang = null;
    target.play_iv_wifi = null;
    target.bgarefresh = null;
    target.rl_shadow = null;
    target.tv_voice = null;
    target.seekBar = null;
    target.play_rl_dianliang = null;
    target.play_iv_charge = null;
    target.play_iv_dianliang = null;
    target.text_name = null;
    target.text_desc = null;
    target.img_poster = null;
    target.img_logo = null;
    target.btn_text = null;
    target.rl_container = null;
    target.iv_ad = null;
    target.iv_control_record = null;
    target.ll_cloud_storage_open = null;
    target.bgarefresh_cloud_storage = null;
    target.grid_list = null;
    target.ll_cloud_storage_close = null;
    target.iv_control_cloud_storage = null;
    target.ly_control_cloud_storage = null;
    target.ll_collect_list = null;
    target.ly_playback = null;
    target.tv_dianliang_value = null;
    target.toolbar_list = null;
    target.ly_control_record = null;
    target.ly_video_liuliang = null;
    target.ly_video_volume = null;
    target.iv_video_volume = null;
    target.ly_device_item_red = null;
    target.tv_countdown_time = null;
    target.rl_countdown_time = null;
    target.iv_customer_service = null;
    target.iv_close_time = null;
    target.rl_video_call = null;
    target.camera_video_view_Rl_call = null;
    target.mWindowRoot_call = null;
    target.iv_camera_on = null;
    target.iv_speaker_on = null;
    target.rl_vioce_toolbar = null;
    target.seekBar_call = null;
    target.iv_camera_ptz_control = null;
    target.rl_YuntaiView_call = null;
    target.steerView_call = null;
    target.iv_virgin_call = null;
    target.titleview_call = null;
    target.rl_content = null;
    target.rl_progress_call = null;
    target.rl_toolbar = null;
    target.ly_video_call = null;
    target.ly_video_record = null;
    target.iv_video_record = null;
    target.tv_video_record = null;
    target.ll_cloud_storage_coupon = null;

    // Each kept view has its listener removed before the reference is dropped. The listeners
    // capture the activity, so detaching them breaks the chain from the view back to it. These
    // calls need every kept field to be non-null, which holds because the constructor either
    // assigned all of them or threw.
    ivCameraMuteView.setOnClickListener(null);
    ivCameraMuteView = null;
    ivCameraMuteFullView.setOnClickListener(null);
    ivCameraMuteFullView = null;
    ivCameraQualityView.setOnClickListener(null);
    ivCameraQualityView = null;
    ivCameraQualityFullView.setOnClickListener(null);
    ivCameraQualityFullView = null;
    ivFullRecordView.setOnClickListener(null);
    ivFullRecordView = null;
    tvContentView.setOnClickListener(null);
    tvContentView = null;
    ivFullVoiceView.setOnClickListener(null);
    ivFullVoiceView = null;
    rlShadowView.setOnClickListener(null);
    rlShadowView = null;
    lyControlCloudStorageView.setOnClickListener(null);
    lyControlCloudStorageView = null;
    lyControlRecordView.setOnClickListener(null);
    lyControlRecordView = null;
    lyVideoLiuliangView.setOnClickListener(null);
    lyVideoLiuliangView = null;
    lyVideoVolumeView.setOnClickListener(null);
    lyVideoVolumeView = null;
    ivCustomerServiceView.setOnClickListener(null);
    ivCustomerServiceView = null;
    ivCloseTimeView.setOnClickListener(null);
    ivCloseTimeView = null;
    lyVideoCallView.setOnClickListener(null);
    lyVideoCallView = null;
    lyVideoRecordView.setOnClickListener(null);
    lyVideoRecordView = null;
    backviewView.setOnClickListener(null);
    backviewView = null;
    ivCameraFullView.setOnClickListener(null);
    ivCameraFullView = null;
    barMoreView.setOnClickListener(null);
    barMoreView = null;
    lyVideoPhotoView.setOnClickListener(null);
    lyVideoPhotoView = null;
    ivFullPhotoView.setOnClickListener(null);
    ivFullPhotoView = null;
    lyVideoVoiceView.setOnClickListener(null);
    lyVideoVoiceView = null;
    lyVideoClosedView.setOnClickListener(null);
    lyVideoClosedView = null;
    lyOpenDeviceView.setOnClickListener(null);
    lyOpenDeviceView = null;
    tvZoomAddView.setOnClickListener(null);
    tvZoomAddView = null;
    tvZoomReduceView.setOnClickListener(null);
    tvZoomReduceView = null;
    addCollectView.setOnClickListener(null);
    addCollectView = null;
    lyControlMessageView.setOnClickListener(null);
    lyControlMessageView = null;
    lyControlPtzView.setOnClickListener(null);
    lyControlPtzView = null;
    btnFreeCollectionView.setOnClickListener(null);
    btnFreeCollectionView = null;
    cvBuyView.setOnClickListener(null);
    cvBuyView = null;
    ilMoreRecordsView.setOnClickListener(null);
    ilMoreRecordsView = null;
    lyCollectView.setOnClickListener(null);
    lyCollectView = null;
    btnViewSdView.setOnClickListener(null);
    btnViewSdView = null;
    tvContentCallView.setOnClickListener(null);
    tvContentCallView = null;
    backviewCallView.setOnClickListener(null);
    backviewCallView = null;
    rlDeviceSoundView.setOnClickListener(null);
    rlDeviceSoundView = null;
    rlCameraPtzControlView.setOnClickListener(null);
    rlCameraPtzControlView = null;
    rlCameraOnView.setOnClickListener(null);
    rlCameraOnView = null;
    rlCallOverturnView.setOnClickListener(null);
    rlCallOverturnView = null;
    ivHangUpView.setOnClickListener(null);
    ivHangUpView = null;
    rlSpeakerOnView.setOnClickListener(null);
    rlSpeakerOnView = null;
    // The last listener is removed here; after this the object holds no views and no activity.
    rlCallScreenshotView.setOnClickListener(null);
    rlCallScreenshotView = null;
  }
}
