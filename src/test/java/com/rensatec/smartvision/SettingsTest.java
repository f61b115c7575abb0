/*
 * Drives a camera's settings menu and the pages it opens, through AppDriver, against a Backend
 * started for each test with one account that has an ordinary camera and a camera of the cloud
 * SDK. Every change made on a page is checked where it lands: for a backend camera in
 * Backend.Device params and commands, for the cloud camera in its data points read from
 * InMemoryCloud through cloudDp(). Tests add battery (B100) or screen (V100) cameras where the
 * menu shows extra rows for them, and use settings() to open a camera's menu from the device list
 * after login. Pages are left with app.back(), so each section of a test starts again from the
 * menu or the list.
 */
package com.rensatec.smartvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.rensatec.smartvision.Acctivity.Device.DeviceAIActivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceCustomerServiceActivity;
import com.rensatec.smartvision.Acctivity.Device.SetMealActivity;
import com.rensatec.smartvision.Acctivity.Device.SetupDeviceActivity;
import com.tuya.smart.home.sdk.InMemoryCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import backend.Backend;

/** A camera's settings: the settings menu of each camera and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Started in setUp and stopped in tearDown, so devices and params never carry over between
     * tests.
     */
    private Backend backend;
    /**
     * The logged-in account; every device added with it appears in the device list after login.
     */
    private Backend.Account account;
    private Backend.Device camera;
    /**
     * Registered with the cloud SDK under dev id tyc0000003, the id cloudDp() reads back.
     */
    private Backend.Device cloudCamera;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        account = backend.addAccount("13800000000", "123456", "小明");
        camera = backend.addDevice(account, "ZT0000001", "客厅摄像头");
        cloudCamera = backend.addCloudDevice(account, "TY0000003", "tyc0000003", "院子摄像头");
        app = new AppDriver(backend);
    }

    @After
    public void tearDown() {
        // Runs the main looper's pending tasks while the backend is still up, so late callbacks
        // from the last page reach it.
        ShadowLooper.idleMainLooper();
        backend.stop();
    }

    /** Opens the settings menu of the camera listed under name. */
    private void settings(String name) {
        // Clicks the settings view of the list row whose text is name, and fails at once unless
        // SetupDeviceActivity opened.
        assertEquals(SetupDeviceActivity.class, app.clickRow(name, "ly_control_set").getClass());
    }

    @Test
    public void settingsMenuShowsTheCamerasRowsAndRestartsRemovesAndCancelsShares() {
        // The model argument makes this a battery camera, whose menu has rows the ordinary camera
        // lacks.
        Backend.Device battery = backend.addDevice(account, "ZT0000004", "门口电池摄像头", "B100");
        backend.setStatus(battery, 2);
        // A V100 camera, whose menu adds the screen, voice and call rows checked below.
        Backend.Device screen = backend.addDevice(account, "ZT0000005", "屏幕摄像头", "V100");
        Backend.Account friend = backend.addAccount("13900000000", "123456", "小红");
        Backend.Device shared = backend.addDevice(friend, "ZT0000006", "小红的摄像头");
        // Shared with the logged-in account with right 2, the right this test later treats as
        // watch-only.
        shared.sharedWith.put(account, 2);
        app.login("13800000000", "123456");

        settings("客厅摄像头");
        assertTrue(app.texts().containsAll(List.of("巡航设置", "设备共享", "重启设备", "删除设备")));
        // The ordinary camera's menu has no low-power row; the battery camera's menu below does.
        assertFalse(app.texts().contains("低功耗设置"));
        app.click("restart_device");
        // Restart asks for confirmation; the backend then records dev_reboot among the camera's
        // commands.
        app.dialog("确定");
        assertEquals("设备重启成功", AppDriver.lastToast());
        assertTrue(camera.commands.contains("dev_reboot"));
        app.back();

        // a sleeping battery camera is woken and kept awake while its menu is open
        settings("门口电池摄像头");
        assertTrue(app.texts().containsAll(List.of("低功耗设置", "录像设置")));
        assertFalse(app.texts().contains("侦测报警设置"));
        // Waits until the keepalive command reaches the camera, since the menu sends it
        // asynchronously.
        app.watch(() -> battery.commands.contains("dev_low_power_keepalive"));
        assertEquals(1, battery.ddnsStatus);
        app.back();

        settings("屏幕摄像头");
        assertTrue(app.texts().containsAll(List.of("自动息屏", "AI语音识别", "呼叫设置", "待机画面")));
        app.click("sw_ai");
        // Switching the AI row writes 0 to SpeechRecognition on the screen camera.
        assertEquals(0, screen.params.get("SpeechRecognition"));
        app.back();

        // a camera shared to watch only offers nothing but cancelling the share
        settings("小红的摄像头");
        // A watch-only share hides both the basic setup and the delete rows.
        assertEquals(View.GONE, app.view("rl_device_setup").getVisibility());
        assertEquals(View.GONE, app.view("remove_device").getVisibility());
        app.click("remove_sharedevice");
        app.dialog("确定");
        assertEquals("已取消分享", AppDriver.lastToast());
        // Cancelling removes the account from the device's share map and the camera from the list.
        assertFalse(shared.sharedWith.containsKey(account));
        assertFalse(app.texts().contains("小红的摄像头"));

        settings("客厅摄像头");
        app.click("remove_device");
        app.dialog("确定");
        assertEquals("设备已删除", AppDriver.lastToast());
        // Removing unbinds the camera (owner null, dev_unbind sent) and returns to the main screen
        // without it.
        assertNull(camera.owner);
        assertTrue(camera.commands.contains("dev_unbind"));
        assertEquals(MainActivity.class, app.top().getClass());
        assertFalse(app.texts().contains("客厅摄像头"));

        // the cloud camera restarts through its data point, and is reset when it is removed
        settings("院子摄像头");
        app.click("restart_device");
        app.dialog("确定");
        assertEquals("设备重启成功", AppDriver.lastToast());
        // Restart of the cloud camera is written as a Boolean data point set to TRUE.
        assertEquals(Boolean.TRUE, cloudDp("162"));
        app.click("remove_device");
        app.dialog("确定");
        assertNull(cloudCamera.owner);
        // Removing the cloud camera deletes its record from InMemoryCloud, so the lookup gives
        // null.
        assertNull(InMemoryCloud.device("tyc0000003"));
        assertFalse(app.texts().contains("院子摄像头"));
    }

    @Test
    public void basicFunctionsShowTheCamerasValuesAndWriteEachChange() {
        Backend.Device battery = backend.addDevice(account, "ZT0000004", "门口电池摄像头", "B100");
        // Battery level 15 is what the night light check further down refuses.
        battery.params.put("battery_level", 15);
        app.login("13800000000", "123456");
        settings("客厅摄像头");
        app.click("rl_device_setup");
        // switches are drawn checked when the setting is off
        assertTrue(((Switch) app.view("sw_Flip")).isChecked());
        assertFalse(((Switch) app.view("sw_time_watermark")).isChecked());
        assertTrue(app.texts().containsAll(List.of("50Hz", "自动")));
        app.click("sw_Flip");
        app.click("sw_time_watermark");
        app.click("sw_Privacy");
        app.click("sw_pilot_lamp");
        app.click("rl_device_twinkle");
        app.dialog("60Hz");
        app.click("rl_device_night_mode");
        app.dialog("彩色模式");
        // One list compares the six params written by the six changes above in the order they were
        // made.
        assertEquals(List.of(180, 0, 1, 0, 60, 1), List.of(camera.params.get("video_flip"),
                camera.params.get("video_watermark"), camera.params.get("dev_dormancy"),
                camera.params.get("dev_indicator"), camera.params.get("anti_flicker"),
                camera.params.get("nightvision_mode")));
        // After writing 180 the flip switch is drawn unchecked, matching the inverted drawing
        // noted above.
        assertFalse(((Switch) app.view("sw_Flip")).isChecked());
        assertTrue(app.texts().containsAll(List.of("60Hz", "彩色模式")));
        app.click("rl_device_ptz_calibration");
        app.dialog("确定");
        // Calibration asks for confirmation and sends auto_calibration.
        assertEquals("校准成功", AppDriver.lastToast());
        assertTrue(camera.commands.contains("auto_calibration"));
        app.back();
        app.back();

        // a battery camera low on power refuses to switch its night light on
        settings("门口电池摄像头");
        app.click("rl_device_setup");
        app.click("rl_device_night_mode");
        app.dialog("打开");
        assertEquals("电量过低无法执行", AppDriver.lastToast());
        // The refused choice leaves nightvision_mode at 2.
        assertEquals(2, battery.params.get("nightvision_mode"));
        app.back();
        app.back();

        settings("院子摄像头");
        app.click("rl_device_setup");
        // The cloud camera's flip switch is drawn checked at first, as the backend camera's is.
        assertTrue(((Switch) app.view("sw_Flip")).isChecked());
        app.click("sw_Flip");
        app.click("rl_device_night_mode");
        app.dialog("黑白模式");
        // The cloud camera's flip and night mode go to two data points, one Boolean and one
        // String.
        assertEquals(Boolean.TRUE, cloudDp("103"));
        assertEquals("ir_mode", cloudDp("124"));
        assertTrue(app.texts().contains("黑白模式"));
    }

    @Test
    public void detectionWritesTheEightSettingsAndHidesRowsOfWhatIsOff() {
        app.login("13800000000", "123456");
        settings("客厅摄像头");
        app.click("rl_device_detect");
        // The page opens with the camera's current sensitivity and interval labels.
        assertTrue(app.texts().containsAll(List.of("中灵敏度", "3分钟")));
        // These two rows stay hidden until their switches are turned on.
        assertEquals(View.GONE, app.view("rl_detection_sensitivity").getVisibility());
        assertEquals(View.GONE, app.view("rl_alarm_method").getVisibility());
        app.click("rl_sensitivity");
        app.dialog("高灵敏度");
        app.click("rl_interval");
        app.dialog("5分钟");
        app.click("sw_filter");
        app.click("rl_detection_sensitivity");
        app.dialog("低灵敏度");
        app.click("sw_humanoid_tracking");
        app.click("sw_giveanalarm");
        app.click("rl_alarm_method");
        app.dialog("声音告警");
        // Seven of the eight written settings; the eighth, motion_detect, is checked after the
        // motion switch is turned off.
        assertEquals(List.of(5, 5, 1, 1, 1, 1, 2), List.of(camera.params.get("motion_sensitivity"),
                camera.params.get("alerts_interval"), camera.params.get("person_detect"),
                camera.params.get("person_detect_sensitivity"), camera.params.get("motion_track"),
                camera.params.get("sound_light_alerts_enable"), camera.params.get("sound_light_alerts_mode")));
        assertTrue(app.texts().containsAll(List.of("高灵敏度", "5分钟", "低灵敏度", "声音告警")));
        app.click("sw_giveanalarm");
        // Turning the alarm switch off again hides the alarm method row.
        assertEquals(View.GONE, app.view("rl_alarm_method").getVisibility());
        app.click("sw_MotionSwitch");
        assertEquals(0, camera.params.get("motion_detect"));
        // With motion detection off the whole detection view is hidden.
        assertEquals(View.GONE, app.view("ly_detect_view").getVisibility());
        app.back();
        app.back();

        settings("院子摄像头");
        app.click("rl_device_detect");
        app.click("rl_interval");
        app.dialog("5分钟");
        app.click("sw_MotionSwitch");
        // The cloud camera takes the interval as the String "5" and motion detection as a Boolean.
        assertEquals("5", cloudDp("133"));
        assertEquals(Boolean.FALSE, cloudDp("134"));
        assertEquals(View.GONE, app.view("ly_detect_view").getVisibility());
    }

    @Test
    public void cruiseTurnsOnWithItsModeAndTimeAndRefusesAnEndBeforeTheStart() {
        app.login("13800000000", "123456");
        settings("客厅摄像头");
        app.click("rl_device_cruise");
        // The cruise options stay hidden until the cruise switch is turned on.
        assertEquals(View.GONE, app.view("ly_cruise_view").getVisibility());
        app.click("sw_cruise");
        app.click("rl_collection");
        app.click("rl_timing");
        app.click("tv_cruise_time");
        // turn returns the driver, so hour wheels and the OK button chain; hours 8 and 18 give
        // 08:00-18:00.
        app.turn("wheelview_begin_hour", 8).turn("wheelview_end_hour", 18).click("btn_time_ok");
        assertTrue(app.texts().contains("巡航时间：08:00-18:00"));
        assertTrue(((Switch) app.view("sw_cruise")).isChecked());
        // The backend camera stores the whole cruise setting as one JSON string in the cruise
        // param.
        assertEquals("{\"cruise_enable\":1,\"cruise_time_start\":\"08:00\",\"cruise_time_end\":\"18:00\","
                + "\"cruise_mode\":1,\"cruise_time_mode\":1}", camera.params.get("cruise"));
        app.click("tv_cruise_time");
        // An end hour of 6 after a start of 20 is refused with a toast and the picker stays open
        // until cancelled.
        app.turn("wheelview_begin_hour", 20).turn("wheelview_end_hour", 6).click("btn_time_ok");
        assertEquals("结束时间要比开始时间大", AppDriver.lastToast());
        app.click("btn_time_cancel");
        app.back();
        app.back();

        settings("院子摄像头");
        app.click("rl_device_cruise");
        app.click("sw_cruise");
        app.click("rl_collection");
        app.click("tv_cruise_time");
        app.turn("wheelview_begin_hour", 9).turn("wheelview_end_hour", 17).click("btn_time_ok");
        // The cloud camera gets cruise as three data points: a Boolean and two Strings.
        assertEquals(List.of(true, "1", "1"), List.of(cloudDp("174"), cloudDp("175"), cloudDp("176")));
        assertTrue(app.texts().contains("巡航时间：09:00-17:00"));
    }

    @Test
    public void sdCardTakesTheRecordingModeAndFormats() {
        app.login("13800000000", "123456");
        settings("客厅摄像头");
        app.click("rl_device_storagesetup");
        // The page opens with the card status and the current recording mode.
        assertTrue(app.texts().containsAll(List.of("卡正常", "连续录像")));
        app.click("rl_device_videotape");
        app.dialog("事件录像");
        // Choosing event recording writes 2 to sd_storage_mode.
        assertEquals(2, camera.params.get("sd_storage_mode"));
        assertTrue(app.texts().contains("事件录像"));
        app.click("rl_device_format");
        app.dialog("确定");
        // Formatting finishes asynchronously, so the test waits for its toast before checking the
        // command.
        app.watch(() -> "格式化成功".equals(AppDriver.lastToast()));
        assertTrue(camera.commands.contains("sd_format"));
        assertTrue(app.texts().contains("卡正常"));
        app.back();

        // without a card there is nothing to format
        camera.params.put("sd_status", 0);
        // The page reads sd_status when it opens, so the 0 just set shows as no card.
        app.click("rl_device_storagesetup");
        assertTrue(app.texts().contains("无卡"));
        app.click("rl_device_format");
        assertEquals("暂无储存卡", AppDriver.lastToast());
        app.back();
        app.back();

        settings("院子摄像头");
        app.click("rl_device_storagesetup");
        app.click("rl_device_videotape");
        app.dialog("连续录像");
        app.click("sw_RecordSwitch");
        // The cloud camera takes the recording mode as a String and the record switch as a
        // Boolean.
        assertEquals(List.of("2", false), List.of(cloudDp("151"), cloudDp("150")));
        app.click("rl_device_format");
        app.dialog("确定");
        assertEquals("格式化成功", AppDriver.lastToast());
    }

    @Test
    public void volumeIsReadAndSetWhenTheSliderIsLetGo() {
        app.login("13800000000", "123456");
        settings("客厅摄像头");
        app.click("rl_device_setup");
        app.click("rl_device_voice");
        // The page shows the camera's volume, 60, when it opens.
        assertEquals("60", ((TextView) app.view("tv_voice")).getText().toString());
        // The slider writes progress plus one when released: 79 gives 80, shown in tv_voice as
        // well.
        app.slide("seekBar", 79);
        assertEquals(80, camera.params.get("dev_volume"));
        assertEquals("80", ((TextView) app.view("tv_voice")).getText().toString());
        app.back();
        app.back();
        app.back();

        settings("院子摄像头");
        app.click("rl_device_setup");
        app.click("rl_device_voice");
        app.slide("seekBar", 29);
        // On the cloud camera the same mapping holds: 29 gives 30, stored as an Integer data
        // point.
        assertEquals(30, cloudDp("160"));
        assertEquals("30", ((TextView) app.view("tv_voice")).getText().toString());
    }

    @Test
    public void informationRenamesTheCameraAndUpgradesItsFirmware() {
        // The firmware map holds the latest version per model, here newer than the camera's
        // V1.0.0.
        backend.firmware.put("C100", "V1.1.0");
        app.login("13800000000", "123456");
        settings("客厅摄像头");
        app.click("rl_deviceUsinfo");
        assertTrue(app.texts().containsAll(List.of("客厅摄像头", "C100", "ZT0000001", "V1.0.0")));
        // ly_onlin is visible while a newer version exists and gone once the camera runs it.
        assertEquals(View.VISIBLE, app.view("ly_onlin").getVisibility());
        app.click("rl_device_edition");
        assertTrue(app.texts().containsAll(List.of("当前版本：V1.0.0", "最新版本：V1.1.0")));
        app.click("update_device");
        Button update = (Button) app.view("update_device");
        // The upgrade runs asynchronously; the test waits for the button text to change.
        app.watch(() -> update.getText().toString().equals("升级成功"));
        assertEquals("升级成功", update.getText().toString());
        assertTrue(app.texts().contains("当前版本：V1.1.0"));
        assertEquals("V1.1.0", camera.version);
        app.back();
        assertEquals(View.GONE, app.view("ly_onlin").getVisibility());

        app.click("rl_device_name");
        // type returns the driver; an empty name is refused with a toast and changes nothing.
        app.type("nickname", "").click("btn_action_done");
        assertEquals("请输入设备名称", AppDriver.lastToast());
        app.type("nickname", "客厅新摄像头").click("btn_action_done");
        assertEquals("设备名称修改成功", AppDriver.lastToast());
        assertEquals("客厅新摄像头", camera.name);
        assertTrue(app.texts().contains("客厅新摄像头"));
        app.back();
        // The new name shows on the information page, the menu and the device list after each
        // back.
        assertTrue(app.texts().contains("客厅新摄像头"));
        app.back();
        assertTrue(app.texts().contains("客厅新摄像头"));
        assertFalse(app.texts().contains("客厅摄像头"));
    }

    @Test
    public void sharingAddsAnAccountWithARightChangesItAndRemovesIt() {
        Backend.Account friend = backend.addAccount("13900000000", "123456", "小红");
        app.login("13800000000", "123456");
        settings("客厅摄像头");
        app.click("rl_shareddevice");
        app.click("btn_preservation");
        // With the phone field empty this click gives the prompt for a phone number.
        app.click("btn_preservation");
        assertEquals("请输入对方手机号", AppDriver.lastToast());
        app.type("nickname", "13900000000").click("btn_preservation");
        // The checks run in order: phone, then a chosen right, then whether the account exists.
        assertEquals("请选择共享权限", AppDriver.lastToast());
        app.click("rl_lookover");
        app.type("nickname", "13700000000").click("btn_preservation");
        assertEquals("账号不存在，请在对方注册后再尝试添加", AppDriver.lastToast());
        app.type("nickname", "13900000000").click("btn_preservation");
        assertEquals("分享成功", AppDriver.lastToast());
        // The rl_lookover option stores right 2 for the friend's account.
        assertEquals(Integer.valueOf(2), camera.sharedWith.get(friend));
        assertTrue(app.texts().containsAll(List.of("13900000000", "仅限查看")));

        app.clickItem("list_shared", 0);
        assertTrue(app.texts().containsAll(List.of("13900000000", "仅限查看")));
        app.click("rl_power");
        app.dialog("允许操作");
        assertEquals("修改权限成功", AppDriver.lastToast());
        // Changing the right writes 1, and choosing the other option writes 2 again.
        assertEquals(Integer.valueOf(1), camera.sharedWith.get(friend));
        app.click("rl_power");
        app.dialog("仅限查看");
        assertEquals(Integer.valueOf(2), camera.sharedWith.get(friend));
        app.back();
        assertTrue(app.texts().contains("仅限查看"));

        app.clickItem("list_shared", 0);
        app.click("btn_preservation");
        // On the share detail page this button cancels the share, leaving the share map empty.
        assertEquals("取消共享成功", AppDriver.lastToast());
        assertTrue(camera.sharedWith.isEmpty());
        assertFalse(app.texts().contains("13900000000"));
    }

    @Test
    public void lowPowerCameraSetsConsumptionPirArmingPowerAndRecording() {
        Backend.Device battery = backend.addDevice(account, "ZT0000004", "门口电池摄像头", "B100");
        app.login("13800000000", "123456");
        settings("门口电池摄像头");
        app.click("rl_device_consumption");
        // The page opens with the current sleep timeout and another time value.
        assertTrue(app.texts().containsAll(List.of("20秒", "2小时")));
        app.click("rl_device_auto_sleep");
        app.dialog("30秒");
        assertEquals(30, battery.params.get("dev_dormancy_timeout"));
        assertTrue(app.texts().contains("30秒"));

        app.click("rl_device_pir");
        app.click("rl_device_pir");
        app.dialog("高");
        app.click("sw_sound_alerts_enable");
        // PIR settings are stored together as one JSON string in pir; the highest option gives
        // pir_sensitivity 5.
        assertTrue(String.valueOf(battery.params.get("pir")).contains("\"pir_sensitivity\":5"));
        assertEquals(1, battery.params.get("pir_sound_alerts_enable"));
        assertTrue(app.texts().contains("高"));
        app.back();
        // with too little battery left the light alarm is refused
        battery.params.put("battery_level", 15);
        app.click("rl_device_pir");
        app.click("sw_pir_light_alerts_enable");
        assertEquals("电量过低无法执行", AppDriver.lastToast());
        assertEquals(0, battery.params.get("pir_light_alerts_enable"));
        app.back();

        app.click("rl_device_setup_defense");
        app.click("btn_preservation");
        app.click("rl_device_repeat");
        app.click("rl_saturday");
        app.click("rl_sunday");
        // After Saturday and Sunday are clicked the saved week holds days 1 to 5.
        app.click("tv_determine");
        app.click("rl_device_deployment_time");
        app.turn("wheelview_begin_hour", 8).turn("wheelview_end_hour", 18).click("btn_time_ok");
        app.click("btn_save");
        assertEquals("添加布防时间成功", AppDriver.lastToast());
        // The new arming time is saved with id 2 inside the pir JSON.
        assertTrue(String.valueOf(battery.params.get("pir")).contains("{\"id\":2,\"enable\":1,\"week\":[1,2,3,4,5],"
                + "\"time_start\":\"08:00\",\"time_end\":\"18:00\"}"));
        // clickRow finds the row by its text and clicks the view with the given id inside it.
        app.clickRow("布防时间：08:00~18:00", "sw_defence");
        assertTrue(String.valueOf(battery.params.get("pir")).contains("{\"id\":2,\"enable\":0,"));
        app.clickRow("布防时间：08:00~18:00", "rl_defence");
        app.click("rl_device_deployment_time");
        app.turn("wheelview_begin_hour", 9).turn("wheelview_end_hour", 19).click("btn_time_ok");
        app.click("btn_save");
        assertEquals("编辑布防时间成功", AppDriver.lastToast());
        assertTrue(app.texts().contains("布防时间：09:00~19:00"));
        // The row is found again by its new text, since the edit changed it.
        app.clickRow("布防时间：09:00~19:00", "rl_defence");
        app.click("defennse_delete");
        assertEquals("删除布防时间成功", AppDriver.lastToast());
        // Deleting removes the entry with id 2 from the pir JSON and its row from the list.
        assertFalse(String.valueOf(battery.params.get("pir")).contains("\"id\":2"));
        assertFalse(app.texts().contains("布防时间：09:00~19:00"));
        app.back();

        app.click("rl_device_power_supply");
        // The page opens with the two power thresholds, 70% and 30%.
        assertTrue(app.texts().containsAll(List.of("70%", "30%")));
        // the low threshold can't go above the high one
        app.slide("seekBars_sleepbatteryvalue", 79);
        assertEquals("切换休眠模式电量值需设置为低于常电模式", AppDriver.lastToast());
        assertEquals(30, battery.params.get("low_power_threshold"));
        // The high threshold follows the progress plus one rule: 84 gives 85.
        app.slide("seekBar_constantelectricityvalue", 84);
        assertEquals(85, battery.params.get("high_power_threshold"));
        app.click("rl_hibernate");
        app.click("save_button");
        // Saving with rl_hibernate chosen writes 1 to battery_model.
        assertEquals(1, battery.params.get("battery_model"));
        app.back();

        app.click("rl_device_videosetup");
        assertEquals(View.VISIBLE, app.view("ly_video_two").getVisibility());
        app.click("btnvideo_one");
        app.click("ly_video_two");
        // The video setup choices write dev_dormancy_timeout 10 and battery_model 3.
        assertEquals(List.of(10, 3), List.of(battery.params.get("dev_dormancy_timeout"),
                battery.params.get("battery_model")));
    }

    @Test
    public void screenRestMaintenanceAndStandbyPicturesAreSet() {
        // Changed before login, so the device list the app loads for this test carries it.
        camera.cameraType = 1;
        Backend.Device screen = backend.addDevice(account, "ZT0000005", "屏幕摄像头", "V100");
        app.login("13800000000", "123456");
        settings("客厅摄像头");
        app.click("rl_Automaticz_maintenance_device");
        // The page opens with the current maintenance time window and cycle.
        assertTrue(app.texts().containsAll(List.of("02:00 ~ 04:00", "每7天")));
        app.click("rl_maintenance_cycle");
        app.dialog("每3天");
        app.click("rl_maintenance_time");
        app.turn("wheelview_begin_hour", 1).turn("wheelview_end_hour", 5).click("btn_time_ok");
        assertTrue(app.texts().containsAll(List.of("01:00 ~ 05:00", "每3天")));
        // Both the cycle and the time window end up in the one auto_maintenance JSON string.
        assertEquals("{\"enable\":1,\"starttime\":\"01:00\",\"endtime\":\"05:00\",\"cycle\":3,"
                + "\"lasttime\":\"2024-01-01 02:00:00\"}", camera.params.get("auto_maintenance"));
        app.click("sw_automatic_maintenance");
        assertTrue(String.valueOf(camera.params.get("auto_maintenance")).contains("\"enable\":0"));
        // Turning maintenance off writes enable 0 and hides the time row.
        assertEquals(View.GONE, app.view("rl_maintenance_time").getVisibility());
        app.back();
        app.back();

        settings("院子摄像头");
        app.click("rl_Automaticz_maintenance_device");
        app.click("rl_maintenance_cycle");
        app.dialog("每2天");
        // The cloud camera stores the maintenance setting as a JSON string data point with the new
        // cycle.
        assertTrue(String.valueOf(cloudDp("245")).contains("\"cycle\":2"));
        assertTrue(app.texts().contains("每2天"));
        app.back();
        app.back();

        settings("屏幕摄像头");
        app.click("rl_Automatic_screen_rest");
        app.clickItem("list_screenrest", 2);
        // The third item of the screen rest list writes 120 to off_screen_cd.
        assertEquals(120, screen.params.get("off_screen_cd"));
        app.back();
        app.click("rl_screen_switching");
        // a picture of its own needs the dynamic switching off
        app.click("rl_screen_switching");
        assertEquals("请先关闭动态切换", AppDriver.lastToast());
        app.click("rl_scrsaver_opt_time_three");
        app.click("sw_status_Indicator");
        // Turning the indicator switch off hides the dynamic switching group, after which a
        // picture can be chosen.
        assertEquals(View.GONE, app.view("ly_dynamic_switching").getVisibility());
        app.click("rl_screen_switching");
        app.clickItem("list_idleScreen", 3);
        assertEquals("设置成功", AppDriver.lastToast());
        // Picking item 3 saves scrsaver_opt with id 3 and the time chosen above as 3600.
        assertEquals("{\"mode\":1,\"time\":3600,\"id\":3}", screen.params.get("scrsaver_opt"));
    }

    @Test
    public void callKeysRingTheChosenAccount() {
        Backend.Device screen = backend.addDevice(account, "ZT0000005", "屏幕摄像头", "V100");
        // Sharing with right 1 puts the friend's phone in the call key's list.
        screen.sharedWith.put(backend.addAccount("13900000000", "123456", "小红"), 1);
        app.login("13800000000", "123456");
        settings("屏幕摄像头");
        app.click("rl_Call_Settings");
        assertTrue(app.texts().contains("所有人"));
        app.click("btn_set_up");
        // The list offers the all option, the owner and each account the camera is shared with, in
        // that order.
        assertTrue(app.texts().containsAll(List.of("所有人", "13800000000", "13900000000")));
        // Index 2 is the third row, the friend's phone.
        app.clickItem("list_call_phone", 2);
        app.click("btn_set_up");
        assertEquals("设置成功", AppDriver.lastToast());
        assertTrue(app.texts().contains("13900000000"));
        app.click("btn_set_up");
        app.clickItem("list_call_phone", 1);
        app.click("btn_set_up");
        assertTrue(app.texts().contains("13800000000"));
        // callKeys maps each key to its settings; key A now holds the owner's phone.
        assertEquals("13800000000", screen.callKeys.get("A").get("phone"));
        app.click("btn_key_B");
        // Key B was never changed and still shows the all option.
        assertTrue(app.texts().contains("所有人"));
    }

    @Test
    public void customerServiceShowsTheContactOpensRechargeAndHandsOnTheWeChatLink() {
        app.login("13800000000", "123456");
        // The contact extra is a JSON array of one-key objects, and iccid is passed on to the
        // recharge page.
        Intent intent = new Intent(app.top(), DeviceCustomerServiceActivity.class)
                .putExtra("contact", "[{\"wechat\":\"weixin://dl/business/?t=kefu\"},{\"mobile\":\"4008001234\"},"
                        + "{\"wechatQRCode\":\"http://media.example/images/kefu.png\"}]")
                .putExtra("iccid", "89860000000000000001");
        app.start(intent);
        // The phone entry is shown after its label, separated by two spaces.
        assertTrue(app.texts().contains("电话客服  4008001234"));
        assertEquals(SetMealActivity.class, app.click("rl_traffic_recharge").getClass());
        assertTrue(app.top().getIntent().getStringExtra("url").startsWith("http://media.example/images/"));
        app.back();
        app.click("lx_button");
        // app.external records intents sent outside the app; the last one is the link opened by
        // lx_button.
        Intent wechat = app.external.get(app.external.size() - 1).intent;
        assertEquals(Intent.ACTION_VIEW, wechat.getAction());
        assertEquals("weixin://dl/business/?t=kefu", wechat.getDataString());
        app.back();

        app.start(new Intent(app.top(), DeviceCustomerServiceActivity.class)
                .putExtra("contact", "[{\"mobile\":\"4008005678\"}]").putExtra("iccid", "89860000000000000001"));
        assertTrue(app.texts().contains("电话客服  4008005678"));
    }

    @Test
    public void aiPageOpensFromTheMenu() {
        backend.addDevice(account, "ZT0000005", "屏幕摄像头", "V100");
        app.login("13800000000", "123456");
        settings("屏幕摄像头");
        assertEquals(DeviceAIActivity.class, app.click("rl_Ai_voice").getClass());
        assertTrue(app.texts().contains("AI语音助手"));
        int width = app.top().getWindowManager().getDefaultDisplay().getWidth();
        // The picture keeps its aspect: height is (width - 40) * 4849 / 1372 with integer
        // division, e.g. a width of 480 gives 440 * 4849 / 1372 = 1555.
        assertEquals((width - 40) * 4849 / 1372, app.view("al_ai").getLayoutParams().height);
    }

    /** A data point of the cloud camera as the cloud holds it. */
    private Object cloudDp(String dpId) {
        // Returns the value as the cloud holds it, Boolean, String or Integer depending on the
        // data point, or null if it was never set.
        return InMemoryCloud.device("tyc0000003").getDps().get(dpId);
    }
}
