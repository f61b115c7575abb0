/*
 * Connects the fields and click handlers of NewCloudStorageBuyActivity to the views in its layout,
 * and undoes that connection on unbind. The constructor finds each view by id under the source
 * view. It stores sixteen views into the activity's fields and attaches debouncing click listeners
 * to six views, which forward to the activity's handler methods. Each clickable view is also kept
 * in a field here so that unbind can detach its listener. unbind may run only once after
 * construction, because a second call throws.
 */
package com.rensatec.smartvision.Acctivity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class NewCloudStorageBuyActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity whose fields are filled in. unbind sets it to null, which is how a
     * repeated unbind is detected.
     */
    private NewCloudStorageBuyActivity target;
    /**
     * Holds a clickable view only so that unbind can remove its listener later.
     */
    private View view2131296538;
    private View view2131296540;
    private View view2131297739;
    private View view2131297800;
    private View view2131297523;
    private View view2131296355;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * window. This works only after the activity has called setContentView.
     */
    public NewCloudStorageBuyActivity_ViewBinding(NewCloudStorageBuyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewCloudStorageBuyActivity_ViewBinding(final NewCloudStorageBuyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view is not a TextView. A layout change therefore fails here at bind time rather than as
        // a later null field.
        target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_packageTitle = Utils.findRequiredViewAsType(source, R.id.tv_packageTitle, "field 'tv_packageTitle'", TextView.class);
        target.tv_packageTime = Utils.findRequiredViewAsType(source, R.id.tv_packageTime, "field 'tv_packageTime'", TextView.class);
        target.cloud_grid_list = Utils.findRequiredViewAsType(source, R.id.cloud_grid_list, "field 'cloud_grid_list'", GridView.class);
        // Views that are both a field and a click target are looked up untyped once, then cast.
        // One lookup serves the field and the listener, and the description names both so an error
        // shows which binding broke.
        view = Utils.findRequiredView(source, R.id.tv_event_cloud_package, "field 'tv_event_cloud_package' and method 'event_cloud_package'");
        target.tv_event_cloud_package = Utils.castView(view, R.id.tv_event_cloud_package, "field 'tv_event_cloud_package'", TextView.class);
        view2131296538 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs
        // event_cloud_package only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.event_cloud_package();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_allday_cloud_package, "field 'tv_allday_cloud_package' and method 'allday_cloud_package'");
        target.tv_allday_cloud_package = Utils.castView(view, R.id.tv_allday_cloud_package, "field 'tv_allday_cloud_package'", TextView.class);
        view2131296540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.allday_cloud_package();
            }
        });
        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.tv_total_package = Utils.findRequiredViewAsType(source, R.id.tv_total_package, "field 'tv_total_package'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rightview, "field 'rightview' and method 'rightview'");
        target.rightview = Utils.castView(view, R.id.rightview, "field 'rightview'", TextView.class);
        view2131297739 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rightview();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_renew, "field 'tv_renew' and method 'renew'");
        target.tv_renew = Utils.castView(view, R.id.tv_renew, "field 'tv_renew'", TextView.class);
        view2131297800 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.renew();
            }
        });
        target.ll_package_change = Utils.findRequiredViewAsType(source, R.id.ll_package_change, "field 'll_package_change'", LinearLayout.class);
        target.tv_package_change = Utils.findRequiredViewAsType(source, R.id.tv_package_change, "field 'tv_package_change'", TextView.class);
        target.tv_change_price = Utils.findRequiredViewAsType(source, R.id.tv_change_price, "field 'tv_change_price'", TextView.class);
        target.tv_package_selected = Utils.findRequiredViewAsType(source, R.id.tv_package_selected, "field 'tv_package_selected'", TextView.class);
        target.tv_selected_price = Utils.findRequiredViewAsType(source, R.id.tv_selected_price, "field 'tv_selected_price'", TextView.class);
        // The back and confirm-payment views have no field in the activity. Only their listeners
        // are bound, and the views are remembered here for unbind.
        view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
        view2131297523 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_confirm_payment, "method 'action_pay'");
        view2131296355 = view;
        // The debounce also keeps a fast double tap from calling action_pay twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action_pay();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target to a local variable so the activity's fields can still be cleared
        // after this.target is nulled. A second call finds null and throws instead of touching the
        // views again.
        NewCloudStorageBuyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's view fields lets the views be released even if the activity
        // object lives on.
        target.title = null;
        target.tv_name = null;
        target.tv_packageTitle = null;
        target.tv_packageTime = null;
        target.cloud_grid_list = null;
        target.tv_event_cloud_package = null;
        target.tv_allday_cloud_package = null;
        target.tv_total_price = null;
        target.tv_total_package = null;
        target.rightview = null;
        target.tv_renew = null;
        target.ll_package_change = null;
        target.tv_package_change = null;
        target.tv_change_price = null;
        target.tv_package_selected = null;
        target.tv_selected_price = null;

        // Each listener is removed before its view reference is dropped. The anonymous listeners
        // capture the activity, so leaving them attached would keep it reachable from the views.
        view2131296538.setOnClickListener(null);
        view2131296538 = null;
        view2131296540.setOnClickListener(null);
        view2131296540 = null;
        view2131297739.setOnClickListener(null);
        view2131297739 = null;
        view2131297800.setOnClickListener(null);
        view2131297800 = null;
        view2131297523.setOnClickListener(null);
        view2131297523 = null;
        view2131296355.setOnClickListener(null);
        view2131296355 = null;
    }
}
