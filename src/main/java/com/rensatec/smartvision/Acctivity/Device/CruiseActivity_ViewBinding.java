/*
 * Connects CruiseActivity's annotated fields and click handlers to views in its layout. The
 * constructor looks up each required view by id, casts it into the matching field, and gives seven
 * views a debounced click listener that calls the matching handler method. The views carrying
 * listeners are kept in fields so unbind can detach them later. unbind clears the fields and
 * listeners once, and a second call throws IllegalStateException.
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

public class CruiseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as already cleared.
   */
  private CruiseActivity target;

  /**
   * Kept only so unbind can remove its click listener; the same holds for the other View fields
   * below.
   */
  private View swCruiseView;

  private View tvCruiseTimeView;

  private View backView;

  private View panoramaView;

  private View collectionView;

  private View alldayView;

  private View timingView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window.
   */
  public CruiseActivity_ViewBinding(CruiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing; the description string names the field or method in
   * that error.
   */
  public CruiseActivity_ViewBinding(final CruiseActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    View view;
    // sw_cruise is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.sw_cruise, "field 'sw_cruise' and method 'sw_cruise'");
    target.sw_cruise = Utils.castView(view, R.id.sw_cruise, "field 'sw_cruise'", Switch.class);
    swCruiseView = view;
    // Debouncing drops rapid repeat clicks, so one tap starts one toggle request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sw_cruise();
      }
    });
    target.ly_cruise_view = Utils.findRequiredViewAsType(source, R.id.ly_cruise_view, "field 'ly_cruise_view'", LinearLayout.class);
    target.iv_panorama_camera_selected = Utils.findRequiredViewAsType(source, R.id.iv_panorama_camera_selected, "field 'iv_panorama_camera_selected'", ImageView.class);
    target.iv_collection_camera_selected = Utils.findRequiredViewAsType(source, R.id.iv_collection_camera_selected, "field 'iv_collection_camera_selected'", ImageView.class);
    target.iv_allday_camera_selected = Utils.findRequiredViewAsType(source, R.id.iv_allday_camera_selected, "field 'iv_allday_camera_selected'", ImageView.class);
    target.iv_timing_camera_selected = Utils.findRequiredViewAsType(source, R.id.iv_timing_camera_selected, "field 'iv_timing_camera_selected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_cruise_time, "field 'tv_cruise_time' and method 'cruise_time'");
    target.tv_cruise_time = Utils.castView(view, R.id.tv_cruise_time, "field 'tv_cruise_time'", TextView.class);
    tvCruiseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cruise_time();
      }
    });
    // The back view has only a click handler and no field, so it is not cast.
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_panorama, "method 'panorama'");
    panoramaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.panorama();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collection, "method 'Collection'");
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Collection();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_allday, "method 'allday'");
    alldayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allday();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_timing, "method 'timing'");
    timingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timing();
      }
    });
  }

  @Override
  public void unbind() {
    CruiseActivity target = this.target;
    // Guards against a double unbind, since the listener fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.sw_cruise = null;
    target.ly_cruise_view = null;
    target.iv_panorama_camera_selected = null;
    target.iv_collection_camera_selected = null;
    target.iv_allday_camera_selected = null;
    target.iv_timing_camera_selected = null;
    target.tv_cruise_time = null;

    // Removing listeners stops the views from holding callbacks into the finished activity.
    swCruiseView.setOnClickListener(null);
    swCruiseView = null;
    tvCruiseTimeView.setOnClickListener(null);
    tvCruiseTimeView = null;
    backView.setOnClickListener(null);
    backView = null;
    panoramaView.setOnClickListener(null);
    panoramaView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    alldayView.setOnClickListener(null);
    alldayView = null;
    timingView.setOnClickListener(null);
    timingView = null;
  }
}
