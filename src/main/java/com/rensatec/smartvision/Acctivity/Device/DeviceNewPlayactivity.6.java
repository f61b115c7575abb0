package com.rensatec.smartvision.Acctivity.Device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.DeviceUtils;
import com.hjq.permissions.XXPermissions;
import com.selvenex.ipcam.MediaFetch;
import com.rensatec.smartvision.Acctivity.BaseNewActivity;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Model.MessageEvent;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.PermissionInterceptor;
import com.rensatec.smartvision.Util.SteerView;
import com.rensatec.smartvision.Util.ToastUtils;
import com.rensatec.smartvision.Util.UtilTool;
import com.rensatec.smartvision.Util.permission.PermissionUtils;
import com.rensatec.smartvision.View.ScaleTextureView;
import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class DeviceNewPlayactivity extends BaseNewActivity {

    private Context mContext;
    private CameraModel currentCamera;
    //播放窗口
    private ScaleTextureView mVideoWindow;
    //播放控制句柄
    private MediaFetch mediaFetch = null;
    @BindView(R.id.camera_playvideo_view)
    public RelativeLayout mWindowRoot;
    /**
     * 1 is the only value the controls treat as online.
     */
    private int cameraState;
    private boolean isPlay=false;
    private boolean isTalking=false;
    @BindView(R.id.steerView)
    public SteerView steerView;
    @BindView(R.id.rl_content)
    public RelativeLayout rl_content;

    @OnClick(R.id.rl_video_call)
    void video_call(){
        if (isVideoCall)return;
        if (!isPlay)return;
        if (isYinsi)return;
        if (isPurview)return;
        // Online means cameraState 1 and QueryCameraStatus 2. The other controls below use the
        // same test.
        if (cameraState == 1&&mediaFetch!=null&&mediaFetch.QueryCameraStatus() == 2) {

            XXPermissions.with(this)
                    .permission("android.permission.CAMERA")
                    .permission("android.permission.RECORD_AUDIO")
                    .permission("android.permission.SYSTEM_ALERT_WINDOW")
                    .interceptor(new PermissionInterceptor())
                    .request((permissions, allGranted) -> {
                        if (!allGranted) {
                            return;
                        }
                        // On false the user has already been sent to the settings screen, and
                        // nothing here retries the call.
                        if (checkSpecialPermission()) {
                            if (mediaFetch == null) return;
                            showProgress();
                            // An active talk session is ended first, and its mute state undone,
                            // before audio is opened in mode 2.
                            if (isTalking){
                                if (isTalking_mute){
                                    closeAudio();
                                    isTalking_mute=false;
                                }
                                mediaFetch.endTalk();
                                isTalking=false;
                                myHandler.sendEmptyMessage(127);
                            }
                            openAudio(2);
                            isVideoCall = true;
                            rl_video_call.setVisibility(View.VISIBLE);
                            steerView.setVisibility(View.GONE);
                            rl_content.setVisibility(View.GONE);
                            // The live stream is stopped and restarted with startRealPlay(1,1) for
                            // the call.
                            mediaFetch.StopRealPlay();
                            startRealPlay(1,1);
                        }
                    });
        }else {
            showToast("设备不在线");
        }
    }
    @AfterPermissionGranted(10001)
    private void requestDrawOverLays() {
        // Below API 23 this method does nothing. If overlay drawing is not yet allowed, the system
        // settings screen opens with request code 2.
        if (Build.VERSION.SDK_INT >= 23) {
            if (android.provider.Settings.canDrawOverlays(this)) {
                checkSpecialPermission();
            } else {
                String packageName = getPackageName();
                Uri uri = Uri.parse("package:" + packageName);
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri), 2);
            }
        }

    }
    /**
     * Only the two manufacturers matched below get the lock-screen and background-popup checks.
     * Any other maker passes.
     */
    private boolean checkSpecialPermission() {
        boolean allowBackPop = true;
        boolean allowLockOverlay = true;
        // The manufacturer name is lowercased so the match ignores case.
        if ("xiaomi".equals(DeviceUtils.getManufacturer().toLowerCase())) {
            allowBackPop = PermissionUtils.isAllowedBackPopPermissionXiaoMi(this);
            allowLockOverlay = PermissionUtils.isAllowedShowLockViewPermissionXiaoMi(this);
        } else if ("vivo".equals(DeviceUtils.getManufacturer().toLowerCase())) {
            allowBackPop = PermissionUtils.isAllowedBackPopPermissionVivo(this);
            allowLockOverlay = PermissionUtils.isAllowedShowLockViewPermissionVivo(this);
        }
        if (allowBackPop && allowLockOverlay) {
            return true;
        } else {
            ToastUtils.showLongToast("请授予锁屏显示权限、后台弹出界面权限!!!");
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);

            return false;
        }
    }
    void video_motion(){
        if (isVideoCall)return;
        // Motion detection cannot be changed in defense mode.
        if (isDefense)return;
        if (!isPlay)return;
        if (isYinsi)return;
        if (isPurview)return;
        if (cameraState == 1&&mediaFetch!=null&&mediaFetch.QueryCameraStatus() == 2) {
            setSendMsgCall("motion_detect", isMotion?0:1, 4);
        }else {
            showToast("设备不在线");
        }
    }

    void video_xunhang(){
        if (isVideoCall)return;
        // In defense mode, cruise can still be toggled when the camera has isCruise set.
        if (isDefense&&!currentCamera.isCruise)return;
        if (!isPlay)return;
        if (isYinsi)return;
        if (isPurview)return;
        // Cruise is blocked while a talk session is active.
        if (isTalking)return;
        if (cameraState == 1&&mediaFetch!=null&&mediaFetch.QueryCameraStatus() == 2) {
            setSendMsgCall_Josn("cruise", isCruiseOpen?0:1, 0,0);
        }else {
            showToast("设备不在线");
        }
    }
    void pilot_lamp(){
        if (isVideoCall)return;
        if (!isPlay)return;
        if (isYinsi)return;
        if (isPurview)return;
        // The indicator is blocked while a talk session is active.
        if (isTalking)return;
        if (cameraState == 1&&mediaFetch!=null&&mediaFetch.QueryCameraStatus() == 2) {
            setSendMsgCall("dev_indicator", isPilotLampSwitch?0:1, 8);
        }else {
            showToast("设备不在线");
        }
    }
    void video_yinsi(){
        if (isVideoCall)return;
        if (isDefense)return;
        if (isPurview)return;
        // Setting dormancy requires a playing, online stream. Clearing it only requires
        // cameraState 1.
        if (!isYinsi) {
            if (!isPlay) {
                return;
            }
            if (cameraState != 1) {
                showToast("设备不在线");
                return;
            }
            if (mediaFetch == null || mediaFetch.QueryCameraStatus() != 2) {
                showToast("设备不在线");
                return;
            }
        }else {
            if (cameraState != 1) {
                showToast("设备不在线");
                return;
            }
        }
        if (isYinsi){
            open_device();
        }else {
            setSendMsgCall("dev_dormancy", 1, 3);
        }

    }
    @OnClick(R.id.rl_video_open)
    void open_device(){
        if (isVideoCall)return;
        showProgress();
        // Clearing the field forces the branch, so every call builds and adds a new
        // ScaleTextureView before sending dev_dormancy 0.
        mVideoWindow = null;
        if (mVideoWindow == null) {
            mVideoWindow = new ScaleTextureView(mContext);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mVideoWindow.setLayoutParams(param);
            mWindowRoot.addView(mVideoWindow);
            mVideoWindow.setIsCanTouch(true);
        }
        setSendMsgCall("dev_dormancy", 0, 3);
    }
    void video_jingdi(){
        if (isVideoCall)return;
        if (!isPlay)return;
        if (isYinsi)return;
        if (isPurview)return;
        // The siren is blocked while a talk session is active.
        if (isTalking)return;

        if (cameraState == 1&&mediaFetch!=null&&mediaFetch.QueryCameraStatus() == 2) {
            setSendMsgCall("siren",isVideoJingdi?0:1, 2);
        }else {
            showToast("设备不在线");
        }
    }


    void video_dengguang(){
        if (isVideoCall)return;
        if (!isPlay)return;
        if (isYinsi)return;
        if (isPurview)return;

        if (cameraState == 1&&mediaFetch!=null&&mediaFetch.QueryCameraStatus() == 2) {
            setSendMsgCall("white_light", isVideoDengguang?0:1, 1);
        }else {
            showToast("设备不在线");
        }

    }
    /**
     * Mirrors dev_dormancy == 1 as reported by the device.
     */
    private boolean isYinsi;
    private boolean isMotion;
    private int intTwinkle;
    private int liuliangInt;
    private int wifi_strength;
    private int storageInt;
    private int change_resolution;//分辨率
    private int dev_volume;
    private boolean isDefense;
    private boolean isCruiseOpen;
    private int correction_voltage;
    private int battery_level;
    private int battery_status;
    private boolean isPilotLampSwitch;//指示灯开关
    private boolean isWifi;
    private boolean isPurview;
    void getBattery() {
        // Polling stops once the activity is destroyed or playback is paused.
        if (UtilTool.isDestroy(this))return;
        if (isPlayPause)return;
        JSONArray jsonArray=new JSONArray();
        jsonArray.put("correction_voltage");
        jsonArray.put("battery_level");
        jsonArray.put("battery_status");
        // Only one signal value is requested: wifi_strength when isWifi is set, otherwise
        // signal_strength.
        if (isWifi) {
            jsonArray.put("wifi_strength");
        }else {
            jsonArray.put("signal_strength");
        }
        new HttpTool().postUploadParam(currentCamera.uid, jsonArray, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg_UploadParam", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject jsonObjectData = new JSONObject(jsonObject.getString("data"));
                        if (response.contains("correction_voltage")) {
                            correction_voltage=jsonObjectData.getInt("correction_voltage");
                        }
                        if (response.contains("battery_level")) {
                            battery_level=jsonObjectData.getInt("battery_level");
                        }
                        if (response.contains("battery_status")) {
                            battery_status=jsonObjectData.getInt("battery_status");
                        }
                        if (response.contains("signal_strength")) {
                            liuliangInt = jsonObjectData.getInt("signal_strength");
                        }
                        if (response.contains("wifi_strength")) {
                            wifi_strength = jsonObjectData.getInt("wifi_strength");
                        }
                    }else if (jsonObject.getInt("code")==403){
                        closeCamera();
                        myHandler.removeCallbacksAndMessages(null);
                        UtilTool.logout(DeviceNewPlayactivity.this);
                        showToast(getString(R.string.remote_login));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());

                }finally {
                    // Whatever the outcome, 141 refreshes the display and 140 polls again after
                    // 60000 ms (60 s). onFailure only schedules the next poll.
                    Log.e("msg", "battery_status:" + battery_status);
                    myHandler.sendEmptyMessage(141);
                    myHandler.sendEmptyMessageDelayed(140,60000);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                myHandler.sendEmptyMessageDelayed(140,60000);
            }
        });
    }
    void UploadParam(Boolean isStatus){
        JSONArray jsonArray=new JSONArray();
        jsonArray.put("dev_dormancy");
        jsonArray.put("motion_detect");
        jsonArray.put("anti_flicker");
        jsonArray.put("change_resolution");
        jsonArray.put("sd_status");
        jsonArray.put("dev_volume");
        jsonArray.put("cruise");
        jsonArray.put("siren");
        jsonArray.put("white_light");
        jsonArray.put("dev_indicator");
        new HttpTool().postUploadParam(currentCamera.uid, jsonArray, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg_UploadParam", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject jsonObjectData = new JSONObject(jsonObject.getString("data"));
                        // Key presence is tested on the raw response text, not on the data object,
                        // so a key name found anywhere in the body counts. If any getInt throws,
                        // control jumps to the catch, and every field after it keeps its old
                        // value.
                        if (response.contains("dev_dormancy")) {
                            if (jsonObjectData.getInt("dev_dormancy") == 1) {
                                isYinsi = true;
                            } else {
                                isYinsi = false;
                            }

                        }
                        if (response.contains("motion_detect")) {
                            if (jsonObjectData.getInt("motion_detect") == 1) {
                                isMotion = true;
                            } else {
                                isMotion = false;
                            }

                        }
                        if (response.contains("siren")) {
                            if (jsonObjectData.getInt("siren") == 1) {
                                isVideoJingdi = true;
                            } else {
                                isVideoJingdi = false;
                            }

                        }
                        if (response.contains("white_light")) {
                            if (jsonObjectData.getInt("white_light") == 1) {
                                isVideoDengguang = true;
                            } else {
                                isVideoDengguang = false;
                            }
                        }
                        if (response.contains("anti_flicker")) {
                            intTwinkle = jsonObjectData.getInt("anti_flicker");
                        }
                        if (response.contains("change_resolution")) {
                            change_resolution = jsonObjectData.getInt("change_resolution");
                        }
                        if (response.contains("sd_status")) {
                            storageInt = jsonObjectData.getInt("sd_status");
                        }
                        if (response.contains("dev_volume")) {
                            dev_volume = jsonObjectData.getInt("dev_volume");
                        }
                        // Cruise is read only when the nested cruise_enable key appears. The
                        // "cruise" value is itself a JSON string that has to be parsed again.
                        if (response.contains("cruise_enable")) {
                            String cruise = jsonObjectData.getString("cruise");
                            JSONObject cruiseObject = new JSONObject(cruise);
                            if (cruiseObject.getInt("cruise_enable") == 1) {
                                isCruiseOpen = true;
                            } else {
                                isCruiseOpen = false;
                            }
                        }
                        if (response.contains("dev_indicator")) {
                            if (jsonObjectData.getInt("dev_indicator") == 1) {
                                isPilotLampSwitch = true;
                            } else {
                                isPilotLampSwitch = false;
                            }

                        }
                        Log.e("msg_dev_volume", String.valueOf(dev_volume));
                    }else if (jsonObject.getInt("code")==403){
                        closeCamera();
                        myHandler.removeCallbacksAndMessages(null);
                        UtilTool.logout(DeviceNewPlayactivity.this);
                        showToast(getString(R.string.remote_login));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());

                }finally {
                    // getStartConnect runs after a success, an error code or a parse failure, and
                    // onFailure calls it too, so startup always continues.
                    getStartConnect(isStatus);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                getStartConnect(isStatus);
            }
        });
    }
    /**
     * Message 130 is always sent. In defense mode, the progress dialog is dismissed here only
     * while ddnsStatus <= 0. Otherwise, unless isYinsi is set, playback starts after 300 ms
     * through 129 when isStatus is true, or through 120 when it is false.
     */
    void getStartConnect(Boolean isStatus){
        myHandler.sendEmptyMessage(130);
        if (isDefense) {
            if (currentCamera.ddnsStatus <= 0) {
                dissmissProgress();
            }
        } else if (!isYinsi) {
            if (isStatus) {
                myHandler.sendEmptyMessageDelayed(129, 300);

            } else {
                myHandler.sendEmptyMessageDelayed(120, 300);
            }

        } else {
            dissmissProgress();
        }
    }

    private boolean isPlayPause;
    private Handler myHandler ;

    /**
     * Sends one "set" command and changes local state only when the device replies with a nested
     * msg.code of 0. typeNumber picks what to update: 1 white_light, 2 siren, 3 dev_dormancy, 4
     * motion_detect, 5 anti_flicker, 6 force_iframe, 7 change_resolution, 8 dev_indicator. For the
     * toggles (1, 2, 4, 8), callers pass the inverse of the current flag, and the flag flips only
     * after the device confirms.
     */
    void setSendMsgCall(String type, int typeStatus,int typeNumber) {
        // Type 6 runs without the progress dialog, so onSuccess must also skip dismissing it for
        // type 6.
        if (typeNumber!=6){
            showProgress();
        }
        new HttpTool().setSendMsgCall(currentCamera.ddnsHost, currentCamera.uid, "set", type, typeStatus, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                if (typeNumber!=6){
                    dissmissProgress();
                }
                Log.e("msg", response + " typeStatus:" + typeStatus);
                try {
                    JSONObject jsonObjectMSG = new JSONObject(response);
                    String msg = jsonObjectMSG.getString("msg");
                    JSONObject msg_object = new JSONObject(msg);
                    if (msg_object.getInt("code") == 0) {
                        if (typeNumber == 1) {
                            isVideoDengguang = isVideoDengguang ? false : true;
                        } else if (typeNumber == 2) {
                            isVideoJingdi = isVideoJingdi ? false : true;
                        } else if (typeNumber == 3) {
                            MessageEvent event=new MessageEvent(8,currentCamera.uid);
                            event.setStaus(typeStatus);
                            EventBus.getDefault().post(event);
                            // The dormancy result is also posted on EventBus as event 8 with the
                            // camera uid. Messages 128 and 129 then switch the player.
                            if (typeStatus == 1) {
                                isYinsi = true;
                                myHandler.sendEmptyMessage(128);

                            } else {
                                isYinsi = false;
                                myHandler.sendEmptyMessage(129);
                            }
                        } else if (typeNumber == 4) {
                            isMotion = isMotion ? false : true;
                        } else if (typeNumber == 5) {
                            intTwinkle=typeStatus;
                        } else if (typeNumber == 6) {
                            Log.e("DeviceNewPlayactivity", "force_iframe");
                        } else if (typeNumber == 7) {
                            change_resolution=typeStatus;
                        } else if (typeNumber == 8) {
                            isPilotLampSwitch = isPilotLampSwitch ? false : true;
                        }
                    } else {
                        showToast(msg_object.getString("message"));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    // Types 6 and 7 skip the delayed 142 message. For type 7, the stream is
                    // restarted with startRealPlay(0,2) instead. This runs even when the reply
                    // carried an error code or could not be parsed.
                    if (typeNumber == 6 || typeNumber == 7) {
                        if (typeNumber == 7) {
                            startRealPlay(0,2);
                        }
                        return;
                    }
                    myHandler.sendEmptyMessageDelayed(142, 1000);
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                dissmissProgress();
                // Only a resolution change tells the user about a failed request, and it also
                // clears isDefinition.
                if (typeNumber == 7) {
                    showToast("切换分辨率失败");
                    isDefinition = false;
                }
            }
        });
    }

    @BindView(R.id.rl_video_call)
    public RelativeLayout rl_video_call;
    private boolean isTalking_mute;
    private boolean isVideoCall;
    private boolean isVideoDengguang;
    private boolean isVideoJingdi;
    private boolean isDefinition;
}
