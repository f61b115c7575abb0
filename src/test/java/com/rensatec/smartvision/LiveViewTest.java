/*
 * Robolectric tests of the live view, SD playback and cloud and alarm panels of an account's own
 * cameras, driven end to end through an AppDriver over a fake Backend. Each test starts a new
 * backend with one account and one camera, logs in, taps a device row and waits for decoded video
 * before acting, mostly through the play helper. Assertions read both the screen (views, texts,
 * toasts) and what reached the device side: the backend device's params, presets and cloud fields,
 * and SocketClient's per-device records of moves and presets. Permissions are granted before any
 * snapshot, record, talk or call tap.
 */
package com.rensatec.smartvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rensatec.smartvision.Acctivity.Device.DeviceGunballPlayActivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceGunballRecordActivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceNewPlayactivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceNewRecordActivity;
import com.rensatec.smartvision.Acctivity.Device.SetupDeviceActivity;
import com.rensatec.smartvision.Acctivity.MessageDetailsActivity;
import com.rensatec.smartvision.Acctivity.NewCloudStorageBuyActivity;
import com.rensatec.smartvision.Model.MessageModel;
import com.rensatec.smartvision.View.timershaft.TimerShaftBar;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.p2p.SocketClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import backend.Backend;
import backend.CloudRoutes;
import backend.MessageRoutes;

/** The live view of an own camera. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
    /**
     * The fake server the app talks to. It is started fresh in setUp and stopped in tearDown, so
     * each test gets its own accounts, devices and request log.
     */
    private Backend backend;
    /**
     * Drives the app's screens: logs in, taps views and list rows, drags, answers dialogs, grants
     * permissions and runs the main looper until a condition holds. It is built over backend.
     */
    private AppDriver app;
    /**
     * The one account every test logs into; devices added with it show up in the same device list
     * as the default camera.
     */
    private Backend.Account account;
    /**
     * The default camera on that account. Its params, presets and cloud fields are read after taps
     * to see what the app sent to the device side.
     */
    private Backend.Device camera;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // The logins in play() and in the tests use this same phone number and password, so they
        // must stay in step with these values.
        account = backend.addAccount("13800000000", "123456", "小明");
        // Its id keys SocketClient's recorded moves and presets, and it names the folder under the
        // external files dir where snapshots, films and covers are saved.
        camera = backend.addDevice(account, "ZT0000001", "客厅摄像头");
        // The driver is made after the devices exist, so the list the app loads already holds the
        // camera.
        app = new AppDriver(backend);
    }

    @After
    public void tearDown() {
        // Runs work still queued on the main thread while the backend is up, and only then stops
        // the backend.
        ShadowLooper.idleMainLooper();
        backend.stop();
    }

    /** Logs in, taps the camera of this name in the list and watches its live view until the video plays. */
    private Activity play(String name) {
        // Login must come first, because clickRow looks for the name in the device list that is
        // shown after it.
        app.login("13800000000", "123456");
        // The second argument names the view inside the row to tap; the activity that tap opens is
        // returned.
        Activity play = app.clickRow(name, "iv_heder");
        // The player is read from the activity's field, because the checks need the decoded video
        // size.
        MediaFetch video = ReflectionHelpers.getField(play, "mediaFetch");
        // Waits until a frame has been decoded; a width of zero means no video yet.
        app.watch(() -> video.getVideoWidth() > 0);
        return play;
    }

    /** The picture an image view of the screen on top shows, as its resource. */
    private int image(String idName) {
        // Robolectric's shadow of the drawable records the resource it was made from, so a
        // comparison with an R.mipmap id tells which icon shows.
        return shadowOf(((ImageView) app.view(idName)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappingTheOwnCameraInTheListPlaysItsLiveVideo() {
        app.login("13800000000", "123456");
        Activity play = app.clickRow("客厅摄像头", "iv_heder");
        // A camera added without a model opens the plain play screen, not the gunball one.
        assertEquals(DeviceNewPlayactivity.class, play.getClass());
        MediaFetch video = ReflectionHelpers.getField(play, "mediaFetch");
        app.watch(() -> video.getVideoWidth() > 0);
        // The sizes the player reports after decoding the backend's stream: 320 by 180.
        assertEquals(320, video.getVideoWidth());
        assertEquals(180, video.getVideoHeight());
        // The loading panel is hidden once the video plays.
        assertEquals(View.GONE, app.view("rl_progress").getVisibility());
        assertTrue(app.texts().contains("客厅摄像头"));
    }

    @Test
    public void soundQualityFullScreenPtzAndZoom() {
        Activity play = play("客厅摄像头");
        // sound on: the mute icon is no longer marked
        app.click("iv_camera_mute");
        assertFalse(app.view("iv_camera_mute").isSelected());
        // the quality label goes from HD to the camera's answer, UHD
        assertTrue(app.texts().contains("高清"));
        app.click("iv_camera_quality");
        // The quality tap sends resolution 2 to the device, and the label then follows the
        // device's answer.
        assertEquals(2, camera.params.get("change_resolution"));
        assertTrue(app.texts().contains("超清"));
        // full screen turns the phone and hides the title; back comes out of it
        app.click("iv_camera_full");
        // Full screen asks for landscape; back asks for portrait again and brings the title bar
        // back.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.getRequestedOrientation());
        assertEquals(View.GONE, app.view("nav_title_bar").getVisibility());
        app.back();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, play.getRequestedOrientation());
        assertEquals(View.VISIBLE, app.view("nav_title_bar").getVisibility());
        // the steer pad held up, then a swipe to the left over the video: each move ends with a stop
        app.click("ly_control_ptz");
        // SocketClient keeps the moves of each device id in one list, so only the moves recorded
        // after this count are compared.
        int taken = SocketClient.moves("ZT0000001").size();
        View pad = app.view("steerView");
        // A press and release at one point near the top middle of the pad yields one up move
        // followed by a stop.
        app.drag(pad, pad.getWidth() / 2f, 5, pad.getWidth() / 2f, 5);
        // The player's surface is the first child of the video container; a swipe from its right
        // edge to its left edge yields left, then stop.
        View video = ((ViewGroup) app.view("camera_playvideo_view")).getChildAt(0);
        app.drag(video, video.getWidth() - 10, video.getHeight() / 2f, 10, video.getHeight() / 2f);
        List<Integer> moves = SocketClient.moves("ZT0000001");
        assertEquals(Arrays.asList(SocketClient.COM_AVD_DEV_CTRL_PTZ_UP, SocketClient.COM_AVD_DEV_CTRL_PTZ_STOP,
                SocketClient.COM_AVD_DEV_CTRL_PTZ_LEFT, SocketClient.COM_AVD_DEV_CTRL_PTZ_STOP),
                moves.subList(taken, moves.size()));
        // One zoom step doubles the scale: the label reads "x 2.0" and the surface's scale is 2.
        app.click("tv_zoom_add");
        assertTrue(app.texts().contains("x 2.0"));
        assertEquals(2.0f, video.getScaleX(), 0.01f);
    }

    @Test
    public void snapshotRecordTalkAndDeviceVolume() {
        Activity play = play("客厅摄像头");
        // The grants come before the first tap, so the snapshot and the recording can be saved.
        app.grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO);
        // Snapshots and films are written under the external files dir, in a folder named by the
        // device id.
        File saved = new File(play.getExternalFilesDir(null), "ZT0000001");
        app.click("ly_video_photo");
        assertEquals("截图已保存到相册", AppDriver.lastToast());
        // the record timer runs while recording; stopping saves the film
        app.click("ly_video_record");
        assertEquals(View.VISIBLE, app.view("tv_record_time").getVisibility());
        // The timer text is in minutes and seconds and starts at zero minutes right after
        // recording begins.
        assertTrue(((TextView) app.view("tv_record_time")).getText().toString().startsWith("00:"));
        app.click("ly_video_record");
        assertEquals("录像已保存到相册", AppDriver.lastToast());
        assertEquals(View.GONE, app.view("tv_record_time").getVisibility());
        boolean photo = false;
        boolean film = false;
        // Each flag turns true only from a file that is not empty and whose name ends in
        // _photo.jpg or _video.mp4.
        for (File file : saved.listFiles()) {
            photo |= file.getName().endsWith("_photo.jpg") && file.length() > 0;
            film |= file.getName().endsWith("_video.mp4") && file.length() > 0;
        }
        assertTrue(photo && film);
        // talk: the icon shows it open
        app.click("ly_video_voice");
        // The talk icon switches to its selected picture.
        assertEquals(R.mipmap.video_voice_select, image("iv_video_voice"));
        // the device volume: the slider dragged, the camera takes the value the panel shows
        app.click("ly_video_volume");
        // The volume panel opens showing the device's current value, 60.
        assertTrue(app.texts().contains("60"));
        View bar = app.view("seekBar");
        // The drag goes from 20% to 80% of the slider width, so the value sent must exceed 60, and
        // the text shown must be exactly that sent number.
        app.drag(bar, bar.getWidth() * 0.2f, bar.getHeight() / 2f, bar.getWidth() * 0.8f, bar.getHeight() / 2f);
        int volume = (Integer) camera.params.get("dev_volume");
        assertTrue(volume > 60);
        assertTrue(app.texts().contains(String.valueOf(volume)));
    }
    @Test
    public void toolbarTogglesAndPrivacySleep() throws Exception {
        Activity play = play("客厅摄像头");
        // Opens the list whose rows are tapped below by their labels; a null view name taps the
        // row itself.
        app.click("ly_video_closed");
        app.clickRow("抗闪烁", null);
        // The flicker row asks through a dialog, and choosing the 60Hz item sends 60.
        app.dialog("60Hz");
        assertEquals(60, camera.params.get("anti_flicker"));
        app.clickRow("移动侦测", null);
        // Each row tap sends one value to the camera, which is checked in its params right after.
        assertEquals(0, camera.params.get("motion_detect"));
        app.clickRow("巡航", null);
        // Cruise is stored as a JSON string, so it is parsed to read cruise_enable.
        assertEquals(1, new JSONObject((String) camera.params.get("cruise")).getInt("cruise_enable"));
        app.clickRow("警笛", null);
        assertEquals(1, camera.params.get("siren"));
        app.clickRow("白光灯", null);
        assertEquals(1, camera.params.get("white_light"));
        app.clickRow("指示灯", null);
        assertEquals(0, camera.params.get("dev_indicator"));
        // asleep: the video goes and the screen says so; waking it plays again
        app.clickRow("休眠", null);
        assertEquals(1, camera.params.get("dev_dormancy"));
        assertTrue(app.texts().contains("摄像头已休眠"));
        // Sleep tears down the player: the field stays null until the camera is woken.
        assertEquals(null, ReflectionHelpers.getField(play, "mediaFetch"));
        // The wake button on the sleep screen sends dormancy 0 and builds a new player, so the
        // field is read again below instead of reusing the old reference.
        app.click("ly_open_device");
        assertEquals(0, camera.params.get("dev_dormancy"));
        assertFalse(app.texts().contains("摄像头已休眠"));
        MediaFetch video = ReflectionHelpers.getField(play, "mediaFetch");
        app.watch(() -> video.getVideoWidth() > 0);
        assertEquals(320, video.getVideoWidth());
    }

    @Test
    public void settingsOpenAndTheSdButtonWithoutACardIsRefused() {
        // A zero sd_status makes the camera report no card before the screen opens.
        camera.params.put("sd_status", 0);
        play("客厅摄像头");
        app.click("btn_view_sd");
        assertEquals("您的摄像机还没有插入存储设备", AppDriver.lastToast());
        // The refusal leaves the live view on top instead of opening playback.
        assertEquals(DeviceNewPlayactivity.class, app.top().getClass());
        Activity settings = app.click("bar_more");
        assertEquals(SetupDeviceActivity.class, settings.getClass());
        // The settings screen receives the device id as the intent_devId extra.
        assertEquals("ZT0000001", settings.getIntent().getStringExtra("intent_devId"));
    }

    @Test
    public void aLowPowerCameraIsWokenBeforeItPlays() {
        // The fourth argument is the model, and status 2 is set before the list loads.
        Backend.Device doorbell = backend.addDevice(account, "ZT0000003", "门铃", "B100");
        backend.setStatus(doorbell, 2);
        Activity play = play("门铃");
        // The live view moved ddnsStatus to 1 before video played; by the time play returns, the
        // stream is already 320 wide.
        assertEquals(1, doorbell.ddnsStatus);
        MediaFetch video = ReflectionHelpers.getField(play, "mediaFetch");
        assertEquals(320, video.getVideoWidth());
        // its battery shows
        assertEquals(View.VISIBLE, app.view("play_rl_dianliang").getVisibility());
        assertTrue(app.texts().contains("80"));
    }
    /** Types a name into the preset dialog shown last and confirms it. */
    private void name(String name) {
        ((EditText) app.dialogView("collection_name")).setText(name);
        // The text is set directly on the dialog's EditText; the positive button then runs the
        // same check a user's confirm would.
        app.dialog(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void presetsAreCollectedGoneToRenamedAndDeleted() {
        play("客厅摄像头");
        app.click("ly_collect");
        app.click("add_collect");
        // The dialog proposes a numbered default name for the first preset.
        assertEquals("收藏点1", ((EditText) app.dialogView("collection_name")).getText().toString());
        // An empty name is refused with a toast, and the dialog stays, since the next call types
        // into it again.
        name("");
        assertEquals("请输入名称", AppDriver.lastToast());
        name("门口");
        assertEquals("收藏成功", AppDriver.lastToast());
        // The preset takes slot 1, both in the backend's preset map and in the camera-side set.
        assertEquals("门口", camera.presets.get(1).get("name").getAsString());
        assertEquals(Set.of(1), SocketClient.presets("ZT0000001"));
        assertTrue(app.texts().contains("门口"));
        // the row shows the picture taken there, as the backend keeps it
        ImageView picture = app.row("lv_CollectionList", 0).findViewById(R.id.img_pic);
        app.watch(() -> picture.getDrawable() != null);
        byte[] kept = camera.presetPictures.get(1);
        Bitmap taken = BitmapFactory.decodeByteArray(kept, 0, kept.length);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // The aspect ratios are compared by cross-multiplying, which needs no division. A 320 by
        // 180 picture shown at 640 by 360 gives 320*360 = 640*180 = 115200, so scaling passes but
        // a crop or stretch fails.
        assertEquals(taken.getWidth() * shown.getHeight(), shown.getWidth() * taken.getHeight());
        // a second preset of the same name is refused
        app.click("add_collect");
        name("门口");
        assertEquals("收藏名称已重复", AppDriver.lastToast());
        // Cancels the refused dialog so that the next taps reach the screen.
        app.dialog(DialogInterface.BUTTON_NEGATIVE);
        // moved away by hand, the camera goes back to the preset tapped
        app.click("ly_control_ptz");
        View pad = app.view("steerView");
        // A tap at the middle of the pad's left edge moves the camera by hand, which leaves it at
        // preset 0 rather than 1.
        app.drag(pad, 5, pad.getHeight() / 2f, 5, pad.getHeight() / 2f);
        assertEquals(0, SocketClient.presetAt("ZT0000001"));
        app.click("ly_collect");
        // Tapping a row's body sends the camera to that preset; tapping its name opens the rename
        // dialog.
        app.clickRow("门口", "rl_collection");
        assertEquals(1, SocketClient.presetAt("ZT0000001"));
        app.clickRow("门口", "tv_name");
        name("大门");
        assertEquals("大门", camera.presets.get(1).get("name").getAsString());
        // assertEquals on arrays compares identity, so this checks that the rename kept the very
        // same stored picture array.
        assertEquals(kept, camera.presetPictures.get(1));
        assertTrue(app.texts().contains("大门"));
        // Delete clears the preset from the backend's map, its picture and the camera-side set.
        app.clickRow("大门", "button_delete");
        assertTrue(camera.presets.isEmpty());
        assertTrue(camera.presetPictures.isEmpty());
        assertTrue(SocketClient.presets("ZT0000001").isEmpty());
        assertFalse(app.texts().contains("大门"));
    }
    @Test
    public void aVideoCallFromTheLiveView() {
        // A device of model V100 is added; its live view is where the call button is tapped.
        backend.addDevice(account, "ZT0000004", "可视门铃", "V100");
        Activity play = play("可视门铃");
        app.grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Drawing over other apps is allowed through Robolectric's settings shadow before the call
        // starts.
        ShadowSettings.setCanDrawOverlays(true);
        // the call: its panel, the second stream, the phone's camera on
        app.click("ly_video_call");
        assertEquals(View.VISIBLE, app.view("rl_video_call").getVisibility());
        MediaFetch video = ReflectionHelpers.getField(play, "mediaFetch");
        // The call switches the player to a 160-wide stream, and the wait ends once that stream is
        // decoded.
        app.watch(() -> video.getVideoWidth() == 160);
        assertEquals(160, video.getVideoWidth());
        // The player's bTalkStart is true while the call's talk is open.
        assertTrue(ReflectionHelpers.<Boolean>getField(video, "bTalkStart"));
        assertEquals(R.mipmap.call_camera_on, image("iv_camera_on"));
        // The camera and speaker buttons each flip their icon to the off picture.
        app.click("rl_camera_on");
        assertEquals(R.mipmap.call_camera_off, image("iv_camera_on"));
        app.click("rl_speaker_on");
        assertEquals(R.mipmap.call_speaker_off, image("iv_speaker_on"));
        // The PTZ button shows the pad inside the call panel; the second tap closes it again
        // before hanging up.
        app.click("rl_camera_ptz_control");
        assertEquals(View.VISIBLE, app.view("rl_YuntaiView_call").getVisibility());
        app.click("rl_camera_ptz_control");
        // hanging up goes back to the live view of the first stream
        app.click("iv_hang_up");
        assertEquals(View.GONE, app.view("rl_video_call").getVisibility());
        assertFalse(ReflectionHelpers.<Boolean>getField(video, "bTalkStart"));
        // After hanging up, the player returns to the 320-wide stream.
        app.watch(() -> video.getVideoWidth() == 320);
        assertEquals(320, video.getVideoWidth());
    }
    @Test
    public void theGunballCameraPlaysBothLensesWithTheLiveViewButtons() {
        // Model C302 opens the gun-and-ball screen instead of the plain one.
        backend.addDevice(account, "ZT0000002", "大门枪球摄像头", "C302");
        Activity play = play("大门枪球摄像头");
        assertEquals(DeviceGunballPlayActivity.class, play.getClass());
        MediaFetch video = ReflectionHelpers.getField(play, "mediaFetch");
        assertEquals(320, video.getVideoWidth());
        // Both lenses' surfaces are on screen at the same time.
        assertTrue(app.view("camera_playvideo_view").isShown() && app.view("camera_playvideo_view_small").isShown());
        // the cover for the list comes from the picture shown
        File cover = new File(play.getExternalFilesDir(null), "ZT0000002/cover.jpg");
        app.watch(cover::exists);
        assertTrue(cover.length() > 0);
        app.click("iv_camera_mute");
        assertFalse(app.view("iv_camera_mute").isSelected());
        app.click("iv_camera_quality");
        assertTrue(app.texts().contains("超清"));
        // full screen: the small lens swaps with the large one
        app.click("iv_camera_full");
        assertEquals(View.GONE, app.view("nav_title_bar").getVisibility());
        View large = app.view("camera_video_view_Rl");
        View small = app.view("camera_video_view_Rl_small");
        // In full screen the large lens's container is wider, and tapping the small one swaps the
        // widths.
        assertTrue(large.getLayoutParams().width > small.getLayoutParams().width);
        app.click("camera_video_view_Rl_small");
        assertTrue(small.getLayoutParams().width > large.getLayoutParams().width);
        app.back();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, play.getRequestedOrientation());
        assertEquals(View.VISIBLE, app.view("nav_title_bar").getVisibility());
        // This screen's PTZ tab, zoom, photo, record and talk controls use view ids that differ
        // from the plain screen's.
        app.click("control_ptz");
        int taken = SocketClient.moves("ZT0000002").size();
        View pad = app.view("steerView");
        // A tap near the middle of the pad's right edge yields right, then stop.
        app.drag(pad, pad.getWidth() - 5, pad.getHeight() / 2f, pad.getWidth() - 5, pad.getHeight() / 2f);
        List<Integer> moves = SocketClient.moves("ZT0000002");
        assertEquals(Arrays.asList(SocketClient.COM_AVD_DEV_CTRL_PTZ_RIGHT, SocketClient.COM_AVD_DEV_CTRL_PTZ_STOP),
                moves.subList(taken, moves.size()));
        app.click("zoom_add");
        assertTrue(app.texts().contains("x 2.0"));
        app.grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO);
        app.click("iv_video_photo");
        assertEquals("截图已保存到相册", AppDriver.lastToast());
        app.click("iv_video_record");
        assertEquals(View.VISIBLE, app.view("tv_record_time").getVisibility());
        app.click("iv_video_record");
        assertEquals("录像已保存到相册", AppDriver.lastToast());
        app.click("iv_video_voice");
        // On this screen the talk state lives in the activity's isTalking field.
        assertTrue(ReflectionHelpers.<Boolean>getField(play, "isTalking"));
    }

    @Test
    public void theGunballCameraToolbarPresetsSettingsAndNoCard() {
        // The device is kept in a local so its params and presets can be read later, and it is
        // given no card.
        Backend.Device gunball = backend.addDevice(account, "ZT0000002", "大门枪球摄像头", "C302");
        gunball.params.put("sd_status", 0);
        play("大门枪球摄像头");
        app.click("ly_video_volume");
        View bar = app.view("seekBar");
        // The drag goes from 20% to 50% of the slider; the panel must then show exactly the value
        // stored in params.
        app.drag(bar, bar.getWidth() * 0.2f, bar.getHeight() / 2f, bar.getWidth() * 0.5f, bar.getHeight() / 2f);
        assertTrue(app.texts().contains(String.valueOf(gunball.params.get("dev_volume"))));
        app.click("rl_shadow");
        // On this screen the toolbar rows are reached through rl_shadow and iv_video_open.
        app.click("iv_video_open");
        app.clickRow("移动侦测", null);
        assertEquals(0, gunball.params.get("motion_detect"));
        app.clickRow("休眠", null);
        assertTrue(app.texts().contains("摄像头已休眠"));
        // Here bt_open wakes the camera, where the plain screen uses ly_open_device.
        app.click("bt_open");
        assertFalse(app.texts().contains("摄像头已休眠"));
        // a preset with the picture of the large lens
        app.click("control_cloud");
        app.click("add_collect");
        name("门口");
        assertEquals("收藏成功", AppDriver.lastToast());
        // The default camera's presets stay empty, so the preset went only to the device on
        // screen.
        assertTrue(camera.presets.isEmpty());
        // The backend's entry for slot 1 records a .jpg file name.
        assertTrue(gunball.presets.get(1).get("file").getAsString().endsWith(".jpg"));
        assertTrue(app.texts().contains("门口"));
        app.clickRow("门口", "tv_name");
        name("大门");
        assertTrue(app.texts().contains("大门"));
        app.clickRow("大门", "button_delete");
        assertTrue(gunball.presets.isEmpty());
        app.click("view_sd");
        // With no card the SD button is refused, as on the plain screen.
        assertEquals("您的摄像机还没有插入存储设备", AppDriver.lastToast());
        assertEquals(SetupDeviceActivity.class, app.click("bar_more").getClass());
    }
    /** Drags the time line of the playback screen on top so that it moves on by this many seconds. */
    private void seek(int seconds) {
        View line = app.view("timeAxisView");
        // The drag treats the line's full width as 3600 seconds and pulls leftward from the
        // center, which moves time on. On a 1080-pixel line, seek(30) drags 9 pixels left; a
        // negative count drags right.
        float x = line.getWidth() / 2f;
        app.drag(line, x, line.getHeight() / 2f, x - line.getWidth() * seconds / 3600f, line.getHeight() / 2f);
    }

    @Test
    public void sdCardPlaybackOfADay() {
        Activity live = play("客厅摄像头");
        // With a card present, the SD button opens the plain record screen.
        Activity record = app.click("btn_view_sd");
        assertEquals(DeviceNewRecordActivity.class, record.getClass());
        // yesterday: twelve clips of a minute on the time line, the first one plays
        app.click("video_date_left");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // The date label is formatted as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()),
                ((TextView) app.view("video_date_text")).getText().toString());
        TimerShaftBar line = (TimerShaftBar) app.view("timeAxisView");
        assertEquals(12, line.getmTimeShaftItems().size());
        MediaFetch video = ReflectionHelpers.getField(record, "mediaFetch");
        // The clip's total time in seconds: 60 for a one-minute clip.
        assertEquals(60, video.VODGetRecordTotalTime());
        // paused, the clip stands still; resumed, it goes on
        app.click("video_play_action");
        int at = video.VODGetCurrentTimestamp();
        // While paused, two seconds pass without any change to the timestamp.
        app.pass(2);
        assertEquals(at, video.VODGetCurrentTimestamp());
        app.click("video_play_action");
        // Once resumed, the timestamp must rise above the paused value.
        app.watch(() -> video.VODGetCurrentTimestamp() > at);
        app.click("iv_camera_mute");
        assertFalse(app.view("iv_camera_mute").isSelected());
        app.grant(Manifest.permission.READ_MEDIA_IMAGES);
        app.click("video_action_takephoto");
        assertEquals("截图已保存到相册", AppDriver.lastToast());
        app.click("video_action_fullscreen");
        assertEquals(View.GONE, app.view("nav_title_bar").getVisibility());
        app.back();
        assertEquals(View.VISIBLE, app.view("nav_title_bar").getVisibility());
        // the time line dragged to half a minute into the first clip
        Calendar shown = ReflectionHelpers.getField(record, "currCalendar");
        // These are the seconds from the first clip's start to where the line now stands. If it
        // stands 4 seconds in, seek(26) lands at 30.
        long into = (shown.getTimeInMillis() - line.getmTimeShaftItems().get(0).getStartTime()) / 1000;
        seek(30 - (int) into);
        // The check allows 30 to 34 seconds, for the playback that runs on after the seek.
        assertTrue(video.VODGetCurrentTimestamp() >= 30 && video.VODGetCurrentTimestamp() < 35);
        // at the end of the clip the next one plays
        seek(28);
        app.watch(() -> ReflectionHelpers.<Integer>getField(record, "currentPosition") == 1);
        assertEquals(1, (int) ReflectionHelpers.<Integer>getField(record, "currentPosition"));
        // Just started, the next clip is less than 10 seconds in.
        assertTrue(video.VODGetCurrentTimestamp() < 10);
        // today, and no day after it
        app.click("video_date_right");
        app.click("video_date_right");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()),
                ((TextView) app.view("video_date_text")).getText().toString());
        // eight days back the card has nothing
        for (int i = 0; i < 8; i++) {
            app.click("video_date_left");
        }
        assertEquals("未查到录像", AppDriver.lastToast());
        assertTrue(line.getmTimeShaftItems().isEmpty());
    }
    @Test
    public void sdCardPlaybackOfTheGunballCamera() {
        backend.addDevice(account, "ZT0000002", "大门枪球摄像头", "C302");
        play("大门枪球摄像头");
        Activity record = app.click("view_sd");
        assertEquals(DeviceGunballRecordActivity.class, record.getClass());
        // The gunball's record screen also has twelve one-minute clips yesterday.
        app.click("video_date_left");
        TimerShaftBar line = (TimerShaftBar) app.view("timeAxisView");
        assertEquals(12, line.getmTimeShaftItems().size());
        MediaFetch video = ReflectionHelpers.getField(record, "mediaFetch");
        assertEquals(60, video.VODGetRecordTotalTime());
        app.click("video_play_action");
        int at = video.VODGetCurrentTimestamp();
        app.pass(2);
        assertEquals(at, video.VODGetCurrentTimestamp());
        app.click("video_play_action");
        app.watch(() -> video.VODGetCurrentTimestamp() > at);
        app.click("video_action_mute");
        // Its mute button sets isAudio on the activity rather than marking an icon.
        assertTrue(ReflectionHelpers.<Boolean>getField(record, "isAudio"));
        app.grant(Manifest.permission.READ_MEDIA_IMAGES);
        app.click("video_action_takephoto");
        assertEquals("截图已保存到相册", AppDriver.lastToast());
        // full screen, the lenses swapped, and back
        app.click("video_action_fullscreen");
        View large = app.view("rl_video_surfaceView");
        View small = app.view("rl_video_surfaceView_small");
        // Tapping the small lens's surface swaps which one is wider.
        app.click("rl_video_surfaceView_small");
        assertTrue(small.getLayoutParams().width > large.getLayoutParams().width);
        app.back();
        assertEquals(View.VISIBLE, app.view("nav_title_bar").getVisibility());
        Calendar shown = ReflectionHelpers.getField(record, "currCalendar");
        long into = (shown.getTimeInMillis() - line.getmTimeShaftItems().get(0).getStartTime()) / 1000;
        // The same offset calculation as on the plain screen, landing between 45 and 49 seconds.
        seek(45 - (int) into);
        assertTrue(video.VODGetCurrentTimestamp() >= 45 && video.VODGetCurrentTimestamp() < 50);
    }
    @Test
    public void theGunballScreenChecksCloudStorageOnOpening() {
        backend.addDevice(account, "ZT0000002", "大门枪球摄像头", "C302");
        Backend.Device yard = backend.addDevice(account, "ZT0000005", "后院枪球摄像头", "C302");
        // This device's package, plan 3, ended on a past day.
        CloudRoutes.subscribe(yard, 3, LocalDate.of(2020, 1, 1));
        // a camera that never had cloud storage is offered the free trial
        play("大门枪球摄像头");
        // Opening the gunball screen queried its cloud state and its trial eligibility; both paths
        // appear in the backend's request log.
        assertTrue(backend.requests.contains("/app/assign/device/getDeviceCloud"));
        assertTrue(backend.requests.contains("/app/assign/device/checkTrialPackage"));
        // A "not found" toast would mean one of those requests missed its route.
        assertFalse("not found".equals(AppDriver.lastToast()));
        // With no past package, the trial coupon shows.
        assertTrue(app.view("ll_cloud_storage_coupon").isShown());
        // the PTZ tab shows the steer pad, and the coupon no longer covers it
        app.click("control_ptz");
        assertTrue(app.view("rl_YuntaiView").isShown());
        assertFalse(app.view("ll_cloud_storage_coupon").isShown());
        // one whose package ended is not, and its package is not open either
        app.click("left_back");
        app.clickRow("后院枪球摄像头", "iv_heder");
        // An ended package shows neither the coupon nor the open panel.
        assertFalse(app.view("ll_cloud_storage_coupon").isShown());
        assertFalse(app.view("ll_cloud_storage_open").isShown());
    }
    @Test
    public void theFreeTrialOfCloudStorageIsClaimedFromTheCouponWhichTheOtherTabsHide() {
        Backend.Device gate = backend.addDevice(account, "ZT0000002", "大门枪球摄像头", "C302");
        play("客厅摄像头");
        // The plain screen's cloud tab shows the coupon the same way.
        app.click("ly_control_cloud_storage");
        assertTrue(app.view("ll_cloud_storage_coupon").isShown());
        app.click("ly_control_ptz");
        assertTrue(app.view("rl_YuntaiView").isShown());
        assertFalse(app.view("ll_cloud_storage_coupon").isShown());
        // claimed: the open panel, and the camera has the trial package for seven days
        app.click("ly_control_cloud_storage");
        app.click("btn_free_collection");
        // Once the trial is claimed, the open panel replaces the coupon.
        assertEquals("领取成功", AppDriver.lastToast());
        assertTrue(app.view("ll_cloud_storage_open").isShown());
        assertFalse(app.view("ll_cloud_storage_coupon").isShown());
        // The end day is six days after today, so the seven days count today: a trial claimed on
        // the 1st ends on the 7th.
        assertEquals(LocalDate.now().plusDays(6), camera.cloudEnd);
        // a camera that got a package while its coupon was shown (bought on another phone) is refused the trial
        app.back();
        app.clickRow("大门枪球摄像头", "iv_heder");
        assertTrue(app.view("ll_cloud_storage_coupon").isShown());
        // The package is bought after the coupon shows, so the coupon is still on screen but the
        // backend refuses the claim.
        CloudRoutes.subscribe(gate, 1, LocalDate.now().plusDays(30));
        // btn_free_collectio is this screen's id for the claim button.
        app.click("btn_free_collectio");
        assertEquals("该设备不能领取试用套餐", AppDriver.lastToast());
        assertTrue(app.view("ll_cloud_storage_coupon").isShown());
        // The refused claim left plan 1 in place.
        assertEquals(1, gate.cloudPlan.id);
        // the buy screen shows the trial with its end day, and no renew button: the trial is not sold
        app.back();
        // ly_control_set in the row opens settings, where rl_device_cloudstorage opens the buy
        // screen.
        app.clickRow("客厅摄像头", "ly_control_set");
        assertEquals(NewCloudStorageBuyActivity.class, app.click("rl_device_cloudstorage").getClass());
        // The end day appears in the form LocalDate prints, after the label.
        assertTrue(app.texts().containsAll(Arrays.asList("事件云存储7天套餐", "到期时间：" + LocalDate.now().plusDays(6))));
        assertFalse(app.view("tv_renew").isShown());
    }

    @Test
    public void alarmRowsOfTheLiveViewPageRefreshAndOpenTheirDetail() {
        long now = System.currentTimeMillis();
        // Twelve alarms one minute apart, the newest one minute old; the gunball's single alarm is
        // half a minute old.
        for (int i = 1; i <= 12; i++) {
            MessageRoutes.addAlarm(camera, now - i * 60000L, "motionDetect");
        }
        Backend.Device gunball = backend.addDevice(account, "ZT0000002", "大门枪球摄像头", "C302");
        MessageRoutes.Alarm gate = MessageRoutes.addAlarm(gunball, now - 30000L, "personsDetection");
        play("客厅摄像头");
        // the rows wait in a panel under the tabs that no tab of the screen shows (its message tab opens the message
        // screen, the others hide the panel): shown here, the newest ten come first
        app.view("bgarefresh").setVisibility(View.VISIBLE);
        // settle lets the list load once the panel is visible.
        app.settle();
        AdapterView<?> rows = (AdapterView<?>) app.view("lv_MessageList");
        assertEquals(10, rows.getCount());
        // The newest comes first: row 0 is the alarm one minute old, whose time is kept as a
        // millisecond string.
        assertEquals(String.valueOf(now - 60000L), ((MessageModel) rows.getItemAtPosition(0)).getAlarmTime());
        // scrolled to the end, a further pull up brings the last two; back at the top, pulled down, a new alarm and the
        // nine before it
        app.drag("bgarefresh", -3000);
        app.drag("bgarefresh", -3000);
        assertEquals(12, rows.getCount());
        MessageRoutes.Alarm latest = MessageRoutes.addAlarm(camera, now, "personsDetection");
        // After scrolling back to the top, a pull down reloads the first page: the new alarm plus
        // nine older ones, ten rows.
        app.drag("bgarefresh", 3000);
        app.pullDown("bgarefresh");
        assertEquals(10, rows.getCount());
        Activity detail = app.clickItem("lv_MessageList", 0);
        assertEquals(MessageDetailsActivity.class, detail.getClass());
        // The detail screen receives the row as a Gson JSON extra, along with the backend's url as
        // host.
        MessageModel shown = new Gson().fromJson(detail.getIntent().getStringExtra("MessageModel"), MessageModel.class);
        assertEquals(latest.id, shown.getRemoteId());
        assertEquals(backend.url(), detail.getIntent().getStringExtra("host"));
        // the gun-and-ball live view's rows likewise
        app.back();
        app.back();
        app.clickRow("大门枪球摄像头", "iv_heder");
        app.view("bgarefresh").setVisibility(View.VISIBLE);
        // Only the gunball's own alarm is listed, none of the camera's twelve.
        assertEquals(1, ((AdapterView<?>) app.view("lv_MessageList")).getCount());
        detail = app.clickItem("lv_MessageList", 0);
        assertEquals(MessageDetailsActivity.class, detail.getClass());
        shown = new Gson().fromJson(detail.getIntent().getStringExtra("MessageModel"), MessageModel.class);
        assertEquals(gate.id, shown.getRemoteId());
    }
}
