/*
 * Robolectric tests that drive the app's live view of a cloud-SDK camera through AppDriver,
 * against a Backend started fresh for each test. That backend holds one account with two ordinary
 * devices and one cloud camera, whose SDK id TY_ID keys every InMemoryCloud lookup. Each test logs
 * in and taps the camera's row to open its live view. It then clicks views by id name and checks
 * screens, toasts, view states and the camera's data points as InMemoryCloud holds them. The touch
 * helpers build MotionEvents by hand and dispatch them straight to a view, so joystick presses,
 * swipes and pinches reach the app's own handlers.
 */
package com.rensatec.smartvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensatec.smartvision.Acctivity.Device.DetectActivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceCustomerServiceActivity;
import com.rensatec.smartvision.Acctivity.Device.DevicePlayActivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceSharePlayActivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceVoiceActivity;
import com.rensatec.smartvision.Acctivity.Device.SetMealActivity;
import com.rensatec.smartvision.Acctivity.Device.SetupDeviceActivity;
import com.rensatec.smartvision.Acctivity.MessageActivity;
import com.rensatec.smartvision.Util.UtilTool;
import com.solvivo.cloudstoragelibrary.CameraRecordActivity;
import com.tuya.smart.android.camera.sdk.bean.CollectionPointBean;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.home.sdk.InMemoryCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/** A camera of the cloud SDK: its live view and what it offers there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CloudCameraTest {
    /**
     * CAMERA is both the name the cloud camera is given and the row text tapped to open it; TY_ID
     * is that camera's cloud SDK id.
     */
    private static final String CAMERA = "院子摄像头";
    private static final String TY_ID = "tyc0000003";

    private Backend backend;
    private Backend.Account account;
    /**
     * Kept so a test can read the name the backend stores for the camera after the app renames it.
     */
    private Backend.Device camera;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // A new backend per test keeps devices, routes and recorded requests from one test out of
        // the next.
        backend = Backend.start();
        account = backend.addAccount("13800000000", "123456", "小明");
        backend.addDevice(account, "ZT0000001", "客厅摄像头");
        backend.addDevice(account, "ZT0000002", "大门枪球摄像头", "C302");
        // Only this device gets an SDK id (TY_ID), so InMemoryCloud queries with TY_ID see this
        // camera's state alone; the first argument is the app's own device id.
        camera = backend.addCloudDevice(account, "TY0000003", TY_ID, CAMERA);
        app = new AppDriver(backend);
    }

    @After
    public void tearDown() {
        // Draining the main looper first lets work still queued on the main thread run while the
        // backend can still answer it.
        ShadowLooper.idleMainLooper();
        backend.stop();
    }

    @Test
    public void tappingTheCloudCameraOpensItsLiveViewAndPreviews() {
        app.login("13800000000", "123456");
        // A positive home id shows the login also set up the cloud home the camera belongs to.
        assertTrue(UtilTool.getHomeId() > 0);
        // clickRow clicks the view with the given id inside the row that shows the given text and
        // returns the activity that is then on top.
        Activity play = app.clickRow("院子摄像头", "iv_heder");
        assertEquals(DevicePlayActivity.class, play.getClass());
        assertTrue(app.texts().contains("院子摄像头"));
        // the spinner goes once the preview runs; the text of a camera that can't be reached stays hidden
        assertEquals(View.GONE, app.view("rl_progress").getVisibility());
        assertEquals(View.GONE, app.view("tv_content").getVisibility());
        assertTrue(InMemoryCloud.previewing(TY_ID));
        // the signal icon shows the camera's signal data point (244: 4)
        assertEquals(R.mipmap.device_signal_4, image("play_iv_liuliang"));
    }

    @Test
    public void snapshotRecordingAndTalkStopWhenTheLiveViewPausesAndItReconnectsOnResume() {
        // Both permissions are granted before the page opens, so the snapshot, talk and recording
        // clicks below run with them held.
        app.grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO);
        Activity play = openCamera();
        app.click("ly_video_photo");
        assertEquals(play.getString(R.string.screenshot_successful), AppDriver.lastToast());

        app.click("ly_video_voice");
        assertTrue(InMemoryCloud.talking(TY_ID));
        assertEquals(R.mipmap.video_voice_select, image("iv_video_voice"));
        app.click("ly_video_record");
        // pass(2) lets about two seconds go by, so the recording timer has moved; the pattern
        // accepts any value from 00:01 to 00:59.
        app.pass(2);
        assertTrue(text("tv_record_time").matches("00:(0[1-9]|[1-5][0-9])"));

        // the settings page covers the live view: the recording is saved, talk and preview stop
        app.click("bar_more");
        assertEquals(SetupDeviceActivity.class, app.top().getClass());
        assertEquals(play.getString(R.string.video_recording_succeeded), AppDriver.lastToast());
        assertFalse(InMemoryCloud.talking(TY_ID));
        assertFalse(InMemoryCloud.previewing(TY_ID));

        // Returning to the same activity instance must restart the preview and reset what the
        // pause stopped: both voice icons back to their idle images and the record timer hidden.
        app.back();
        assertEquals(play, app.top());
        assertTrue(InMemoryCloud.previewing(TY_ID));
        assertEquals(R.mipmap.video_voice, image("iv_video_voice"));
        assertEquals(R.mipmap.full_voice, image("iv_full_voice"));
        assertEquals(View.GONE, app.view("tv_record_time").getVisibility());
        assertEquals(View.GONE, app.view("rl_progress").getVisibility());
    }

    @Test
    public void muteQualityZoomAndFullScreenChangeThePicture() {
        Activity play = openCamera();
        app.click("iv_camera_mute");
        // The mute button starts selected; one click leaves it unselected.
        assertFalse(app.view("iv_camera_mute").isSelected());

        app.click("iv_camera_quality");
        // One click on quality writes FALSE to data point 241, and the button's label becomes the
        // UHD string.
        assertEquals(Boolean.FALSE, dataPoint("241"));
        assertEquals(play.getString(R.string.ipc_resolution_uhd), text("iv_camera_quality"));

        // Zoom starts at x 1.0, and two add clicks reach x 2.0, so each step adds 1.0.
        app.click("tv_zoom_add");
        app.click("tv_zoom_add");
        assertEquals("x 2.0", text("tv_zoom_title"));
        pinchOut(monitor());
        // substring(2) drops the "x " prefix of the zoom title, leaving only the number.
        float pinched = Float.parseFloat(text("tv_zoom_title").substring(2));
        // The pinch starts from 2.0, so a value above 2.5 shows the spread fingers zoomed in
        // further.
        assertTrue(pinched > 2.5f);
        // The monitor's real scale and the shown title must agree within 0.05.
        assertEquals(monitor().getScaleX(), pinched, 0.05f);
        app.click("tv_zoom_reduce");
        // A reduce click after the pinch steps down by the same 1.0, from the pinched value and
        // not from a rounded one.
        assertEquals(pinched - 1, Float.parseFloat(text("tv_zoom_title").substring(2)), 0.05f);

        app.click("iv_camera_full");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.getRequestedOrientation());
        assertEquals(View.GONE, app.view("nav_title_bar").getVisibility());
        assertEquals(View.VISIBLE, app.view("rl_toobar_full").getVisibility());
        // Back leaves full screen (not the page), at the picture's own size
        app.back();
        assertEquals(play, app.top());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, play.getRequestedOrientation());
        assertEquals(View.VISIBLE, app.view("nav_title_bar").getVisibility());
        // Leaving full screen also resets zoom to x 1.0.
        assertEquals("x 1.0", text("tv_zoom_title"));
    }

    @Test
    public void switchesWriteTheCameraDataPointsAndTalkIsRefusedWhileTheSirenSounds() {
        app.grant(Manifest.permission.RECORD_AUDIO);
        openCamera();
        // ly_video_closed is clicked before the switch rows, as in the other tests that use the
        // toolbar's switches.
        app.click("ly_video_closed");
        app.click("ly_video_motion");
        // The motion switch writes FALSE to data point 134 and shows the unselected motion icon.
        assertEquals(Boolean.FALSE, dataPoint("134"));
        assertEquals(R.mipmap.video_motion, image("iv_video_motion"));
        app.click("ly_video_dengguang");
        assertEquals(Boolean.TRUE, dataPoint("242"));
        assertEquals(R.mipmap.video_dengguang_selected, image("iv_video_dengguang"));

        app.click("ly_video_flash");
        // The flash row opens a list dialog; picking item 0 and settling writes the string "2" to
        // data point 188.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        app.settle();
        assertEquals("2", dataPoint("188"));
        assertEquals(R.mipmap.video_flash_selected, image("iv_video_flash"));

        app.click("ly_video_jingdi");
        assertEquals(Boolean.TRUE, dataPoint("159"));
        // With the siren on (data point 159 TRUE) the talk button is dimmed to alpha 0.4, and
        // clicking it starts no talk.
        assertEquals(0.4f, app.view("iv_video_voice").getAlpha(), 0.01f);
        app.click("ly_video_voice");
        assertFalse(InMemoryCloud.talking(TY_ID));

        // privacy on: the camera sleeps; off: it wakes and the live view plays again
        app.click("ly_video_yinsi");
        assertEquals(Boolean.TRUE, dataPoint("105"));
        assertEquals(View.VISIBLE, app.view("ly_xiumian_view").getVisibility());
        assertTrue(app.texts().contains("摄像头已休眠"));
        app.click("ly_open_device");
        assertEquals(Boolean.FALSE, dataPoint("105"));
        assertEquals(View.GONE, app.view("ly_xiumian_view").getVisibility());
        assertTrue(InMemoryCloud.previewing(TY_ID));
    }

    @Test
    public void theJoystickAndSwipesSteerTheCameraAndCruiseBlocksNewPresets() {
        Activity play = openCamera();
        View joystick = app.view("steerView");
        // A press near the top centre of the joystick (y = 5) writes direction "0" to data point
        // 119 and hides iv_virgin; the release writes TRUE to 116 and shows it again.
        touch(joystick, MotionEvent.ACTION_DOWN, joystick.getWidth() / 2f, 5);
        assertEquals("0", dataPoint("119"));
        assertEquals(View.GONE, app.view("iv_virgin").getVisibility());
        touch(joystick, MotionEvent.ACTION_UP, joystick.getWidth() / 2f, 5);
        assertEquals(Boolean.TRUE, dataPoint("116"));
        assertEquals(View.VISIBLE, app.view("iv_virgin").getVisibility());

        View monitor = monitor();
        // A 100 px drag to the left across the monitor (x 200 to 100 at the same y) writes
        // direction "2" to data point 119.
        touch(monitor, MotionEvent.ACTION_DOWN, 200, 90);
        touch(monitor, MotionEvent.ACTION_MOVE, 100, 90);
        assertEquals("2", dataPoint("119"));
        touch(monitor, MotionEvent.ACTION_UP, 100, 90);

        app.click("ly_video_closed");
        // With cruise on (data point 174 TRUE) the add-preset button only shows a toast: no preset
        // is stored and the live view stays open.
        app.click("ly_video_xunhang");
        assertEquals(Boolean.TRUE, dataPoint("174"));
        assertEquals(R.mipmap.video_xunhang_selected, image("iv_video_xunhang"));
        app.click("tv_CollectionPoint");
        app.click("add_collect_one");
        assertEquals("巡航开启，不能收藏,请关闭巡航！", AppDriver.lastToast());
        assertTrue(InMemoryCloud.presets(TY_ID).isEmpty());
        assertEquals(DevicePlayActivity.class, play.getClass());
    }

    @Test
    public void presetsAreAddedByNameVisitedAndDeleted() {
        Activity play = openCamera();
        app.click("tv_CollectionPoint");
        app.click("add_collect_one");
        // The name dialog proposes the collection-location text followed by the next number, "1"
        // for the first preset.
        assertEquals(play.getString(R.string.collection_location) + "1", dialogName().getText().toString());
        dialogName().setText("门口");
        app.dialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(play.getString(R.string.collection_success), AppDriver.lastToast());
        List<CollectionPointBean> presets = InMemoryCloud.presets(TY_ID);
        assertEquals(1, presets.size());
        assertEquals("门口", presets.get(0).getName());
        assertTrue(app.texts().contains("门口"));

        // an empty name is refused
        app.click("add_collect_one");
        // Clearing the proposed name and confirming is refused with a toast, and the count stays
        // at 1.
        dialogName().setText("");
        app.dialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(play.getString(R.string.scene_please_enter_name), AppDriver.lastToast());
        assertEquals(1, InMemoryCloud.presets(TY_ID).size());

        // Tapping a preset row moves the camera there, so the cloud's current preset position
        // equals that preset's id; its delete button removes it from the cloud and from the list.
        app.clickRow("门口", "rl_collection");
        assertEquals(presets.get(0).getId(), InMemoryCloud.presetPosition(TY_ID));
        app.clickRow("门口", "button_delete");
        assertTrue(InMemoryCloud.presets(TY_ID).isEmpty());
        assertFalse(app.texts().contains("门口"));
    }

    @Test
    public void theToolbarOpensVolumeSettingsMessagesDetectionAndThePtzPanel() {
        Activity play = openCamera();
        app.click("ly_video_closed");
        app.click("ly_video_volume");
        assertEquals(DeviceVoiceActivity.class, app.top().getClass());
        // Pages opened for the cloud camera get its SDK id under intent_devId, while deviceId and
        // uid carry the app's own id.
        assertEquals(TY_ID, app.top().getIntent().getStringExtra("intent_devId"));
        app.back();

        app.click("bar_more");
        Intent settings = app.top().getIntent();
        assertEquals(SetupDeviceActivity.class, app.top().getClass());
        assertEquals(TY_ID, settings.getStringExtra("intent_devId"));
        assertEquals(CAMERA, settings.getStringExtra("name"));
        assertEquals("TY0000003", settings.getStringExtra("deviceId"));
        assertEquals(0, settings.getIntExtra("isWifi", -1));
        assertEquals("C07", settings.getStringExtra("deviceModelName"));
        app.back();

        app.click("ly_control_message");
        Intent messages = app.top().getIntent();
        assertEquals(MessageActivity.class, app.top().getClass());
        assertEquals("TY0000003", messages.getStringExtra("uid"));
        assertEquals(CAMERA, messages.getStringExtra("deviceName"));
        assertTrue(messages.getBooleanExtra("isDeviceType", false));
        // The messages page is given the test backend's base address as its host.
        assertEquals(backend.url(), messages.getStringExtra("host"));
        app.back();

        app.click("ly_control_cloud");
        Intent detection = app.top().getIntent();
        assertEquals(DetectActivity.class, app.top().getClass());
        assertEquals(TY_ID, detection.getStringExtra("intent_devId"));
        assertEquals("C07", detection.getStringExtra("deviceModelName"));
        app.back();

        assertEquals(play, app.top());
        app.click("ly_control_ptz");
        // Opening the PTZ panel hides the message list in its place.
        assertEquals(View.VISIBLE, app.view("rl_YuntaiView").getVisibility());
        assertEquals(View.GONE, app.view("lv_MessageList").getVisibility());
    }

    @Test
    public void sdCardPlaybackHandsTheCameraToTheSdkPlaybackPanel() {
        openCamera();
        // UrlRouter.taken records every routed intent; counting first lets the test pick out
        // exactly the one this click adds.
        int before = UrlRouter.taken.size();
        app.click("ly_control_record");
        assertEquals(before + 1, UrlRouter.taken.size());
        Intent route = UrlRouter.taken.get(before);
        assertEquals("router://camera_playback_panel", route.getDataString());
        assertEquals(TY_ID, route.getStringExtra("extra_camera_uuid"));
        // The playback panel is told to destroy the camera it takes over.
        assertTrue(route.getBooleanExtra("destroyCamera", false));
    }

    @Test
    public void theDataPlanOpensTheCardsRechargePageAndAnOfflineCameraSaysWhy() {
        // a card of the first vendor ("01" in the id): its own recharge page
        Backend.Device withCard = backend.addCloudDevice(account, "TY00001004", "tyc0000004", "车库摄像头");
        // withCard is online with a card; expired has card status 0 and is offline; offline is
        // offline with the default card status.
        withCard.iccid = "89860400000000000004";
        Backend.Device expired = backend.addCloudDevice(account, "TY00001005", "tyc0000005", "仓库摄像头");
        expired.iccid = "89860400000000000005";
        expired.cardStatus = 0;
        backend.setStatus(expired, 0);
        Backend.Device offline = backend.addCloudDevice(account, "TY00001006", "tyc0000006", "后门摄像头");
        offline.iccid = "89860400000000000006";
        backend.setStatus(offline, 0);

        openCamera();
        app.click("ly_video_closed");
        app.click("ly_video_liuliang");
        // The camera from setUp has no iccid, so the data-plan button only toasts that there is no
        // card number.
        assertEquals("暂无卡号", AppDriver.lastToast());
        app.back();

        app.clickRow("车库摄像头", "iv_heder");
        app.click("ly_video_closed");
        app.click("ly_video_liuliang");
        assertEquals(SetMealActivity.class, app.top().getClass());
        assertEquals("http://recharge-one.example/?iccid=89860400000000000004", app.top().getIntent().getStringExtra("url"));
        app.back();
        // Two backs leave the recharge page and the live view, back to the device list for the
        // next row.
        app.back();

        app.clickRow("仓库摄像头", "iv_heder");
        // Opening a camera whose card status is 0 shows the expiry dialog at once; its negative
        // button opens the recharge page for that card.
        assertTrue(dialogMessage().startsWith("您的摄像头当前流量已到期"));
        app.dialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(SetMealActivity.class, app.top().getClass());
        assertEquals("http://recharge-one.example/?iccid=89860400000000000005", app.top().getIntent().getStringExtra("url"));
        app.back();
        app.back();

        app.clickRow("后门摄像头", "iv_heder");
        // An offline camera with a card shows the unreachable text over the picture and the
        // offline dialog.
        assertEquals(View.VISIBLE, app.view("tv_content").getVisibility());
        assertTrue(dialogMessage().startsWith("您的摄像头当前异常离线"));
    }

    @Test
    public void contactingCustomerServiceShowsTheCardsContact() {
        // The contact fields set here are what the backend returns for this card's
        // customer-service contact.
        Backend.Device offline = backend.addCloudDevice(account, "TY00001006", "tyc0000006", "后门摄像头");
        offline.iccid = "89860400000000000006";
        offline.serviceWechat = "https://work.weixin.example/kfid/kf0006";
        offline.serviceWechatQRCode = "http://wx.88iot.net:8898/iot/card/qr/kf0006.png";
        offline.serviceMobile = "4008008898";
        backend.setStatus(offline, 0);
        app.login("13800000000", "123456");
        app.clickRow("后门摄像头", "iv_heder");
        // The offline dialog's positive button opens customer service for the card, and the
        // backend's request log shows the contact was fetched from it.
        app.dialog(DialogInterface.BUTTON_POSITIVE);
        Activity service = app.top();
        assertEquals(DeviceCustomerServiceActivity.class, service.getClass());
        assertEquals("89860400000000000006", service.getIntent().getStringExtra("iccid"));
        assertTrue(service.getIntent().getStringExtra("contact").contains("4008008898"));
        assertTrue(app.texts().contains("电话客服  4008008898"));
        assertTrue(backend.requests.contains("/iot/card/getCardCustomerServiceContact"));
    }

    @Test
    public void cloudStorageOfASharedPlayCameraOpensTheRecordScreen() {
        Backend.Device wifi = backend.addCloudDevice(account, "TY0000007", "tyc0000007", "阳台摄像头");
        // This pid makes the row open the shared-play screen rather than DevicePlayActivity.
        wifi.pid = "vmnsfurmghj8wsn1";
        app.login("13800000000", "123456");
        Activity play = app.clickRow("阳台摄像头", "iv_heder");
        assertEquals(DeviceSharePlayActivity.class, play.getClass());
        assertTrue(InMemoryCloud.previewing("tyc0000007"));
        app.click("ly_control_cloud");
        Activity records = app.top();
        assertEquals(CameraRecordActivity.class, records.getClass());
        Intent intent = records.getIntent();
        // The record screen gets the record address, app id and key as strings, and a serializable
        // CameraModel whose code is the app's device id.
        assertEquals("https://cloud.example/api/ecloud/getRecord", intent.getStringExtra("recordUrl"));
        assertEquals("2", intent.getStringExtra("appId"));
        assertEquals("YOUR_CLOUD_STORAGE_KEY", intent.getStringExtra("appsecretkey"));
        com.solvivo.cloudstoragelibrary.Model.CameraModel model =
                (com.solvivo.cloudstoragelibrary.Model.CameraModel) intent.getSerializableExtra("CameraModel");
        assertEquals("TY0000007", model.code);
    }

    @Test
    public void renamingTheCameraInItsSettingsRenamesTheLiveView() {
        Activity play = openCamera();
        app.click("bar_more");
        app.click("rl_deviceUsinfo");
        app.click("rl_device_name");
        // The new name is typed into the nickname field of the name page; done, then two backs
        // return to the live view.
        app.type("nickname", "前院摄像头");
        app.click("btn_action_done");
        app.back();
        app.back();
        assertEquals(play, app.top());
        assertEquals("前院摄像头", text("titleview"));
        // The backend's stored name changes too, so the rename reached the server.
        assertEquals("前院摄像头", camera.name);
    }

    private Activity openCamera() {
        app.login("13800000000", "123456");
        return app.clickRow(CAMERA, "iv_heder");
    }

    private Object dataPoint(String id) {
        // Reads the data-point map the cloud currently holds for TY_ID, keyed by data-point id as
        // a string.
        return InMemoryCloud.device(TY_ID).getDps().get(id);
    }

    private String text(String idName) {
        return ((TextView) app.view(idName)).getText().toString();
    }

    /** The drawable resource that an image view of the screen on top shows. */
    private int image(String idName) {
        // Robolectric's shadow records which resource the drawable was built from, which is what
        // the icon assertions compare.
        return shadowOf(((ImageView) app.view(idName)).getDrawable()).getCreatedFromResId();
    }

    private View monitor() {
        // mMonitor is the inner view that gets the camera view's touches and scaling, so gestures
        // go to it and its scale is read from it.
        return ((TuyaCameraView) app.view("camera_playvideo_view")).mMonitor;
    }

    private EditText dialogName() {
        // Looks up the name field in the latest dialog, which is the preset-name dialog after an
        // add click.
        return ShadowDialog.getLatestDialog().findViewById(R.id.collection_name);
    }

    private String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Failing on a dismissed dialog keeps an old dialog's message from being read.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** One finger touches a view at (x, y); the app follows. */
    private void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal, with meta state 0: one pointer at (x, y).
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
        // Settling runs the work the app posted in answer to the touch before the test asserts.
        app.settle();
    }

    /** Two fingers spread apart on a view, from 100 to 300 pixels. */
    private void pinchOut(View v) {
        // Worked gesture: the fingers start at cx - 50 and cx + 50 (100 px apart), move outward in
        // ten steps of 10 px per side, half 60 to 150, and lift 300 px apart.
        float cy = v.getHeight() / 2f;
        float cx = v.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        dispatch(v, down, MotionEvent.ACTION_DOWN, new float[]{cx - 50, cy});
        // Pointer index 1 is shifted into the action bits, so the second finger goes down as
        // pointer 1 while pointer 0 stays down.
        dispatch(v, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[]{cx - 50, cy}, new float[]{cx + 50, cy});
        for (float half = 60; half <= 150; half += 10) {
            dispatch(v, down, MotionEvent.ACTION_MOVE, new float[]{cx - half, cy}, new float[]{cx + half, cy});
        }
        dispatch(v, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[]{cx - 150, cy}, new float[]{cx + 150, cy});
        // The first finger lifts last, alone, ending the gesture.
        dispatch(v, down, MotionEvent.ACTION_UP, new float[]{cx - 150, cy});
        app.settle();
    }

    private static void dispatch(View v, long downTime, int action, float[]... points) {
        // Each finger's pointer id is its index in points, typed as a finger with pressure and
        // size 1.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Advancing the main looper 20 ms before each event makes event times increase from one
        // event to the next and runs any work already due.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        // Multi-pointer obtain with meta state 0, button state 0, precision 1 by 1, device 0, edge
        // flags 0, flags 0 and a touchscreen source; all events of one gesture share downTime.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, points.length, properties,
                coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
    }
}
