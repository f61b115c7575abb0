/*
 * Runs the bind-device screen: it binds a camera to the current user, then shows a success or
 * failure result with a button to continue or retry. For device type 1 it calls the backend bind
 * endpoint directly with an empty cloud id. Otherwise it resolves the scanned code to a uuid,
 * exchanges the uuid and home id for a token, and polls once a second for the device id that token
 * yields. It then calls the backend bind endpoint with that id. Every outcome is posted to
 * mHandler as message 1 or 0, and the shared msg field carries the text that bindSuccess or
 * bindFailure displays.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.Acctivity.UpdateNicknameAcctivity;
import com.rensatec.smartvision.Model.MessageEvent;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.NBBusiness;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 绑定设备
 */
public class BindingDeviceActivity extends BaseActivity {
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
    /**
     * Poll counter for NBBusiness_ByToken. It starts at 1 and is reset to 1 on retry, and a value
     * above 180 ends polling with a timeout.
     */
    private int intoverTime = 1;
    /**
     * Set only by bindSuccess and cleared by bindFailure. complete() reads it to choose between
     * opening the nickname screen and retrying.
     */
    private boolean isBindDevice = false;
    /**
     * Cleared in onDestroy and set again in onResume. NBBusiness_ByToken checks it first, so a
     * pending delayed poll does nothing once the screen is destroyed.
     */
    private boolean isBindDeviceTime = true;//绑定设备时间标志
    private boolean isBindingDevice = false;
    private Context mContext;
    private String deviceId, tyDeviceId;//产品id，tycode
    private String uuid;//摄像头id
    private String defaultName;// 摄像头昵称
    /**
     * Backend result code from the latest newBindDeviceUrl response. Its finally block sends
     * success only when this equals 200.
     */
    private int code;
    private String cardOrg, iccid;
    private int intDeviceType = 0;//  1为索尼摄像头，其他扫码绑定
    private String wanip;//摄像头ip
    private ITuyaDevice mDevice;
    /**
     * Text shown in tv_title_su. Callers set it before posting a result, and bindSuccess or
     * bindFailure fill in a default string only when it is still empty.
     */
    private String msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindingdevice);
        ButterKnife.bind(this);
        title.setText(getString(R.string.binding_device));
        mContext = this;
        // deviceId is sent to the backend bind call in both flows, while tyCode is read only for
        // the scan flow.
        deviceId = getIntent().getStringExtra("deviceId");
        intDeviceType = getIntent().getIntExtra("intDeviceType", 0);
        if (intDeviceType != 1) {//非索尼摄像头
            tyDeviceId = getIntent().getStringExtra("tyCode");
            getTyCode(1);
        } else {//索尼摄像头
            newBindDeviceUrl("");
        }
        // Plays the loading animation while the bind runs; the result methods hide it and show the
        // button.
        Glide.with(this).load(R.mipmap.eff_loading_01).into(glide_git_iv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isBindDeviceTime = true;
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    @OnClick(R.id.complete_button)
    void complete() {
        if (isBindDevice) {//绑定成功后  点击完成 跳转到修改昵称
            finish();
            // The extras carry the uuid and defaultName filled in by newBindDeviceUrl, so the
            // nickname screen works on the camera just bound.
            Intent complete_intent = new Intent(BindingDeviceActivity.this, UpdateNicknameAcctivity.class);
            complete_intent.putExtra("nicknameState", 5);
            complete_intent.putExtra("uid", uuid);
            complete_intent.putExtra("nickname_value", defaultName);
            complete_intent.putExtra("intDeviceType", intDeviceType);
            startActivity(complete_intent);
        } else {////重试
            tv_title.setVisibility(View.VISIBLE);
            complete_button.setVisibility(View.GONE);
            glide_git_iv.setVisibility(View.VISIBLE);
            tv_title_su.setVisibility(View.GONE);
            // Resets the poll counter so the retried flow gets a fresh window of about 180 polls.
            intoverTime = 1;
            if (intDeviceType == 1) {//索尼摄像头扫接口
                newBindDeviceUrl("");
            } else {//物联卡扫二维码
                getTyCode(1);
            }

        }
    }

    //绑定完成
    void bindSuccess() {
        if (TextUtils.isEmpty(msg)) {//msg为空
            msg = getString(R.string.ty_bind_email_success);
        }
        tv_title.setVisibility(View.GONE);
        complete_button.setVisibility(View.VISIBLE);
        glide_git_iv.setVisibility(View.GONE);
        tv_title_su.setVisibility(View.VISIBLE);
        tv_title_su.setText(msg);
        complete_button.setText(getString(R.string.action_done));
        isBindDevice = true;
    }

    //绑定失败
    void bindFailure() {
        if (TextUtils.isEmpty(msg)) {//msg为空
            msg = getString(R.string.binding_failed);
        }
        tv_title.setVisibility(View.GONE);
        complete_button.setVisibility(View.VISIBLE);
        tv_title_su.setVisibility(View.VISIBLE);
        glide_git_iv.setVisibility(View.GONE);
        tv_title_su.setText(msg);
        complete_button.setText(getString(R.string.binding_failed));
        isBindDevice = false;

    }

    /**
     * Created with the activity on the main thread, so results sent from network callbacks are
     * handled on that thread, where the views may be changed. A what of 1 means success; any other
     * value means failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {//成功
                // For type 1 the follow-up calls run before the UI update. A card bind is sent
                // when cardOrg is exactly "14", and a dev_bind command goes to the camera's wanip
                // when the backend returned one.
                if (intDeviceType == 1) {////索尼摄像头发初始化
                    //cardOrg为14时 调用物联卡绑定接口
                    if (!TextUtils.isEmpty(cardOrg) && "14".equals(cardOrg)) {
                        postBindCard();
                    }
                    //新增摄像头初始化推送
                    if (wanip != null) {
                        setSendMsgCall_Josn("dev_bind", wanip);
                    }
                }
                bindSuccess();//绑定通知
            } else {
                bindFailure();
            }
        }
    };

    //解析二维码获取uuid
    void NBBusiness_parse() {
        // An empty scanned code fails at once, without any network call.
        if (!TextUtils.isEmpty(tyDeviceId)) {
            String url = tyDeviceId;
            // A bare code gets the fixed URL prefix prepended; a value that already contains
            // "http" is used as it is.
            if (!tyDeviceId.contains("http")) {//'https://t.tuya.com/' 前缀
                url = "https://t.tuya.com/" + tyDeviceId;
            }
            new NBBusiness().requestQRCode(url, new Business.ResultListener<JSONObject>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                    mHandler.sendEmptyMessage(0);//绑定失败
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                    Log.e("msg", String.valueOf(jsonObject));
                    if (jsonObject == null) {
                        mHandler.sendEmptyMessage(0);//绑定失败
                        return;
                    }
                    try {
                        // actionData arrives as a JSON string, so it is parsed again to read uuid.
                        // A missing key or malformed text lands in the catch and reports failure.
                        String actionData = jsonObject.getString("actionData");
                        org.json.JSONObject object = new org.json.JSONObject(actionData);
                        uuid = object.getString("uuid");
                        NBBusiness_token();
                    } catch (Exception e) {
                        Log.d("secret", e.toString());
                        mHandler.sendEmptyMessage(0);//绑定失败
                    }
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);//绑定失败
        }
    }

    //自定义接口获取token
    void NBBusiness_token() {
        // A token needs a home id; when that id is not greater than zero, the bind fails before
        // any request.
        if (UtilTool.getHomeId() > 0) {
            new NBBusiness().obtainToken(uuid, UtilTool.getHomeId(), new Business.ResultListener<JSONObject>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                    mHandler.sendEmptyMessage(0);//绑定失败
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                    Log.e("msg", jsonObject.toString());
                    // The token starts the poll loop. No timer is set up here because
                    // NBBusiness_ByToken reschedules itself.
                    NBBusiness_ByToken(jsonObject.getString("token"));
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);//绑定失败
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isBindDeviceTime = false;
    }

    //根据Token获取成功deviceid 每秒轮询一次，超过180次提示超时
    void NBBusiness_ByToken(String token) {
        // Ends the one-second chain after onDestroy. No message is sent, so no result UI is
        // touched.
        if (isBindDeviceTime == false) {//页面已销毁
            return;
        }
        new NBBusiness().deviceIdByToken(token, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                mHandler.sendEmptyMessage(0);//绑定失败
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                Log.e("msg", jsonObject.toString());
                // The whole response text is searched, so an errorMsg anywhere takes priority over
                // successDevices. The first errorDevices entry supplies the text shown, and the
                // already-bound case is replaced with reset instructions.
                if (jsonObject.toString().contains("errorMsg")) {
                    try {
                        JSONArray errorDevicesJSON = jsonObject.getJSONArray("errorDevices");
                        if (errorDevicesJSON.size() > 0) {//具体错误信息
                            String error = errorDevicesJSON.getString(0);
                            org.json.JSONObject object = new org.json.JSONObject(error);
                            msg = object.getString("errorMsg");
                            if (msg.contains("已被其他用户绑定")) {
                                msg = "请长按设备上复位键后，提示复位成功后再进行绑定，如果不成功请联系客服重试";
                            }
                        } else {//错误信息为空
                            msg = "绑定失败";
                        }
                    } catch (Exception e) {
                        Log.d("secret", e.toString());
                    }
                    // Failure is sent even when parsing the error threw. In that case msg keeps
                    // its earlier value or falls back to the default.
                    mHandler.sendEmptyMessage(0);//绑定失败
                } else if (jsonObject.toString().contains("successDevices")) {//绑定成功
                    try {
                        JSONArray errorDevicesJSON = jsonObject.getJSONArray("successDevices");
                        if (errorDevicesJSON.size() > 0) {
                            String error = errorDevicesJSON.getString(0);
                            org.json.JSONObject object = new org.json.JSONObject(error);
                            String deId = object.getString("id");
                            Log.e("msg_deid", "deid" + deId);
                            newBindDeviceUrl(deId);
                        } else if (intoverTime++ > 180) {//3分钟后提示停止
                            msg = "绑定超时";
                            mHandler.sendEmptyMessage(0);//绑定失败
                        } else {
                            // This new Handler is bound to the looper of the thread running this
                            // callback, and it reruns the poll one second later with the same
                            // token.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    //execute the task
                                    NBBusiness_ByToken(token);
                                }
                            }, 1000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(0);//绑定失败
                    }
                } else {
                    // Polling stops once the counter passes 180, which is about three minutes at
                    // one poll per second. The timeout text is stored before the failure
                    // is posted.
                    if (intoverTime > 180) {//3分钟后提示停止
                        msg = "绑定超时";
                        mHandler.sendEmptyMessage(0);//绑定失败
                    } else {
                        intoverTime++;//计时
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                //execute the task
                                NBBusiness_ByToken(token);
                            }
                        }, 1000);

                    }
                }
            }
        });
    }

    //移除设备
    void removeDevice(String tyDeviceId) {
        // Creates a device handle from the given cloud id and asks the Tuya SDK to remove it. Both
        // callbacks are empty, so the outcome is not reported.
        mDevice = TuyaHomeSdk.newDeviceInstance(tyDeviceId);
        mDevice.removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    //绑定摄像头存于后台
    void newBindDeviceUrl(String tyId) {
        // Receives an empty tyId for type 1, and otherwise the id found by polling. The backend
        // returns the camera fields that the handler and complete() use later.
        new HttpTool().postNewBindDeviceUrl(deviceId, tyId, new BaseCallback() {

            @Override
            public void onSuccess(String response) {
                Log.e("msg", response);
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                    code = jsonObject.getInt("code");
                    // Example: code 200 stores msg, uuid, defaultName, wanip, cardOrg and iccid
                    // from data. Any other code keeps only the server's message as msg.
                    if (code == 200) {
                        msg = getString(R.string.binding_succeeded);
                        String data = jsonObject.getString("data");
                        org.json.JSONObject object = new org.json.JSONObject(data);
                        uuid = object.getString("uuid");
                        defaultName = object.getString("defaultName");
                        wanip = object.getString("wanip");
                        cardOrg = object.getString("cardOrg");
                        iccid = object.getString("iccid");
                        showToast(getString(R.string.ty_bind_email_success));
                    } else {
                        msg = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    // The result is sent from finally, so a parse error still produces exactly one
                    // message. A 200 whose data failed to parse still counts as success, because
                    // code was already set.
                    if (code == 200) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(0);
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                Log.e("msg", String.valueOf(e.getMessage()));
                // A network failure replaces any earlier msg with the generic failure text.
                msg = getString(R.string.binding_failed);
                mHandler.sendEmptyMessage(0);
            }
        });

    }

    /**
     * Starts the scan-code chain at NBBusiness_parse.
     */
    void getTyCode(int index) {
        NBBusiness_parse();
    }

    void setSendMsgCall_Josn(String type, String wanip) {
        // A bare host from the backend gets an http scheme, so the value passed on always starts
        // with one.
        if (!wanip.startsWith("http")) {
            wanip = "http://" + wanip;
        }
        org.json.JSONObject object = new org.json.JSONObject();
        org.json.JSONObject data = new org.json.JSONObject();
        try {
            // Builds a body holding method set, the given type, and a data object that has that
            // type as a key with an empty value. For dev_bind, data is {"dev_bind": ""}.
            data.put(type, "");
            object.put("method", "set");//set\get
            object.put("type", type);//接口类型
            object.put("data", data);//数据
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        String cmd = object.toString();
        Log.e("msg", cmd);
        // The response is only logged; this push does not change the bind result shown.
        new HttpTool().setSendMsgCall_Josn(wanip, uuid, cmd, new BaseCallback() {

            @Override
            public void onSuccess(String response) {
                Log.e("msg", response);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    void postBindCard() {
        // Sends the iccid and uuid stored by newBindDeviceUrl; the reply is only logged.
        new HttpTool().postBindCard(iccid, uuid, new BaseCallback() {

            @Override
            public void onSuccess(String response) {
                Log.e("msg", response);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Tags 2 and 4 both close this screen; other tags are ignored.
        if (event.getTag() == 2) {
            finish();
        } else if (event.getTag() == 4) {
            finish();
        }
    }
}
