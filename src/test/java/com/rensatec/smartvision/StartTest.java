/*
 * Runs the app's start-up under Robolectric against a local Backend holding one account with one
 * device. Each test launches through AppDriver, sometimes after marking the agreement as already
 * accepted. It then checks which activity is on top, what text is shown, which request paths the
 * backend recorded and what the app stored. Two tests point HttpUrl.urlOption1 at a local port, so
 * the app must either wait on a silent host or fall back to another one.
 */
package com.rensatec.smartvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.rensatec.smartvision.Acctivity.LoginActivity;
import com.rensatec.smartvision.Acctivity.SplashActivity;
import com.rensatec.smartvision.Acctivity.WebViewActivity;
import com.rensatec.smartvision.Util.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import backend.Backend;

/** The start: from the launcher through the agreement and login to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Made fresh for every test in setUp and stopped in tearDown, so no account, device or
     * recorded request carries over between tests.
     */
    private Backend backend;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // The backend is started and seeded before the driver is built on it, so the account and
        // camera exist before the first request.
        backend = Backend.start();
        Backend.Account account = backend.addAccount("13800000000", "123456", "小明");
        backend.addDevice(account, "ZT0000001", "客厅摄像头");
        app = new AppDriver(backend);
    }

    @After
    public void tearDown() {
        // Runs the main-thread tasks still queued while the backend is still up, before it is
        // stopped.
        ShadowLooper.idleMainLooper();
        backend.stop();
    }

    /** After the first run: the agreement was accepted once. */
    private void agreed() {
        // commit() writes synchronously, so the flag is in place before the following app.launch()
        // reads the preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE)
                .edit().putBoolean("showFirst", true).commit();
    }

    @Test
    public void firstRunShowsTheAgreementAndAgreeingLeadsToLogin() {
        // Without agreed(), launch ends on WebViewActivity, where the agreement text is shown.
        assertEquals(WebViewActivity.class, app.launch().getClass());
        assertTrue(app.texts().contains("用户协议"));
        assertEquals(LoginActivity.class, app.click("btn_agree").getClass());
    }

    @Test
    public void theEntryScreensSecondRouteOpensNoSecondAgreement() {
        // with ads on, the entry screen stays after routing; its 3 s fallback must not route again
        backend.advertStatus = 0;
        app.launch();
        // Counts every WebViewActivity opened during the launch; exactly one passes.
        assertEquals(1, app.opened.stream().filter(a -> a instanceof WebViewActivity).count());
    }

    @Test
    public void hostProbesSlowerThanTheFallbackLeaveTheRouteToIt() throws Exception {
        agreed();
        backend.advertStatus = 0;
        // Port 0 lets the system choose a free port. Closing the socket at the end of the try
        // makes accept() throw, which ends the thread below.
        try (java.net.ServerSocket slow = new java.net.ServerSocket(0)) {
            // the first host takes each connection and closes it 1.5 s later without an answer: 4.5 s for its three probes
            new Thread(() -> {
                while (true) {
                    try (java.net.Socket connection = slow.accept()) {
                        Thread.sleep(1500);
                    } catch (Exception e) {
                        return;
                    }
                }
            }).start();
            // Sends the app's first host to the silent server.
            HttpUrl.urlOption1 = "http://127.0.0.1:" + slow.getLocalPort();
            app.launch();
            // The condition holds once the backend has recorded the advert-status request.
            app.watch(() -> backend.requests.contains("/api/dict/getAdvertStatusNew"));
        }
        // The fallback route ends on login, and no SplashActivity was opened along the way.
        assertEquals(LoginActivity.class, app.top().getClass());
        assertFalse(app.opened.stream().anyMatch(a -> a instanceof SplashActivity));
    }

    @Test
    public void whenTheFirstHostIsDownTheAppUsesTheSecond() throws Exception {
        agreed();
        int dead;
        // The port is released as soon as the socket closes, so nothing is expected to listen on
        // it when the app connects.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            dead = s.getLocalPort();
        }
        HttpUrl.urlOption1 = "http://127.0.0.1:" + dead;
        assertEquals(LoginActivity.class, app.launch().getClass());
        // The app settled on the backend's own URL as its address.
        assertEquals(backend.url(), HttpUrl.urlNewIP);
        assertTrue(backend.requests.contains("/app/user/getExamineVersion"));
    }

    @Test
    public void loginWithTheRightPasswordShowsTheAccountsCameras() {
        agreed();
        assertEquals(LoginActivity.class, app.launch().getClass());
        // The type calls return the driver, so the phone, the password and the checkbox are all
        // set before Sure_bt is clicked.
        app.type("phone", "13800000000").type("password", "123456").check("checkBox_asg");
        assertEquals(MainActivity.class, app.click("Sure_bt").getClass());
        assertTrue(app.texts().contains("客厅摄像头"));
        // the session is kept by its token: neither the password nor the cloud password is stored
        Map<String, ?> stored = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getAll();
        // Scans every value in the default preferences for the plain password and the account's
        // tyPass.
        assertFalse(stored.containsValue("123456") || stored.containsValue(backend.account("13800000000").tyPass));
    }

    @Test
    public void aWrongPasswordStaysOnLoginWithTheServersMessage() {
        agreed();
        app.launch();
        app.type("phone", "13800000000").type("password", "654321").check("checkBox_asg");
        assertEquals(LoginActivity.class, app.click("Sure_bt").getClass());
        // lastToast is static, so it reads the most recent toast shown by the app.
        assertEquals("账号或密码错误", AppDriver.lastToast());
    }

    @Test
    public void aShortPhoneIsRefusedBeforeAnyRequest() {
        agreed();
        app.launch();
        // Only 7 digits, so the phone check fails before any request is sent.
        app.type("phone", "1380000").type("password", "123456").check("checkBox_asg");
        app.click("Sure_bt");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.phone_tips), AppDriver.lastToast());
        // No login request reached the backend.
        assertFalse(backend.requests.contains("/app/user/login"));
    }
}
