/*
 * Connects DeviceAutomaticScreenRestActivity's annotated title and list fields and its back()
 * handler to views in the laid-out window, and undoes that wiring in unbind.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class DeviceAutomaticScreenRestActivity_ViewBinding implements Unbinder {
    private DeviceAutomaticScreenRestActivity target;

    private View backView;

    public DeviceAutomaticScreenRestActivity_ViewBinding(DeviceAutomaticScreenRestActivity target) {
        // Searches the activity's decor view, so the layout must already be set, as onCreate does
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceAutomaticScreenRestActivity_ViewBinding(final DeviceAutomaticScreenRestActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
        target.list_screenrest = Utils.findRequiredViewAsType(source, R.id.list_screenrest, "field 'list_screenrest'", ListView.class);
        // Kept in a field so that unbind can detach the listener.
        backView = Utils.findRequiredView(source, R.id.backview, "method 'back'");
        // The debouncing listener drops rapid repeat clicks, so back() is not called twice for one
        // double tap.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        DeviceAutomaticScreenRestActivity target = this.target;
        // Clearing target first makes unbind a one-time call; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.list_screenrest = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
