/*
 * Binds a ConnectBluetoothActivity's views to its fields and wires two click handlers through
 * ButterKnife's DebouncingOnClickListener. The one-argument constructor searches the activity
 * window's decor view. The two-argument constructor looks up each view, failing through Utils when
 * a required id is missing or has the wrong type, and keeps the clickable views for later. unbind
 * clears the activity's fields and detaches the listeners, and may run only once.
 */
package com.rensatec.smartvision.Acctivity.addDevice.blewifi;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class ConnectBluetoothActivity_ViewBinding implements Unbinder {
  private ConnectBluetoothActivity target;

  private View view7f0804c9;

  private View view7f080021;

  public ConnectBluetoothActivity_ViewBinding(ConnectBluetoothActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConnectBluetoothActivity_ViewBinding(final ConnectBluetoothActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.rl_progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
    // The complete button is both a field and a click target, so it is found once as a plain View,
    // cast for the field and kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.complete_button, "field 'complete_button' and method 'complete'");
    target.complete_button = Utils.castView(view, R.id.complete_button, "field 'complete_button'", Button.class);
    view7f0804c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete();
      }
    });
    target.tv_title_log = Utils.findRequiredViewAsType(source, R.id.tv_title_log, "field 'tv_title_log'", TextView.class);
    // The back view is only a click target and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    view7f080021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ConnectBluetoothActivity target = this.target;
    // Because target is cleared right after this check, a second unbind fails here instead of
    // touching fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rl_progress = null;
    target.complete_button = null;
    target.tv_title_log = null;

    // Removing the listeners drops the anonymous classes' hold on the activity through target.
    view7f0804c9.setOnClickListener(null);
    view7f0804c9 = null;
    view7f080021.setOnClickListener(null);
    view7f080021 = null;
  }
}
