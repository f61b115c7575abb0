/*
 * Connects DeviceGunballPlayActivity to its layout in one pass: the constructor looks up each id
 * under a root view, stores 78 views in the activity's fields and hangs debounced click listeners
 * on 35 views that call the activity's no-argument handler methods. A view that needs both a field
 * and a listener is found once and used for both, and each listener view is also kept in a private
 * field of this binding. Several handlers are shared by two views, such as iv_camera_mute and
 * iv_camera_mute_full, which both call camera_mute. unbind must come after the constructor and
 * only once; it clears the activity's fields and then detaches all 35 listeners.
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
import com.rensatec.smartvision.Util.SteerView;

/**
 * Binds the views of the DeviceGunballPlayActivity layout into the fields its @BindView annotations
 * name and routes the clicks its @OnClick annotations name to its methods. Every view is required,
 * so a layout without any one of these ids makes the constructor throw.
 */
public class DeviceGunballPlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the fields and clicks; unbind reads it, throws if it is already
   * null, and nulls it so that a second unbind fails.
   */
  private DeviceGunballPlayActivity target;

  /**
   * The views that got click listeners, kept so that unbind can remove those listeners.
   */
  private View cameraVideoViewRlView;
  /**
   * These are named after the id rather than the activity field, so cameraVideoViewRlSmallView
   * holds the view of camera_video_view_Rl_small. unbind nulls the activity's fields before it
   * reaches these, so these are what it uses to find the listener views.
   */
  private View cameraVideoViewRlSmallView;
  /**
   * rlShadowCollectionView and rlShadowView belong to different ids, rl_shadow_collection and
   * rl_shadow, whose clicks go to different handlers.
   */
  private View rlShadowCollectionView;
  private View ivCameraFullSmallView;
  private View ivCameraQualityView;
  private View ivCameraQualityFullView;
  private View ivCameraFullView;
  private View ivCameraMuteView;
  private View ivCameraMuteFullView;
  private View ivVideoOpenView;
  private View tvVideoRecordView;
  private View ivVideoRecordView;
  private View tvVideoVoiceView;
  private View ivVideoVoiceView;
  private View tvVideoPhotoView;
  private View ivVideoPhotoView;
  private View lyVideoLiuliangView;
  private View lyVideoVolumeView;
  private View rlShadowView;
  /**
   * leftBackView through cameraPlayAgainTxtView belong to views the activity has no field for;
   * they are looked up only to receive a listener, and these fields are the only references the
   * binding keeps to them.
   */
  private View leftBackView;
  private View barMoreView;
  private View btOpenView;
  private View zoomAddView;
  private View zoomReduceView;
  private View addCollectView;
  private View controlMessageView;
  private View controlPtzView;
  private View controlRecordView;
  private View controlCloudStorageView;
  private View btnFreeCollectioView;
  private View openCloudStorageView;
  private View moreRecordsView;
  private View controlCloudView;
  private View viewSdView;
  private View cameraPlayAgainTxtView;

  /**
   * Uses the window's decor view as the search root, so each id is searched across the whole
   * window; the activity must already have set its content view, or the first lookup finds nothing
   * and throws.
   */
  public DeviceGunballPlayActivity_ViewBinding(DeviceGunballPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs its lookups strictly in order, and if one of them throws, the fields and listeners set
   * before it stay in place while no binding object comes back to undo them.
   */
  public DeviceGunballPlayActivity_ViewBinding(final DeviceGunballPlayActivity target, View source) {
    this.target = target;

    // Reused reference: for a view that needs both a field and a listener, it keeps the uncast
    // View so the same object can be cast for the field and also stored and given the listener.
    View view;
    // The description string goes only into the exception message when camera_video_view_Rl is
    // absent from source, naming both members that depend on the id.
    view = Utils.findRequiredView(source, R.id.camera_video_view_Rl, "field 'camera_video_view_Rl' and method 'camera_video_view_Rl'");
    // castView checks the found view against RelativeLayout and throws with the description if the
    // layout puts some other type at this id; it does not search again.
    target.camera_video_view_Rl = Utils.castView(view, R.id.camera_video_view_Rl, "field 'camera_video_view_Rl'", RelativeLayout.class);
    cameraVideoViewRlView = view;
    // The debounced listener drops a click that arrives before the re-enable step it posts to the
    // main thread has run, and that gate is shared across all such listeners, so two
    // near-simultaneous taps on any of these views run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the handler method named camera_video_view_Rl, which shares its name with the
        // field set just above; p0, the clicked view, is not passed on.
        target.camera_video_view_Rl();
      }
    });
    // Same pattern for the second container, which has its own field and its own handler
    // camera_video_view_Rl_small.
    view = Utils.findRequiredView(source, R.id.camera_video_view_Rl_small, "field 'camera_video_view_Rl_small' and method 'camera_video_view_Rl_small'");
    target.camera_video_view_Rl_small = Utils.castView(view, R.id.camera_video_view_Rl_small, "field 'camera_video_view_Rl_small'", RelativeLayout.class);
    cameraVideoViewRlSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_video_view_Rl_small();
      }
    });
    // Views that need only a field use findRequiredViewAsType, which is the find and the cast in
    // one call; the field name need not match the id, as mWindowRoot comes from
    // camera_playvideo_view.
    target.mWindowRoot = Utils.findRequiredViewAsType(source, R.id.camera_playvideo_view, "field 'mWindowRoot'", RelativeLayout.class);
    target.mWindowRoot_small = Utils.findRequiredViewAsType(source, R.id.camera_playvideo_view_small, "field 'mWindowRoot_small'", RelativeLayout.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    // Cast to the BGARefreshLayout class imported above; the layout must declare that class, or a
    // subclass, at bgarefresh.
    target.bgarefresh = Utils.findRequiredViewAsType(source, R.id.bgarefresh, "field 'bgarefresh'", BGARefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.nav_title_bar = Utils.findRequiredViewAsType(source, R.id.nav_title_bar, "field 'nav_title_bar'", RelativeLayout.class);
    target.rl_toobar_full = Utils.findRequiredViewAsType(source, R.id.rl_toobar_full, "field 'rl_toobar_full'", RelativeLayout.class);
    // The field and the handler differ in name here: a tap on rl_shadow_collection calls
    // hide_shadow_collection.
    view = Utils.findRequiredView(source, R.id.rl_shadow_collection, "field 'rl_shadow_collection' and method 'hide_shadow_collection'");
    target.rl_shadow_collection = Utils.castView(view, R.id.rl_shadow_collection, "field 'rl_shadow_collection'", RelativeLayout.class);
    rlShadowCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hide_shadow_collection();
      }
    });
    // rl_toobar_two_full is cast to LinearLayout while its neighbours are RelativeLayouts; the
    // type named here must match the layout, not the name pattern.
    target.rl_toobar_two_full = Utils.findRequiredViewAsType(source, R.id.rl_toobar_two_full, "field 'rl_toobar_two_full'", LinearLayout.class);
    target.rl_steerView_full = Utils.findRequiredViewAsType(source, R.id.rl_steerView_full, "field 'rl_steerView_full'", RelativeLayout.class);
    // iv_camera_full_small and iv_camera_full further down both call camera_full, and since the
    // clicked view is not passed, the handler cannot tell which of the two was tapped.
    view = Utils.findRequiredView(source, R.id.iv_camera_full_small, "field 'iv_camera_full_small' and method 'camera_full'");
    target.iv_camera_full_small = Utils.castView(view, R.id.iv_camera_full_small, "field 'iv_camera_full_small'", ImageView.class);
    ivCameraFullSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_full();
      }
    });
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.rl_Collection = Utils.findRequiredViewAsType(source, R.id.rl_Collection, "field 'rl_Collection'", RelativeLayout.class);
    target.rl_no_news = Utils.findRequiredViewAsType(source, R.id.rl_no_news, "field 'rl_no_news'", RelativeLayout.class);
    target.rl_YuntaiView = Utils.findRequiredViewAsType(source, R.id.rl_YuntaiView, "field 'rl_YuntaiView'", RelativeLayout.class);
    target.ly_playback = Utils.findRequiredViewAsType(source, R.id.ly_playback, "field 'ly_playback'", RelativeLayout.class);
    target.video_action_bar_Bottom = Utils.findRequiredViewAsType(source, R.id.video_action_bar_Bottom, "field 'video_action_bar_Bottom'", LinearLayout.class);
    target.ly_setbar = Utils.findRequiredViewAsType(source, R.id.ly_setbar, "field 'ly_setbar'", LinearLayout.class);
    // iv_camera_quality is cast to TextView, not ImageView, so the layout must put a TextView or a
    // subclass at this id.
    view = Utils.findRequiredView(source, R.id.iv_camera_quality, "field 'iv_camera_quality' and method 'camera_quality'");
    target.iv_camera_quality = Utils.castView(view, R.id.iv_camera_quality, "field 'iv_camera_quality'", TextView.class);
    ivCameraQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_quality();
      }
    });
    // Second view bound to camera_quality, with its own field and its own stored listener view, so
    // unbind clears the two separately.
    view = Utils.findRequiredView(source, R.id.iv_camera_quality_full, "field 'iv_camera_quality_full' and method 'camera_quality'");
    target.iv_camera_quality_full = Utils.castView(view, R.id.iv_camera_quality_full, "field 'iv_camera_quality_full'", TextView.class);
    ivCameraQualityFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_quality();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_full, "field 'iv_camera_full' and method 'camera_full'");
    target.iv_camera_full = Utils.castView(view, R.id.iv_camera_full, "field 'iv_camera_full'", ImageView.class);
    ivCameraFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_full();
      }
    });
    // iv_back_camera_quality and its _small twin get fields only, unlike iv_camera_quality just
    // above, which also has a listener.
    target.iv_back_camera_quality = Utils.findRequiredViewAsType(source, R.id.iv_back_camera_quality, "field 'iv_back_camera_quality'", ImageView.class);
    target.iv_back_camera_quality_small = Utils.findRequiredViewAsType(source, R.id.iv_back_camera_quality_small, "field 'iv_back_camera_quality_small'", ImageView.class);
    // iv_camera_mute and iv_camera_mute_full form another pair routed to one handler, camera_mute.
    view = Utils.findRequiredView(source, R.id.iv_camera_mute, "field 'iv_camera_mute' and method 'camera_mute'");
    target.iv_camera_mute = Utils.castView(view, R.id.iv_camera_mute, "field 'iv_camera_mute'", ImageView.class);
    ivCameraMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_mute();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_mute_full, "field 'iv_camera_mute_full' and method 'camera_mute'");
    target.iv_camera_mute_full = Utils.castView(view, R.id.iv_camera_mute_full, "field 'iv_camera_mute_full'", ImageView.class);
    ivCameraMuteFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_mute();
      }
    });
    // iv_video_open is the only view wired to video_open_toolbar.
    view = Utils.findRequiredView(source, R.id.iv_video_open, "field 'iv_video_open' and method 'video_open_toolbar'");
    target.iv_video_open = Utils.castView(view, R.id.iv_video_open, "field 'iv_video_open'", ImageView.class);
    ivVideoOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_open_toolbar();
      }
    });
    // The next run of ids gets fields only and no listener, so taps on these views reach no
    // handler through this binding.
    target.iv_control_message = Utils.findRequiredViewAsType(source, R.id.iv_control_message, "field 'iv_control_message'", ImageView.class);
    target.iv_control_ptz_selected = Utils.findRequiredViewAsType(source, R.id.iv_control_ptz_selected, "field 'iv_control_ptz_selected'", ImageView.class);
    target.iv_control_cloud = Utils.findRequiredViewAsType(source, R.id.iv_control_cloud, "field 'iv_control_cloud'", ImageView.class);
    target.tv_control_cloud = Utils.findRequiredViewAsType(source, R.id.tv_control_cloud, "field 'tv_control_cloud'", TextView.class);
    target.iv_control_cloud_storage = Utils.findRequiredViewAsType(source, R.id.iv_control_cloud_storage, "field 'iv_control_cloud_storage'", ImageView.class);
    target.ly_control_cloud_storage = Utils.findRequiredViewAsType(source, R.id.ly_control_cloud_storage, "field 'ly_control_cloud_storage'", LinearLayout.class);
    target.iv_control_record = Utils.findRequiredViewAsType(source, R.id.iv_control_record, "field 'iv_control_record'", ImageView.class);
    // tv_video_record and iv_video_record both call video_record, as do the voice and photo pairs
    // that follow with video_voice and video_photo; each pair is two ids in the layout.
    view = Utils.findRequiredView(source, R.id.tv_video_record, "field 'tv_video_record' and method 'video_record'");
    target.tv_video_record = Utils.castView(view, R.id.tv_video_record, "field 'tv_video_record'", TextView.class);
    tvVideoRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_record();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_record, "field 'iv_video_record' and method 'video_record'");
    target.iv_video_record = Utils.castView(view, R.id.iv_video_record, "field 'iv_video_record'", ImageView.class);
    ivVideoRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_record();
      }
    });
    // iv_full_record sits between the record pair and the voice pair but gets only a field; no
    // click from it is wired here.
    target.iv_full_record = Utils.findRequiredViewAsType(source, R.id.iv_full_record, "field 'iv_full_record'", ImageView.class);
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_video_voice, "field 'tv_video_voice' and method 'video_voice'");
    target.tv_video_voice = Utils.castView(view, R.id.tv_video_voice, "field 'tv_video_voice'", TextView.class);
    tvVideoVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_voice();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_voice, "field 'iv_video_voice' and method 'video_voice'");
    target.iv_video_voice = Utils.castView(view, R.id.iv_video_voice, "field 'iv_video_voice'", ImageView.class);
    ivVideoVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_voice();
      }
    });
    target.iv_full_voice = Utils.findRequiredViewAsType(source, R.id.iv_full_voice, "field 'iv_full_voice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_video_photo, "field 'tv_video_photo' and method 'video_photo'");
    target.tv_video_photo = Utils.castView(view, R.id.tv_video_photo, "field 'tv_video_photo'", TextView.class);
    tvVideoPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_photo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_photo, "field 'iv_video_photo' and method 'video_photo'");
    target.iv_video_photo = Utils.castView(view, R.id.iv_video_photo, "field 'iv_video_photo'", ImageView.class);
    ivVideoPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_photo();
      }
    });
    // ly_video_record gets a field only; the record taps go to tv_video_record and iv_video_record
    // bound above.
    target.ly_video_record = Utils.findRequiredViewAsType(source, R.id.ly_video_record, "field 'ly_video_record'", LinearLayout.class);
    // The listener sits on the LinearLayout itself; taps on its children reach it only if those
    // children do not take the click themselves.
    view = Utils.findRequiredView(source, R.id.ly_video_liuliang, "field 'ly_video_liuliang' and method 'video_liuliang'");
    target.ly_video_liuliang = Utils.castView(view, R.id.ly_video_liuliang, "field 'ly_video_liuliang'", LinearLayout.class);
    lyVideoLiuliangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_liuliang();
      }
    });
    target.tv_video_lliuliang = Utils.findRequiredViewAsType(source, R.id.tv_video_lliuliang, "field 'tv_video_lliuliang'", TextView.class);
    target.iv_video_lliuliang = Utils.findRequiredViewAsType(source, R.id.iv_video_lliuliang, "field 'iv_video_lliuliang'", ImageView.class);
    // ly_xiumian_view and tv_video_closed are fields only; whatever they show is set by the
    // activity.
    target.ly_xiumian_view = Utils.findRequiredViewAsType(source, R.id.ly_xiumian_view, "field 'ly_xiumian_view'", LinearLayout.class);
    target.tv_video_closed = Utils.findRequiredViewAsType(source, R.id.tv_video_closed, "field 'tv_video_closed'", TextView.class);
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
    target.tv_voice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'tv_voice'", TextView.class);
    // seekBar gets a field only; any change listener on it has to be set by the activity, since
    // this binding sets none.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    // steerView and steerView_full are both cast to the SteerView class from the app's Util
    // package, so both ids must hold that view type.
    target.steerView = Utils.findRequiredViewAsType(source, R.id.steerView, "field 'steerView'", SteerView.class);
    target.steerView_full = Utils.findRequiredViewAsType(source, R.id.steerView_full, "field 'steerView_full'", SteerView.class);
    // A tap on rl_shadow calls shadow_volume, a handler name that differs from the field name.
    view = Utils.findRequiredView(source, R.id.rl_shadow, "field 'rl_shadow' and method 'shadow_volume'");
    target.rl_shadow = Utils.castView(view, R.id.rl_shadow, "field 'rl_shadow'", RelativeLayout.class);
    rlShadowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shadow_volume();
      }
    });
    target.iv_virgin = Utils.findRequiredViewAsType(source, R.id.iv_virgin, "field 'iv_virgin'", ImageView.class);
    target.iv_virgin_full = Utils.findRequiredViewAsType(source, R.id.iv_virgin_full, "field 'iv_virgin_full'", ImageView.class);
    target.ly_control_record = Utils.findRequiredViewAsType(source, R.id.ly_control_record, "field 'ly_control_record'", LinearLayout.class);
    target.tv_zoom_title = Utils.findRequiredViewAsType(source, R.id.tv_zoom_title, "field 'tv_zoom_title'", TextView.class);
    // lv_MessageList and lv_CollectionList are ListViews, toolbar_list and grid_list are
    // GridViews; the binding sets no adapters, so their contents come from the activity.
    target.lv_MessageList = Utils.findRequiredViewAsType(source, R.id.lv_MessageList, "field 'lv_MessageList'", ListView.class);
    target.toolbar_list = Utils.findRequiredViewAsType(source, R.id.toolbar_list, "field 'toolbar_list'", GridView.class);
    // bgarefresh_cloud_storage is a second BGARefreshLayout, separate from bgarefresh near the
    // top, and each needs its own id in the layout.
    target.bgarefresh_cloud_storage = Utils.findRequiredViewAsType(source, R.id.bgarefresh_cloud_storage, "field 'bgarefresh_cloud_storage'", BGARefreshLayout.class);
    target.grid_list = Utils.findRequiredViewAsType(source, R.id.grid_list, "field 'grid_list'", GridView.class);
    target.lv_CollectionList = Utils.findRequiredViewAsType(source, R.id.lv_CollectionList, "field 'lv_CollectionList'", ListView.class);
    target.play_rl_dianliang = Utils.findRequiredViewAsType(source, R.id.play_rl_dianliang, "field 'play_rl_dianliang'", RelativeLayout.class);
    target.play_iv_dianliang = Utils.findRequiredViewAsType(source, R.id.play_iv_dianliang, "field 'play_iv_dianliang'", ImageView.class);
    target.play_iv_liuliang = Utils.findRequiredViewAsType(source, R.id.play_iv_liuliang, "field 'play_iv_liuliang'", ImageView.class);
    target.play_iv_wifi = Utils.findRequiredViewAsType(source, R.id.play_iv_wifi, "field 'play_iv_wifi'", ImageView.class);
    // The play_ and dianliang fields around here get fields only and no listener, so they are for
    // the activity to update, not to tap.
    target.play_iv_charge = Utils.findRequiredViewAsType(source, R.id.play_iv_charge, "field 'play_iv_charge'", ImageView.class);
    target.tv_dianliang_value = Utils.findRequiredViewAsType(source, R.id.tv_dianliang_value, "field 'tv_dianliang_value'", TextView.class);
    target.dianliang_value = Utils.findRequiredViewAsType(source, R.id.dianliang_value, "field 'dianliang_value'", LinearLayout.class);
    target.ly_device_item_red = Utils.findRequiredViewAsType(source, R.id.ly_device_item_red, "field 'ly_device_item_red'", LinearLayout.class);
    target.ll_cloud_storage_close = Utils.findRequiredViewAsType(source, R.id.ll_cloud_storage_close, "field 'll_cloud_storage_close'", LinearLayout.class);
    target.ll_cloud_storage_open = Utils.findRequiredViewAsType(source, R.id.ll_cloud_storage_open, "field 'll_cloud_storage_open'", LinearLayout.class);
    target.ll_cloud_storage_coupon = Utils.findRequiredViewAsType(source, R.id.ll_cloud_storage_coupon, "field 'll_cloud_storage_coupon'", RelativeLayout.class);
    // From here on, each id is looked up only for a click: findRequiredView is used without a
    // cast, the activity gets no field, and only the private field keeps the view.
    view = Utils.findRequiredView(source, R.id.left_back, "method 'back'");
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // bar_more is one of these click-only views; an absent id still throws, because the lookup is
    // required even without a field.
    view = Utils.findRequiredView(source, R.id.bar_more, "method 'bar_more'");
    barMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bar_more();
      }
    });
    // bt_open calls open_device; as with rl_shadow, handler names here do not always follow the
    // id.
    view = Utils.findRequiredView(source, R.id.bt_open, "method 'open_device'");
    btOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.open_device();
      }
    });
    // zoom_add and zoom_reduce are two separate ids with separate handlers, unlike the paired
    // views above that share a method.
    view = Utils.findRequiredView(source, R.id.zoom_add, "method 'zoom_add'");
    zoomAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zoom_add();
      }
    });
    view = Utils.findRequiredView(source, R.id.zoom_reduce, "method 'zoom_reduce'");
    zoomReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zoom_reduce();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_collect, "method 'add_collect'");
    addCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add_collect();
      }
    });
    // control_message, control_ptz, control_record and control_cloud_storage each reach a handler
    // of the same name; the icons such as iv_control_message were bound above as fields only.
    view = Utils.findRequiredView(source, R.id.control_message, "method 'control_message'");
    controlMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.control_message();
      }
    });
    view = Utils.findRequiredView(source, R.id.control_ptz, "method 'control_ptz'");
    controlPtzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.control_ptz();
      }
    });
    view = Utils.findRequiredView(source, R.id.control_record, "method 'control_record'");
    controlRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.control_record();
      }
    });
    view = Utils.findRequiredView(source, R.id.control_cloud_storage, "method 'control_cloud_storage'");
    controlCloudStorageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.control_cloud_storage();
      }
    });
    // btn_free_collectio is used as written, both as id and as handler name, so a rename must
    // change the layout id and the activity method together.
    view = Utils.findRequiredView(source, R.id.btn_free_collectio, "method 'btn_free_collectio'");
    btnFreeCollectioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_free_collectio();
      }
    });
    // openCloudStorage and moreRecords use camelCase ids, and their handler names match the ids
    // exactly.
    view = Utils.findRequiredView(source, R.id.openCloudStorage, "method 'openCloudStorage'");
    openCloudStorageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCloudStorage();
      }
    });
    view = Utils.findRequiredView(source, R.id.moreRecords, "method 'moreRecords'");
    moreRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreRecords();
      }
    });
    // control_cloud is a separate id and handler from control_cloud_storage above.
    view = Utils.findRequiredView(source, R.id.control_cloud, "method 'control_cloud'");
    controlCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.control_cloud();
      }
    });
    // view_sd is click-only like the rest of this run; its handler view_sd shares the id's name.
    view = Utils.findRequiredView(source, R.id.view_sd, "method 'view_sd'");
    viewSdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.view_sd();
      }
    });
    // camera_play_again_txt calls Reconnect, whose capital first letter is kept as the activity
    // declares it.
    view = Utils.findRequiredView(source, R.id.camera_play_again_txt, "method 'Reconnect'");
    cameraPlayAgainTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Reconnect();
      }
    });
  }

  /**
   * Reverses the constructor: clears the activity's fields first and detaches the listeners after,
   * leaving this binding with no references to the activity or its views.
   */
  @Override
  public void unbind() {
    DeviceGunballPlayActivity target = this.target;
    // Guards against a second call: the first call nulled target, so calling unbind twice throws
    // instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field clearing starts, so the guard above trips on any later call.
    this.target = null;

    // Clears all 78 activity fields in the order the constructor set them, so the activity stops
    // holding the views once the binding is gone.
    target.camera_video_view_Rl = null;
    target.camera_video_view_Rl_small = null;
    target.mWindowRoot = null;
    target.mWindowRoot_small = null;
    target.rlProgress = null;
    target.bgarefresh = null;
    target.title = null;
    target.nav_title_bar = null;
    target.rl_toobar_full = null;
    target.rl_shadow_collection = null;
    target.rl_toobar_two_full = null;
    target.rl_steerView_full = null;
    target.iv_camera_full_small = null;
    target.tv_content = null;
    target.rl_content = null;
    target.rl_Collection = null;
    target.rl_no_news = null;
    target.rl_YuntaiView = null;
    target.ly_playback = null;
    target.video_action_bar_Bottom = null;
    target.ly_setbar = null;
    target.iv_camera_quality = null;
    target.iv_camera_quality_full = null;
    target.iv_camera_full = null;
    target.iv_back_camera_quality = null;
    target.iv_back_camera_quality_small = null;
    target.iv_camera_mute = null;
    target.iv_camera_mute_full = null;
    target.iv_video_open = null;
    target.iv_control_message = null;
    target.iv_control_ptz_selected = null;
    target.iv_control_cloud = null;
    target.tv_control_cloud = null;
    target.iv_control_cloud_storage = null;
    target.ly_control_cloud_storage = null;
    target.iv_control_record = null;
    target.tv_video_record = null;
    target.iv_video_record = null;
    target.iv_full_record = null;
    target.tv_record_time = null;
    target.tv_video_voice = null;
    target.iv_video_voice = null;
    target.iv_full_voice = null;
    target.tv_video_photo = null;
    target.iv_video_photo = null;
    target.ly_video_record = null;
    target.ly_video_liuliang = null;
    target.tv_video_lliuliang = null;
    target.iv_video_lliuliang = null;
    target.ly_xiumian_view = null;
    target.tv_video_closed = null;
    target.ly_video_volume = null;
    target.iv_video_volume = null;
    target.tv_voice = null;
    target.seekBar = null;
    target.steerView = null;
    target.steerView_full = null;
    target.rl_shadow = null;
    target.iv_virgin = null;
    target.iv_virgin_full = null;
    target.ly_control_record = null;
    target.tv_zoom_title = null;
    target.lv_MessageList = null;
    target.toolbar_list = null;
    target.bgarefresh_cloud_storage = null;
    target.grid_list = null;
    target.lv_CollectionList = null;
    target.play_rl_dianliang = null;
    target.play_iv_dianliang = null;
    target.play_iv_liuliang = null;
    target.play_iv_wifi = null;
    target.play_iv_charge = null;
    target.tv_dianliang_value = null;
    target.dianliang_value = null;
    target.ly_device_item_red = null;
    target.ll_cloud_storage_close = null;
    target.ll_cloud_storage_open = null;
    target.ll_cloud_storage_coupon = null;

    // Each anonymous listener captured target, so removing it from its view drops the view's path
    // back to the activity; all 35 stored views are handled this way and then nulled.
    cameraVideoViewRlView.setOnClickListener(null);
    cameraVideoViewRlView = null;
    cameraVideoViewRlSmallView.setOnClickListener(null);
    cameraVideoViewRlSmallView = null;
    rlShadowCollectionView.setOnClickListener(null);
    rlShadowCollectionView = null;
    ivCameraFullSmallView.setOnClickListener(null);
    ivCameraFullSmallView = null;
    ivCameraQualityView.setOnClickListener(null);
    ivCameraQualityView = null;
    ivCameraQualityFullView.setOnClickListener(null);
    ivCameraQualityFullView = null;
    ivCameraFullView.setOnClickListener(null);
    ivCameraFullView = null;
    ivCameraMuteView.setOnClickListener(null);
    ivCameraMuteView = null;
    ivCameraMuteFullView.setOnClickListener(null);
    ivCameraMuteFullView = null;
    ivVideoOpenView.setOnClickListener(null);
    ivVideoOpenView = null;
    tvVideoRecordView.setOnClickListener(null);
    tvVideoRecordView = null;
    ivVideoRecordView.setOnClickListener(null);
    ivVideoRecordView = null;
    tvVideoVoiceView.setOnClickListener(null);
    tvVideoVoiceView = null;
    ivVideoVoiceView.setOnClickListener(null);
    ivVideoVoiceView = null;
    tvVideoPhotoView.setOnClickListener(null);
    tvVideoPhotoView = null;
    ivVideoPhotoView.setOnClickListener(null);
    ivVideoPhotoView = null;
    lyVideoLiuliangView.setOnClickListener(null);
    lyVideoLiuliangView = null;
    lyVideoVolumeView.setOnClickListener(null);
    lyVideoVolumeView = null;
    rlShadowView.setOnClickListener(null);
    rlShadowView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    barMoreView.setOnClickListener(null);
    barMoreView = null;
    btOpenView.setOnClickListener(null);
    btOpenView = null;
    zoomAddView.setOnClickListener(null);
    zoomAddView = null;
    zoomReduceView.setOnClickListener(null);
    zoomReduceView = null;
    addCollectView.setOnClickListener(null);
    addCollectView = null;
    controlMessageView.setOnClickListener(null);
    controlMessageView = null;
    controlPtzView.setOnClickListener(null);
    controlPtzView = null;
    controlRecordView.setOnClickListener(null);
    controlRecordView = null;
    controlCloudStorageView.setOnClickListener(null);
    controlCloudStorageView = null;
    btnFreeCollectioView.setOnClickListener(null);
    btnFreeCollectioView = null;
    openCloudStorageView.setOnClickListener(null);
    openCloudStorageView = null;
    moreRecordsView.setOnClickListener(null);
    moreRecordsView = null;
    controlCloudView.setOnClickListener(null);
    controlCloudView = null;
    viewSdView.setOnClickListener(null);
    viewSdView = null;
    cameraPlayAgainTxtView.setOnClickListener(null);
    cameraPlayAgainTxtView = null;
  }
}
