/*
 * Runs the main two-tab screen and turns MQTT call messages into call screens, plus an app-update
 * check, push binding and back-key exit handling. On creation it starts a version check, binds the
 * push client id (retrying every 5 seconds through the handler), creates a notification channel
 * and connects MQTT. On Android 12 and later, MQTT connects only once exact alarms may be
 * scheduled. Each incoming message passes field checks, a reconnect-time filter and a 2-second
 * debounce per flag. It then goes through a token probe in checkToken, and doCall matches it
 * against the device list to open the called screen or post a hang-up event. State is shared
 * across screens through static fields here and in DevicePushCalledActivity.callStartVector and
 * EquipmentFragment.deviceList.
 */
package com.rensatec.smartvision;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.rensatec.smartvision.Acctivity.BaseMainActivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceCalledActivity;
import com.rensatec.smartvision.Acctivity.Device.DevicePushCalledActivity;
import com.rensatec.smartvision.Fragment.EquipmentFragment;
import com.rensatec.smartvision.Fragment.MeFragment;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Model.MqttCallMessage;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.PermissionInterceptor;
import com.rensatec.smartvision.Util.SharedPreferencesUtil;
import com.rensatec.smartvision.Util.UtilTool;
import com.rensatec.smartvision.Util.mqtt.MQTTHelper;
import com.rensatec.smartvision.Util.mqtt.Qos;
import com.rensatec.smartvision.Util.mqtt.Topic;
import com.rensatec.smartvision.Util.soundpoll.SoundPoolManager;
import com.rensatec.smartvision.event.EventMqttHangUp;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Registers itself as the tab bar's listener, so onCheckedChanged is the single place where the
 * equipment and Me fragments are created, shown and hidden.
 */
public class MainActivity extends BaseMainActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Static so it outlives this instance; the first back press sets it and a timer clears it
     * after 2 seconds, and onDestroy ends the process when it is still true.
     */
    private static Boolean isExit = false;
    private RadioGroup rg_tab_bar;
    private RadioButton rb_empower;
    /**
     * True while the equipment tab is selected; onResume refreshes MeFragment only when this is
     * false, i.e. while the Me tab is showing.
     */
    private boolean isResume = true;

    private EquipmentFragment equipment;
    private MeFragment me;
    private FragmentManager fManager;
    private FragmentTransaction fTransaction;
    public static ArrayList<CameraModel> cameraList; //设备列表
    //版本更新
    private String path;//下载路径
    private Context mContext;
    /**
     * Read from the version response; the value 1 removes the cancel button from the update
     * dialog, so the user can only confirm.
     */
    private int isUpdate = 0;  //  0非强制更新  1强制更新

    /**
     * Static and created at most once by startMqtt, so reconnects from connectionLost and later
     * starts reuse the same client.
     */
    public static MQTTHelper mqttHelper;
    /**
     * Set in onDestroy so that connectionLost stops reconnecting after the screen is gone.
     */
    private boolean isDestroy = false;

    private long homid;

    /**
     * Millisecond timestamps of the last seen "start" and of the last seen "end" or
     * "videoCallAfter" message, used for the 2-second debounce in messageArrived.
     */
    private static volatile long lastStartTime = 0;
    private static volatile long lastEndTime = 0;
    /**
     * Held while a debounce timestamp is read, compared and rewritten, so two messages of the same
     * flag cannot both pass the check at once.
     */
    private Object lockObject = new Object();
    /**
     * Order matters here: the tab listener is set before rb_empower is checked, so the check
     * itself runs onCheckedChanged and adds the equipment fragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_main);
        mContext = this;
        fManager = getSupportFragmentManager();
        rg_tab_bar = (RadioGroup) findViewById(R.id.rg_tab_bar);
        rg_tab_bar.setOnCheckedChangeListener(this);
        rb_empower = (RadioButton) findViewById(R.id.rb_empower);
        rb_empower.setChecked(true);

        // Asynchronous; if the server reports a newer version, the result comes back as handler
        // message 1.
        getCurrentVersion();
        Log.e("msg_AlarmMsgOnline","UtilTool.getClientid()：" + UtilTool.getClientid());
        // Binding runs only until the server once confirms it; if no client id is available yet,
        // message 2 retries AlarmMsgOnline 5 seconds later.
        if (!UtilTool.getBindingPush()) {
            if (UtilTool.getClientid().length() > 0 && UtilTool.getClientid() != null) {
                AlarmMsgOnline();
            } else {
                mHandler.sendEmptyMessageDelayed(2, 5 * 1000);
            }
        }


        createNotificationChannel();

        // From Android 12 (S) the app asks for exact-alarm access before connecting MQTT: with it
        // MQTT starts now, without it the system settings page opens with request code 20000, and
        // onActivityResult starts MQTT if access was granted.
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                startMqtt();
            } else {
                Uri uri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, uri);
                startActivityForResult(intent, 20000);
            }
        } else {
            startMqtt();
        }

    }

    /**
     * Connects on a new thread so the UI thread is not blocked by the connection. The helper is
     * built only on the first call; later calls connect the existing helper again with the same
     * callback on Topic.TOPIC_MSG at QoS 2.
     */
    private void startMqtt() {
        new Thread(() -> {
            if (mqttHelper == null) {
                mqttHelper = new MQTTHelper(getApplicationContext(), "tcp://mqtt.example:1883", "app", "YOUR_MQTT_PASSWORD");
            }
            mqttHelper.connect(Topic.TOPIC_MSG, Qos.QOS_TWO, false, mqttCallback);
        }).start();
    }

    /**
     * Requests the permission named by the string through XXPermissions with the project's
     * interceptor; the result callback is empty, so granted or not, nothing follows.
     */
    private void initPermissions() {
        XXPermissions.with(this)
                .permission("android.permission.NOTIFICATION_SERVICE")
                .interceptor(new PermissionInterceptor())
                .request((permissions, allGranted) -> {

                });
    }

    /**
     * Channels exist only from Android O, hence the version check; registering the same channel id
     * again does not create a second channel.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("113365", "呼叫", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("呼叫消息推送");
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Receives every message and connection event from mqttHelper; connect is always called with
     * this same object, so reconnects keep the same routing.
     */
    MqttCallback mqttCallback = new MqttCallback() {
        // Reconnects right away with the same topic and QoS unless onDestroy has already run.
        @Override
        public void connectionLost(Throwable cause) {
            Log.e("mqtt", "connectionLost");
            if (!isDestroy) {
                mqttHelper.connect(Topic.TOPIC_MSG, Qos.QOS_TWO, false, mqttCallback);
            }
        }

        // The payload is JSON mapped to MqttCallMessage; a message without a flag, device id or a
        // non-empty username list is dropped without logging.
        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            Log.e("mqtt", message.toString());
            //使用GSON解析
            Gson gson = new Gson();
            MqttCallMessage mqttCallMessage = gson.fromJson(message.toString(), MqttCallMessage.class);
            // 检查必要字段是否存在
            if (mqttCallMessage != null
                    && mqttCallMessage.getFlag() != null
                    && mqttCallMessage.getDeviceId() != null
                    && mqttCallMessage.getUsername() != null
                    && mqttCallMessage.getUsername().size() > 0) {
                // Drops messages logged at or before the last successful connect, so ones
                // delivered again after a reconnect are not treated as new calls; e.g. logTime
                // 1000 with last connect 1500 gives -500, which is ignored, and an equal time is
                // ignored too.
                if ((mqttCallMessage.getLogTime() - mqttHelper.getLstConnectedTime()) <= 0) {
                    Log.e("mqtt", "mqttCallMessage.getLogTime(): " + mqttCallMessage.getLogTime() + ", mqttHelper.getLstConnectedTime(): " + mqttHelper.getLstConnectedTime());
                    // 不处理历史消息
                    return;
                }
                // Debounce for "start": a message within 2000 ms of the previous one is dropped
                // but still moves the timestamp, so a steady burst keeps extending the window;
                // starts at 0, 1500 and 3000 ms give 1500 and then 1500 again, so only the first
                // is handled.
                if (mqttCallMessage.getFlag().equals("start")) {
                    synchronized (lockObject) {
                        Log.e("mqtt", "00000 --> lastStartTime: " + lastStartTime);
                        Log.e("mqtt", "11111 --> System.currentTimeMillis() - lastStartTime: " + (System.currentTimeMillis() - lastStartTime));
                        if (System.currentTimeMillis() - lastStartTime < 2000) {
                            lastStartTime = System.currentTimeMillis();
                            return;
                        }
                        lastStartTime = System.currentTimeMillis();
                        Log.e("mqtt", "22222 --> lastStartTime: " + lastStartTime);
                        checkToken(mqttCallMessage);
                    }
                }
                // "end" uses its own timestamp, so an end right after a start is not swallowed by
                // the start debounce.
                if (mqttCallMessage.getFlag().equals("end")) {
                    synchronized (lockObject) {
                        Log.e("mqtt", "33333 --> lastStartTime: " + lastEndTime);
                        Log.e("mqtt", "44444 --> System.currentTimeMillis() - lastEndTime: " + (System.currentTimeMillis() - lastEndTime));
                        if (System.currentTimeMillis() - lastEndTime < 2000) {
                            lastEndTime = System.currentTimeMillis();
                            return;
                        }
                        lastEndTime = System.currentTimeMillis();
                        Log.e("mqtt", "55555 --> lastStartTime: " + lastEndTime);
                        checkToken(mqttCallMessage);
                    }
                }
                // Shares lastEndTime with "end", so an end and a videoCallAfter arriving within 2
                // seconds of each other lead to only the first being handled.
                if (mqttCallMessage.getFlag().equals("videoCallAfter")) {
                    synchronized (lockObject) {
                        Log.e("mqtt", "66666 --> lastStartTime: " + lastEndTime);
                        Log.e("mqtt", "77777 --> System.currentTimeMillis() - lastEndTime: " + (System.currentTimeMillis() - lastEndTime));
                        if (System.currentTimeMillis() - lastEndTime < 2000) {
                            lastEndTime = System.currentTimeMillis();
                            return;
                        }
                        lastEndTime = System.currentTimeMillis();
                        Log.e("mqtt", "88888 --> lastStartTime: " + lastEndTime);
                        checkToken(mqttCallMessage);
                    }
                }
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            Log.e("mqtt", "deliveryComplete");
        }
    };

    /**
     * Uses a device-list request as a probe of the login token: code 403 means the token has
     * expired and the message is not acted on, any other code goes on to doCall. A response that
     * cannot be parsed, or a network failure, also goes to doCall, so a call still rings when the
     * probe itself fails.
     */
    private void checkToken(MqttCallMessage mqttCallMessage) {
        if (mqttCallMessage.getFlag().equals("start")) {
            // callStartVector acts as a one-call gate: the start message is added before the
            // request is sent, so a second start arriving while one is pending or ringing is
            // discarded. It is taken out here on 403, and in doCall when no device matches.
            if (DevicePushCalledActivity.callStartVector.isEmpty()) {
                DevicePushCalledActivity.callStartVector.add(mqttCallMessage);
                HttpTool http = new HttpTool();
                http.postNewDeviceListDynamic(1, 1, new BaseCallback() {
                    // The lock in messageArrived covers only issuing this request; the response
                    // arrives later on the HTTP callback.
                    @Override
                    public void onSuccess(String response) {
                        Log.e("mqtt111", response);
                        try {
                            JSONObject jobj = new JSONObject(response);
                            Log.e("mqtt", "code " + jobj.getInt("code"));
                            if (jobj.getInt("code") == 403) {
                                //token过期
                                Log.e("mqtt", "token过期");
                                DevicePushCalledActivity.callStartVector.remove(mqttCallMessage);
                            } else {
                                //token正常
                                doCall(mqttCallMessage);
                            }
                        } catch (Exception e) {
                            Log.d("secret", e.toString());
                            doCall(mqttCallMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        Log.e("mqtt111", String.valueOf(e.getMessage()));
                        doCall(mqttCallMessage);
                    }
                });
            } else {
                Log.e("mqtt111", "有正在进行的呼叫,抛弃当前呼叫");
            }
        } else {
            HttpTool http = new HttpTool();
            http.postNewDeviceListDynamic(1, 1, new BaseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jobj = new JSONObject(response);
                        Log.e("mqtt", "code " + jobj.getInt("code"));
                        if (jobj.getInt("code") == 403) {
                            //token过期
                            Log.e("mqtt", "token过期");
                        } else {
                            //token正常
                            doCall(mqttCallMessage);
                        }
                    } catch (Exception e) {
                        Log.d("secret", e.toString());
                        doCall(mqttCallMessage);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    doCall(mqttCallMessage);
                }
            });
        }
    }

    /**
     * Handles the message for the first device that is of device type, has the message's device id
     * and lists the stored login phone among the message's usernames, then returns. When no entry
     * matches, or the loop is left by break, the message is removed from callStartVector so the
     * next start can pass the gate.
     */
    private void doCall(MqttCallMessage mqttCallMessage) {
        for (int i = 0; i < EquipmentFragment.deviceList.size(); i++) {
            if (EquipmentFragment.deviceList.get(i).isDeviceType && EquipmentFragment.deviceList.get(i).uid.equals(mqttCallMessage.getDeviceId()) && mqttCallMessage.getUsername().contains(SharedPreferencesUtil.getPrefString("phone", ""))) {
                // The top activity's local class name tells which screen is in front; it is
                // compared with fixed strings, so renaming or moving those activities changes
                // these checks.
                Activity activity = ActivityUtils.getTopActivity();
                if (mqttCallMessage.getFlag().equals("start")) {
                    Log.e("mqtt2222", "start");
                    // If the called or video-play screen is already in front, break skips starting
                    // a second one and falls through to the removal after the loop. Otherwise
                    // DeviceCalledActivity opens with the matched CameraModel as the "cameramodel"
                    // extra; the locked-screen branch adds one more flag on Android O and later.
                    if (ScreenUtils.isScreenLock()) {
                        //锁屏状态，启动全屏Activity
                        if (activity.getLocalClassName().equals("Acctivity.Device.DeviceCalledActivity")
                                || activity.getLocalClassName().equals("Acctivity.Device.DeviceVideoCallPlayActivity")) {
                            break;
                        } else {
                            Intent intent = new Intent(this, DeviceCalledActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent.addFlags(16777216);
                            }
                            intent.putExtra("cameramodel", EquipmentFragment.deviceList.get(i));
                            startActivity(intent);
                        }
                    } else {
                        //非锁屏状态,启动普通Activity
                        if (activity.getLocalClassName().equals("Acctivity.Device.DeviceCalledActivity")
                                || activity.getLocalClassName().equals("Acctivity.Device.DeviceVideoCallPlayActivity")) {
                            break;
                        } else {
                            Intent intent = new Intent(this, DeviceCalledActivity.class);
                            intent.putExtra("cameramodel", EquipmentFragment.deviceList.get(i));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                    }
                }
                // An end hangs up the called, video-play or new-play screen through EventBus; both
                // lock-state branches do the same thing.
                if (mqttCallMessage.getFlag().equals("end")) {
                    if (ScreenUtils.isScreenLock()) {
                        if (activity.getLocalClassName().equals("Acctivity.Device.DeviceCalledActivity")
                                || activity.getLocalClassName().equals("Acctivity.Device.DeviceVideoCallPlayActivity")
                                || activity.getLocalClassName().equals("Acctivity.Device.DeviceNewPlayactivity")) {
                            EventBus.getDefault().post(new EventMqttHangUp());
                        }
                    } else {
                        if (activity.getLocalClassName().equals("Acctivity.Device.DeviceCalledActivity")
                                || activity.getLocalClassName().equals("Acctivity.Device.DeviceVideoCallPlayActivity")
                                || activity.getLocalClassName().equals("Acctivity.Device.DeviceNewPlayactivity")) {
                            EventBus.getDefault().post(new EventMqttHangUp());
                        }
                    }
                }
                // videoCallAfter hangs up only the called screen, so a call already moved to a
                // play screen keeps running.
                if (mqttCallMessage.getFlag().equals("videoCallAfter")) {
                    if (ScreenUtils.isScreenLock()) {
                        if (activity.getLocalClassName().equals("Acctivity.Device.DeviceCalledActivity")) {
                            EventBus.getDefault().post(new EventMqttHangUp());
                        }
                    } else {
                        if (activity.getLocalClassName().equals("Acctivity.Device.DeviceCalledActivity")) {
                            EventBus.getDefault().post(new EventMqttHangUp());
                        }
                    }

                }
                // Returning here skips the removal below, so a matched start message stays in
                // callStartVector after this method.
                return;

            }
        }
        DevicePushCalledActivity.callStartVector.remove(mqttCallMessage);
    }

    /**
     * Created on the UI thread during construction, so HTTP callbacks can send it messages and
     * have the dialog and retries run there; what 1 shows the update dialog and what 2 retries
     * push binding.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void  handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Showing a dialog on a finishing or destroyed activity would fail, so the dialog
                // is skipped in that case.
                if (!isDestroy(MainActivity.this)) {
                    //有新版本
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    // Back press and outside taps do not close the dialog; confirming starts the
                    // download only when the server sent a non-empty path, otherwise it just
                    // closes.
                    builder.setCancelable(false);
                    builder.setMessage("当前APP版本不是最新版本，请更新APP版本");
                    builder.setTitle(getString(R.string.hs_notice_when_armed_changing_title));
                    builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (path != null && path.length() > 0) {
                                downLoadApk(path);
                            }
                        }
                    });

                    if (isUpdate != 1) {
                        builder.setNegativeButton(getString(R.string.action_cancel), new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                    builder.create().show();
                }
            } else if (msg.what == 2) {
                AlarmMsgOnline();
            }
        }
    };

    //绑定推送
    void AlarmMsgOnline() {
        // Registers the phone and push client id with the server. Code 200 stores isBindingPush so
        // later launches skip this; any other code or a network failure retries after 5 seconds
        // with no limit; a response that cannot be parsed is only logged and ends the retries.
        HttpTool http = new HttpTool();
        http.postAlarmMsgOnline(UtilTool.getPhone(), UtilTool.getClientid(), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg_AlarmMsgOnline", response + " phone：" + UtilTool.getPhone() + "UtilTool.getClientid()：" + UtilTool.getClientid());
                try {
                    JSONObject jobj = new JSONObject(response);
                    if (jobj.getInt("code") == 200) {
                        SharedPreferencesUtil.setPrefBoolean("isBindingPush", true);
                    } else {
                        mHandler.sendEmptyMessageDelayed(2, 5 * 1000);
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                mHandler.sendEmptyMessageDelayed(2, 5 * 1000);
            }
        });

    }


    /**
     * Reports whether the user allows notifications for this app at all, as given by
     * NotificationManagerCompat.
     */
    public boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        boolean isOpened = notificationManagerCompat.areNotificationsEnabled();
        return isOpened;
    }

    //检查通知权限设置
    private void checkNotificationEnabled() {
        // When notifications are off, goSetting offers a shortcut to the system page where they
        // can be turned on.
        boolean enabled = isNotificationEnabled(this);
        Log.e("msg", "is notification enabled: " + enabled);
        if (!enabled) {
            goSetting();
        }

    }

    /**
     * Builds the settings intent by API level: Android O and later pass the package in the
     * documented extra, Lollipop up to N use the "app_package" and "app_uid" extras, and older
     * versions open the app details page. NEW_TASK is set before starting it.
     */
    void goSetting() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("检测到您的通知权限已关闭，暂时无法接收通知消息，请前往开启");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("去设置", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent localIntent = new Intent();
                // 直接跳转到应用通知设置的代码
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    localIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    localIntent.putExtra("app_package", getPackageName());
                    localIntent.putExtra("app_uid", getApplicationInfo().uid);
                } else {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                }
                localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(localIntent);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.not_save), new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    //请求权限-----------------------------------------------------------------------------
    public void requestPermission() {
        // Asks for every listed permission in one request with request code 0, only on Android M
        // and later, where runtime permissions exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.CALL_PHONE, Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.FOREGROUND_SERVICE};
            String[] list = permission;
            //请求权限
            requestPermissions(list, 0);
        }
    }

    //选择tabbar
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each tab change uses a new transaction: both fragments are hidden, then the selected one
        // is added on its first selection or shown again later. The fragments are kept, so their
        // state survives switching; the Me fragment reloads its data when shown again.
        fTransaction = fManager.beginTransaction();
        hideAllFragment(fTransaction);
        switch (i) {
            case R.id.rb_empower:
                isResume = true;
                if (equipment == null) {
                    equipment = new EquipmentFragment(this);
                    fTransaction.add(R.id.ly_content, equipment);
                } else {
                    fTransaction.show(equipment);
                }
                break;

            case R.id.rb_update:
                isResume = false;
                if (me == null) {
                    me = new MeFragment(this);
                    fTransaction.add(R.id.ly_content, me);
                } else {
                    fTransaction.show(me);
                    me.RefreshData();
                }
                break;

        }
        // A FragmentTransaction can be committed only once, which is why a new one is begun on
        // every change.
        fTransaction.commit();
    }

    /**
     * Fragments are created lazily on first selection, so either may still be null here.
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if (equipment != null) {
            fragmentTransaction.hide(equipment);
        }
        if (me != null) {
            fragmentTransaction.hide(me);
        }

    }

    /**
     * Refreshes the Me tab on return to this screen only when it is the one showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isResume) {
            if (me != null) {
                me.RefreshData();
            }
        }
    }

    //点击空白位置 隐藏软键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs only for touches that no child view consumed; hides the keyboard if it is active
        // and the focused view is attached to a window.
        InputMethodManager mInputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (mInputMethodManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    //点击空白位置 隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks every touch on ACTION_DOWN before the views see it, and always passes the event
        // on, so hiding the keyboard never swallows a tap.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when an EditText has focus and the touch falls outside its on-screen box.
     * For example, an EditText at (40,200) sized 300x60 spans x 40 to 340 and y 200 to 260: a tap
     * at (100,230) keeps the keyboard, while one at (100,300) hides it. Points on the border count
     * as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * A null token means the view is not attached, so there is nothing to hide.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //检查版本
    void getCurrentVersion() {
        // The response's data.appVersion is itself a JSON string and is parsed a second time. Its
        // name is compared with the installed version name through UtilTool.isNeedUpdate; only
        // when newer are isUpdate and path stored and message 1 sent. A missing key throws, and
        // the exception is only logged, so no dialog appears.
        HttpTool http = new HttpTool();
        http.getCurrentVersion(new BaseCallback() {
            @Override
            public void onSuccess(String response) {

                Log.e("msg_Version", response);
                try {
                    JSONObject jobj = new JSONObject(response);

                    if (jobj.getInt("code") == 200) {
                        String appVersion = jobj.getJSONObject("data").getString("appVersion");
                        JSONObject jobjappVersion = new JSONObject(appVersion);

                        String name = jobjappVersion.getString("name");

                        String appVersionName = UtilTool.getAppVersionName(mContext);
                        Log.e("msg_Version", name + " appVersion:" + appVersionName);
                        Boolean isneedUpdate = UtilTool.isNeedUpdate(appVersionName, name);
                        if (isneedUpdate) {
                            //有新版本
                            isUpdate = jobjappVersion.getInt("isUpdate");
                            path = jobjappVersion.getString("path");
                            mHandler.sendEmptyMessage(1);
                        }
                    }

                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                Log.e("msg_Version", String.valueOf(e.getMessage()));
            }
        });
    }

    /**
     * 下载安装包
     */
    protected void downLoadApk(final String path) {
        //获取服务器端apk信息
        final ProgressDialog pd;    //进度条对话框
        // Shows a horizontal progress dialog counted in megabytes, then downloads and installs on
        // a background thread so the UI thread never waits on the network.
        pd = new ProgressDialog(this);
        // The two placeholders show the current and the maximum value, both in whole megabytes.
        pd.setProgressNumberFormat("%1d M /%2d M");
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(true);
        pd.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(path, pd);
                    installApk(file);
                    pd.dismiss(); //结束掉进度条对话框
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * Streams the file at path into the app's external Downloads directory under a fixed name,
     * replacing any earlier download. Sizes are shown as whole MiB by integer division: a
     * Content-Length of 25,000,000 gives 25,000,000 / 1024 = 24414, then / 1024 = 23. An unknown
     * length of -1 gives a maximum of 0.
     */
    public File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        HttpURLConnection conn = null;
        InputStream is = null;
        conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setConnectTimeout(5 * 1000);
        //获取到文件的大小
        pd.setMax(conn.getContentLength() / 1024 / 1024);
        is = conn.getInputStream();
        FileOutputStream fileOutputStream = null;
        String name = "ztiot.apk";
        String dir = Environment.DIRECTORY_DOWNLOADS;

        File file = new File(getExternalFilesDir(dir), name);
        fileOutputStream = new FileOutputStream(file);
        //为了加快下载速度使用缓存读取文件
        BufferedInputStream bis = new BufferedInputStream(is);
        byte[] buffer = new byte[1024];
        int len;
        int total = 0;
        while ((len = bis.read(buffer)) != -1) {
            fileOutputStream.write(buffer, 0, len);
            total += len;  //每次都会读到进度条上
            // Progress is recomputed after every 1024-byte chunk but only changes when a full MiB
            // more has arrived.
            pd.setProgress(total / 1024 / 1024);
        }
        fileOutputStream.close();
        bis.close();
        is.close();

        return file;
    }

    protected void installApk(File file) {
        if (!file.exists()) {
            Toast.makeText(this, "下载的安装包不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isSignedLikeThisApp(file)) {
            Log.e("msg_Version", "apk package or signature mismatch");
            file.delete();
            return;
        }
        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(this, "com.rensatec.smartvision.FileProvider", file);
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            //启动程序
            this.startActivity(installIntent);

        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        }
    }


    /**
     * Accepts the archive only if it parses, declares this app's package name and carries
     * signatures equal, as a set, to those of the installed app, so their order does not matter.
     * Any exception while reading counts as a mismatch.
     */
    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(archive.signatures)).equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            Log.d("secret", e.toString());
            return false;
        }
    }

    /**
     * True for a null, finishing or destroyed activity; isDestroyed is checked only from API 17,
     * where it exists.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (android.os.Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returning from the exact-alarm settings page: MQTT starts only if access was granted;
     * otherwise this instance stays without an MQTT connection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20000) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    startMqtt();
                }
            }
        }

    }

    /**
     * Releases the sound pool, unsubscribes and disconnects, and sets isDestroy so connectionLost
     * will not reconnect; all of this happens only when a helper was created. After a confirmed
     * double back press the process exits here, before super.onDestroy runs.
     */
    @Override
    protected void onDestroy() {
        if (mqttHelper != null) {
            SoundPoolManager.INSTANCE.release();
            mqttHelper.unSubscribe(Topic.TOPIC_MSG);
            mqttHelper.disconnect();
            isDestroy = true;
        }
        if (isExit) {
            System.exit(0);
        }
        super.onDestroy();
    }

    // 监听物理按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background without finishing this activity, then counts
        // the press toward the double-press exit; every key returns false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                moveTaskToBack(false);
                exitBy2Click();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * First press arms exit and shows a toast; a second press within 2000 ms finishes the
     * activity, and onDestroy then sees isExit still true. Presses at 0 s and 1.5 s exit; presses
     * at 0 s and 2.5 s do not, because the timer has cleared the flag, so the second press counts
     * as a first press again.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;  //准备退出
            showToast("再按一次退出程序");
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;  //取消退出

                }
            }, 2000);  //如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            isExit = true;
            finish();
        }
    }

}
