/*
 * Looks up the views of the activity's layout by id, stores them in the activity's fields, routes
 * taps on fifteen views to activity methods and loads nine drawables into activity fields. The
 * constructor does all of this in one pass over the given root view, so every id it asks for must
 * exist in that hierarchy when it runs. Each view that gets a listener is also kept in a field of
 * this object, and unbind later uses that field to detach the listener and drop the reference.
 * unbind clears the activity's view fields and this object's target together, and a second call
 * throws.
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

/**
 * Holds the activity being bound and one reference per clickable view, so the listeners can be
 * removed later even when the activity has no field for that view.
 */
public class DeviceGunballRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private DeviceGunballRecordActivity target;

  /**
   * Each ...ViewBound field keeps the raw View that received a click listener. backview,
   * camera_full_screen_quit and the two date arrows have no activity field at all, so unbind can
   * reach them only through these fields.
   */
  private View cameraFullScreenTakePhotoViewBound;

  private View errorTextViewBound;

  private View rlVideoSurfaceViewBound;

  private View rlVideoSurfaceViewSmallBound;

  private View videoActionPlay2ViewBound;

  private View videoPlayActionViewBound;

  private View videoActionMuteViewBound;

  private View videoActionMute2ViewBound;

  private View videoActionTakephotoViewBound;

  private View videoActionFullscreenViewBound;

  private View videoDateTextViewBound;

  private View backViewBound;

  private View cameraFullScreenQuitViewBound;

  private View videoDateLeftViewBound;

  private View videoDateRightViewBound;

  /**
   * Uses the window's decor view as the search root, so the whole activity hierarchy is searched;
   * the content view therefore has to be set before this is constructed.
   */
  public DeviceGunballRecordActivity_ViewBinding(DeviceGunballRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails if the id is absent from source, and the quoted description names
   * the field or method involved. A view that has both a field and a click method is fetched once
   * as a plain View, cast for the field, stored for unbind and then given a listener.
   */
  public DeviceGunballRecordActivity_ViewBinding(final DeviceGunballRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // No click method is tied to frame_inner, so it is only cast and stored, and no bound
    // reference is kept here.
    target.frameInner = Utils.findRequiredViewAsType(source, R.id.frame_inner, "field 'frameInner'", EventRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.camera_full_screen_take_photo, "field 'cameraFullScreenTakePhoto' and method 'takePhoto'");
    target.cameraFullScreenTakePhoto = Utils.castView(view, R.id.camera_full_screen_take_photo, "field 'cameraFullScreenTakePhoto'", ImageView.class);
    cameraFullScreenTakePhotoViewBound = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a quick double-tap does not
    // run takePhoto twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // takePhoto is also the handler of video_action_takephoto, so the full-screen button and
        // the normal toolbar button share one capture path.
        target.takePhoto();
      }
    });
    target.llFullScreen = Utils.findRequiredViewAsType(source, R.id.ll_full_screen, "field 'llFullScreen'", LinearLayout.class);
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.donutProgress, "field 'donutProgress'", DonutProgress.class);
    target.donutProgressRoot = Utils.findRequiredViewAsType(source, R.id.donutProgressRoot, "field 'donutProgressRoot'", LinearLayout.class);
    // Tapping the error text calls retryOpenCamera, so the error message also acts as the retry
    // control.
    view = Utils.findRequiredView(source, R.id.errorText, "field 'errorText' and method 'retryOpenCamera'");
    target.errorText = Utils.castView(view, R.id.errorText, "field 'errorText'", TextView.class);
    errorTextViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryOpenCamera();
      }
    });
    // The large and small video containers call separate methods, camera_video_view_Rl and
    // camera_video_view_Rl_small, so the activity can tell which of the two surfaces was tapped.
    view = Utils.findRequiredView(source, R.id.rl_video_surfaceView, "field 'rl_video_surfaceView' and method 'camera_video_view_Rl'");
    target.rl_video_surfaceView = Utils.castView(view, R.id.rl_video_surfaceView, "field 'rl_video_surfaceView'", RelativeLayout.class);
    rlVideoSurfaceViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_video_view_Rl();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_surfaceView_small, "field 'rl_video_surfaceView_small' and method 'camera_video_view_Rl_small'");
    target.rl_video_surfaceView_small = Utils.castView(view, R.id.rl_video_surfaceView_small, "field 'rl_video_surfaceView_small'", RelativeLayout.class);
    rlVideoSurfaceViewSmallBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_video_view_Rl_small();
      }
    });
    // The two texture views get no listener here; only their containers above receive taps.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", ScaleMoveTextureView.class);
    target.surfaceView_small = Utils.findRequiredViewAsType(source, R.id.surfaceView_small, "field 'surfaceView_small'", ScaleMoveTextureView.class);
    target.rl_video_view = Utils.findRequiredViewAsType(source, R.id.rl_video_view, "field 'rl_video_view'", RelativeLayout.class);
    // nav_title_bar is bound as a plain View with no cast, so any view type in the layout
    // satisfies this field; the same holds for cloud_action_tab, video_search_nodata and
    // video_list further down.
    target.navTitleBar = Utils.findRequiredView(source, R.id.nav_title_bar, "field 'navTitleBar'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleView'", TextView.class);
    // video_action_play2 and video_play_action both call playAction but land in separate fields,
    // playImageView1 and playImageView.
    view = Utils.findRequiredView(source, R.id.video_action_play2, "field 'playImageView1' and method 'playAction'");
    target.playImageView1 = Utils.castView(view, R.id.video_action_play2, "field 'playImageView1'", ImageView.class);
    videoActionPlay2ViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_play_action, "field 'playImageView' and method 'playAction'");
    target.playImageView = Utils.castView(view, R.id.video_play_action, "field 'playImageView'", ImageView.class);
    videoPlayActionViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAction();
      }
    });
    // Likewise, the two mute buttons both run audioAction but are stored separately as
    // audioImageView and audioImageView2.
    view = Utils.findRequiredView(source, R.id.video_action_mute, "field 'audioImageView' and method 'audioAction'");
    target.audioImageView = Utils.castView(view, R.id.video_action_mute, "field 'audioImageView'", ImageView.class);
    videoActionMuteViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_action_mute2, "field 'audioImageView2' and method 'audioAction'");
    target.audioImageView2 = Utils.castView(view, R.id.video_action_mute2, "field 'audioImageView2'", ImageView.class);
    videoActionMute2ViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_action_takephoto, "field 'takePhotoImageView' and method 'takePhoto'");
    target.takePhotoImageView = Utils.castView(view, R.id.video_action_takephoto, "field 'takePhotoImageView'", ImageView.class);
    videoActionTakephotoViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    // fullscreen is also wired to camera_full_screen_quit further down, so one method serves both
    // the enter button and the quit button.
    view = Utils.findRequiredView(source, R.id.video_action_fullscreen, "field 'video_action_fullscreen' and method 'fullscreen'");
    target.video_action_fullscreen = Utils.castView(view, R.id.video_action_fullscreen, "field 'video_action_fullscreen'", ImageView.class);
    videoActionFullscreenViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fullscreen();
      }
    });
    target.circularProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'circularProgressView'", RelativeLayout.class);
    // The date text opens datePicker, while video_date_left and video_date_right below call
    // searchPreDateVideo and searchNextDateVideo.
    view = Utils.findRequiredView(source, R.id.video_date_text, "field 'videoDateText' and method 'datePicker'");
    target.videoDateText = Utils.castView(view, R.id.video_date_text, "field 'videoDateText'", TextView.class);
    videoDateTextViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datePicker();
      }
    });
    target.bottomActionTab = Utils.findRequiredView(source, R.id.cloud_action_tab, "field 'bottomActionTab'");
    target.searchNodata = Utils.findRequiredView(source, R.id.video_search_nodata, "field 'searchNodata'");
    target.videoListView = Utils.findRequiredView(source, R.id.video_list, "field 'videoListView'");
    // backview has no activity field, only a method, so the description mentions just goback and
    // the view is kept only in backViewBound.
    view = Utils.findRequiredView(source, R.id.backview, "method 'goback'");
    backViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goback();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_full_screen_quit, "method 'fullscreen'");
    cameraFullScreenQuitViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fullscreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_date_left, "method 'searchPreDateVideo'");
    videoDateLeftViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchPreDateVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_date_right, "method 'searchNextDateVideo'");
    videoDateRightViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchNextDateVideo();
      }
    });
    // Drawables are resolved once, during binding, from the source view's context through
    // ContextCompat. The s_ and big_ resources go to separate fields, for example
    // recordPlayDrawable and recordPlayDrawable1, and unbind does not clear any of them.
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
    DeviceGunballRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameInner = null;
    target.cameraFullScreenTakePhoto = null;
    target.llFullScreen = null;
    target.donutProgress = null;
    target.donutProgressRoot = null;
    target.errorText = null;
    target.rl_video_surfaceView = null;
    target.rl_video_surfaceView_small = null;
    target.surfaceView = null;
    target.surfaceView_small = null;
    target.rl_video_view = null;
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

    // Each anonymous listener captured the final target, so removing it keeps a view that outlives
    // the binding from holding the activity reachable.
    cameraFullScreenTakePhotoViewBound.setOnClickListener(null);
    cameraFullScreenTakePhotoViewBound = null;
    errorTextViewBound.setOnClickListener(null);
    errorTextViewBound = null;
    rlVideoSurfaceViewBound.setOnClickListener(null);
    rlVideoSurfaceViewBound = null;
    rlVideoSurfaceViewSmallBound.setOnClickListener(null);
    rlVideoSurfaceViewSmallBound = null;
    videoActionPlay2ViewBound.setOnClickListener(null);
    videoActionPlay2ViewBound = null;
    videoPlayActionViewBound.setOnClickListener(null);
    videoPlayActionViewBound = null;
    videoActionMuteViewBound.setOnClickListener(null);
    videoActionMuteViewBound = null;
    videoActionMute2ViewBound.setOnClickListener(null);
    videoActionMute2ViewBound = null;
    videoActionTakephotoViewBound.setOnClickListener(null);
    videoActionTakephotoViewBound = null;
    videoActionFullscreenViewBound.setOnClickListener(null);
    videoActionFullscreenViewBound = null;
    videoDateTextViewBound.setOnClickListener(null);
    videoDateTextViewBound = null;
    backViewBound.setOnClickListener(null);
    backViewBound = null;
    cameraFullScreenQuitViewBound.setOnClickListener(null);
    cameraFullScreenQuitViewBound = null;
    videoDateLeftViewBound.setOnClickListener(null);
    videoDateLeftViewBound = null;
    videoDateRightViewBound.setOnClickListener(null);
    videoDateRightViewBound = null;
  }
}
