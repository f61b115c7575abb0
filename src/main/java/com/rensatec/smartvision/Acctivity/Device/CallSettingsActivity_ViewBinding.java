/*
 * Binds CallSettingsActivity's views with ButterKnife: it finds each view in the window, assigns
 * the annotated fields and routes debounced clicks to key_A, key_B, back and set_up. Binding
 * happens in the constructor. unbind reverses it once by clearing the fields and detaching the
 * four listeners it kept references to.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class CallSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind detects this and throws.
   */
  private CallSettingsActivity target;

  /**
   * This and the next three fields keep the clicked views so unbind can remove their listeners.
   */
  private View view7f0a012d;

  private View view7f0a012e;

  private View view7f0a00ec;

  private View view7f0a013f;

  public CallSettingsActivity_ViewBinding(CallSettingsActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public CallSettingsActivity_ViewBinding(final CallSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if the id is missing or has the wrong type; the quoted text names the
    // field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_key_A, "field 'btn_key_A' and method 'key_A'");
    // The same view serves both as the btn_key_A field and as the key_A click source.
    target.btn_key_A = Utils.castView(view, R.id.btn_key_A, "field 'btn_key_A'", Button.class);
    view7f0a012d = view;
    // DebouncingOnClickListener drops rapid repeated taps, so key_A is not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.key_A();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_key_B, "field 'btn_key_B' and method 'key_B'");
    target.btn_key_B = Utils.castView(view, R.id.btn_key_B, "field 'btn_key_B'", Button.class);
    view7f0a012e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.key_B();
      }
    });
    target.tv_call_user_name = Utils.findRequiredViewAsType(source, R.id.tv_call_user_name, "field 'tv_call_user_name'", TextView.class);
    // backview and btn_set_up are bound only for clicks; no activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    view7f0a00ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_up, "method 'set_up'");
    view7f0a013f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set_up();
      }
    });
  }

  @Override
  public void unbind() {
    CallSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails at the check above.
    this.target = null;

    target.title = null;
    target.btn_key_A = null;
    target.btn_key_B = null;
    target.tv_call_user_name = null;

    // Removing the listeners stops the kept views from calling back into the activity after
    // unbind.
    view7f0a012d.setOnClickListener(null);
    view7f0a012d = null;
    view7f0a012e.setOnClickListener(null);
    view7f0a012e = null;
    view7f0a00ec.setOnClickListener(null);
    view7f0a00ec = null;
    view7f0a013f.setOnClickListener(null);
    view7f0a013f = null;
  }
}
