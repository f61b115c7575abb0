/*
 * Binds the views of a device playback layout to fields of a CsDevicePlayActivity and routes taps
 * on 34 views to the activity's handler methods. The two-argument constructor does all the work.
 * It looks up each required view in the given root and casts it to the field's type when a field
 * receives it. For each tappable view it keeps the view in a private field and attaches a
 * debouncing click listener that calls the activity. Several handlers are reached from two views
 * each (camera_quality, camera_mute, video_voice, video_record, video_photo, add_collect). unbind
 * reverses this once: it clears every view field it set on the activity, then detaches and drops
 * each stored listener view.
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
 * Holds the activity it wrote into, plus one reference for each view that got a click listener, so
 * that unbind can undo exactly what the constructor did.
 */
public class CsDevicePlayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here as its "already cleared"
   * marker.
   */
  private CsDevicePlayActivity target;

  /**
   * Each of the 34 view fields below is assigned once in the constructor, right after its
   * listener's view is found. Each is set back to null in unbind after its listener is removed.
   * The numeric suffixes are only field names.
   */
  private View view2131363923;

  private View view2131362861;

  private View view2131362854;

  private View view2131362862;

  private View view2131362855;

  private View view2131362849;

  private View view2131362933;

  private View view2131362931;

  private View view2131365007;

  private View view2131365004;

  private View view2131365069;

  private View view2131362028;

  private View view2131362030;

  private View view2131363926;

  private View view2131362930;

  private View view2131363930;

  private View view2131363927;

  private View view2131363918;

  private View view2131361929;

  private View view2131361930;

  private View view2131363931;

  private View view2131363920;

  private View view2131363924;

  private View view2131363932;

  private View view2131363933;

  private View view2131363903;

  private View view2131363922;

  private View view2131363919;

  private View view2131363881;

  private View view2131363882;

  private View view2131363883;

  private View view2131363878;

  private View view2131365443;

  private View view2131365444;

  /**
   * Convenience form that binds against the activity's whole window. The layout must already be
   * set as the content view. Otherwise the first required lookup, the title view, throws.
   */
  public CsDevicePlayActivity_ViewBinding(CsDevicePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns fields and listeners strictly top to bottom. If any required view is missing or has
   * the wrong type, the call throws at that point. Fields assigned earlier stay set, and listeners
   * for later views are never attached.
   */
  public CsDevicePlayActivity_ViewBinding(final CsDevicePlayActivity target, View source) {
    // Stored before any lookup, so unbind has a non-null target whenever construction got past
    // this line.
    this.target = target;

    // Reused for every tappable view: each block overwrites it, copies it into its own field, then
    // attaches the listener.
    View view;
    // findRequiredViewAsType finds the view by id under source and casts it to the given class. It
    // fails with an exception naming the quoted field text if the id is absent or the cast does
    // not fit, so a layout change surfaces here rather than as a later null.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.camera_video_view_Rl = Utils.findRequiredViewAsType(source, R.id.camera_video_view_Rl, "field 'camera_video_view_Rl'", RelativeLayout.class);
    target.nav_title_bar = Utils.findRequiredViewAsType(source, R.id.nav_title_bar, "field 'nav_title_bar'", RelativeLayout.class);
    target.rl_blank = Utils.findRequiredViewAsType(source, R.id.rl_blank, "field 'rl_blank'", LinearLayout.class);
    target.iv_video_open = Utils.findRequiredViewAsType(source, R.id.iv_video_open, "field 'iv_video_open'", ImageView.class);
    target.video_action_bar_two = Utils.findRequiredViewAsType(source, R.id.video_action_bar_two, "field 'video_action_bar_two'", LinearLayout.class);
    target.video_action_bar_Bottom = Utils.findRequiredViewAsType(source, R.id.video_action_bar_Bottom, "field 'video_action_bar_Bottom'", LinearLayout.class);
    target.video_action_bar = Utils.findRequiredViewAsType(source, R.id.video_action_bar, "field 'video_action_bar'", LinearLayout.class);
    // steerView and steerView_full are both bound as the app's SteerView type. A layout that
    // declares either id as a plain view fails the cast.
    target.steerView = Utils.findRequiredViewAsType(source, R.id.steerView, "field 'steerView'", SteerView.class);
    target.rl_steerView_full = Utils.findRequiredViewAsType(source, R.id.rl_steerView_full, "field 'rl_steerView_full'", RelativeLayout.class);
    target.steerView_full = Utils.findRequiredViewAsType(source, R.id.steerView_full, "field 'steerView_full'", SteerView.class);
    target.iv_virgin = Utils.findRequiredViewAsType(source, R.id.iv_virgin, "field 'iv_virgin'", ImageView.class);
    target.iv_video_motion = Utils.findRequiredViewAsType(source, R.id.iv_video_motion, "field 'iv_video_motion'", ImageView.class);
    target.iv_video_xunhang = Utils.findRequiredViewAsType(source, R.id.iv_video_xunhang, "field 'iv_video_xunhang'", ImageView.class);
    // Split into a lookup and a separate castView because this view serves both a field and a
    // click method. The description text names both so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.ly_video_liuliang, "field 'ly_video_liuliang' and method 'video_liuliang'");
    // castView only narrows the view already found. A type mismatch throws here, after the lookup
    // succeeded and before any listener is attached to this view.
    target.ly_video_liuliang = Utils.castView(view, R.id.ly_video_liuliang, "field 'ly_video_liuliang'", LinearLayout.class);
    // Kept so unbind can later remove the listener from exactly this view instance.
    view2131363923 = view;
    // The debouncing listener drops a tap that arrives while an earlier debounced tap is still
    // pending re-enable on the main thread. Rapid double taps on this or any other bound view
    // therefore reach the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the constructor's final parameter captured by this listener, not through
        // this.target. Clearing this.target in unbind does not stop it; only removing the listener
        // from the view does.
        target.video_liuliang();
      }
    });
    target.iv_video_yinsi = Utils.findRequiredViewAsType(source, R.id.iv_video_yinsi, "field 'iv_video_yinsi'", ImageView.class);
    // The quality control is bound as a TextView although its field name starts with iv_. The
    // layout must declare it as a TextView or the cast fails.
    view = Utils.findRequiredView(source, R.id.iv_camera_quality, "field 'iv_camera_quality' and method 'camera_quality'");
    target.iv_camera_quality = Utils.castView(view, R.id.iv_camera_quality, "field 'iv_camera_quality'", TextView.class);
    view2131362861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_quality();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_mute, "field 'iv_camera_mute' and method 'camera_mute'");
    target.iv_camera_mute = Utils.castView(view, R.id.iv_camera_mute, "field 'iv_camera_mute'", ImageView.class);
    view2131362854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_mute();
      }
    });
    // The full-screen quality control reuses the same handler as the normal one, so camera_quality
    // is reached from two views and cannot tell them apart by the callback alone.
    view = Utils.findRequiredView(source, R.id.iv_camera_quality_full, "field 'iv_camera_quality_full' and method 'camera_quality'");
    target.iv_camera_quality_full = Utils.castView(view, R.id.iv_camera_quality_full, "field 'iv_camera_quality_full'", TextView.class);
    view2131362862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_quality();
      }
    });
    // Second route to camera_mute, from the full-screen toolbar. Its field is an ImageView, as for
    // the normal mute view.
    view = Utils.findRequiredView(source, R.id.iv_camera_mute_full, "field 'iv_camera_mute_full' and method 'camera_mute'");
    target.iv_camera_mute_full = Utils.castView(view, R.id.iv_camera_mute_full, "field 'iv_camera_mute_full'", ImageView.class);
    view2131362855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_mute();
      }
    });
    // Single entry to camera_full. The full-screen toolbar views bound next (rl_toobar_full and
    // the iv_full_* views) are separate views, not this one.
    view = Utils.findRequiredView(source, R.id.iv_camera_full, "field 'iv_camera_full' and method 'camera_full'");
    target.iv_camera_full = Utils.castView(view, R.id.iv_camera_full, "field 'iv_camera_full'", ImageView.class);
    view2131362849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera_full();
      }
    });
    target.rl_toobar_full = Utils.findRequiredViewAsType(source, R.id.rl_toobar_full, "field 'rl_toobar_full'", RelativeLayout.class);
    target.iv_virgin_full = Utils.findRequiredViewAsType(source, R.id.iv_virgin_full, "field 'iv_virgin_full'", ImageView.class);
    target.iv_video_voice = Utils.findRequiredViewAsType(source, R.id.iv_video_voice, "field 'iv_video_voice'", ImageView.class);
    // iv_full_voice both gets a field and triggers video_voice. The normal-mode route to the same
    // handler is the ly_video_voice container bound later, while iv_video_voice just above is a
    // field only and has no listener of its own.
    view = Utils.findRequiredView(source, R.id.iv_full_voice, "field 'iv_full_voice' and method 'video_voice'");
    target.iv_full_voice = Utils.castView(view, R.id.iv_full_voice, "field 'iv_full_voice'", ImageView.class);
    view2131362933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_voice();
      }
    });
    target.iv_video_record = Utils.findRequiredViewAsType(source, R.id.iv_video_record, "field 'iv_video_record'", ImageView.class);
    // Same pattern as voice: the full-screen record icon calls video_record directly, and the
    // normal-mode ly_video_record container added later calls it as well.
    view = Utils.findRequiredView(source, R.id.iv_full_record, "field 'iv_full_record' and method 'video_record'");
    target.iv_full_record = Utils.castView(view, R.id.iv_full_record, "field 'iv_full_record'", ImageView.class);
    view2131362931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_record();
      }
    });
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
    target.iv_video_dengguang = Utils.findRequiredViewAsType(source, R.id.iv_video_dengguang, "field 'iv_video_dengguang'", ImageView.class);
    target.iv_video_jingdi = Utils.findRequiredViewAsType(source, R.id.iv_video_jingdi, "field 'iv_video_jingdi'", ImageView.class);
    target.iv_video_flash = Utils.findRequiredViewAsType(source, R.id.iv_video_flash, "field 'iv_video_flash'", ImageView.class);
    target.rl_PTZcontrol_view = Utils.findRequiredViewAsType(source, R.id.rl_PTZcontrol_view, "field 'rl_PTZcontrol_view'", RelativeLayout.class);
    // The PTZ and collection-point tabs each get both a TextView field and a handler. The related
    // containers and list bound after them get fields only.
    view = Utils.findRequiredView(source, R.id.tv_PTZcontrol, "field 'tv_PTZcontrol' and method 'PTZcontrol'");
    target.tv_PTZcontrol = Utils.castView(view, R.id.tv_PTZcontrol, "field 'tv_PTZcontrol'", TextView.class);
    view2131365007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PTZcontrol();
      }
    });
    // The collection-point tab is bound as a TextView field and forwards taps to CollectionPoint.
    view = Utils.findRequiredView(source, R.id.tv_CollectionPoint, "field 'tv_CollectionPoint' and method 'CollectionPoint'");
    target.tv_CollectionPoint = Utils.castView(view, R.id.tv_CollectionPoint, "field 'tv_CollectionPoint'", TextView.class);
    view2131365004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CollectionPoint();
      }
    });
    target.magin_view_PTZcontrol = Utils.findRequiredViewAsType(source, R.id.magin_view_PTZcontrol, "field 'magin_view_PTZcontrol'", LinearLayout.class);
    target.magin_view_CollectionPoint = Utils.findRequiredViewAsType(source, R.id.magin_view_CollectionPoint, "field 'magin_view_CollectionPoint'", LinearLayout.class);
    target.ly_PTZcontrol_Collection = Utils.findRequiredViewAsType(source, R.id.ly_PTZcontrol_Collection, "field 'ly_PTZcontrol_Collection'", LinearLayout.class);
    target.ly_CollectionPoint_Collection = Utils.findRequiredViewAsType(source, R.id.ly_CollectionPoint_Collection, "field 'ly_CollectionPoint_Collection'", LinearLayout.class);
    // A ListView field only. No item click listener is attached here.
    target.lv_CollectionList = Utils.findRequiredViewAsType(source, R.id.lv_CollectionList, "field 'lv_CollectionList'", ListView.class);
    // tv_content is a TextView whose taps call Reconnect, so the text view itself is the retry
    // target.
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'tv_content' and method 'Reconnect'");
    target.tv_content = Utils.castView(view, R.id.tv_content, "field 'tv_content'", TextView.class);
    view2131365069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Reconnect();
      }
    });
    // From here to rlProgress the views are looked up for fields only. None of them gets a
    // listener, and taps on the related controls go through the ly_* containers bound further
    // down.
    target.iv_video_lliuliang = Utils.findRequiredViewAsType(source, R.id.iv_video_lliuliang, "field 'iv_video_lliuliang'", ImageView.class);
    target.tv_video_lliuliang = Utils.findRequiredViewAsType(source, R.id.tv_video_lliuliang, "field 'tv_video_lliuliang'", TextView.class);
    target.iv_video_photo = Utils.findRequiredViewAsType(source, R.id.iv_video_photo, "field 'iv_video_photo'", ImageView.class);
    target.tv_video_photo = Utils.findRequiredViewAsType(source, R.id.tv_video_photo, "field 'tv_video_photo'", TextView.class);
    target.tv_video_voice = Utils.findRequiredViewAsType(source, R.id.tv_video_voice, "field 'tv_video_voice'", TextView.class);
    target.tv_video_record = Utils.findRequiredViewAsType(source, R.id.tv_video_record, "field 'tv_video_record'", TextView.class);
    target.tv_video_closed = Utils.findRequiredViewAsType(source, R.id.tv_video_closed, "field 'tv_video_closed'", TextView.class);
    target.iv_video_volume = Utils.findRequiredViewAsType(source, R.id.iv_video_volume, "field 'iv_video_volume'", ImageView.class);
    target.tv_video_volume = Utils.findRequiredViewAsType(source, R.id.tv_video_volume, "field 'tv_video_volume'", TextView.class);
    target.tv_video_flash = Utils.findRequiredViewAsType(source, R.id.tv_video_flash, "field 'tv_video_flash'", TextView.class);
    target.tv_video_motion = Utils.findRequiredViewAsType(source, R.id.tv_video_motion, "field 'tv_video_motion'", TextView.class);
    target.tv_video_xunhang = Utils.findRequiredViewAsType(source, R.id.tv_video_xunhang, "field 'tv_video_xunhang'", TextView.class);
    target.tv_video_jingdi = Utils.findRequiredViewAsType(source, R.id.tv_video_jingdi, "field 'tv_video_jingdi'", TextView.class);
    target.tv_video_dengguang = Utils.findRequiredViewAsType(source, R.id.tv_video_dengguang, "field 'tv_video_dengguang'", TextView.class);
    target.iv_control_message = Utils.findRequiredViewAsType(source, R.id.iv_control_message, "field 'iv_control_message'", ImageView.class);
    target.tv_control_message = Utils.findRequiredViewAsType(source, R.id.tv_control_message, "field 'tv_control_message'", TextView.class);
    target.iv_control_ptz_selected = Utils.findRequiredViewAsType(source, R.id.iv_control_ptz_selected, "field 'iv_control_ptz_selected'", ImageView.class);
    target.tv_control_ptz_selected = Utils.findRequiredViewAsType(source, R.id.tv_control_ptz_selected, "field 'tv_control_ptz_selected'", TextView.class);
    target.iv_control_record = Utils.findRequiredViewAsType(source, R.id.iv_control_record, "field 'iv_control_record'", ImageView.class);
    target.tv_control_record = Utils.findRequiredViewAsType(source, R.id.tv_control_record, "field 'tv_control_record'", TextView.class);
    target.iv_control_cloud = Utils.findRequiredViewAsType(source, R.id.iv_control_cloud, "field 'iv_control_cloud'", ImageView.class);
    target.tv_control_cloud = Utils.findRequiredViewAsType(source, R.id.tv_control_cloud, "field 'tv_control_cloud'", TextView.class);
    // The container and list fields bound here receive no listener.
    target.ly_xiumian_view = Utils.findRequiredViewAsType(source, R.id.ly_xiumian_view, "field 'ly_xiumian_view'", LinearLayout.class);
    target.lv_MessageList = Utils.findRequiredViewAsType(source, R.id.lv_MessageList, "field 'lv_MessageList'", ListView.class);
    target.rl_YuntaiView = Utils.findRequiredViewAsType(source, R.id.rl_YuntaiView, "field 'rl_YuntaiView'", RelativeLayout.class);
    target.rl_no_news = Utils.findRequiredViewAsType(source, R.id.rl_no_news, "field 'rl_no_news'", RelativeLayout.class);
    target.ly_zoom = Utils.findRequiredViewAsType(source, R.id.ly_zoom, "field 'ly_zoom'", LinearLayout.class);
    target.tv_zoom_title = Utils.findRequiredViewAsType(source, R.id.tv_zoom_title, "field 'tv_zoom_title'", TextView.class);
    // The field name rlProgress differs from its id rl_progress. Both names must be kept in step
    // if either is renamed.
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    // Views bound for a method only are not stored on the activity. The lookup still throws if the
    // id is missing, because findRequiredView is used.
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    view2131362028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // bar_more is bound for a method only, so only its stored view field holds it.
    view = Utils.findRequiredView(source, R.id.bar_more, "method 'bar_more'");
    view2131362030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bar_more();
      }
    });
    // The normal-mode photo container; iv_full_photo below calls the same video_photo handler.
    view = Utils.findRequiredView(source, R.id.ly_video_photo, "method 'video_photo'");
    view2131363926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_photo();
      }
    });
    // Full-screen photo control. Unlike the full-screen voice and record icons, it has no field on
    // the activity.
    view = Utils.findRequiredView(source, R.id.iv_full_photo, "method 'video_photo'");
    view2131362930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_photo();
      }
    });
    // Normal-mode voice route, paired with the iv_full_voice listener bound earlier.
    view = Utils.findRequiredView(source, R.id.ly_video_voice, "method 'video_voice'");
    view2131363930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_voice();
      }
    });
    // Normal-mode record route, paired with the iv_full_record listener bound earlier.
    view = Utils.findRequiredView(source, R.id.ly_video_record, "method 'video_record'");
    view2131363927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_record();
      }
    });
    // The container named ly_video_closed is wired to video_open_toolbar. The handler name and the
    // id differ, so search for both when tracing this tap.
    view = Utils.findRequiredView(source, R.id.ly_video_closed, "method 'video_open_toolbar'");
    view2131363918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_open_toolbar();
      }
    });
    // add_collect_one and add_collect_two both call add_collect, giving two entry points to one
    // handler.
    view = Utils.findRequiredView(source, R.id.add_collect_one, "method 'add_collect'");
    view2131361929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add_collect();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_collect_two, "method 'add_collect'");
    view2131361930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add_collect();
      }
    });
    // The following ly_video_* containers each map one-to-one to a same-named video_* handler and
    // have their icon and label bound above as fields only.
    view = Utils.findRequiredView(source, R.id.ly_video_volume, "method 'video_volume'");
    view2131363931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_volume();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_video_flash, "method 'video_flash'");
    view2131363920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_flash();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_video_motion, "method 'video_motion'");
    view2131363924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_motion();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_video_xunhang, "method 'video_xunhang'");
    view2131363932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_xunhang();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_video_yinsi, "method 'video_yinsi'");
    view2131363933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_yinsi();
      }
    });
    // ly_open_device has no matching field; its only effect is calling open_device.
    view = Utils.findRequiredView(source, R.id.ly_open_device, "method 'open_device'");
    view2131363903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.open_device();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_video_jingdi, "method 'video_jingdi'");
    view2131363922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_jingdi();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_video_dengguang, "method 'video_dengguang'");
    view2131363919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_dengguang();
      }
    });
    // The four ly_control_* containers forward to control_* handlers. Their icon and label views
    // were bound above as fields.
    view = Utils.findRequiredView(source, R.id.ly_control_message, "method 'control_message'");
    view2131363881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.control_message();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_control_ptz, "method 'control_ptz'");
    view2131363882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.control_ptz();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_control_record, "method 'control_record'");
    view2131363883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.control_record();
      }
    });
    // ly_control_cloud forwards its taps to control_cloud.
    view = Utils.findRequiredView(source, R.id.ly_control_cloud, "method 'control_cloud'");
    view2131363878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.control_cloud();
      }
    });
    // The zoom step buttons are bound last. If any earlier lookup throws, these listeners are
    // never attached.
    view = Utils.findRequiredView(source, R.id.tv_zoom_add, "method 'zoom_add'");
    view2131365443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zoom_add();
      }
    });
    // Last lookup: a missing tv_zoom_reduce id fails only after every other binding has succeeded.
    view = Utils.findRequiredView(source, R.id.tv_zoom_reduce, "method 'zoom_reduce'");
    view2131365444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zoom_reduce();
      }
    });
  }

  /**
   * Must be called at most once per binding. It leaves the activity's view fields null, so
   * activity code that runs afterwards must not touch them.
   */
  @Override
  public void unbind() {
    // Copied to a local so the fields can be cleared after the instance field is nulled.
    CsDevicePlayActivity target = this.target;
    // A second call finds null here and throws instead of clearing twice or dereferencing the
    // already-dropped view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before clearing, so even if a later step throws, the binding already counts as
    // cleared.
    this.target = null;

    // Field clearing mirrors the constructor's assignments in the same order. Fields added to the
    // constructor need a matching line here, or the activity keeps a reference to the old view.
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
    target.ly_video_liuliang = null;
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
    target.iv_video_dengguang = null;
    target.iv_video_jingdi = null;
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
    target.iv_video_lliuliang = null;
    target.tv_video_lliuliang = null;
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
    target.tv_video_jingdi = null;
    target.tv_video_dengguang = null;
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

    // Removing each listener breaks the view-to-listener link that holds the constructor's
    // captured target. The field is then dropped so this binding no longer holds the view.
    view2131363923.setOnClickListener(null);
    view2131363923 = null;
    view2131362861.setOnClickListener(null);
    view2131362861 = null;
    view2131362854.setOnClickListener(null);
    view2131362854 = null;
    view2131362862.setOnClickListener(null);
    view2131362862 = null;
    view2131362855.setOnClickListener(null);
    view2131362855 = null;
    view2131362849.setOnClickListener(null);
    view2131362849 = null;
    view2131362933.setOnClickListener(null);
    view2131362933 = null;
    view2131362931.setOnClickListener(null);
    view2131362931 = null;
    view2131365007.setOnClickListener(null);
    view2131365007 = null;
    view2131365004.setOnClickListener(null);
    view2131365004 = null;
    view2131365069.setOnClickListener(null);
    view2131365069 = null;
    view2131362028.setOnClickListener(null);
    view2131362028 = null;
    view2131362030.setOnClickListener(null);
    view2131362030 = null;
    view2131363926.setOnClickListener(null);
    view2131363926 = null;
    view2131362930.setOnClickListener(null);
    view2131362930 = null;
    view2131363930.setOnClickListener(null);
    view2131363930 = null;
    view2131363927.setOnClickListener(null);
    view2131363927 = null;
    view2131363918.setOnClickListener(null);
    view2131363918 = null;
    view2131361929.setOnClickListener(null);
    view2131361929 = null;
    view2131361930.setOnClickListener(null);
    view2131361930 = null;
    view2131363931.setOnClickListener(null);
    view2131363931 = null;
    view2131363920.setOnClickListener(null);
    view2131363920 = null;
    view2131363924.setOnClickListener(null);
    view2131363924 = null;
    view2131363932.setOnClickListener(null);
    view2131363932 = null;
    view2131363933.setOnClickListener(null);
    view2131363933 = null;
    view2131363903.setOnClickListener(null);
    view2131363903 = null;
    view2131363922.setOnClickListener(null);
    view2131363922 = null;
    view2131363919.setOnClickListener(null);
    view2131363919 = null;
    view2131363881.setOnClickListener(null);
    view2131363881 = null;
    view2131363882.setOnClickListener(null);
    view2131363882 = null;
    view2131363883.setOnClickListener(null);
    view2131363883 = null;
    view2131363878.setOnClickListener(null);
    view2131363878 = null;
    view2131365443.setOnClickListener(null);
    view2131365443 = null;
    // Last of 34 listener removals. Each stored view gets exactly one setOnClickListener(null),
    // matching the one listener attached in the constructor.
    view2131365444.setOnClickListener(null);
    view2131365444 = null;
  }
}
