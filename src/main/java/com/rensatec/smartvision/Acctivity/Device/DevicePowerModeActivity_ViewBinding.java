/*
 * Connects DevicePowerModeActivity's annotated fields and click methods to the views of its
 * layout, and detaches them again. The constructor looks up each view by id, failing if one is
 * absent or of another type, and stores it in the activity's field. It also keeps the five
 * clickable views in its own fields so their listeners can be removed later. Clicks go through
 * debouncing listeners to back, intelligence, constantelectricity, hibernate and save, and unbind
 * may be called only once after construction.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class DevicePowerModeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private DevicePowerModeActivity target;

    /**
     * Kept only so unbind can remove the click listeners that the constructor set on these views.
     */
    private View view7f0a00ec;
    private View view7f0a0a4f;
    private View view7f0a0a0f;
    private View view7f0a0a49;
    private View view7f0a0b23;

    /**
     * Uses the window's decor view as the root, so the lookups can succeed only after
     * setContentView has run, as onCreate does before binding.
     */
    public DevicePowerModeActivity_ViewBinding(DevicePowerModeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DevicePowerModeActivity_ViewBinding(final DevicePowerModeActivity target, View source) {
        this.target = target;
        // The description string is used in the error raised when the id is missing from the
        // layout or the view is not of the stated class.
        target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
        target.iv_intelligence = Utils.findRequiredViewAsType(source, R.id.iv_intelligence, "field 'iv_intelligence'", ImageView.class);
        target.iv_constantelectricity = Utils.findRequiredViewAsType(source, R.id.iv_constantelectricity, "field 'iv_constantelectricity'", ImageView.class);
        target.iv_hibernate = Utils.findRequiredViewAsType(source, R.id.iv_hibernate, "field 'iv_hibernate'", ImageView.class);
        target.ly_constantelectricitysleepbatteryvalue = Utils.findRequiredViewAsType(source, R.id.ly_constantelectricitysleepbatteryvalue, "field 'ly_constantelectricitysleepbatteryvalue'", LinearLayout.class);
        target.ly_sleepbatteryvalue = Utils.findRequiredViewAsType(source, R.id.ly_sleepbatteryvalue, "field 'ly_sleepbatteryvalue'", LinearLayout.class);
        target.tv_constantelectricityvalue = Utils.findRequiredViewAsType(source, R.id.tv_constantelectricityvalue, "field 'tv_constantelectricityvalue'", TextView.class);
        target.seekBar_constantelectricityvalue = Utils.findRequiredViewAsType(source, R.id.seekBar_constantelectricityvalue, "field 'seekBar_constantelectricityvalue'", SeekBar.class);
        target.tv_sleepbatteryvalue = Utils.findRequiredViewAsType(source, R.id.tv_sleepbatteryvalue, "field 'tv_sleepbatteryvalue'", TextView.class);
        target.seekBars_sleepbatteryvalue = Utils.findRequiredViewAsType(source, R.id.seekBars_sleepbatteryvalue, "field 'seekBars_sleepbatteryvalue'", SeekBar.class);
        // findRequiredView makes each click target mandatory as well; the debouncing listener
        // drops clicks that follow in quick succession, so a double tap on save sends one command.
        view7f0a00ec = Utils.findRequiredView(source, R.id.backview, "method 'back'");
        view7f0a00ec.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });
        view7f0a0a4f = Utils.findRequiredView(source, R.id.rl_intelligence, "method 'intelligence'");
        view7f0a0a4f.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.intelligence();
            }
        });
        view7f0a0a0f = Utils.findRequiredView(source, R.id.rl_constantelectricity, "method 'constantelectricity'");
        view7f0a0a0f.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.constantelectricity();
            }
        });
        view7f0a0a49 = Utils.findRequiredView(source, R.id.rl_hibernate, "method 'hibernate'");
        view7f0a0a49.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.hibernate();
            }
        });
        view7f0a0b23 = Utils.findRequiredView(source, R.id.save_button, "method 'save'");
        view7f0a0b23.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.save();
            }
        });
    }

    @Override
    public void unbind() {
        // Reading the field into a local first lets the check and the reset work on one value; a
        // second call finds null and throws.
        DevicePowerModeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing these references lets the views be released; afterwards the activity's view
            // fields are null, so no view code may run once unbind has been called.
            this.target = null;
            target.title = null;
            target.iv_intelligence = null;
            target.iv_constantelectricity = null;
            target.iv_hibernate = null;
            target.ly_constantelectricitysleepbatteryvalue = null;
            target.ly_sleepbatteryvalue = null;
            target.tv_constantelectricityvalue = null;
            target.seekBar_constantelectricityvalue = null;
            target.tv_sleepbatteryvalue = null;
            target.seekBars_sleepbatteryvalue = null;
            // Listeners are removed before the references are dropped, so a late click can no
            // longer reach the activity.
            this.view7f0a00ec.setOnClickListener(null);
            this.view7f0a00ec = null;
            this.view7f0a0a4f.setOnClickListener(null);
            this.view7f0a0a4f = null;
            this.view7f0a0a0f.setOnClickListener(null);
            this.view7f0a0a0f = null;
            this.view7f0a0a49.setOnClickListener(null);
            this.view7f0a0a49 = null;
            this.view7f0a0b23.setOnClickListener(null);
            this.view7f0a0b23 = null;
        }
    }
}
