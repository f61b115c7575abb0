/*
 * Binds the order list screen's title, refresh layout, list and no-data view to
 * MyOrderListActivity fields, and routes clicks on the back view to back() through a debouncing
 * listener. The one-argument constructor searches the activity's decor view, so it must run after
 * the layout is set; every lookup is required and throws if its ID is missing. unbind() may run
 * once: it clears target first, so a second call throws, then nulls the four fields and removes
 * the back listener.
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

public class MyOrderListActivity_ViewBinding implements Unbinder {
  private MyOrderListActivity target;

  /**
   * Only the back view is kept, since it is the one view whose listener must be removed.
   */
  private View viewBack;

  public MyOrderListActivity_ViewBinding(MyOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderListActivity_ViewBinding(final MyOrderListActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.bgarefresh = Utils.findRequiredViewAsType(source, R.id.bgarefresh, "field 'bgarefresh'", BGARefreshLayout.class);
    target.list_order = Utils.findRequiredViewAsType(source, R.id.list_order, "field 'list_order'", ListView.class);
    target.rl_common_nodata = Utils.findRequiredViewAsType(source, R.id.rl_common_nodata, "field 'rl_common_nodata'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    MyOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.bgarefresh = null;
    target.list_order = null;
    target.rl_common_nodata = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
