package com.rensatec.smartvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.rensatec.smartvision.Acctivity.Device.SetupDeviceActivity;
import com.tuya.smart.home.sdk.InMemoryCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/** A camera's settings: the settings menu of each camera and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Backend backend;
    private Backend.Account account;
    private Backend.Device camera;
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
        ShadowLooper.idleMainLooper();
        backend.stop();
    }

    /** Opens the settings menu of the camera listed under name. */
    private void settings(String name) {
        assertEquals(SetupDeviceActivity.class, app.clickRow(name, "ly_control_set").getClass());
    }

    @Test
    public void settingsMenuShowsTheCamerasRowsAndRestartsRemovesAndCancelsShares() {
        Backend.Device battery = backend.addDevice(account, "ZT0000004", "门口电池摄像头", "B100");
        backend.setStatus(battery, 2);
        Backend.Device screen = backend.addDevice(account, "ZT0000005", "屏幕摄像头", "V100");
        Backend.Account friend = backend.addAccount("13900000000", "123456", "小红");
        Backend.Device shared = backend.addDevice(friend, "ZT0000006", "小红的摄像头");
        shared.sharedWith.put(account, 2);
        app.login("13800000000", "123456");

        settings("客厅摄像头");
        assertTrue(app.texts().containsAll(java.util.List.of("巡航设置", "设备共享", "重启设备", "删除设备")));
        assertFalse(app.texts().contains("低功耗设置"));
        app.click("restart_device");
        app.dialog("确定");
        assertEquals("设备重启成功", AppDriver.lastToast());
        assertTrue(camera.commands.contains("dev_reboot"));
        app.back();

        // a sleeping battery camera is woken and kept awake while its menu is open
        settings("门口电池摄像头");
        assertTrue(app.texts().containsAll(java.util.List.of("低功耗设置", "录像设置")));
        assertFalse(app.texts().contains("侦测报警设置"));
        app.watch(() -> battery.commands.contains("dev_low_power_keepalive"));
        assertEquals(1, battery.ddnsStatus);
        app.back();

        settings("屏幕摄像头");
        assertTrue(app.texts().containsAll(java.util.List.of("自动息屏", "AI语音识别", "呼叫设置", "待机画面")));
        app.click("sw_ai");
        assertEquals(0, screen.params.get("SpeechRecognition"));
        app.back();

        // a camera shared to watch only offers nothing but cancelling the share
        settings("小红的摄像头");
        assertEquals(View.GONE, app.view("rl_device_setup").getVisibility());
        assertEquals(View.GONE, app.view("remove_device").getVisibility());
        app.click("remove_sharedevice");
        app.dialog("确定");
        assertEquals("已取消分享", AppDriver.lastToast());
        assertFalse(shared.sharedWith.containsKey(account));
        assertFalse(app.texts().contains("小红的摄像头"));

        settings("客厅摄像头");
        app.click("remove_device");
        app.dialog("确定");
        assertEquals("设备已删除", AppDriver.lastToast());
        assertNull(camera.owner);
        assertTrue(camera.commands.contains("dev_unbind"));
        assertEquals(MainActivity.class, app.top().getClass());
        assertFalse(app.texts().contains("客厅摄像头"));

        // the cloud camera restarts through its data point
        settings("院子摄像头");
        app.click("restart_device");
        app.dialog("确定");
        assertEquals("设备重启成功", AppDriver.lastToast());
        assertEquals(Boolean.TRUE, InMemoryCloud.device("tyc0000003").getDps().get("162"));
    }
}
