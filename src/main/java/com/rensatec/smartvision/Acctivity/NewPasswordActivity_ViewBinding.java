/*
 * Wires a NewPasswordActivity to its layout. The constructor looks up each required view, stores
 * five of them in the activity's fields, and attaches click and checked-change listeners that
 * forward to the activity's handler methods. The views that carry listeners are also kept in this
 * object so unbind can detach them. Lookups start from the given root view, so the activity's
 * content view must be set first. unbind may run only once.
 */
package com.rensatec.smartvision.Acctivity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class NewPasswordActivity_ViewBinding implements Unbinder {
    private NewPasswordActivity target;

    /**
     * These views are kept so that unbind removes exactly the listeners added here.
     */
    private View view7f0a0e60;
    private View view7f0a0210;
    private View view7f0a00ec;
    private View view7f0a0e5f;
    private View view7f0a0f0c;
    private View view7f0a091c;

    public NewPasswordActivity_ViewBinding(NewPasswordActivity target) {
        // Searches from the window's decor view, so every id in the activity's content hierarchy
        // can be reached.
        this(target, target.getWindow().getDecorView());
    }

    public NewPasswordActivity_ViewBinding(final NewPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
        target.checkBox_ly = Utils.findRequiredViewAsType(source, R.id.checkBox_ly, "field 'checkBox_ly'", RelativeLayout.class);
        // user_login is both a field and a click target, so it is found once as a plain View, cast
        // for the field, and then reused for the listener. A missing or wrongly typed view throws,
        // and the quoted description appears in the message.
        view = Utils.findRequiredView(source, R.id.user_login, "field 'user_login' and method 'user_login'");
        target.user_login = Utils.castView(view, R.id.user_login, "field 'user_login'", TextView.class);
        view7f0a0e60 = view;
        // DebouncingOnClickListener drops quick repeat clicks before it calls doClick, so a burst
        // of taps runs user_login once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.user_login();
            }
        });
        target.password_one = Utils.findRequiredViewAsType(source, R.id.password_one, "field 'password_one'", EditText.class);
        target.password_two = Utils.findRequiredViewAsType(source, R.id.password_two, "field 'password_two'", EditText.class);
        // The checkbox is not stored on the activity. The cast to CompoundButton lets each checked
        // change reach onCheckedChanged with the button and its new state.
        view = Utils.findRequiredView(source, R.id.checkBox_Register, "method 'onCheckedChanged'");
        view7f0a0210 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
        view7f0a00ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_agreement, "method 'agreement'");
        view7f0a0e5f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.agreement();
            }
        });
        view = Utils.findRequiredView(source, R.id.ys_privacy, "method 'ys_agreement'");
        view7f0a0f0c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ys_agreement();
            }
        });
        view = Utils.findRequiredView(source, R.id.ok_button, "method 'ok_button'");
        view7f0a091c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ok_button();
            }
        });
    }

    @Override
    public void unbind() {
        NewPasswordActivity target = this.target;
        // target is nulled right after this check, so a second unbind finds null here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.checkBox_ly = null;
        target.user_login = null;
        target.password_one = null;
        target.password_two = null;

        // Detaching each listener releases the anonymous classes that capture the activity, so the
        // views stop referencing it.
        view7f0a0e60.setOnClickListener(null);
        view7f0a0e60 = null;
        ((CompoundButton) view7f0a0210).setOnCheckedChangeListener(null);
        view7f0a0210 = null;
        view7f0a00ec.setOnClickListener(null);
        view7f0a00ec = null;
        view7f0a0e5f.setOnClickListener(null);
        view7f0a0e5f = null;
        view7f0a0f0c.setOnClickListener(null);
        view7f0a0f0c = null;
        view7f0a091c.setOnClickListener(null);
        view7f0a091c = null;
    }
}
