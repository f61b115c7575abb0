/*
 * Connects CustomActivity to its layout: fills titleview and makes the back view call goback and
 * the input button call inputCode. unbind clears titleview, detaches both listeners and forgets
 * target, so a second unbind throws IllegalStateException.
 */
package com.rensatec.smartvision.Acctivity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class CustomActivity_ViewBinding implements Unbinder {
  private CustomActivity target;

  private View view2131362028;

  private View view2131362761;

  public CustomActivity_ViewBinding(CustomActivity target) {
    // Views are looked up in the window's decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public CustomActivity_ViewBinding(final CustomActivity target, View source) {
    this.target = target;

    View view;
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backview, "method 'goback'");
    view2131362028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goback();
      }
    });
    // findRequiredView throws if input_button is absent from source; the quoted text names
    // inputCode in that error.
    view = Utils.findRequiredView(source, R.id.input_button, "method 'inputCode'");
    view2131362761 = view;
    // The debouncing listener ignores rapid repeat clicks, so a fast double tap calls inputCode
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputCode();
      }
    });
  }

  @Override
  public void unbind() {
    CustomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;

    view2131362028.setOnClickListener(null);
    view2131362028 = null;
    view2131362761.setOnClickListener(null);
    view2131362761 = null;
  }
}
