/*
 * Android screen that reads and changes a camera device's PIR motion-detection settings. onCreate
 * takes the device id and camera server URL from the intent and calls CapabilitySet, which asks
 * the device what it supports and sets two flags; whether that succeeds or fails, it then calls
 * UploadParam, which requests a parameter list chosen by those flags, stores the answers in
 * fields, derives battery gates and draws the screen through setChecked. User actions send "set"
 * commands through setSendMsgCall or setSendMsgCall_Josn, which change the stored fields only when
 * the device reports code 0 and then always redraw, so a switch the user flipped snaps back unless
 * the device accepted the change. Device values are inverted against the switches: 1 shows as
 * unchecked.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.gzuliyujiang.wheelpicker.NumberPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnNumberPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnNumberSelectedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the volume picker's result through onNumberPicked; all device traffic goes through
 * HttpTool with BaseCallback, and every view update from a callback is posted with runOnUiThread.
 */
public class DeviccePIRActivity extends BaseActivity implements OnNumberPickedListener ,  OnOptionPickedListener {
    @BindView(R.id.titleview)
    public TextView title;

    @BindView(R.id.sw_PIR)
    public Switch sw_PIR;

    @BindView(R.id.rl_device_pir)
    public RelativeLayout rl_device_pir;

    @BindView(R.id.rl_sound_alerts_enable)
    public RelativeLayout rl_sound_alerts_enable;

    @BindView(R.id.rl_pir_sound_alerts_volume)
    public RelativeLayout rl_pir_sound_alerts_volume;

    @BindView(R.id.rl_pir_light_alerts_enable)
    public RelativeLayout rl_pir_light_alerts_enable;

    @BindView(R.id.rl_motion_track)
    public RelativeLayout rl_motion_track;

    @BindView(R.id.tv_pir_name)
    public TextView tv_pir_name;

    @BindView(R.id.sw_sound_alerts_enable)
    public Switch sw_sound_alerts_enable;

    @BindView(R.id.tv_pir_sound_alerts_volume)
    public TextView tv_pir_sound_alerts_volume;

    @BindView(R.id.sw_pir_light_alerts_enable)
    public Switch sw_pir_light_alerts_enable;

    @BindView(R.id.sw_motion_track)
    public Switch sw_motion_track;



    /**
     * Used only by the two "set" paths; capability and parameter reads address the device by devId
     * alone.
     */
    private String cameraserverurl;
    /**
     * A value of 1 makes setChecked leave sw_PIR unchecked and show the sensitivity row; any other
     * value checks the switch and hides the row.
     */
    private int pir_enable;
    /**
     * Expected values are 5, 3 or 1, labelled high, medium and low; anything else is shown as low.
     * Toggling the PIR switch sends this value back unchanged.
     */
    private int pir_sensitivity;
    /**
     * Echoed into every pir "set" body so the request carries the scheme the device last reported.
     */
    private JSONArray pir_deployed_scheme_jsonArray;
    private int pir_sound_alerts_enable;
    /**
     * Shown until the device reports its own volume; stays 10 if that key is never read.
     */
    private int pir_sound_alerts_volume = 10;
    private int pir_light_alerts_enable;
    private int motion_track;
    private int correction_voltage;
    /**
     * Starting at 0 means a failed or partial read leaves it below both gates, so the UploadParam
     * finally block blocks sound, light and motion-track actions.
     */
    private int battery_level = 0;

    /**
     * Set from the AlertAlarm capability; controls the sound and light rows, which keys
     * UploadParam requests, and what setChecked draws.
     */
    private boolean isAlertAlarm_volume = false;
    /**
     * Set from the Lowpower capability; controls the motion-track row and whether motion_track is
     * requested and drawn.
     */
    private boolean isPerson_track = false;

    private String devId;
    /**
     * -1 until UploadParam's success callback runs; handlers block only on 0, so before then, or
     * if that read fails, actions are allowed.
     */
    private int electricityLevel = -1;
    private int electricityLevel_track = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deviccepir);
        ButterKnife.bind(this);

        title.setText("PIR设置");
        devId = getIntent().getStringExtra("intent_devId");
        cameraserverurl = getIntent().getStringExtra("cameraserverurl");

        // Starts empty so a pir "set" sent before the device reports a scheme still carries an
        // array.
        pir_deployed_scheme_jsonArray = new JSONArray();
        CapabilitySet();
    }

    /**
     * Queries device capabilities; its only outputs are the two flags and the visibility of
     * optional rows, and it must finish before UploadParam because that method reads the flags.
     */
    void CapabilitySet(){
        new HttpTool().postCapabilitySet(devId, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("msg_postCapabilitySet", msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // Any other code skips all parsing, so both flags stay false and only the
                    // basic PIR rows are used.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject cap = data.getJSONObject("Cap");

                        JSONObject alarm = cap.getJSONObject("Alarm");

                        // AlertAlarm 字段是一段 JSON 字符串
                        String AlertAlarm = alarm.getString( "AlertAlarm");

                        // 检查 AlertAlarm 字符串是否包含 "volume" 字段
                        if (AlertAlarm.contains("volume")) {
                            // AlertAlarm 字符串包含 "volume" 字段
                            JSONObject alertAlarmJson = new JSONObject(AlertAlarm);
                            isAlertAlarm_volume = alertAlarmJson.getJSONObject("options").getBoolean("volume");
                        }


                        JSONObject deviceObject = cap.getJSONObject("Device");

                        // Lowpower 字段是一段 JSON 字符串
                        String lowpower = deviceObject.getString( "Lowpower");

                        // 检查 Lowpower 字符串是否包含 "person_track" 字段
                        if (lowpower.contains("person_track")) {
                            // Lowpower 字符串包含 "person_track" 字段
                            JSONObject lowpowerJson = new JSONObject(lowpower);
                            isPerson_track = lowpowerJson.getBoolean("person_track");
                        }


                        // Rows are only ever made visible here, never hidden.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAlertAlarm_volume) {
                                    rl_sound_alerts_enable.setVisibility(View.VISIBLE);
                                    rl_pir_sound_alerts_volume.setVisibility(View.VISIBLE);
                                    rl_pir_light_alerts_enable.setVisibility(View.VISIBLE);
                                }

                                if (isPerson_track) {
                                    rl_motion_track.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                    }
                } catch (Exception e) {
                    // 输出异常信息
                    Log.d("secret", e.toString());
                } finally {
                    // Runs whether parsing succeeded, threw or got a non-200 code, so parameters
                    // are always read; without capabilities both flags are false and only pir,
                    // correction_voltage and battery_level are requested.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UploadParam();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // A network failure still leads to the parameter read, with both capability flags
                // false.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UploadParam();
                    }
                });
            }
        });
    }

    @OnClick(R.id.back)
    void back(){
        this.finish();
    }

    // 开关状态与设备值相反：未选中对应 1，选中对应 0
    @OnClick(R.id.sw_PIR)
    void sw_PIR(){
        int intPir_enable;
        // Android toggles the switch before the click handler runs, so isChecked is the state the
        // user wants; checked is sent as 0 to match the inverted device value.
        if (sw_PIR.isChecked()){
            intPir_enable = 0;
        }else {
            intPir_enable = 1;
        }
        // Passes the stored sensitivity so that only the enable value changes.
        setSendMsgCall_Josn("pir", intPir_enable, pir_sensitivity);
    }

    @OnClick(R.id.device_pir)
    void device_pir(){
        // Items 0, 1 and 2 send sensitivities 5, 3 and 1. Each one also sends pir_enable 1, so
        // choosing a sensitivity turns PIR on as well.
        AlertDialog alertDialog1 = new AlertDialog.Builder(DeviccePIRActivity.this)
                .setItems(new String[]{"高", "中", "低"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which ==0){
                            setSendMsgCall_Josn("pir", 1, 5);
                        }else if (which ==1) {
                            setSendMsgCall_Josn("pir", 1, 3);
                        }else {
                            setSendMsgCall_Josn("pir", 1, 1);
                        }
                    }
                }).create();
        alertDialog1.show();
    }

    @OnClick(R.id.sw_sound_alerts_enable)
    void sw_sound_alerts_enable(){
        // 0 means the last battery reading was below 20; setChecked redraws from the stored
        // fields, undoing the toggle the click already made.
        if (electricityLevel == 0){
            showToast("电量过低无法执行");
            setChecked();
            return;
        }
        int intPir_sound_alerts_enable;
        if (sw_sound_alerts_enable.isChecked()){
            intPir_sound_alerts_enable = 0;
        }else {
            intPir_sound_alerts_enable = 1;
        }
        // Index 1 tells setSendMsgCall to store the value in pir_sound_alerts_enable once the
        // device accepts it.
        setSendMsgCall("pir_sound_alerts_enable", intPir_sound_alerts_enable,1);
    }

    @OnClick(R.id.sound_alerts_volume)
    void sound_alerts_volume(){

        // No switch was toggled here, so nothing has to be redrawn before returning.
        if (electricityLevel == 0){
            showToast("电量过低无法执行");
            return;
        }

        NumberPicker picker = new NumberPicker(this);
        picker.setOnNumberPickedListener(this);
        // While the wheel scrolls, the picker title shows the formatted item under the cursor.
        picker.getWheelLayout().setOnNumberSelectedListener(new OnNumberSelectedListener() {
            @Override
            public void onNumberSelected(int position, Number item) {
                picker.getTitleView().setText(picker.getWheelView().formatItem(position));
            }
        });
        picker.setFormatter(new WheelFormatter() {
            @Override
            public String formatItem(Object item) {
                return item.toString();
            }
        });
        // The items are 1 to 100, so wheel position 0 holds 1; onNumberPicked converts back with
        // position+1.
        picker.setRange(1, 100, 1);
        picker.setDefaultValue(1);
        picker.setTitle("请选择警报声量");
        picker.show();
    }

    @OnClick(R.id.sw_pir_light_alerts_enable)
    void sw_pir_light_alerts_enable(){
        if (electricityLevel == 0){
            showToast("电量过低无法执行");
            setChecked();
            return;
        }
        int intPir_light_alerts_enable;
        if (sw_pir_light_alerts_enable.isChecked()){
            intPir_light_alerts_enable = 0;
        }else {
            intPir_light_alerts_enable = 1;
        }
        // Index 3 stores the accepted value in pir_light_alerts_enable.
        setSendMsgCall("pir_light_alerts_enable", intPir_light_alerts_enable, 3);
    }

    @OnClick(R.id.sw_motion_track)
    void sw_motion_track(){
        // Motion tracking uses the stricter gate: a battery level of 25 passes the sound and light
        // check but fails this one.
        if (electricityLevel_track == 0){
            showToast("电量过低无法执行");
            setChecked();
            return;
        }
        int intMotion_track;
        if (sw_motion_track.isChecked()){
            intMotion_track = 0;
        }else {
            intMotion_track = 1;
        }
        // Index 4 stores the accepted value in motion_track.
        setSendMsgCall("motion_track", intMotion_track, 4);
    }


    /**
     * Reads current parameters and the battery level, then redraws. It runs on the UI thread
     * because CapabilitySet posts it, and the requested keys depend on the flags that call set.
     */
    void UploadParam(){
        // 需要读取的参数，按设备能力追加
        JSONArray paramArray = new JSONArray();
        paramArray.put("pir");
        paramArray.put("correction_voltage");
        paramArray.put("battery_level");
        if (isAlertAlarm_volume) {
            paramArray.put("pir_sound_alerts_enable");
            paramArray.put("pir_sound_alerts_volume");
            paramArray.put("pir_light_alerts_enable");
        }
        if (isPerson_track) {
            paramArray.put("motion_track");
        }
        new HttpTool().postUploadParam(devId, paramArray, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("msg_UploadParam", msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);

                    if (jsonObject.getInt("code") == 200) {
                        // "data" holds a JSON string, not an object, and its "pir" entry is
                        // another nested JSON string; each one needs its own parse.
                        String data = jsonObject.getString("data");
                        JSONObject data_obj = new JSONObject(data);
                        String pir_string = data_obj.getString("pir");
                        Log.e("msg", pir_string);
                        JSONObject pir_obj = new JSONObject(pir_string);

                        // Each presence test searches the whole raw response text. If a name
                        // appears there but the object lacks the key, getInt throws and every
                        // later read is skipped. For example, a missing battery_level then stays
                        // 0.
                        if (msg.contains("pir_enable")) {
                            pir_enable = pir_obj.getInt("pir_enable");
                        }

                        if (msg.contains("pir_sensitivity")) {
                            pir_sensitivity = pir_obj.getInt("pir_sensitivity");
                        }

                        if (msg.contains("pir_sound_alerts_enable")) {
                            pir_sound_alerts_enable = data_obj.getInt("pir_sound_alerts_enable");
                        }

                        if (msg.contains("pir_sound_alerts_volume")) {
                            pir_sound_alerts_volume = data_obj.getInt("pir_sound_alerts_volume");
                        }

                        if (msg.contains("pir_light_alerts_enable")) {
                            pir_light_alerts_enable = data_obj.getInt("pir_light_alerts_enable");
                        }

                        if (msg.contains("motion_track")) {
                            motion_track = data_obj.getInt("motion_track");
                        }

                        if (msg.contains("correction_voltage")) {
                            correction_voltage = data_obj.getInt("correction_voltage");
                        }

                        if (msg.contains("battery_level")) {
                            battery_level = data_obj.getInt("battery_level");
                        }

                        if (msg.contains("pir_deployed_scheme")) {
                            Log.e("msg_pir_deployed_scheme", String.valueOf(pir_obj.getJSONArray("pir_deployed_scheme")));
                            pir_deployed_scheme_jsonArray = pir_obj.getJSONArray("pir_deployed_scheme");
                        }
                    } else if (jsonObject.getInt("code") == 403){
                        dismissLoading();
                        UtilTool.logout(DeviccePIRActivity.this);
                        UtilTool.showToast(DeviccePIRActivity.this,getString(R.string.remote_login));
                    }
                } catch (Exception e) {
                    // 输出异常信息
                    Log.d("secret", e.toString());
                } finally {
                    // Derived even after a parse failure. For example, battery_level 25 gives
                    // electricityLevel 1 and electricityLevel_track 0; the default 0 gives 0 for
                    // both.
                    if (battery_level < 20) {
                        electricityLevel = 0;
                    }else {
                        electricityLevel = 1;
                    }

                    if (battery_level < 30) {
                        electricityLevel_track = 0;
                    }else {
                        electricityLevel_track = 1;
                    }
                    // The first full render of the fetched values; the optional rows are drawn
                    // only for capabilities that were found.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setChecked();
                        }
                    });
                }
            }

            // No redraw on failure, so the switches keep their layout defaults and the battery
            // gates stay at -1.
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    /**
     * Sends one key and value with method "set". The reply's "msg" is itself a JSON string whose
     * code 0 means accepted. Index 1 to 4 picks which field takes typeStatus; any other index
     * updates nothing.
     */
    void setSendMsgCall(String type , int typeStatus, int index) {
        new HttpTool().setSendMsgCall(cameraserverurl, devId, "set", type , typeStatus, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("msg_json", msg + " typeStatus:" + typeStatus);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    String status = jsonObject.getString("msg");
                    JSONObject status_json = new JSONObject(status);
                    int code = status_json.getInt("code");
                    // Fields change only on code 0. setChecked is called on every path, so a
                    // rejected, unparsable or failed request redraws the old value and undoes the
                    // user's toggle.
                    if (code == 0) {

                        if(index == 1){
                            pir_sound_alerts_enable = typeStatus;
                        }

                        if(index == 2){
                            pir_sound_alerts_volume = typeStatus;
                        }

                        if(index == 3){
                            pir_light_alerts_enable = typeStatus;
                        }

                        if(index == 4){
                            motion_track = typeStatus;
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setChecked();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setChecked();
                            }
                        });
                    }
                } catch (Exception e) {
                    // 输出异常信息
                    Log.d("secret", e.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setChecked();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setChecked();
                    }
                });

            }
        });
    }

    /**
     * Sends the whole pir object as
     * {"method":"set","type":type,"data":{"pir":{pir_enable,pir_sensitivity,pir_deployed_scheme}}},
     * so enable, sensitivity and scheme always travel together.
     */
    void setSendMsgCall_Josn(String type , int intPir_enable, int intPir_sensitivity){
        JSONObject jsonBody = new JSONObject();
        JSONObject data = new JSONObject();
        JSONObject pir = new JSONObject();
        try {
            pir.put("pir_enable", intPir_enable);
            pir.put("pir_sensitivity", intPir_sensitivity);
            pir.put("pir_deployed_scheme", pir_deployed_scheme_jsonArray);
            data.put("pir", pir);
            jsonBody.put("method", "set");
            jsonBody.put("type", type);
            jsonBody.put("data", data);
        } catch (JSONException e) {
            // After an exception, the partly built body is still converted and sent below.
            e.printStackTrace();
        }
        String jsonString = jsonBody.toString();
        Log.e("msg", jsonString);

        new HttpTool().setSendMsgCall_Josn(cameraserverurl, devId, jsonString, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("msg", msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    String status = jsonObject.getString("msg");
                    JSONObject status_json = new JSONObject(status);
                    int code = status_json.getInt("code");
                    // Enable and sensitivity are stored only after the device confirms; otherwise
                    // the redraw restores the previous switch state and label.
                    if (code == 0) {
                        pir_enable = intPir_enable;
                        pir_sensitivity = intPir_sensitivity;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setChecked();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setChecked();
                            }
                        });
                    }
                } catch (Exception e) {
                    // 输出异常信息
                    Log.d("secret", e.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setChecked();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setChecked();
                    }
                });

            }
        });
    }

    /**
     * Draws every control from the stored fields only and must run on the UI thread; click
     * handlers are already on it, and the network callbacks reach it through runOnUiThread. Each
     * switch is checked when its device value is not 1.
     */
    void setChecked(){

        Log.e("msg", "pir_enable " + pir_enable);

        if(pir_enable == 1){
            sw_PIR.setChecked(false);
        }else {
            sw_PIR.setChecked(true);
        }

        if(pir_enable == 1){
            rl_device_pir.setVisibility(View.VISIBLE);
        }else {
            rl_device_pir.setVisibility(View.GONE);
        }

        // Example: pir_sensitivity 3 shows "中"; a value of 0 or 4 falls through to "低".
        if(pir_sensitivity == 5){
            tv_pir_name.setText("高");
        }else if(pir_sensitivity == 3){
            tv_pir_name.setText("中");
        }else {
            tv_pir_name.setText("低");
        }

        // Optional controls are drawn only when the device reported that capability, matching the
        // keys UploadParam requested.
        if (isAlertAlarm_volume) {
            if (pir_sound_alerts_enable == 1) {
                sw_sound_alerts_enable.setChecked(false);
            } else {
                sw_sound_alerts_enable.setChecked(true);
            }

            tv_pir_sound_alerts_volume.setText(String.valueOf(pir_sound_alerts_volume));

            if (pir_light_alerts_enable == 1) {
                sw_pir_light_alerts_enable.setChecked(false);
            } else {
                sw_pir_light_alerts_enable.setChecked(true);
            }
        }

        if (isPerson_track) {
            if (motion_track == 1) {
                sw_motion_track.setChecked(false);
            } else {
                sw_motion_track.setChecked(true);
            }
        }
    }

    /**
     * Wheel positions start at 0 over the range 1 to 100, so position 0 sends volume 1 and
     * position 49 sends 50. Index 2 stores the value in pir_sound_alerts_volume once accepted.
     */
    @Override
    public void onNumberPicked(int position, Number item) {
        setSendMsgCall("pir_sound_alerts_volume", position+1, 2);
    }


    @Override
    public void onOptionPicked(int position, Object item) {

    }
}
