/*
 * Connects MessageActivity's six view fields, among them the message list, the batch action bar
 * and the pull-to-refresh layout, to a given root. It also routes seven buttons to the activity's
 * handlers of the same names. Required lookups throw, naming the field or method, when an id is
 * missing or the view has another type. unbind nulls the fields and detaches each stored listener,
 * and may run only once.
 */
package com.rensatec.smartvision.Acctivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.rensatec.smartvision.R;

/**
 * Binds MessageActivity's list, batch bar and refresh layout, and its seven click handlers, as
 * named by the activity's @BindView and @OnClick annotations.
 */
public class MessageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null to reject a second call.
     */
    private MessageActivity target;

    /**
     * Each holds the view carrying one click listener, so unbind can remove it; none of them is
     * exposed to the activity.
     */
    private View viewReturnBtn;
    private View viewBtnEdit;
    private View viewBtnFilter;
    private View viewBtnDate;
    private View viewSelectAll;
    private View viewMessageRead;
    private View viewRemove;

    /**
     * Uses the window's decor view as the lookup root, so call it after setContentView.
     */
    public MessageActivity_ViewBinding(MessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MessageActivity_ViewBinding(final MessageActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
        target.list_message = Utils.findRequiredViewAsType(source, R.id.list_message, "field 'list_message'", ListView.class);
        // These are bound as fields only, with no listener, so unbind just nulls them.
        target.delete_action_view = Utils.findRequiredViewAsType(source, R.id.delete_action_view, "field 'delete_action_view'", RelativeLayout.class);
        target.iv_batch = Utils.findRequiredViewAsType(source, R.id.iv_batch, "field 'iv_batch'", ImageView.class);
        target.iv_select_all = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'iv_select_all'", ImageView.class);
        // A layout without bgarefresh, or with a different class there, makes the whole bind throw
        // before any click listener is set.
        target.bgarefresh = Utils.findRequiredViewAsType(source, R.id.bgarefresh, "field 'bgarefresh'", BGARefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.return_btn, "method 'back'");
        viewReturnBtn = view;
        // Debounced: a second click arriving before the main thread has handled the first is
        // ignored, for each of the seven buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_edit, "method 'btn_edit'");
        viewBtnEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_edit();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_filter, "method 'btn_filter'");
        viewBtnFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_filter();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_date, "method 'btn_date'");
        viewBtnDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_date();
            }
        });
        view = Utils.findRequiredView(source, R.id.select_all, "method 'select_all'");
        viewSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.select_all();
            }
        });
        view = Utils.findRequiredView(source, R.id.message_read, "method 'message_read'");
        viewMessageRead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.message_read();
            }
        });
        view = Utils.findRequiredView(source, R.id.remove, "method 'remove'");
        viewRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.remove();
            }
        });
    }

    @Override
    public void unbind() {
        MessageActivity target = this.target;
        // Throws rather than silently returning when the binding was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are released before listeners; both steps end with no reference from the views or
        // this binding to the activity.
        target.title = null;
        target.list_message = null;
        target.delete_action_view = null;
        target.iv_batch = null;
        target.iv_select_all = null;
        target.bgarefresh = null;

        // Removing listeners matters because each anonymous listener captures the activity;
        // leaving one would keep it reachable from its view.
        viewReturnBtn.setOnClickListener(null);
        viewReturnBtn = null;
        viewBtnEdit.setOnClickListener(null);
        viewBtnEdit = null;
        viewBtnFilter.setOnClickListener(null);
        viewBtnFilter = null;
        viewBtnDate.setOnClickListener(null);
        viewBtnDate = null;
        viewSelectAll.setOnClickListener(null);
        viewSelectAll = null;
        viewMessageRead.setOnClickListener(null);
        viewMessageRead = null;
        viewRemove.setOnClickListener(null);
        viewRemove = null;
    }
}
