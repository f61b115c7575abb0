/*
 * Connects the five view fields of NewCloudStorageListActivity to their layout views by id, and
 * attaches a debouncing click listener to the back view that calls back(). unbind clears the
 * fields and the listener and may run only once.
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

public class NewCloudStorageListActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, so a second unbind throws.
     */
    private NewCloudStorageListActivity target;
    private View view2131297523;

    public NewCloudStorageListActivity_ViewBinding(NewCloudStorageListActivity target) {
        // Searches the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public NewCloudStorageListActivity_ViewBinding(final NewCloudStorageListActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type throws an exception naming the field, so layout
        // mismatches fail at bind time.
        target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
        target.bgarefresh = Utils.findRequiredViewAsType(source, R.id.bgarefresh, "field 'bgarefresh'", BGARefreshLayout.class);
        target.lv_cloud_storage = Utils.findRequiredViewAsType(source, R.id.lv_cloud_storage, "field 'lv_cloud_storage'", ListView.class);
        target.rl_common_nodata = Utils.findRequiredViewAsType(source, R.id.rl_common_nodata, "field 'rl_common_nodata'", RelativeLayout.class);
        target.rightView = Utils.findRequiredViewAsType(source, R.id.rightview, "field 'rightView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
        view2131297523 = view;
        // Rapid repeat taps on back are dropped, so finish runs once per tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        NewCloudStorageListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.bgarefresh = null;
        target.lv_cloud_storage = null;
        target.rl_common_nodata = null;
        target.rightView = null;

        // The listener captures the activity, so it is removed before the view reference is
        // dropped.
        view2131297523.setOnClickListener(null);
        view2131297523 = null;
    }
}
