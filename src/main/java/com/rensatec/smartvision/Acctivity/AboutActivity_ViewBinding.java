/*
 * Connects AboutActivity to its layout. The constructor looks up the title and version text views
 * and the back view by id, stores them in the activity's fields, and sends back-view clicks to
 * back(). unbind() reverses all of this.
 */
package com.rensatec.smartvision.Acctivity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View view7f0a00ec;

    public AboutActivity_ViewBinding(AboutActivity target) {
        // Searches the whole window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
        target.tv_Version = Utils.findRequiredViewAsType(source, R.id.tv_Version, "field 'tv_Version'", TextView.class);
        view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
        view7f0a00ec = view;
        // Clicks pass through a debouncing listener, which filters out rapid repeat clicks before
        // back() runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.tv_Version = null;

        view7f0a00ec.setOnClickListener(null);
        view7f0a00ec = null;
    }
}
