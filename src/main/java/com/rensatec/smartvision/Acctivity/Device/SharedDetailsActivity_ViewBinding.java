/*
 * Binds a SharedDetailsActivity's views to its fields and wires three click handlers, then undoes
 * both in unbind. The constructor looks up each required view under source and stores it on the
 * target. It keeps the three clickable views in its own fields so that unbind can detach their
 * listeners later. unbind may run only once.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class SharedDetailsActivity_ViewBinding implements Unbinder {
	/**
	 * Cleared to null by unbind; a null value marks the binding as already released.
	 */
	private SharedDetailsActivity target;

	private View view2131364561;
	private View view2131364390;
	private View view2131362028;

	/**
	 * Uses the activity window's decor view as the lookup root, so the activity's layout must
	 * already be set when this runs.
	 */
	public SharedDetailsActivity_ViewBinding(SharedDetailsActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public SharedDetailsActivity_ViewBinding(final SharedDetailsActivity target, View source) {
		this.target = target;

		View view;
		target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btn_preservation, "field 'btn_preservation' and method 'preservation'");
		target.btn_preservation = Utils.castView(view, R.id.btn_preservation, "field 'btn_preservation'", TextView.class);
		view2131364561 = view;
		// The debouncing listener forwards a click to the activity's preservation method; rl_power
		// and backview are wired the same way below.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.preservation();
			}
		});
		target.tv_details_phone = Utils.findRequiredViewAsType(source, R.id.tv_details_phone, "field 'tv_details_phone'", TextView.class);
		view = Utils.findRequiredView(source, R.id.rl_power, "field 'rl_power' and method 'powerUpdate'");
		target.rl_power = Utils.castView(view, R.id.rl_power, "field 'rl_power'", RelativeLayout.class);
		view2131364390 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.powerUpdate();
			}
		});
		target.tv_power_name = Utils.findRequiredViewAsType(source, R.id.tv_power_name, "field 'tv_power_name'", TextView.class);
		// backview is looked up only for its click handler; no field on the target receives it.
		view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
		view2131362028 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.back();
			}
		});
	}

	@Override
	public void unbind() {
		SharedDetailsActivity target = this.target;
		// A second call fails here, before any field or listener is touched.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.title = null;
		target.btn_preservation = null;
		target.tv_details_phone = null;
		target.rl_power = null;
		target.tv_power_name = null;

		view2131364561.setOnClickListener(null);
		view2131364561 = null;
		view2131364390.setOnClickListener(null);
		view2131364390 = null;
		view2131362028.setOnClickListener(null);
		view2131362028 = null;
	}
}
