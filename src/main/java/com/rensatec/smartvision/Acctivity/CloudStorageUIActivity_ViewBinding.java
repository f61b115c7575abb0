/*
 * Connects CloudStorageUIActivity to its layout: fills its ten view fields and makes five views
 * call its handlers on click. Those five are the event and all-day tabs, the orders view, the back
 * view and the confirm payment button. Three of them are also fields, so each is found once and
 * then cast for the field. unbind clears the fields, detaches each listener and forgets target, so
 * calling it twice throws IllegalStateException.
 */
package com.rensatec.smartvision.Acctivity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class CloudStorageUIActivity_ViewBinding implements Unbinder {
  private CloudStorageUIActivity target;

  /**
   * Each click view is kept in a field of its own so unbind can remove its listener.
   */
  private View view2131365138;

  private View view2131365020;

  private View view2131364321;

  private View view2131362028;

  private View view2131362133;

  public CloudStorageUIActivity_ViewBinding(CloudStorageUIActivity target) {
    // With no source given, views are looked up in the activity window's decor view, which holds
    // the content view set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public CloudStorageUIActivity_ViewBinding(final CloudStorageUIActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_packageTitle = Utils.findRequiredViewAsType(source, R.id.tv_packageTitle, "field 'tv_packageTitle'", TextView.class);
    target.tv_packageTime = Utils.findRequiredViewAsType(source, R.id.tv_packageTime, "field 'tv_packageTime'", TextView.class);
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in the error.
    target.cloud_grid_list = Utils.findRequiredViewAsType(source, R.id.cloud_grid_list, "field 'cloud_grid_list'", GridView.class);
    // The description names both the field and the method, so an error for a missing tab view
    // points at both of its uses.
    view = Utils.findRequiredView(source, R.id.tv_event_cloud_package, "field 'tv_event_cloud_package' and method 'event_cloud_package'");
    // castView checks that the view already found is a TextView instead of searching again.
    target.tv_event_cloud_package = Utils.castView(view, R.id.tv_event_cloud_package, "field 'tv_event_cloud_package'", TextView.class);
    view2131365138 = view;
    // The debouncing listener ignores clicks that follow each other too quickly, so a fast double
    // tap runs event_cloud_package once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.event_cloud_package();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_allday_cloud_package, "field 'tv_allday_cloud_package' and method 'allday_cloud_package'");
    target.tv_allday_cloud_package = Utils.castView(view, R.id.tv_allday_cloud_package, "field 'tv_allday_cloud_package'", TextView.class);
    view2131365020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allday_cloud_package();
      }
    });
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_total_package = Utils.findRequiredViewAsType(source, R.id.tv_total_package, "field 'tv_total_package'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightview, "field 'rightview' and method 'rightview'");
    target.rightview = Utils.castView(view, R.id.rightview, "field 'rightview'", TextView.class);
    view2131364321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightview();
      }
    });
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    view2131362028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_confirm_payment, "method 'confirm_payment'");
    view2131362133 = view;
    // The debouncing matters here, as each run of confirm_payment posts a new order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm_payment();
      }
    });
  }

  @Override
  public void unbind() {
    CloudStorageUIActivity target = this.target;
    // The target check makes a second unbind fail loudly instead of touching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv_name = null;
    target.tv_packageTitle = null;
    target.tv_packageTime = null;
    target.cloud_grid_list = null;
    target.tv_event_cloud_package = null;
    target.tv_allday_cloud_package = null;
    target.tv_total_price = null;
    target.tv_total_package = null;
    target.rightview = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // released activity.
    view2131365138.setOnClickListener(null);
    view2131365138 = null;
    view2131365020.setOnClickListener(null);
    view2131365020 = null;
    view2131364321.setOnClickListener(null);
    view2131364321 = null;
    view2131362028.setOnClickListener(null);
    view2131362028 = null;
    view2131362133.setOnClickListener(null);
    view2131362133 = null;
  }
}
