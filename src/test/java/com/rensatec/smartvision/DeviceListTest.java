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
import android.net.wifi.WifiManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.gson.JsonParser;
import com.rensatec.smartvision.Acctivity.Device.DeviceGunballPlayActivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceNewPlayactivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceNewRecordActivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceSharedActivity;
import com.rensatec.smartvision.Acctivity.Device.SetMealActivity;
import com.rensatec.smartvision.Acctivity.Device.SetupDeviceActivity;
import com.rensatec.smartvision.Acctivity.CustomActivity;
import com.rensatec.smartvision.Acctivity.LoginActivity;
import com.rensatec.smartvision.Acctivity.MonitorPlayActivity;
import com.rensatec.smartvision.Acctivity.UpdateNicknameAcctivity;
import com.rensatec.smartvision.Acctivity.addDevice.BindingDeviceActivity;
import com.rensatec.smartvision.Acctivity.addDevice.InputDeviceActivity;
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
import java.util.List;

import backend.Backend;

/** The device tab: the list of cameras and its row buttons, the multi-view, and adding a camera. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class DeviceListTest {
    private Backend backend;
    private Backend.Account account;
    private Backend.Device living;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        account = backend.addAccount("13800000000", "123456", "小明");
        living = backend.addDevice(account, "ZT0000001", "客厅摄像头");
        app = new AppDriver(backend);
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        backend.stop();
    }

    @Test
    public void listShowsEachCameraWithItsStateAndFollowsTheBackendOnPullToRefresh() {
        living.cap = JsonParser.parseString("{\"Storage\":{\"Cloud\":true}}").getAsJsonObject();
        Backend.Device door = backend.addDevice(account, "ZT0000002", "门口");
        door.cameraType = 1;
        door.ddnsStatus = 2;
        door.params.put("signal_strength", 3);
        door.params.put("sd_status", 0);
        backend.addDevice(account, "ZT0000003", "院子").ddnsStatus = 0;
        app.login("13800000000", "123456");
        assertTrue(app.texts().containsAll(Arrays.asList("客厅摄像头", "ID：ZT0000001", "在线", "门口", "待机", "院子", "离线")));
        assertEquals(R.mipmap.device_signal_3,
                shadowOf(((ImageView) app.inRow("grid_list", 1, "iv_liuliang")).getDrawable()).getCreatedFromResId());
        assertEquals(0.3f, app.inRow("grid_list", 1, "ly_control_sdcard").getAlpha(), 0);
        assertEquals(1f, app.inRow("grid_list", 0, "ly_control_sdcard").getAlpha(), 0);
        assertEquals(1f, app.inRow("grid_list", 0, "iv_video_cloud_storage").getAlpha(), 0);
        assertEquals(0.3f, app.inRow("grid_list", 1, "iv_video_cloud_storage").getAlpha(), 0);

        living.name = "大厅";
        backend.addDevice(account, "ZT0000004", "车库");
        app.pullDown("bgarefresh");
        List<String> texts = app.texts();
        assertTrue(texts.containsAll(Arrays.asList("大厅", "车库")));
        assertFalse(texts.contains("客厅摄像头"));

        app.click("home_grid");
        assertEquals(2, ((GridView) app.view("grid_list")).getNumColumns());
        assertTrue(app.texts().contains("车库"));
        assertFalse(app.texts().contains("ID：ZT0000004"));
        app.click("home_grid");
        assertEquals(1, ((GridView) app.view("grid_list")).getNumColumns());
        assertTrue(app.texts().contains("ID：ZT0000004"));
    }

    @Test
    public void tappingACameraOpensItsLiveViewAfterWakingItOrCheckingItsDataCard() {
        backend.addDevice(account, "ZT0000002", "枪球").model = "C302";
        Backend.Device bell = backend.addDevice(account, "ZT0000003", "门铃");
        bell.ddnsStatus = 2;
        bell.cap = JsonParser.parseString("{\"Device\":{\"Lowpower\":{\"enable\":true}}}").getAsJsonObject();
        Backend.Device car = backend.addDevice(account, "ZT0000004", "车载");
        car.cameraType = 1;
        car.iccid = "89860000000000000004";
        car.cardOrg = "14";
        car.cardUsable = false;
        app.login("13800000000", "123456");

        Activity play = app.clickRow("grid_list", 0, "iv_heder");
        assertEquals(DeviceNewPlayactivity.class, play.getClass());
        assertEquals("ZT0000001", ((CameraModel) play.getIntent().getSerializableExtra("cameramodel")).uid);
        app.back();
        assertEquals(DeviceGunballPlayActivity.class, app.clickRow("grid_list", 1, "iv_heder").getClass());
        app.back();
        play = app.clickRow("grid_list", 2, "iv_heder");
        assertEquals("ZT0000003", ((CameraModel) play.getIntent().getSerializableExtra("cameramodel")).uid);
        assertEquals(1, bell.ddnsStatus);
        app.back();

        app.clickRow("grid_list", 3, "iv_heder");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity recharge = app.settle();
        assertEquals(SetMealActivity.class, recharge.getClass());
        assertTrue(recharge.getIntent().getStringExtra("url").contains("iccid=89860000000000000004"));
        app.back();
        car.cardUsable = true;
        assertEquals(DeviceNewPlayactivity.class, app.clickRow("grid_list", 3, "iv_heder").getClass());
    }

    @Test
    public void theRowButtonsOpenCardCloudStorageShareSdPlaybackAndSettings() {
        living.cap = JsonParser.parseString("{\"Storage\":{\"Cloud\":true}}").getAsJsonObject();
        living.cloudPackageType = 1;
        living.cloudEndTime = LocalDate.now().plusDays(30).toString();
        Backend.Device car = backend.addDevice(account, "ZT0000002", "车载");
        car.cameraType = 1;
        car.iccid = "89860000000000000002";
        car.cardOrg = "01";
        car.cap = living.cap;
        app.login("13800000000", "123456");

        Activity page = app.clickRow("grid_list", 1, "ly_control_lliuliang");
        assertEquals(SetMealActivity.class, page.getClass());
        assertEquals("http://wx.88iot.net/?iccid=89860000000000000002", page.getIntent().getStringExtra("url"));
        app.back();
        assertEquals(DeviceNewPlayactivity.class, app.clickRow("grid_list", 0, "ly_control_cloud_storage").getClass());
        app.back();
        page = app.clickRow("grid_list", 1, "ly_control_cloud_storage");
        assertEquals(SetMealActivity.class, page.getClass());
        assertTrue(page.getIntent().getStringExtra("url").endsWith("afOssOrderCenter?cardNum=ZT0000002"));
        app.back();
        page = app.clickRow("grid_list", 0, "ly_control_share");
        assertEquals(DeviceSharedActivity.class, page.getClass());
        assertEquals("ZT0000001", page.getIntent().getStringExtra("uid"));
        app.back();
        assertEquals(DeviceNewRecordActivity.class, app.clickRow("grid_list", 0, "ly_control_sdcard").getClass());
        app.back();
        page = app.clickRow("grid_list", 1, "ly_control_set");
        assertEquals(SetupDeviceActivity.class, page.getClass());
        assertEquals("ZT0000002", page.getIntent().getStringExtra("intent_devId"));
    }

    @Test
    public void multiViewPlaysUpToFourCamerasAndRefusesAFifth() {
        for (int i = 2; i <= 5; i++) {
            backend.addDevice(account, "ZT000000" + i, "摄像头" + i);
        }
        app.login("13800000000", "123456");
        assertEquals(MonitorPlayActivity.class, app.click("home_monitor_play").getClass());
        app.click("ly_one");
        assertTrue(app.view("ly_device_list").isShown());
        for (int i = 0; i < 5; i++) {
            app.clickRow("list_select_device", i, "rl_click");
        }
        app.click("tv_ok");
        assertEquals("最多可同时播放4台设备！", AppDriver.lastToast());
        app.clickRow("list_select_device", 4, "rl_click");
        app.click("tv_ok");
        assertFalse(app.view("ly_device_list").isShown());
        app.click("camera_zt_playvideo_view_one");
        assertEquals(MainActivity.class, app.click("rl_back").getClass());
    }

    @Test
    public void anEmptyAccountShowsItsEmptyViewAndALoginElsewhereLogsOut() throws Exception {
        backend.addAccount("13900000000", "123456", "小红");
        app.login("13900000000", "123456");
        assertTrue(app.view("rl_nodata").isShown());
        assertTrue(app.texts().contains("暂无设备"));

        loginElsewhere("13900000000", "123456");
        assertEquals(LoginActivity.class, app.pullDown("bgarefresh").getClass());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.remote_login), AppDriver.lastToast());
    }

    @Test
    public void theAddButtonOpensTheScanPageWhichReadsALabelOrLeadsToTheHandEntry() {
        app.login("13800000000", "123456");
        app.grant(Manifest.permission.CAMERA);
        QRCodeView.holdInFrontOfCamera(null);
        assertEquals(CustomActivity.class, app.click("add_device").getClass());
        assertEquals(InputDeviceActivity.class, app.click("input_button").getClass());
        app.click("input_button");
        assertEquals("请输入设备ID", AppDriver.lastToast());
        app.type("et_deviceid", "XY0000009").click("input_button");
        assertEquals("当前扫码的设备不存在", AppDriver.lastToast());
        Activity device = app.type("et_deviceid", "ZT0000009").click("input_button");
        assertEquals(ScanningDeviceActivity.class, device.getClass());
        assertEquals("ZT0000009", device.getIntent().getStringExtra("deviceId"));

        assertEquals(CustomActivity.class, app.back().getClass());
        QRCodeView.holdInFrontOfCamera("ZT0000008");
        device = app.settle();
        assertEquals(ScanningDeviceActivity.class, device.getClass());
        assertEquals("ZT0000008", device.getIntent().getStringExtra("deviceId"));
    }

    @Test
    public void theDevicePageChecksTheStockAndRefusesAnUnknownId() {
        Backend.Device stock = backend.addDevice(null, "ZT0000009", "摄像头");
        stock.model = "C200";
        app.login("13800000000", "123456");
        scan("ZT0000009");
        assertTrue(app.texts().containsAll(Arrays.asList("设备型号：C200", "设备ID：ZT0000009", "下一步")));
        app.back();

        scan("ZT0000404");
        assertTrue(app.texts().containsAll(Arrays.asList("当前设备不存在", "设备ID：ZT0000404", "重试")));
        assertEquals("设备未入库", AppDriver.lastToast());
        assertEquals(MainActivity.class, app.click("nextstep_button").getClass());
    }

    @Test
    public void a4gCameraIsBoundToTheAccountAndToldSo() {
        Backend.Device stock = backend.addDevice(null, "ZT0000009", "4G摄像头");
        stock.cameraType = 1;
        stock.iccid = "89860000000000000009";
        stock.cardOrg = "14";
        app.login("13800000000", "123456");
        scan("ZT0000009");
        assertEquals(BindingDeviceActivity.class, app.click("nextstep_button").getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("绑定成功", "完成")));
        assertEquals(account, stock.owner);
        assertTrue(stock.params.containsKey("dev_bind"));

        Activity naming = app.click("complete_button");
        assertEquals(UpdateNicknameAcctivity.class, naming.getClass());
        assertEquals("ZT0000009", naming.getIntent().getStringExtra("uid"));
        assertEquals("4G摄像头", ((TextView) app.view("nickname")).getText().toString());
    }

    @Test
    public void anOfflineCameraTakesTheWifiDetailsOverBluetoothAndIsBound() {
        Backend.Device stock = backend.addDevice(null, "ZT0000009", "摄像头");
        stock.ddnsStatus = 0;
        stock.cameraType = 3;
        phoneOnWifi("Home");
        app.login("13800000000", "123456");
        scan("ZT0000009");
        app.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(SelectWiFiActivity.class, app.click("nextstep_button").getClass());
        assertEquals("Home", ((TextView) app.view("tv_wifi_name")).getText().toString());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        app.click("button_next");
        assertEquals("请先打开蓝牙", AppDriver.lastToast());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        app.grant("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        app.click("button_next");
        assertEquals("请输入密码", AppDriver.lastToast());

        assertEquals(ConnectBluetoothActivity.class, app.type("password", "12345678").click("button_next").getClass());
        String log = ((TextView) app.view("tv_title_log")).getText().toString();
        assertTrue(log, log.contains("设备已接收Wi-Fi信息") && log.endsWith("绑定成功"));
        assertEquals(account, stock.owner);
        assertTrue(stock.params.containsKey("dev_bind"));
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
        app.type("nickname", "").click("btn_action_done");
        assertEquals("请输入设备名称", AppDriver.lastToast());
        assertEquals(MainActivity.class, app.type("nickname", "书房").click("btn_action_done").getClass());
        assertEquals("书房", stock.name);
        assertTrue(app.texts().containsAll(Arrays.asList("书房", "ID：ZT0000009")));
    }

    /** The user taps add and holds the phone's camera over the label of a camera: its device page opens. */
    private Activity scan(String label) {
        app.grant(Manifest.permission.CAMERA);
        QRCodeView.holdInFrontOfCamera(label);
        Activity device = app.click("add_device");
        assertEquals(ScanningDeviceActivity.class, device.getClass());
        return device;
    }

    /** The phone has its location on and is connected to the Wi-Fi network ssid. */
    private static void phoneOnWifi(String ssid) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** The same account logs in on another phone: this phone's token goes stale. */
    private void loginElsewhere(String phone, String password) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(backend.url() + "/app/user/login"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("phone=" + phone + "&password=" + password)).build();
        HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
    }
}
