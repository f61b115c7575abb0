/*
 * Shares a device with another account, found by phone number, at a chosen permission level. The
 * user picks control (purview 1) or view-only (purview 2), types a number and taps done. The
 * server is first asked whether the number is registered. Only then does a Handler message start
 * addDeviceShare, which posts the share to the app server. On code 200 the screen either closes at
 * once when isDeviceType is set, or also shares devId through the Tuya home SDK. In that second
 * case it closes one second after the SDK reports success.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

public class DeviceAddSharedActivity extends BaseActivity {

    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.iv_control)
    public ImageView iv_control;
    @BindView(R.id.iv_lookover)
    public ImageView iv_lookover;
    @BindView(R.id.nickname)
    public TextView nickname;
    @BindView(R.id.btn_preservation)
    public TextView btn_preservation;
    /**
     * uid and devId come from the launching intent. uid is sent to the app server, and devId goes
     * only to the Tuya share.
     */
    private String uid ;
    private String str_nickname;
    private String devId;
    /**
     * 0 means no permission chosen yet, and preservation refuses to continue while it stays 0.
     */
    private int purview= 0;
    /**
     * Taken from the intent with default false. When true, the app-server share alone completes
     * the flow and the Tuya share is skipped.
     */
    public Boolean isDeviceType =false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deviceaddshared);
        ButterKnife.bind(this);
        title.setText(getString(R.string.new_share));
        nickname.setHint(getString(R.string.please_added_phone));
        // The typed text is later sent unchanged as the target account's phone number.
        nickname.setInputType(InputType.TYPE_CLASS_NUMBER);
        btn_preservation.setText(getString(R.string.action_done));
        btn_preservation.setVisibility(View.VISIBLE);
        devId = getIntent().getStringExtra("intent_devId");
        uid = getIntent().getStringExtra("uid");
        isDeviceType=getIntent().getBooleanExtra("isDeviceType",false);
    }

    @OnClick(R.id.backview)
    void back(){
        finish();
    }

    @OnClick(R.id.rl_control)
    void control(){
        purview = 1;
        iv_control.setVisibility(View.VISIBLE);
        iv_lookover.setVisibility(View.GONE);
    }
    @OnClick(R.id.rl_lookover)
    void lookover(){
        purview =2;
        iv_control.setVisibility(View.GONE);
        iv_lookover.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_preservation)
    void preservation(){
        str_nickname = nickname.getText().toString();
        if (str_nickname.length() == 0){
            showToast(getString(R.string.please_added_phone));
            return;
        }
        if (purview == 0){
            showToast("请选择共享权限");
            return;
        }
        // No share is made here; it starts only from the registration check's callback, through
        // mHandler.
        getPhoneRegisterStatus(str_nickname);
    }
    void addDeviceShare(){
        // The loading indicator is dismissed at the start of onSuccess, so it is already gone
        // before the response code is examined.
        showLoading();
        new HttpTool().postDeviceShare(uid, str_nickname, purview, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg",response);
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // 200 continues the share. 403 logs the user out and shows the remote-login
                    // message. Any other code shows the server's "message" field.
                    if (jsonObject.getInt("code")==200){
                        if (isDeviceType){
                            showToast(getString(R.string.share_added_successfully));
                            finish();
                        }else {
                            shareDevice();
                        }
                    }else if (jsonObject.getInt("code")==403){
                        UtilTool.logout(DeviceAddSharedActivity.this);
                        showToast(getString(R.string.remote_login));
                    }else{
                        showToast(jsonObject.getString("message"));
                    }
                    dismissLoading();
                }catch (Exception e){
                    Log.d("secret",e.toString());
                    showToast(getString(R.string.failed_add_share));
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                dismissLoading();
                showToast(getString(R.string.failed_add_share));
            }
        });
    }

    /**
     * Built without a Looper argument, this Handler posts to the thread that creates the activity.
     * addDeviceShare therefore runs there whatever thread delivered the HTTP callback, and the
     * message contents are ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            addDeviceShare();
        }
    };
    void getPhoneRegisterStatus(String phone){
        new HttpTool().getPhoneInfo(phone, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("response",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Reads data, then phoneInfo, then isRegister, parsing each nested value as
                    // its own JSON object. A missing key throws into the catch below.
                    if (jsonObject.getInt("code")==200){
                        String str_response = jsonObject.getString("data");
                        JSONObject temp = new JSONObject(str_response);
                        String str_phoneInfo = temp.getString("phoneInfo");
                        JSONObject temp1 = new JSONObject(str_phoneInfo);
                        int isRegister = temp1.getInt("isRegister");
                        // Only isRegister equal to 1 proceeds; any other value reports that the
                        // account does not exist.
                        if (isRegister == 1) {
                            mHandler.sendEmptyMessage(0);
                        } else {
                            showToast("账号不存在，请在对方注册后再尝试添加");
                        }
                    }else{
                        // Error text here is read from "msg", while addDeviceShare reads
                        // "message".
                        showToast(jsonObject.getString("msg"));
                    }
                    dismissLoading();
                }catch (Exception e){
                    Log.d("secret",e.toString());
                    dismissLoading();
                    showToast(getString(R.string.failed_add_share));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // Every IOException is reported as a network timeout.
                showToast(getString(R.string.network_timeout));
            }
        });
    }

    /**
     * Shares only this one device, wrapped in a single-element list, with the account typed in
     * nickname.
     */
    void shareDevice(){
        ArrayList<String> users = new ArrayList<>();
        users.add(devId);
        // When the home id is not positive the SDK call is skipped entirely. No toast is shown and
        // the screen stays open.
        if (UtilTool.getHomeId()>0)
        TuyaHomeSdk.getDeviceShareInstance().addShareWithHomeId(UtilTool.getHomeId(), "86", str_nickname, users, new ITuyaResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean result) {
                success();
            }
            @Override
            public void onError(String errorCode, String errorMsg) {
                showToast(getString(R.string.failed_add_share));
                Log.e("msg", errorMsg);
            }
        });
    }
    void success(){
        // The Handler takes the Looper of the thread calling success(), so that thread must have
        // one. The one-second delay keeps the screen open before the success toast and finish.
        new Handler(). postDelayed(new Runnable(){
            public void run() {
                dismissLoading();
                showToast(getString(R.string.share_added_successfully));
                finish();
            }
        }, 1000);//1000为1秒钟
    }
}
