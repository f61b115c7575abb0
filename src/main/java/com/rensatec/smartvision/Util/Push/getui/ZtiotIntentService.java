/*
 * Receives the push SDK's callbacks and turns call payloads into on-screen call actions.
 * Transmitted messages, arrived notifications and clicked notifications whose payload mentions
 * flag, deviceId and logTime are parsed into an MqttCallMessage. They are filtered by age, and
 * start messages also by the static lastCallStartVector and callStartVector lists on
 * DevicePushCalledActivity. Accepted messages go to checkToken, which fetches the device list over
 * HTTP and passes it to doCall. doCall matches the device id and either opens DeviceCalledActivity
 * or posts an EventMqttHangUp on the EventBus. A start is added to callStartVector before the
 * request and removed on each failure path or when no device matches.
 */
package com.rensatec.smartvision.Util.Push.getui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.rensatec.smartvision.Acctivity.Device.DeviceCalledActivity;
import com.rensatec.smartvision.Acctivity.Device.DevicePushCalledActivity;
import com.rensatec.smartvision.Model.CameraListResponse;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Model.MqttCallMessage;
import com.rensatec.smartvision.Util.BaseApplication;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.SharedPreferencesUtil;
import com.rensatec.smartvision.event.EventMqttHangUp;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps no fields besides TAG; the call bookkeeping it reads and writes lives in
 * DevicePushCalledActivity's static lists, which all three message callbacks share.
 */
public class ZtiotIntentService extends GTIntentService {

    private static final String TAG = "ZtiotIntentService";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // These header fields feed only the log line below; only the payload drives behavior.
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkgName = msg.getPkgName();
        String cid = msg.getClientId();

        Log.e(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkgName
                + "\ncid = " + cid);

        // A message without a payload is only logged and otherwise ignored.
        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {
            // Decodes the bytes with the platform default charset.
            String data = new String(payload);
            Log.e(TAG, "receiver payload = " + data);

            // A substring test gates JSON parsing; the words may appear anywhere, including inside
            // values, so passing it does not prove the fields exist.
            if (data.contains("flag") && data.contains("deviceId") && data.contains("logTime")) {
                Gson gson = new Gson();
                MqttCallMessage mqttCallMessage = gson.fromJson(data, MqttCallMessage.class);
                if (mqttCallMessage.getFlag().equals("start")) {
                    // logTime - now + 30000 <= 0 drops messages older than 30 seconds: with now =
                    // 100000, logTime 60000 gives -10000 and is dropped, while logTime 80000 gives
                    // 10000 and passes; timestamps ahead of the clock always pass.
                    if ((mqttCallMessage.getLogTime() - System.currentTimeMillis() + 30000 <= 0)) {
                        // 时间不对
                    } else if (!(DevicePushCalledActivity.lastCallStartVector.isEmpty() || DevicePushCalledActivity.lastCallStartVector.size() > 0 && DevicePushCalledActivity.lastCallStartVector.get(0).getLogTime() != mqttCallMessage.getLogTime())) {
                        // 时间重复
                    } else if (!DevicePushCalledActivity.callStartVector.isEmpty()) {
                        // 主动call 和被动call时间间隔接近的情况
                    } else {
                        // Reached only when the start is fresh, the first entry of
                        // lastCallStartVector does not carry the same logTime, and no other start
                        // is pending. Adding it before the request means any start arriving while
                        // the HTTP call runs falls into the pending branch.
                        DevicePushCalledActivity.callStartVector.add(mqttCallMessage);
                        checkToken(mqttCallMessage);
                    }
                } else if (mqttCallMessage.getFlag().equals("end")) {
                    // End and videoCallAfter messages use only the 30-second age check; they skip
                    // the duplicate and pending tests and are never added to callStartVector.
                    if (mqttCallMessage.getLogTime() - System.currentTimeMillis() + 30000 <= 0) {
                        // 时间不对
                    } else {
                        checkToken(mqttCallMessage);
                    }
                } else if (mqttCallMessage.getFlag().equals("videoCallAfter")) {
                    if ((mqttCallMessage.getLogTime() - System.currentTimeMillis() + 30000 <= 0)) {
                        // 时间不对
                    } else {
                        checkToken(mqttCallMessage);
                    }
                }
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        Log.e("msgg",TAG);
        // Saves the id under the preference key clientid.
        SharedPreferencesUtil.setPrefString("clientid",clientid);

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.e(TAG, "onNotificationMessageArrived -> " + "appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = " + msg.getPkgName() +
                "\ncid = "
                + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
        // Same filter chain as onReceiveMessageData, but here the payload already arrives as a
        // String.
        if (msg.getPayload().contains("flag") && msg.getPayload().contains("deviceId") && msg.getPayload().contains("logTime")) {
            Gson gson = new Gson();
            MqttCallMessage mqttCallMessage = gson.fromJson(msg.getPayload(), MqttCallMessage.class);
            if (mqttCallMessage.getFlag().equals("start")) {
                if ((mqttCallMessage.getLogTime() - System.currentTimeMillis() + 30000 <= 0)) {
                    // 时间不对
                } else if (!(DevicePushCalledActivity.lastCallStartVector.isEmpty() || DevicePushCalledActivity.lastCallStartVector.size() > 0 && DevicePushCalledActivity.lastCallStartVector.get(0).getLogTime() != mqttCallMessage.getLogTime())) {
                    // 时间重复
                } else if (!DevicePushCalledActivity.callStartVector.isEmpty()) {
                    // 主动call 和被动call时间间隔接近的情况
                } else {
                    DevicePushCalledActivity.callStartVector.add(mqttCallMessage);
                    checkToken(mqttCallMessage);
                }
            } else if (mqttCallMessage.getFlag().equals("end")) {
                if (mqttCallMessage.getLogTime() - System.currentTimeMillis() + 30000 <= 0) {

                    // 时间不对
                } else {
                    checkToken(mqttCallMessage);
                }
            } else if (mqttCallMessage.getFlag().equals("videoCallAfter")) {
                if ((mqttCallMessage.getLogTime() - System.currentTimeMillis() + 30000 <= 0)) {

                    // 时间不对
                } else {
                    checkToken(mqttCallMessage);
                }
            }
        } else {

            // Any other notification payload only records the current time under
            // NOTIFY_ALARM_MESSAGE.
            SharedPreferencesUtil.setSettingLong("NOTIFY_ALARM_MESSAGE", System.currentTimeMillis());

        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.e(TAG, "onNotificationMessageClicked -> " + "appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = " + msg.getPkgName() +
                "\ncid = "
                + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
        Log.e(TAG, "onNotificationMessageClicked -> " +"msg"+ msg.getPayload());
        // A click on a call notification runs the whole filter chain again, so a start that is
        // already pending, or that matches the last start's logTime, is dropped here.
        if (msg.getPayload().contains("flag") && msg.getPayload().contains("deviceId") && msg.getPayload().contains("logTime")) {
            Gson gson = new Gson();
            MqttCallMessage mqttCallMessage = gson.fromJson(msg.getPayload(), MqttCallMessage.class);
            if (mqttCallMessage.getFlag().equals("start")) {
                if ((mqttCallMessage.getLogTime() - System.currentTimeMillis() + 30000 <= 0)) {
                    // 时间不对
                } else if (!(DevicePushCalledActivity.lastCallStartVector.isEmpty() || DevicePushCalledActivity.lastCallStartVector.size() > 0 && DevicePushCalledActivity.lastCallStartVector.get(0).getLogTime() != mqttCallMessage.getLogTime())) {
                    // 时间重复
                } else if (!DevicePushCalledActivity.callStartVector.isEmpty()) {
                    // 主动call 和被动call时间间隔接近的情况
                } else {
                    DevicePushCalledActivity.callStartVector.add(mqttCallMessage);
                    checkToken(mqttCallMessage);
                }
            } else if (mqttCallMessage.getFlag().equals("end")) {
                if (mqttCallMessage.getLogTime() - System.currentTimeMillis() + 30000 <= 0) {
                    // 时间不对
                } else {
                    checkToken(mqttCallMessage);
                }
            } else if (mqttCallMessage.getFlag().equals("videoCallAfter")) {
                if ((mqttCallMessage.getLogTime() - System.currentTimeMillis() + 30000 <= 0)) {
                    // 时间不对
                } else {
                    checkToken(mqttCallMessage);
                }
            }
        }else {
            // For other payloads, the first comma-separated field becomes the message object:
            // payload "alarm,123" sends "alarm". If split yields no pieces, the type stays empty.
            String type = "";
            if (msg.getPayload().split(",").length >= 1) {
                type = msg.getPayload().split(",")[0];
            }
            // Only obj is set on the pooled Message before it is handed to
            // BaseApplication.sendMessage.
            Message m = Message.obtain();
            m.obj = type;
            BaseApplication.sendMessage(m);


        }

    }

    /**
     * Requests the device list with arguments 1 and 100 and decides from the response code. The
     * callback runs later, so the calling callback returns before doCall or any removal happens.
     */
    private void checkToken(MqttCallMessage mqttCallMessage) {
        new HttpTool().postNewDeviceListDynamic(1, 100, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                CameraListResponse cameraListResponse = gson.fromJson(response, CameraListResponse.class);
                // Only code 200 reaches doCall; 403 and every other code just drop the pending
                // start.
                if (cameraListResponse.code == 200) {
                    ArrayList<CameraModel> cameralist = new ArrayList<>();

                    // A null data or empty record list removes the entry without calling doCall.
                    if (cameraListResponse.data == null || cameraListResponse.data.records.size() <= 0) {
                        DevicePushCalledActivity.callStartVector.remove(mqttCallMessage);
                    } else {
                        // Each record is tagged: a ddnsHost equal to ty-ddns sets isDeviceType
                        // false, anything else sets it true, and doCall skips the false ones.
                        for (CameraModel cameraModel : cameraListResponse.data.records) {
                            if (cameraModel.ddnsHost.equals("ty-ddns")) {
                                cameraModel.isDeviceType = false;
                            } else {
                                cameraModel.isDeviceType = true;
                            }

                            cameralist.add(cameraModel);
                        }
                        doCall(mqttCallMessage, cameralist);
                    }
                } else if (cameraListResponse.code == 403) {
                    Log.e(TAG, "token过期");
                    // Removing the pending start on every failure path lets a later start pass the
                    // callStartVector check. On success doCall removes it when no camera matches.
                    DevicePushCalledActivity.callStartVector.remove(mqttCallMessage);
                } else {
                    Log.e(TAG, "checkToken异常");
                    DevicePushCalledActivity.callStartVector.remove(mqttCallMessage);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure also clears the pending start, after the base callback's own
                // handling.
                super.onFailure(call, e);
                Log.d(TAG, "checkToken onFailure: " + e.toString());
                DevicePushCalledActivity.callStartVector.remove(mqttCallMessage);
            }
        });
    }

    /**
     * Scans the list for the first device-typed camera whose uid equals the message's deviceId,
     * acts on that one camera, then returns.
     */
    private void doCall(MqttCallMessage mqttCallMessage, ArrayList<CameraModel> cameralist) {

        for (int i = 0; i < cameralist.size(); i++) {
            if (!cameralist.get(i).isDeviceType) {
                continue;
            }
            if (cameralist.get(i).uid.equals(mqttCallMessage.getDeviceId())) {
                // The top activity decides whether a call screen is already showing.
                // getLocalClassName gives the name relative to the app package, hence the
                // Acctivity.Device prefix in the compared strings.
                Activity activity = ActivityUtils.getTopActivity();
                if (mqttCallMessage.getFlag().equals("start")) {

                    // Both branches skip the launch when DeviceCalledActivity or
                    // DeviceVideoCallPlayActivity is on top, so a second ringing screen is not
                    // stacked. Otherwise they open DeviceCalledActivity with the matched camera as
                    // the cameramodel extra.
                    if (ScreenUtils.isScreenLock()) {
                        // 锁屏
                        if (activity != null && (activity.getLocalClassName().equals("Acctivity.Device.DeviceCalledActivity") || activity.getLocalClassName().equals("Acctivity.Device.DeviceVideoCallPlayActivity"))) {
                            return;
                        }
                        Intent intent = new Intent(getApplicationContext(), DeviceCalledActivity.class);
                        // NEW_TASK is needed because the activity is started from a Service
                        // context, not from an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // On Android O and later, the locked-screen launch adds one more
                            // numeric flag; the unlocked branch does not add it.
                            intent.addFlags(16777216);
                        }
                        intent.putExtra("cameramodel", cameralist.get(i));
                        startActivity(intent);
                    } else {
                        // 未锁屏
                        if (activity != null && (activity.getLocalClassName().equals("Acctivity.Device.DeviceCalledActivity") || activity.getLocalClassName().equals("Acctivity.Device.DeviceVideoCallPlayActivity"))) {
                            return;
                        }
                        Intent intent = new Intent(getApplicationContext(), DeviceCalledActivity.class);
                        intent.putExtra("cameramodel", cameralist.get(i));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
                // An end message hangs up through EventMqttHangUp when the called screen, the
                // video call screen or DeviceNewPlayactivity is on top. The locked and unlocked
                // branches do the same thing.
                if (mqttCallMessage.getFlag().equals("end")) {
                    if (ScreenUtils.isScreenLock()) {
                        // 锁屏
                        if (activity != null && (activity.getLocalClassName().equals("Acctivity.Device.DeviceCalledActivity") || activity.getLocalClassName().equals("Acctivity.Device.DeviceVideoCallPlayActivity") || activity.getLocalClassName().equals("Acctivity.Device.DeviceNewPlayactivity"))) {
                            EventBus.getDefault().post(new EventMqttHangUp());
                        }
                    } else {
                        // 未锁屏
                        if (activity != null && (activity.getLocalClassName().equals("Acctivity.Device.DeviceCalledActivity") || activity.getLocalClassName().equals("Acctivity.Device.DeviceVideoCallPlayActivity") || activity.getLocalClassName().equals("Acctivity.Device.DeviceNewPlayactivity"))) {
                            EventBus.getDefault().post(new EventMqttHangUp());
                        }

                    }
                }
                // videoCallAfter hangs up only when DeviceCalledActivity is on top; it does
                // nothing for the other two screens.
                if (mqttCallMessage.getFlag().equals("videoCallAfter")) {
                    if (ScreenUtils.isScreenLock()) {
                        // 锁屏
                        if (activity != null && (activity.getLocalClassName().equals("Acctivity.Device.DeviceCalledActivity"))) {
                            EventBus.getDefault().post(new EventMqttHangUp());
                        }
                    } else {
                        // 未锁屏
                        if (activity != null && (activity.getLocalClassName().equals("Acctivity.Device.DeviceCalledActivity"))) {
                            EventBus.getDefault().post(new EventMqttHangUp());
                        }

                    }
                }
                // After the first match the method returns and leaves the message in
                // callStartVector; only the no-match path below removes it.
                return;
            }
        }
        // Reached when no device-typed camera matches. For example, with cameras whose uids are A
        // and B and a deviceId of C, the start is cleared so a later one can pass the pending
        // check.
        DevicePushCalledActivity.callStartVector.remove(mqttCallMessage);
    }
}
