package com.rensatec.smartvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.rensatec.smartvision.Acctivity.AboutActivity;
import com.rensatec.smartvision.Acctivity.FeedbackActivity;
import com.rensatec.smartvision.Acctivity.ForgetPassword;
import com.rensatec.smartvision.Acctivity.LoginActivity;
import com.rensatec.smartvision.Acctivity.NewPasswordActivity;
import com.rensatec.smartvision.Acctivity.SetupActivity;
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
    private static final String PHONE = "13800000000";
    private static final String NEW_PHONE = "13900000000";

    private Backend backend;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Backend.Account account = backend.addAccount(PHONE, "123456", "小明");
        backend.addDevice(account, "ZT0000001", "客厅摄像头");
        app = new AppDriver(backend);
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        backend.stop();
    }

    /** A new user's first start: the agreement, then the login screen, which starts the WeChat and push SDKs. */
    private void firstStartToLogin() {
        app.launch();
        assertEquals(LoginActivity.class, app.click("btn_agree").getClass());
    }

    private Activity logInOnTheLoginScreen(String phone, String password) {
        app.type("phone", phone).type("password", password).check("checkBox_asg");
        return app.click("Sure_bt");
    }

    /** From the main screen: the me tab, the settings, the account. */
    private Activity accountScreen() {
        app.click("rb_update");
        app.click("rl_me_setup");
        return app.click("rl_account_information");
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void registerANewPhoneWithTheCodeItWasSentThenLogInWithIt() {
        firstStartToLogin();
        assertEquals(ForgetPassword.class, app.click("to_register").getClass());
        app.type("phone", PHONE).click("VerificationCode_button");
        assertEquals(string(R.string.phone_registration), AppDriver.lastToast());

        app.type("phone", NEW_PHONE);
        assertEquals(VerificationCodeActivity.class, app.click("VerificationCode_button").getClass());
        String code = AccountRoutes.smsCode(backend, NEW_PHONE);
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
        firstStartToLogin();
        app.click("forget_password");
        app.type("phone", PHONE);
        assertEquals(VerificationCodeActivity.class, app.click("VerificationCode_button").getClass());
        assertFalse(app.view("restartSendCode").isClickable());
        app.pass(60);
        app.click("restartSendCode");
        assertEquals(2, backend.requests.stream().filter("/app/user/sendCode"::equals).count());

        app.type("et_code", AccountRoutes.smsCode(backend, PHONE));
        assertEquals(NewPasswordActivity.class, app.click("newPassword_button").getClass());
        app.type("password_one", "654321").type("password_two", "654321");
        assertEquals(LoginActivity.class, app.click("ok_button").getClass());
        assertEquals(string(R.string.password_reset_succeeded), AppDriver.lastToast());

        logInOnTheLoginScreen(PHONE, "123456");
        assertEquals("账号或密码错误", AppDriver.lastToast());
        assertEquals(MainActivity.class, logInOnTheLoginScreen(PHONE, "654321").getClass());
    }

    /** The same account logs in on another phone: the token of this one goes stale. */
    private void logInElsewhere(String phone, String password) throws IOException {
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

        app.click("rl_password");
        logInElsewhere(PHONE, "abc123");
        app.type("password_one", "xyz789").type("password_two", "xyz789");
        assertEquals(LoginActivity.class, app.click("btn_preservation").getClass());
        assertEquals(string(R.string.remote_login), AppDriver.lastToast());
        assertEquals("", UtilTool.getToken());
        assertEquals("abc123", backend.account(PHONE).password);
    }

    @Test
    public void theAccountScreenShowsTheNicknamePhoneAndWeChatState() {
        app.login(PHONE, "123456");
        backend.account(PHONE).nickName = "小明的家";
        accountScreen();
        assertEquals("小明的家", app.texts().get(app.texts().indexOf("昵称") + 1));
        assertTrue(app.texts().contains(PHONE));
        assertTrue(app.texts().contains(string(R.string.wechat_account_unbound)));
    }

    @Test
    public void aNewNicknameIsSavedAndTheMeTabShowsIt() {
        app.login(PHONE, "123456");
        accountScreen();
        assertEquals(UpdateNicknameAcctivity.class, app.click("rl_username").getClass());
        app.type("nickname", "").click("btn_action_done");
        assertEquals(string(R.string.please_nickname), AppDriver.lastToast());
        app.type("nickname", "阿明");
        assertEquals(UserInfoActivity.class, app.click("btn_action_done").getClass());
        assertEquals("阿明", backend.account(PHONE).nickName);
        app.back();
        assertEquals(MainActivity.class, app.back().getClass());
        assertEquals("阿明", ((android.widget.TextView) app.view("tv_me_nickname")).getText().toString());
    }

    @Test
    public void unbindTheWeChatOfTheAccount() {
        backend.account(PHONE).wxId = "wx-openid-xiaoming";
        app.login(PHONE, "123456");
        accountScreen();
        assertTrue(app.texts().contains(string(R.string.wechat_account_bound)));
        app.click("switch_weixin");
        app.dialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(string(R.string.successfully_unbound_wechat), AppDriver.lastToast());
        assertTrue(app.texts().contains(string(R.string.wechat_account_unbound)));
        assertEquals("null", backend.account(PHONE).wxId);
    }

    @Test
    public void deletingTheAccountIsRefusedWhileItHasCameras() {
        app.login(PHONE, "123456");
        accountScreen();
        assertEquals(UserInfoActivity.class, app.click("rl_account_cancellation").getClass());
        assertEquals("注销账户请先解绑或者删除除分享所有设备", AppDriver.lastToast());
    }

    @Test
    public void deleteAnAccountWithoutCamerasAndItsSessionEnds() {
        backend.addAccount(NEW_PHONE, "654321", "小红");
        app.login(NEW_PHONE, "654321");
        accountScreen();
        app.click("rl_account_cancellation");
        assertEquals(LoginActivity.class, app.dialog(DialogInterface.BUTTON_POSITIVE).getClass());
        assertEquals(string(R.string.logout_successful), AppDriver.lastToast());
        assertEquals("", UtilTool.getToken());
        assertNull(backend.account(NEW_PHONE));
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
