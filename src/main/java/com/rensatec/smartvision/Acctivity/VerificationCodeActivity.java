/*
 * Collects the six-digit code sent by SMS to the phone number passed in the intent, and checks it
 * with the server before opening NewPasswordActivity. onCreate reads codeState and str_phone,
 * starts the 60-second resend countdown run by the handler, registers with EventBus so that any
 * MessageEvent closes the screen, and dims the confirm button until six digits are typed.
 * codeState picks the endpoint pair: 2 uses the user send/check calls, and any other value uses
 * the register calls. Both the resend and confirm taps make HTTP calls that treat a JSON "code" of
 * 200 as success and otherwise toast the server's "message".
 */
package com.rensatec.smartvision.Acctivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tuo.customview.VerificationCodeView;
import com.rensatec.smartvision.Model.MessageEvent;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class VerificationCodeActivity extends BaseActivity {

    @BindView(R.id.et_code)
    public VerificationCodeView et_code;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.restartSendCode)
    public TextView restartSendCode;
    @BindView(R.id.newPassword_button)
    public Button newPassword_button;
    private String str_phone;
    /**
     * Defaults to 1 when the extra is absent; 2 selects the user endpoints, anything else the
     * register ones, and the value is forwarded unchanged to NewPasswordActivity.
     */
    private int codeState;
    /**
     * Seconds left before the resend link is enabled again; the handler lowers it by one per tick
     * and resets it to 60 when it reaches 0.
     */
    private int time = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verificationcode);
        ButterKnife.bind(this);
        title.setText(getString(R.string.ty_input_validate_code));
        codeState = getIntent().getIntExtra("codeState", 1);
        str_phone = getIntent().getStringExtra("str_phone");
        tv_phone.setText(getString(R.string.verification_code) + str_phone);
        // Starting the countdown here keeps the resend link disabled for the first 60 seconds
        // after the screen opens.
        handler.sendEmptyMessage(0);
        //注册eventbus
        EventBus.getDefault().register(this);
        // The dimmed alpha is only a visual cue and the button stays clickable, so newPassword has
        // its own length check.
        newPassword_button.setAlpha((float) 0.4);
        // Both callbacks recompute the alpha from the current input length, so typing the sixth
        // digit lights the button and deleting any digit dims it again.
        et_code.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                if (et_code.getInputContent().length() == 6) {
                    newPassword_button.setAlpha(1);
                } else {
                    newPassword_button.setAlpha((float) 0.4);
                }

            }

            @Override
            public void deleteContent() {
                if (et_code.getInputContent().length() == 6) {
                    newPassword_button.setAlpha(1);
                } else {
                    newPassword_button.setAlpha((float) 0.4);
                }

            }
        });
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    @OnClick(R.id.restartSendCode)
    void restartSendCode() {
        // codeState 2 resends through the user endpoint; every other value uses the register
        // endpoint, matching the split in newPassword.
        if (codeState == 2) {
            UserSendCode();
        } else {
            SendCode();
        }

    }

    /**
     * Shows the loading dialog, restarts the countdown and asks getSendCode for a new code with
     * the stored token; a 200 reply toasts success, any other code toasts the server message, and
     * a reply that cannot be parsed only closes the loading dialog.
     */
    void SendCode() {
        showLoading();
        // Restarting the countdown as the request goes out disables the resend link while the new
        // code is on its way.
        handler.sendEmptyMessage(0);
        new HttpTool().getSendCode(str_phone, UtilTool.getToken(), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws a JSONException when "code" is missing or not numeric, which
                    // lands in the catch below.
                    if (jsonObject.getInt("code") == 200) {
                        showToast(getString(R.string.verification_code_successfully));
                    } else {
                        showToast(jsonObject.getString("message"));
                    }
                    dismissLoading();
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                    dismissLoading();
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                Log.e("e", String.valueOf(e.getMessage()));
                dismissLoading();
                showToast(getString(R.string.network_timeout));
            }
        });
    }

    /**
     * Same flow as SendCode, but it calls getUserSendCode and is used only when codeState is 2.
     */
    void UserSendCode() {

        showLoading();
        handler.sendEmptyMessage(0);
        new HttpTool().getUserSendCode(str_phone, UtilTool.getToken(), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        showToast(getString(R.string.verification_code_successfully));
                    } else {
                        showToast(jsonObject.getString("message"));
                    }
                    dismissLoading();
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                    dismissLoading();
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                Log.e("e", String.valueOf(e.getMessage()));
                dismissLoading();
                showToast(getString(R.string.network_timeout));
            }
        });
    }

    @OnClick(R.id.newPassword_button)
    void newPassword() {
        String str_code = et_code.getInputContent();
        // A code shorter than six digits is dropped here without any message, because the dimmed
        // button can still be tapped.
        if (str_code.length() != 6) {
            return;
        }
        if (codeState == 2) {
            UserCheck(str_code);
        } else {
            RegisterCheck(str_code);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending countdown messages stops the handler from updating restartSendCode
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        //注销eventbus
        EventBus.getDefault().unregister(this);//解绑
    }

    //eventbus具体实现方法，通过此方法关闭页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Any MessageEvent closes this screen, whatever it carries.
        finish();

    }

    /**
     * Posts the code and phone to the register check; on 200 it opens NewPasswordActivity with
     * codeState, the code and the phone, and otherwise it toasts the server message and closes the
     * loading dialog.
     */
    void RegisterCheck(String str_code) {
        showLoading();
        new HttpTool().postRegisterCheck(str_code, str_phone, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        // This screen is not finished here, so it stays on the back stack until
                        // the back button or a MessageEvent closes it.
                        Intent intent = new Intent(VerificationCodeActivity.this, NewPasswordActivity.class);
                        intent.putExtra("codeState", codeState);
                        intent.putExtra("str_code", str_code);
                        intent.putExtra("str_phone", str_phone);
                        startActivity(intent);
                    } else {
                        showToast(jsonObject.getString("message"));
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
                Log.e("e", String.valueOf(e.getMessage()));
                dismissLoading();
                showToast(getString(R.string.network_timeout));
            }
        });
    }

    /**
     * Same flow as RegisterCheck but posts to postUserCheck, and the intent it builds omits
     * str_code, so NewPasswordActivity gets only codeState and the phone.
     */
    void UserCheck(String str_code) {
        showLoading();
        new HttpTool().postUserCheck(str_code, str_phone, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        Intent intent = new Intent(VerificationCodeActivity.this, NewPasswordActivity.class);
                        intent.putExtra("codeState", codeState);
                        intent.putExtra("str_phone", str_phone);
                        startActivity(intent);
                    } else {
                        showToast(jsonObject.getString("message"));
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
                Log.e("e", String.valueOf(e.getMessage()));
                dismissLoading();
                showToast(getString(R.string.network_timeout));
            }
        });
    }

    // Countdown before the code can be requested again
    private Handler handler = new Handler() {
        // Each message with what 0 shows the remaining seconds, then either schedules the next
        // tick one second later or, at zero, restores the link. Trace with time 1: the label reads
        // "1s", the next tick is queued and time becomes 0; that tick writes "0s", which is
        // replaced at once by the retrieve label, and the link is made clickable with time back at
        // 60.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                restartSendCode.setText(time + "s" + getString(R.string.retrieve_after));
                if (time != 0) {
                    restartSendCode.setTextColor(getResources().getColor(R.color.colorButtonGrayText));
                    restartSendCode.setClickable(false);
                    sendEmptyMessageDelayed(0, 1000);
                    // The decrement comes after scheduling, so the value shown on each tick is the
                    // one from before it was lowered.
                    time--;
                } else {
                    restartSendCode.setTextColor(getResources().getColor(R.color.color_theme));
                    restartSendCode.setText(getString(R.string.retrieve_verification_code));
                    restartSendCode.setClickable(true);
                    time = 60;
                }
            }
        }
    };
}
