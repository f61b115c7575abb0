package com.rensatec.smartvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.rensatec.smartvision.Acctivity.MessageActivity;
import com.rensatec.smartvision.Acctivity.MessageDeviceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import backend.MessageRoutes;

/** Alarm messages, calls from a camera over MQTT and push, and the video call. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private static final String PHONE = "13800000000";
    private static final long MINUTE = 60 * 1000;
    private Backend backend;
    private Backend.Device livingRoom;
    private Backend.Device door;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Backend.Account account = backend.addAccount(PHONE, "123456", "小明");
        livingRoom = backend.addDevice(account, "ZT0000001", "客厅摄像头");
        door = backend.addDevice(account, "ZT0000002", "门口摄像头");
        app = new AppDriver(backend);
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        backend.stop();
    }

    @Test
    public void messageCentreShowsOneRowPerCameraWithADotWhileItHasUnreadAlarms() {
        long now = System.currentTimeMillis();
        System.out.println("clock " + now + " " + new java.util.Date(now));
        MessageRoutes.addAlarm(livingRoom, now - 5 * MINUTE, "motionDetect");
        MessageRoutes.addAlarm(door, now - 6 * MINUTE, "personsDetection").flagRead = 1;
        app.login(PHONE, "123456");
        app.click("rb_update");
        Activity centre = app.click("rl_me_message");

        assertEquals(MessageDeviceActivity.class, centre.getClass());
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("客厅摄像头", "门口摄像头")));
        assertTrue(app.row("list_message", 0).findViewById(R.id.ly_message_red).isShown());
        assertFalse(app.row("list_message", 1).findViewById(R.id.ly_message_red).isShown());

        Activity list = app.clickRow("list_message", 0, "ly_message");
        assertEquals(MessageActivity.class, list.getClass());
        assertEquals("ZT0000001", list.getIntent().getStringExtra("uid"));
        assertTrue(app.texts().contains("客厅摄像头检测到物体移动"));
        System.out.println("clock " + System.currentTimeMillis() + " " + backend.requests);
    }
}
