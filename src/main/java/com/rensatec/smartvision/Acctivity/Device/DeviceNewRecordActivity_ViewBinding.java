/*
 * Binds the recorded-video activity to its layout through ButterKnife. The constructor finds each
 * required view under a root, assigns it to the activity's fields, and hooks debounced click
 * listeners that call the activity's action methods. It then loads the drawables the activity
 * switches between. Views that got a listener are also kept in this binder so unbind can remove
 * them; unbind clears the activity's view fields and listeners and refuses a second call. The
 * one-argument constructor searches the window's decor view, so binding must follow setting the
 * content.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.ScaleMoveTextureView;
import com.rensatec.smartvision.View.EventRelativeLayout;

public class DeviceNewRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a repeat call.
   */
  private DeviceNewRecordActivity target;

  /**
   * One field per view given a listener, among them the back, quit and date-arrow views that have
   * no activity field, so unbind can reach every listener it must remove.
   */
  private View takePhotoBtn;
  private View errorBtn;
  private View play2Btn;
  private View playBtn;
  private View audioBtn;
  private View audio2Btn;
  private View takePhotoActionBtn;
  private View fullscreenBtn;
  private View dateBtn;
  private View muteBtn;
  private View backBtn;
  private View fullQuitBtn;
  private View dateLeftBtn;
  private View dateRightBtn;

  /**
   * The decor view is the lookup root here; if the layout isn't installed yet, the first required
   * lookup throws.
   */
  public DeviceNewRecordActivity_ViewBinding(DeviceNewRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an IllegalStateException if its ID is absent under source or, for typed
   * lookups, is of another class. The quoted text becomes part of that error message, and fields
   * assigned before the failure stay set.
   */
  public DeviceNewRecordActivity_ViewBinding(final DeviceNewRecordActivity target, View source) {
    this.target = target;

    // EventRelativeLayout and the other custom classes named below must be the class, or a
    // subclass, that the layout uses for the typed lookup to pass.
    target.frameInner = Utils.findRequiredViewAsType(source, R.id.frame_inner, "field 'frameInner'", EventRelativeLayout.class);
    // This full-screen capture icon and video_action_takephoto further down both call takePhoto.
    View takePhotoBtnView = Utils.findRequiredView(source, R.id.camera_full_screen_take_photo, "field 'cameraFullScreenTakePhoto' and method 'takePhoto'");
    target.cameraFullScreenTakePhoto = Utils.castView(takePhotoBtnView, R.id.camera_full_screen_take_photo, "field 'cameraFullScreenTakePhoto'", ImageView.class);
    takePhotoBtn = takePhotoBtnView;
    // Clicks pass through ButterKnife's debouncing listener, which ignores a click arriving before
    // the re-enable step posted after the previous click has run, across all such listeners.
    takePhotoBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    target.llFullScreen = Utils.findRequiredViewAsType(source, R.id.ll_full_screen, "field 'llFullScreen'", LinearLayout.class);
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.donutProgress, "field 'donutProgress'", DonutProgress.class);
    target.donutProgressRoot = Utils.findRequiredViewAsType(source, R.id.donutProgressRoot, "field 'donutProgressRoot'", LinearLayout.class);
    // The error text is itself clickable and calls retryOpenCamera.
    View errorBtnView = Utils.findRequiredView(source, R.id.errorText, "field 'errorText' and method 'retryOpenCamera'");
    target.errorText = Utils.castView(errorBtnView, R.id.errorText, "field 'errorText'", TextView.class);
    errorBtn = errorBtnView;
    errorBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryOpenCamera();
      }
    });
    target.videoWindow = Utils.findRequiredView(source, R.id.video_window, "field 'videoWindow'");
    // The field named surfaceView receives a ScaleMoveTextureView found at video_window1.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.video_window1, "field 'surfaceView'", ScaleMoveTextureView.class);
    target.navTitleBar = Utils.findRequiredView(source, R.id.nav_title_bar, "field 'navTitleBar'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleView'", TextView.class);
    // video_action_play2 fills playImageView1, while video_play_action fills playImageView; both
    // call playAction, which gets no argument telling them apart.
    View play2BtnView = Utils.findRequiredView(source, R.id.video_action_play2, "field 'playImageView1' and method 'playAction'");
    target.playImageView1 = Utils.castView(play2BtnView, R.id.video_action_play2, "field 'playImageView1'", ImageView.class);
    play2Btn = play2BtnView;
    play2BtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAction();
      }
    });
    View playBtnView = Utils.findRequiredView(source, R.id.video_play_action, "field 'playImageView' and method 'playAction'");
    target.playImageView = Utils.castView(playBtnView, R.id.video_play_action, "field 'playImageView'", ImageView.class);
    playBtn = playBtnView;
    playBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAction();
      }
    });
    // Both mute icons route to audioAction; iv_camera_mute below calls a different method,
    // camera_mute.
    View audioBtnView = Utils.findRequiredView(source, R.id.video_action_mute, "field 'audioImageView' and method 'audioAction'");
    target.audioImageView = Utils.castView(audioBtnView, R.id.video_action_mute, "field 'audioImageView'", ImageView.class);
    audioBtn = audioBtnView;
    audioBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioAction();
      }
    });
    View audio2BtnView = Utils.findRequiredView(source, R.id.video_action_mute2, "field 'audioImageView2' and method 'audioAction'");
    target.audioImageView2 = Utils.castView(audio2BtnView, R.id.video_action_mute2, "field 'audioImageView2'", ImageView.class);
    audio2Btn = audio2BtnView;
    audio2BtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioAction();
      }
    });
    View takePhotoBtnView2 = Utils.findRequiredView(source, R.id.video_action_takephoto, "field 'takePhotoImageView' and method 'takePhoto'");
    target.takePhotoImageView = Utils.castView(takePhotoBtnView2, R.id.video_action_takephoto, "field 'takePhotoImageView'", ImageView.class);
    takePhotoActionBtn = takePhotoBtnView2;
    takePhotoBtnView2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    // This fullscreen icon and camera_full_screen_quit both call fullscreen with no argument.
    View fullscreenBtnView = Utils.findRequiredView(source, R.id.video_action_fullscreen, "field 'video_action_fullscreen' and method 'fullscreen'");
    target.video_action_fullscreen = Utils.castView(fullscreenBtnView, R.id.video_action_fullscreen, "field 'video_action_fullscreen'", ImageView.class);
    fullscreenBtn = fullscreenBtnView;
    fullscreenBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fullscreen();
      }
    });
    // circularProgressView is checked as a RelativeLayout, not as a progress widget.
    target.circularProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'circularProgressView'", RelativeLayout.class);
    // Tapping the date text calls datePicker; the arrow views bound at the end step through dates
    // via searchPreDateVideo and searchNextDateVideo.
    View dateBtnView = Utils.findRequiredView(source, R.id.video_date_text, "field 'videoDateText' and method 'datePicker'");
    target.videoDateText = Utils.castView(dateBtnView, R.id.video_date_text, "field 'videoDateText'", TextView.class);
    dateBtn = dateBtnView;
    dateBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datePicker();
      }
    });
    // These three are bound without a type check, as plain View references.
    target.bottomActionTab = Utils.findRequiredView(source, R.id.cloud_action_tab, "field 'bottomActionTab'");
    target.searchNodata = Utils.findRequiredView(source, R.id.video_search_nodata, "field 'searchNodata'");
    target.videoListView = Utils.findRequiredView(source, R.id.video_list, "field 'videoListView'");
    View muteBtnView = Utils.findRequiredView(source, R.id.iv_camera_mute, "field 'iv_camera_mute' and method 'camera_mute'");
    target.iv_camera_mute = Utils.castView(muteBtnView, R.id.iv_camera_mute, "field 'iv_camera_mute'", ImageView.class);
    muteBtn = muteBtnView;
    muteBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_mute();
      }
    });
    // The shared local holds views bound only to a handler; each is copied to its binder field
    // before the next lookup replaces it.
    View view = Utils.findRequiredView(source, R.id.backview, "method 'goback'");
    backBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goback();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_full_screen_quit, "method 'fullscreen'");
    fullQuitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fullscreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_date_left, "method 'searchPreDateVideo'");
    dateLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchPreDateVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_date_right, "method 'searchNextDateVideo'");
    dateRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchNextDateVideo();
      }
    });
    // Nine drawables are loaded once through the root view's context and kept on the activity;
    // unbind leaves them in place.
    Context context = source.getContext();
    target.rightDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_record_right);
    target.recordPlayDrawable = ContextCompat.getDrawable(context, R.mipmap.s_play);
    target.recordPauseDrawable = ContextCompat.getDrawable(context, R.mipmap.s_pause);
    target.recordPlayDrawable1 = ContextCompat.getDrawable(context, R.mipmap.big_play);
    target.recordPauseDrawable1 = ContextCompat.getDrawable(context, R.mipmap.big_pause);
    target.audioMuteDrawable = ContextCompat.getDrawable(context, R.mipmap.s_soundoff);
    target.audioOpenDrawable = ContextCompat.getDrawable(context, R.mipmap.s_soundon);
    target.audioMuteDrawable2 = ContextCompat.getDrawable(context, R.mipmap.big_soundoff);
    target.audioOpenDrawable2 = ContextCompat.getDrawable(context, R.mipmap.big_soundon);
  }

  @Override
  public void unbind() {
    // Taking the target locally and clearing the field before any other work means a second call
    // throws instead of touching the already-nulled views.
    DeviceNewRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the activity drop its references to the view tree; later access
    // to these fields gets null.
    target.frameInner = null;
    target.cameraFullScreenTakePhoto = null;
    target.llFullScreen = null;
    target.donutProgress = null;
    target.donutProgressRoot = null;
    target.errorText = null;
    target.videoWindow = null;
    target.surfaceView = null;
    target.navTitleBar = null;
    target.titleView = null;
    target.playImageView1 = null;
    target.playImageView = null;
    target.audioImageView = null;
    target.audioImageView2 = null;
    target.takePhotoImageView = null;
    target.video_action_fullscreen = null;
    target.circularProgressView = null;
    target.videoDateText = null;
    target.bottomActionTab = null;
    target.searchNodata = null;
    target.videoListView = null;
    target.iv_camera_mute = null;

    // Removing listeners cuts the path from the views to the activity through the anonymous
    // listeners. Every field here is non-null, since a binder only exists once its constructor has
    // assigned them all.
    takePhotoBtn.setOnClickListener(null);
    takePhotoBtn = null;
    errorBtn.setOnClickListener(null);
    errorBtn = null;
    play2Btn.setOnClickListener(null);
    play2Btn = null;
    playBtn.setOnClickListener(null);
    playBtn = null;
    audioBtn.setOnClickListener(null);
    audioBtn = null;
    audio2Btn.setOnClickListener(null);
    audio2Btn = null;
    takePhotoActionBtn.setOnClickListener(null);
    takePhotoActionBtn = null;
    fullscreenBtn.setOnClickListener(null);
    fullscreenBtn = null;
    dateBtn.setOnClickListener(null);
    dateBtn = null;
    muteBtn.setOnClickListener(null);
    muteBtn = null;
    backBtn.setOnClickListener(null);
    backBtn = null;
    fullQuitBtn.setOnClickListener(null);
    fullQuitBtn = null;
    dateLeftBtn.setOnClickListener(null);
    dateLeftBtn = null;
    dateRightBtn.setOnClickListener(null);
    dateRightBtn = null;
  }
}
