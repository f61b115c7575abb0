/*
 * Connects CloudStorageActivity to its layout: the constructor stores the titleview view in the
 * activity's title field and sends debounced backview clicks to back, and unbind undoes both. The
 * one-argument constructor searches the whole window, so it only works once the activity has set
 * its content view.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

/**
 * Binds the title and wires back, the only two views the value-added services page uses.
 */
public class CloudStorageActivity_ViewBinding implements Unbinder {
    private CloudStorageActivity target;

    private View backViewBound;

    public CloudStorageActivity_ViewBinding(CloudStorageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CloudStorageActivity_ViewBinding(final CloudStorageActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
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
        CloudStorageActivity target = this.target;
        // The first unbind nulls target, so a second call throws here instead of touching the
        // released view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;

        backViewBound.setOnClickListener(null);
        backViewBound = null;
    }
}
