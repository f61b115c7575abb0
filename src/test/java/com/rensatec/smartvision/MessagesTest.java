/*
 * Drives the app through AppDriver against a Backend that setUp starts and tearDown stops,
 * covering the message centre, one camera's alarm list and its detail screen, and calls coming in
 * from a camera. Alarms are seeded through MessageRoutes before any screen opens, and each check
 * compares what the list adapter or views show with the Alarm and Device objects the backend
 * holds, such as flagRead, alarms and callReplies. Calls arrive on the account's MQTT notify topic
 * through MqttBroker or through PushService, each payload built by call(), and app.settle() then
 * gives the screen left on top. Each test logs in, directly or through openAlarms().
 */
package com.rensatec.smartvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.igexin.sdk.PushService;
import com.rensatec.smartvision.Acctivity.Device.DeviceCalledActivity;
import com.rensatec.smartvision.Acctivity.Device.DevicePushCalledActivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceVideoCallPlayActivity;
import com.rensatec.smartvision.Acctivity.MessageActivity;
import com.rensatec.smartvision.Acctivity.MessageDetailsActivity;
import com.rensatec.smartvision.Acctivity.MessageDeviceActivity;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Util.UtilTool;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.shadows.ShadowAssetSoundPool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;

import backend.Backend;
import backend.MessageRoutes;

/** Alarm messages, calls from a camera over MQTT and push, and the video call. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * The account's phone, used as the login name, in every call payload's username array and in
     * the MQTT topic notify/PHONE.
     */
    private static final String PHONE = "13800000000";
    /**
     * One minute in milliseconds (60000), the step between seeded alarm times, so newest-first
     * order is unambiguous.
     */
    private static final long MINUTE = 60 * 1000;
    /**
     * Started anew in setUp for each test, so seeded accounts, devices and alarms never carry over
     * between tests.
     */
    private Backend backend;
    /**
     * Device ZT0000001, the camera most tests seed alarms on and call from.
     */
    private Backend.Device livingRoom;
    /**
     * Device ZT0000002, a second camera of the same account, used where a call or a row has to
     * come from a different camera.
     */
    private Backend.Device door;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Backend.Account account = backend.addAccount(PHONE, "123456", "小明");
        livingRoom = backend.addDevice(account, "ZT0000001", "客厅摄像头");
        door = backend.addDevice(account, "ZT0000002", "门口摄像头");
        // The driver wraps the backend, so clicks and logins in each test go to this test's
        // backend.
        app = new AppDriver(backend);
    }

    @After
    public void tearDown() {
        // Runs the tasks still posted to the main looper before the backend stops, so late
        // callbacks from the last screen reach a running backend.
        ShadowLooper.idleMainLooper();
        backend.stop();
    }

    @Test
    public void messageCentreShowsOneRowPerCameraWithADotWhileItHasUnreadAlarms() {
        // Alarm times are set relative to this instant, so row order depends on the offsets and
        // not on when the test runs.
        long now = System.currentTimeMillis();
        MessageRoutes.addAlarm(livingRoom, now - 5 * MINUTE, "motionDetect");
        // An alarm that is already read, so this camera's row is expected without the unread dot.
        MessageRoutes.addAlarm(door, now - 6 * MINUTE, "personsDetection").flagRead = 1;
        // a camera of the cloud SDK, whose alarms its own alarm host keeps
        Backend.Device yard = backend.addCloudDevice(backend.account(PHONE), "TY0000003", "tycam0000003", "院子摄像头");
        // The yard camera gets one read and one unread alarm, so its row still shows the dot.
        MessageRoutes.addAlarm(yard, now - 7 * MINUTE, "motionDetect").flagRead = 1;
        // Kept so the test can later check that opening it from the list sets its flagRead to 1.
        MessageRoutes.Alarm person = MessageRoutes.addAlarm(yard, now - 8 * MINUTE, "personsDetection");
        app.login(PHONE, "123456");
        // Switches to the tab that holds the message centre entry.
        app.click("rb_update");

        assertEquals(MessageDeviceActivity.class, app.click("rl_me_message").getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("客厅摄像头", "门口摄像头", "院子摄像头")));
        assertTrue(app.row("list_message", 0).findViewById(R.id.ly_message_red).isShown());
        assertFalse(app.row("list_message", 1).findViewById(R.id.ly_message_red).isShown());
        assertTrue(app.row("list_message", 2).findViewById(R.id.ly_message_red).isShown());

        app.clickRow("院子摄像头", "ly_message");
        // The yard camera's list holds its two alarms.
        assertEquals(2, shown());
        // The list is newest first, so row 1 is the person alarm seeded eight minutes back, the
        // older of the two.
        app.clickRow("list_message", 1, "ly_message");
        assertEquals(1, person.flagRead);
        app.back();
        // Two backs leave the yard camera's detail and list, returning to the message centre.
        app.back();

        Activity list = app.clickRow("客厅摄像头", "ly_message");
        assertEquals(MessageActivity.class, list.getClass());
        // The alarm list gets the camera's uid through the intent extra uid.
        assertEquals("ZT0000001", list.getIntent().getStringExtra("uid"));
        assertTrue(app.texts().contains("客厅摄像头检测到物体移动"));
    }

    @Test
    public void alarmListShowsTheNewestFirstLoadsMoreAndRefreshes() {
        long now = System.currentTimeMillis();
        // Seeds twelve alarms, 12 minutes back down to 1 minute back, so the newest is now minus
        // one minute.
        for (int i = 12; i >= 1; i--) {
            MessageRoutes.addAlarm(livingRoom, now - i * MINUTE, "motionDetect");
        }
        openAlarms();
        // Twelve alarms but ten rows: the list loads a first page of ten.
        assertEquals(10, shown());
        // The first row shows the newest alarm (now minus one minute), formatted with the same
        // UtilTool method the list uses.
        assertEquals(UtilTool.stampToDate_record(String.valueOf(now - MINUTE)), timeOfRow(0));

        // Dragged the other way from the pull-down refresh; after two such drags all twelve alarms
        // are shown.
        app.drag("bgarefresh", -600);
        app.drag("bgarefresh", -600);
        assertEquals(12, shown());

        // pulled down, the list starts again from its first page
        app.drag("bgarefresh", 600);
        app.drag("bgarefresh", 600);
        // A refresh drops the extra rows and returns to the ten of the first page, again newest
        // first.
        assertEquals(10, shown());
        assertEquals(UtilTool.stampToDate_record(String.valueOf(now - MINUTE)), timeOfRow(0));
    }

    @Test
    public void alarmListFiltersByTypeAndByDay() {
        long now = System.currentTimeMillis();
        // today is set to midnight of the current day, so the third alarm falls one hour before
        // it, on the previous day.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        MessageRoutes.addAlarm(livingRoom, now - 2000, "motionDetect");
        MessageRoutes.addAlarm(livingRoom, now - 3000, "personsDetection");
        MessageRoutes.addAlarm(livingRoom, today.getTimeInMillis() - 60 * MINUTE, "motionDetect");
        openAlarms();
        // With no filter all three alarms are listed, the previous day's one included.
        assertEquals(3, shown());

        app.click("btn_filter");
        app.clickInDialog("ll_person");
        // Filtering by the person option leaves the single personsDetection alarm.
        assertEquals(1, shown());
        assertEquals("发现有人", textOfRow(0, R.id.tv_title));

        app.click("btn_filter");
        // Resets the type filter to all before the day filter, so only the date decides the next
        // count.
        app.clickInDialog("ll_all");
        app.click("btn_date");
        app.clickInDialog("bt_confirm");
        // Confirming the date dialog as it opens keeps today's two alarms and drops the one from
        // the day before.
        assertEquals(2, shown());
    }

    @Test
    public void batchModeMarksTheSelectedReadAndDeletesTheSelectedOrAll() {
        long now = System.currentTimeMillis();
        MessageRoutes.Alarm newest = MessageRoutes.addAlarm(livingRoom, now - MINUTE, "motionDetect");
        MessageRoutes.Alarm second = MessageRoutes.addAlarm(livingRoom, now - 2 * MINUTE, "personsDetection");
        MessageRoutes.addAlarm(livingRoom, now - 3 * MINUTE, "motionDetect");
        openAlarms();
        // Enters batch mode, in which ly_edit in each row selects it.
        app.click("btn_edit");

        app.clickRow("list_message", 0, "ly_edit");
        app.click("message_read");
        // Only the selected row is marked read; the second alarm keeps flagRead 0.
        assertEquals(1, newest.flagRead);
        assertEquals(0, second.flagRead);
        // Clicking edit again leaves batch mode so the rows are redrawn with their dots.
        app.click("btn_edit");
        assertFalse(app.row("list_message", 0).findViewById(R.id.ly_message_red).isShown());
        assertTrue(app.row("list_message", 1).findViewById(R.id.ly_message_red).isShown());

        app.click("btn_edit");
        app.clickRow("list_message", 1, "ly_edit");
        // Deletion asks for confirmation; the positive button sends it, after which the backend
        // list and the adapter both drop to two.
        app.click("remove");
        app.dialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(livingRoom.alarms.contains(second));
        assertEquals(2, livingRoom.alarms.size());
        assertEquals(2, shown());

        // select_all selects every row, so the next remove empties the backend list and the
        // adapter.
        app.click("select_all");
        app.click("remove");
        app.dialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(livingRoom.alarms.isEmpty());
        assertEquals(0, shown());
    }

    @Test
    public void markingReadOrDeletingWithNothingSelectedAsksForASelection() {
        MessageRoutes.addAlarm(livingRoom, System.currentTimeMillis() - MINUTE, "motionDetect");
        openAlarms();
        app.click("btn_edit");

        app.click("message_read");
        // With nothing selected each action only shows a toast; the request checks below confirm
        // that neither batch route was called.
        assertEquals("未选择需要标记消息", AppDriver.lastToast());
        app.click("remove");
        // This toast text comes from a string resource, read from the top activity so the check
        // follows the app's locale.
        assertEquals(app.top().getString(R.string.no_delete_message_selected), AppDriver.lastToast());
        assertFalse(backend.requests.contains("/app/updateBatchId"));
        assertFalse(backend.requests.contains("/app/delBatchId"));
    }

    @Test
    public void alarmDetailShowsThePictureMarksItReadSavesItAndDeletesIt() {
        long now = System.currentTimeMillis();
        MessageRoutes.Alarm alarm = MessageRoutes.addAlarm(livingRoom, now - MINUTE, "personsDetection");
        openAlarms();

        // Opening the row from the list shows the detail screen, marks the alarm read on the
        // backend and stores its picture.
        Activity detail = app.clickRow("list_message", 0, "ly_message");
        assertEquals(MessageDetailsActivity.class, detail.getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("发现有人", UtilTool.stampToDate_record(String.valueOf(now - MINUTE)))));
        assertEquals(1, alarm.flagRead);
        // The picture is written under the app's files dir, in alarm, one file per opened alarm.
        File[] saved = new File(detail.getFilesDir(), "alarm").listFiles();
        assertEquals(1, saved.length);

        // Tapping the picture opens a view with a save action; the toast then starts with the
        // saved-to prefix followed by the path.
        app.click("img_details_pic");
        app.clickText("保存");
        assertTrue(AppDriver.lastToast().startsWith("已保存到 "));
        app.back();

        // On the detail screen this button deletes the alarm and returns to the list, which is
        // then empty.
        app.click("btn_preservation");
        assertTrue(livingRoom.alarms.isEmpty());
        assertEquals(MessageActivity.class, app.top().getClass());
        assertEquals(0, shown());
    }

    @Test
    public void aCallOverMqttOpensTheRingingScreenAndItsEndClosesIt() {
        app.login(PHONE, "123456");
        // Login subscribes the app to the account's notify topic; MqttBroker records each topic
        // filter it receives a subscription for.
        assertTrue(MqttBroker.subscribed("notify/" + PHONE));

        MqttBroker.publish("notify/" + PHONE, call("start", "ZT0000001"));
        // A start message for a camera of this account opens the ringing screen, titled with the
        // camera's name.
        assertEquals(DeviceCalledActivity.class, app.settle().getClass());
        assertTrue(app.texts().contains("客厅摄像头"));

        MqttBroker.publish("notify/" + PHONE, call("end", "ZT0000001"));
        assertEquals(MainActivity.class, app.settle().getClass());
        // An end message closes the ringing screen and sends the camera a single reply, the same
        // value that declining sends.
        assertEquals(Arrays.asList(2), livingRoom.callReplies);
    }

    @Test
    public void aCallFromACameraOfAnotherAccountDoesNotRingNorBlockTheNextCall() throws InterruptedException {
        app.login(PHONE, "123456");

        MqttBroker.publish("notify/" + PHONE, call("start", "ZT9999999"));
        // ZT9999999 belongs to no camera of the account, so nothing rings and the main screen
        // stays on top.
        assertEquals(MainActivity.class, app.settle().getClass());

        Thread.sleep(2000); // the app takes a second start within two seconds for a repeat of the first
        MqttBroker.publish("notify/" + PHONE, call("start", "ZT0000002"));
        assertEquals(DeviceCalledActivity.class, app.settle().getClass());
        assertTrue(app.texts().contains("门口摄像头"));
    }

    @Test
    public void theRingingScreenRingsAndVibratesUntilDeclinedAndAnsweringOpensTheVideoCall() throws Exception {
        app.login(PHONE, "123456");
        // The ringtone's asset length is how ShadowAssetSoundPool identifies a looping sound, so
        // the check below asserts the calling tone is the one sound looping.
        long ringTone = app.top().getAssets().openFd("calling.mp3").getLength();
        Vibrator vibrator = (Vibrator) app.top().getSystemService(Context.VIBRATOR_SERVICE);

        MqttBroker.publish("notify/" + PHONE, call("start", "ZT0000001"));
        app.settle();
        assertEquals(Arrays.asList(ringTone), ShadowAssetSoundPool.looping());
        assertTrue(shadowOf(vibrator).isVibrating());

        // Declining returns to the main screen, replies 2 to the camera and stops both the ring
        // and the vibration.
        assertEquals(MainActivity.class, app.click("rl_hang_up").getClass());
        assertEquals(Arrays.asList(2), livingRoom.callReplies);
        assertTrue(ShadowAssetSoundPool.looping().isEmpty());
        assertTrue(shadowOf(vibrator).isCancelled());

        Thread.sleep(2000);
        MqttBroker.publish("notify/" + PHONE, call("start", "ZT0000001"));
        app.settle();
        // Answering adds reply 1 after the earlier 2, opens the video call with the camera's
        // CameraModel and stops the ring.
        Activity videoCall = app.click("rl_device_answer");
        assertEquals(Arrays.asList(2, 1), livingRoom.callReplies);
        assertEquals(DeviceVideoCallPlayActivity.class, videoCall.getClass());
        assertEquals("ZT0000001", ((CameraModel) videoCall.getIntent().getSerializableExtra("cameramodel")).uid);
        assertTrue(ShadowAssetSoundPool.looping().isEmpty());
    }

    @Test
    public void theVideoCallShowsTheCameraAndItsControlsWorkUntilHangingUp() {
        // Granted before the call so the screenshot later in this test can be saved.
        app.grant("android.permission.READ_MEDIA_IMAGES");
        app.login(PHONE, "123456");
        MqttBroker.publish("notify/" + PHONE, call("start", "ZT0000001"));
        app.settle();
        Activity videoCall = app.click("rl_device_answer");
        // Waits until the progress view is hidden, meaning the video has started, before reading
        // the stream's width.
        app.watch(() -> !app.view("rl_progress").isShown());
        // mediaFetch is read by reflection from the video call activity, as it has no accessor.
        MediaFetch video = ReflectionHelpers.getField(videoCall, "mediaFetch");
        // The stream opens at 320 pixels wide with the quality label for high definition.
        assertEquals(320, video.getVideoWidth());
        assertEquals(View.VISIBLE, app.view("cv_encoder").getVisibility());
        assertTrue(app.texts().containsAll(Arrays.asList("客厅摄像头", "高清")));

        app.click("rl_camera_quality");
        // Each quality click switches the stream, 320 to 160 and back; watch waits because the
        // switch finishes asynchronously.
        app.watch(() -> video.getVideoWidth() == 160);
        assertTrue(app.texts().contains("标清"));
        app.click("rl_camera_quality");
        app.watch(() -> video.getVideoWidth() == 320);
        assertTrue(app.texts().contains("高清"));

        app.click("rl_device_sound");
        app.tap("seekBar", 0.3f);
        SeekBar volume = (SeekBar) app.view("seekBar");
        // The camera receives the slider progress plus one, e.g. progress 29 gives dev_volume 30.
        assertEquals(volume.getProgress() + 1, livingRoom.params.get("dev_volume"));

        app.click("rl_call_screenshot");
        assertEquals(videoCall.getString(R.string.screenshot_successful), AppDriver.lastToast());
        // The screenshot is stored in a folder named after the uid under the app's external files
        // dir.
        assertEquals(1, new File(videoCall.getExternalFilesDir(null), "ZT0000001").list().length);

        AudioManager audio = (AudioManager) videoCall.getSystemService(Context.AUDIO_SERVICE);
        app.click("rl_speaker_on");
        // The speaker button toggles the music stream between 0 and its maximum.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        app.click("rl_speaker_on");
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        app.click("rl_camera_on");
        // Turning the phone camera off hides the encoder view as INVISIBLE, not GONE, and the
        // second click shows it again.
        assertEquals(View.INVISIBLE, app.view("cv_encoder").getVisibility());
        app.click("rl_camera_on");
        assertEquals(View.VISIBLE, app.view("cv_encoder").getVisibility());
        app.click("rl_call_overturn");

        // while the pan-tilt panel is open the call's buttons wait
        app.click("rl_camera_ptz_control");
        assertTrue(app.view("rl_YuntaiView").isShown());
        // The hang-up here is ignored while the panel is open, so the video call stays on top.
        assertEquals(DeviceVideoCallPlayActivity.class, app.click("iv_hang_up").getClass());
        app.click("rl_camera_ptz_control");
        assertFalse(app.view("rl_YuntaiView").isShown());

        assertEquals(MainActivity.class, app.click("iv_hang_up").getClass());
        // Answer gave reply 1 and hanging up from the video call gives 3.
        assertEquals(Arrays.asList(1, 3), livingRoom.callReplies);
    }

    @Test
    public void aCallOverPushRingsAndAnAlarmOverPushIsFetchedAtTheNextPull() {
        MessageRoutes.addAlarm(livingRoom, System.currentTimeMillis() - MINUTE, "motionDetect");
        // The push tests start from the alarm list so the new alarm can be checked there at the
        // end.
        openAlarms();

        // a call that took over half a minute to come is over
        String late = call("start", "ZT0000001", System.currentTimeMillis() - 31000);
        // The payload bytes are UTF-8, as the JSON from call() is.
        PushService.transmit(app.top(), late.getBytes(StandardCharsets.UTF_8));
        // A start older than half a minute (31000 ms here) is dropped and the alarm list stays on
        // top.
        assertEquals(MessageActivity.class, app.settle().getClass());
        // a call from a camera of another account rings not, and the next call still does
        PushService.transmit(app.top(), call("start", "ZT9999999").getBytes(StandardCharsets.UTF_8));
        assertEquals(MessageActivity.class, app.settle().getClass());

        PushService.transmit(app.top(), call("start", "ZT0000001").getBytes(StandardCharsets.UTF_8));
        assertEquals(DeviceCalledActivity.class, app.settle().getClass());
        assertTrue(app.texts().contains("客厅摄像头"));
        // Declining returns to the screen under the ringing screen, here the alarm list.
        assertEquals(MessageActivity.class, app.click("rl_hang_up").getClass());

        MessageRoutes.addAlarm(livingRoom, System.currentTimeMillis(), "personsDetection");
        // The alarm notification carries the alarm kind and uid in its payload but does not
        // refresh the open list by itself.
        PushService.notificationArrived(app.top(), "客厅摄像头", "发现有人", "alarm,ZT0000001");
        app.settle();
        // The pull-down refresh fetches the new alarm, which comes first as the newest, giving two
        // rows.
        app.drag("bgarefresh", 600);
        assertEquals(2, shown());
        assertEquals("发现有人", textOfRow(0, R.id.tv_title));
    }

    @Test
    public void theCallNotificationOpensTheRingingScreenWithItsPayload() {
        // tapped while the account has no camera yet, the screen closes and lets later calls through
        livingRoom.owner = null;
        door.owner = null;
        app.login(PHONE, "123456");
        // app.start returns the main screen: with no camera on the account the push screen closes
        // without ringing.
        assertEquals(MainActivity.class, app.start(new Intent(app.top(), DevicePushCalledActivity.class)
                .putExtra("payload", call("start", "ZT0000002"))).getClass());
        // Giving the door camera back to the account lets the next notification for it ring.
        door.owner = backend.account(PHONE);

        app.start(new Intent(app.top(), DevicePushCalledActivity.class).putExtra("payload", call("start", "ZT9999999")));
        assertEquals(MainActivity.class, app.settle().getClass());

        Intent notification = new Intent(app.top(), DevicePushCalledActivity.class)
                .putExtra("payload", call("start", "ZT0000002"));
        // The push screen reads the call from the payload extra and hands it to the ringing screen
        // for the door camera.
        Activity ringing = app.start(notification);
        assertEquals(DeviceCalledActivity.class, ringing.getClass());
        assertTrue(app.texts().contains("门口摄像头"));
        // app.opened keeps every activity started; the push screen among them has been destroyed
        // once it handed over.
        assertTrue(app.opened.stream().anyMatch(screen -> screen instanceof DevicePushCalledActivity && screen.isDestroyed()));

        assertEquals(MainActivity.class, app.click("rl_hang_up").getClass());
        // The reply goes to the door camera, the one named in the payload.
        assertEquals(Arrays.asList(2), door.callReplies);
    }

    /** A call service's message: {"flag":..., "deviceId":..., "logTime":now, "username":[the account's phone]}. */
    private static String call(String flag, String uid) {
        return call(flag, uid, System.currentTimeMillis());
    }

    /**
     * Builds the JSON by concatenation, so flag and uid must not contain quotes or backslashes;
     * e.g. call("end", "ZT0000001", 0) gives
     * {"flag":"end","deviceId":"ZT0000001","logTime":0,"username":[PHONE]}.
     */
    private static String call(String flag, String uid, long logTime) {
        return "{\"flag\":\"" + flag + "\",\"deviceId\":\"" + uid + "\",\"logTime\":" + logTime
                + ",\"username\":[\"" + PHONE + "\"]}";
    }

    /** Logs in and opens the living-room camera's alarms from the me tab's message centre. */
    private void openAlarms() {
        app.login(PHONE, "123456");
        // Same path as the message centre test: the tab, the message centre entry, then the
        // camera's row.
        app.click("rb_update");
        app.click("rl_me_message");
        app.clickRow("客厅摄像头", "ly_message");
    }

    /** How many alarms the list holds. */
    private int shown() {
        // Counts adapter rows rather than visible children, so rows scrolled off screen are
        // counted too.
        return ((ListView) app.view("list_message")).getAdapter().getCount();
    }

    private String timeOfRow(int position) {
        return textOfRow(position, R.id.tv_time);
    }

    private String textOfRow(int position, int id) {
        // Reads the text of the given child view of a list row; row throws or fails if the
        // position has no row.
        return ((TextView) app.row("list_message", position).findViewById(id)).getText().toString();
    }
}
