/*
 * Takes a pushed payload into a transparent screen that can show over the lock screen and wake the
 * display, and decides whether it is a fresh incoming device call. Payloads that contain the call
 * fields are parsed as JSON. A recent "start" that is not a repeat, and that arrives when no other
 * start is pending, is put in the static callStartVector and then checked against the user's
 * device list, fetched over HTTP. When a camera whose ddnsHost is not "ty-ddns" has a uid equal to
 * the message's deviceId, DeviceCalledActivity is launched with that camera; otherwise the start
 * is removed and this screen finishes. Payloads without the call fields hand their first
 * comma-separated field to BaseApplication, and most other outcomes open MainActivity_new.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.rensatec.smartvision.Acctivity.BaseNewActivity;
import com.rensatec.smartvision.MainActivity_new;
import com.rensatec.smartvision.Model.CameraListResponse;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Model.MqttCallMessage;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseApplication;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.event.EventMqttHangUp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class DevicePushCalledActivity extends BaseNewActivity {
    private static final String TAG = DevicePushCalledActivity.class.getSimpleName();
    /**
     * Static, so it outlives each instance. An entry is added before the device-list request and
     * removed on every failure path and when no camera matches. It is kept after a matching call
     * screen is launched, so while it is non-empty onCreate finishes any new start. Vector's
     * methods are synchronized.
     */
    public static Vector<MqttCallMessage> callStartVector = new Vector<>();//存储正在处理的来电start数据
    /**
     * Only read in onCreate: a start whose logTime equals that of the first entry here is sent to
     * the main screen instead of ringing.
     */
    public static Vector<MqttCallMessage> lastCallStartVector = new Vector<>();//存储之前保存的第一次收到的Call数据
    /**
     * Reset in onCreate, so the "tiem test 1" log in doCall reports the milliseconds from onCreate
     * to launching the call screen on the unlocked path.
     */
    long currentTimeMillis = System.currentTimeMillis();
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        currentTimeMillis = System.currentTimeMillis();
        Log.e(TAG, "tiem test 0:" + currentTimeMillis);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        //设置透明背景
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置锁屏显示、解锁、亮屏和屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.layout_device_push_call);
        Intent intent = getIntent();
        if (null != intent) {
            String payload = intent.getStringExtra("payload");
            /*
             * 将当前Activity的intent置空
             * */
            setIntent(null);

            // This is a plain substring test on the raw text, so any payload mentioning all three
            // words is treated as call JSON; if parsing then throws, the screen just finishes.
            if (payload.contains("flag") && payload.contains("deviceId") && payload.contains("logTime")) {
                Gson gson = new Gson();
                MqttCallMessage mqttCallMessage;
                try {
                    mqttCallMessage = gson.fromJson(payload, MqttCallMessage.class);
                } catch (Exception e) {
                    Log.e(TAG, "gson.fromJson 异常: " + e.toString());
                    finish();
                    return;
                }
                if (null != mqttCallMessage) {
                    if (null != mqttCallMessage.getFlag()) {
                        if (mqttCallMessage.getFlag().equals("start")) {
                            // Keeps only starts whose logTime is at most 30 s in the past, or in
                            // the future. With logTime 10 000 ms before now, -10 000 + 30 000 = 20
                            // 000 > 0, so it passes. At 40 000 ms before now the sum is -10 000
                            // and the message is treated as expired.
                            if ((mqttCallMessage.getLogTime() - System.currentTimeMillis() + 30 * 1000) > 0) {
                                /*判断该start是否是上次进入仍然再次收到的信息*/
                                if (!lastCallStartVector.isEmpty() && (lastCallStartVector.size() <= 0 || lastCallStartVector.get(0).getLogTime() == mqttCallMessage.getLogTime())) {
                                    /*如果是，不弹窗给用户看，跳转主界面*/
                                    Intent intentMain = new Intent(DevicePushCalledActivity.this, MainActivity_new.class);
                                    // Reached when lastCallStartVector is non-empty and its first
                                    // entry has exactly this message's logTime. Once isEmpty is
                                    // false, the size check cannot change the outcome.
                                    startActivity(intentMain);
                                    finish();
                                } else if (!callStartVector.isEmpty()) {
                                    /*已有正在处理的来电，忽略此推送*/
                                    finish();
                                } else
                                {
                                    /*否则说明该推送消息有效，*/
                                    callStartVector.add(mqttCallMessage);//添加到呼叫开始数据
                                    // The entry was added before this call, so a second push that
                                    // arrives while the request is in flight takes the isEmpty
                                    // branch above and finishes. checkToken returns at once, and
                                    // this invisible screen stays open until its callback finishes
                                    // it.
                                    checkToken(mqttCallMessage);
                                }

                            } else /*判断该call数据是否过期，过期就丢弃*/
                            {
                                Intent intentMain = new Intent(DevicePushCalledActivity.this, MainActivity_new.class);
                                startActivity(intentMain);
                                finish();
                            }
                        } else /*非start则不弹出来电，跳转主界面*/
                        {
                            Intent intentMain = new Intent(DevicePushCalledActivity.this, MainActivity_new.class);
                            startActivity(intentMain);
                            finish();
                        }

                    } else /*Flag为null，不跳转来电详细页*/
                    {

                        Log.e(TAG, "mqttCallMessage.getFlag() == null，跳转主界面");
                        Intent intentMain = new Intent(DevicePushCalledActivity.this, MainActivity_new.class);
                        startActivity(intentMain);
                        finish();
                    }

                } else /*解析结果为null，不跳转来电详细页*/
                {
                    Log.e(TAG, "mqttCallMessage == null，跳转主界面");
                    Intent intentMain = new Intent(DevicePushCalledActivity.this, MainActivity_new.class);
                    startActivity(intentMain);
                    finish();
                }
            } else /*非来电格式的消息，取第一个字段交给BaseApplication处理*/
            {
                String id = "";
                // String.split drops trailing empty strings. A payload such as ",," therefore
                // yields length 0 and id stays "", "abc,def" gives "abc", and a payload with no
                // comma gives the whole string.
                if (payload.split(",").length >= 1)
                    id = payload.split(",")[0];

                Message message;
                // Message.obtain reuses a pooled Message. Only obj is filled in before
                // BaseApplication.sendMessage handles it.
                message = Message.obtain();
                message.obj = id;
                BaseApplication.sendMessage(message);
                finish();

            }


        } else /*intent为空，走主流程，不跳转来电详细页*/
        {
            Log.e(TAG, "null == intent，跳转主界面");
            Intent intentMain = new Intent(DevicePushCalledActivity.this, MainActivity_new.class);
            startActivity(intentMain);
            finish();
        }
    }


    /**
     * Uses the device-list request as a login check. A reply other than code 200 with at least one
     * record, or a network failure, removes mqttCallMessage from callStartVector and finishes.
     * This keeps a failed check from blocking later calls.
     */
    private void checkToken(MqttCallMessage mqttCallMessage) {
        // 1 and 100 are passed to postNewDeviceListDynamic as given, and only the records in that
        // one reply are searched for the calling device.
        HttpTool httpTool = new HttpTool();
        /*获取设备列表接口（分页），根据token判断是否需要弹出
         * */
        httpTool.postNewDeviceListDynamic(1, 100, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                CameraListResponse cameraListResponse = new Gson().fromJson(response, CameraListResponse.class);
                if (cameraListResponse.code == 200) {

                    ArrayList<CameraModel> cameraModelList = new ArrayList<>();

                    // With null data or no records, doCall is not reached: the start is removed and
                    // the screen finishes.
                    if (null != cameraListResponse.data && cameraListResponse.data.records.size() > 0) {
                        for (CameraModel cameraModel : cameraListResponse.data.records) {
                            // Cameras on the "ty-ddns" host get isDeviceType false, and doCall
                            // skips them, so only cameras on other hosts can ring.
                            if (cameraModel.ddnsHost.equals("ty-ddns")) {
                                cameraModel.isDeviceType = false;
                            } else {
                                cameraModel.isDeviceType = true;
                            }
                            cameraModelList.add(cameraModel);
                        }
                        // doCall runs on whatever thread delivers this callback. It calls
                        // startActivity directly and defers only finish to runOnUiThread.
                        doCall(mqttCallMessage, cameraModelList);
                    } else {
                        callStartVector.remove(mqttCallMessage);
                        // runOnUiThread posts finish to the main thread, or runs it at once when
                        // already there, so finishing works whichever thread the callback runs on.
                        runOnUiThread(() -> finish());
                    }

                } else if (cameraListResponse.code == 403) {//token过期
                    // Code 403 is logged as an expired token. No re-login is attempted here; the
                    // call is simply dropped.
                    Log.e(TAG, "token过期");

                    /*退出，并删除callStartVector*/
                    callStartVector.remove(mqttCallMessage);
                    runOnUiThread(() -> finish());

                } else {

                    Log.e(TAG, "checkToken异常");

                    /*退出，并删除callStartVector*/
                    callStartVector.remove(mqttCallMessage);
                    runOnUiThread(() -> finish());


                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                Log.d("checkToken onFailure: ", e.toString());

                /*退出，并删除callStartVector*/
                callStartVector.remove(mqttCallMessage);
                // Same cleanup as for the error codes: without the remove, every later start would
                // be ignored by onCreate.
                runOnUiThread(() -> finish());


            }
        });

    }

    /**
     * Rings for the first device whose uid equals the message deviceId, then stops looking; a start
     * that no camera matches is removed. The early returns leave this activity unfinished.
     */
    private void doCall(MqttCallMessage mqttCallMessage, ArrayList<CameraModel> cameraModelList) {
        // Scans in list order, so when two eligible cameras share a uid, the earlier one is the
        // one that rings.
        for (int i = 0; i < cameraModelList.size(); i++) {
            if (cameraModelList.get(i).isDeviceType) {
                if (cameraModelList.get(i).uid.equals(mqttCallMessage.getDeviceId())) {
                    // getLocalClassName returns the class name relative to the app package, which
                    // is why the comparisons below use strings beginning with "Acctivity.Device".
                    Activity currentActivity = ActivityUtils.getTopActivity();
                    if (mqttCallMessage.getFlag().equals("start")) {
                        if(ScreenUtils.isScreenLock()){
                            // If a call screen is already on top, nothing is launched. The method
                            // returns before removing the entry or finishing.
                            if (currentActivity.getLocalClassName().equals("Acctivity.Device.DeviceCalledActivity") || currentActivity.getLocalClassName().equals("Acctivity.Device.DeviceVideoCallPlayActivity")) {//如果当前已经在通话了，则返回
                                return;
                            }
                            Intent intent = new Intent(this, DeviceCalledActivity.class);
                            intent.putExtra("isAdvertisement", true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // The locked and unlocked branches build the same intent, except
                                // that the locked one also adds the raw 0x01000000 flag on Android
                                // O and later.
                                intent.addFlags(0x01000000);
                            }
                            // The matched CameraModel is handed to the call screen under the
                            // "cameramodel" key. putExtra only accepts it as a Serializable or
                            // Parcelable.
                            intent.putExtra("cameramodel", cameraModelList.get(i));
                            startActivity(intent);

                        }
                        else
                        {
                            if (currentActivity.getLocalClassName().equals("Acctivity.Device.DeviceCalledActivity") || currentActivity.getLocalClassName().equals("Acctivity.Device.DeviceVideoCallPlayActivity")) {//如果当前已经在通话了，则返回
                                return;
                            }
                            Intent intent = new Intent(this, DeviceCalledActivity.class);
                            intent.putExtra("isAdvertisement", true);
                            intent.putExtra("cameramodel", cameraModelList.get(i));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            // Logs the elapsed milliseconds since onCreate reset
                            // currentTimeMillis.
                            Log.e(TAG, "tiem test 1:" + (System.currentTimeMillis() - currentTimeMillis));

                        }

                    }
                    // Checked separately from "start". When a call screen is on top,
                    // EventMqttHangUp is posted to the default EventBus; the locked and unlocked
                    // branches do the same thing.
                    if (mqttCallMessage.getFlag().equals("end")) {
                        if(ScreenUtils.isScreenLock())
                        {
                            if (currentActivity.getLocalClassName().equals("Acctivity.Device.DeviceCalledActivity") || currentActivity.getLocalClassName().equals("Acctivity.Device.DeviceVideoCallPlayActivity")) {
                                EventBus.getDefault().post(new EventMqttHangUp());
                            }
                        }
                        else
                        {
                            if (currentActivity.getLocalClassName().equals("Acctivity.Device.DeviceCalledActivity") || currentActivity.getLocalClassName().equals("Acctivity.Device.DeviceVideoCallPlayActivity")) {
                                EventBus.getDefault().post(new EventMqttHangUp());
                            }
                        }

                    }

                    // On a match the entry is not removed, so it stays in callStartVector and
                    // onCreate drops new starts while it remains.
                    runOnUiThread(() -> finish());
                    return;
                }
            }
        }
        // No eligible camera matched deviceId. The entry is removed so the next start can ring.
        callStartVector.remove(mqttCallMessage);
        runOnUiThread(() -> {
            finish();
        });

    }


}
