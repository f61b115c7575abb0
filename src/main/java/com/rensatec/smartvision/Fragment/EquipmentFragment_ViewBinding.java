/*
 * The constructor looks up each required view on source and assigns the typed ones to the
 * fragment's fields. It also wires four debounced click handlers and keeps each clicked view so
 * that unbind can detach it. The empty-state button and the play button only carry a click and get
 * no field. unbind clears fields and listeners and may run once; a second call throws.
 */
package com.rensatec.smartvision.Fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.rensatec.smartvision.R;

/**
 * Binds EquipmentFragment's device grid, refresh layout and header controls on the fragment's own
 * view (ButterKnife.bind(this, view)), as named by its @BindView and @OnClick annotations. The add
 * icon and the empty-state button share one handler.
 */
public class EquipmentFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; set to null by unbind, which is how a repeated unbind is detected.
     */
    private EquipmentFragment target;

    /**
     * Clicked views are held here because two of them have no fragment field to reach them through
     * at unbind time.
     */
    private View viewAddDevice;
    private View viewHomeGrid;
    private View viewBgaetaddervice;
    private View viewHomeMonitorPlay;

    public EquipmentFragment_ViewBinding(final EquipmentFragment target, View source) {
        this.target = target;

        View view;
        // Fails with an exception carrying the description string if the id is absent from source
        // or the view is not a GridView.
        target.grid_list = Utils.findRequiredViewAsType(source, R.id.grid_list, "field 'grid_list'", GridView.class);
        // The view is looked up once and used both for the typed field and for the click handler.
        view = Utils.findRequiredView(source, R.id.add_device, "field 'add_device' and method 'addDevice'");
        target.add_device = Utils.castView(view, R.id.add_device, "field 'add_device'", ImageView.class);
        viewAddDevice = view;
        // ButterKnife's debouncing listener drops a click that arrives before the main thread has
        // run again after a previous debounced click, across all such listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addDevice();
            }
        });
        target.rl_nodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rl_nodata'", RelativeLayout.class);
        target.bgarefresh = Utils.findRequiredViewAsType(source, R.id.bgarefresh, "field 'bgarefresh'", BGARefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.home_grid, "field 'home_grid' and method 'home_grid'");
        target.home_grid = Utils.castView(view, R.id.home_grid, "field 'home_grid'", ImageView.class);
        viewHomeGrid = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.home_grid();
            }
        });
        // This view has no field, only a handler. It calls the same addDevice as the add icon.
        view = Utils.findRequiredView(source, R.id.bgaetaddervice, "method 'addDevice'");
        viewBgaetaddervice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addDevice();
            }
        });
        view = Utils.findRequiredView(source, R.id.home_monitor_play, "method 'home_monitor_play'");
        viewHomeMonitorPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.home_monitor_play();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied and cleared before any work, so a second unbind finds null and
        // throws instead of clearing twice.
        EquipmentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.grid_list = null;
        target.add_device = null;
        target.rl_nodata = null;
        target.bgarefresh = null;
        target.home_grid = null;

        // Removing each listener drops the anonymous class's reference to the fragment held by the
        // views.
        viewAddDevice.setOnClickListener(null);
        viewAddDevice = null;
        viewHomeGrid.setOnClickListener(null);
        viewHomeGrid = null;
        viewBgaetaddervice.setOnClickListener(null);
        viewBgaetaddervice = null;
        viewHomeMonitorPlay.setOnClickListener(null);
        viewHomeMonitorPlay = null;
    }
}
