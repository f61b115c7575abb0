/*
 * Lets the user set a password for registration or reset it, depending on the codeState extra.
 * onCreate reads codeState (default 1) and the phone number. States 1 and 3 show the agreement row
 * and login link, and state 3 also loads stored profile values from the wxUserInfo preferences for
 * the registration request. ok_button checks the two entries, then calls ResetPassword for state 2
 * or Register otherwise, with Register requiring the agreement box to be checked. After a
 * successful request the screen closes and a MessageEvent is posted on the default EventBus.
 */
package com.rensatec.smartvision.Acctivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.rensatec.smartvision.Model.MessageEvent;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;

import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NewPasswordActivity extends BaseActivity {

    @BindView(R.id.checkBox_ly)
    public RelativeLayout checkBox_ly;

    private Context mContext;
    @BindView(R.id.titleview)
    public TextView title;
    private String str_phone;

    /**
     * Only 2 takes the reset path; every other value goes through the agreement check and
     * Register.
     */
    private int codeState;

    @BindView(R.id.password_one)
    public EditText password_one;
    @BindView(R.id.password_two)
    public EditText password_two;
    @BindView(R.id.user_login)
    public TextView user_login;

    private String password;
    private String password2;
    /**
     * Mirrors the agreement checkbox; Register is reached only while it is true.
     */
    private boolean ischeckBox_asg = false;
    /**
     * These are sent to Register as empty strings unless codeState 3 loads them from preferences.
     */
    private String nickname = "", openid = "", city = "", sex = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newpassword);
        ButterKnife.bind(this);

        title.setText(getString(R.string.set_new_password));
        mContext = this;
        codeState = getIntent().getIntExtra("codeState", 1);

        if (codeState == 1||codeState == 3) {
            checkBox_ly.setVisibility(View.VISIBLE);
            user_login.setVisibility(View.VISIBLE);
        }

        str_phone = getIntent().getStringExtra("str_phone");


        if (codeState == 3) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("wxUserInfo", MODE_PRIVATE);
            nickname = sharedPreferences.getString("nickname", "").toString();
            openid = sharedPreferences.getString("openid", "").toString();
            city = sharedPreferences.getString("city", "").toString();
            sex = sharedPreferences.getString("sex", "").toString();

        }
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    /**
     * The login link just closes this screen, returning to the screen that started it.
     */
    @OnClick(R.id.user_login)
    void user_login() {
        finish();
    }

    @OnClick(R.id.user_agreement)
    public void agreement(){
        // Opens the agreement page in WebViewActivity, passing its title and address as extras.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("web_title","\u7528\u6237\u534f\u8bae");
        intent.putExtra("web_url","https://www.app-maker.example/agreement.html");
        startActivity(intent);
    }

    @OnClick(R.id.ys_privacy)
    public void ys_agreement(){
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("web_title","\u9690\u79c1\u653f\u7b56");
        intent.putExtra("web_url","https://www.app-maker.example/privacy.html");
        startActivity(intent);
    }


    /**
     * The switch reacts only to checkBox_Register, the one id this handler is bound to.
     */
    @OnCheckedChanged(R.id.checkBox_Register)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.i("INFO", "onCheckedChanged :" + isChecked);
        switch (buttonView.getId()) {
            case R.id.checkBox_Register:            //记录是否同意协议
                if (isChecked) {//选中
                    ischeckBox_asg = true;
                } else {//否则
                    ischeckBox_asg = false;
                }
                break;
        }
    }

    @OnClick(R.id.ok_button)
    void ok_button() {
        password = password_one.getText().toString();
        password2 = password_two.getText().toString();

        if (password.length() < 0) {
            showToast(getString(R.string.password_tips));
            return;
        }
        // An empty first entry stops here; an empty second entry with a non-empty first then fails
        // the equality check below.
        if (password.length() == 0) {
            showToast(getString(R.string.enter_password));
            return;
        }
        if (!password2.equals(password)) {
            showToast(getString(R.string.two_passwords_inconsistent));
            return;
        }

        // Reset skips the agreement check; the agreement row is shown only for codeState 1 and 3.
        if(codeState == 2){
            ResetPassword();
        }else{
            if(ischeckBox_asg==false){
                showToast(getString(R.string.please_agreement_policy));
                return;
            }else {
                Register();
            }

        }
    }

    void ResetPassword() {
        // The loading dialog is dismissed on each outcome: success, server error, parse failure
        // and network failure.
        showLoading();
        new HttpTool().postResetPassword(password, password2, str_phone, new BaseCallback() {
            @Override
            public void onSuccess(final String response) {
                Log.e("msg", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // On code 200 the screen finishes and a MessageEvent of type 2 with an empty
                    // remark is posted to subscribers; any other code shows the server's message.
                    if (object.getInt("code") == 200) {
                        dismissLoading();
                        showToast(getString(R.string.password_reset_succeeded));

                        finish();
                        MessageEvent event3 = new MessageEvent(2, "");
                        event3.setRemark("");
                        EventBus.getDefault().post(event3);
                    } else {
                        showToast(object.getString("message"));
                        dismissLoading();
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // String.valueOf turns a null exception message into the text null before it is
                // logged.
                Log.e("e",String.valueOf(e.getMessage()));
                dismissLoading();
                showToast(getString(R.string.network_timeout));
            }
        });
    }

    void Register() {
        showLoading();
        // Sends both password entries, the phone number and the four profile values, which stay
        // empty strings unless codeState was 3.
        new HttpTool().postRegister(password, password2, str_phone, openid, nickname, city, sex, new BaseCallback() {
            @Override
            public void onSuccess(final String response) {
                Log.e("msg", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Success is handled the same way as in ResetPassword, differing only in the
                    // toast text.
                    if (object.getInt("code") == 200) {
                        dismissLoading();
                        showToast(getString(R.string.login_was_successful));
                        finish();
                        MessageEvent event3 = new MessageEvent(2, "");
                        event3.setRemark("");
                        EventBus.getDefault().post(event3);
                    } else {
                        showToast(object.getString("message"));
                        dismissLoading();
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                Log.e("e",String.valueOf(e.getMessage()));
                dismissLoading();
                showToast(getString(R.string.network_timeout));
            }
        });
    }
}
