/*
 * Binds NewOrderListActivity's title, refresh layout, order list and empty-data view by id, and
 * routes taps on the back view to back through a debouncing listener. The back view is kept so
 * unbind can detach its listener; unbind may run only once and then nulls the activity's fields.
 */
package com.rensatec.smartvision.Acctivity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.rensatec.smartvision.R;

public class NewOrderListActivity_ViewBinding implements Unbinder {
  private NewOrderListActivity target;

  private View view2131362028;

  /**
   * Uses the window decor view, so setContentView must have run before binding.
   */
  public NewOrderListActivity_ViewBinding(NewOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewOrderListActivity_ViewBinding(final NewOrderListActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.bgarefresh = Utils.findRequiredViewAsType(source, R.id.bgarefresh, "field 'bgarefresh'", BGARefreshLayout.class);
    target.list_order = Utils.findRequiredViewAsType(source, R.id.list_order, "field 'list_order'", ListView.class);
    target.rl_common_nodata = Utils.findRequiredViewAsType(source, R.id.rl_common_nodata, "field 'rl_common_nodata'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    view2131362028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    NewOrderListActivity target = this.target;
    // A repeated unbind throws instead of touching fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.bgarefresh = null;
    target.list_order = null;
    target.rl_common_nodata = null;

    view2131362028.setOnClickListener(null);
    view2131362028 = null;
  }
}
