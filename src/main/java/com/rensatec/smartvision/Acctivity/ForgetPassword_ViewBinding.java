/*
 * Wires ForgetPassword to its inflated layout. It fills the title and phone fields by id and
 * routes clicks on backview and VerificationCode_button to back() and VerificationCode(), keeping
 * the clicked views so unbind can detach their listeners.
 */
package com.rensatec.smartvision.Acctivity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class ForgetPassword_ViewBinding implements Unbinder {
  private ForgetPassword target;

  private View backview;

  private View VerificationCode_button;

  public ForgetPassword_ViewBinding(ForgetPassword target) {
    // The activity's decor view is the root for every id lookup below.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPassword_ViewBinding(final ForgetPassword target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must keep these ids with these view classes.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    backview = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's debounce has
    // reset, so rapid taps call the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.VerificationCode_button, "method 'VerificationCode'");
    VerificationCode_button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.VerificationCode();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPassword target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.et_phone = null;

    backview.setOnClickListener(null);
    backview = null;
    VerificationCode_button.setOnClickListener(null);
    VerificationCode_button = null;
  }
}
