/*
 * Connects UrlActivity to its layout. The constructor finds the title text view and the web
 * container by id and stores them in the activity's fields. It also wires the back view to the
 * activity's back method through a debouncing click listener, and unbind reverses all of this.
 */
package com.rensatec.smartvision.Acctivity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class UrlActivity_ViewBinding implements Unbinder {
    private UrlActivity target;

    private View view7f09065c;

    public UrlActivity_ViewBinding(UrlActivity target) {
        // Without an explicit source view, lookups search the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    public UrlActivity_ViewBinding(final UrlActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
        target.webrRootView = Utils.findRequiredView(source, R.id.webrRootView, "field 'webrRootView'");
        view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
        view7f09065c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        UrlActivity target = this.target;
        // A second unbind fails here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.webrRootView = null;

        view7f09065c.setOnClickListener(null);
        view7f09065c = null;
    }
}
