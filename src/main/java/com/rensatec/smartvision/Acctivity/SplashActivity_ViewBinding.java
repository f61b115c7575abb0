/*
 * Looks up SplashActivity's FrameLayout container in the given root and assigns it to
 * ll_container. unbind clears it and throws if run twice; no listeners are set, so nothing else is
 * held.
 */
package com.rensatec.smartvision.Acctivity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

/**
 * Binds SplashActivity's ad container, the one view its annotations name.
 */
public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    /**
     * The decor view is the root, so the activity's content view must be set first.
     */
    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_container = null;
    }
}
