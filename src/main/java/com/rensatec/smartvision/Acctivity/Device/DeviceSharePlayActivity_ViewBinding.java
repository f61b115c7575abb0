/*
 * Connects the views of a DeviceSharePlayActivity layout to the activity's fields and sends their
 * clicks to the activity's handler methods. The constructor looks up each required view by
 * resource id, casts it to the field's declared type and stores it on the activity. For clickable
 * views it also attaches a debouncing listener that calls the matching no-argument method on the
 * activity. Views that carry a listener are kept in this object's own fields so unbind can detach
 * the listeners later. unbind undoes all of this and may run only once per binding.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.SteerView;

/**
 * An instance is tied to one target for its whole life and cannot be reused after unbind: target
 * then stays null, and a second unbind throws.
 */
public class DeviceSharePlayActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here as its already-cleared marker;
     * the listeners do not read this field because they capture the constructor parameter instead.
     */
    private DeviceSharePlayActivity target;

    /**
     * Each view field holds a view that got a click listener in the constructor, kept as a plain
     * View only so unbind can remove that listener. They are all non-null once the constructor
     * completes, and unbind dereferences them without null checks.
     */
    private View view7f0a042d;
    private View view7f0a0426;
    private View view7f0a042e;
    private View view7f0a0427;
    private View view7f0a0421;
    private View view7f0a0475;
    private View view7f0a0473;
    private View view7f0a0c8f;
    private View view7f0a0c8c;
    private View view7f0a0ccd;
    private View view7f0a00ec;
    private View view7f0a00ee;
    private View view7f0a0856;
    private View view7f0a0472;
    private View view7f0a085a;
    private View view7f0a0857;
    private View view7f0a084e;
    private View view7f0a0089;
    private View view7f0a008a;
    private View view7f0a085b;
    private View view7f0a0850;
    private View view7f0a0854;
    private View view7f0a085c;
    private View view7f0a085d;
    private View view7f0a083f;
    private View view7f0a0829;
    private View view7f0a082a;
    private View view7f0a082b;
    private View view7f0a0826;
    private View view7f0a0e43;
    private View view7f0a0e44;

    /**
     * Binds against the activity's window decor view, so the layout must already be set on the
     * window before this runs; otherwise the required-view lookups throw because the ids cannot be
     * found.
     */
    public DeviceSharePlayActivity_ViewBinding(DeviceSharePlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * All lookups and listener wiring happen eagerly in one pass. If a required view is missing or
     * has the wrong type, the ButterKnife utilities throw and the activity is left with only the
     * fields bound before that point. target is final because the anonymous listeners below
     * capture it.
     */
    public DeviceSharePlayActivity_ViewBinding(final DeviceSharePlayActivity target, View source) {
        // Stored first so unbind can later reach the same activity and clear its fields.
        this.target = target;

        // Scratch reference reused for each clickable view: it holds the raw View long enough to
        // cast it into the activity field, save it in a view field and attach the listener.
        View view;
        // findRequiredViewAsType throws rather than returning null when the id is absent or the
        // view has another type. The quoted description is the text used in that failure message,
        // so it should name the field being bound.
        target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'",
                TextView.class);
        // Container views such as this one are stored for the activity to show, hide or resize;
        // they get no listener here.
        target.camera_video_view_Rl = Utils.findRequiredViewAsType(source,
                R.id.camera_video_view_Rl, "field 'camera_video_view_Rl'", RelativeLayout.class);
        target.nav_title_bar = Utils.findRequiredViewAsType(source, R.id.nav_title_bar,
                "field 'nav_title_bar'", RelativeLayout.class);
        target.rl_blank = Utils.findRequiredViewAsType(source, R.id.rl_blank,
                "field 'rl_blank'", LinearLayout.class);
        target.iv_video_open = Utils.findRequiredViewAsType(source, R.id.iv_video_open,
                "field 'iv_video_open'", ImageView.class);
        target.video_action_bar_two = Utils.findRequiredViewAsType(source,
                R.id.video_action_bar_two, "field 'video_action_bar_two'", LinearLayout.class);
        target.video_action_bar_Bottom = Utils.findRequiredViewAsType(source,
                R.id.video_action_bar_Bottom, "field 'video_action_bar_Bottom'",
                LinearLayout.class);
        target.video_action_bar = Utils.findRequiredViewAsType(source, R.id.video_action_bar,
                "field 'video_action_bar'", LinearLayout.class);
        // The cast targets the app's own SteerView class, so the element with this id in the
        // layout must be a SteerView or a subclass, or binding fails.
        target.steerView = Utils.findRequiredViewAsType(source, R.id.steerView,
                "field 'steerView'", SteerView.class);
        target.rl_steerView_full = Utils.findRequiredViewAsType(source, R.id.rl_steerView_full,
                "field 'rl_steerView_full'", RelativeLayout.class);
        // steerView_full is a second SteerView, distinct from steerView, that the activity reaches
        // through its own field.
        target.steerView_full = Utils.findRequiredViewAsType(source, R.id.steerView_full,
                "field 'steerView_full'", SteerView.class);
        target.iv_virgin = Utils.findRequiredViewAsType(source, R.id.iv_virgin, "field 'iv_virgin'",
                ImageView.class);
        target.iv_video_motion = Utils.findRequiredViewAsType(source, R.id.iv_video_motion,
                "field 'iv_video_motion'", ImageView.class);
        target.iv_video_xunhang = Utils.findRequiredViewAsType(source, R.id.iv_video_xunhang,
                "field 'iv_video_xunhang'", ImageView.class);
        target.iv_video_yinsi = Utils.findRequiredViewAsType(source, R.id.iv_video_yinsi,
                "field 'iv_video_yinsi'", ImageView.class);
        // Views that are both stored and clickable are fetched untyped first, so one reference can
        // be cast for the activity field and also kept as a View for the listener. The description
        // names both the field and the handler so a failure message points at both.
        view = Utils.findRequiredView(source, R.id.iv_camera_quality,
                "field 'iv_camera_quality' and method 'camera_quality'");
        // castView throws if this view is not a TextView, even though the field name starts like
        // the ImageView fields around it.
        target.iv_camera_quality = Utils.castView(view, R.id.iv_camera_quality,
                "field 'iv_camera_quality'", TextView.class);
        // Kept only so unbind can clear this listener.
        view7f0a042d = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the main
        // thread has handled the re-enable task posted by the previous accepted click. A quick
        // double tap therefore calls camera_quality once. The flag is shared by all such
        // listeners, so near-simultaneous taps on two bound views also collapse to one call. The
        // clicked view passed to doClick is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.camera_quality();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_camera_mute,
                "field 'iv_camera_mute' and method 'camera_mute'");
        target.iv_camera_mute = Utils.castView(view, R.id.iv_camera_mute,
                "field 'iv_camera_mute'", ImageView.class);
        view7f0a0426 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.camera_mute();
            }
        });
        // This quality control is a second view wired to the same camera_quality handler. Both
        // controls behave identically, and a change to the handler affects both.
        view = Utils.findRequiredView(source, R.id.iv_camera_quality_full,
                "field 'iv_camera_quality_full' and method 'camera_quality'");
        target.iv_camera_quality_full = Utils.castView(view, R.id.iv_camera_quality_full,
                "field 'iv_camera_quality_full'", TextView.class);
        view7f0a042e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.camera_quality();
            }
        });
        // Like the quality pair above, both mute views call camera_mute, so the handler cannot
        // tell which one was tapped.
        view = Utils.findRequiredView(source, R.id.iv_camera_mute_full,
                "field 'iv_camera_mute_full' and method 'camera_mute'");
        target.iv_camera_mute_full = Utils.castView(view, R.id.iv_camera_mute_full,
                "field 'iv_camera_mute_full'", ImageView.class);
        view7f0a0427 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.camera_mute();
            }
        });
        // camera_full is reached only through this view; no other binding here calls it.
        view = Utils.findRequiredView(source, R.id.iv_camera_full,
                "field 'iv_camera_full' and method 'camera_full'");
        target.iv_camera_full = Utils.castView(view, R.id.iv_camera_full, "field 'iv_camera_full'",
                ImageView.class);
        view7f0a0421 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.camera_full();
            }
        });
        // rl_toobar_full and iv_virgin_full are stored without listeners; any click behaviour they
        // have must come from the activity itself.
        target.rl_toobar_full = Utils.findRequiredViewAsType(source, R.id.rl_toobar_full,
                "field 'rl_toobar_full'", RelativeLayout.class);
        target.iv_virgin_full = Utils.findRequiredViewAsType(source, R.id.iv_virgin_full,
                "field 'iv_virgin_full'", ImageView.class);
        target.iv_video_voice = Utils.findRequiredViewAsType(source, R.id.iv_video_voice,
                "field 'iv_video_voice'", ImageView.class);
        // iv_full_voice and ly_video_voice, bound further down, both call video_voice.
        // iv_video_voice, bound just above, carries no listener here.
        view = Utils.findRequiredView(source, R.id.iv_full_voice,
                "field 'iv_full_voice' and method 'video_voice'");
        target.iv_full_voice = Utils.castView(view, R.id.iv_full_voice, "field 'iv_full_voice'",
                ImageView.class);
        view7f0a0475 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.video_voice();
            }
        });
        target.iv_video_record = Utils.findRequiredViewAsType(source, R.id.iv_video_record,
                "field 'iv_video_record'", ImageView.class);
        // iv_full_record shares video_record with ly_video_record below, while iv_video_record and
        // tv_record_time are display-only fields from this binding's point of view.
        view = Utils.findRequiredView(source, R.id.iv_full_record,
                "field 'iv_full_record' and method 'video_record'");
        target.iv_full_record = Utils.castView(view, R.id.iv_full_record, "field 'iv_full_record'",
                ImageView.class);
        view7f0a0473 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.video_record();
            }
        });
        target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time,
                "field 'tv_record_time'", TextView.class);
        target.iv_video_flash = Utils.findRequiredViewAsType(source, R.id.iv_video_flash,
                "field 'iv_video_flash'", ImageView.class);
        // rl_PTZcontrol_view is stored plainly, but the two text views after it are clickable and
        // route to PTZcontrol and CollectionPoint.
        target.rl_PTZcontrol_view = Utils.findRequiredViewAsType(source, R.id.rl_PTZcontrol_view,
                "field 'rl_PTZcontrol_view'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_PTZcontrol,
                "field 'tv_PTZcontrol' and method 'PTZcontrol'");
        target.tv_PTZcontrol = Utils.castView(view, R.id.tv_PTZcontrol, "field 'tv_PTZcontrol'",
                TextView.class);
        view7f0a0c8f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.PTZcontrol();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_CollectionPoint,
                "field 'tv_CollectionPoint' and method 'CollectionPoint'");
        target.tv_CollectionPoint = Utils.castView(view, R.id.tv_CollectionPoint,
                "field 'tv_CollectionPoint'", TextView.class);
        view7f0a0c8c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.CollectionPoint();
            }
        });
        // These layout and list fields are handed to the activity without listeners. Item clicks
        // on lv_CollectionList, if any, are not wired by this binding.
        target.magin_view_PTZcontrol = Utils.findRequiredViewAsType(source,
                R.id.magin_view_PTZcontrol, "field 'magin_view_PTZcontrol'", LinearLayout.class);
        target.magin_view_CollectionPoint = Utils.findRequiredViewAsType(source,
                R.id.magin_view_CollectionPoint, "field 'magin_view_CollectionPoint'",
                LinearLayout.class);
        target.ly_PTZcontrol_Collection = Utils.findRequiredViewAsType(source,
                R.id.ly_PTZcontrol_Collection, "field 'ly_PTZcontrol_Collection'",
                LinearLayout.class);
        target.ly_CollectionPoint_Collection = Utils.findRequiredViewAsType(source,
                R.id.ly_CollectionPoint_Collection, "field 'ly_CollectionPoint_Collection'",
                LinearLayout.class);
        target.lv_CollectionList = Utils.findRequiredViewAsType(source,
                R.id.lv_CollectionList, "field 'lv_CollectionList'", ListView.class);
        // tv_content is both a displayed text field and the trigger for Reconnect, so a tap on
        // that text calls the handler.
        view = Utils.findRequiredView(source, R.id.tv_content, "field 'tv_content' and method 'Reconnect'");
        target.tv_content = Utils.castView(view, R.id.tv_content, "field 'tv_content'", TextView.class);
        view7f0a0ccd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Reconnect();
            }
        });
        // This long run of photo, voice, record, flash and control views is bound for display
        // only; their taps, where handled, arrive through the ly_ views bound later.
        target.iv_video_photo = Utils.findRequiredViewAsType(source, R.id.iv_video_photo,
                "field 'iv_video_photo'", ImageView.class);
        target.tv_video_photo = Utils.findRequiredViewAsType(source, R.id.tv_video_photo,
                "field 'tv_video_photo'", TextView.class);
        target.tv_video_voice = Utils.findRequiredViewAsType(source, R.id.tv_video_voice,
                "field 'tv_video_voice'", TextView.class);
        target.tv_video_record = Utils.findRequiredViewAsType(source, R.id.tv_video_record,
                "field 'tv_video_record'", TextView.class);
        target.tv_video_closed = Utils.findRequiredViewAsType(source, R.id.tv_video_closed,
                "field 'tv_video_closed'", TextView.class);
        target.iv_video_volume = Utils.findRequiredViewAsType(source, R.id.iv_video_volume,
                "field 'iv_video_volume'", ImageView.class);
        target.tv_video_volume = Utils.findRequiredViewAsType(source, R.id.tv_video_volume,
                "field 'tv_video_volume'", TextView.class);
        target.tv_video_flash = Utils.findRequiredViewAsType(source, R.id.tv_video_flash,
                "field 'tv_video_flash'", TextView.class);
        target.tv_video_motion = Utils.findRequiredViewAsType(source, R.id.tv_video_motion,
                "field 'tv_video_motion'", TextView.class);
        target.tv_video_xunhang = Utils.findRequiredViewAsType(source, R.id.tv_video_xunhang,
                "field 'tv_video_xunhang'", TextView.class);
        target.iv_control_message = Utils.findRequiredViewAsType(source, R.id.iv_control_message,
                "field 'iv_control_message'", ImageView.class);
        target.tv_control_message = Utils.findRequiredViewAsType(source, R.id.tv_control_message,
                "field 'tv_control_message'", TextView.class);
        target.iv_control_ptz_selected = Utils.findRequiredViewAsType(source,
                R.id.iv_control_ptz_selected, "field 'iv_control_ptz_selected'", ImageView.class);
        target.tv_control_ptz_selected = Utils.findRequiredViewAsType(source,
                R.id.tv_control_ptz_selected, "field 'tv_control_ptz_selected'", TextView.class);
        target.iv_control_record = Utils.findRequiredViewAsType(source,
                R.id.iv_control_record, "field 'iv_control_record'", ImageView.class);
        target.tv_control_record = Utils.findRequiredViewAsType(source,
                R.id.tv_control_record, "field 'tv_control_record'", TextView.class);
        target.iv_control_cloud = Utils.findRequiredViewAsType(source, R.id.iv_control_cloud,
                "field 'iv_control_cloud'", ImageView.class);
        target.tv_control_cloud = Utils.findRequiredViewAsType(source, R.id.tv_control_cloud,
                "field 'tv_control_cloud'", TextView.class);
        target.ly_xiumian_view = Utils.findRequiredViewAsType(source, R.id.ly_xiumian_view,
                "field 'ly_xiumian_view'", LinearLayout.class);
        // lv_MessageList and rl_no_news are both stored, so the activity can switch between a
        // message list and an empty-state view.
        target.lv_MessageList = Utils.findRequiredViewAsType(source, R.id.lv_MessageList,
                "field 'lv_MessageList'", ListView.class);
        target.rl_YuntaiView = Utils.findRequiredViewAsType(source, R.id.rl_YuntaiView,
                "field 'rl_YuntaiView'", RelativeLayout.class);
        target.rl_no_news = Utils.findRequiredViewAsType(source, R.id.rl_no_news, "field 'rl_no_news'",
                RelativeLayout.class);
        target.ly_zoom = Utils.findRequiredViewAsType(source, R.id.ly_zoom, "field 'ly_zoom'",
                LinearLayout.class);
        target.tv_zoom_title = Utils.findRequiredViewAsType(source, R.id.tv_zoom_title,
                "field 'tv_zoom_title'", TextView.class);
        // The field name rlProgress differs from the id rl_progress. The description string
        // follows the field name, so a renamed field must update both places.
        target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'",
                RelativeLayout.class);
        // Views bound only for clicks get no activity field. The description mentions just the
        // method, and this binding's view field is the only stored reference to the view.
        view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
        view7f0a00ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // bar_more has no activity field, so the activity can reach this view only through its own
        // lookups.
        view = Utils.findRequiredView(source, R.id.bar_more, "method 'bar_more'");
        view7f0a00ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bar_more();
            }
        });
        // ly_video_photo and iv_full_photo, bound next, both call video_photo, while
        // iv_video_photo and tv_video_photo above stay display-only.
        view = Utils.findRequiredView(source, R.id.ly_video_photo,
                "method 'video_photo'");
        view7f0a0856 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.video_photo();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_full_photo,
                "method 'video_photo'");
        view7f0a0472 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.video_photo();
            }
        });
        // This is the second route into video_voice, alongside iv_full_voice bound earlier.
        view = Utils.findRequiredView(source, R.id.ly_video_voice,
                "method 'video_voice'");
        view7f0a085a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.video_voice();
            }
        });
        // This is the second route into video_record, alongside iv_full_record bound earlier.
        view = Utils.findRequiredView(source, R.id.ly_video_record,
                "method 'video_record'");
        view7f0a0857 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.video_record();
            }
        });
        // The view id ly_video_closed maps to the handler video_open_toolbar. The two names
        // differ, so this line is where that pairing is recorded.
        view = Utils.findRequiredView(source, R.id.ly_video_closed,
                "method 'video_open_toolbar'");
        view7f0a084e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.video_open_toolbar();
            }
        });
        // add_collect_one and add_collect_two, bound next, share add_collect, so the handler
        // receives no hint of which one was pressed.
        view = Utils.findRequiredView(source, R.id.add_collect_one,
                "method 'add_collect'");
        view7f0a0089 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.add_collect();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_collect_two,
                "method 'add_collect'");
        view7f0a008a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.add_collect();
            }
        });
        // volume, flash, motion, xunhang and yinsi each get their own handler. Their matching iv_
        // and tv_ fields bound above carry no listener.
        view = Utils.findRequiredView(source, R.id.ly_video_volume,
                "method 'video_volume'");
        view7f0a085b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.video_volume();
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_video_flash,
                "method 'video_flash'");
        view7f0a0850 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.video_flash();
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_video_motion,
                "method 'video_motion'");
        view7f0a0854 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.video_motion();
            }
        });
        // video_xunhang pairs with the iv_video_xunhang and tv_video_xunhang fields set earlier,
        // which the handler can update.
        view = Utils.findRequiredView(source, R.id.ly_video_xunhang,
                "method 'video_xunhang'");
        view7f0a085c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.video_xunhang();
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_video_yinsi,
                "method 'video_yinsi'");
        view7f0a085d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.video_yinsi();
            }
        });
        // open_device is reached only through ly_open_device.
        view = Utils.findRequiredView(source, R.id.ly_open_device,
                "method 'open_device'");
        view7f0a083f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.open_device();
            }
        });
        // Taps for the message, ptz, record and cloud controls come only through these ly_control_
        // views; the iv_control_ and tv_control_ fields bound earlier have no listener here.
        view = Utils.findRequiredView(source, R.id.ly_control_message,
                "method 'control_message'");
        view7f0a0829 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.control_message();
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_control_ptz,
                "method 'control_ptz'");
        view7f0a082a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.control_ptz();
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_control_record,
                "method 'control_record'");
        view7f0a082b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.control_record();
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_control_cloud,
                "method 'control_cloud'");
        view7f0a0826 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.control_cloud();
            }
        });
        // The two zoom buttons call separate handlers; ly_zoom and tv_zoom_title, bound earlier,
        // are the display side of the same feature.
        view = Utils.findRequiredView(source, R.id.tv_zoom_add,
                "method 'zoom_add'");
        view7f0a0e43 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.zoom_add();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zoom_reduce,
                "method 'zoom_reduce'");
        view7f0a0e44 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.zoom_reduce();
            }
        });
    }

    /**
     * Must run at most once and only after a constructor that completed. It clears the activity's
     * fields first and then the listeners.
     */
    @Override
    public void unbind() {
        DeviceSharePlayActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so the binding counts as finished even if a later step
        // throws.
        this.target = null;

        // Every activity field the constructor set is nulled here. Activity code that runs after
        // unbind and reads these fields gets null, so such code needs its own null checks.
        target.title = null;
        target.camera_video_view_Rl = null;
        target.nav_title_bar = null;
        target.rl_blank = null;
        target.iv_video_open = null;
        target.video_action_bar_two = null;
        target.video_action_bar_Bottom = null;
        target.video_action_bar = null;
        target.steerView = null;
        target.rl_steerView_full = null;
        target.steerView_full = null;
        target.iv_virgin = null;
        target.iv_video_motion = null;
        target.iv_video_xunhang = null;
        target.iv_video_yinsi = null;
        target.iv_camera_quality = null;
        target.iv_camera_mute = null;
        target.iv_camera_quality_full = null;
        target.iv_camera_mute_full = null;
        target.iv_camera_full = null;
        target.rl_toobar_full = null;
        target.iv_virgin_full = null;
        target.iv_video_voice = null;
        target.iv_full_voice = null;
        target.iv_video_record = null;
        target.iv_full_record = null;
        target.tv_record_time = null;
        target.iv_video_flash = null;
        target.rl_PTZcontrol_view = null;
        target.tv_PTZcontrol = null;
        target.tv_CollectionPoint = null;
        target.magin_view_PTZcontrol = null;
        target.magin_view_CollectionPoint = null;
        target.ly_PTZcontrol_Collection = null;
        target.ly_CollectionPoint_Collection = null;
        target.lv_CollectionList = null;
        target.tv_content = null;
        target.iv_video_photo = null;
        target.tv_video_photo = null;
        target.tv_video_voice = null;
        target.tv_video_record = null;
        target.tv_video_closed = null;
        target.iv_video_volume = null;
        target.tv_video_volume = null;
        target.tv_video_flash = null;
        target.tv_video_motion = null;
        target.tv_video_xunhang = null;
        target.iv_control_message = null;
        target.tv_control_message = null;
        target.iv_control_ptz_selected = null;
        target.tv_control_ptz_selected = null;
        target.iv_control_record = null;
        target.tv_control_record = null;
        target.iv_control_cloud = null;
        target.tv_control_cloud = null;
        target.ly_xiumian_view = null;
        target.lv_MessageList = null;
        target.rl_YuntaiView = null;
        target.rl_no_news = null;
        target.ly_zoom = null;
        target.tv_zoom_title = null;
        target.rlProgress = null;

        // Each listener is removed because the anonymous listener holds the captured activity.
        // Otherwise a view that outlives the binding would keep the activity reachable and still
        // forward clicks to it.
        view7f0a042d.setOnClickListener(null);
        // Dropping the reference also lets this binding stop holding the view itself.
        view7f0a042d = null;
        view7f0a0426.setOnClickListener(null);
        view7f0a0426 = null;
        view7f0a042e.setOnClickListener(null);
        view7f0a042e = null;
        view7f0a0427.setOnClickListener(null);
        view7f0a0427 = null;
        view7f0a0421.setOnClickListener(null);
        view7f0a0421 = null;
        view7f0a0475.setOnClickListener(null);
        view7f0a0475 = null;
        view7f0a0473.setOnClickListener(null);
        view7f0a0473 = null;
        view7f0a0c8f.setOnClickListener(null);
        view7f0a0c8f = null;
        view7f0a0c8c.setOnClickListener(null);
        view7f0a0c8c = null;
        view7f0a0ccd.setOnClickListener(null);
        view7f0a0ccd = null;
        // Views bound only for clicks are released the same way, even though the activity never
        // had a field for them.
        view7f0a00ec.setOnClickListener(null);
        view7f0a00ec = null;
        view7f0a00ee.setOnClickListener(null);
        view7f0a00ee = null;
        view7f0a0856.setOnClickListener(null);
        view7f0a0856 = null;
        view7f0a0472.setOnClickListener(null);
        view7f0a0472 = null;
        view7f0a085a.setOnClickListener(null);
        view7f0a085a = null;
        view7f0a0857.setOnClickListener(null);
        view7f0a0857 = null;
        view7f0a084e.setOnClickListener(null);
        view7f0a084e = null;
        view7f0a0089.setOnClickListener(null);
        view7f0a0089 = null;
        view7f0a008a.setOnClickListener(null);
        view7f0a008a = null;
        view7f0a085b.setOnClickListener(null);
        view7f0a085b = null;
        view7f0a0850.setOnClickListener(null);
        view7f0a0850 = null;
        view7f0a0854.setOnClickListener(null);
        view7f0a0854 = null;
        view7f0a085c.setOnClickListener(null);
        view7f0a085c = null;
        view7f0a085d.setOnClickListener(null);
        view7f0a085d = null;
        view7f0a083f.setOnClickListener(null);
        view7f0a083f = null;
        view7f0a0829.setOnClickListener(null);
        view7f0a0829 = null;
        view7f0a082a.setOnClickListener(null);
        view7f0a082a = null;
        view7f0a082b.setOnClickListener(null);
        view7f0a082b = null;
        view7f0a0826.setOnClickListener(null);
        view7f0a0826 = null;
        // A new clickable binding needs three matching edits: its view field above, the listener
        // in the constructor, and this pair of lines. Leaving out the last keeps its listener
        // attached after unbind.
        view7f0a0e43.setOnClickListener(null);
        view7f0a0e43 = null;
        view7f0a0e44.setOnClickListener(null);
        view7f0a0e44 = null;
    }
}
