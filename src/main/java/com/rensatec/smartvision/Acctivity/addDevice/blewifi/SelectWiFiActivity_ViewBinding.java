/*
 * Connects SelectWiFiActivity's four view fields and four click handlers to the layout under a
 * root view, failing through Utils when a required id is missing or has the wrong type. Each click
 * goes through a DebouncingOnClickListener that calls the matching activity method: passwordShow,
 * back, selectwifi or next. The clickable views are kept so unbind can detach their listeners.
 * unbind nulls the fields and may be called once; a second call throws IllegalStateException.
 */
package com.rensatec.smartvision.Acctivity.addDevice.blewifi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class SelectWiFiActivity_ViewBinding implements Unbinder {
  private SelectWiFiActivity target;

  private View view7f0803ed;

  private View view7f080021;

  private View view7f0803f8;

  private View view7f08008a;

  public SelectWiFiActivity_ViewBinding(SelectWiFiActivity target) {
    // Searches the activity window's decor view, so the content view must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public SelectWiFiActivity_ViewBinding(final SelectWiFiActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.tv_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tv_wifi_name'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", TextView.class);
    // passwordShow is both a field and a click target, so the view is found once, cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.passwordShow, "field 'passwordShow' and method 'passwordShow'");
    target.passwordShow = Utils.castView(view, R.id.passwordShow, "field 'passwordShow'", ImageView.class);
    view7f0803ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passwordShow();
      }
    });
    // The remaining three views are only click targets; none is stored on the activity.
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    view7f080021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_selectwifi, "method 'selectwifi'");
    view7f0803f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectwifi();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_next, "method 'next'");
    view7f08008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    SelectWiFiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes the check above reject any later unbind.
    this.target = null;

    target.title = null;
    target.tv_wifi_name = null;
    target.password = null;
    target.passwordShow = null;

    // Each kept view drops its listener so the anonymous classes no longer reach the activity.
    view7f0803ed.setOnClickListener(null);
    view7f0803ed = null;
    view7f080021.setOnClickListener(null);
    view7f080021 = null;
    view7f0803f8.setOnClickListener(null);
    view7f0803f8 = null;
    view7f08008a.setOnClickListener(null);
    view7f08008a = null;
  }
}
