/*
 * Signs a user in with phone and password against the app's server, optionally also with the Tuya
 * home SDK, stores the session in shared preferences and opens MainActivity. loginAc validates the
 * input and the agreement checkbox, and loginNewPlatform reads the user record. Every 200 response
 * that parses ends in loginInfo, either directly or after loginTuya succeeds or fails. At startup
 * the activity also asks the server whether this app version is under review, then hides or shows
 * the WeChat login entry through mHandler. The register and forgotten-password links open
 * ForgetPassword with codeState 1 or 2, and two back presses within two seconds end the process.
 */
package com.rensatec.smartvision.Acctivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tuya.smart.android.user.api.IUidLoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.rensatec.smartvision.MainActivity;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseApplication;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.SharedPreferencesUtil;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONObject;

public class LoginActivity extends BaseNewActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Static, so it is shared by every instance. It is set by the first back press and cleared by
     * a timer two seconds later; while it is true, onDestroy calls System.exit.
     */
    private static Boolean isExit = false;
    @BindView(R.id.phone)
    public EditText et_phone;
    @BindView(R.id.password)
    public EditText et_password;
    private String phone;
    private String password;
    private String token;
    private String userId;
    private String nickName;
    private String wxId;
    /**
     * Tuya password from the user record. Tuya login is attempted only when it is present and
     * non-empty.
     */
    private String tyPassword;
    /**
     * Home id returned by Tuya login. It stays 0 on a fresh activity when Tuya is skipped or
     * fails, and that 0 is what loginInfo stores.
     */
    private long long_homeId;
    @BindView(R.id.passwordShow)
    public ImageView img_password;
    @BindView(R.id.img_guanyu)
    public ImageView img_guanyu;
    @BindView(R.id.iv_login_wechat)
    public ImageView iv_login_wechat;
    @BindView(R.id.login_title)
    public TextView login_title;
    /**
     * Mirrors the agreement checkbox. Both password and WeChat login refuse to start while it is
     * false.
     */
    private boolean ischeckBox_asg = false;
    boolean isPasswordShow = false;
    /**
     * Review flag from getExamineVersion. A value of 1 hides the WeChat entry; any other value,
     * including the default 0 after a failed request, shows it.
     */
    private int isExamine = 0;
    /**
     * Read from the user record and saved under advertStatus by loginInfo.
     */
    private int advertStatus = 0;//广告开关

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        String str_phone = UtilTool.getPhone();
        if (!TextUtils.isEmpty(str_phone) && str_phone.length() > 0) {
            et_phone.setText(str_phone);
        }
        // On first run the four BaseApplication initializers run here, and setShowFirst records
        // that so later launches take the else branch.
        boolean isShowFirst = UtilTool.isShowFirst(this);
        if (!isShowFirst) {
            BaseApplication.application.regToWx();
            BaseApplication.application.initGeTuiSdk();
            BaseApplication.application.initBugly();
            BaseApplication.application.initAd();
            setShowFirst();
            Log.e(TAG, "首次登录延迟到登录界面初始化");
        } else {
            Log.e(TAG, "非首次登录在Application中初始化");
        }
        // Starts the review-status request; its reply reaches the UI only through mHandler message
        // 3.
        getExamineVersion();
    }

    @OnClick(R.id.passwordShow)
    public void passwordShow() {
        isPasswordShow = !isPasswordShow;
        if (isPasswordShow) {
            img_password.setImageResource(R.mipmap.login_zhenyan);
            // InputType values are bit fields, so adding the distinct class and variation bits
            // equals OR-ing them: TYPE_CLASS_TEXT 0x1 plus TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            // 0x90 gives 0x91, versus 0x81 for the hidden variation.
            et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD + InputType.TYPE_CLASS_TEXT);
        } else {
            img_password.setImageResource(R.mipmap.login_biyan);
            et_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
        }
    }

    @OnClick(R.id.usr_agreement)
    public void agreement() {
        Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
        intent.putExtra("web_title", "用户协议");
        intent.putExtra("web_url", "https://www.vendor.example/agreement.html");
        startActivity(intent);
    }

    @OnClick(R.id.ys_agreement)
    public void ys_agreement() {
        Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
        intent.putExtra("web_title", "隐私政策");
        intent.putExtra("web_url", "https://www.vendor.example/privacy.html");
        startActivity(intent);
    }

    @OnClick(R.id.forget_password)
    public void forgetPassword() {
        Intent intent = new Intent(LoginActivity.this, ForgetPassword.class);
        // codeState 2 makes ForgetPassword show the forgotten-password title and request the code
        // through UserSendCode.
        intent.putExtra("codeState", 2);
        startActivity(intent);
    }

    @OnCheckedChanged(R.id.checkBox_asg)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.e(TAG, "onCheckedChanged :" + isChecked);
        if (buttonView.getId() == R.id.checkBox_asg) {
            if (isChecked) {
                ischeckBox_asg = true;
            } else {
                ischeckBox_asg = false;
            }
        }
    }


    @OnClick(R.id.Sure_bt)
    void loginAc() {
        phone = et_phone.getText().toString();
        // Only the length is checked here. An 11-character input passes without the
        // UtilTool.isTelPhoneNumber check that ForgetPassword applies.
        if (phone.length() != 11) {
            showToast(getString(R.string.phone_tips));
            return;
        }
        password = et_password.getText().toString();
        if (password.length() == 0) {
            showToast(getString(R.string.password_tips));
            return;
        }
        if (!ischeckBox_asg) {
            showToast(getString(R.string.please_agreement_policy));
            return;
        }
        // The indicator shown here is dismissed in every branch of loginNewPlatform or, on
        // success, in loginInfo.
        showLoading();
        loginNewPlatform();
    }

    void loginNewPlatform() {
        HttpTool httpTool = new HttpTool();
        httpTool.postUserLogin(phone, password, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                LogUtils.file(Log.INFO, "devlog", "HttpTool().postUserLogin: phone:" + phone);
                try {
                    JSONObject inf = new JSONObject(msg);
                    if (inf.getInt("code") == 200) {
                        String result = inf.getString("data");
                        JSONObject inf2 = new JSONObject(result);
                        String result2 = inf2.getString("user");
                        JSONObject inf3 = new JSONObject(result2);
                        token = inf3.getString("token");
                        nickName = inf3.getString("nickName");
                        // The phone field is overwritten with the server's value, which loginTuya
                        // uses as the uid and loginInfo saves.
                        phone = inf3.getString("phone");
                        userId = inf3.getString("userId");
                        advertStatus = inf3.getInt("advertStatus");
                        wxId = inf3.getString("wxId");
                        // The raw user JSON text is searched for the key name before getString is
                        // called. A record without it skips Tuya and goes straight to loginPush
                        // and loginInfo.
                        if (result2.contains("tyPass")) {
                            tyPassword = inf3.getString("tyPass");
                            if (!TextUtils.isEmpty(tyPassword)) {
                                loginTuya();
                            } else {
                                loginPush();
                                loginInfo();
                            }
                        } else {
                            loginPush();
                            loginInfo();
                        }
                    } else {
                        LogUtils.file(Log.INFO, "devlog", "HttpTool().postUserLogin: code error");
                        dismissLoading();
                        showToast(inf.getString("message"));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                    LogUtils.file(Log.INFO, "devlog", "HttpTool().postUserLogin: exception: " + e.toString());
                    dismissLoading();
                    showToast("登录失败");
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                LogUtils.file(Log.INFO, "devlog", "HttpTool().postUserLogin onFailure:" + e.toString());
                Log.e("e", e.toString());
                dismissLoading();
                showToast(getString(R.string.network_timeout));
            }
        });
    }

    public void loginTuya() {
        // Logs in or registers with Tuya using country code 86, the phone as uid and tyPassword.
        // Success and error both continue to loginPush and loginInfo, so a Tuya failure does not
        // block app login.
        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid("86", phone, tyPassword, true, new IUidLoginCallback() {
            @Override
            public void onSuccess(User user, long homeId) {
                LogUtils.file(Log.INFO, "devlog", "TuyaHomeSdk loginOrRegisterWithUid: phone:" + phone);
                long_homeId = homeId;
                LogUtils.file(Log.INFO, "devlog", "loginPush: befor");
                loginPush();
                LogUtils.file(Log.INFO, "devlog", "loginPush: after");
                LogUtils.file(Log.INFO, "devlog", "loginInfo: befor");
                loginInfo();
                LogUtils.file(Log.INFO, "devlog", "loginInfo: after");
                Log.e("msg", String.valueOf(homeId));
            }

            @Override
            public void onError(String code, String error) {
                Log.e("msg", code + "  error:" + error);
                LogUtils.file(Log.INFO, "devlog", "TuyaHomeSdk loginOrRegisterWithUid onError: code:" + code +
                        " error:" + error);
                loginPush();
                loginInfo();
            }
        });
    }

    //  推送信息绑定
    void loginPush() {

    }

    void loginInfo() {
        showToast(getString(R.string.login_successful));
        // The session is saved before this activity finishes, so MainActivity can read token, ids
        // and HomeId from preferences.
        SharedPreferencesUtil.setPrefString("token", token);
        SharedPreferencesUtil.setSettingLong("HomeId", long_homeId);
        SharedPreferencesUtil.setPrefString("phone", phone);
        SharedPreferencesUtil.setPrefString("userId", userId);
        SharedPreferencesUtil.setPrefString("nickName", nickName);
        SharedPreferencesUtil.setPrefString("wxId", wxId);
        SharedPreferencesUtil.setPrefInt("advertStatus", advertStatus);
        // Each login writes isBindingPush as false.
        SharedPreferencesUtil.setPrefBoolean("isBindingPush", false);//登录时重置推送绑定状态
        dismissLoading();
        LogUtils.file(Log.INFO, "devlog", "login success!!!!");
        // finish() only marks this activity for closing; MainActivity is still started below.
        finish();
        Intent intent2 = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent2);
    }

    @OnClick(R.id.to_register)
    public void registerUser() {
        Intent intent = new Intent(LoginActivity.this, ForgetPassword.class);
        // codeState 1 sends ForgetPassword down the registration path, which checks the number is
        // unregistered first.
        intent.putExtra("codeState", 1);
        startActivity(intent);
    }

    /////微信登录
    @OnClick(R.id.iv_login_wechat)
    public void login_wechat() {
        if (!ischeckBox_asg) {
            showToast(getString(R.string.please_agreement_policy));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // Asks WeChat for authorization with the snsapi_userinfo scope and sends the request
        // through BaseApplication.api; the state is the fixed string "123".
        req.scope = "snsapi_userinfo";
        req.state = "123";
        BaseApplication.api.sendReq(req);    //微信登录
    }

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 3 is handled, posted once per review-status response, whether the
            // request succeeds, fails to parse or fails on the network.
            if (msg.what == 3) {
                if (isExamine == 1) {
                    login_title.setVisibility(View.GONE);
                    iv_login_wechat.setVisibility(View.GONE);
                } else {
                    login_title.setVisibility(View.VISIBLE);
                    iv_login_wechat.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    void getExamineVersion() {
        String appVersion = UtilTool.getAppVersionName(this);
        Log.e(TAG, " appVersion:" + appVersion);
        HttpTool httpTool = new HttpTool();
        httpTool.getExamineVersion(appVersion, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e(TAG, msg);
                try {
                    JSONObject inf = new JSONObject(msg);
                    if (inf.getInt("code") == 200) {
                        JSONObject jsonObject = inf.getJSONObject("data");
                        // Left unchanged when the code is not 200 or parsing throws, so the entry
                        // then stays visible.
                        isExamine = jsonObject.getInt("isExamine");//应用是否审核中
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                } finally {
                    // In finally so the visibility update still runs after a parse exception.
                    mHandler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                mHandler.sendEmptyMessage(3);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sends the task to the background only when this activity is the task's root, then
            // counts the press. super.onKeyDown is never called, and false is returned for every
            // key.
            moveTaskToBack(false);
            exitBy2Click();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        // Reached after the second back press finishes the activity, ending the whole process
        // instead of just this screen.
        if (isExit) {
            System.exit(0);
        }
    }


    private void exitBy2Click() {
        // The first press sets isExit and schedules a Timer that clears it after 2000 ms on the
        // timer's thread. For example, presses at 0 s and 1.5 s finish the activity, while a
        // second press at 2.5 s counts as a new first press.
        if (!isExit) {
            isExit = true;
            showToast("再按一次退出程序");
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            isExit = true;
            finish();
        }
    }

}
