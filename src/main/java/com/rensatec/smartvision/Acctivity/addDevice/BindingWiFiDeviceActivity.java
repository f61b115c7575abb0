/*
 * Runs the binding step of adding a device. When intDeviceType is 1 it posts the bind request
 * straight to the server with an empty SDK device id. Otherwise it first runs the Tuya EZ-mode
 * Wi-Fi activator with the ssid, password and token from the intent, then posts the bind with the
 * device id the SDK reports. Both outcomes reach mHandler as message 1 or 0, which swaps the
 * loading animation for a result text and button. EventBus tags 2 and 4 close the screen; the
 * activity registers in onCreate and unregisters, stopping any activator, in onDestroy.
 */
package com.rensatec.smartvision.Acctivity.addDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.Acctivity.UpdateNicknameAcctivity;
import com.rensatec.smartvision.Model.MessageEvent;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;

import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BindingWiFiDeviceActivity extends BaseActivity {
    /**
     * App-side device id from the intent; it is sent with every bind request, on both paths.
     */
    private String deviceId;
    /**
     * Result text shown by bindSuccess or bindFailure. Callbacks set it before posting to
     * mHandler; if it is still empty, each view method falls back to its own default string.
     */
    private String msg;
    /**
     * uuid, defaultName, iccid and wanip are filled only from a code-200 bind response and stay
     * null otherwise.
     */
    private String uuid;
    private String defaultName;
    private String iccid;
    private String wanip;
    /**
     * A value of 1 selects the server-only bind. Any other value, including the default 0 when the
     * extra is missing, runs Wi-Fi activation first.
     */
    private int intDeviceType;
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.complete_button)
    public Button complete_button;
    @BindView(R.id.glide_git_iv)
    public ImageView glide_git_iv;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_title_su)
    public TextView tv_title_su;

    private String cardOrg;
    private String ssid;
    private String password;
    private String tokenStr;
    private String tyDeviceId;
    private Context context;
    /**
     * Stays null unless Configure_WiFi ran, so onDestroy checks it before stopping.
     */
    ITuyaActivator mTuyaActivator=null;
    /**
     * Set true only when the server answers code 200. It decides both the handler message and what
     * the complete button does.
     */
    private boolean isBindDevice=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindingdevice);
        ButterKnife.bind(this);
        context=BindingWiFiDeviceActivity.this;
        title.setText(getString(R.string.binding_device));
        deviceId=getIntent().getStringExtra("deviceId");
        intDeviceType=getIntent().getIntExtra("intDeviceType", 0);
        ssid=getIntent().getStringExtra("ssid");
        password=getIntent().getStringExtra("password");
        tokenStr=getIntent().getStringExtra("tokenStr");
        // The loading animation stays visible until bindSuccess or bindFailure hides it.
        Glide.with(BindingWiFiDeviceActivity.this).load(R.mipmap.eff_loading_01).into(glide_git_iv);
        // Pairs with the unregister in onDestroy, so Event can close this screen while a bind is
        // in progress.
        EventBus.getDefault().register(BindingWiFiDeviceActivity.this);
        if (intDeviceType==1){
            newBindDeviceUrl("");
        } else {
            Configure_WiFi();
        }
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    @OnClick(R.id.complete_button)
    void complete() {
        // After success, this screen closes and the nickname screen opens with nicknameState 5 and
        // the uuid and default name from the bind response.
        if (isBindDevice){
            finish();
            Intent intent=new Intent(BindingWiFiDeviceActivity.this,UpdateNicknameAcctivity.class);
            intent.putExtra("nicknameState",5);
            intent.putExtra("intDeviceType",intDeviceType);
            intent.putExtra("uid",uuid);
            intent.putExtra("nickname_value",defaultName);
            startActivity(intent);
        } else {
            // After failure, the loading layout comes back and the same path chosen in onCreate
            // runs again, so the button works as a retry.
            tv_title.setVisibility(View.VISIBLE);
            complete_button.setVisibility(View.GONE);
            glide_git_iv.setVisibility(View.VISIBLE);
            tv_title_su.setVisibility(View.GONE);
            if (intDeviceType==1){
                newBindDeviceUrl("");
            } else {
                Configure_WiFi();
            }
        }

    }

    void bindSuccess(){
        // On a server success, newBindDeviceUrl has already set msg to binding_succeeded, so this
        // fallback applies only when msg is empty.
        if (TextUtils.isEmpty(msg)){
            msg=getString(R.string.ty_bind_email_success);
        }
        tv_title.setVisibility(View.GONE);
        complete_button.setVisibility(View.VISIBLE);
        glide_git_iv.setVisibility(View.GONE);
        tv_title_su.setVisibility(View.VISIBLE);
        tv_title_su.setText(msg);
        complete_button.setText(getString(R.string.action_done));
    }

    void bindFailure(){
        if (TextUtils.isEmpty(msg)){
            msg=getString(R.string.binding_failed);
        }
        tv_title.setVisibility(View.GONE);
        complete_button.setVisibility(View.VISIBLE);
        tv_title_su.setVisibility(View.VISIBLE);
        glide_git_iv.setVisibility(View.GONE);
        tv_title_su.setText(msg);
        // The button label becomes the failure text; tapping it retries through complete because
        // isBindDevice is still false.
        complete_button.setText(getString(R.string.binding_failed));
    }

    void Configure_WiFi(){
        // EZ-mode activation. An SDK error goes to the fail view, and an activated device's id is
        // passed on to the server bind; onStep is only logged.
        ActivatorBuilder builder = new ActivatorBuilder()
                .setSsid(ssid)
                .setContext(context)
                .setPassword(password)
                .setActivatorModel(ActivatorModelEnum.TY_EZ)
                .setTimeOut(100)
                .setToken(tokenStr)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        setupBindFailView(errorMsg);
                    }
                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        Log.e("msg","Activate success");
                        tyDeviceId=devResp.getDevId();
                        BindDevice(devResp.getDevId());
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        Log.e("msg",step+" --> "+data);
                    }
                });
        // newMultiActivator creates the activator and start begins activation; the instance is
        // kept so onDestroy can stop and release it.
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newMultiActivator(builder);
        mTuyaActivator.start();
    }

    void BindDevice(final String tyDeviceId){
        newBindDeviceUrl(tyDeviceId);
    }

    /**
     * Records the SDK error text and posts 0, so the view change runs in mHandler on the main
     * looper rather than inside the listener.
     */
    void setupBindFailView(String errorMsg){
        msg=errorMsg;
        mHandler.sendEmptyMessage(0);
    }

    void newBindDeviceUrl(final String tyDeviceId){
        // Posts deviceId together with tyDeviceId, which is an empty string on the type-1 path.
        // The response must be JSON with an integer code field.
        new HttpTool().postNewBindDeviceUrl(deviceId, tyDeviceId,new BaseCallback(){
            @Override
            public void onSuccess(String data) {
                Log.e("response", data);
                try {
                    JSONObject json = new JSONObject(data);
                    if (json.getInt("code")==200) {
                        isBindDevice=true;
                        msg=getString(R.string.binding_succeeded);
                        // The data field holds a JSON string that is parsed a second time;
                        // getString on it throws if any of the five keys is missing, and the catch
                        // below absorbs that.
                        String data_json = json.getString("data");
                        JSONObject dataJson = new JSONObject(data_json);
                        uuid=dataJson.getString("uuid");
                        defaultName=dataJson.getString("defaultName");
                        iccid=dataJson.getString("iccid");
                        wanip=dataJson.getString("wanip");
                        cardOrg=dataJson.getString("cardOrg");
                        showToast(getString(R.string.ty_bind_email_success));
                    } else {
                        msg=json.getString("message");
                        mHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    // Every path through onSuccess ends here, posting 1 when isBindDevice was set
                    // and 0 otherwise.
                    mHandler.sendEmptyMessage(isBindDevice ? 1 : 0);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                msg=getString(R.string.binding_failed);
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    void setSendMsgCall_Josn(String type,String wanip) {
        if (!wanip.startsWith("http")){
            wanip="http://"+wanip;
        }
        JSONObject params = new JSONObject();
        JSONObject sendmsg = new JSONObject();
        try {
            sendmsg.put(type,"");
            params.put("method","set");
            params.put("type",type);
            params.put("data",sendmsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json_msg=params.toString();
        Log.e("msg",json_msg);
        new HttpTool().setSendMsgCall_Josn(wanip,uuid,json_msg,new BaseCallback(){
            @Override
            public void onSuccess(String data) {
                Log.e("msg",data);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    /**
     * Sends the iccid and uuid from the bind response; the reply is only logged, so its outcome
     * never changes the screen.
     */
    void postBindCard(){
        new HttpTool().postBindCard(iccid,uuid,new BaseCallback(){
            @Override
            public void onSuccess(String data) {
                Log.e("msg",data);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTuyaActivator!=null){
            mTuyaActivator.stop();
            mTuyaActivator.onDestroy();
        }
        EventBus.getDefault().unregister(BindingWiFiDeviceActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent){
        // Tags 2 and 4 both close this screen; other tags are ignored.
        if (messageEvent.getTag()==2){
            finish();
        }else if (messageEvent.getTag()==4){
            finish();
        }
    }

    // what == 1: binding succeeded, anything else: binding failed
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For type 1 only, a success also sends follow-up requests. The card bind runs when
            // cardOrg equals "14", and the dev_bind command runs when a wanip came back. The
            // success view is then shown without waiting for their results.
            if (msg.what==1){
                if (intDeviceType==1){
                    if (!TextUtils.isEmpty(cardOrg)&&"14".equals(cardOrg)){
                        postBindCard();
                    }
                    if (!TextUtils.isEmpty(wanip)){
                        setSendMsgCall_Josn("dev_bind",wanip);
                    }
                }
                bindSuccess();
            }else {
                bindFailure();
            }
        }
    };
}
