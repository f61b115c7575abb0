/*
 * Builds the settings screen for one camera and routes each row tap to a sub-screen or a server
 * command. Two launch paths share the class. When isDeviceType is true, every value comes from the
 * CameraModel and commands go over HTTP through HttpTool to the camera's DDNS host. Otherwise the
 * device is a Tuya device addressed by devId, and reboot and reset go through the Tuya SDK.
 * onCreate picks the visible rows from permission, share state, connection type and capability
 * flags. Remove, restart and cancel-share ask for confirmation first, and myHandler runs the
 * low-power status polling loop and the AI switch resync.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.Acctivity.CloudStorageUIActivity;
import com.rensatec.smartvision.Acctivity.NewCloudStorageBuyActivity;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Model.MessageEvent;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.ToastUtils;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class SetupDeviceActivity extends BaseActivity {

    @BindView(R.id.remove_device)
    public Button remove_device;
    @BindView(R.id.remove_sharedevice)
    public Button remove_sharedevice;
    @BindView(R.id.rl_card_details)
    public RelativeLayout rl_card_details;
    @BindView(R.id.rl_device_cloudstorage)
    public RelativeLayout rl_device_cloudstorage;
    @BindView(R.id.rl_device_cruise)
    public RelativeLayout rl_device_cruise;
    @BindView(R.id.rl_device_flow)
    public RelativeLayout rl_device_flow;
    @BindView(R.id.rl_device_setup)
    public RelativeLayout rl_device_setup;
    @BindView(R.id.rl_device_storagesetup)
    public RelativeLayout rl_device_storagesetup;
    @BindView(R.id.rl_device_detect)
    public RelativeLayout rl_device_detect;
    @BindView(R.id.rl_device_consumption)
    public RelativeLayout rl_device_consumption;
    @BindView(R.id.rl_device_videosetup)
    public RelativeLayout rl_device_videosetup;
    @BindView(R.id.rl_shareddevice)
    public RelativeLayout rl_shareddevice;
    @BindView(R.id.rl_Automaticz_maintenance_device)
    public RelativeLayout rl_Automaticz_maintenance_device;
    @BindView(R.id.rl_Automatic_screen_rest)
    public RelativeLayout rl_Automatic_screen_rest;
    @BindView(R.id.rl_screen_switching)
    public RelativeLayout rl_screen_switching;
    @BindView(R.id.rl_Call_Settings)
    public RelativeLayout rl_Call_Settings;
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.restart_device)
    public TextView restart_device;
    @BindView(R.id.tv_device_name)
    public TextView tv_device_name;
    @BindView(R.id.rl_Ai_voice)
    public RelativeLayout rl_Ai_voice;
    @BindView(R.id.sw_ai)
    public Switch sw_ai;
    /**
     * Set to this activity in onCreate and used as the Context for dialogs and intents in the
     * click handlers.
     */
    private Context mContext;
    /**
     * Holds the Tuya id (tyId) when launched through intentStart and the camera uid when launched
     * through intentStartNewDevice, so HttpTool calls on the new-device path receive the uid here.
     */
    private String devId;
    /**
     * Created only on the Tuya path in onCreate; removeDevice relies on it and is only reached
     * through handler message 4 when isDeviceType is false.
     */
    private ITuyaDevice mDevice;
    private String deviceModelName, uid, ddns, version, modelName, name;
    /**
     * Equals 1 for a Wi-Fi camera and 0 otherwise; it gates the flow, maintenance, card and
     * cloud-storage rows.
     */
    public int isWifi;
    /**
     * purview is assigned only on the new-device path, so the Tuya path keeps 0. intBoyi is
     * computed in onCreate only for Tuya cellular devices and is read again by tyCard to pick the
     * recharge page.
     */
    private int purview, ddnsStatus, isShare, intBoyi;

    /**
     * Selects the launch path: true means HTTP camera-server commands, false means the Tuya SDK.
     */
    public Boolean isDeviceType = false;
    /**
     * True while a remove or cancel-share request is in flight; onKeyDown ignores Back while it is
     * set, so the user cannot leave before the request finishes.
     */
    public Boolean isBack = false;
    private CameraModel currentCamera;
    private String iccid;
    /**
     * Created lazily by publishDps and kept separate from mDevice, so reboot works even though it
     * does not use the instance made in onCreate.
     */
    private ITuyaDevice iTuyaDevice;
    private String cardOrg;

    /**
     * Last speech-recognition value confirmed by the server (true for 1). The switch is always set
     * to its negation, so a server value of 1 shows the switch unchecked.
     */
    private boolean isSw_ai = false;
    /**
     * Dormancy flag read from the server in uploadParam; while it is true, the screen-rest page is
     * refused with a toast. It stays false until the first response arrives.
     */
    private boolean isYinsi = false;
    /**
     * Set only on the new-device path, to the same DDNS host as ddns; the Tuya path leaves it
     * null.
     */
    private String cameraserverurl;
    @BindView(R.id.tv_ai_content)
    public TextView tv_ai_content;
    /**
     * The callback runs on the main looper because the handler is built during activity
     * construction. Each message code starts one step. Code 1 sends a keepalive, 2 re-polls
     * status, 3 wakes the device, 4 performs the device-side removal and 5 resyncs the AI switch.
     * onDestroy clears all pending messages.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("Message_msg:", String.valueOf(msg.what));
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    set_dev_low_power_keepalive();
                    break;
                case 2:
                    getStatus(2);
                    break;
                case 3:
                    WakeupBell();
                    break;
                case 4:
                    // Code 4 is sent only after the server-side delete has returned code 200. New
                    // devices then get a dev_unbind command on the camera server, and Tuya devices
                    // get a factory reset.
                    if (isDeviceType) {
                        setSendMsgCall_Josn("dev_unbind");
                    } else {
                        deleteDevice();
                    }
                    break;
                case 5:
                    sw_ai.setChecked(!isSw_ai);
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setupdevice);
        ButterKnife.bind(this);
        mContext = this;
        title.setText(getString(R.string.activity_title_setting));

        devId = getIntent().getStringExtra("intent_devId");
        isDeviceType = getIntent().getBooleanExtra("isDeviceType", false);
        // The model is read on both paths, and uid is taken from it at once, so both launch
        // helpers put it into the intent.
        currentCamera = (CameraModel) getIntent().getSerializableExtra("cameramodel");
        uid = currentCamera.uid;

        if (isDeviceType) {
            modelName = currentCamera.model;
            ddns = currentCamera.ddnsHost;
            cameraserverurl = currentCamera.ddnsHost;
            cardOrg = currentCamera.cardOrg;
            purview = currentCamera.purview;
            ddnsStatus = currentCamera.ddnsStatus;

            // On this path a cameraType of 1 is treated as cellular (isWifi 0); every other type
            // counts as Wi-Fi.
            if (currentCamera.cameraType == 1) {
                isWifi = 0;
            } else {
                isWifi = 1;
            }

            iccid = currentCamera.iccid;
            version = currentCamera.version;
            name = currentCamera.name;
            isShare = currentCamera.isShare;
        } else {
            // These extras mirror CameraModel fields that intentStart copies. isWifi arrives
            // already flattened to 0 or 1.
            isWifi = getIntent().getIntExtra("isWifi", 0);
            deviceModelName = getIntent().getStringExtra("deviceModelName");

            mDevice = TuyaHomeSdk.newDeviceInstance(devId);

            iccid = getIntent().getStringExtra("iccid");
            version = getIntent().getStringExtra("version");
            name = getIntent().getStringExtra("name");
            isShare = getIntent().getIntExtra("isShare", 0);
        }

        // Registration lets Event pick up renames while the screen is open; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        tv_device_name.setText(name);

        // Since purview stays 0 on the Tuya path, only a new-device camera with purview 2 reaches
        // the restricted layout.
        if (purview == 2) {
            purviewHide();
        } else {
            purviewShow();
            isShareShow();

            // The maintenance and flow rows exist only for cellular cameras. The low-power block
            // below can hide maintenance again afterwards.
            if (isWifi == 1) {
                rl_Automaticz_maintenance_device.setVisibility(View.GONE);
                rl_device_flow.setVisibility(View.GONE);
            } else {
                rl_Automaticz_maintenance_device.setVisibility(View.VISIBLE);
                rl_device_flow.setVisibility(View.VISIBLE);
            }

            // New devices show cloud storage from the model's canCloudStorage flag. Tuya devices
            // show it only when they are on Wi-Fi.
            if (isDeviceType) {
                if (currentCamera.canCloudStorage) {
                    rl_device_cloudstorage.setVisibility(View.VISIBLE);
                } else {
                    rl_device_cloudstorage.setVisibility(View.GONE);
                }
            } else {
                if (isWifi == 1) {
                    rl_device_cloudstorage.setVisibility(View.VISIBLE);
                } else {
                    rl_device_cloudstorage.setVisibility(View.GONE);
                }
            }


            if (isWifi == 1) {
                rl_card_details.setVisibility(View.GONE);
            } else {
                if (isDeviceType) {
                    // New cellular devices show card details only for cardOrg "01" or "06".
                    // card_details later passes an extra flag when the value is "06".
                    if ("01".equals(cardOrg) || "06".equals(cardOrg)) {
                        rl_card_details.setVisibility(View.VISIBLE);
                    } else {
                        rl_card_details.setVisibility(View.GONE);
                    }
                } else {
                    // The result is stored in the field so that tyCard can reuse it without
                    // recomputing. The row needs a non-empty iccid and a result of 1.
                    intBoyi = UtilTool.isBoYi(uid);
                    if (!TextUtils.isEmpty(iccid)) {
                        if (isWifi == 0 && intBoyi == 1 && iccid.length() > 0) {
                            rl_card_details.setVisibility(View.VISIBLE);
                        } else {
                            rl_card_details.setVisibility(View.GONE);
                        }
                    } else {
                        rl_card_details.setVisibility(View.GONE);
                    }
                }

            }

            // Low-power cameras gain the consumption and video rows and lose maintenance and
            // detect, overriding purviewShow. When ddnsStatus is 1 or 2, getStatus(1) starts the
            // polling chain.
            if (isDeviceType) {
                if (currentCamera.isLowpower) {
                    rl_device_consumption.setVisibility(View.VISIBLE);
                    if (ddnsStatus == 2 || ddnsStatus == 1) {
                        getStatus(1);
                    }

                    rl_device_videosetup.setVisibility(View.VISIBLE);
                    rl_Automaticz_maintenance_device.setVisibility(View.GONE);
                    rl_device_detect.setVisibility(View.GONE);
                }

                if (currentCamera.isCruise) {
                    rl_device_cruise.setVisibility(View.VISIBLE);
                } else {
                    rl_device_cruise.setVisibility(View.GONE);
                }


                if (currentCamera.isScreen_off) {
                    rl_Automatic_screen_rest.setVisibility(View.VISIBLE);
                }

                if (currentCamera.isSpeechRecognition) {
                    rl_Ai_voice.setVisibility(View.VISIBLE);
                }

                // Call settings are offered only to the owner; a received share (isShare 1) never
                // sees them.
                if (currentCamera.isMulticall) {
                    if (isShare != 1) {
                        rl_Call_Settings.setVisibility(View.VISIBLE);
                    }
                }

                if (currentCamera.isBgPicChangable) {
                    rl_screen_switching.setVisibility(View.VISIBLE);
                }
            }
        }

        // Keeps the existing paint flags and adds the underline bit, so other text styling is not
        // lost.
        tv_ai_content.setPaintFlags(tv_ai_content.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * 权限显示
     */
    void purviewShow() {
        // Shows only these three rows; the other rows are set by the checks in onCreate that
        // follow the call.
        rl_device_setup.setVisibility(View.VISIBLE);
        rl_device_detect.setVisibility(View.VISIBLE);
        rl_device_storagesetup.setVisibility(View.VISIBLE);
    }

    /**
     * 权限隐藏
     */
    void purviewHide () {
        // Hides every management row and leaves only the cancel-share button, for a camera opened
        // with purview 2.
        rl_device_flow.setVisibility(View.GONE);
        rl_card_details.setVisibility(View.GONE);
        rl_device_setup.setVisibility(View.GONE);
        rl_device_cruise.setVisibility(View.GONE);
        rl_device_cloudstorage.setVisibility(View.GONE);
        rl_device_detect.setVisibility(View.GONE);
        rl_device_storagesetup.setVisibility(View.GONE);
        rl_Automaticz_maintenance_device.setVisibility(View.GONE);
        rl_shareddevice.setVisibility(View.GONE);
        remove_device.setVisibility(View.GONE);
        restart_device.setVisibility(View.GONE);

        remove_sharedevice.setVisibility(View.VISIBLE);
    }

    /**
     * 是否是分享
     */
    void isShareShow() {
        // A received share (isShare 1) cannot share further or remove the device but can still
        // restart it and cancel the share. The owner gets the opposite pair of buttons.
        if (isShare == 1) {
            rl_shareddevice.setVisibility(View.GONE);
            remove_device.setVisibility(View.GONE);
            restart_device.setVisibility(View.VISIBLE);
            remove_sharedevice.setVisibility(View.VISIBLE);
        } else {
            rl_shareddevice.setVisibility(View.VISIBLE);
            remove_device.setVisibility(View.VISIBLE);
            restart_device.setVisibility(View.VISIBLE);
            remove_sharedevice.setVisibility(View.GONE);
        }
    }

    /**
     * Launches the Tuya path: devId is the model's tyId, and the remaining fields are passed as
     * separate extras that onCreate reads back.
     */
    public static void intentStart(Context mContext, CameraModel cameramodel) {
        Intent intent = new Intent(mContext, SetupDeviceActivity.class);
        intent.putExtra("intent_devId", cameramodel.tyId);
        intent.putExtra("cameramodel", cameramodel);
        intent.putExtra("name", cameramodel.name);
        intent.putExtra("deviceId", cameramodel.uid);
        intent.putExtra("iccid", cameramodel.iccid);
        intent.putExtra("isShare", cameramodel.isShare);
        if (cameramodel.isWifi()) {
            intent.putExtra("isWifi", 1);
        } else {
            intent.putExtra("isWifi", 0);
        }

        intent.putExtra("version", cameramodel.version);
        intent.putExtra("deviceModelName", cameramodel.deviceModelName);
        mContext.startActivity(intent);
    }

    /**
     * Launches the new-device path; only devId (the uid), the flag and the model are passed,
     * because onCreate reads everything else from the model.
     */
    public static void intentStartNewDevice(Context mContext, CameraModel cameramodel) {
        Intent intent = new Intent(mContext, SetupDeviceActivity.class);
        intent.putExtra("intent_devId", cameramodel.uid);
        intent.putExtra("isDeviceType", true);
        intent.putExtra("cameramodel", cameramodel);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.back_btn)
    void back() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Tag 1 carries a new device name. Storing it in name keeps later cloud-storage launches
        // consistent with the title.
        if (event.getTag() == 1) {
            name = event.getMessage();
            tv_device_name.setText(event.getMessage());
        }
    }

    @OnClick(R.id.rl_device_usinfo)
    void deviceUsinfo() {
        Intent intent = new Intent(mContext, DeviceInformationActivity.class);
        intent.putExtra("isDeviceType", isDeviceType);
        intent.putExtra("uid", currentCamera.uid);
        intent.putExtra("name", currentCamera.name);
        intent.putExtra("modelName", currentCamera.model);
        intent.putExtra("version", currentCamera.version);

        // purview and the low-power flag (sent as isDefense) are available only from the
        // new-device model, so they are added only there.
        if (isDeviceType) {
            intent.putExtra("purview", purview);
            intent.putExtra("isDefense", currentCamera.isLowpower);
        }

        startActivity(intent);
    }

    @OnClick(R.id.rl_device_setup)
    void device_setup() {
        Intent intent = new Intent(mContext, DeviceSetupActivity.class);
        intent.putExtra("intent_devId", devId);
        intent.putExtra("isDeviceType", isDeviceType);
        // The server URL and capability flags exist only for new devices; Tuya sub-screens work
        // from devId alone.
        if (isDeviceType) {
            intent.putExtra("cameraserverurl", cameraserverurl);
            intent.putExtra("isLed", currentCamera.isLed);
            intent.putExtra("isDefense", currentCamera.isLowpower);
            intent.putExtra("isFullcolor", currentCamera.isFullcolor);
        }
        startActivity(intent);
    }

    @OnClick(R.id.rl_device_consumption)
    void device_consumption() {
        Intent intent = new Intent(mContext, DeviceConsumptionActivity.class);
        intent.putExtra("intent_devId", devId);
        intent.putExtra("cameraserverurl", cameraserverurl);
        startActivity(intent);
    }

    @OnClick(R.id.rl_device_cloudstorage)
    void device_cloudstorage() {
        if (isDeviceType) {
            // New devices with cardOrg "01" open a web order page keyed by uid, other new devices
            // open the purchase screen, and Tuya devices use their own cloud storage screen.
            if ("01".equals(currentCamera.cardOrg)) {
                SetMealActivity.intentStart(this,"https://storage-portal.example/c/#/afOssOrderCenter?cardNum="+currentCamera.uid);
            } else {
                NewCloudStorageBuyActivity.intentStart(mContext, uid, name);
            }
        } else {
            CloudStorageUIActivity.intentStart(mContext, uid, name);
        }
    }

    @OnClick(R.id.rl_device_flow)
    void device_flow() {
        if (isDeviceType) {
            UtilTool.newCard(iccid, cardOrg, mContext);
        } else {
            tyCard();
        }
    }

    void tyCard() {
        // Without an ICCID no recharge page can be built, so the user gets a toast instead.
        if (TextUtils.isEmpty(iccid)) {
            showToast("暂无卡号");
            return;
        }

        // intBoyi picks the recharge page. Value 2 shows only a message, and every value not
        // matched here, including the default 0, falls to the last URL. Each URL carries the ICCID
        // as its query value.
        if (intBoyi == 1) {
            String url = "http://card-recharge-a.example/?iccid=" + iccid;
            Intent intent = new Intent(this, SetMealActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (intBoyi == 2) {
            showToast("该功能暂未开放，请扫描摄像头下方二维码进行流量充值");
        } else if (intBoyi == 4) {
            String url = "http://card-recharge-b.example/index.html#/login?is_sub=h5&mobile=" + iccid;
            Intent intent = new Intent(this, SetMealActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }  else {
            String url = "https://card-recharge-c.example/webpay?card_no=" + iccid;
            Intent intent = new Intent(this, SetMealActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    @OnClick(R.id.rl_device_detect)
    void device_detect() {
        Intent intent = new Intent(this, DetectActivity.class);
        intent.putExtra("intent_devId", devId);
        intent.putExtra("isDeviceType", isDeviceType);
        intent.putExtra("version", currentCamera.version);
        intent.putExtra("deviceModelName", currentCamera.model);
        if (isDeviceType) {
            intent.putExtra("cameraserverurl", cameraserverurl);
            intent.putExtra("isDefense", currentCamera.isLowpower);
        }
        startActivity(intent);
    }

    @OnClick(R.id.rl_device_videosetup)
    void device_videosetup() {
        Intent intent = new Intent(this, DeviceVideoSetupActivity.class);
        intent.putExtra("intent_devId", devId);
        intent.putExtra("cameraserverurl", cameraserverurl);
        startActivity(intent);
    }

    @OnClick(R.id.rl_device_cruise)
    void device_cruise() {
        Intent intent = new Intent(this, CruiseActivity.class);
        intent.putExtra("intent_devId", devId);
        intent.putExtra("isDeviceType", isDeviceType);

        if (isDeviceType) {
            intent.putExtra("cameraserverurl", cameraserverurl);
            intent.putExtra("isDefense", currentCamera.isLowpower);
        }
        startActivity(intent);
    }

    @OnClick(R.id.rl_device_storagesetup)
    void device_storagesetup() {
        // The memory-card check applies only to Tuya devices, because it reads a Tuya data point.
        if (!isDeviceType) {
            // DP 110 returning 5 means no memory card is inserted
            if (UtilTool.querySupportByDPID_Int(devId, "110") == 5) {
                showToast(getString(R.string.no_memory_card));
                return;
            }
        }

        Intent intent = new Intent(this, StorageSetupActivity.class);
        intent.putExtra("intent_devId", devId);
        intent.putExtra("isDeviceType", isDeviceType);
        if (isDeviceType) {
            intent.putExtra("cameraserverurl", cameraserverurl);
            intent.putExtra("isDefense", currentCamera.isLowpower);
        }
        startActivity(intent);
    }

    @OnClick(R.id.rl_card_details)
    void card_details() {
        Intent intent = new Intent(this, CardDetailsActivity.class);
        intent.putExtra("intent_devId", devId);
        intent.putExtra("iccid", iccid);
        if (isDeviceType) {
            // Only cardOrg "06" adds isSpruceiot 1; other card sources omit the extra, so the
            // receiver sees its own default.
            if ("06".equals(cardOrg)) {
                intent.putExtra("isSpruceiot", 1);
            }
        }
        intent.putExtra("isDeviceType", isDeviceType);
        startActivity(intent);
    }

    @OnClick(R.id.rl_shareddevice)
    void shareddevice() {
        Intent intent = new Intent(this, DeviceSharedActivity.class);
        intent.putExtra("intent_devId", devId);
        intent.putExtra("isDeviceType", isDeviceType);
        intent.putExtra("uid", currentCamera.uid);
        startActivity(intent);
    }

    @OnClick(R.id.rl_Automaticz_maintenance_device)
    void Automaticz_maintenance_device() {
        Intent intent = new Intent(this, DeviceAutomaticzMaintenanceActivity.class);
        intent.putExtra("intent_devId", devId);
        intent.putExtra("isDeviceType", isDeviceType);
        if (isDeviceType) {
            intent.putExtra("cameraserverurl", cameraserverurl);
        }
        startActivity(intent);
    }

    @OnClick(R.id.rl_Automatic_screen_rest)
    void Automatic_screen_rest() {
        // isYinsi comes from the latest uploadParam response, so the guard only works once
        // onResume's request has returned.
        if (isYinsi) {
            showToast("设备休眠中，请先唤醒设备");
        } else {
            Intent intent = new Intent(this, DeviceAutomaticScreenRestActivity.class);
            intent.putExtra("intent_devId", devId);
            intent.putExtra("cameraserverurl", cameraserverurl);
            startActivity(intent);
        }
    }

    @OnClick(R.id.rl_Ai_voice)
    void Ai_voice() {
        Intent intent = new Intent(this, DeviceAIActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_Call_Settings)
    void Call_Settings() {
        Intent intent = new Intent(this, CallSettingsActivity.class);
        intent.putExtra("uid", currentCamera.uid);
        startActivity(intent);
    }

    @OnClick(R.id.rl_screen_switching)
    void screen_switching() {
        Intent intent = new Intent(this, ScreenSwitchingActivity.class);
        intent.putExtra("uid", currentCamera.uid);
        intent.putExtra("cameraserverurl", cameraserverurl);
        startActivity(intent);
    }

    @OnClick(R.id.remove_device)
    void remove_device() {
        // Both launch paths confirm here and call newDeviceDelete. Handler message 4 then performs
        // the device-side step that matches the path.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getString(R.string.remove_device));
        builder.setTitle(getString(R.string.hs_notice_when_armed_changing_title));
        builder.setPositiveButton(getString(R.string.login_with_phone_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        newDeviceDelete();
                    }
                });
        builder.setNegativeButton(getString(R.string.not_save),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    void deleteDevice () {
        removeDevice();
    }

    void removeDevice() {
        // Works only on the Tuya path, because mDevice is null for new devices. Both callbacks are
        // empty, so the outcome is neither shown nor awaited.
        mDevice.resetFactory(new IResultCallback() {
            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    @OnClick(R.id.restart_device)
    void restart_device() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getString(R.string.restart_device));
        builder.setTitle(getString(R.string.hs_notice_when_armed_changing_title));
        builder.setPositiveButton(getString(R.string.login_with_phone_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // New devices first drop the cached cover picture at
                        // external-files/uid/cover.jpg, so no stale preview remains, then request
                        // a reboot over HTTP. Tuya devices publish true on data point "162".
                        if (isDeviceType) {
                            String picPath = getExternalFilesDir(null).getPath() + "/" + currentCamera.uid + "/cover.jpg";
                            File file = new File(picPath);
                            if (file.exists()) {
                                file.delete();
                            }
                            sendReboot();
                        } else {
                            publishDps("162", true);
                        }
                    }
                });
        builder.setNegativeButton(getString(R.string.not_save),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Builds a one-entry fastjson object such as {"162":true} and publishes it as a JSON string.
     * Both results show restart messages, so the method serves only the reboot action.
     */
    private void publishDps(String dps, Object vlaue) {
        if (iTuyaDevice == null) {
            iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        }

        JSONObject jsonObject = new JSONObject();

        jsonObject.put(dps, vlaue);

        String dps_log = jsonObject.toString();

        iTuyaDevice.publishDps(dps_log, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("msg", "publishDps err " + dps_log);
                showToast(getString(R.string.device_restart_failed));
            }

            @Override
            public void onSuccess() {
                showToast(getString(R.string.device_restart_successfully));
            }
        });
    }

    @OnClick(R.id.remove_sharedevice)
    void remove_sharedevice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getString(R.string.cancel_sharing_title));
        builder.setTitle(getString(R.string.hs_notice_when_armed_changing_title));
        builder.setPositiveButton(getString(R.string.login_with_phone_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deviceShareDelete();
                    }
                });
        builder.setNegativeButton(getString(R.string.not_save),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 取消分享状态
     */
    void removeReceivedDevShare() {
        // This second step of cancelling a share runs only on the Tuya path, after the server
        // share record is gone. A failure clears isBack so that Back works again.
        showLoading();
        isBack = true;
        TuyaHomeSdk.getDeviceShareInstance().removeReceivedDevShare(devId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                dismissLoading();
                isBack = false;
                showToast("取消分享失败");
            }

            @Override
            public void onSuccess() {
                success(1);
            }
        });
    }

    /**
     * 取消分享或删除设备成功
     */
    void success(int index) {
        // The Handler is created inside runOnUiThread because it needs the main looper. The
        // one-second delay keeps the loading view up before the screen closes. Index 1 reports a
        // cancelled share; any other index deletes the cover picture and reports a removed device.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dismissLoading();
                        if (index == 1) {
                            showToast("取消分享成功");
                        } else {
                            String picPath = getExternalFilesDir(null).getPath() + "/" + currentCamera.uid + "/cover.jpg";
                            File file = new File(picPath);
                            if (file.exists()) {
                                file.delete();
                            }
                            showToast(getString(R.string.successfully_delete_device));
                        }
                        msgEvent();
                    }
                }, 1000);
            }
        });
    }

    void deviceShareDelete() {
        showLoading();
        isBack = true;
        // On code 200 the server record is gone. New devices finish at once, while Tuya devices
        // also remove the share through removeReceivedDevShare, which shows loading again. Code
        // 403 logs the user out, and any other code shows the server's "msg" text.
        new HttpTool().postDeviceShareDelete(currentCamera.uid, UtilTool.getUserId(), new BaseCallback() {

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                isBack = false;
                dismissLoading();
                showToast(getString(R.string.cancel_sharing_failed));
            }

            @Override
            public void onSuccess(String msg) {
                Log.e("msg", msg);

                dismissLoading();

                try {
                    org.json.JSONObject pgJsonObject = new org.json.JSONObject(msg);
                    if (pgJsonObject.getInt("code") == 200) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isDeviceType) {
                                    dismissLoading();
                                    showToast(getString(R.string.cancel_sharing_successfully));
                                    msgEvent();
                                } else {
                                    removeReceivedDevShare();
                                }
                            }
                        });
                    } else if (pgJsonObject.getInt("code") == 403) {
                        UtilTool.logout(SetupDeviceActivity.this);
                        ToastUtils.showToast(getString(R.string.remote_login));
                    } else {
                        // The request failed, so isBack is cleared to let Back work again; on code
                        // 200 it stays set until the screen finishes.
                        isBack = false;
                        showToast(pgJsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                    isBack = false;
                    showToast(getString(R.string.cancel_sharing_failed));
                }
            }

        });
    }

    void sendReboot() {
        // The reboot counts as successful only when the reply's "result" equals 1. Other values or
        // an unparsable body show the failure toast.
        new HttpTool().getSendReboot(ddns, devId, new BaseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                isBack = false;
                showToast(getString(R.string.device_restart_failed));
            }

            @Override
            public void onSuccess(String msg) {
                Log.e("msg", msg);

                try {
                    org.json.JSONObject pgJsonObject = new org.json.JSONObject(msg);
                    if (pgJsonObject.getInt("result") == 1) {
                        showToast(getString(R.string.device_restart_successfully));
                    } else {
                        isBack = false;
                        showToast(getString(R.string.device_restart_failed));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                    isBack = false;
                    showToast(getString(R.string.device_restart_failed));
                }
            }
        });
    }

    void newDeviceDelete() {
        showLoading();
        isBack = true;
        // Code 200 queues handler message 4 for the device-side unbind or reset and calls
        // success(2), which closes the screen a second later. The error text here comes from the
        // "message" key, unlike the "msg" key used when cancelling a share.
        new HttpTool().postNewDelete(currentCamera.uid, new BaseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                isBack = false;
                dismissLoading();
                showToast(getString(R.string.failed_delete_device));
            }

            @Override
            public void onSuccess(String msg) {
                Log.e("msg", msg);

                try {
                    org.json.JSONObject pgJsonObject = new org.json.JSONObject(msg);
                    if (pgJsonObject.getInt("code") == 200) {
                        myHandler.sendEmptyMessage(4);
                        success(2);
                    } else {
                        isBack = false;
                        dismissLoading();
                        showToast(pgJsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                    isBack = false;
                    dismissLoading();
                    showToast(getString(R.string.failed_delete_device));
                }
            }
        });
    }

    /**
     * Builds a command whose type and single data key are both SetNum. For dev_unbind this gives
     * method "set", type "dev_unbind" and data {"dev_unbind":""}. The reply is only logged.
     */
    void setSendMsgCall_Josn(String SetNum) {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        org.json.JSONObject data = new org.json.JSONObject();
        try {
            data.put(SetNum, "");
            jsonObject.put("method", "set");
            jsonObject.put("type", SetNum);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = jsonObject.toString();

        Log.e("msg", json);

        new HttpTool().setSendMsgCall_Josn(cameraserverurl, devId, json, new BaseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            public void onSuccess(String msg) {
                Log.e("msg", msg);
            }
        });
    }

    void getSendDefaultSet() {
        // Any reply body is treated as success and goes through the same delayed delete path as
        // success(2).
        new HttpTool().getSendDefaultSet(ddns, devId, new BaseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                dismissLoading();
                showToast(getString(R.string.failed_delete_device));
            }

            @Override
            public void onSuccess(String msg) {
                Log.e("msg", msg);
                success(2);
            }
        });
    }

    /**
     * finish() only schedules the close, so the event is still posted. It carries tag 6 and this
     * camera's uid for subscribers elsewhere.
     */
    void msgEvent() {
        finish();
        MessageEvent messageEvent = new MessageEvent(6, uid);
        EventBus.getDefault().post(messageEvent);
    }

    void getStatus(int Index) {
        // The reply body is parsed as a bare integer. Status 1 schedules a keepalive after 5 s.
        // Status 2 either wakes the device (Index 1) or polls again after 1 s. Any other value
        // ends the chain. For example, getStatus(1) returning 2 wakes the device, then
        // getStatus(2) polls every second until the status turns 1.
        new HttpTool().getStatus(cameraserverurl, devId, new BaseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            public void onSuccess(String response) {
                Log.e("msg", "getStatus" + response);
                int status = Integer.valueOf(response);
                if (status == 1) {
                    myHandler.sendEmptyMessageDelayed(1, 5000);
                } else if (status == 2) {
                    if (Index == 1) {
                        myHandler.sendEmptyMessage(3);
                    } else {
                        myHandler.sendEmptyMessageDelayed(2, 1000);
                    }
                }
            }
        });
    }

    @OnClick(R.id.sw_ai)
    void sw_ai() {
        int typeStatus;
        // A Switch has already toggled when its click handler runs. Unchecked sends 1 and checked
        // sends 0, which matches the switch showing the negation of isSw_ai.
        if (!sw_ai.isChecked()) {
            typeStatus = 1;
        } else {
            typeStatus = 0;
        }

        setSendMsgCall("SpeechRecognition", typeStatus, 1);
    }

    void WakeupBell() {
        // Only "result" 1 moves on to a status re-check after 1 s; a failure or any other result
        // stops the polling chain.
        new HttpTool().getWakeupBell(cameraserverurl, devId, new BaseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            public void onSuccess(String msg) {
                Log.e("msg", msg);

                try {
                    org.json.JSONObject pgJsonObject = new org.json.JSONObject(msg);
                    if (pgJsonObject.getInt("result") == 1) {
                        myHandler.sendEmptyMessageDelayed(2, 1000);
                    }

                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }
            }
        });
    }

    void set_dev_low_power_keepalive() {
        // A callback already in flight can fire after the activity is destroyed, so this guard
        // stops the loop from restarting.
        if (UtilTool.isDestroy(SetupDeviceActivity.this)) {
            return;
        }
        // Success and failure both reschedule message 1 after 5 s, so the keepalive repeats every
        // 5 s until onDestroy clears the handler.
        new HttpTool().setSendMsgCall(cameraserverurl, devId, "set", "dev_low_power_keepalive", 1, new BaseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                myHandler.sendEmptyMessageDelayed(1, 5000);
                return;
            }

            @Override
            public void onSuccess(String msg) {
                Log.e("msg", msg);
                myHandler.sendEmptyMessageDelayed(1, 5000);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("msg", "keyCode:" + keyCode);
        // Returning false while a request is pending swallows Back without passing it to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && isBack) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Passing null removes every pending message, which ends the polling and keepalive loops.
        myHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the AI and dormancy states are refreshed after a sub-screen
        // that may have changed them closes.
        uploadParam();
    }

    void uploadParam() {
        // Lists only the parameters the model supports. The array is empty when neither flag is
        // set, yet the request is still sent.
        JSONArray jsonArray = new JSONArray();
        if (currentCamera.isSpeechRecognition) {
            jsonArray.put("SpeechRecognition");
        }

        if (currentCamera.isScreen_off) {
            jsonArray.put("dev_dormancy");
        }

        new HttpTool().postUploadParam(uid, jsonArray, new BaseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);

            }

            @Override
            public void onSuccess(String msg) {
                Log.e("msg_UploadParam", msg);

                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(msg);
                    if (jsonObject.getInt("code") == 200) {
                        // "data" holds a JSON string that is parsed again. Each key is read only
                        // if its name appears anywhere in the raw reply text.
                        org.json.JSONObject data = new org.json.JSONObject(jsonObject.getString("data"));
                        if (msg.contains("SpeechRecognition")) {
                            if (data.getInt("SpeechRecognition") == 1) {
                                isSw_ai = true;
                            } else {
                                isSw_ai = false;
                            }
                        }

                        if (msg.contains("dev_dormancy")) {
                            if (data.getInt("dev_dormancy") == 1) {
                                isYinsi = true;
                            } else {
                                isYinsi = false;
                            }
                        }

                    } else if (jsonObject.getInt("code") == 403) {
                        UtilTool.logout(SetupDeviceActivity.this);
                        showToast(getString(R.string.remote_login));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    // The finally block resyncs the switch after any reply, including code 403 and
                    // parse errors, as long as the camera supports speech recognition.
                    if (currentCamera.isSpeechRecognition) {
                        myHandler.sendEmptyMessage(5);
                    }
                }
            }
        });
    }

    void setSendMsgCall(String setNum, int typeStatus, int index) {
        new HttpTool().setSendMsgCall(cameraserverurl, devId, "set", setNum, typeStatus, new BaseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);

                runOnUiThread(() -> sw_ai.setChecked(!isSw_ai));
            }

            @Override
            public void onSuccess(String msg) {
                Log.e("msg", msg + " typeStatus:" + typeStatus);

                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(msg);
                    String msg1 = jsonObject.getString("msg");
                    // The reply wraps a second JSON document as a string under "msg", and that
                    // inner "code" of 0 means the camera accepted the change.
                    org.json.JSONObject jsonObject1 = new org.json.JSONObject(msg1);
                    if (jsonObject1.getInt("code") == 0) {
                        if (typeStatus == 1) {
                            isSw_ai = true;
                        } else {
                            isSw_ai = false;
                        }

                        // Both branches set the switch to the negation of isSw_ai. A rejected
                        // change therefore undoes the user's toggle, while an accepted one keeps
                        // it. For example, with isSw_ai false and the switch checked, unchecking
                        // sends 1; success leaves it unchecked, rejection checks it again.
                        runOnUiThread(() -> sw_ai.setChecked(!isSw_ai));
                    } else {
                        runOnUiThread(() -> sw_ai.setChecked(!isSw_ai));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }
            }
        });
    }

}
