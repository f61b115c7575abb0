/*
 * Binds 21 views of DeviceVideoCallPlayActivity to its fields and routes taps on 10 views to its
 * handler methods. The constructor looks up each view under the given root and fails with the
 * quoted description if one is absent or has the wrong type. unbind() nulls the same fields,
 * detaches every listener and can run only once. The activity's field and method names must match
 * these assignments and calls.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.ScaleMoveTextureView;
import com.rensatec.smartvision.Util.SteerView;

public class DeviceVideoCallPlayActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind() can clear the activity's fields; it is null after unbinding.
   */
  private DeviceVideoCallPlayActivity target;

  /**
   * The clickable views are kept only so unbind() can remove their listeners. Their ids differ
   * from the iv_ image fields, so taps are handled on different views from the ones bound as
   * fields.
   */
  private View backView;
  private View deviceSoundView;
  private View cameraQualityView;
  private View callScreenshotView;
  private View cameraPtzControlView;
  private View reconnectView;
  private View speakerOnView;
  private View cameraOnView;
  private View callOverturnView;
  private View hangUpView;

  /**
   * Roots the lookup at the decor view, so the layout must be set before this runs.
   */
  public DeviceVideoCallPlayActivity_ViewBinding(DeviceVideoCallPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceVideoCallPlayActivity_ViewBinding(final DeviceVideoCallPlayActivity target,
                                                 View source) {
    this.target = target;

    View view;
    // These are typed lookups only. No bound field here is also a click target, unlike
    // update_device in the version screen.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleView'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    target.camera_video_view_Rl = Utils.findRequiredViewAsType(source, R.id.camera_video_view_Rl, "field 'camera_video_view_Rl'", RelativeLayout.class);
    // The field mWindowRoot is filled from R.id.video_window1, and that view must be a
    // ScaleMoveTextureView.
    target.mWindowRoot = Utils.findRequiredViewAsType(source, R.id.video_window1, "field 'mWindowRoot'", ScaleMoveTextureView.class);
    target.rl_device_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_device_toolbar, "field 'rl_device_toolbar'", RelativeLayout.class);
    target.rl_call_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_call_toolbar, "field 'rl_call_toolbar'", RelativeLayout.class);
    target.tv_camera_quality = Utils.findRequiredViewAsType(source, R.id.tv_camera_quality, "field 'tv_camera_quality'", TextView.class);
    target.nav_title_bar = Utils.findRequiredViewAsType(source, R.id.nav_title_bar, "field 'nav_title_bar'", RelativeLayout.class);
    target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
    // steerView and steerView_full are two separate SteerView lookups. Both must exist in the
    // layout, because every lookup here is required.
    target.steerView = Utils.findRequiredViewAsType(source, R.id.steerView, "field 'steerView'", SteerView.class);
    target.steerView_full = Utils.findRequiredViewAsType(source, R.id.steerView_full, "field 'steerView_full'", SteerView.class);
    target.iv_virgin = Utils.findRequiredViewAsType(source, R.id.iv_virgin, "field 'iv_virgin'", ImageView.class);
    target.iv_virgin_full = Utils.findRequiredViewAsType(source, R.id.iv_virgin_full, "field 'iv_virgin_full'", ImageView.class);
    target.rl_YuntaiView = Utils.findRequiredViewAsType(source, R.id.rl_YuntaiView, "field 'rl_YuntaiView'", RelativeLayout.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.iv_camera_on = Utils.findRequiredViewAsType(source, R.id.iv_camera_on, "field 'iv_camera_on'", ImageView.class);
    target.iv_speaker_on = Utils.findRequiredViewAsType(source, R.id.iv_speaker_on, "field 'iv_speaker_on'", ImageView.class);
    target.rl_vioce_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_vioce_toolbar, "field 'rl_vioce_toolbar'", RelativeLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.iv_camera_ptz_control = Utils.findRequiredViewAsType(source, R.id.iv_camera_ptz_control, "field 'iv_camera_ptz_control'", ImageView.class);
    // Each handler is wrapped in a DebouncingOnClickListener, which drops a repeat tap that
    // arrives before the previous one has been handled, and then calls a no-argument method on the
    // activity.
    view = Utils.findRequiredView(source, R.id.backview, "method 'goback'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goback();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_sound, "method 'device_sound'");
    deviceSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device_sound();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_camera_quality, "method 'camera_quality'");
    cameraQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_quality();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_call_screenshot, "method 'call_screenshot'");
    callScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call_screenshot();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_camera_ptz_control, "method 'camera_ptz_control'");
    cameraPtzControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_ptz_control();
      }
    });
    // Reconnect() is triggered by the view R.id.tv_content. The id and method names do not match,
    // so search by id when changing either one.
    view = Utils.findRequiredView(source, R.id.tv_content, "method 'Reconnect'");
    reconnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Reconnect();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_speaker_on, "method 'speaker_on'");
    speakerOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speaker_on();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_camera_on, "method 'camera_on'");
    cameraOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_on();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_call_overturn, "method 'call_overturn'");
    callOverturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call_overturn();
      }
    });
    // hang_up() is wired to iv_hang_up, which, unlike the other call controls' images, is not
    // bound as a field.
    view = Utils.findRequiredView(source, R.id.iv_hang_up, "method 'hang_up'");
    hangUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hang_up();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceVideoCallPlayActivity target = this.target;
    // Calling unbind() twice throws, because target is set to null first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the activity no longer holds these views, and any code that reads these
    // fields afterwards sees null.
    target.titleView = null;
    target.progress = null;
    target.rlProgress = null;
    target.camera_video_view_Rl = null;
    target.mWindowRoot = null;
    target.rl_device_toolbar = null;
    target.rl_call_toolbar = null;
    target.tv_camera_quality = null;
    target.nav_title_bar = null;
    target.rl_toolbar = null;
    target.steerView = null;
    target.steerView_full = null;
    target.iv_virgin = null;
    target.iv_virgin_full = null;
    target.rl_YuntaiView = null;
    target.rl_content = null;
    target.iv_camera_on = null;
    target.iv_speaker_on = null;
    target.rl_vioce_toolbar = null;
    target.seekBar = null;
    target.iv_camera_ptz_control = null;

    // Listeners are detached in the same order they were set, and each stored reference is then
    // dropped.
    backView.setOnClickListener(null);
    backView = null;
    deviceSoundView.setOnClickListener(null);
    deviceSoundView = null;
    cameraQualityView.setOnClickListener(null);
    cameraQualityView = null;
    callScreenshotView.setOnClickListener(null);
    callScreenshotView = null;
    cameraPtzControlView.setOnClickListener(null);
    cameraPtzControlView = null;
    reconnectView.setOnClickListener(null);
    reconnectView = null;
    speakerOnView.setOnClickListener(null);
    speakerOnView = null;
    cameraOnView.setOnClickListener(null);
    cameraOnView = null;
    callOverturnView.setOnClickListener(null);
    callOverturnView = null;
    hangUpView.setOnClickListener(null);
    hangUpView = null;
  }
}
