/*
 * Connects the cloud-storage event screen's views to fields on the activity and routes taps to its
 * methods, in the form ButterKnife bindings take. The constructor looks up each view by resource
 * id and casts it where the field needs a type. It attaches a debouncing click listener that calls
 * playAction, audioAction, fullscreen, reduceDate or increaseDate. Each clicked view is also kept
 * in a private field so unbind can later detach its listener. unbind may run only once; it nulls
 * the activity's view fields and clears every stored listener.
 */
package com.rensatec.smartvision.Acctivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvivo.cloudstoragelibrary.View.ScaleIjkVideoView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.rensatec.smartvision.R;

public class NewEventCloudStorageActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; set to null by unbind, which is how a repeated unbind call is
   * detected.
   */
  private NewEventCloudStorageActivity target;

  /**
   * This field and the seven like it each hold one clickable view only so that unbind can remove
   * its listener afterwards.
   */
  private View view2131362121;

  private View view2131362123;

  private View view2131362077;

  private View view2131362079;

  private View view2131361958;

  private View view2131365137;

  private View view2131365138;

  private View view2131362118;

  /**
   * Binds against the activity's window decor view, so the content view must already be set or the
   * required lookups below fail.
   */
  public NewEventCloudStorageActivity_ViewBinding(NewEventCloudStorageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewEventCloudStorageActivity_ViewBinding(final NewEventCloudStorageActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent under source; the quoted text names the
    // field or method for that error message.
    target.videoWindow = Utils.findRequiredView(source, R.id.video_window, "field 'videoWindow'");
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_window2, "field 'videoView'", ScaleIjkVideoView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rv_record_list = Utils.findRequiredViewAsType(source, R.id.rv_record_list, "field 'rv_record_list'", RecyclerView.class);
    target.tv_empty_hit = Utils.findRequiredViewAsType(source, R.id.tv_empty_hit, "field 'tv_empty_hit'", TextView.class);
    // Both play buttons (this and video_action_play2) call playAction, and both mute buttons call
    // audioAction, so either copy of a control behaves the same.
    view = Utils.findRequiredView(source, R.id.video_action_play, "field 'video_action_play' and method 'playAction'");
    target.video_action_play = Utils.castView(view, R.id.video_action_play, "field 'video_action_play'", ImageView.class);
    view2131362121 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a quick double tap triggers playAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_action_play2, "field 'video_action_play2' and method 'playAction'");
    target.video_action_play2 = Utils.castView(view, R.id.video_action_play2, "field 'video_action_play2'", ImageView.class);
    view2131362123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_action_mute, "field 'video_action_mute' and method 'audioAction'");
    target.video_action_mute = Utils.castView(view, R.id.video_action_mute, "field 'video_action_mute'", ImageView.class);
    view2131362077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_action_mute2, "field 'video_action_mute2' and method 'audioAction'");
    target.video_action_mute2 = Utils.castView(view, R.id.video_action_mute2, "field 'video_action_mute2'", ImageView.class);
    view2131362079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioAction();
      }
    });
    target.ll_full_screen = Utils.findRequiredViewAsType(source, R.id.ll_full_screen, "field 'll_full_screen'", LinearLayout.class);
    target.video_action_bar = Utils.findRequiredView(source, R.id.video_action_bar, "field 'video_action_bar'");
    // The quit button is bound as a plain View with no cast, and it shares fullscreen with the
    // fullscreen button bound last.
    view = Utils.findRequiredView(source, R.id.camera_full_screen_quit, "field 'camera_full_screen_quit' and method 'fullscreen'");
    target.camera_full_screen_quit = view;
    view2131361958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fullscreen();
      }
    });
    target.progress_view = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progress_view'", RelativeLayout.class);
    target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", SeekBar.class);
    target.sb_progress_big = Utils.findRequiredViewAsType(source, R.id.sb_progress_big, "field 'sb_progress_big'", SeekBar.class);
    target.tv_video_date = Utils.findRequiredViewAsType(source, R.id.tv_video_date, "field 'tv_video_date'", TextView.class);
    // The left and right date arrows step the shown date through reduceDate and increaseDate.
    view = Utils.findRequiredView(source, R.id.iv_video_date_left, "field 'iv_video_date_left' and method 'reduceDate'");
    target.iv_video_date_left = Utils.castView(view, R.id.iv_video_date_left, "field 'iv_video_date_left'", ImageView.class);
    view2131365137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reduceDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_date_right, "field 'iv_video_date_right' and method 'increaseDate'");
    target.iv_video_date_right = Utils.castView(view, R.id.iv_video_date_right, "field 'iv_video_date_right'", ImageView.class);
    view2131365138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.increaseDate();
      }
    });
    // This view is only listened to; the activity gets no field for it, so unbind only clears its
    // listener.
    view = Utils.findRequiredView(source, R.id.video_action_fullscreen, "method 'fullscreen'");
    view2131362118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fullscreen();
      }
    });
  }

  @Override
  public void unbind() {
    NewEventCloudStorageActivity target = this.target;
    // A second unbind fails here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view hierarchy.
    target.videoWindow = null;
    target.videoView = null;
    target.smartRefreshLayout = null;
    target.rv_record_list = null;
    target.tv_empty_hit = null;
    target.video_action_play = null;
    target.video_action_play2 = null;
    target.video_action_mute = null;
    target.video_action_mute2 = null;
    target.ll_full_screen = null;
    target.video_action_bar = null;
    target.camera_full_screen_quit = null;
    target.progress_view = null;
    target.sb_progress = null;
    target.sb_progress_big = null;
    target.tv_video_date = null;
    target.iv_video_date_left = null;
    target.iv_video_date_right = null;

    // Removing each listener drops the reference from the view back to the activity held by the
    // anonymous listener.
    view2131362121.setOnClickListener(null);
    view2131362121 = null;
    view2131362123.setOnClickListener(null);
    view2131362123 = null;
    view2131362077.setOnClickListener(null);
    view2131362077 = null;
    view2131362079.setOnClickListener(null);
    view2131362079 = null;
    view2131361958.setOnClickListener(null);
    view2131361958 = null;
    view2131365137.setOnClickListener(null);
    view2131365137 = null;
    view2131365138.setOnClickListener(null);
    view2131365138 = null;
    view2131362118.setOnClickListener(null);
    view2131362118 = null;
  }
}
