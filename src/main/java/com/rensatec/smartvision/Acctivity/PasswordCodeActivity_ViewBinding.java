/*
 * Binds a PasswordCodeActivity's views, click handlers and button colors. The constructor fills
 * the activity's view fields and routes clicks on the save, code and back views to preservation,
 * getVerCode and back. It also resolves four color resources into the int fields that the
 * countdown Handler uses. unbind clears the view fields and listeners but leaves the color ints in
 * place.
 */
package com.rensatec.smartvision.Acctivity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class PasswordCodeActivity_ViewBinding implements Unbinder {
    private PasswordCodeActivity target;

    /**
     * Views that carry listeners are held here so unbind can detach them.
     */
    private View view7f0a0135;
    private View view7f0a0132;
    private View view7f0a00ec;

    public PasswordCodeActivity_ViewBinding(PasswordCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PasswordCodeActivity_ViewBinding(final PasswordCodeActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
        // Found once as a View and cast separately because the same view serves as a field and a
        // click target. A missing or mismatched view throws with the quoted description.
        view = Utils.findRequiredView(source, R.id.btn_preservation, "field 'btn_preservation' and method 'preservation'");
        target.btn_preservation = Utils.castView(view, R.id.btn_preservation, "field 'btn_preservation'", TextView.class);
        view7f0a0135 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.preservation();
            }
        });
        target.password_phone = Utils.findRequiredViewAsType(source, R.id.password_phone, "field 'password_phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_obtainCode, "field 'btn_obtainCode' and method 'getVerCode'");
        target.btn_obtainCode = Utils.castView(view, R.id.btn_obtainCode, "field 'btn_obtainCode'", Button.class);
        view7f0a0132 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getVerCode();
            }
        });
        target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode, "field 'editCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
        view7f0a00ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });

        // Colors come from the root view's context through ContextCompat. The countdown Handler
        // reads these ints, so they are filled during binding, before any click.
        Context context = source.getContext();
        target.colorButtonNormal = ContextCompat.getColor(context, R.color.colorButtonNormal);
        target.colorButtonGray = ContextCompat.getColor(context, R.color.colorButtonGray);
        target.colorButtonNormalText = ContextCompat.getColor(context, R.color.colorButtonNormalText);
        target.colorButtonGrayText = ContextCompat.getColor(context, R.color.colorButtonGrayText);
    }

    @Override
    public void unbind() {
        PasswordCodeActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.btn_preservation = null;
        target.password_phone = null;
        target.btn_obtainCode = null;
        target.editCode = null;

        // Removing the listeners drops the anonymous classes that reference the activity.
        view7f0a0135.setOnClickListener(null);
        view7f0a0135 = null;
        view7f0a0132.setOnClickListener(null);
        view7f0a0132 = null;
        view7f0a00ec.setOnClickListener(null);
        view7f0a00ec = null;
    }
}
