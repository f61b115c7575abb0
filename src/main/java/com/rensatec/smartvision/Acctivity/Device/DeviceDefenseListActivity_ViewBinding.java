/*
 * Connects a DeviceDefenseListActivity to its layout through ButterKnife. It fills the title, add
 * button and list fields, makes the add button call preservation, and makes the back view call
 * back. unbind must follow at most once; it clears those fields and detaches both listeners.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class DeviceDefenseListActivity_ViewBinding implements Unbinder {
  private DeviceDefenseListActivity target;

  /**
   * These two fields keep the clicked views so unbind can remove their listeners.
   */
  private View view2131361838;

  private View view2131362028;

  public DeviceDefenseListActivity_ViewBinding(DeviceDefenseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceDefenseListActivity_ViewBinding(final DeviceDefenseListActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    // btn_preservation is found once and serves both as the field, cast to TextView, and as the
    // click target.
    view = Utils.findRequiredView(source, R.id.btn_preservation, "field 'btn_preservation' and method 'preservation'");
    target.btn_preservation = Utils.castView(view, R.id.btn_preservation, "field 'btn_preservation'", TextView.class);
    view2131361838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preservation();
      }
    });
    target.list_defense = Utils.findRequiredViewAsType(source, R.id.list_defense, "field 'list_defense'", ListView.class);
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    view2131362028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceDefenseListActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.btn_preservation = null;
    target.list_defense = null;

    view2131361838.setOnClickListener(null);
    view2131361838 = null;
    view2131362028.setOnClickListener(null);
    view2131362028 = null;
  }
}
