/*
 * Shows and edits a camera's cruise settings: on or off, one of two patterns, and all-day versus
 * timed scheduling. The isDeviceType extra picks one of two paths in onCreate. On the device path,
 * state is read with an HTTP upload-param call and written back as a JSON "set" command sent to
 * cameraserverurl. On the other path, state is read from and published to Tuya data points through
 * the PTZ and device SDK objects. Both paths keep state in isCruiseOpen, isCruisePattern and
 * isCruiseTime, then redraw through setChecked and showCruuise_View, and reload a second after the
 * time-settings screen returns.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡航设置界面
 */
public class CruiseActivity extends BaseActivity {
    /**
     * Device id from the launching intent; used as the key for SDK lookups, HTTP calls and the
     * extras passed on to TipsActivity.
     */
    private String devId;
    /**
     * Only created on the SDK path; on the device path it stays null.
     */
    private ITuyaIPCPTZ tuyaIPCPTZ;
    /**
     * Mirrors the switch; it changes only after a successful write, so a click always requests the
     * opposite of this value.
     */
    private boolean isCruiseOpen = false;
    /**
     * 0 shows the panorama marker and any other value shows the collection marker; also forwarded
     * to TipsActivity on the device path.
     */
    private int isCruisePattern = 0;
    /**
     * 0 shows the all-day marker and any other value the timing marker; the time-window label is
     * written only when it is exactly 1.
     */
    private int isCruiseTime = 0;
    /**
     * 判断是否是 设备界面 进入
     */
    public Boolean isDeviceType = false;
    /**
     * 摄像头 接口地址
     */
    private String cameraserverurl;
    /**
     * 巡航 开始时间
     */
    private String start_CruiseTime;
    /**
     * 巡航 结束时间
     */
    private String end_CruiseTime;
    /**
     * Created lazily on the first publishDps call and reused afterwards.
     */
    private ITuyaDevice iTuyaDevice;


    /**
     * Set from the upload-param response, but only when the raw response text contains this key.
     */
    private int correction_voltage = 0;
    /**
     * Compared against 50 in UploadParam when isDefense is true; stays 0 if the response never
     * carries it.
     */
    private int battery_level = 0;
    /**
     * 0 电量过低不执行巡航操作，其他值 执行巡航操作
     */
    private int electricityLevel = -1;
    /**
     * Read from the intent only on the device path; when false, the battery level never blocks
     * cruise actions.
     */
    private boolean isDefense = false;

    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.sw_cruise)
    public Switch sw_cruise;
    @BindView(R.id.ly_cruise_view)
    public LinearLayout ly_cruise_view;
    @BindView(R.id.iv_panorama_camera_selected)
    public ImageView iv_panorama_camera_selected;
    @BindView(R.id.iv_collection_camera_selected)
    public ImageView iv_collection_camera_selected;
    @BindView(R.id.iv_allday_camera_selected)
    public ImageView iv_allday_camera_selected;
    @BindView(R.id.iv_timing_camera_selected)
    public ImageView iv_timing_camera_selected;
    @BindView(R.id.tv_cruise_time)
    public TextView tv_cruise_time;

    /**
     * ButterKnife must bind before title and the other views are touched; the device path then
     * fills state asynchronously, while the SDK path reads it synchronously in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cruise);
        ButterKnife.bind(this);
        title.setText(getString(R.string.ipc_panel_button_cruise));
        devId = getIntent().getStringExtra("intent_devId");
        isDeviceType = getIntent().getBooleanExtra("isDeviceType", false);
        if (isDeviceType) {
            cameraserverurl = getIntent().getStringExtra("cameraserverurl");
            isDefense = getIntent().getBooleanExtra("isDefense", false);
            UploadParam();
        } else {
            tuyaIPCPTZ = TuyaIPCSdk.getPTZInstance(devId);
            initView();
        }



    }

    void initView() {
        // Comparing against Boolean.TRUE makes a missing or null value read as off.
        isCruiseOpen = Boolean.TRUE == tuyaIPCPTZ.getCurrentValue("cruise_switch", Boolean.class);
        isCruisePattern = UtilTool.querySupportByDPID_Int(devId, "175");
        isCruiseTime = UtilTool.querySupportByDPID_Int(devId, "176");

        setChecked();
        showCruuise_View();
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    @OnClick(R.id.sw_cruise)
    void sw_cruise() {
        if (isDeviceType) {
            int status = 0;
            if (isCruiseOpen) {
                status = 0;
            } else {
                status = 1;
            }
            if (status == 1 && electricityLevel != -1) {
                if (electricityLevel == 0) {
                    showToast("电量过低无法执行");
                    setChecked();
                    return;
                }
            }
            // Index 1 sends mode 0 and time mode 0, and makes setSendMsgCall_Josn reset the stored
            // window to 00:00.
            setSendMsgCall_Josn("cruise", status, 0, 0, 1);
        } else {
            // Publishes the negated state; on success, the value is read back from the SDK instead
            // of trusting what was sent.
            tuyaIPCPTZ.publishDps("cruise_switch", !isCruiseOpen, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    // Puts the switch back to the unchanged isCruiseOpen, undoing the click's
                    // visual toggle.
                    setChecked();
                }

                @Override
                public void onSuccess() {
                    isCruiseOpen = Boolean.TRUE == tuyaIPCPTZ.getCurrentValue("cruise_switch", Boolean.class);
                    setChecked();
                }
            });
        }
    }

    /**
     * The switch and the settings panel both follow isCruiseOpen, so the panel is hidden while
     * cruise is off.
     */
    void setChecked() {
        sw_cruise.setChecked(isCruiseOpen);
        if (isCruiseOpen) {
            ly_cruise_view.setVisibility(View.VISIBLE);
        } else {
            ly_cruise_view.setVisibility(View.GONE);
        }
    }

    /**
     * Each marker pair is mutually exclusive. The time label is only refreshed in timed mode: the
     * device path uses the strings stored by UploadParam, and the SDK path parses t_start and
     * t_end from the JSON stored under id 177.
     */
    void showCruuise_View() {
        if (isCruisePattern == 0) {
            iv_panorama_camera_selected.setVisibility(View.VISIBLE);
            iv_collection_camera_selected.setVisibility(View.GONE);
        } else {
            iv_panorama_camera_selected.setVisibility(View.GONE);
            iv_collection_camera_selected.setVisibility(View.VISIBLE);
        }
        if (isCruiseTime == 0) {
            iv_allday_camera_selected.setVisibility(View.VISIBLE);
            iv_timing_camera_selected.setVisibility(View.GONE);
        } else {
            iv_allday_camera_selected.setVisibility(View.GONE);
            iv_timing_camera_selected.setVisibility(View.VISIBLE);
        }

        if (isCruiseTime == 1) {
            if (isDeviceType) {
                tv_cruise_time.setText(getString(R.string.ipc_cruise_time_mode_settings) + "：" + start_CruiseTime + "-" + end_CruiseTime);
            } else {
                // An empty string skips parsing, so the label keeps whatever text it had.
                String daa = UtilTool.querySupportByDPID_String(devId, "177");
                if (daa.length() > 0) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(daa);
                        start_CruiseTime = jsonObject.getString("t_start");
                        end_CruiseTime = jsonObject.getString("t_end");
                        tv_cruise_time.setText(getString(R.string.ipc_cruise_time_mode_settings) + "：" + start_CruiseTime + "-" + end_CruiseTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @OnClick(R.id.rl_panorama)
    void panorama() {
        // Only a level of exactly 0 blocks here; -1 (unknown or SDK path) lets the request
        // through.
        if(electricityLevel==0){
            showToast("电量过低无法执行");
            return;
        }
        if (isDeviceType) {
            // Turns cruise on with pattern 0 and keeps the current time mode; index 2 keeps the
            // stored time window.
            setSendMsgCall_Josn("cruise", 1, 0, isCruiseTime, 2);
        } else {
            // Publishes "0" to id 175; intMore 1 makes the success handler set isCruisePattern to
            // 0.
            publishDps("175", "0", 1);
        }
    }

    @OnClick(R.id.rl_collection)
    void Collection() {
        if(electricityLevel==0){
            showToast("电量过低无法执行");
            return;
        }
        if (isDeviceType) {
            setSendMsgCall_Josn("cruise", 1, 1, isCruiseTime, 2);
        } else {
            // Publishes "1" to id 175; intMore 2 makes the success handler set isCruisePattern to
            // 1.
            publishDps("175", "1", 2);
        }
    }

    @OnClick(R.id.rl_allday)
    void allday() {
        // Unlike the pattern buttons, no battery check happens before switching time mode.
        if (isDeviceType) {
            setSendMsgCall_Josn("cruise", 1, isCruisePattern, 0, 2);
        } else {
            if (tuyaIPCPTZ != null)
                tuyaIPCPTZ.publishDps("cruise_time_mode", "0", new IResultCallback() {
                    @Override
                    public void onError(String s, String s1) {
                        showToast(getString(R.string.setting_failed));
                    }

                    @Override
                    public void onSuccess() {
                        // Local state changes only after the SDK confirms, so a failed publish
                        // leaves the markers as they were.
                        isCruiseTime = 0;
                        showCruuise_View();
                    }
                });
        }
    }

    @OnClick(R.id.rl_timing)
    void timing() {
        if (isDeviceType) {
            setSendMsgCall_Josn("cruise", 1, isCruisePattern, 1, 2);
        } else {
            timeCruise();
        }
    }

    /**
     * Switches to timed mode, reusing the window stored under id 177. Example: an empty stored
     * string or a parse failure before t_start sends 00:00 to 00:00.
     */
    void timeCruise() {
        String daa = UtilTool.querySupportByDPID_String(devId, "177");
        String startTime = "00:00";
        String endTime = "00:00";
        if (daa.length() > 0) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(daa);
                startTime = jsonObject.getString("t_start");
                endTime = jsonObject.getString("t_end");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (tuyaIPCPTZ != null)
            tuyaIPCPTZ.setCruiseTiming(startTime, endTime, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    showToast(getString(R.string.setting_failed));
                }

                @Override
                public void onSuccess() {
                    isCruiseTime = 1;
                    showCruuise_View();
                }
            });
    }


    /**
     * Wraps one data point as a fastjson object, for example {"175":"0"}, and publishes it. On
     * success, intMore 1 selects pattern 0 and any other value selects pattern 1.
     */
    private void publishDps(String dps, Object obj, int intMore) {
        if (iTuyaDevice == null) {
            iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        }
        com.alibaba.fastjson.JSONObject jsonObj = new com.alibaba.fastjson.JSONObject();
        jsonObj.put(dps, obj);
        String infoString = jsonObj.toString();
        iTuyaDevice.publishDps(infoString, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // Logs the exact payload that failed; the cached state is not touched.
                Log.e("msg", "publishDps err " + infoString);
                showToast(getString(R.string.setting_failed));
            }

            @Override
            public void onSuccess() {
                Log.i("msg", "publishDps suc " + infoString);
                if (intMore == 1) {
                    isCruisePattern = 0;
                    showCruuise_View();
                } else {
                    isCruisePattern = 1;
                    showCruuise_View();
                }

                // Also redraws the switch and panel from the unchanged isCruiseOpen.
                setChecked();

            }
        });
    }


    /**
     * Opens TipsActivity with type 1 and request code 1; the device path also passes the pattern
     * and server URL it needs. onActivityResult reloads state whatever the result.
     */
    @OnClick(R.id.tv_cruise_time)
    void cruise_time() {
        Intent intentTipActivity = new Intent(CruiseActivity.this, TipsActivity.class);
        intentTipActivity.putExtra("intent_devId", devId);
        intentTipActivity.putExtra("type", 1);
        if (isDeviceType) {
            intentTipActivity.putExtra("isDeviceType", isDeviceType);
            intentTipActivity.putExtra("isCruisePattern", isCruisePattern);
            intentTipActivity.putExtra("cameraserverurl", cameraserverurl);
        }
        startActivityForResult(intentTipActivity, 1);
    }


    /**
     * Requests the cruise, correction_voltage and battery_level values. A code of 200 copies the
     * nested cruise object into the state fields, and 403 logs the user out. The finally block
     * derives electricityLevel and posts a redraw even after a parse error or another code, but
     * not when onFailure runs.
     */
    void UploadParam() {
        JSONArray ja = new JSONArray();
        ja.put("cruise");
        ja.put("correction_voltage");
        ja.put("battery_level");
        new HttpTool().postUploadParam(devId, ja, new BaseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            public void onSuccess(String msg) {
                Log.e("msg_UploadParam", msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    int _code = jsonObject.getInt("code");
                    if (_code == 200) {
                        String dataa = jsonObject.getString("data");
                        JSONObject dataJson = new JSONObject(dataa);
                        // Both "data" and its "cruise" entry are read as strings and parsed again
                        // as JSON.
                        String _cruise = dataJson.getString("cruise");
                        JSONObject _cruisejson = new JSONObject(_cruise);
                        int _cruise_enable = _cruisejson.getInt("cruise_enable");
                        if (_cruise_enable == 1) {
                            isCruiseOpen = true;
                        } else {
                            isCruiseOpen = false;
                        }
                        isCruisePattern = _cruisejson.getInt("cruise_mode");
                        isCruiseTime = _cruisejson.getInt("cruise_time_mode");
                        start_CruiseTime = _cruisejson.getString("cruise_time_start");
                        end_CruiseTime = _cruisejson.getString("cruise_time_end");
                        // The check runs on the whole response text, not on dataJson; a matching
                        // key with a non-int value throws and skips to the catch.
                        if (msg.contains("correction_voltage")) {
                            correction_voltage = dataJson.getInt("correction_voltage");
                        }
                        if (msg.contains("battery_level")) {
                            battery_level = dataJson.getInt("battery_level");
                        }
                    } else if (_code == 403) {
                        UtilTool.logout(CruiseActivity.this);
                        UtilTool.showToast(CruiseActivity.this, getString(R.string.remote_login));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    // Example: isDefense true and battery_level 30 gives 0, which blocks turning
                    // cruise on and changing pattern; 50 or more gives 1. A response without
                    // battery_level leaves it at 0 and also blocks.
                    if (isDefense) {
                        if (battery_level < 50) {
                            electricityLevel = 0;
                        } else {
                            electricityLevel = 1;
                        }
                    } else {
                        electricityLevel = 1;
                    }
                    // Views are updated only through the UI thread.
                    runOnUiThread(() -> {
                        setChecked();
                        showCruuise_View();
                    });

                }

            }
        });
    }

    /**
     * Sends {"method":"set","type":"cruise","data":{"cruise":{...}}} to the camera server. Index 1
     * (the switch) resets the time window to 00:00 before sending and resets pattern and time mode
     * to 0 on success. Other indexes keep the stored window and adopt the given modes.
     */
    void setSendMsgCall_Josn(String type, int typeStatus, int cruise_mode, int cruise_time_mode, int index) {
        if (index == 1) {
            start_CruiseTime = "00:00";
            end_CruiseTime = "00:00";
        }
        JSONObject paramsObject = new JSONObject();
        JSONObject data = new JSONObject();  //创建并赋值
        JSONObject time = new JSONObject();

        try {
            time.put("cruise_enable", typeStatus);
            time.put("cruise_time_start", start_CruiseTime);
            time.put("cruise_time_end", end_CruiseTime);
            time.put("cruise_mode", cruise_mode);
            time.put("cruise_time_mode", cruise_time_mode);
            data.put("cruise", time);
            paramsObject.put("method", "set");
            paramsObject.put("type", type);
            paramsObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = paramsObject.toString();
        Log.e("msg", msg);
        // The request carries the stored window fields, so a null window is sent as-is if
        // UploadParam never filled it.
        new HttpTool().setSendMsgCall_Josn(cameraserverurl, devId, msg, new BaseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            public void onSuccess(String msg) {
                Log.e("msg", msg + " typeStatus:" + typeStatus);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    String _msgg = jsonObject.getString("msg");
                    // The response's "msg" field is itself a JSON string that holds the result
                    // code.
                    JSONObject jsonObjectt = new JSONObject(_msgg);
                    int _codee = jsonObjectt.getInt("code");
                    // Only code 0 updates state; any other code or a parse error leaves the fields
                    // and views as they were.
                    if (_codee == 0) {
                        if (typeStatus == 1) {
                            isCruiseOpen = true;
                        } else {
                            isCruiseOpen = false;
                        }

                        if (index == 1) {
                            isCruisePattern = 0;
                            isCruiseTime = 0;
                        } else {
                            isCruisePattern = cruise_mode;
                            isCruiseTime = cruise_time_mode;
                        }

                        runOnUiThread(() -> {
                            setChecked();
                            showCruuise_View();
                        });
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        new Handler().postDelayed(new Runnable() {
            public void run() {
                //execute the task
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDeviceType) {
                            UploadParam();
                        } else {
                            initView();
                        }
                    }
                });
            }
        }, 1000);


    }

}
