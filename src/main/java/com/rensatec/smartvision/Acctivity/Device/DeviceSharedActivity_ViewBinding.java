/*
 * Binds DeviceSharedActivity's title, add button and list fields to views of its layout. It wires
 * the add button to preservation and the back view to back, each through a debounced click
 * listener. unbind clears the three fields, detaches both listeners and throws if called a second
 * time.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class DeviceSharedActivity_ViewBinding implements Unbinder {
  private DeviceSharedActivity target;

  private View view2132017867;

  private View view2132018315;

  public DeviceSharedActivity_ViewBinding(DeviceSharedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSharedActivity_ViewBinding(final DeviceSharedActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    // btn_preservation is both a field and a click target, so one lookup serves both the cast and
    // the reference kept for unbind.
    View view = Utils.findRequiredView(source, R.id.btn_preservation, "field 'btn_preservation' and method 'preservation'");
    target.btn_preservation = Utils.castView(view, R.id.btn_preservation, "field 'btn_preservation'", TextView.class);
    view2132017867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preservation();
      }
    });
    target.list_shared = Utils.findRequiredViewAsType(source, R.id.list_shared, "field 'list_shared'", ListView.class);
    // The back view has no field in the activity, so view2132018315 is the only reference used to
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    view2132018315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSharedActivity target = this.target;
    // Throws on a second call, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.btn_preservation = null;
    target.list_shared = null;

    view2132017867.setOnClickListener(null);
    view2132017867 = null;
    view2132018315.setOnClickListener(null);
    view2132018315 = null;
  }
}
