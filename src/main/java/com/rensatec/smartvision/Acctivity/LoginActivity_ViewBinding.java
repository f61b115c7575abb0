/*
 * Connects LoginActivity's six view fields, seven click handlers and one checked-change handler to
 * the views of a given root, and removes them again on unbind. Lookups go through ButterKnife's
 * Utils, so a missing id or a view of the wrong type throws with the quoted field or method name
 * in the message. Each listener calls straight into the activity. The view it sits on is held in a
 * field so unbind can detach it, and after that the binding cannot be reused.
 */
package com.rensatec.smartvision.Acctivity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

/**
 * Binds LoginActivity's annotated fields, its click handlers and the agreement check box, as named
 * by the activity's @BindView, @OnClick and @OnCheckedChanged annotations.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null afterwards marks the binding as spent.
     */
    private LoginActivity target;

    /**
     * Views holding a listener, kept only so unbind can remove the listener and release the
     * activity it captures.
     */
    private View viewPasswordShow;
    private View viewLoginWechat;
    private View viewUsrAgreement;
    private View viewYsAgreement;
    private View viewForgetPassword;
    private View viewCheckBoxAsg;
    private View viewSureBt;
    private View viewToRegister;

    /**
     * Binds against the window's decor view, so the content view must already be set or every
     * required lookup fails.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'et_phone'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.password, "field 'et_password'", EditText.class);
        // The password toggle is both a field and a click target, so one lookup is cast for the
        // field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.passwordShow, "field 'img_password' and method 'passwordShow'");
        target.img_password = Utils.castView(view, R.id.passwordShow, "field 'img_password'", ImageView.class);
        viewPasswordShow = view;
        // Debouncing drops further clicks until the main thread has handled the previous one, so a
        // double tap on any handler here runs it once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.passwordShow();
            }
        });
        target.img_guanyu = Utils.findRequiredViewAsType(source, R.id.img_guanyu, "field 'img_guanyu'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_login_wechat, "field 'iv_login_wechat' and method 'login_wechat'");
        target.iv_login_wechat = Utils.castView(view, R.id.iv_login_wechat, "field 'iv_login_wechat'", ImageView.class);
        viewLoginWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login_wechat();
            }
        });
        // login_title is a field only; it gets no listener, so unbind just nulls it.
        target.login_title = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'login_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.usr_agreement, "method 'agreement'");
        viewUsrAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.agreement();
            }
        });
        view = Utils.findRequiredView(source, R.id.ys_agreement, "method 'ys_agreement'");
        viewYsAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ys_agreement();
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_password, "method 'forgetPassword'");
        viewForgetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgetPassword();
            }
        });
        // The view must be a CompoundButton, or the cast below throws ClassCastException.
        view = Utils.findRequiredView(source, R.id.checkBox_asg, "method 'onCheckedChanged'");
        viewCheckBoxAsg = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.Sure_bt, "method 'loginAc'");
        viewSureBt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginAc();
            }
        });
        view = Utils.findRequiredView(source, R.id.to_register, "method 'registerUser'");
        viewToRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerUser();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind fails fast instead of touching views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding views of a torn-down layout.
        target.et_phone = null;
        target.et_password = null;
        target.img_password = null;
        target.img_guanyu = null;
        target.iv_login_wechat = null;
        target.login_title = null;

        viewPasswordShow.setOnClickListener(null);
        viewPasswordShow = null;
        viewLoginWechat.setOnClickListener(null);
        viewLoginWechat = null;
        viewUsrAgreement.setOnClickListener(null);
        viewUsrAgreement = null;
        viewYsAgreement.setOnClickListener(null);
        viewYsAgreement = null;
        viewForgetPassword.setOnClickListener(null);
        viewForgetPassword = null;
        ((CompoundButton) viewCheckBoxAsg).setOnCheckedChangeListener(null);
        viewCheckBoxAsg = null;
        viewSureBt.setOnClickListener(null);
        viewSureBt = null;
        viewToRegister.setOnClickListener(null);
        viewToRegister = null;
    }
}
