package com.rensatec.smartvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rensatec.smartvision.Acctivity.LoginActivity;
import com.rensatec.smartvision.Util.UtilTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/** The account, the me tab and its settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Backend backend;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Backend.Account account = backend.addAccount("13800000000", "123456", "小明");
        backend.addDevice(account, "ZT0000001", "客厅摄像头");
        app = new AppDriver(backend);
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        backend.stop();
    }

    @Test
    public void signOutFromTheSettingsReachesLoginWithTheSessionCleared() {
        assertEquals(MainActivity.class, app.login("13800000000", "123456").getClass());
        assertTrue(MqttBroker.subscribed("notify/13800000000"));
        app.click("rb_update");
        app.click("rl_me_setup");
        assertEquals(LoginActivity.class, app.click("btn_signout").getClass());
        assertEquals("", UtilTool.getToken());
        assertEquals("13800000000", UtilTool.getPhone());
        assertFalse(MqttBroker.subscribed("notify/13800000000"));
        assertTrue(backend.requests.contains("/app/alarm-msg/offline"));
    }
}
