/*
 * Binds UpdatePasswordActivity's title, save button and both password fields from the layout. It
 * connects btn_preservation to preservation and backview to back through debouncing click
 * listeners. unbind nulls those fields and detaches both listeners, and it may be called only
 * once.
 */
package com.rensatec.smartvision.Acctivity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  private View viewBtnPreservation;

  private View viewBackview;

  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    // Looks up views under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    // btn_preservation is both a bound field and a click target, so one lookup serves both and the
    // view is kept for unbind.
    View view = Utils.findRequiredView(source, R.id.btn_preservation, "field 'btn_preservation' and method 'preservation'");
    target.btn_preservation = Utils.castView(view, R.id.btn_preservation, "field 'btn_preservation'", TextView.class);
    viewBtnPreservation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preservation();
      }
    });
    target.password_one = Utils.findRequiredViewAsType(source, R.id.password_one, "field 'password_one'", EditText.class);
    target.password_two = Utils.findRequiredViewAsType(source, R.id.password_two, "field 'password_two'", EditText.class);
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    viewBackview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // Throws on a second call, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.btn_preservation = null;
    target.password_one = null;
    target.password_two = null;

    // Detaching the listeners stops the views from keeping the activity reachable after unbinding.
    viewBtnPreservation.setOnClickListener(null);
    viewBtnPreservation = null;
    viewBackview.setOnClickListener(null);
    viewBackview = null;
  }
}
