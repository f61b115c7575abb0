/*
 * Lets the user pick a start and end time on four hour and minute wheels, then applies that window
 * according to the launching intent. onCreate fills the wheels and reads the device id and the
 * "type" and "isDeviceType" extras, plus whatever data its branch's later send needs. The wheel
 * listeners keep the four selected strings in fields. time_ok rejects a window whose end is not
 * after its start, then sends it as a cruise or maintenance schedule, over HTTP to the camera
 * server or through the Tuya SDK, or for type 3 only hands the times back. It then sets result
 * code 1 and finishes without waiting for any send to complete.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCPTZ;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TipsActivity extends BaseActivity {

    @BindView(R.id.wheelview_begin_hour)
    public WheelView wheelview_begin_hour;

    @BindView(R.id.wheelview_begin_minute)
    public WheelView wheelview_begin_minute;

    @BindView(R.id.wheelview_end_hour)
    public WheelView wheelview_end_hour;

    @BindView(R.id.wheelview_end_minute)
    public WheelView wheelview_end_minute;

    /**
     * Each starts at "00", matching index 0 of the wheels, so untouched wheels give "00:00" for
     * both ends and time_ok rejects that window.
     */
    private String begin_hour = "00";
    private String end_hour = "00";
    private String begin_minute = "00";
    private String end_minute = "00";

    private String devId;


    /**
     * When true, onCreate and time_ok take the HTTP path through cameraserverurl; when false, they
     * take the Tuya SDK path.
     */
    public Boolean isDeviceType = false;

    private ITuyaIPCPTZ tuyaIPCPTZ;
    private ITuyaDevice iTuyaDevice;

    /**
     * Read from the intent only for a cruise window in HTTP mode, and sent as cruise_mode;
     * otherwise it stays 0.
     */
    private int isCruisePattern = 0;
    private String cameraserverurl;

    private int type;


    /**
     * cycle and lasttime are read only for a maintenance window in HTTP mode and copied into the
     * auto_maintenance payload; maintenanceStr holds the stored value of data point "245", which
     * the SDK path edits and publishes back.
     */
    private int cycle;
    private String lasttime;
    private String maintenanceStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        ButterKnife.bind(this);

        // Labels are zero-padded to two digits ("00" to "23", "00" to "59") so the "HH:mm" strings
        // built in time_ok compare correctly as text.
        final List<String> hour = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10){
                hour.add("0"+String.valueOf(i));
            }else {
                hour.add(String.valueOf(i));
            }

        }
        final List<String> minute = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10){
                minute.add("0"+String.valueOf(i));
            }else {
                minute.add(String.valueOf(i));
            }
        }

        // Each listener copies the label at the selected index into its field; the index lines up
        // because the adapter shows the same list.
        wheelview_begin_hour.setCyclic(false);
        wheelview_begin_hour.setAdapter(new ArrayWheelAdapter<>(hour));
        wheelview_begin_hour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                begin_hour = hour.get(index);
            }
        });

        wheelview_begin_minute.setCyclic(false);
        wheelview_begin_minute.setAdapter(new ArrayWheelAdapter<>(minute));
        wheelview_begin_minute.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                begin_minute = minute.get(index);
            }
        });


        wheelview_end_hour.setCyclic(false);
        wheelview_end_hour.setAdapter(new ArrayWheelAdapter<>(hour));
        wheelview_end_hour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                end_hour = hour.get(index);
            }
        });

        wheelview_end_minute.setCyclic(false);
        wheelview_end_minute.setAdapter(new ArrayWheelAdapter<>(minute));
        wheelview_end_minute.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                end_minute = minute.get(index);
            }
        });

        devId = getIntent().getStringExtra("intent_devId");
        // Fetched for every type, but only CruiseTiming uses it, and only when it is not null.
        tuyaIPCPTZ = TuyaIPCSdk.getPTZInstance(devId);
        type = getIntent().getIntExtra("type", 0);
        isDeviceType = getIntent().getBooleanExtra("isDeviceType", false);

        // type 1 is a cruise window, 3 only returns the times, and any other value, including the
        // default 0, is a maintenance window.
        if(type == 1){//巡航
            if (isDeviceType) {
                cameraserverurl = getIntent().getStringExtra("cameraserverurl");
                isCruisePattern = getIntent().getIntExtra("isCruisePattern", 0);
            }
        }else if (type == 3){
            // only returns the chosen times to the caller
        } else {//定时保养
            if(isDeviceType){
                cameraserverurl = getIntent().getStringExtra("cameraserverurl");
                // cycle falls back to 1 when the extra is absent, while lasttime is then null.
                cycle = getIntent().getIntExtra("cycle", 1);
                lasttime = getIntent().getStringExtra("lasttime");
            }else {
                // Current value of that data point, parsed as a JSON object in time_ok.
                maintenanceStr = UtilTool.querySupportByDPID_String(devId, "245");
            }
        }
    }

    @OnClick(R.id.btn_time_ok)
    void time_ok() {

        String begin_time = begin_hour + ":" + begin_minute;
        String end_time = end_hour + ":" + end_minute;

        Integer result;
        // Lexical comparison of equal-length zero-padded strings follows clock order: "09:30"
        // against "10:00" first differs at '0' < '1', giving a negative result, so it passes;
        // equal times give 0 and are rejected, as is a window crossing midnight such as "22:00" to
        // "02:00".
        result = (begin_time).compareTo(end_time);
        if (result >= 0) {
            showToast("结束时间要比开始时间大");
            return;
        } else {
            Log.e("msg", String.valueOf(result));

            if (type == 1) {//巡航
                if (isDeviceType) {
                    setSendMsgCall_Josn_Cruise("cruise", begin_time, end_time);
                } else {
                    CruiseTiming(begin_time, end_time);
                }
            } else if (type == 3) {
                // times are passed back in the result intent below
            } else {//定时保养
                if (isDeviceType) {
                    setSendMsgCall_Josn("auto_maintenance", begin_time, end_time);

                } else {
                    try {
                        // Starts from the stored data point value, so its other keys are kept and
                        // only starttime and endtime are replaced; if it does not parse, nothing
                        // is published but the activity still finishes below.
                        JSONObject jsonObject = new JSONObject(maintenanceStr);

                        jsonObject.put("starttime", begin_time);
                        jsonObject.put("endtime", end_time);

                        publishDps("245", jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        // Reached for every accepted window; the sends complete asynchronously, so result code 1
        // means the window passed validation, not that the device accepted it.
        Intent intent = new Intent();
        if (type == 3){
            intent.putExtra("startTime", begin_time);
            intent.putExtra("endTime", end_time);
        }
        setResult(1, intent);
        finish();
    }

    /**
     * Does nothing when no PTZ instance was obtained; on error it shows the setting_failed toast,
     * and success needs no action.
     */
    void CruiseTiming(String starttiem, String end) {
        if (tuyaIPCPTZ != null) {
            tuyaIPCPTZ.setCruiseTiming(starttiem, end, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    TipsActivity.this.showToast(TipsActivity.this.getString(R.string.setting_failed));
                }

                @Override
                public void onSuccess() {
                    // 设备的巡航时间设置成功
                }
            });
        }
    }

    @OnClick(R.id.btn_time_cancel)
    void time_cancel() {
        finish();
    }

    /**
     * publish dp data
     *
     * @param dps
     */
    private void publishDps(final String dpId, Object dps) {
        // The device handle is created on the first publish and reused afterwards.
        if (iTuyaDevice == null) {
            iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        }

        // Wraps the value as {dpId: dps}; a String dps, such as the JSON text from time_ok, is
        // stored as a string value, not as a nested object.
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        obj.put(dpId, dps);
        final String newDps = obj.toString();

        iTuyaDevice.publishDps(newDps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("msg", "publishDps err " + newDps);
            }

            @Override
            public void onSuccess() {
                Log.i("msg", "publishDps suc " + newDps);
            }
        });
    }

    /**
     * 设置巡航时间
     *
     * @param starttime
     * @param endtime
     */
    void setSendMsgCall_Josn_Cruise(String json_type, String starttime, String endtime) {

        // Builds {"method":"set","type":json_type,"data":{"cruise":{...}}}, where cruise_enable
        // and cruise_time_mode are fixed at 1 and only the times and cruise_mode vary.
        JSONObject Json_dr = new JSONObject();
        JSONObject Json_ls = new JSONObject();
        JSONObject Json_lj = new JSONObject();
        try {
            Json_lj.put("cruise_enable", 1);
            Json_lj.put("cruise_time_start", starttime);
            Json_lj.put("cruise_time_end", endtime);
            Json_lj.put("cruise_mode", isCruisePattern);
            Json_lj.put("cruise_time_mode", 1);

            Json_ls.put("cruise", Json_lj);

            Json_dr.put("method", "set");
            Json_dr.put("type", json_type);//message type
            Json_dr.put("data", Json_ls);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        String json_ = (Json_dr.toString());
        Log.e("msg", json_);
        HttpTool mHttpTool = new HttpTool();
        // The reply is only logged, and failures go to BaseCallback's own onFailure handling.
        mHttpTool.setSendMsgCall_Josn(cameraserverurl, devId, json_, new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("msg", result);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    /**
     * 设置自动备保养
     *
     * @param starttime
     * @param endtime
     */
    void setSendMsgCall_Josn(String type, String starttime, String endtime) {

        // Same envelope as the cruise message, with data.auto_maintenance holding enable 1, the
        // window, cycle and lasttime; org.json's put drops the lasttime key when lasttime is null.
        JSONObject Json_dr = new JSONObject();
        JSONObject Json_ls = new JSONObject();
        JSONObject Json_lj = new JSONObject();
        try {
            Json_lj.put("enable", 1);
            Json_lj.put("starttime", starttime);
            Json_lj.put("endtime", endtime);
            Json_lj.put("cycle", cycle);
            Json_lj.put("lasttime", lasttime);

            Json_ls.put("auto_maintenance", Json_lj);

            Json_dr.put("method", "set");
            Json_dr.put("type", type);//message type
            Json_dr.put("data", Json_ls);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        String json_ = (Json_dr.toString());
        Log.e("msg", json_);
        HttpTool mHttpTool = new HttpTool();
        // As with cruise, the reply is only logged and failures are left to BaseCallback.
        mHttpTool.setSendMsgCall_Josn(cameraserverurl, devId, json_, new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("msg", result);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }


}
