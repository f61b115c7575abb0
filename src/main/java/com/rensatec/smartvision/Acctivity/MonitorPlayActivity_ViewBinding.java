/*
 * Binds the views of the four-window monitor playback screen to fields of MonitorPlayActivity and
 * wires their clicks to its methods. The two-argument constructor looks up each view by ID under a
 * root view, writes the typed view into the activity field, and for clickable views installs a
 * debouncing listener that calls the matching activity method. The one-argument constructor uses
 * the activity window's decor view as that root. Each clickable view is also kept in a private
 * field so unbind() can detach its listener later. unbind() may run once, after construction; it
 * clears the activity fields and the listeners.
 */
package com.rensatec.smartvision.Acctivity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class MonitorPlayActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set by the constructor and set to null by unbind(),
   * which uses that null as its already-unbound marker.
   */
  private MonitorPlayActivity target;

  /**
   * Each of the fifteen View fields below holds one clicked view so unbind() can remove its
   * listener. For the back, ly_ slot, cancel and OK views, this object holds the only reference
   * the binding keeps; the activity gets none.
   */
  private View viewWindowOne;

  private View viewWindowSmallOne;

  private View viewWindowTwo;

  private View viewWindowSmallTwo;

  private View viewWindowThree;

  private View viewWindowSmallThree;

  private View viewWindowFour;

  private View viewWindowSmallFour;

  private View viewBack;

  private View viewLyOne;

  private View viewLyTwo;

  private View viewLyThree;

  private View viewLyFour;

  private View viewCancel;

  private View viewOk;

  /**
   * Binds against the whole window, so every ID must be found somewhere in the activity's inflated
   * layout. Call only after setContentView, or the required lookups throw.
   */
  public MonitorPlayActivity_ViewBinding(MonitorPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing ID or a view of the wrong class aborts construction with
   * an exception whose message uses the quoted field and method description. Fields bound before
   * the failure stay set on the activity.
   */
  public MonitorPlayActivity_ViewBinding(final MonitorPlayActivity target, View source) {
    this.target = target;

    View view;
    // The list and its container are plain field bindings with no listener, so they need no entry
    // in the private View fields.
    target.list_select_device = Utils.findRequiredViewAsType(source, R.id.list_select_device, "field 'list_select_device'", ListView.class);
    target.ly_device_list = Utils.findRequiredViewAsType(source, R.id.ly_device_list, "field 'ly_device_list'", RelativeLayout.class);
    // The resource names mix case (rl_progress_One but rl_progress_two) and must match the layout
    // IDs exactly; the field names follow their own pattern.
    target.rlProgress_One = Utils.findRequiredViewAsType(source, R.id.rl_progress_One, "field 'rlProgress_One'", RelativeLayout.class);
    target.rlProgress_Two = Utils.findRequiredViewAsType(source, R.id.rl_progress_two, "field 'rlProgress_Two'", RelativeLayout.class);
    target.rlProgress_Three = Utils.findRequiredViewAsType(source, R.id.rl_progress_three, "field 'rlProgress_Three'", RelativeLayout.class);
    target.rlProgress_Four = Utils.findRequiredViewAsType(source, R.id.rl_progress_four, "field 'rlProgress_Four'", RelativeLayout.class);
    target.rl_title_One = Utils.findRequiredViewAsType(source, R.id.rl_title_One, "field 'rl_title_One'", RelativeLayout.class);
    target.tv_title_One = Utils.findRequiredViewAsType(source, R.id.tv_title_One, "field 'tv_title_One'", TextView.class);
    target.rl_title_Two = Utils.findRequiredViewAsType(source, R.id.rl_title_Two, "field 'rl_title_Two'", RelativeLayout.class);
    target.tv_title_Two = Utils.findRequiredViewAsType(source, R.id.tv_title_Two, "field 'tv_title_Two'", TextView.class);
    target.rl_title_Three = Utils.findRequiredViewAsType(source, R.id.rl_title_Three, "field 'rl_title_Three'", RelativeLayout.class);
    target.tv_title_Three = Utils.findRequiredViewAsType(source, R.id.tv_title_Three, "field 'tv_title_Three'", TextView.class);
    target.rl_title_Four = Utils.findRequiredViewAsType(source, R.id.rl_title_Four, "field 'rl_title_Four'", RelativeLayout.class);
    target.tv_title_Four = Utils.findRequiredViewAsType(source, R.id.tv_title_Four, "field 'tv_title_Four'", TextView.class);
    // For a view that is both a field and a click target, the view is found once as a plain View
    // and cast to RelativeLayout for the field. The same View is then stored for unbinding and
    // given its listener.
    view = Utils.findRequiredView(source, R.id.camera_zt_playvideo_view_one, "field 'mWindowRoot_one' and method 'playvideo_view_one'");
    target.mWindowRoot_one = Utils.castView(view, R.id.camera_zt_playvideo_view_one, "field 'mWindowRoot_one'", RelativeLayout.class);
    viewWindowOne = view;
    // Butter Knife's debouncing listener drops a click that arrives before the re-enable step
    // queued by the previous click has run. That flag is shared by every such listener, so two
    // quick taps, even on different views, can produce a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playvideo_view_one();
      }
    });
    // The small and large windows share a target method, so a tap on either calls
    // playvideo_view_one(). Windows two to four follow the same large-and-small pairing.
    view = Utils.findRequiredView(source, R.id.camera_zt_playvideo_view_small_one, "field 'mWindowRoot_small_one' and method 'playvideo_view_one'");
    target.mWindowRoot_small_one = Utils.castView(view, R.id.camera_zt_playvideo_view_small_one, "field 'mWindowRoot_small_one'", RelativeLayout.class);
    viewWindowSmallOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playvideo_view_one();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_zt_playvideo_view_two, "field 'mWindowRoot_two' and method 'playvideo_view_two'");
    target.mWindowRoot_two = Utils.castView(view, R.id.camera_zt_playvideo_view_two, "field 'mWindowRoot_two'", RelativeLayout.class);
    viewWindowTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playvideo_view_two();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_zt_playvideo_view_small_two, "field 'mWindowRoot_small_two' and method 'playvideo_view_two'");
    target.mWindowRoot_small_two = Utils.castView(view, R.id.camera_zt_playvideo_view_small_two, "field 'mWindowRoot_small_two'", RelativeLayout.class);
    viewWindowSmallTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playvideo_view_two();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_zt_playvideo_view_three, "field 'mWindowRoot_three' and method 'playvideo_view_three'");
    target.mWindowRoot_three = Utils.castView(view, R.id.camera_zt_playvideo_view_three, "field 'mWindowRoot_three'", RelativeLayout.class);
    viewWindowThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playvideo_view_three();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_zt_playvideo_view_small_three, "field 'mWindowRoot_small_three' and method 'playvideo_view_three'");
    target.mWindowRoot_small_three = Utils.castView(view, R.id.camera_zt_playvideo_view_small_three, "field 'mWindowRoot_small_three'", RelativeLayout.class);
    viewWindowSmallThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playvideo_view_three();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_zt_playvideo_view_four, "field 'mWindowRoot_four' and method 'playvideo_view_four'");
    target.mWindowRoot_four = Utils.castView(view, R.id.camera_zt_playvideo_view_four, "field 'mWindowRoot_four'", RelativeLayout.class);
    viewWindowFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playvideo_view_four();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_zt_playvideo_view_small_four, "field 'mWindowRoot_small_four' and method 'playvideo_view_four'");
    target.mWindowRoot_small_four = Utils.castView(view, R.id.camera_zt_playvideo_view_small_four, "field 'mWindowRoot_small_four'", RelativeLayout.class);
    viewWindowSmallFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playvideo_view_four();
      }
    });
    // rl_width_height is a field binding only, with no click handler.
    target.rl_width_height = Utils.findRequiredViewAsType(source, R.id.rl_width_height, "field 'rl_width_height'", RelativeLayout.class);
    // Back, the four ly_ slots, cancel and OK are method-only bindings. The view is not written to
    // the activity, only kept here for unbind().
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // All four ly_ views call the same select_device() with no argument, so the call itself does
    // not tell the activity which slot was tapped.
    view = Utils.findRequiredView(source, R.id.ly_one, "method 'select_device'");
    viewLyOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select_device();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_two, "method 'select_device'");
    viewLyTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select_device();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_three, "method 'select_device'");
    viewLyThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select_device();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_four, "method 'select_device'");
    viewLyFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select_device();
      }
    });
    // tv_cancel and tv_ok forward to activity methods of the same names.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'tv_cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'tv_ok'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_ok();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the check and the clearing refer to
    // the same object. A second unbind() finds null and throws IllegalStateException.
    MonitorPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 23 activity fields set in the constructor, so the activity must not touch these
    // views after unbind().
    target.list_select_device = null;
    target.ly_device_list = null;
    target.rlProgress_One = null;
    target.rlProgress_Two = null;
    target.rlProgress_Three = null;
    target.rlProgress_Four = null;
    target.rl_title_One = null;
    target.tv_title_One = null;
    target.rl_title_Two = null;
    target.tv_title_Two = null;
    target.rl_title_Three = null;
    target.tv_title_Three = null;
    target.rl_title_Four = null;
    target.tv_title_Four = null;
    target.mWindowRoot_one = null;
    target.mWindowRoot_small_one = null;
    target.mWindowRoot_two = null;
    target.mWindowRoot_small_two = null;
    target.mWindowRoot_three = null;
    target.mWindowRoot_small_three = null;
    target.mWindowRoot_four = null;
    target.mWindowRoot_small_four = null;
    target.rl_width_height = null;

    // Each stored view loses its click listener before the reference is dropped. Those listeners
    // hold the activity, so removing them stops the views from keeping it reachable.
    viewWindowOne.setOnClickListener(null);
    viewWindowOne = null;
    viewWindowSmallOne.setOnClickListener(null);
    viewWindowSmallOne = null;
    viewWindowTwo.setOnClickListener(null);
    viewWindowTwo = null;
    viewWindowSmallTwo.setOnClickListener(null);
    viewWindowSmallTwo = null;
    viewWindowThree.setOnClickListener(null);
    viewWindowThree = null;
    viewWindowSmallThree.setOnClickListener(null);
    viewWindowSmallThree = null;
    viewWindowFour.setOnClickListener(null);
    viewWindowFour = null;
    viewWindowSmallFour.setOnClickListener(null);
    viewWindowSmallFour = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLyOne.setOnClickListener(null);
    viewLyOne = null;
    viewLyTwo.setOnClickListener(null);
    viewLyTwo = null;
    viewLyThree.setOnClickListener(null);
    viewLyThree = null;
    viewLyFour.setOnClickListener(null);
    viewLyFour = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
