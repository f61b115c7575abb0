package com.rensatec.smartvision.Acctivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.rensatec.smartvision.R;

/**
 * Binds the activity's views by id and connects the back view's click to back(). unbind clears all
 * of them.
 */
public class MessageDeviceActivity_ViewBinding implements Unbinder {
  private MessageDeviceActivity target;

  private View view7f0a00ec;

  public MessageDeviceActivity_ViewBinding(MessageDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws if the id is missing or has another view type. The layout must
   * therefore hold all five fields' views plus backview.
   */
  public MessageDeviceActivity_ViewBinding(final MessageDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.list_message = Utils.findRequiredViewAsType(source, R.id.list_message, "field 'list_message'", ListView.class);
    target.delete_action_view = Utils.findRequiredViewAsType(source, R.id.delete_action_view, "field 'delete_action_view'", RelativeLayout.class);
    target.iv_select_all = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'iv_select_all'", ImageView.class);
    target.bgarefresh = Utils.findRequiredViewAsType(source, R.id.bgarefresh, "field 'bgarefresh'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    view7f0a00ec = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a double tap
    // does not call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    MessageDeviceActivity target = this.target;
    // unbind can run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list_message = null;
    target.delete_action_view = null;
    target.iv_select_all = null;
    target.bgarefresh = null;

    view7f0a00ec.setOnClickListener(null);
    view7f0a00ec = null;
  }
}
