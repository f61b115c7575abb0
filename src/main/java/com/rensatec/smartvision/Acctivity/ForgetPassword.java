/*
 * Collects a phone number, asks the server to send it a verification code, then opens
 * VerificationCodeActivity with the number and the mode. The codeState intent extra picks the
 * mode. With 2 (forgotten password) the code is requested straight away through UserSendCode. With
 * any other value (1 by default) PhoneInfo first checks the number, and a code is sent through
 * SendCode only when the server reports the number as not registered. In that path the number is
 * parked in Sphone and an empty message on mHandler triggers SendCode, so the send runs on the
 * looper of the thread that created this activity. A successful send finishes this screen.
 */
package com.rensatec.smartvision.Acctivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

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

public class ForgetPassword extends BaseActivity {

    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.phone)
    public EditText et_phone;
    /**
     * Number handed from PhoneInfo to mHandler. The handler reads this field, not the message, so
     * it must be set before the message is sent.
     */
    private String Sphone;
    /**
     * Mode chosen by the caller: LoginActivity passes 2 for forgotten password and 1 for
     * registration. The value is also forwarded to VerificationCodeActivity.
     */
    private int codeState;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        ButterKnife.bind(this);
        // A missing extra falls back to 1, the registration path with its title.
        codeState = getIntent().getIntExtra("codeState", 1);
       if (codeState == 2){
           title.setText(getString(R.string.ty_login_forget_keyword));
       }else {
           title.setText(getString(R.string.mobile_number_registration));
       }


    }
    @OnClick(R.id.backview)
    void back(){
        finish();
    }
    @OnClick(R.id.VerificationCode_button)
    void VerificationCode(){
        String str_phone = et_phone.getText().toString();
        // The number must have exactly 11 characters and also pass UtilTool.isTelPhoneNumber. For
        // example, a 10-digit entry shows the phone_tips toast and sends no request.
        if(str_phone.length() == 11&&UtilTool.isTelPhoneNumber(str_phone)){
            if (codeState == 2){
                UserSendCode(str_phone);
            }else {
                PhoneInfo(str_phone);
            }
        }else{
            showToast(getString(R.string.phone_tips));
        }
    }
    /**
     * msg.what is ignored: any message sends a code to whatever number was last stored in Sphone.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SendCode(Sphone);
        }
    };

    /**
     * Shows the loading indicator and requests a code for the number with the saved token. A 200
     * code opens the verification screen; any other code shows the server's message. The indicator
     * is dismissed on success, error code, parse exception and network failure alike.
     */
    void SendCode(String str_phone){
        showLoading();
        HttpTool httpTool = new HttpTool();
        httpTool.getSendCode(str_phone,UtilTool.getToken(), new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("msg",msg);
                try{
                    JSONObject inf = new JSONObject(msg);
                    if(inf.getInt("code") == 200){
                        showToast(getString(R.string.verification_code_successfully));
                        // finish() only marks this screen for closing, so the startActivity below
                        // still runs and the verification screen replaces this one.
                        finish();
                        Intent intent = new Intent(ForgetPassword.this, VerificationCodeActivity.class);
                        intent.putExtra("codeState",codeState);
                        intent.putExtra("str_phone",str_phone);
                        startActivity(intent);
                    }else{
                        showToast(inf.getString("message"));
                    }
                    dismissLoading();
                }catch (Exception e ){
                    Log.d("secret",e.toString());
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
    /**
     * Same flow and outcomes as SendCode but through getUserSendCode, reached only when codeState
     * is 2.
     */
    void UserSendCode(String str_phone){
        showLoading();
        HttpTool httpTool = new HttpTool();
        httpTool.getUserSendCode(str_phone,UtilTool.getToken(), new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("response",msg);
                try{
                    JSONObject inf = new JSONObject(msg);
                    if(inf.getInt("code") == 200){
                        showToast(getString(R.string.verification_code_successfully));
                        finish();
                        Intent intent = new Intent(ForgetPassword.this, VerificationCodeActivity.class);
                        intent.putExtra("codeState",codeState);
                        intent.putExtra("str_phone",str_phone);
                        startActivity(intent);
                    }else{
                        showToast(inf.getString("message"));
                    }
                    dismissLoading();
                }catch (Exception e ){
                    Log.d("secret",e.toString());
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

    /**
     * Walks data.phoneInfo.isRegister in the response, each level parsed from a nested JSON
     * string. A value of 1 shows phone_registration and stops. Any other value stores the number
     * and triggers SendCode through mHandler. A non-200 code shows the server's message.
     */
    void PhoneInfo(String str_phone){
        HttpTool httpTool = new HttpTool();
        httpTool.getPhoneInfo(str_phone, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("msg",msg);
                try{
                    JSONObject inf = new JSONObject(msg);
                    if(inf.getInt("code") == 200){
                        String result = inf.getString("data");
                        JSONObject inf2 = new JSONObject(result);
                        String result2 = inf2.getString("phoneInfo");
                        JSONObject inf3 = new JSONObject(result2);
                        if(inf3.getInt("isRegister") == 1){
                            showToast(getString(R.string.phone_registration));
                        }else{
                            // Assigned before sendEmptyMessage, because handleMessage reads
                            // Sphone.
                            Sphone = str_phone;
                            mHandler.sendEmptyMessage(0);

                        }
                    }else{
                        showToast(inf.getString("message"));
                    }
                    dismissLoading();
                }catch (Exception e ){
                    Log.d("secret",e.toString());
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                showToast(getString(R.string.network_timeout));
            }
        });
    }

}
