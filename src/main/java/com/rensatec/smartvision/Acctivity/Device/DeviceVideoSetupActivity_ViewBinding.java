/*
 * Connects DeviceVideoSetupActivity's fields and click handlers to its layout and later releases
 * them. The constructor looks up each required view by id under a root view (the window's decor
 * view by default), stores views into the activity's fields, attaches click listeners that call
 * the activity's handler methods, and loads the two button drawables. unbind undoes this once,
 * clearing the fields and detaching the listeners, and throws if called a second time.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

/**
 * 感应录像
 */
public class DeviceVideoSetupActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which is how a second unbind is detected.
     */
    private DeviceVideoSetupActivity target;

    public DeviceVideoSetupActivity_ViewBinding(DeviceVideoSetupActivity target) {
        // Searches the whole window, so the activity's content view must already be set, as
        // onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceVideoSetupActivity_ViewBinding(final DeviceVideoSetupActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is absent or the view has another type, using
        // the quoted description in its error message.
        target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
        target.iv_selected_one = Utils.findRequiredViewAsType(source, R.id.iv_selected_one, "field 'iv_selected_one'", ImageView.class);
        target.iv_selected_two = Utils.findRequiredViewAsType(source, R.id.iv_selected_two, "field 'iv_selected_two'", ImageView.class);
        target.iv_selected_three = Utils.findRequiredViewAsType(source, R.id.iv_selected_three, "field 'iv_selected_three'", ImageView.class);
        target.iv_selected_four = Utils.findRequiredViewAsType(source, R.id.iv_selected_four, "field 'iv_selected_four'", ImageView.class);
        // Views that carry both a field and a click handler are looked up once, cast for the
        // field, and kept in a viewN field so unbind can remove the listener.
        View view = Utils.findRequiredView(source, R.id.btnvideo_one, "field 'btnvideo_one' and method 'video_time_one'");
        target.btnvideo_one = Utils.castView(view, R.id.btnvideo_one, "field 'btnvideo_one'", Button.class);
        view2 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
        // fire two set requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.video_time_one();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnvideo_two, "field 'btnvideo_two' and method 'video_time_two'");
        target.btnvideo_two = Utils.castView(view, R.id.btnvideo_two, "field 'btnvideo_two'", Button.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.video_time_two();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnvideo_three, "field 'btnvideo_three' and method 'video_time_three'");
        target.btnvideo_three = Utils.castView(view, R.id.btnvideo_three, "field 'btnvideo_three'", Button.class);
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.video_time_three();
            }
        });
        target.view_two = Utils.findRequiredView(source, R.id.view_two, "field 'view_two'");
        view = Utils.findRequiredView(source, R.id.ly_video_two, "field 'ly_video_two' and method 'selected_two'");
        target.ly_video_two = Utils.castView(view, R.id.ly_video_two, "field 'ly_video_two'", LinearLayout.class);
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selected_two();
            }
        });
        target.view_four = Utils.findRequiredView(source, R.id.view_four, "field 'view_four'");
        view = Utils.findRequiredView(source, R.id.ly_video_four, "field 'ly_video_four' and method 'selected_four'");
        target.ly_video_four = Utils.castView(view, R.id.ly_video_four, "field 'ly_video_four'", LinearLayout.class);
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selected_four();
            }
        });
        // Views bound only for clicks (back, first and third option rows) get no activity field;
        // they are kept in viewN solely for unbinding.
        view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
        view7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_video_one, "method 'selected_one'");
        view8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selected_one();
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_video_three, "method 'selected_three'");
        view9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selected_three();
            }
        });

        Context context = source.getContext();
        // Drawables are loaded at bind time into the fields that update and close apply as button
        // backgrounds.
        target.buttonUnchecked = ContextCompat.getDrawable(context, R.drawable.button_unchecked);
        target.buttonSelect = ContextCompat.getDrawable(context, R.drawable.button_select);
    }

    @Override
    public void unbind() {
        DeviceVideoSetupActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first so the binding no longer refers to the activity.
            this.target = null;
            target.title = null;
            target.iv_selected_one = null;
            target.iv_selected_two = null;
            target.iv_selected_three = null;
            target.iv_selected_four = null;
            target.btnvideo_one = null;
            target.btnvideo_two = null;
            target.btnvideo_three = null;
            target.view_two = null;
            target.ly_video_two = null;
            target.view_four = null;
            target.ly_video_four = null;
            // Listeners are detached so the views no longer reach the activity through the
            // anonymous listener objects.
            view2.setOnClickListener(null);
            view2 = null;
            view3.setOnClickListener(null);
            view3 = null;
            view4.setOnClickListener(null);
            view4 = null;
            view5.setOnClickListener(null);
            view5 = null;
            view6.setOnClickListener(null);
            view6 = null;
            view7.setOnClickListener(null);
            view7 = null;
            view8.setOnClickListener(null);
            view8 = null;
            view9.setOnClickListener(null);
            view9 = null;
        }
    }

    /**
     * One per view given a click listener, eight in all, kept only so unbind can detach them.
     */
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;
    private View view9;
}
