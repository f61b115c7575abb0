/*
 * Attaches ResetDeviceActivity's title and next button to a given root, and routes the next and
 * back clicks and the confirmation box's checked changes into the activity. Each listener view is
 * stored so unbind can detach it after the two fields are nulled; a second unbind throws.
 */
package com.rensatec.smartvision.Acctivity.addDevice;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

/**
 * Binds the title and the next button, wires back and next, and hands the confirmation box's
 * checked changes to onCheckedChanged. Every lookup is required.
 */
public class ResetDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private ResetDeviceActivity target;

    /**
     * Views carrying listeners, held only for unbind; the check box one must stay a CompoundButton
     * for its cast there.
     */
    private View buttonNextViewBound;
    private View checkBoxAsgViewBound;
    private View backViewBound;

    /**
     * Requires setContentView first, since lookups run against the window's decor view.
     */
    public ResetDeviceActivity_ViewBinding(ResetDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ResetDeviceActivity_ViewBinding(final ResetDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
        // One lookup serves both the field and the click listener.
        view = Utils.findRequiredView(source, R.id.button_next, "field 'button_next' and method 'button_next'");
        target.button_next = Utils.castView(view, R.id.button_next, "field 'button_next'", Button.class);
        buttonNextViewBound = view;
        // Debouncing ignores clicks until the main thread has handled the last one, so a quick
        // double tap calls button_next once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.button_next();
            }
        });
        // The view with this id must be a CompoundButton, or the cast below throws.
        view = Utils.findRequiredView(source, R.id.checkBox_asg, "method 'onCheckedChanged'");
        checkBoxAsgViewBound = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Not debounced: every checked change, including one made from code with setChecked,
            // reaches onCheckedChanged.
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
        backViewBound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        ResetDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.button_next = null;

        buttonNextViewBound.setOnClickListener(null);
        buttonNextViewBound = null;
        ((CompoundButton) checkBoxAsgViewBound).setOnCheckedChangeListener(null);
        checkBoxAsgViewBound = null;
        backViewBound.setOnClickListener(null);
        backViewBound = null;
    }
}
