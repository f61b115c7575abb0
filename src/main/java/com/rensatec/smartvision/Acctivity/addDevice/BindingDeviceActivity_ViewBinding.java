/*
 * Connects BindingDeviceActivity to its layout for ButterKnife. The constructor looks up each
 * required view by id, stores it in the activity's fields, and attaches debounced click listeners
 * that call complete() and back(). unbind() later clears those fields and listeners.
 */
package com.rensatec.smartvision.Acctivity.addDevice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class BindingDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as released.
     */
    private BindingDeviceActivity target;

    /**
     * Kept only so that unbind can detach the click listeners from the complete and back views.
     */
    private View view7f0a0254;
    private View view7f0a00ec;

    public BindingDeviceActivity_ViewBinding(BindingDeviceActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set, as
        // onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public BindingDeviceActivity_ViewBinding(final BindingDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.complete_button, "field 'complete_button' and method 'complete'");
        target.complete_button = Utils.castView(view, R.id.complete_button, "field 'complete_button'", Button.class);
        view7f0a0254 = view;
        // The debounced listener ignores a second tap that arrives before the first has been
        // handled, so complete() is not run twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.complete();
            }
        });
        target.glide_git_iv = Utils.findRequiredViewAsType(source, R.id.glide_git_iv, "field 'glide_git_iv'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_title_su = Utils.findRequiredViewAsType(source, R.id.tv_title_su, "field 'tv_title_su'", TextView.class);
        view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
        view7f0a00ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        BindingDeviceActivity target = this.target;
        // A second unbind call fails here instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.complete_button = null;
        target.glide_git_iv = null;
        target.tv_title = null;
        target.tv_title_su = null;

        view7f0a0254.setOnClickListener(null);
        view7f0a0254 = null;
        view7f0a00ec.setOnClickListener(null);
        view7f0a00ec = null;
    }
}
