/*
 * Handles the WeChat authorization reply for this app. The SDK hands the launching intent to
 * handleIntent, which calls onResp; onResp picks the binding path or the login path. Both paths
 * post the code to the server through HttpTool and read a JSON reply with a "code" field. On the
 * login path the server reply leads to a cloud SDK login and a stored session, or to phone
 * registration. Every ending path dismisses the loading dialog and closes the screen through
 * close(), except a 403 while binding, which hands over to UtilTool.logout.
 */
package com.rensatec.smartvision.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.Acctivity.ForgetPassword;
import com.rensatec.smartvision.MainActivity;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseApplication;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.SharedPreferencesUtil;
import com.rensatec.smartvision.Util.UtilTool;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tuya.smart.android.user.api.IUidLoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * WeChat's answer to the SendAuth.Req of LoginActivity (login) and UserInfoActivity (binding), which WeChat delivers
 * to this screen. Signed in, the code binds the WeChat to the account; signed out, it logs in with the account that
 * has this WeChat, or, when none has it, registers a phone with it: the WeChat profile goes under "wxUserInfo" and
 * ForgetPassword opens with codeState 3, which NewPasswordActivity reads.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the intent is not a WeChat message, handleIntent returns false and nothing would
        // ever call onResp, so the screen finishes instead of staying open and empty.
        if (!BaseApplication.api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in line with the newest WeChat delivery when this screen is
        // reused.
        setIntent(intent);
        if (!BaseApplication.api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "onResp errCode:" + resp.errCode);
        // refused or cancelled in WeChat: back to the screen that asked
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || !(resp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        String code = ((SendAuth.Resp) resp).code;
        // isToken() from BaseActivity chooses the path: true binds this WeChat to the current
        // account; otherwise the code is used to log in.
        if (isToken()) {
            boundWx(code);
        } else {
            wxLogin(code);
        }
    }

    void wxLogin(String code) {
        showLoading();
        new HttpTool().postWxUserLogin(code, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e(TAG, msg);
                try {
                    JSONObject inf = new JSONObject(msg);
                    // On 200, the loading dialog stays up; loginInfo or register dismisses it
                    // later, once the next step has finished.
                    if (inf.getInt("code") == 200) {
                        JSONObject data = inf.getJSONObject("data");
                        // A "user" object means an account already has this WeChat. Without it,
                        // "wxUser" must be present; if it is missing, getJSONObject throws and the
                        // catch below closes the screen.
                        if (data.has("user")) {
                            loginTuya(data.getJSONObject("user"));
                        } else {
                            register(data.getJSONObject("wxUser"));
                        }
                    } else {
                        dismissLoading();
                        showToast(inf.getString("message"));
                        close();
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                    dismissLoading();
                    close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // The superclass handler runs first; then the loading dialog is dismissed, a
                // timeout toast is shown and the screen closes.
                super.onFailure(call, e);
                dismissLoading();
                showToast(getString(R.string.network_timeout));
                close();
            }
        });
    }

    /**
     * As LoginActivity: an account with a cloud password signs in to the cloud SDK too, for its home.
     */
    void loginTuya(final JSONObject user) {
        String tyPassword = user.optString("tyPass");
        // With no cloud password, the login goes on with home id 0, so an account without one can
        // still sign in to the app.
        if (TextUtils.isEmpty(tyPassword)) {
            loginInfo(user, 0);
            return;
        }
        // The phone number is the cloud uid under country code "86". Success passes on the home id
        // the SDK returns; an error still completes the app login, with home id 0.
        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid("86", user.optString("phone"), tyPassword, true,
                new IUidLoginCallback() {
                    @Override
                    public void onSuccess(User tuyaUser, long homeId) {
                        loginInfo(user, homeId);
                    }

                    @Override
                    public void onError(String code, String error) {
                        Log.e(TAG, code + "  error:" + error);
                        loginInfo(user, 0);
                    }
                });
    }

    /**
     * The session as LoginActivity.loginInfo stores it (no password); the login screen below is
     * cleared away.
     */
    void loginInfo(JSONObject user, long homeId) {
        SharedPreferencesUtil.setPrefString("token", user.optString("token"));
        SharedPreferencesUtil.setSettingLong("HomeId", homeId);
        SharedPreferencesUtil.setPrefString("phone", user.optString("phone"));
        SharedPreferencesUtil.setPrefString("userId", user.optString("userId"));
        SharedPreferencesUtil.setPrefString("nickName", user.optString("nickName"));
        SharedPreferencesUtil.setPrefString("wxId", user.optString("wxId"));
        SharedPreferencesUtil.setPrefInt("advertStatus", user.optInt("advertStatus"));
        // Marks push as not yet bound for this new session.
        SharedPreferencesUtil.setPrefBoolean("isBindingPush", false);
        dismissLoading();
        showToast(getString(R.string.login_successful));
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes the login screen and this one from the task, so Back
        // from MainActivity does not return to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        close();
    }

    /**
     * No account has this WeChat yet: a phone is registered with it (codeState 3).
     */
    void register(JSONObject wxUser) {
        SharedPreferences.Editor editor = getSharedPreferences("wxUserInfo", MODE_PRIVATE).edit();
        editor.putString("nickname", wxUser.optString("nickname"));
        editor.putString("openid", wxUser.optString("openid"));
        editor.putString("city", wxUser.optString("city"));
        editor.putString("sex", wxUser.optString("sex"));
        // commit writes synchronously, so the WeChat profile is saved before ForgetPassword opens
        // and reads it.
        editor.commit();
        dismissLoading();
        Intent intent = new Intent(this, ForgetPassword.class);
        intent.putExtra("codeState", 3);
        startActivity(intent);
        close();
    }

    void boundWx(String code) {
        showLoading();
        new HttpTool().postUserBoundWx(code, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e(TAG, msg);
                // Dismissed before parsing, so every outcome below, including a parse failure, has
                // no loading dialog left.
                dismissLoading();
                try {
                    JSONObject inf = new JSONObject(msg);
                    if (inf.getInt("code") == 200) {
                        showToast(getString(R.string.wechat_account_bound));
                    } else if (inf.getInt("code") == 403) {
                        // On 403 the session is gone: logout clears the stored account on the main
                        // thread and opens LoginActivity. The return skips close().
                        UtilTool.logout(WXEntryActivity.this);
                        showToast(getString(R.string.remote_login));
                        return;
                    } else {
                        showToast(inf.getString("message"));
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed gives no toast; the close() below still runs.
                    Log.d("secret", e.toString());
                }
                close();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                dismissLoading();
                showToast(getString(R.string.network_timeout));
                close();
            }
        });
    }

    /** The replies come on an OkHttp thread; the screen closes on the UI thread. */
    private void close() {
        // finish() must run on the UI thread, and the replies that call close() come from OkHttp
        // threads.
        runOnUiThread(() -> finish());
    }
}
