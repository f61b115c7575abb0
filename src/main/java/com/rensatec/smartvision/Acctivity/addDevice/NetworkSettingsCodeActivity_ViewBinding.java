/*
 * Connects NetworkSettingsCodeActivity to its layout. The constructor looks up title and
 * iv_chinese by id and wires the back and next views to back() and button_next() through
 * debouncing click listeners. It keeps those two clicked views so that unbind can detach them
 * later. unbind clears the target's view fields and listeners and may run only once.
 */
package com.rensatec.smartvision.Acctivity.addDevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class NetworkSettingsCodeActivity_ViewBinding implements Unbinder {
  private NetworkSettingsCodeActivity target;

  private View view7f0a00ec;

  private View view7f0a0158;

  public NetworkSettingsCodeActivity_ViewBinding(NetworkSettingsCodeActivity target) {
    // Uses the activity window's decor view as the root, so every id is searched in the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public NetworkSettingsCodeActivity_ViewBinding(final NetworkSettingsCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted descriptions name the field or method in the error raised when a required view is
    // missing.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.iv_chinese = Utils.findRequiredViewAsType(source, R.id.iv_chinese, "field 'iv_chinese'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    // Kept only so unbind can remove this listener.
    view7f0a00ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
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
    NetworkSettingsCodeActivity target = this.target;
    if (target == null) {
      // target is nulled on the first call, so a second unbind always lands here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.title = null;
    target.iv_chinese = null;

    view7f0a00ec.setOnClickListener(null);
    view7f0a00ec = null;
    view7f0a0158.setOnClickListener(null);
    view7f0a0158 = null;
  }
}
