/*
 * Connects RechargeActivity to its layout. The constructor finds tv_iccid and the copy and back
 * views under a root view, and attaches click listeners that call the activity's copy and back.
 * The two clickable views are kept in fields so unbind can detach their listeners later.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class RechargeActivity_ViewBinding implements Unbinder {
    private RechargeActivity target;

    private View cvCopy;
    private View ivBack;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // With only an activity, the window's decor view is the root that every id is looked up under.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;
      target.tv_iccid= Utils.findRequiredViewAsType(source, R.id.tv_iccid, "field 'tv_iccid'", TextView.class);


      cvCopy = Utils.findRequiredView(source, R.id.cv_copy, "method 'copy'");
      cvCopy.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.copy();

          }
      });
      ivBack = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
      ivBack.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.back();

          }
      });
  }

  @Override
  public void unbind() {
      RechargeActivity target = this.target;
      // A second unbind throws, because target is nulled on the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;
      target.tv_iccid=null;
      cvCopy.setOnClickListener(null);
      cvCopy=null;
      ivBack.setOnClickListener(null);
      ivBack=null;


  }
}
