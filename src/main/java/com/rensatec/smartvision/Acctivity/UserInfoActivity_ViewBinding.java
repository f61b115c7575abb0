/*
 * Connects UserInfoActivity to its layout. The constructor looks up each required view by id,
 * assigns six of them to the activity's fields, and attaches debouncing click listeners that call
 * five of its methods. It keeps one reference per clickable view so unbind can detach each
 * listener. unbind then nulls the activity's fields and its own references, and it works only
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

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    private View view7f09065c;
    private View view7f09086f;
    private View view7f090867;
    private View view7f090849;
    private View view7f09085c;

    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        // Reused for each clickable view in turn; only the per-view fields below keep each
        // reference.
        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
        target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_wxtitle = Utils.findRequiredViewAsType(source, R.id.tv_wxtitle, "field 'tv_wxtitle'", TextView.class);
        target.rl_weixin = Utils.findRequiredViewAsType(source, R.id.rl_weixin, "field 'rl_weixin'", RelativeLayout.class);
        // The switch is looked up once and serves both as the switch_weixin field and as a click
        // target, so the cast to Switch and the listener share one view.
        view = Utils.findRequiredView(source, R.id.switch_weixin, "field 'switch_weixin' and method 'switch_weixin'");
        target.switch_weixin = Utils.castView(view, R.id.switch_weixin, "field 'switch_weixin'", Switch.class);
        view7f09086f = view;
        // Clicks go through ButterKnife's debouncing listener, which drops repeat clicks that
        // arrive before it re-enables.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switch_weixin();
            }
        });
        view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
        view7f09065c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_username, "method 'updateUsername'");
        view7f090867 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateUsername();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_password, "method 'updatepassword'");
        view7f090849 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updatepassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account_cancellation, "method 'account_cancellation'");
        view7f09085c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.account_cancellation();
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        // target doubles as the bound flag: it stays non-null until the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled before listeners are removed, and both steps release the activity's
        // views.
        target.title = null;
        target.tv_userName = null;
        target.tv_phone = null;
        target.tv_wxtitle = null;
        target.rl_weixin = null;
        target.switch_weixin = null;

        // Each stored view loses its listener, so a click after unbind no longer calls into the
        // activity.
        view7f09086f.setOnClickListener(null);
        view7f09086f = null;
        view7f09065c.setOnClickListener(null);
        view7f09065c = null;
        view7f090867.setOnClickListener(null);
        view7f090867 = null;
        view7f090849.setOnClickListener(null);
        view7f090849 = null;
        view7f09085c.setOnClickListener(null);
        view7f09085c = null;
    }
}
