/*
 * Wires the play activity to its layout with ButterKnife. Each constructor looks up the required
 * views under a root view, stores them in the activity's fields, and attaches click listeners that
 * forward to the activity's handler methods. The one-argument constructor uses the window's decor
 * view as that root, so the activity's content must already be set. Clicked views are also kept in
 * this binder's own fields so that unbind can detach their listeners later. unbind then clears the
 * activity's view fields and those listeners, and it can run only once per binder.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.SteerView;

public class DeviceNewPlayActivy_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a second unbind call is
   * detected and rejected.
   */
  private DeviceNewPlayActivy target;

  /**
   * These fields hold every view that received a click listener here, including ones such as the
   * back button that have no field on the activity, so unbind can reach them to remove listeners.
   */
  private View photoBtn;
  private View audioBtn;
  private View audioBtn2;
  private View tipBtn;
  private View fullSettingBtn;
  private View fullDuijiangBtn;
  private View playBtn;
  private View playBtn2;
  private View backBtn;
  private View hlBtn;
  private View hl2Btn;
  private View fullscreenBtn;
  private View fullQuitBtn;
  private View duijiangLayout;
  private View recordLayout;

  /**
   * Uses the decor view as the lookup root; calling this before the activity's content view exists
   * makes the first required lookup fail.
   */
  public DeviceNewPlayActivy_ViewBinding(DeviceNewPlayActivy target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below is required: if an ID is missing under source, the ButterKnife helper
   * throws an IllegalStateException naming the field from the description string, and fields
   * assigned before the failure stay set on the target.
   */
  public DeviceNewPlayActivy_ViewBinding(final DeviceNewPlayActivy target, View source) {
    this.target = target;

    target.navTitleBar = Utils.findRequiredView(source, R.id.nav_title_bar, "field 'navTitleBar'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleView'", TextView.class);
    target.playCameraView = Utils.findRequiredView(source, R.id.playCameraView, "field 'playCameraView'");
    target.talkView = Utils.findRequiredViewAsType(source, R.id.camera_duijiang, "field 'talkView'", TextView.class);
    target.recordView = Utils.findRequiredViewAsType(source, R.id.camera_record, "field 'recordView'", ImageView.class);
    View photoBtnView = Utils.findRequiredView(source, R.id.camera_photo_image, "field 'photoView' and method 'takePhoto'");
    // The view is found once as a plain View and then cast, so the same instance backs both the
    // activity field and the listener; a view of another type makes castView throw.
    target.photoView = Utils.castView(photoBtnView, R.id.camera_photo_image, "field 'photoView'", ImageView.class);
    photoBtn = photoBtnView;
    // ButterKnife's debouncing listener drops a click that arrives before its re-enable step,
    // posted to the main thread after the previous click, has run; that gate is shared by all such
    // listeners.
    photoBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    // The mute view here and video_action_mute2 below both call audioAction, which receives no
    // indication of which one was tapped.
    View audioBtnView = Utils.findRequiredView(source, R.id.video_action_mute, "field 'audioView' and method 'audioAction'");
    target.audioView = Utils.castView(audioBtnView, R.id.video_action_mute, "field 'audioView'", ImageView.class);
    audioBtn = audioBtnView;
    audioBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioAction();
      }
    });
    View audioBtn2View = Utils.findRequiredView(source, R.id.video_action_mute2, "field 'audioView2' and method 'audioAction'");
    target.audioView2 = Utils.castView(audioBtn2View, R.id.video_action_mute2, "field 'audioView2'", ImageView.class);
    audioBtn2 = audioBtn2View;
    audioBtn2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioAction();
      }
    });
    target.djImageView = Utils.findRequiredViewAsType(source, R.id.camera_duijiang_image, "field 'djImageView'", ImageView.class);
    // The tip text doubles as a button for tipAction.
    View tipBtnView = Utils.findRequiredView(source, R.id.video_window_tip, "field 'videoTipView' and method 'tipAction'");
    target.videoTipView = Utils.castView(tipBtnView, R.id.video_window_tip, "field 'videoTipView'", TextView.class);
    tipBtn = tipBtnView;
    tipBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipAction();
      }
    });
    target.mTipRL = Utils.findRequiredView(source, R.id.tip_rl, "field 'mTipRL'");
    target.recordTimeView = Utils.findRequiredViewAsType(source, R.id.camera_record_time, "field 'recordTimeView'", TextView.class);
    target.fullActionBar = Utils.findRequiredView(source, R.id.video_full_action_bar, "field 'fullActionBar'");
    // The full-screen settings icon is routed to the generic onViewClicked handler, which takes no
    // view argument.
    View fullSettingBtnView = Utils.findRequiredView(source, R.id.camera_full_screen_setting, "field 'cameraFullScreenSetting' and method 'onViewClicked'");
    target.cameraFullScreenSetting = Utils.castView(fullSettingBtnView, R.id.camera_full_screen_setting, "field 'cameraFullScreenSetting'", ImageView.class);
    fullSettingBtn = fullSettingBtnView;
    fullSettingBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // talkAction is reached from both this full-screen icon and the duijiang_layout view bound
    // further down.
    View fullDuijiangBtnView = Utils.findRequiredView(source, R.id.camera_full_screen_duijiang, "field 'cameraFullScreenDuijiang' and method 'talkAction'");
    target.cameraFullScreenDuijiang = Utils.castView(fullDuijiangBtnView, R.id.camera_full_screen_duijiang, "field 'cameraFullScreenDuijiang'", ImageView.class);
    fullDuijiangBtn = fullDuijiangBtnView;
    fullDuijiangBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.talkAction();
      }
    });
    target.cameraFullScreenTakePhoto = Utils.findRequiredViewAsType(source, R.id.camera_full_screen_take_photo, "field 'cameraFullScreenTakePhoto'", ImageView.class);
    target.cameraFullScreenLuxiang = Utils.findRequiredViewAsType(source, R.id.camera_full_screen_luxiang, "field 'cameraFullScreenLuxiang'", ImageView.class);
    target.cameraFullScreenTimer = Utils.findRequiredViewAsType(source, R.id.camera_full_screen_timer, "field 'cameraFullScreenTimer'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    // This view and video_action_play2 both call switchPlay with no argument, so any difference in
    // behavior must come from the activity's own state.
    View playBtnView = Utils.findRequiredView(source, R.id.video_action_play, "field 'videoActionPlay' and method 'switchPlay'");
    target.videoActionPlay = Utils.castView(playBtnView, R.id.video_action_play, "field 'videoActionPlay'", ImageView.class);
    playBtn = playBtnView;
    playBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchPlay();
      }
    });
    View play2BtnView = Utils.findRequiredView(source, R.id.video_action_play2, "field 'videoActionPlay2' and method 'switchPlay'");
    target.videoActionPlay2 = Utils.castView(play2BtnView, R.id.video_action_play2, "field 'videoActionPlay2'", ImageView.class);
    playBtn2 = play2BtnView;
    play2BtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchPlay();
      }
    });
    // findRequiredViewAsType also checks the found view against SteerView, so the layout must use
    // that class, or a subclass, for this ID.
    target.steerViewFullScreen = Utils.findRequiredViewAsType(source, R.id.steerViewFullScreen, "field 'steerViewFullScreen'", SteerView.class);
    target.mFocusLL = Utils.findRequiredViewAsType(source, R.id.change_focus_ll, "field 'mFocusLL'", LinearLayout.class);
    target.mNearIV = Utils.findRequiredViewAsType(source, R.id.focus_near_iv, "field 'mNearIV'", ImageView.class);
    target.mFarIV = Utils.findRequiredViewAsType(source, R.id.focus_far_iv, "field 'mFarIV'", ImageView.class);
    target.mContainerFL = Utils.findRequiredViewAsType(source, R.id.video_container_fl, "field 'mContainerFL'", FrameLayout.class);
    target.mWindowRoot = Utils.findRequiredViewAsType(source, R.id.video_window_parent, "field 'mWindowRoot'", RelativeLayout.class);
    // From here on a single local is reused for views bound only to a method; each is saved to its
    // own binder field before the variable is overwritten.
    View view = Utils.findRequiredView(source, R.id.backview, "method 'goback'");
    backBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goback();
      }
    });
    // Both the hl and hl2 views trigger hlAction.
    view = Utils.findRequiredView(source, R.id.video_action_hl, "method 'hlAction'");
    hlBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hlAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_action_hl2, "method 'hlAction'");
    hl2Btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hlAction();
      }
    });
    // The fullscreen button here and camera_full_screen_quit below call the same fullscreen method
    // with no argument.
    view = Utils.findRequiredView(source, R.id.video_action_fullscreen, "method 'fullscreen'");
    fullscreenBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fullscreen();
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
    view = Utils.findRequiredView(source, R.id.duijiang_layout, "method 'talkAction'");
    duijiangLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.talkAction();
      }
    });
    // Tapping the record layout calls cloudStorageAction, not a recording method.
    view = Utils.findRequiredView(source, R.id.video_record_layout, "method 'cloudStorageAction'");
    recordLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cloudStorageAction();
      }
    });
    Context context = source.getContext();
    // The three record-state drawables are loaded once here and kept on the activity; unbind does
    // not clear them.
    target.recordNormalDrawable = ContextCompat.getDrawable(context, R.mipmap.big_video);
    target.recordNormalDrawable2 = ContextCompat.getDrawable(context, R.mipmap.big_video2);
    target.recordPressedDrawable = ContextCompat.getDrawable(context, R.mipmap.big_video_on);
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes any later unbind call hit the
    // exception instead of repeating the cleanup.
    DeviceNewPlayActivy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the activity's view fields keeps it from holding the view tree after unbinding;
    // code that touches these fields afterwards will see null.
    target.navTitleBar = null;
    target.titleView = null;
    target.playCameraView = null;
    target.talkView = null;
    target.recordView = null;
    target.photoView = null;
    target.audioView = null;
    target.audioView2 = null;
    target.djImageView = null;
    target.videoTipView = null;
    target.mTipRL = null;
    target.recordTimeView = null;
    target.fullActionBar = null;
    target.cameraFullScreenSetting = null;
    target.cameraFullScreenDuijiang = null;
    target.cameraFullScreenTakePhoto = null;
    target.cameraFullScreenLuxiang = null;
    target.cameraFullScreenTimer = null;
    target.progress = null;
    target.rlProgress = null;
    target.videoActionPlay = null;
    target.videoActionPlay2 = null;
    target.steerViewFullScreen = null;
    target.mFocusLL = null;
    target.mNearIV = null;
    target.mFarIV = null;
    target.mContainerFL = null;
    target.mWindowRoot = null;

    // Detaching each listener breaks the link from the views back to the activity that the
    // anonymous listener classes hold. These fields are non-null here because the constructor
    // either set all of them or threw.
    photoBtn.setOnClickListener(null);
    photoBtn = null;
    audioBtn.setOnClickListener(null);
    audioBtn = null;
    audioBtn2.setOnClickListener(null);
    audioBtn2 = null;
    tipBtn.setOnClickListener(null);
    tipBtn = null;
    fullSettingBtn.setOnClickListener(null);
    fullSettingBtn = null;
    fullDuijiangBtn.setOnClickListener(null);
    fullDuijiangBtn = null;
    playBtn.setOnClickListener(null);
    playBtn = null;
    playBtn2.setOnClickListener(null);
    playBtn2 = null;
    backBtn.setOnClickListener(null);
    backBtn = null;
    hlBtn.setOnClickListener(null);
    hlBtn = null;
    hl2Btn.setOnClickListener(null);
    hl2Btn = null;
    fullscreenBtn.setOnClickListener(null);
    fullscreenBtn = null;
    fullQuitBtn.setOnClickListener(null);
    fullQuitBtn = null;
    duijiangLayout.setOnClickListener(null);
    duijiangLayout = null;
    recordLayout.setOnClickListener(null);
    recordLayout = null;
  }
}
