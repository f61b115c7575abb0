/*
 * Binds six StorageSetupActivity fields to views found under a root view and attaches debounced
 * click listeners for four actions: the record switch, the recording-mode row, the back view and
 * the format row. The four clickable views are kept so that unbind can remove their listeners.
 * unbind clears the target's fields and listeners and throws if it is called a second time.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class StorageSetupActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null on the first unbind call, which is how a repeated call is detected.
	 */
	private StorageSetupActivity target;

	private View view2131364822;
	private View view2131364408;
	private View view2131362028;
	private View view2131364390;

	/**
	 * Uses the activity window's decor view as the lookup root, so setContentView must already
	 * have run.
	 */
	public StorageSetupActivity_ViewBinding(StorageSetupActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public StorageSetupActivity_ViewBinding(final StorageSetupActivity target, View source) {
		this.target = target;

		View view;
		target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
		target.tv_videotape = Utils.findRequiredViewAsType(source, R.id.tv_videotape, "field 'tv_videotape'", TextView.class);
		target.tv_storage_state = Utils.findRequiredViewAsType(source, R.id.tv_storage_state, "field 'tv_storage_state'", TextView.class);
		// The switch gets both a field and a click listener. The listener calls RecordSwitch after
		// the switch has toggled its own checked state, so RecordSwitch sees the new state.
		view = Utils.findRequiredView(source, R.id.sw_RecordSwitch, "field 'sw_RecordSwitch' and method 'RecordSwitch'");
		target.sw_RecordSwitch = Utils.castView(view, R.id.sw_RecordSwitch, "field 'sw_RecordSwitch'", Switch.class);
		view2131364822 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.RecordSwitch();
			}
		});
		target.rl_RecordSwitch = Utils.findRequiredViewAsType(source, R.id.rl_RecordSwitch, "field 'rl_RecordSwitch'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.rl_device_videotape, "field 'rl_device_videotape' and method 'device_videotape'");
		target.rl_device_videotape = Utils.castView(view, R.id.rl_device_videotape, "field 'rl_device_videotape'", RelativeLayout.class);
		view2131364408 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.device_videotape();
			}
		});
		// backview and rl_device_format get no field on the target; they are looked up only to
		// attach their click handlers.
		view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
		view2131362028 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.back();
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_device_format, "method 'device_format'");
		view2131364390 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.device_format();
			}
		});
	}

	@Override
	public void unbind() {
		StorageSetupActivity target = this.target;
		// Rejects a second unbind before any field is touched.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.title = null;
		target.tv_videotape = null;
		target.tv_storage_state = null;
		target.sw_RecordSwitch = null;
		target.rl_RecordSwitch = null;
		target.rl_device_videotape = null;

		view2131364822.setOnClickListener(null);
		view2131364822 = null;
		view2131364408.setOnClickListener(null);
		view2131364408 = null;
		view2131362028.setOnClickListener(null);
		view2131362028 = null;
		view2131364390.setOnClickListener(null);
		view2131364390 = null;
	}
}
