/*
 * Binds MessageDetailsActivity's views and click handlers. The constructor finds each required
 * view under a root, casts it into the activity's public fields and attaches debouncing listeners
 * that call deleteMessaage, details_pic and back. The three clicked views are kept so unbind can
 * detach their listeners; unbind also clears the activity's view fields and may run only once.
 */
package com.rensatec.smartvision.Acctivity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tuya.drawee.view.DecryptImageView;
import com.rensatec.smartvision.R;

public class MessageDetailsActivity_ViewBinding implements Unbinder {
    private MessageDetailsActivity target;

    private View view7f0a0135;

    private View view7f0a03a9;

    private View view7f0a00ec;

    /**
     * Uses the window's decor view as root, so the content view must be set first, as onCreate
     * does before ButterKnife.bind.
     */
    public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MessageDetailsActivity_ViewBinding(final MessageDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
        target.tv_details_title = Utils.findRequiredViewAsType(source, R.id.tv_details_title, "field 'tv_details_title'", TextView.class);
        target.tv_details_time = Utils.findRequiredViewAsType(source, R.id.tv_details_time, "field 'tv_details_time'", TextView.class);
        // findRequiredView throws if the id is absent, and the quoted text names the field and
        // method in the error.
        view = Utils.findRequiredView(source, R.id.btn_preservation, "field 'btn_preservation' and method 'deleteMessaage'");
        target.btn_preservation = Utils.castView(view, R.id.btn_preservation, "field 'btn_preservation'", TextView.class);
        view7f0a0135 = view;
        // The debouncing listener ignores repeat clicks until it re-enables on the next
        // main-thread pass, so a fast double tap starts one delete.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteMessaage();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_details_pic, "field 'img_details_pic' and method 'details_pic'");
        target.img_details_pic = Utils.castView(view, R.id.img_details_pic, "field 'img_details_pic'", DecryptImageView.class);
        view7f0a03a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.details_pic();
            }
        });
        // backview is only a click target; no field keeps it.
        view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
        view7f0a00ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        MessageDetailsActivity target = this.target;
        // A second call throws, because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.tv_details_title = null;
        target.tv_details_time = null;
        target.btn_preservation = null;
        target.img_details_pic = null;

        view7f0a0135.setOnClickListener(null);
        view7f0a0135 = null;
        view7f0a03a9.setOnClickListener(null);
        view7f0a03a9 = null;
        view7f0a00ec.setOnClickListener(null);
        view7f0a00ec = null;
    }
}
