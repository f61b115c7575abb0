/*
 * Attaches BoYiTipsActivity's title and sl_tips fields to views under the given root, or under the
 * window's decor view when only the activity is passed. The back view and Next button get
 * debouncing listeners that call back() and button_next(). Each lookup fails with its quoted
 * description if the view is missing or has the wrong type. unbind clears both fields, removes
 * both listeners and throws if it is called again.
 */
package com.rensatec.smartvision.Acctivity.addDevice;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class BoYiTipsActivity_ViewBinding implements Unbinder {
    private BoYiTipsActivity target;

    /**
     * Held only so unbind can remove the click listeners.
     */
    private View view7f0a00ec;
    private View view7f0a0158;

    public BoYiTipsActivity_ViewBinding(BoYiTipsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BoYiTipsActivity_ViewBinding(final BoYiTipsActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
        target.sl_tips = Utils.findRequiredViewAsType(source, R.id.sl_tips, "field 'sl_tips'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
        view7f0a00ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // The Next button is not kept as a field on the activity; only this binding holds it, for
        // unbind.
        view = Utils.findRequiredView(source, R.id.button_next, "method 'button_next'");
        view7f0a0158 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.button_next();
            }
        });
    }

    @Override
    public void unbind() {
        BoYiTipsActivity target = this.target;
        // target is nulled on the first unbind, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.sl_tips = null;

        view7f0a00ec.setOnClickListener(null);
        view7f0a00ec = null;
        view7f0a0158.setOnClickListener(null);
        view7f0a0158 = null;
    }
}
