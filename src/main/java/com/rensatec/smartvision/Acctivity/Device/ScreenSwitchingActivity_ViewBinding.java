/*
 * Connects ScreenSwitchingActivity to its layout. The constructor looks up the title, the switch,
 * the three tick images and the dynamic-switching layout under a root view and stores them in the
 * activity's fields. It also attaches debounced click listeners on the switch, the back view and
 * four rows that call the matching activity methods. Each clickable view is kept in a field here
 * so unbind can detach its listener; unbind clears the activity's fields and these, and may run
 * only once.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class ScreenSwitchingActivity_ViewBinding implements Unbinder {
    private ScreenSwitchingActivity target;

      /**
       * Kept apart from target.sw_status_Indicator because unbind nulls that field before it
       * detaches the listener.
       */
      private View swStatusIndicator;
    private View backView;
    private View rlScreenSwitching;
    private View rlScrsaverOptTimeOne;
    private View rlScrsaverOptTimeTwo;
    private View rlScrsaverOptTimeThree;

  public ScreenSwitchingActivity_ViewBinding(ScreenSwitchingActivity target) {
    // The decor view as root means every id is looked up across the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ScreenSwitchingActivity_ViewBinding(final ScreenSwitchingActivity target, View source) {
    this.target = target;
      target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
      // The switch is both a field and a click target, so it is found once as a plain View and
      // then cast; a missing view or a wrong type throws with the description text naming the
      // field and method.
      View view = Utils.findRequiredView(source, R.id.sw_status_Indicator, "field 'sw_status_Indicator' and method 'status_Indicator'");
      target.sw_status_Indicator = Utils.castView(view, R.id.sw_status_Indicator, "field 'sw_status_Indicator'", Switch.class);
      swStatusIndicator = view;
      // Listening for clicks rather than checked-state changes means status_Indicator runs on user
      // taps, not when setChecked changes the switch in code.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.status_Indicator();

        }
      });
      target.iv_switching_time_one = Utils.findRequiredViewAsType(source, R.id.iv_switching_time_one, "field 'iv_switching_time_one'", ImageView.class);
      target.iv_switching_time_two = Utils.findRequiredViewAsType(source, R.id.iv_switching_time_two, "field 'iv_switching_time_two'", ImageView.class);
      target.iv_switching_time_three = Utils.findRequiredViewAsType(source, R.id.iv_switching_time_three, "field 'iv_switching_time_three'", ImageView.class);
      target.ly_dynamic_switching = Utils.findRequiredViewAsType(source, R.id.ly_dynamic_switching, "field 'ly_dynamic_switching'", LinearLayout.class);
      // If one of these views is missing, findRequiredView throws, naming the method it was needed
      // for.
      backView = Utils.findRequiredView(source, R.id.backview, "method 'back'");
      backView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.back();

          }
      });
      rlScreenSwitching = Utils.findRequiredView(source, R.id.rl_screen_switching, "method 'screen_switching'");
      rlScreenSwitching.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.screen_switching();

          }
      });
      rlScrsaverOptTimeOne = Utils.findRequiredView(source, R.id.rl_scrsaver_opt_time_one, "method 'rl_scrsaver_opt_time_one'");
      rlScrsaverOptTimeOne.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.rl_scrsaver_opt_time_one();

          }
      });
      rlScrsaverOptTimeTwo = Utils.findRequiredView(source, R.id.rl_scrsaver_opt_time_two, "method 'rl_scrsaver_opt_time_two'");
      rlScrsaverOptTimeTwo.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.rl_scrsaver_opt_time_two();

          }
      });
      rlScrsaverOptTimeThree = Utils.findRequiredView(source, R.id.rl_scrsaver_opt_time_three, "method 'rl_scrsaver_opt_time_three'");
      rlScrsaverOptTimeThree.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.rl_scrsaver_opt_time_three();

          }
      });
  }

  @Override
  public void unbind() {
      ScreenSwitchingActivity target = this.target;
      // Guards a second call, since target is nulled below before anything else is released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;
      target.title=null;
      target.sw_status_Indicator=null;
      target.iv_switching_time_one=null;
      target.iv_switching_time_two=null;
      target.iv_switching_time_three=null;
      target.ly_dynamic_switching=null;
      // Detaching each listener drops the anonymous listener that holds a reference to the
      // activity.
      swStatusIndicator.setOnClickListener(null);
      swStatusIndicator=null;
      backView.setOnClickListener(null);
      backView=null;
      rlScreenSwitching.setOnClickListener(null);
      rlScreenSwitching=null;
      rlScrsaverOptTimeOne.setOnClickListener(null);
      rlScrsaverOptTimeOne=null;
      rlScrsaverOptTimeTwo.setOnClickListener(null);
      rlScrsaverOptTimeTwo=null;
      rlScrsaverOptTimeThree.setOnClickListener(null);
      rlScrsaverOptTimeThree=null;

  }
}
