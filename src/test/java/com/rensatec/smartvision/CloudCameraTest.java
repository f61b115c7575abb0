package com.rensatec.smartvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.rensatec.smartvision.Acctivity.Device.DevicePlayActivity;
import com.rensatec.smartvision.Util.UtilTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/** A camera of the cloud SDK: its live view and what it offers there. */
@RunWith(RobolectricTestRunner.class)
public class CloudCameraTest {
    private Backend backend;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Backend.Account account = backend.addAccount("13800000000", "123456", "小明");
        backend.addDevice(account, "ZT0000001", "客厅摄像头");
        backend.addDevice(account, "ZT0000002", "大门枪球摄像头", "C302");
        backend.addCloudDevice(account, "TY0000003", "tyc0000003", "院子摄像头");
        app = new AppDriver(backend);
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        backend.stop();
    }

    @Test
    public void tappingTheCloudCameraOpensItsLiveViewAndPreviews() {
        app.login("13800000000", "123456");
        assertTrue(UtilTool.getHomeId() > 0);
        Activity play = app.clickRow("院子摄像头", "iv_heder");
        assertEquals(DevicePlayActivity.class, play.getClass());
        assertTrue(app.texts().contains("院子摄像头"));
        // the spinner goes once the preview runs; the text of a camera that can't be reached stays hidden
        assertEquals(View.GONE, app.view("rl_progress").getVisibility());
        assertEquals(View.GONE, app.view("tv_content").getVisibility());
    }
}
