/*
 * Binds NetworkettingsActivity to its views. It finds title, tv_wifi_name, password and
 * passwordShow, then sets debouncing click listeners that call passwordShow(), back(), wifi_set()
 * and button_next(). The four clicked views are kept in fields, so unbind can detach their
 * listeners after clearing the target's view fields. A second unbind throws.
 */
package com.rensatec.smartvision.Acctivity.addDevice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class NetworkettingsActivity_ViewBinding implements Unbinder {
  private NetworkettingsActivity target;

  private View view7f0a093c;

  private View view7f0a00ec;

  private View view7f0a051c;

  private View view7f0a0158;

  public NetworkettingsActivity_ViewBinding(NetworkettingsActivity target) {
    // The window's decor view is the root, so ids are looked up across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public NetworkettingsActivity_ViewBinding(final NetworkettingsActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.tv_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tv_wifi_name'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // passwordShow is both a bound field and a click target, so it is found once, cast for the
    // field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.passwordShow, "field 'passwordShow' and method 'passwordShow'");
    target.passwordShow = Utils.castView(view, R.id.passwordShow, "field 'passwordShow'", ImageView.class);
    view7f0a093c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passwordShow();
      }
    });
    // backview, iv_wifi_set and button_next need only listeners, so they are found without a typed
    // cast.
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    view7f0a00ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wifi_set, "method 'wifi_set'");
    view7f0a051c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wifi_set();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_next, "method 'button_next'");
    view7f0a0158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.button_next();
      }
    });
  }

  @Override
  public void unbind() {
    NetworkettingsActivity target = this.target;
    // target is set to null below, so this check makes unbind usable once only.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.title = null;
    target.tv_wifi_name = null;
    target.password = null;
    target.passwordShow = null;

    // Each stored view loses its listener, so a later click cannot call into the unbound activity.
    view7f0a093c.setOnClickListener(null);
    view7f0a093c = null;
    view7f0a00ec.setOnClickListener(null);
    view7f0a00ec = null;
    view7f0a051c.setOnClickListener(null);
    view7f0a051c = null;
    view7f0a0158.setOnClickListener(null);
    view7f0a0158 = null;
  }
}
