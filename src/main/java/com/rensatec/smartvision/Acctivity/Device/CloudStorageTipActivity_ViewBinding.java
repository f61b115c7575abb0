/*
 * Connects CloudStorageTipActivity's two panels and six clickable views. The constructor finds
 * each required view under the root, stores the panels in the activity, and gives each clickable
 * view a debounced listener that calls upgradation(), close() or receive(). Four of the views
 * share close(). Each clickable view is also kept in a field so that unbind() can detach its
 * listener and drop the reference. unbind() also nulls the panels, and it fails if called again.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class CloudStorageTipActivity_ViewBinding implements Unbinder {
  private CloudStorageTipActivity target;

  /**
   * These fields exist only so that unbind() can reach the views whose listeners it set.
   */
  private View view2131361891;

  private View view2131362118;

  private View view2131364362;

  private View view2131364363;

  private View view2131365212;

  private View view2131365355;

  public CloudStorageTipActivity_ViewBinding(CloudStorageTipActivity target) {
    // Searches the window's decor view, so the content layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public CloudStorageTipActivity_ViewBinding(final CloudStorageTipActivity target, View source) {
    this.target = target;

    View view;
    target.ly_device_staus = Utils.findRequiredViewAsType(source, R.id.ly_device_staus, "field 'ly_device_staus'", LinearLayout.class);
    target.ly_device_newuser = Utils.findRequiredViewAsType(source, R.id.ly_device_newuser, "field 'ly_device_newuser'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_upgradation, "method 'upgradation'");
    view2131361891 = view;
    // Debouncing drops a second click that arrives right after the first, so a double tap runs
    // upgradation() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upgradation();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'close'");
    view2131362118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_think_about_it, "method 'close'");
    view2131364362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_close_newuser, "method 'close'");
    view2131364363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_think_about_it, "method 'close'");
    view2131365212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_receive, "method 'receive'");
    view2131365355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receive();
      }
    });
  }

  @Override
  public void unbind() {
    CloudStorageTipActivity target = this.target;
    // target doubles as the bound flag: null means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ly_device_staus = null;
    target.ly_device_newuser = null;

    // Listeners are removed before the references are dropped, so a later tap on a view that
    // outlives the binding reaches nothing.
    view2131361891.setOnClickListener(null);
    view2131361891 = null;
    view2131362118.setOnClickListener(null);
    view2131362118 = null;
    view2131364362.setOnClickListener(null);
    view2131364362 = null;
    view2131364363.setOnClickListener(null);
    view2131364363 = null;
    view2131365212.setOnClickListener(null);
    view2131365212 = null;
    view2131365355.setOnClickListener(null);
    view2131365355 = null;
  }
}
