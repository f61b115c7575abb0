/*
 * Connects WebViewActivity's annotated fields and click handlers to its layout views. The
 * constructor assigns webrRootView, titleView, backview, view_agree and ly_agree, and routes
 * debounced clicks from backview, btn_disagree and btn_agree to goback, disagree and btn_agree.
 * The three clicked views are kept in the view7f0a fields so unbind can remove their listeners,
 * and a second unbind throws.
 */
package com.rensatec.smartvision.Acctivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View view7f0a00ec;

  private View view7f0a0124;

  private View view7f0a0119;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Binding against the decor view covers the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // webrRootView is bound as a plain View; WebViewActivity casts it to LinearLayout when it sets
    // up AgentWeb.
    target.webrRootView = Utils.findRequiredView(source, R.id.webrRootView, "field 'webrRootView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleView'", TextView.class);
    // backview is both a field and a click target, so the one lookup is cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.backview, "field 'backview' and method 'goback'");
    target.backview = Utils.castView(view, R.id.backview, "field 'backview'", ImageView.class);
    view7f0a00ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goback();
      }
    });
    target.view_agree = Utils.findRequiredView(source, R.id.view_agree, "field 'view_agree'");
    target.ly_agree = Utils.findRequiredViewAsType(source, R.id.ly_agree, "field 'ly_agree'", LinearLayout.class);
    // The two agreement buttons have click handlers but no fields; their views are held only so
    // unbind can detach the listeners.
    view = Utils.findRequiredView(source, R.id.btn_disagree, "method 'disagree'");
    view7f0a0124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disagree();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'btn_agree'");
    view7f0a0119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_agree();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // Clearing target first makes any later unbind fail fast instead of nulling fields on the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webrRootView = null;
    target.titleView = null;
    target.backview = null;
    target.view_agree = null;
    target.ly_agree = null;

    // Removing the listeners stops later clicks from calling goback, disagree or btn_agree on the
    // unbound activity.
    view7f0a00ec.setOnClickListener(null);
    view7f0a00ec = null;
    view7f0a0124.setOnClickListener(null);
    view7f0a0124 = null;
    view7f0a0119.setOnClickListener(null);
    view7f0a0119 = null;
  }
}
