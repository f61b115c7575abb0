/*
 * Shows and edits a camera's motion-detection and alarm settings through one of two back ends,
 * chosen by the isDeviceType intent extra. When it is true, the back end is a camera server over
 * HTTP: CapabilitySet asks for capabilities, UploadParam then fetches current values, and
 * setSendMsgCall writes each change. When it is false, the back end is the Tuya SDK, which reads
 * data points through UtilTool and writes them with publishDps. Both paths keep the settings in
 * the activity's private fields and change a field only after the back end confirms a write.
 * setChecked is the one place that turns those fields into switches, labels and row visibility,
 * and every write, successful or not, ends by calling it.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONArray;

//设备本身的检测报警
public class DetectActivity extends BaseActivity {

    @BindView(R.id.titleview)
    public TextView title;

    @BindView(R.id.rl_sw_MotionSwitch)
    public RelativeLayout rl_sw_MotionSwitch;
    @BindView(R.id.ly_title)
    public LinearLayout ly_title;

    /**
     * Its checked state is the inverse of isMotionSwitch, as set in setChecked.
     */
    @BindView(R.id.sw_MotionSwitch)
    public Switch sw_MotionSwitch;

    /**
     * Holds the detection options and is visible only while motion detection is on.
     */
    @BindView(R.id.ly_detect_view)
    public LinearLayout ly_detect_view;

    @BindView(R.id.rl_sensitivity)
    public RelativeLayout rl_sensitivity;
    @BindView(R.id.tv_sensitivity)
    public TextView tv_sensitivity;

    @BindView(R.id.rl_interval)
    public RelativeLayout rl_interval;
    @BindView(R.id.tv_interval)
    public TextView tv_interval;

    @BindView(R.id.sw_filter)
    public Switch sw_filter;

    @BindView(R.id.rl_detection_sensitivity)
    public RelativeLayout rl_detection_sensitivity;
    @BindView(R.id.tv_detection_sensitivity)
    public TextView tv_detection_sensitivity;

    @BindView(R.id.sw_giveanalarm)
    public Switch sw_giveanalarm;

    @BindView(R.id.rl_giveanalarm)
    public RelativeLayout rl_giveanalarm;

    @BindView(R.id.sw_humanoid_tracking)
    public Switch sw_humanoid_tracking;


    @BindView(R.id.tv_alarm_method)
    public TextView tv_alarm_method;

    @BindView(R.id.rl_alarm_method)
    public RelativeLayout rl_alarm_method;


    /**
     * Motion detection on or off, as last confirmed by the back end; the switch shows the
     * opposite.
     */
    private boolean isMotionSwitch = false;//移动侦测开关
    /**
     * On the device path this holds 2, 1 or 0 for high, mid and low, mapped from the server's 5, 3
     * and 1. On the Tuya path it holds the int read or parsed for data point 106.
     */
    private int intMotionSensitivity;//灵敏度
    /**
     * Alert interval in minutes, expected to be 1, 3 or 5; setChecked shows any other value as one
     * minute.
     */
    private int intinterval;//间隔时间
    private boolean isFilterSwitch = false;//过滤识别
    /**
     * Holds the server's raw scale, 5, 3 or anything else, which setChecked shows as high, mid and
     * low.
     */
    private int intPersonDetectSensitivity;//过滤识别灵敏度
    private boolean isHumanoidSwitch = false;//人形追踪
    /**
     * Selects the back end for every read and write; it is read from the intent once, in onCreate.
     */
    public Boolean isDeviceType = false;

    /**
     * Camera server address passed to setSendMsgCall; it is only read from the intent on the
     * device path.
     */
    private String cameraserverurl;
    private String devId;
    /**
     * Created by publishDps on its first write and reused after that.
     */
    private ITuyaDevice iTuyaDevice;
    private String version;//版本
    private String deviceModelName;
    private boolean isAlarmSwitch=false;//是否给予告警
    /**
     * Alarm mode 0, 1 or 2, which setChecked shows as sound-and-light, light and sound.
     */
    private int  intAlarm;
    /**
     * Set by CapabilitySet from the server's AlertAlarm enable flag. On the device path,
     * setChecked manages the alarm-method row only while this is true.
     */
    private boolean isAlertAlarmenable=false;
    /**
     * When true, the motion switch row is hidden.
     */
    private boolean isDefense=false;
    /**
     * Reads the device id and mode from the intent. It then either starts the asynchronous
     * capability-then-parameters chain or reads Tuya data points at once. The final setChecked
     * renders the defaults or the Tuya values straight away; on the device path, server values
     * replace them later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detect);
        ButterKnife.bind(this);
        title.setText(getString(R.string.ipc_alarm_detected_feature_list));

        devId = getIntent().getStringExtra("intent_devId");
        isDeviceType = getIntent().getBooleanExtra("isDeviceType", false);
        version = getIntent().getStringExtra("version");
        deviceModelName=getIntent().getStringExtra("deviceModelName");
        Log.e("msg", version);
        Log.e("msg", deviceModelName);
        if (isDeviceType) {
            cameraserverurl = getIntent().getStringExtra("cameraserverurl");
            isDefense=getIntent().getBooleanExtra("isDefense",false);
            // This only starts the request chain, so the fields still hold their defaults when
            // setChecked runs at the end of onCreate.
            CapabilitySet();
            if(isDefense){
                rl_sw_MotionSwitch.setVisibility(View.GONE);
            }
        } else {
            //判断涂鸦云云是否支持该DPID 移动侦测
            isMotionSwitch = UtilTool.querySupportByDPID(devId, "134");
            // setChecked shows the int read for data point 106 as high for 2, mid for 1 and low
            // for anything else.
            intMotionSensitivity = UtilTool.querySupportByDPID_Int(devId, "106");
            //判断涂鸦云云是否支持该DPID 过滤识别
            isFilterSwitch = UtilTool.querySupportByDPID(devId, "170");
            // Data point 133 is the interval in minutes; publishDps writes it back as a string.
            intinterval = UtilTool.querySupportByDPID_Int(devId, "133");
            //判断涂鸦云云是否支持该DPID 人形追踪
            isHumanoidSwitch = UtilTool.querySupportByDPID(devId, "161");

            // The alarm rows are only offered on a C07 model whose version ends in a dot-separated
            // part of at least 24. For example, "1.0.24" gives 24 and qualifies, while "1.0.9"
            // gives 9 and does not.
            if (!TextUtils.isEmpty(version)) {
                String[] splitVersion = version.split("\\.");
                // A string made only of dots splits into an empty array, so this guard skips it.
                // The last part must parse as an int.
                if (splitVersion.length > 0) {
                    Log.e("msg_splitVersion", splitVersion[splitVersion.length - 1]);
                    if (Integer.parseInt(splitVersion[splitVersion.length - 1]) >= 24) {
                        if (deviceModelName.contains("C07")) {
                            ly_title.setVisibility(View.VISIBLE);
                            rl_giveanalarm.setVisibility(View.VISIBLE);
                            rl_alarm_method.setVisibility(View.VISIBLE);
                            // Data point 120 is the alarm on/off switch, and 108 is the alarm mode
                            // 0, 1 or 2.
                            isAlarmSwitch=UtilTool.querySupportByDPID(devId, "120");
                            intAlarm = UtilTool.querySupportByDPID_Int(devId, "108");
                        }
                    }
                }
            }
        }

        setChecked();
    }

    @OnClick(R.id.back)
    void back() {
        this.finish();
    }

    /**
     * This runs after the Switch has already toggled, so isChecked is the requested new state.
     * Because checked means off, a checked switch sends 0 to the server or publishes false to data
     * point 134. For example, detection on shows as unchecked; a tap makes it checked and asks to
     * turn detection off.
     */
    @OnClick(R.id.sw_MotionSwitch)
    void sw_MotionSwitch() {
        if (isDeviceType) {
            setSendMsgCall("motion_detect", sw_MotionSwitch.isChecked() ? 0 : 1, 1);
        } else {
            publishDps("134", !sw_MotionSwitch.isChecked(), 1);
        }
    }


    /**
     * Items 0, 1 and 2 map to high, mid and low. The server gets 5, 3 or 1; Tuya gets the
     * sensitivity mode's dp value for data point 106.
     */
    @OnClick(R.id.rl_sensitivity)
    void rl_sensitivity() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.ipc_motion_sensitivity_high), getString(R.string.ipc_motion_sensitivity_mid), getString(R.string.ipc_motion_sensitivity_low)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isDeviceType) {
                            if (which == 0) {
                                setSendMsgCall("motion_sensitivity", 5, 2);
                            } else if (which == 1) {
                                setSendMsgCall("motion_sensitivity", 3, 2);
                            } else {
                                setSendMsgCall("motion_sensitivity", 1, 2);
                            }
                        } else {
                            if (which == 0) {
                                publishDps("106", MotionMonitorSensitivityMode.HIGH.getDpValue(), 2);
                            } else if (which == 1) {
                                publishDps("106", MotionMonitorSensitivityMode.MIDDLE.getDpValue(), 2);
                            } else {
                                publishDps("106", MotionMonitorSensitivityMode.LOW.getDpValue(), 2);
                            }
                        }

                    }
                }).create().show();
    }


    /**
     * Items map to 1, 3 or 5 minutes. The same number goes to the server as an int and to data
     * point 133 as a string.
     */
    @OnClick(R.id.rl_interval)
    void interval() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.One_Minute), getString(R.string.Three_minutes), getString(R.string.Five_Minutes)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int selectinterval_value = 1;
                        if (which == 0) {
                            selectinterval_value = 1;
                        } else if (which == 1) {
                            selectinterval_value = 3;
                        } else {
                            selectinterval_value = 5;
                        }

                        if (isDeviceType) {
                            setSendMsgCall("alerts_interval", selectinterval_value, 3);
                        } else {
                            publishDps("133", String.valueOf(selectinterval_value), 3);
                        }

                    }
                }).create().show();
    }

    /**
     * Uses the same inverted rule as the motion switch: checked sends 0, or publishes false on
     * data point 170.
     */
    @OnClick(R.id.sw_filter)
    void filter() {
        if (isDeviceType) {
            setSendMsgCall("person_detect", sw_filter.isChecked() ? 0 : 1, 4);
        } else {
            publishDps("170", !sw_filter.isChecked(), 4);
        }
    }

    /**
     * Always uses the camera server, whatever the mode. It sends 5, 3 or 1, and index 6 stores
     * that raw value.
     */
    @OnClick(R.id.rl_detection_sensitivity)
    void detection_sensitivity() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.ipc_motion_sensitivity_high), getString(R.string.ipc_motion_sensitivity_mid), getString(R.string.ipc_motion_sensitivity_low)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            setSendMsgCall("person_detect_sensitivity", 5, 6);
                        } else if (which == 1) {
                            setSendMsgCall("person_detect_sensitivity", 3, 6);
                        } else {
                            setSendMsgCall("person_detect_sensitivity", 1, 6);
                        }
                    }
                }).create().show();
    }

    /**
     * Uses the inverted rule: checked sends 0, or publishes false on data point 161.
     */
    @OnClick(R.id.sw_humanoid_tracking)
    void humanoid_tracking() {
        if (isDeviceType) {
            setSendMsgCall("motion_track", sw_humanoid_tracking.isChecked() ? 0 : 1, 5);
        } else {
            publishDps("161", !sw_humanoid_tracking.isChecked(), 5);
        }
    }

    /**
     * The result codes differ between paths: 7 for setSendMsgCall and 6 for publishDps. Each one
     * selects isAlarmSwitch in its own callback.
     */
    @OnClick(R.id.sw_giveanalarm)
    void giveanalarm() {
        if (isDeviceType) {
            setSendMsgCall("sound_light_alerts_enable",sw_giveanalarm.isChecked()?0:1,7);
        }else{
            publishDps("120", !sw_giveanalarm.isChecked(), 6);
        }
    }

    /**
     * Items 0, 1 and 2 become mode 0, 1 and 2. The mode goes to the server as an int or to data
     * point 108 as a string.
     */
    @OnClick(R.id.rl_alarm_method)
    void alarm_method(){
        new AlertDialog.Builder(this)
                .setItems(new String[]{"声光告警", "灯光告警", "声音告警"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isDeviceType){
                            if (which==0){
                                setSendMsgCall("sound_light_alerts_mode",0,8);
                            }
                            else if (which==1){
                                setSendMsgCall("sound_light_alerts_mode",1,8);
                            }
                            else{
                                setSendMsgCall("sound_light_alerts_mode",2,8);
                            }
                        }
                        else{
                            if (which==0){
                                publishDps("108", "0", 7);
                            }
                            else if (which==1){
                                publishDps("108", "1", 7);
                            }
                            else{
                                publishDps("108", "2", 7);
                            }
                        }
                    }
                }).create().show();
    }


    //app控制
    private void publishDps(String dpId, Object value, int intMore) {
        // Writes one data point as a JSON object such as {"134":false}. intMore names the field to
        // update once the SDK reports success. Booleans are flipped, not read from value, so they
        // assume the field still matched the switch before the tap. For codes 2, 3 and 7, the
        // string form of value must parse as an int.
        if (iTuyaDevice == null) {
            iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        }
        JSONObject mapDps = new JSONObject();
        mapDps.put(dpId, value);
        final String dps = mapDps.toString();
        iTuyaDevice.publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("msg", "publishDps err " + dps);
                // The click already toggled the switch, so re-rendering from the unchanged fields
                // puts the control back.
                setChecked();
            }

            @Override
            public void onSuccess() {
                Log.i("msg", "publishDps suc " + dps);
                if (intMore == 1) {
                    isMotionSwitch = !isMotionSwitch;
                } else if (intMore == 2) {
                    intMotionSensitivity = Integer.parseInt(String.valueOf(value));
                } else if (intMore == 3) {
                    intinterval = Integer.parseInt(String.valueOf(value));
                } else if (intMore == 4) {
                    isFilterSwitch = !isFilterSwitch;
                } else if (intMore == 5) {
                    isHumanoidSwitch = !isHumanoidSwitch;
                } else if (intMore == 6) {
                    isAlarmSwitch=!isAlarmSwitch;
                } else if (intMore == 7) {
                    intAlarm = Integer.parseInt(String.valueOf(value));
                }
                setChecked();
            }
        });
    }

    /**
     * Renders every setting field into the views and must run on the UI thread. Each switch is
     * checked when its flag is false: for example, isMotionSwitch true shows sw_MotionSwitch
     * unchecked and makes the detection options visible. It only reads fields, so calling it again
     * after a rejected write undoes the tap.
     */
    void setChecked() {

        sw_MotionSwitch.setChecked(!isMotionSwitch);

        if (isMotionSwitch) {
            ly_detect_view.setVisibility(View.VISIBLE);
        } else {
            ly_detect_view.setVisibility(View.GONE);
        }

        // Expects 2, 1 or anything else, the scale that UploadParam and setSendMsgCall produce
        // from the server's 5, 3 and 1.
        if (intMotionSensitivity == 2) {
            tv_sensitivity.setText(getString(R.string.ipc_motion_sensitivity_high));
        } else if (intMotionSensitivity == 1) {
            tv_sensitivity.setText(getString(R.string.ipc_motion_sensitivity_mid));
        } else {
            tv_sensitivity.setText(getString(R.string.ipc_motion_sensitivity_low));
        }

        sw_filter.setChecked(!isFilterSwitch);

        // Any value other than 5 or 3, including the initial 0, shows one minute.
        if(intinterval==5){
            tv_interval.setText(getString(R.string.Five_Minutes));
        }
        else if(intinterval==3){
            tv_interval.setText(getString(R.string.Three_minutes));
        }
        else{
            tv_interval.setText(getString(R.string.One_Minute));
        }

        sw_humanoid_tracking.setChecked(!isHumanoidSwitch);

        // Only the device path shows or hides this row; on the Tuya path it keeps the visibility
        // set by the layout.
        if (isDeviceType) {
            if (isFilterSwitch) {
                rl_detection_sensitivity.setVisibility(View.VISIBLE);
            } else {
                rl_detection_sensitivity.setVisibility(View.GONE);
            }
        }

        // Uses the raw 5, 3 or other scale, unlike tv_sensitivity, which uses 2, 1 or other.
        if (intPersonDetectSensitivity == 5) {
            tv_detection_sensitivity.setText(getString(R.string.ipc_motion_sensitivity_high));
        } else if (intPersonDetectSensitivity == 3) {
            tv_detection_sensitivity.setText(getString(R.string.ipc_motion_sensitivity_mid));
        } else {
            tv_detection_sensitivity.setText(getString(R.string.ipc_motion_sensitivity_low));
        }

        sw_giveanalarm.setChecked(!isAlarmSwitch);

        // On the device path, the alarm-method row follows isAlarmSwitch only when the capability
        // reported AlertAlarm enabled; otherwise its visibility is left as it was. On the Tuya
        // path it always follows isAlarmSwitch, which overrides the VISIBLE set in onCreate when
        // the alarm is off.
        if (isDeviceType){
            if (isAlertAlarmenable){
                if(isAlarmSwitch){
                    rl_alarm_method.setVisibility(View.VISIBLE);
                }else{
                    rl_alarm_method.setVisibility(View.GONE);
                }
            }
        }
        else{
            if(isAlarmSwitch){
                rl_alarm_method.setVisibility(View.VISIBLE);
            }else{
                rl_alarm_method.setVisibility(View.GONE);
            }
        }

        if (intAlarm == 2) {
            tv_alarm_method.setText("声音告警");
        } else if (intAlarm == 1) {
            tv_alarm_method.setText("灯光告警");
        } else {
            tv_alarm_method.setText("声光告警");
        }
    }

    /**
     * Sends the list of setting keys and expects a response with code 200 and a data field holding
     * a JSON string with an int for each key. Each flag becomes true only when its value is 1.
     */
    void UploadParam() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("motion_detect");
        jsonArray.put("motion_sensitivity");
        jsonArray.put("alerts_interval");
        jsonArray.put("person_detect");
        jsonArray.put("person_detect_sensitivity");
        jsonArray.put("motion_track");
        jsonArray.put("sound_light_alerts_enable");
        jsonArray.put("sound_light_alerts_mode");
        new HttpTool().postUploadParam(devId, jsonArray, new BaseCallback() {
            @Override
            public void onSuccess(String message) {
                Log.e("msg_UploadParam", message);
                try {
                    org.json.JSONObject jsonData = new org.json.JSONObject(message);
                    if (jsonData.getInt("code") == 200) {
                        // The data field arrives as a string, so it is parsed a second time.
                        org.json.JSONObject data_json=new org.json.JSONObject(jsonData.getString("data"));
                        if (data_json.getInt("motion_detect") == 1) {
                            isMotionSwitch = true;
                        } else {
                            isMotionSwitch = false;
                        }
                        // The server's 5, 3 or other becomes 2, 1 or 0 for setChecked; for
                        // example, 3 is stored as 1 and shows mid.
                        int motion_sensitivity = data_json.getInt("motion_sensitivity");
                        if (motion_sensitivity == 5) {
                            intMotionSensitivity = 2;
                        } else if (motion_sensitivity == 3) {
                            intMotionSensitivity = 1;
                        } else {
                            intMotionSensitivity = 0;
                        }
                        intinterval = data_json.getInt("alerts_interval");
                        if (data_json.getInt("person_detect") == 1) {
                            isFilterSwitch = true;
                        } else {
                            isFilterSwitch = false;
                        }
                        if(isDeviceType){
                            int person_detect_sensitivity = data_json.getInt("person_detect_sensitivity");
                            if (person_detect_sensitivity == 5) {
                                intPersonDetectSensitivity = 2;
                            } else if (person_detect_sensitivity == 3) {
                                intPersonDetectSensitivity = 1;
                            } else {
                                intPersonDetectSensitivity = 0;
                            }
                        }

                        // Stores the raw 5, 3 or 1 that setChecked expects for the
                        // person-sensitivity label.
                        intPersonDetectSensitivity = data_json.getInt("person_detect_sensitivity");
                        if (data_json.getInt("motion_track") == 1) {
                            isHumanoidSwitch = true;
                        } else {
                            isHumanoidSwitch = false;
                        }

                        if (data_json.getInt("sound_light_alerts_enable")==1){
                            isAlarmSwitch=true;
                        }
                        else{
                            isAlarmSwitch=false;
                        }

                        intAlarm=data_json.getInt("sound_light_alerts_mode");
                    }
                } catch (Exception e) {
                    // A missing key or bad JSON stops parsing at that point; fields set before it
                    // keep their new values.
                    Log.d("secret", e.toString());
                }finally {
                    // Runs even after a parse failure, so the screen shows whatever was applied.
                    DetectActivity.this.runOnUiThread(() -> {
                        setChecked();
                    });
                }
            }

            // On a network failure nothing is re-rendered, so the screen keeps what onCreate
            // rendered.
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    //type--移动侦测：motion_detect-灵敏度：motion_sensitivity 过滤识别：person_detect-人形追踪:motion_track-告警间隔：alerts_interval 人形识别灵敏度：person_detect_sensitivity
    void setSendMsgCall(String type, int typeStatus, int index) {
        // Sends one set command. Only when the response's msg field, itself a JSON string, has
        // code 0 does it store typeStatus in the field chosen by index: 1 motion, 2 motion
        // sensitivity, 3 interval, 4 person detect, 5 motion track, 6 person sensitivity, 7 alarm
        // on/off, 8 alarm mode. Every outcome re-renders on the UI thread.
        new HttpTool().setSendMsgCall(cameraserverurl, devId, "set", type, typeStatus, new BaseCallback() {
            @Override
            public void onSuccess(String message) {
                Log.e("msg", message + " typeStatus:" + typeStatus);
                try {
                    org.json.JSONObject jsonData = new org.json.JSONObject(message);
                    org.json.JSONObject data_json=new org.json.JSONObject(jsonData.getString("msg"));
                    if (data_json.getInt("code") == 0) {
                        if (index == 1) {
                            if (typeStatus == 1) {
                                isMotionSwitch = true;
                            } else {
                                isMotionSwitch = false;
                            }
                        } else if (index == 2) {
                            // For example, typeStatus 5 stores 2, and setChecked shows high.
                            if (typeStatus == 5) {
                                intMotionSensitivity = 2;
                            } else if (typeStatus == 3) {
                                intMotionSensitivity = 1;
                            } else {
                                intMotionSensitivity = 0;
                            }
                        } else if (index == 3) {
                            intinterval = typeStatus;
                        } else if (index == 4) {
                            if (typeStatus == 1) {
                                isFilterSwitch = true;
                            } else {
                                isFilterSwitch = false;
                            }
                        } else if (index == 5) {

                            if (typeStatus == 1) {
                                isHumanoidSwitch = true;
                            } else {
                                isHumanoidSwitch = false;
                            }
                        } else if (index == 6) {
                            intPersonDetectSensitivity = typeStatus;
                        } else if (index == 7) {
                            if (typeStatus == 1) {
                                isAlarmSwitch = true;
                            } else {
                                isAlarmSwitch = false;
                            }
                        } else if (index == 8) {
                            intAlarm =typeStatus;
                        }
                        DetectActivity.this.runOnUiThread(() -> {
                            setChecked();
                        });
                    } else {
                        DetectActivity.this.runOnUiThread(() -> {
                            setChecked();
                        });
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                    // A response that fails to parse also leaves the fields unchanged and reverts
                    // the controls.
                    DetectActivity.this.runOnUiThread(() -> {
                        setChecked();
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // The same revert happens on a transport failure.
                DetectActivity.this.runOnUiThread(() -> {
                    setChecked();
                });
            }
        });
    }


    /**
     * Asks the server for capabilities. When data.Cap.Alarm.AlertAlarm has enable set to true, it
     * shows the alarm title and switch rows. Both the finally block and onFailure start
     * UploadParam, so parameters are fetched only after this request completes, and
     * isAlertAlarmenable is already set when UploadParam's setChecked reads it.
     */
    void CapabilitySet(){
        HttpTool httpTool=new HttpTool();
        httpTool.postCapabilitySet(devId, new BaseCallback() {
            @Override
            public void onSuccess(String message) {
                Log.e("msg_postCapabilitySet",message);
                try {
                    org.json.JSONObject jsonData = new org.json.JSONObject(message);
                    if (jsonData.getInt("code") == 200) {
                        org.json.JSONObject data_json = jsonData.getJSONObject("data").getJSONObject("Cap").getJSONObject("Alarm");
                        String alertAlarmstr=data_json.getString("AlertAlarm");

                        // AlertAlarm arrives as a string, so it needs its own parse.
                        org.json.JSONObject data_json_str=new org.json.JSONObject(alertAlarmstr);

                        isAlertAlarmenable=data_json_str.getBoolean("enable");
                        Log.e("msg",alertAlarmstr+" "+isAlertAlarmenable);

                        DetectActivity.this.runOnUiThread(() -> {
                            if (isAlertAlarmenable) {
                                ly_title.setVisibility(View.VISIBLE);
                                rl_giveanalarm.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }finally {
                    DetectActivity.this.runOnUiThread(() -> {
                        UploadParam();
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                DetectActivity.this.runOnUiThread(() -> {
                    UploadParam();
                });
            }
        });
    }
}
