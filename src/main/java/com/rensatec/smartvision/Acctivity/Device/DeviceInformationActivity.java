/*
 * Shows a device's name, model, id and firmware version taken from the launching intent, and on
 * each resume asks the server whether an update exists, showing ly_onlin when it does. The network
 * callbacks hand their results to mHandler as message 1 or 2, which refreshes the texts or runs
 * the battery check. Tapping the version row opens DeviceVersionActivity, but shared devices
 * (purview 2) are refused, and device-type entries with isDefense set first fetch battery_level
 * and need at least 50. Name edits come back as EventBus events with tag 1, so the activity
 * registers in onCreate and unregisters in onDestroy.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.Acctivity.UpdateNicknameAcctivity;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInformationActivity extends BaseActivity {
    private String name;
    private String modelName;
    private String uid;
    private String version;
    /**
     * Server update flag; 1 makes ly_onlin visible, and the value is passed on to
     * DeviceVersionActivity.
     */
    private int isUpdate = 0;
    public Boolean isDeviceType = false;
    /**
     * purview and isDefense are read from the intent only when isDeviceType is true; otherwise
     * they stay 0 and false, which allows editing and skips the battery check.
     */
    private int purview = 0;
    private int correction_voltage = 0;
    /**
     * Stays 0 until a response carries battery_level and keeps its last value afterwards. If the
     * first request returns without it, the 0 < 50 branch shows the battery toast.
     */
    private int battery_level = 0;
    private boolean isDefense = false;

    @BindView(R.id.titleview)
    public TextView title;

    @BindView(R.id.tv_info_name)
    public TextView tv_info_name;

    @BindView(R.id.tv_info_modelName)
    public TextView tv_info_modelName;

    @BindView(R.id.tv_info_deviceId)
    public TextView tv_info_deviceId;

    @BindView(R.id.tv_info_version)
    public TextView tv_info_version;
    @BindView(R.id.ly_onlin)
    public LinearLayout ly_onlin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deviceinformation);
        // Must come after setContentView, since the binding looks up views in the window's
        // content.
        ButterKnife.bind(this);
        title.setText(getString(R.string.ty_equipment_information));
        isDeviceType = getIntent().getBooleanExtra("isDeviceType", false);
        uid = getIntent().getStringExtra("uid");
        name = getIntent().getStringExtra("name");
        modelName = getIntent().getStringExtra("modelName");
        version = getIntent().getStringExtra("version");
        tv_info_name.setText(name);
        tv_info_deviceId.setText(uid);
        tv_info_modelName.setText(modelName);
        tv_info_version.setText(version);
        if(isDeviceType){
            purview = getIntent().getIntExtra("purview",0);
            isDefense= getIntent().getBooleanExtra("isDefense",false);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the version screen repeats the update check.
        getDeviceSoft();
    }

    /**
     * 检验新版本
     */
    void getDeviceSoft(){
        new HttpTool().getDeviceSoft(uid, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg",response);
                try {
                    JSONObject object = new JSONObject(response);
                    int result = object.getInt("result");
                    // Only result 1 updates isUpdate. For any other result, or on a parse error,
                    // isUpdate keeps its previous value, and the finally block still posts message
                    // 1 so the views are refreshed.
                    if(result==1){
                        isUpdate =object.getInt("isUpdate");
                        mHandler.sendEmptyMessage(1);
                    }

                } catch (Exception e) {
                    Log.d("msg", e.toString());
                } finally {
                    mHandler.sendEmptyMessage(1);
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure nothing is posted, so ly_onlin keeps whatever visibility it had.
                super.onFailure(call, e);
                Log.e("msg",String.valueOf(e.getMessage()));

            }
        });
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    @OnClick(R.id.rl_device_name)
    void updateName() {
        // purview 2: shared device
        if(purview == 2){
            showToast("提示：共享设备无权限");
        }else{
            Intent intent = new Intent(this, UpdateNicknameAcctivity.class);
            intent.putExtra("nicknameState",1);
            intent.putExtra("uid",uid);
            intent.putExtra("nickname_value",name);
            startActivity(intent);
        }
    }

    @OnClick(R.id.rl_device_edition)
    void device_edition() {
        if(purview == 2){
            showToast("提示：共享设备无权限");
        }else {
            // Example: a device-type entry with isDefense true goes through uploadParam and the
            // battery check, while isDefense false or a non-device-type entry opens the version
            // screen at once.
            if(isDeviceType){
                if(isDefense){
                    uploadParam();
                }else {
                    updateJump();
                }
            }else {
                updateJump();
            }

        }
    }

    void updateJump(){
        // version, isUpdate, uid and isDeviceType are handed on as extras.
        Intent intent = new Intent(DeviceInformationActivity.this, DeviceVersionActivity.class);
        intent.putExtra("version",version);
        intent.putExtra("isUpdate",isUpdate);
        intent.putExtra("uid",uid);
        intent.putExtra("isDeviceType",isDeviceType);
        startActivity(intent);
    }

    /**
     * 获取设备电量数据值
     */
    void uploadParam() {
        // The request names the two parameters whose values are wanted.
        JSONArray names = new JSONArray();
        names.put("correction_voltage");
        names.put("battery_level");
        new HttpTool().postUploadParam(uid, names, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg_UploadParam", response);
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    if (code == 200) {
                        // data holds a JSON string, so it is parsed a second time. The contains
                        // checks on the raw response keep getInt from throwing when a key is
                        // missing.
                        JSONObject object1 = new JSONObject(object.getString("data"));
                        if (response.contains("correction_voltage")) {
                            correction_voltage = object1.getInt("correction_voltage");
                        }
                        if (response.contains("battery_level")) {
                            battery_level = object1.getInt("battery_level");
                        }
                    } else if (code == 403){
                        UtilTool.logout(DeviceInformationActivity.this);
                        showToast(getString(R.string.remote_login));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    // Posted in finally, so the battery check runs after every response, whatever
                    // its code or parse outcome.
                    mHandler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // A network failure goes straight to the version screen without the battery check.
                updateJump();
            }
        });
    }
    /**
     * Message 1 rewrites the info texts and sets ly_onlin from isUpdate; message 2 applies the
     * battery rule.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                tv_info_name.setText(name);
                tv_info_modelName.setText(modelName);
                tv_info_deviceId.setText(uid);
                tv_info_version.setText(version);
                if(isUpdate==1){
                    ly_onlin.setVisibility(View.VISIBLE);
                }else {
                    ly_onlin.setVisibility(View.GONE);
                }
            }else if(msg.what == 2){
                // Example: 49 shows the toast asking for more than 50% charge, while 50 opens the
                // version screen.
                if(battery_level<50){
                    showToast("请在设备电量大于50%时进行升级，否则无法进行OTA升级");
                }else {
                    updateJump();
                }
                Log.e("msg_play_rl_dianliang",String.valueOf(battery_level));
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Tag 1 carries a new name; storing it in name makes a later updateName pass the current
        // value.
        if(messageEvent.getTag()==1){
            name = messageEvent.getMessage();
            tv_info_name.setText(messageEvent.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
