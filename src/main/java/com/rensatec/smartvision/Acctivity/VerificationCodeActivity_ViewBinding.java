/*
 * Connects VerificationCodeActivity's annotated fields and click handlers to the views in its
 * layout. The constructor looks up each id under the source view, assigns the fields and routes
 * clicks through DebouncingOnClickListener to restartSendCode, newPassword and back. The clicked
 * views are also kept in the view7f0a fields so unbind can detach their listeners, and unbind can
 * run only once before it throws.
 */
package com.rensatec.smartvision.Acctivity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tuo.customview.VerificationCodeView;
import com.rensatec.smartvision.R;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
  private VerificationCodeActivity target;

  private View view7f0a08fe;

  private View view7f0a09ce;

  private View view7f0a00ec;

  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target) {
    // Using the window's decor view as the root lets the lookup reach every view in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public VerificationCodeActivity_ViewBinding(final VerificationCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field when the id is missing or has
    // another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", VerificationCodeView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // restartSendCode is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.restartSendCode, "field 'restartSendCode' and method 'restartSendCode'");
    target.restartSendCode = Utils.castView(view, R.id.restartSendCode, "field 'restartSendCode'", TextView.class);
    view7f0a09ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restartSendCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.newPassword_button, "field 'newPassword_button' and method 'newPassword'");
    target.newPassword_button = Utils.castView(view, R.id.newPassword_button, "field 'newPassword_button'", Button.class);
    view7f0a08fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newPassword();
      }
    });
    // backview gets only a click handler here; this activity has no field for it.
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    view7f0a00ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    VerificationCodeActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.et_code = null;
    target.tv_phone = null;
    target.restartSendCode = null;
    target.newPassword_button = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view7f0a09ce.setOnClickListener(null);
    view7f0a09ce = null;
    view7f0a08fe.setOnClickListener(null);
    view7f0a08fe = null;
    view7f0a00ec.setOnClickListener(null);
    view7f0a00ec = null;
  }
}
