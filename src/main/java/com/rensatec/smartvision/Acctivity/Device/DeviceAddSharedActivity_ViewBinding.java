/*
 * Binds the add-share screen's title, input and check-mark views to fields of its activity and
 * routes clicks on four views to its methods. Only the done button is both a field and a click
 * target; the back and two permission layouts are click targets alone. Missing views throw during
 * binding. unbind clears the fields and listeners once, and a second call throws.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class DeviceAddSharedActivity_ViewBinding implements Unbinder {
  private DeviceAddSharedActivity target;

  /**
   * Each view field keeps a view that received a listener, so unbind can detach it later.
   */
  private View view2131362101;

  private View view2131362028;

  private View view2131364371;

  private View view2131364437;

  public DeviceAddSharedActivity_ViewBinding(DeviceAddSharedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceAddSharedActivity_ViewBinding(final DeviceAddSharedActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    // The done button is stored in btn_preservation and also triggers preservation(), with
    // repeated rapid clicks debounced.
    view = Utils.findRequiredView(source, R.id.btn_preservation, "field 'btn_preservation' and method 'preservation'");
    target.btn_preservation = Utils.castView(view, R.id.btn_preservation, "field 'btn_preservation'", TextView.class);
    view2131362101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preservation();
      }
    });
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.iv_control = Utils.findRequiredViewAsType(source, R.id.iv_control, "field 'iv_control'", ImageView.class);
    target.iv_lookover = Utils.findRequiredViewAsType(source, R.id.iv_lookover, "field 'iv_lookover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    view2131362028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The control and view-only layouts have no activity fields; their clicks only call control()
    // and lookover(), which set purview to 1 or 2.
    view = Utils.findRequiredView(source, R.id.rl_control, "method 'control'");
    view2131364371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.control();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lookover, "method 'lookover'");
    view2131364437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookover();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceAddSharedActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.btn_preservation = null;
    target.nickname = null;
    target.iv_control = null;
    target.iv_lookover = null;

    // Detaching listeners releases the anonymous listeners, each of which holds a reference to the
    // activity.
    view2131362101.setOnClickListener(null);
    view2131362101 = null;
    view2131362028.setOnClickListener(null);
    view2131362028 = null;
    view2131364371.setOnClickListener(null);
    view2131364371 = null;
    view2131364437.setOnClickListener(null);
    view2131364437 = null;
  }
}
