/*
 * Screen that requests a verification code for the stored phone number and checks that the entered
 * code is long enough. Clicking the code button starts a 60-second countdown on a Handler. In
 * parallel it sends the code request through HttpTool with the stored phone and token, and shows
 * the server's result as a toast. The Handler re-posts itself every second and reads and
 * decrements the shared time field. onDestroy clears the Handler's queue so the chain stops with
 * the activity.
 */
package com.rensatec.smartvision.Acctivity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONObject;

public class PasswordCodeActivity extends BaseActivity {
    @BindView(R.id.titleview)
    public TextView title;
    private Context mContext;

    @BindView(R.id.btn_preservation)
    public TextView btn_preservation;
    @BindView(R.id.password_phone)
    public TextView password_phone;
    @BindView(R.id.btn_obtainCode)
    public Button btn_obtainCode;

    @BindView(R.id.editCode)
    public EditText editCode;
    private String str_editCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passwordcode);
        ButterKnife.bind(this);

        title.setText(getString(R.string.system_settings));
        mContext = this;

        btn_preservation.setVisibility(View.VISIBLE);
        btn_preservation.setText(getString(R.string.config_reset_go_next));

        password_phone.setText(UtilTool.getPhone());
    }

    @Override
    protected void onDestroy() {
        // Removes the pending delayed countdown message. Without this, the Handler would keep
        // posting to a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick(R.id.backview)
    void back() {

        finish();
    }

    @OnClick(R.id.btn_preservation)
    void preservation() {

        // Codes shorter than four characters are rejected. For example, "123" shows the prompt and
        // returns.
        str_editCode = editCode.getText().toString();
        if (str_editCode.length() < 4) {
            showToast(getString(R.string.pleas_verification_code));
            return;
        }

    }

    @BindColor(R.color.colorButtonNormal)
    int colorButtonNormal;
    @BindColor(R.color.colorButtonGray)
    int colorButtonGray;
    @BindColor(R.color.colorButtonNormalText)
    int colorButtonNormalText;
    @BindColor(R.color.colorButtonGrayText)
    int colorButtonGrayText;

    /**
     * Seconds left in the countdown. The Handler decrements it and resets it to 60 when it reaches
     * zero.
     */
    private int time = 60;
    @OnClick(R.id.btn_obtainCode)
    public void getVerCode() {
        // The countdown starts before the request is sent, so the button is disabled at once and
        // stays disabled for the full period whatever the server replies.
        handler.sendEmptyMessage(0);

        showLoading();
        HttpTool httpTool = new HttpTool();
        httpTool.getSendCode(UtilTool.getPhone(), UtilTool.getToken(), new BaseCallback() {

            @Override
            public void onSuccess(String response) {
                Log.e("response",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 200 counts as success, and any other code shows the server's msg
                    // text. A parse error is logged with no toast. Loading is dismissed on every
                    // path.
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        showToast(getString(R.string.verification_code_successfully));
                    } else {
                        showToast(jsonObject.getString("msg"));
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
                Log.e("e",String.valueOf(e.getMessage()));
                dismissLoading();
                showToast(getString(R.string.network_timeout));
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Trace from 60: each message shows the current value, schedules the next message
                // one second later and decrements time, so the labels run from 60s down to 1s. The
                // message that finds 0 sets "0s", then the else branch restores the normal label
                // and colors, re-enables the button and resets time to 60.
                btn_obtainCode.setText(time + "s");
                if (time != 0) {
                    btn_obtainCode.setBackgroundColor(colorButtonGray);
                    btn_obtainCode.setTextColor(colorButtonGrayText);
                    btn_obtainCode.setClickable(false);
                    handler.sendEmptyMessageDelayed(0, 1000);
                    time--;
                } else {
                    btn_obtainCode.setBackgroundColor(colorButtonNormal);
                    btn_obtainCode.setTextColor(colorButtonNormalText);
                    btn_obtainCode.setText(getString(R.string.login_getcode_button));
                    btn_obtainCode.setClickable(true);
                    time = 60;
                }
            }
        }

    };

}
