/*
 * Robolectric tests that drive the app's device tab end to end against an in-process backend and
 * an in-memory cloud SDK. Each test seeds accounts and cameras into the backend, logs in through
 * the AppDriver, then taps rows, buttons and dialogs and checks the screens that open, their
 * intent extras and the backend's state afterwards. The private helpers at the end cover shared
 * steps: scanning a label, faking the phone's Wi-Fi and location, reading an icon's resource and
 * logging in from another client. The fixed screen qualifiers keep the whole list laid out, so
 * rows further down can be found and tapped.
 */
package com.rensatec.smartvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.tuya.smart.home.sdk.InMemoryCloud;
import com.rensatec.smartvision.Acctivity.Device.DeviceGunballPlayActivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceNewPlayactivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceNewRecordActivity;
import com.rensatec.smartvision.Acctivity.Device.DevicePlayActivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceSharePlayActivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceSharedActivity;
import com.rensatec.smartvision.Acctivity.Device.SetMealActivity;
import com.rensatec.smartvision.Acctivity.Device.SetupDeviceActivity;
import com.rensatec.smartvision.Acctivity.CustomActivity;
import com.rensatec.smartvision.Acctivity.LoginActivity;
import com.rensatec.smartvision.Acctivity.MonitorPlayActivity;
import com.rensatec.smartvision.Acctivity.UpdateNicknameAcctivity;
import com.rensatec.smartvision.Acctivity.addDevice.BindingDeviceActivity;
import com.rensatec.smartvision.Acctivity.addDevice.BindingWiFiDeviceActivity;
import com.rensatec.smartvision.Acctivity.addDevice.InputDeviceActivity;
import com.rensatec.smartvision.Acctivity.addDevice.NetworkSettingsCodeActivity;
import com.rensatec.smartvision.Acctivity.addDevice.NetworkettingsActivity;
import com.rensatec.smartvision.Acctivity.addDevice.ResetDeviceActivity;
import com.rensatec.smartvision.Acctivity.addDevice.ScanningDeviceActivity;
import com.rensatec.smartvision.Acctivity.addDevice.blewifi.ConnectBluetoothActivity;
import com.rensatec.smartvision.Acctivity.addDevice.blewifi.SelectWiFiActivity;
import com.rensatec.smartvision.Model.CameraModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import backend.Backend;
import backend.CloudRoutes;

/** The device tab: the list of cameras and its row buttons, the multi-view, and adding a camera. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class DeviceListTest {
    /**
     * Started fresh for every test in setUp and stopped in tearDown, so no accounts, devices or
     * request logs carry over between tests.
     */
    private Backend backend;
    /**
     * The account that most tests log in with, phone 13800000000 and password 123456.
     */
    private Backend.Account account;
    /**
     * The account's first camera, ZT0000001, which is added before any test body runs, so it is
     * always the first owned row.
     */
    private Backend.Device living;
    /**
     * Drives the app's activities and reads their views, toasts and dialogs; it is built on the
     * same backend the test seeds.
     */
    private AppDriver app;
    /** The product of the cloud SDK's Wi-Fi cameras (CameraModel.isWifi). */
    private static final String WIFI_PID = "vmnsfurmghj8wsn1";

    /**
     * Runs before each test, so the account and its first camera exist before the test adds its
     * own devices.
     */
    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        account = backend.addAccount("13800000000", "123456", "小明");
        living = backend.addDevice(account, "ZT0000001", "客厅摄像头");
        app = new AppDriver(backend);
    }

    @After
    public void tearDown() {
        // Runs the main thread's queued tasks while the backend is still up, so late UI callbacks
        // do not reach a backend that has already stopped.
        ShadowLooper.idleMainLooper();
        backend.stop();
    }

    @Test
    public void listShowsEachCameraWithItsStateAndFollowsTheBackendOnPullToRefresh() {
        // Standby camera: status 2 should show "待机", signal level 3 should pick the
        // device_signal_3 icon, and with no SD card and no cloud storage both controls should be
        // dimmed.
        Backend.Device door = backend.addDevice(account, "ZT0000002", "门口");
        door.cameraType = 1;
        backend.setStatus(door, 2);
        door.params.put("signal_strength", 3);
        door.params.put("sd_status", 0);
        door.cap.getAsJsonObject("Storage").addProperty("Cloud", false);
        // A camera with status 0, which should give the "离线" label.
        backend.setStatus(backend.addDevice(account, "ZT0000003", "院子"), 0);
        // A cloud camera whose state comes from the cloud SDK's dps rather than the backend; the
        // test expects its signal icon at level 2 and its SD control dimmed.
        backend.addCloudDevice(account, "ZT1000004", "tyc1000004", "阳台");
        InMemoryCloud.device("tyc1000004").getDps().put("244", 2);
        InMemoryCloud.device("tyc1000004").getDps().put("110", 5);
        Backend.Account neighbour = backend.addAccount("13900000000", "123456", "小红");
        // A camera owned by another account and shared with this one, which is the only row that
        // should show the share button.
        backend.addDevice(neighbour, "ZT0000005", "邻居家").sharedWith.put(account, 2);
        app.login("13800000000", "123456");
        assertTrue(app.texts().containsAll(Arrays.asList("客厅摄像头", "ID：ZT0000001", "在线", "门口", "待机", "院子",
                "离线", "阳台", "ID：ZT1000004", "邻居家")));
        assertTrue(app.inRow("邻居家", "button_Share").isShown());
        assertFalse(app.inRow("客厅摄像头", "button_Share").isShown());
        assertEquals(R.mipmap.device_signal_3, icon(app.inRow("门口", "iv_liuliang")));
        assertEquals(R.mipmap.device_signal_2, icon(app.inRow("阳台", "iv_liuliang")));
        // Alpha 1 marks a usable control and 0.3 a dimmed one; the delta of 0 requires an exact
        // match.
        assertEquals(1f, app.inRow("客厅摄像头", "ly_control_sdcard").getAlpha(), 0);
        assertEquals(0.3f, app.inRow("门口", "ly_control_sdcard").getAlpha(), 0);
        assertEquals(0.3f, app.inRow("阳台", "ly_control_sdcard").getAlpha(), 0);
        assertEquals(1f, app.inRow("客厅摄像头", "iv_video_cloud_storage").getAlpha(), 0);
        assertEquals(0.3f, app.inRow("门口", "iv_video_cloud_storage").getAlpha(), 0);

        // Changed only on the backend, so the list can show the new name only after the
        // pull-to-refresh reloads it.
        living.name = "大厅";
        backend.addDevice(account, "ZT0000006", "车库");
        app.pullDown("bgarefresh");
        // The row is looked up by its new name, which proves both the rename and that the ID
        // stayed the same.
        assertEquals("ID：ZT0000001", ((TextView) app.inRow("大厅", "device_Id")).getText().toString());
        assertEquals("ID：ZT0000006", ((TextView) app.inRow("车库", "device_Id")).getText().toString());

        // The grid toggle switches to two columns without ID texts; a second tap switches back to
        // one column, and the IDs show again.
        app.click("home_grid");
        assertEquals(2, ((GridView) app.view("grid_list")).getNumColumns());
        assertTrue(app.inRow("车库", "rl_item").isShown());
        assertFalse(app.texts().contains("ID：ZT0000006"));
        app.click("home_grid");
        assertEquals(1, ((GridView) app.view("grid_list")).getNumColumns());
        assertTrue(app.inRow("车库", "device_Id").isShown());
    }

    @Test
    public void tappingACameraOpensItsLiveViewAfterWakingItOrCheckingItsDataCard() {
        // Model C302 should open the gunball player instead of the normal one.
        backend.addDevice(account, "ZT0000002", "枪球", "C302");
        Backend.Device bell = backend.addDevice(account, "ZT0000003", "门铃", "B100");
        // A standby doorbell: tapping it should wake it first, which the test checks as ddnsStatus
        // becoming 1 before it reads the player.
        backend.setStatus(bell, 2);
        Backend.Device car = backend.addDevice(account, "ZT0000004", "车载");
        car.cameraType = 1;
        car.iccid = "89860000000000000004";
        car.cardOrg = "14";
        // Card status 0 makes tapping the camera show a recharge dialog instead of the player;
        // once status is 1, the tap opens the player.
        car.cardStatus = 0;
        backend.addCloudDevice(account, "ZT1000005", "tyc1000005", "4G云摄像头");
        // The same kind of cloud camera, but with the Wi-Fi product id, should open the share
        // player instead of DevicePlayActivity.
        backend.addCloudDevice(account, "ZT1000006", "tyc1000006", "Wi-Fi云摄像头").pid = WIFI_PID;
        app.login("13800000000", "123456");

        Activity play = app.clickRow("客厅摄像头", "iv_heder");
        assertEquals(DeviceNewPlayactivity.class, play.getClass());
        assertEquals("ZT0000001", ((CameraModel) play.getIntent().getSerializableExtra("cameramodel")).uid);
        app.back();
        assertEquals(DeviceGunballPlayActivity.class, app.clickRow("枪球", "iv_heder").getClass());
        app.back();
        play = app.clickRow("门铃", "iv_heder");
        assertEquals("ZT0000003", ((CameraModel) play.getIntent().getSerializableExtra("cameramodel")).uid);
        // The wake request reached the backend as part of opening the player.
        assertEquals(1, bell.ddnsStatus);
        app.back();

        app.clickRow("车载", "iv_heder");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The positive button leads to the card's top-up page, and the URL carries the camera's
        // ICCID.
        Activity recharge = app.dialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(SetMealActivity.class, recharge.getClass());
        assertTrue(recharge.getIntent().getStringExtra("url").contains("iccid=89860000000000000004"));
        app.back();
        car.cardStatus = 1;
        assertEquals(DeviceNewPlayactivity.class, app.clickRow("车载", "iv_heder").getClass());
        app.back();

        play = app.clickRow("4G云摄像头", "iv_heder");
        assertEquals(DevicePlayActivity.class, play.getClass());
        assertTrue(play.getIntent().getStringExtra("deviceModel").contains("tyc1000005"));
        app.back();
        assertEquals(DeviceSharePlayActivity.class, app.clickRow("Wi-Fi云摄像头", "iv_heder").getClass());
    }

    @Test
    public void theRowButtonsOpenCardCloudStorageShareSdPlaybackAndSettings() {
        // A cloud-storage plan lasting 100 more days, so the camera's cloud-storage button opens
        // playback instead of a purchase page.
        CloudRoutes.subscribe(living, 3, LocalDate.now().plusDays(100));
        Backend.Device car = backend.addDevice(account, "ZT0000002", "车载");
        car.cameraType = 1;
        car.iccid = "89860000000000000002";
        // A different card org than in the other tests; the test expects the card page URL to be
        // exactly the top-up site plus this ICCID.
        car.cardOrg = "01";
        backend.addCloudDevice(account, "ZT1000003", "tyc1000003", "云摄像头");
        app.login("13800000000", "123456");

        Activity page = app.clickRow("车载", "ly_control_lliuliang");
        assertEquals(SetMealActivity.class, page.getClass());
        assertEquals("http://wx.88iot.net/?iccid=89860000000000000002", page.getIntent().getStringExtra("url"));
        app.back();
        assertEquals(DeviceNewPlayactivity.class, app.clickRow("客厅摄像头", "ly_control_cloud_storage").getClass());
        app.back();
        page = app.clickRow("车载", "ly_control_cloud_storage");
        assertEquals(SetMealActivity.class, page.getClass());
        // With no plan, cloud storage opens the order centre for the camera's own ID, passed as
        // cardNum.
        assertTrue(page.getIntent().getStringExtra("url").endsWith("afOssOrderCenter?cardNum=ZT0000002"));
        app.back();
        page = app.clickRow("客厅摄像头", "ly_control_share");
        assertEquals(DeviceSharedActivity.class, page.getClass());
        assertEquals("ZT0000001", page.getIntent().getStringExtra("uid"));
        app.back();
        assertEquals(DeviceNewRecordActivity.class, app.clickRow("客厅摄像头", "ly_control_sdcard").getClass());
        app.back();
        page = app.clickRow("车载", "ly_control_set");
        assertEquals(SetupDeviceActivity.class, page.getClass());
        assertEquals("ZT0000002", page.getIntent().getStringExtra("intent_devId"));
        app.back();
        // For a cloud camera, settings receive the cloud id (tyc…) as intent_devId, while a
        // backend camera passes its own ID.
        page = app.clickRow("云摄像头", "ly_control_set");
        assertEquals(SetupDeviceActivity.class, page.getClass());
        assertEquals("tyc1000003", page.getIntent().getStringExtra("intent_devId"));
    }

    @Test
    public void multiViewPlaysUpToFourCamerasAndRefusesAFifth() {
        // Five cameras in total, one of them a cloud camera, so the selection can go over the
        // limit of four.
        backend.addDevice(account, "ZT0000002", "摄像头2");
        backend.addDevice(account, "ZT0000003", "摄像头3");
        backend.addCloudDevice(account, "ZT1000004", "tyc1000004", "云摄像头");
        backend.addDevice(account, "ZT0000005", "摄像头5");
        app.login("13800000000", "123456");
        assertEquals(MonitorPlayActivity.class, app.click("home_monitor_play").getClass());
        app.click("ly_one");
        assertTrue(app.view("ly_device_list").isShown());
        for (String name : Arrays.asList("客厅摄像头", "摄像头2", "摄像头3", "云摄像头", "摄像头5")) {
            // Each tap on rl_click toggles a camera's selection; all five are selected here.
            app.clickRow(name, "rl_click");
        }
        app.click("tv_ok");
        // Confirming five selections is refused with the four-camera toast, and the list stays
        // open.
        assertEquals("最多可同时播放4台设备！", AppDriver.lastToast());
        // A second tap on the fifth camera clears its selection, so the next confirmation goes
        // through with four.
        app.clickRow("摄像头5", "rl_click");
        app.click("tv_ok");
        assertFalse(app.view("ly_device_list").isShown());
        // Waits until the last slot's loading view hides, and then checks that all four slots have
        // finished loading.
        app.watch(() -> !app.view("rl_progress_four").isShown());
        for (String slot : Arrays.asList("One", "two", "three", "four")) {
            assertFalse(slot, app.view("rl_progress_" + slot).isShown());
        }
        app.click("camera_zt_playvideo_view_one");
        assertEquals(MainActivity.class, app.click("rl_back").getClass());
    }

    @Test
    public void theAddButtonOpensTheScanPageWhichReadsALabelOrLeadsToTheHandEntry() {
        app.login("13800000000", "123456");
        app.grant(Manifest.permission.CAMERA);
        // Null makes the scanner read nothing, so the scan page stays open and the test can reach
        // the hand-entry button.
        QRCodeView.holdInFrontOfCamera(null);
        assertEquals(CustomActivity.class, app.click("add_device").getClass());
        assertEquals(InputDeviceActivity.class, app.click("input_button").getClass());
        // An empty ID is refused with a toast before any lookup.
        app.click("input_button");
        assertEquals("请输入设备ID", AppDriver.lastToast());
        // An ID without the expected prefix is refused as an unknown device.
        app.type("et_deviceid", "XY0000009").click("input_button");
        assertEquals("当前扫码的设备不存在", AppDriver.lastToast());
        // ZT0000009 was never added to the backend, yet the device page opens, so this step checks
        // only that the ID is passed on as deviceId.
        Activity device = app.type("et_deviceid", "ZT0000009").click("input_button");
        assertEquals(ScanningDeviceActivity.class, device.getClass());
        assertEquals("ZT0000009", device.getIntent().getStringExtra("deviceId"));

        assertEquals(CustomActivity.class, app.back().getClass());
        // An empty scan result keeps the scan page open and shows the "not scanned" string.
        QRCodeView.holdInFrontOfCamera("");
        assertEquals(CustomActivity.class, app.settle().getClass());
        assertEquals(app.top().getString(R.string.content_not_scanned), AppDriver.lastToast());
        QRCodeView.holdInFrontOfCamera("ZT0000008");
        // settle lets the scanner deliver the new label, which opens the device page without
        // another tap.
        device = app.settle();
        assertEquals(ScanningDeviceActivity.class, device.getClass());
        assertEquals("ZT0000008", device.getIntent().getStringExtra("deviceId"));
    }

    @Test
    public void theDevicePageChecksTheStockAndRefusesAnUnknownId() {
        // A null owner puts the camera in stock without an owner, so the device page can show its
        // model and offer "下一步".
        backend.addDevice(null, "ZT0000009", "摄像头", "B100");
        app.login("13800000000", "123456");
        scan("ZT0000009");
        assertTrue(app.texts().containsAll(Arrays.asList("设备型号：B100", "设备ID：ZT0000009", "下一步")));
        app.back();

        scan("ZT0000404");
        assertTrue(app.texts().containsAll(Arrays.asList("当前设备不存在", "设备ID：ZT0000404", "重试")));
        // The last toast is still the login one, so an unknown ID raises no toast and reports only
        // on the page.
        assertEquals("登录成功", AppDriver.lastToast());
        // On the unknown-ID page the same button is labelled "重试" and returns to the main screen.
        assertEquals(MainActivity.class, app.click("nextstep_button").getClass());
    }

    @Test
    public void aWifiCloudCameraIsSetUpWithAQrCodeAndNamed() {
        // An unowned Wi-Fi cloud camera with a cloud id, set up through the reset, Wi-Fi, QR and
        // bind pages.
        Backend.Device stock = backend.addDevice(null, "ZT2000009", "云摄像头", "C07");
        stock.tyId = "tyc2000009";
        stock.pid = WIFI_PID;
        phoneOnWifi("Home");
        app.login("13800000000", "123456");
        scan("ZT2000009");
        assertEquals(ResetDeviceActivity.class, app.click("nextstep_button").getClass());
        // The checkbox must be ticked before next; without location permission the app shows a
        // toast, and allow() grants it and moves on.
        app.check("checkBox_asg").click("button_next");
        assertEquals("没有开启定位权限", AppDriver.lastToast());
        assertEquals(NetworkettingsActivity.class, app.allow().getClass());
        // The SSID comes from the fake connection set up by phoneOnWifi.
        assertEquals("Home", ((TextView) app.view("tv_wifi_name")).getText().toString());
        app.click("button_next");
        assertEquals("请输入Wi-Fi密码", AppDriver.lastToast());
        assertEquals(NetworkSettingsCodeActivity.class, app.type("password", "12345678").click("button_next").getClass());
        // The setup QR code is drawn as a bitmap for the camera to read.
        assertTrue(((ImageView) app.view("iv_chinese")).getDrawable() instanceof BitmapDrawable);

        assertEquals(BindingWiFiDeviceActivity.class, app.click("button_next").getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("绑定成功", "完成")));
        assertEquals(account, stock.owner);
        // Binding brings the camera online in the cloud SDK as well as giving it to the account.
        assertTrue(InMemoryCloud.device(stock.tyId).getIsOnline());
        assertEquals(UpdateNicknameAcctivity.class, app.click("complete_button").getClass());
        assertEquals(MainActivity.class, app.type("nickname", "阳台").click("btn_action_done").getClass());
        assertEquals("阳台", stock.name);
        assertTrue(app.texts().containsAll(Arrays.asList("阳台", "ID：ZT2000009")));
    }

    @Test
    public void a4gCameraIsBoundToTheAccountOwnOrThroughTheCloud() {
        // A backend 4G camera with a card, bound directly through the backend.
        Backend.Device own = backend.addDevice(null, "ZT0000009", "4G摄像头");
        own.cameraType = 1;
        own.iccid = "89860000000000000009";
        own.cardOrg = "14";
        Backend.Device cloud = backend.addDevice(null, "ZT3000009", "4G云摄像头", "C07");
        cloud.tyId = "tyc3000009";
        // A 4G camera bound through the cloud; it must also exist as a stock camera in the
        // in-memory cloud.
        cloud.pid = Backend.CLOUD_CELLULAR_PID;
        InMemoryCloud.addStockCamera(cloud.tyId, cloud.name, true, new HashMap<>());
        app.login("13800000000", "123456");

        scan("ZT0000009");
        // Counted before binding, so the later check sees exactly the command the binding sends.
        int commands = Collections.frequency(backend.requests, "/ddns/CGI!sendMsgCall.action");
        assertEquals(BindingDeviceActivity.class, app.click("nextstep_button").getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("绑定成功", "完成")));
        assertEquals(account, own.owner);
        // its card (cardOrg 14) is bound to it at the card service
        assertEquals("ZT0000009", backend.cardBindings.get("89860000000000000009"));
        // dev_bind, to the camera's host
        assertEquals(commands + 1, Collections.frequency(backend.requests, "/ddns/CGI!sendMsgCall.action"));
        Activity naming = app.click("complete_button");
        assertEquals(UpdateNicknameAcctivity.class, naming.getClass());
        assertEquals("ZT0000009", naming.getIntent().getStringExtra("uid"));
        assertEquals("4G摄像头", ((TextView) app.view("nickname")).getText().toString());
        // Naming is optional: the back button returns to the main screen, and the name field
        // starts with the stock name.
        assertEquals(MainActivity.class, app.click("backview").getClass());

        scan("ZT3000009");
        assertEquals(BindingDeviceActivity.class, app.click("nextstep_button").getClass());
        // The cloud binding finishes asynchronously, so the test waits for "完成" before it checks
        // the result.
        app.watch(() -> app.texts().contains("完成"));
        assertTrue(app.texts().contains("绑定成功"));
        assertEquals(account, cloud.owner);
    }

    @Test
    public void anOfflineCameraTakesTheWifiDetailsOverBluetoothAndIsBound() {
        Backend.Device stock = backend.addDevice(null, "ZT0000009", "摄像头");
        // Status 0 makes the device page offer the Bluetooth setup on SelectWiFiActivity.
        backend.setStatus(stock, 0);
        phoneOnWifi("Home");
        app.login("13800000000", "123456");
        scan("ZT0000009");
        app.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(SelectWiFiActivity.class, app.click("nextstep_button").getClass());
        assertEquals("Home", ((TextView) app.view("tv_wifi_name")).getText().toString());
        // With Bluetooth turned off, next is refused with a toast; it is turned on and its
        // permissions granted before the next attempt.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        app.click("button_next");
        assertEquals("请先打开蓝牙", AppDriver.lastToast());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        app.grant("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        app.click("button_next");
        assertEquals("请输入密码", AppDriver.lastToast());

        // The password, including its space, must reach the Bluetooth page unchanged.
        Activity connect = app.type("password", "1234 5678").click("button_next");
        assertEquals(ConnectBluetoothActivity.class, connect.getClass());
        assertEquals("1234 5678", connect.getIntent().getStringExtra("wifi_pwd"));
        String log = ((TextView) app.view("tv_title_log")).getText().toString();
        // The log must show that the camera received the Wi-Fi details and must end with the
        // binding result.
        assertTrue(log, log.contains("设备已接收Wi-Fi信息") && log.endsWith("绑定成功"));
        assertEquals(account, stock.owner);
        Activity naming = app.click("complete_button");
        assertEquals(UpdateNicknameAcctivity.class, naming.getClass());
        assertEquals("ZT0000009", naming.getIntent().getStringExtra("uid"));
    }

    @Test
    public void theNewCameraIsNamedAndTheListShowsTheName() {
        Backend.Device stock = backend.addDevice(null, "ZT0000009", "摄像头");
        app.login("13800000000", "123456");
        scan("ZT0000009");
        app.click("nextstep_button");
        app.click("complete_button");
        // An empty name is refused, and the stock name stays until a real one is saved.
        app.type("nickname", "").click("btn_action_done");
        assertEquals("请输入设备名称", AppDriver.lastToast());
        assertEquals(MainActivity.class, app.type("nickname", "书房").click("btn_action_done").getClass());
        assertEquals("书房", stock.name);
        assertTrue(app.texts().containsAll(Arrays.asList("书房", "ID：ZT0000009")));
    }

    @Test
    public void anEmptyAccountShowsItsEmptyViewAndALoginElsewhereLogsOut() throws Exception {
        // A second account with no cameras, so the list shows its empty view.
        backend.addAccount("13900000000", "123456", "小红");
        app.login("13900000000", "123456");
        assertTrue(app.view("rl_nodata").isShown());
        assertTrue(app.texts().contains("暂无设备"));

        loginElsewhere("13900000000", "123456");
        // After the other login the refresh is rejected, and the app goes back to the login screen
        // with the remote-login message.
        assertEquals(LoginActivity.class, app.pullDown("bgarefresh").getClass());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.remote_login), AppDriver.lastToast());
    }

    /** The user taps add and holds the phone's camera over the label of a camera: its device page opens. */
    private Activity scan(String label) {
        // Granted first, so the scan page reads the label at once instead of asking for the
        // permission.
        app.grant(Manifest.permission.CAMERA);
        // The label must be set before add is tapped, so the scanner returns it when the scan page
        // opens.
        QRCodeView.holdInFrontOfCamera(label);
        Activity device = app.click("add_device");
        assertEquals(ScanningDeviceActivity.class, device.getClass());
        return device;
    }

    /** The phone has its location on and is connected to the Wi-Fi network ssid. */
    private static void phoneOnWifi(String ssid) {
        Context context = RuntimeEnvironment.getApplication();
        // The Wi-Fi setup pages check that location is on; enabling GPS satisfies that check.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // ShadowWifiInfo builds a WifiInfo that cannot be created directly, and its SSID is set
        // through the shadow.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** The resource an image view shows. */
    private static int icon(View image) {
        // Returns the resource id the image view's drawable was created from, so the tests can
        // compare it with R.mipmap constants.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** The same account logs in on another phone: this phone's token goes stale. */
    private void loginElsewhere(String phone, String password) throws Exception {
        // A direct form POST to the backend's login route, made outside the app, so the app's own
        // session gets a new token on the server.
        HttpRequest request = HttpRequest.newBuilder(URI.create(backend.url() + "/app/user/login"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("phone=" + phone + "&password=" + password)).build();
        // The response is ignored; only the server-side effect on the app's token matters.
        HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
    }
}
