/*
 * Connects DeviceAIActivity to its layout: the constructor stores the title and al_ai views in the
 * activity and routes back clicks to its back method, and unbind clears both fields and removes
 * the listener. Both constructors need every id to exist under the root view, or they throw.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

/**
 * Binds the title and the banner container whose height the activity sets, and wires back.
 */
public class DeviceAIActivity_ViewBinding implements Unbinder {
    private DeviceAIActivity target;

    private View backViewBound;

    public DeviceAIActivity_ViewBinding(DeviceAIActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceAIActivity_ViewBinding(final DeviceAIActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
        // al_ai must be a RelativeLayout or a subclass, or castView throws.
        target.al_ai = Utils.findRequiredViewAsType(source, R.id.al_ai, "field 'al_ai'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
        backViewBound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        DeviceAIActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.al_ai = null;

        // The listener captured the activity, so removing it keeps the back view from holding the
        // activity after unbind.
        backViewBound.setOnClickListener(null);
        backViewBound = null;
    }
}
