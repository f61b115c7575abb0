/*
 * Connects a SetupActivity to its layout. The constructor stores the four view fields the activity
 * reads and attaches debounced click listeners on seven views, each calling the matching handler
 * method on the activity. Each view with a listener is also kept here. unbind clears the
 * activity's view fields, removes every listener and forgets the activity, so it may run only
 * once.
 */
package com.rensatec.smartvision.Acctivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class SetupActivity_ViewBinding implements Unbinder {
    private SetupActivity target;

    private View view7f0a0bed;
    private View view7f0a00ec;
    private View view7f0a09ef;
    private View view7f0a0a08;
    private View view7f0a0a6f;
    private View view7f0a0a9e;
    private View view7f0a0140;

    public SetupActivity_ViewBinding(SetupActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public SetupActivity_ViewBinding(final SetupActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
        target.tv_cacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cacheSize, "field 'tv_cacheSize'", TextView.class);
        // The switch is bound both as a field and as a click target. It has a click listener
        // rather than a checked-change listener, so toggling is handled by the activity's
        // switch_push method.
        view = Utils.findRequiredView(source, R.id.switch_push, "field 'switch_push' and method 'switch_push'");
        target.switch_push = Utils.castView(view, R.id.switch_push, "field 'switch_push'", Switch.class);
        view7f0a0bed = view;
        // DebouncingOnClickListener ignores repeated clicks that come in quickly, so one tap sends
        // one push-status request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switch_push();
            }
        });
        // rl_push is stored only as a field and has no handler.
        target.rl_push = Utils.findRequiredViewAsType(source, R.id.rl_push, "field 'rl_push'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
        view7f0a00ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account_information, "method 'account_information'");
        view7f0a09ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.account_information();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clearAllCache, "method 'clearAllCache'");
        view7f0a0a08 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearAllCache();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_personal_information, "method 'personal_information'");
        view7f0a0a6f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.personal_information();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_third_party_information, "method 'third_party_information'");
        view7f0a0a9e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.third_party_information();
            }
        });
        // Sign-out is reached through this listener, and debouncing keeps quick repeated taps from
        // running it more than once.
        view = Utils.findRequiredView(source, R.id.btn_signout, "method 'signout'");
        view7f0a0140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signout();
            }
        });
    }

    @Override
    public void unbind() {
        SetupActivity target = this.target;
        // Guards against a repeat unbind, which would otherwise dereference view fields that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.tv_cacheSize = null;
        target.switch_push = null;
        target.rl_push = null;

        // Listeners are removed before the fields are nulled because each field is the only
        // remaining handle on its view.
        view7f0a0bed.setOnClickListener(null);
        view7f0a0bed = null;
        view7f0a00ec.setOnClickListener(null);
        view7f0a00ec = null;
        view7f0a09ef.setOnClickListener(null);
        view7f0a09ef = null;
        view7f0a0a08.setOnClickListener(null);
        view7f0a0a08 = null;
        view7f0a0a6f.setOnClickListener(null);
        view7f0a0a6f = null;
        view7f0a0a9e.setOnClickListener(null);
        view7f0a0a9e = null;
        view7f0a0140.setOnClickListener(null);
        view7f0a0140 = null;
    }
}
