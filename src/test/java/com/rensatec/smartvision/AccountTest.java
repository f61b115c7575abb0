/*
 * Drives the app end to end under Robolectric against a local Backend that is started fresh for
 * every test and stopped afterwards. Tests tap views by id through AppDriver, then check the
 * activity they land on, the last toast, the values the app stored through UtilTool, and the
 * requests and account records the backend kept. setUp seeds one account with one camera, so a
 * test that needs an account without cameras adds a second one. The private helpers chain the
 * usual screen paths (first start to login, logging in on the login screen, and the me tab down to
 * the account screen), and tests call them before tapping views that only exist on the screens
 * they reach.
 */
package com.rensatec.smartvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rensatec.smartvision.Acctivity.AboutActivity;
import com.rensatec.smartvision.Acctivity.FeedbackActivity;
import com.rensatec.smartvision.Acctivity.ForgetPassword;
import com.rensatec.smartvision.Acctivity.LoginActivity;
import com.rensatec.smartvision.Acctivity.NewPasswordActivity;
import com.rensatec.smartvision.Acctivity.SplashActivity;
import com.rensatec.smartvision.Acctivity.UpdateNicknameAcctivity;
import com.rensatec.smartvision.Acctivity.UpdatePasswordActivity;
import com.rensatec.smartvision.Acctivity.UrlActivity;
import com.rensatec.smartvision.Acctivity.UserInfoActivity;
import com.rensatec.smartvision.Acctivity.VerificationCodeActivity;
import com.rensatec.smartvision.Util.UtilTool;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.AccountRoutes;
import backend.Backend;

/** The account, the me tab and its settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * PHONE is the account seeded in setUp; NEW_PHONE has no account until a test registers it or
     * adds it to the backend.
     */
    private static final String PHONE = "13800000000";
    private static final String NEW_PHONE = "13900000000";

    private Backend backend;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Every test starts from this account and its password, so tests that change the password
        // or nickname cannot leak into each other.
        Backend.Account account = backend.addAccount(PHONE, "123456", "小明");
        // This camera is why deletingTheAccountIsRefusedWhileItHasCameras is refused, and why the
        // delete test logs in with a second account instead.
        backend.addDevice(account, "ZT0000001", "客厅摄像头");
        app = new AppDriver(backend);
    }

    @After
    public void tearDown() {
        // Drains work still posted to the main thread first, so callbacks queued by the last step
        // run while the backend still answers rather than after it has stopped.
        ShadowLooper.idleMainLooper();
        backend.stop();
    }

    /** A new user's first start: the agreement, then the login screen, which starts the WeChat and push SDKs. */
    private void firstStartToLogin() {
        app.launch();
        // The agreement button is what leads to the login screen on a first start.
        assertEquals(LoginActivity.class, app.click("btn_agree").getClass());
    }

    private Activity logInOnTheLoginScreen(String phone, String password) {
        // The agreement checkbox must be checked before Sure_bt; the click returns whichever
        // activity is shown afterwards.
        app.type("phone", phone).type("password", password).check("checkBox_asg");
        return app.click("Sure_bt");
    }

    /** From the main screen: the me tab, the settings, the account. */
    private Activity accountScreen() {
        // The tap order matters: the settings row only exists on the me tab, and the account row
        // only on the settings screen.
        app.click("rb_update");
        app.click("rl_me_setup");
        return app.click("rl_account_information");
    }

    private static boolean logged(String tag, String text) {
        // True when any message the app logged under the tag contains the text; this is how tests
        // see failures that show nothing on screen.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void registerANewPhoneWithTheCodeItWasSentThenLogInWithIt() {
        firstStartToLogin();
        assertEquals(ForgetPassword.class, app.click("to_register").getClass());
        // PHONE already has an account, so asking for a code is refused with the
        // phone_registration toast and the screen stays as it was.
        app.type("phone", PHONE).click("VerificationCode_button");
        assertEquals(string(R.string.phone_registration), AppDriver.lastToast());

        app.type("phone", NEW_PHONE);
        assertEquals(VerificationCodeActivity.class, app.click("VerificationCode_button").getClass());
        // Reads the code the backend sent by SMS, so the test can type exactly what a user would
        // receive.
        String code = AccountRoutes.smsCode(backend, NEW_PHONE);
        // Types a code that always differs from the real one: code 123456 becomes 123457, and
        // 999999 wraps through the modulo to 000000, kept at six digits by the format.
        app.type("et_code", String.format("%06d", (Integer.parseInt(code) + 1) % 1000000)).click("newPassword_button");
        assertEquals("验证码错误", AppDriver.lastToast());
        app.type("et_code", code);
        assertEquals(NewPasswordActivity.class, app.click("newPassword_button").getClass());

        app.type("password_one", "abc123").type("password_two", "abc123").check("checkBox_Register");
        assertEquals(LoginActivity.class, app.click("ok_button").getClass());
        assertEquals(string(R.string.login_was_successful), AppDriver.lastToast());
        assertEquals(MainActivity.class, logInOnTheLoginScreen(NEW_PHONE, "abc123").getClass());
    }

    @Test
    public void resetAForgottenPasswordAfterAskingForTheCodeAgain() {
        // Same start as a new user, but the forget_password link leads to the reset flow instead
        // of registration.
        firstStartToLogin();
        app.click("forget_password");
        app.type("phone", PHONE);
        assertEquals(VerificationCodeActivity.class, app.click("VerificationCode_button").getClass());
        // The resend button starts out unclickable; after app.pass(60) moves time past the wait, a
        // second tap must send exactly one more request, two in all.
        assertFalse(app.view("restartSendCode").isClickable());
        app.pass(60);
        app.click("restartSendCode");
        assertEquals(2, backend.requests.stream().filter("/app/user/sendCode"::equals).count());

        app.type("et_code", AccountRoutes.smsCode(backend, PHONE));
        assertEquals(NewPasswordActivity.class, app.click("newPassword_button").getClass());
        app.type("password_one", "654321").type("password_two", "654321");
        assertEquals(LoginActivity.class, app.click("ok_button").getClass());
        assertEquals(string(R.string.password_reset_succeeded), AppDriver.lastToast());

        // The old password must now fail with the backend's error toast, and the new one must
        // reach the main screen.
        logInOnTheLoginScreen(PHONE, "123456");
        assertEquals("账号或密码错误", AppDriver.lastToast());
        assertEquals(MainActivity.class, logInOnTheLoginScreen(PHONE, "654321").getClass());
    }

    /** The same account logs in on another phone: the token of this one goes stale. */
    private void logInElsewhere(String phone, String password) throws IOException {
        // Posts the login form straight to the backend, bypassing the app, so the backend gives
        // the account a new token and the one the app holds goes stale.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + "/app/user/login").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("phone=" + phone + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void changeThePasswordAndAStaleTokenLogsOut() throws IOException {
        app.login(PHONE, "123456");
        accountScreen();
        assertEquals(UpdatePasswordActivity.class, app.click("rl_password").getClass());
        app.type("password_one", "abc123").type("password_two", "abc124").click("btn_preservation");
        assertEquals(string(R.string.two_passwords_inconsistent), AppDriver.lastToast());
        app.type("password_two", "abc123");
        assertEquals(UserInfoActivity.class, app.click("btn_preservation").getClass());
        assertEquals(string(R.string.password_modified_successfully), AppDriver.lastToast());
        assertEquals("abc123", backend.account(PHONE).password);

        // The password screen is reopened before the other login, so the save below is the first
        // request that meets the stale token.
        app.click("rl_password");
        logInElsewhere(PHONE, "abc123");
        app.type("password_one", "xyz789").type("password_two", "xyz789");
        assertEquals(LoginActivity.class, app.click("btn_preservation").getClass());
        assertEquals(string(R.string.remote_login), AppDriver.lastToast());
        // The stale token ends the session: the app clears its token to an empty string, and the
        // backend password stays abc123 because the change was never applied.
        assertEquals("", UtilTool.getToken());
        assertEquals("abc123", backend.account(PHONE).password);
    }

    @Test
    public void theAccountScreenShowsTheNicknamePhoneAndWeChatState() {
        app.login(PHONE, "123456");
        // Changed on the backend after login, so the account screen must fetch the nickname rather
        // than show one kept since login.
        backend.account(PHONE).nickName = "小明的家";
        accountScreen();
        // The nickname is the text that comes right after its label in the order app.texts() lists
        // them.
        assertEquals("小明的家", app.texts().get(app.texts().indexOf("昵称") + 1));
        assertTrue(app.texts().contains(PHONE));
        assertTrue(app.texts().contains(string(R.string.wechat_account_unbound)));
    }

    @Test
    public void aNewNicknameIsSavedAndTheMeTabShowsIt() {
        app.login(PHONE, "123456");
        accountScreen();
        assertEquals(UpdateNicknameAcctivity.class, app.click("rl_username").getClass());
        // An empty nickname is refused with a toast before anything is sent.
        app.type("nickname", "").click("btn_action_done");
        assertEquals(string(R.string.please_nickname), AppDriver.lastToast());
        app.type("nickname", "阿明");
        assertEquals(UserInfoActivity.class, app.click("btn_action_done").getClass());
        assertEquals("阿明", backend.account(PHONE).nickName);
        // Two backs leave the account screen and then the settings, and the me tab on the main
        // screen must already show the new name.
        app.back();
        assertEquals(MainActivity.class, app.back().getClass());
        assertEquals("阿明", ((TextView) app.view("tv_me_nickname")).getText().toString());
    }

    /** WeChat's answer to the app's SendAuth.Req, as WeChat delivers it to the app's WXEntryActivity. */
    private static Intent weChatAnswer(String code) {
        // Builds the authorisation response WeChat would return, holding the code the backend
        // issued; the extras below carry the fields the WeChat SDK reads from an incoming message,
        // so the app accepts the intent as coming from WeChat.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "123";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String app = RuntimeEnvironment.getApplication().getPackageName();
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return new Intent().setClassName(app, app + ".wxapi.WXEntryActivity").putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, sdk, "com.tencent.mm"));
    }

    @Test
    public void bindAWeChatToTheAccountThenLogInWithIt() {
        app.login(PHONE, "123456");
        accountScreen();
        app.click("switch_weixin");
        // The backend registers this openid and nickname as authorised and returns the code;
        // app.start then delivers the answer to the app.
        String code = AccountRoutes.weChatAuthorizes(backend, "wx-openid-xiaoming", "阿明");
        assertEquals(UserInfoActivity.class, app.start(weChatAnswer(code)).getClass());
        assertTrue(app.texts().contains(string(R.string.wechat_account_bound)));
        assertEquals("wx-openid-xiaoming", backend.account(PHONE).wxId);

        app.back();
        assertEquals(LoginActivity.class, app.click("btn_signout").getClass());
        // After signing out, the agreement checkbox must be checked again before the WeChat login
        // button is tapped.
        app.check("checkBox_asg").click("iv_login_wechat");
        code = AccountRoutes.weChatAuthorizes(backend, "wx-openid-xiaoming", "阿明");
        assertEquals(MainActivity.class, app.start(weChatAnswer(code)).getClass());
        assertEquals(PHONE, UtilTool.getPhone());
        assertFalse(UtilTool.getToken().isEmpty());
    }

    @Test
    public void aWeChatThatNoAccountHasRegistersAPhoneWithIt() {
        firstStartToLogin();
        app.check("checkBox_asg").click("iv_login_wechat");
        // A code the backend never issued is refused: the app stays on the login screen with the
        // expired-authorisation toast.
        assertEquals(LoginActivity.class, app.start(weChatAnswer("a-code-weChat-never-gave")).getClass());
        assertEquals("微信授权已失效", AppDriver.lastToast());

        app.click("iv_login_wechat");
        String code = AccountRoutes.weChatAuthorizes(backend, "wx-openid-xiaohong", "小红");
        // An authorised openid that no account has leads to the registration screen, and the
        // account it creates carries that openid and the WeChat nickname.
        assertEquals(ForgetPassword.class, app.start(weChatAnswer(code)).getClass());
        app.type("phone", NEW_PHONE).click("VerificationCode_button");
        app.type("et_code", AccountRoutes.smsCode(backend, NEW_PHONE)).click("newPassword_button");
        app.type("password_one", "abc123").type("password_two", "abc123").check("checkBox_Register");
        assertEquals(LoginActivity.class, app.click("ok_button").getClass());
        assertEquals("wx-openid-xiaohong", backend.account(NEW_PHONE).wxId);
        assertEquals("小红", backend.account(NEW_PHONE).nickName);
    }

    @Test
    public void unbindTheWeChatOfTheAccount() {
        // Bound on the backend before login, so the account screen must show the bound state
        // straight away.
        backend.account(PHONE).wxId = "wx-openid-xiaoming";
        app.login(PHONE, "123456");
        accountScreen();
        assertTrue(app.texts().contains(string(R.string.wechat_account_bound)));
        app.click("switch_weixin");
        // Unbinding asks for confirmation, and nothing is sent until its positive button is
        // pressed.
        app.dialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(string(R.string.successfully_unbound_wechat), AppDriver.lastToast());
        assertTrue(app.texts().contains(string(R.string.wechat_account_unbound)));
        // The backend record holds the text null, not a Java null, once the WeChat is unbound.
        assertEquals("null", backend.account(PHONE).wxId);
    }

    @Test
    public void deletingTheAccountIsRefusedWhileItHasCameras() {
        app.login(PHONE, "123456");
        accountScreen();
        // With a camera still bound, the request is refused and the app stays on the account
        // screen with the backend's message.
        assertEquals(UserInfoActivity.class, app.click("rl_account_cancellation").getClass());
        assertEquals("注销账户请先解绑或者删除除分享所有设备", AppDriver.lastToast());
    }

    @Test
    public void deleteAnAccountWithoutCamerasAndItsSessionEnds() {
        // A second account with no cameras, so deletion is allowed.
        backend.addAccount(NEW_PHONE, "654321", "小红");
        app.login(NEW_PHONE, "654321");
        accountScreen();
        app.click("rl_account_cancellation");
        // Confirming the dialog deletes the account, clears the token and ends on the login
        // screen; the backend no longer knows the phone.
        assertEquals(LoginActivity.class, app.dialog(DialogInterface.BUTTON_POSITIVE).getClass());
        assertEquals(string(R.string.logout_successful), AppDriver.lastToast());
        assertEquals("", UtilTool.getToken());
        assertNull(backend.account(NEW_PHONE));
    }

    @Test
    public void sendFeedbackWithAPickedPhoto() throws IOException {
        app.login(PHONE, "123456");
        app.click("rb_update");
        assertEquals(FeedbackActivity.class, app.click("rl_me_feedback").getClass());
        // Submitting with no content is refused with a toast before anything is sent.
        app.click("btn_Submit");
        assertEquals("请输入反馈内容", AppDriver.lastToast());

        app.type("et_word", "夜里画面太暗").type("et_contact", "xiaoming@example.com");
        // Opens the photo picker; the file is written afterwards and app.answer replies to its
        // GET_CONTENT request with the file's URI.
        app.click("snpl_moment_add_photos");
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "night.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        app.answer(Intent.ACTION_GET_CONTENT, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(MainActivity.class, app.click("btn_Submit").getClass());
        assertEquals("提交成功，感谢您的反馈", AppDriver.lastToast());
        AccountRoutes.Feedback sent = AccountRoutes.feedback(backend).get(0);
        assertEquals("夜里画面太暗", sent.content);
        assertEquals("xiaoming@example.com", sent.contact);
        // The backend must receive the typed content and contact, and exactly one photo.
        assertEquals(1, sent.photos.size());
    }

    @Test
    public void theSettingsShowAndClearTheCacheAndOpenTheInformationPagesAndAbout() throws IOException {
        app.login(PHONE, "123456");
        // A 2048-byte file in the cache directory, which the settings screen must show as 2.0KB
        // and, once cleared, as 0.0KB.
        try (OutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "thumb"))) {
            out.write(new byte[2048]);
        }
        app.click("rb_update");
        app.click("rl_me_setup");
        assertEquals("2.0KB", ((TextView) app.view("tv_cacheSize")).getText().toString());
        app.click("rl_clearAllCache");
        app.dialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(string(R.string.cache_cleanup_succeeded), AppDriver.lastToast());
        assertEquals("0.0KB", ((TextView) app.view("tv_cacheSize")).getText().toString());

        // Both information pages open in UrlActivity, told apart by their title text.
        assertEquals(UrlActivity.class, app.click("rl_personal_information").getClass());
        assertTrue(app.texts().contains("收集个人信息明示清单"));
        app.back();
        assertEquals(UrlActivity.class, app.click("rl_third_party_information").getClass());
        assertTrue(app.texts().contains("第三方信息共享清单"));
        app.back();
        // Two backs leave the second page and then the settings screen, back to the me tab where
        // the about row is.
        app.back();
        assertEquals(AboutActivity.class, app.click("rl_me_about").getClass());
        assertTrue(app.texts().contains("v3.9.3"));
    }

    @Test
    public void aForcedUpdateDownloadsThePackageAndRefusesOneNotSignedLikeTheApp() {
        // A newer version with forceUpdate 1 makes login show an update dialog whose negative
        // button is hidden, so the update cannot be skipped.
        backend.latestVersion = "3.9.4";
        backend.forceUpdate = 1;
        app.login(PHONE, "123456");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        app.dialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(backend.requests.contains("/app/download/app.apk"));
        // The package the backend serves is not signed like the app, so the download must be
        // deleted, the mismatch logged, and no other app opened to install it.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "ztiot.apk");
        assertFalse(apk.exists());
        assertTrue(logged("msg_Version", "signature mismatch"));
        assertTrue(app.external.isEmpty());
    }

    @Test
    public void thePushClientIdIsBoundToTheAccountAfterLogin() {
        firstStartToLogin();
        // The push client id is set once the login screen has started the push SDK, before any
        // login; the test expects 32 characters.
        String clientid = UtilTool.getClientid();
        assertEquals(32, clientid.length());
        assertEquals(MainActivity.class, logInOnTheLoginScreen(PHONE, "123456").getClass());
        // After login the backend stores the same id against the account, and the app records the
        // binding as done.
        assertEquals(clientid, backend.account(PHONE).clientid);
        assertTrue(UtilTool.getBindingPush());
    }

    @Test
    public void withTheAdSwitchOnTheSplashAndInterstitialFindNoAdAndTheAppGoesOn() {
        // With advertStatus 0 the test expects both ad places to be tried and to fail without
        // stopping the app.
        backend.advertStatus = 0;
        // a later start: the agreement was given on an earlier run, so the entry screen shows the splash ad
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putBoolean("showFirst", true).commit();
        app.launch();
        assertEquals(MainActivity.class, logInOnTheLoginScreen(PHONE, "123456").getClass());
        // The splash screen must have been opened, and the splash and interstitial ads must each
        // have logged onAdFailed under their own tag.
        assertTrue(app.opened.stream().anyMatch(a -> a instanceof SplashActivity));
        assertTrue(logged("SplashActivity", "onAdFailed"));
        assertTrue(logged("msg_ss_xp", "onAdFailed"));
    }

    @Test
    public void signOutFromTheSettingsReachesLoginWithTheSessionCleared() {
        // The literal is the seeded PHONE; the MQTT notify topic carries the phone number in its
        // name.
        assertEquals(MainActivity.class, app.login("13800000000", "123456").getClass());
        assertTrue(MqttBroker.subscribed("notify/13800000000"));
        app.click("rb_update");
        app.click("rl_me_setup");
        assertEquals(LoginActivity.class, app.click("btn_signout").getClass());
        assertEquals("", UtilTool.getToken());
        // Signing out clears the token but keeps the phone number stored.
        assertEquals("13800000000", UtilTool.getPhone());
        assertFalse(MqttBroker.subscribed("notify/13800000000"));
        // Sign-out must also end the MQTT subscription and tell the backend the alarm messages are
        // going offline.
        assertTrue(backend.requests.contains("/app/alarm-msg/offline"));
    }
}
