package com.rensatec.smartvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.rensatec.smartvision.Acctivity.Device.DeviceNewPlayactivity;
import com.selvenex.ipcam.MediaFetch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/** The live view of an own camera. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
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
    public void tappingTheOwnCameraInTheListPlaysItsLiveVideo() {
        app.login("13800000000", "123456");
        Activity play = app.clickRow("客厅摄像头", "iv_heder");
        assertEquals(DeviceNewPlayactivity.class, play.getClass());
        MediaFetch video = ReflectionHelpers.getField(play, "mediaFetch");
        app.watch(() -> video.getVideoWidth() > 0);
        assertEquals(320, video.getVideoWidth());
        assertEquals(180, video.getVideoHeight());
        assertEquals(View.GONE, app.view("rl_progress").getVisibility());
        assertTrue(app.texts().contains("客厅摄像头"));
    }
}
