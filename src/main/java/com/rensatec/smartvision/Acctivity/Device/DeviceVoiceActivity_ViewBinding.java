/*
 * Attaches DeviceVoiceActivity's three view fields and its back handler to an inflated layout,
 * then undoes that on unbind. The one-argument constructor uses the activity's window decor view
 * as the lookup root, so it must run after setContentView. unbind nulls the fields and detaches
 * the listener, and a second unbind throws.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

/**
 * Binds the volume slider, its value label and the title, and wires back. Every lookup is
 * required and throws if the layout lacks the id.
 */
public class DeviceVoiceActivity_ViewBinding implements Unbinder {
    private DeviceVoiceActivity target;

    /**
     * Kept only so unbind can detach the click listener, which captures the activity.
     */
    private View backViewBound;

    public DeviceVoiceActivity_ViewBinding(DeviceVoiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceVoiceActivity_ViewBinding(final DeviceVoiceActivity target, View source) {
        this.target = target;

        View view;
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
        target.tv_voice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'tv_voice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
        backViewBound = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // previous one, so a fast double tap calls back once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        DeviceVoiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekBar = null;
        target.title = null;
        target.tv_voice = null;

        backViewBound.setOnClickListener(null);
        backViewBound = null;
    }
}
