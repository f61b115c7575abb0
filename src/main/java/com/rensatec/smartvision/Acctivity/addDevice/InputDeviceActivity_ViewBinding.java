/*
 * Binds InputDeviceActivity's title and et_deviceid fields to views under the given root,
 * defaulting to the window's decor view. It sets debouncing listeners on the back view and the
 * input button that call back() and input_button(). A missing or mistyped view fails the lookup
 * with its quoted description. unbind nulls the fields and detaches both listeners, and a second
 * call throws IllegalStateException.
 */
package com.rensatec.smartvision.Acctivity.addDevice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class InputDeviceActivity_ViewBinding implements Unbinder {
    private InputDeviceActivity target;

    /**
     * These views are held only so unbind can clear their listeners.
     */
    private View view7f0a00ec;
    private View view7f0a03c9;

    public InputDeviceActivity_ViewBinding(InputDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InputDeviceActivity_ViewBinding(final InputDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
        target.et_deviceid = Utils.findRequiredViewAsType(source, R.id.et_deviceid, "field 'et_deviceid'", EditText.class);
        view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
        view7f0a00ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.input_button, "method 'input_button'");
        view7f0a03c9 = view;
        // The debouncing listener suppresses rapid repeat taps, so one submission does not open
        // ScanningDeviceActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.input_button();
            }
        });
    }

    @Override
    public void unbind() {
        InputDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so any later unbind hits the guard above.
        this.target = null;

        target.title = null;
        target.et_deviceid = null;

        view7f0a00ec.setOnClickListener(null);
        view7f0a00ec = null;
        view7f0a03c9.setOnClickListener(null);
        view7f0a03c9 = null;
    }
}
