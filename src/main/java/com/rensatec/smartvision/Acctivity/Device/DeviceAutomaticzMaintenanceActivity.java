/*
 * Shows and edits a device's automatic maintenance settings: an enable flag, a start–end time, a
 * cycle from 1 to 7 and the last maintenance time. The isDeviceType extra chooses between two
 * paths. When true, values are read with postUploadParam and written as JSON through
 * setSendMsgCall_Josn to cameraserverurl. Otherwise they are read from data point 245 via UtilTool
 * and written back with publishDps. Both paths keep the values in the shared fields enable,
 * starttime, endtime, cycle and lasttime, and setChecked redraws the screen from those fields.
 * Returning from the time screen reloads the settings after one second.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceAutomaticzMaintenanceActivity extends BaseActivity {

    private String cameraserverurl;
    private ITuyaDevice iTuyaDevice;

    /**
     * Raw JSON text of data point 245, used only when isDeviceType is false. It is edited and sent
     * back whole.
     */
    private String maintenanceStr;

    /**
     * setChecked treats 1 as switch unchecked with the detail rows shown; any other value means
     * checked with the rows hidden.
     */
    private int enable;
    private int cycle;
    /**
     * Cycle chosen in the dialog. It is held here until a write succeeds, then copied into cycle.
     */
    private int selectCycle;
    private String starttime;
    private String endtime;
    private String lasttime;
    private String devId;
    public Boolean isDeviceType = false;

    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.sw_automatic_maintenance)
    public Switch sw_automatic_maintenance;
    @BindView(R.id.tv_maintenance_time)
    public TextView tv_maintenance_time;
    @BindView(R.id.tv_cycle)
    public TextView tv_cycle;
    @BindView(R.id.tv_lasttime)
    public TextView tv_lasttime;
    @BindView(R.id.rl_maintenance_time)
    public RelativeLayout rl_maintenance_time;
    @BindView(R.id.rl_maintenance_cycle)
    public RelativeLayout rl_maintenance_cycle;
    @BindView(R.id.rl_last_maintenance_date)
    public RelativeLayout rl_last_maintenance_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deviceautomaticzmaintenance);

        ButterKnife.bind(this);

        title.setText(getString(R.string.automatic_equipment_maintenance));
        devId = getIntent().getStringExtra("intent_devId");

        // Defaults to false when the extra is absent, which selects the data-point path.
        isDeviceType = getIntent().getBooleanExtra("isDeviceType", false);
        if (isDeviceType) {
            cameraserverurl = getIntent().getStringExtra("cameraserverurl");
            UploadParam();
        } else {
            showMaintenance();
        }
    }

    void showMaintenance() {//设备
        maintenanceStr = UtilTool.querySupportByDPID_String(devId, "245");
        // An empty string skips parsing, so the fields keep their defaults and nothing is redrawn.
        if (maintenanceStr.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(maintenanceStr);

                enable = jsonObject.getInt("enable");
                starttime = jsonObject.getString("starttime");
                endtime = jsonObject.getString("endtime");
                cycle = jsonObject.getInt("cycle");
                lasttime = jsonObject.getString("lasttime");

                Log.e("msg", maintenanceStr + enable);
                setChecked();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads auto_maintenance from the server. The data field and then auto_maintenance are each
     * parsed again from text. A non-200 code leaves the fields as they were.
     */
    void UploadParam() {
        JSONArray parmJsonArray = new JSONArray();
        parmJsonArray.put("auto_maintenance");
        new HttpTool().postUploadParam(devId, parmJsonArray, new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("msg_UploadParam", data);

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getInt("code") == 200) {
                        String dataStr = jsonObject.getString("data");
                        JSONObject dataJson = new JSONObject(dataStr);
                        String auto_maintenance = dataJson.getString("auto_maintenance");
                        Log.e("msg_auto_maintenance", auto_maintenance);
                        JSONObject auto_maintenanceJson = new JSONObject(auto_maintenance);

                        enable = auto_maintenanceJson.getInt("enable");
                        starttime = auto_maintenanceJson.getString("starttime");
                        endtime = auto_maintenanceJson.getString("endtime");
                        cycle = auto_maintenanceJson.getInt("cycle");
                        lasttime = auto_maintenanceJson.getString("lasttime");
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    // Runs on every reply, whether it parsed or not. setChecked touches views, so
                    // it is posted to the main thread.
                    runOnUiThread(() -> setChecked());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    /**
     * isChecked reports the state after the tap: checked sends enable 0, unchecked sends 1. The
     * fields are not changed here. The success callbacks update enable, and if the write fails,
     * the redraw from the old fields flips the switch back.
     */
    @OnClick(R.id.sw_automatic_maintenance)
    void sw_automatic_maintenance() {

        if (isDeviceType) {
            if (sw_automatic_maintenance.isChecked()) {
                // The last argument, 1, tells the reply handler to update enable rather than
                // cycle.
                setSendMsgCall_Josn("auto_maintenance", 0, cycle, 1);
            } else {
                setSendMsgCall_Josn("auto_maintenance", 1, cycle, 1);
            }
        } else {
            if (sw_automatic_maintenance.isChecked()) {
                // The replace matches only the exact text "enable":1 with no space around the
                // colon. intMore 1 and 2 tell publishDps which enable value to store on success.
                maintenanceStr = maintenanceStr.toString().replace("\"enable\":1", "\"enable\":0");
                publishDps("245", maintenanceStr, 1);
            } else {
                maintenanceStr = maintenanceStr.toString().replace("\"enable\":0", "\"enable\":1");
                publishDps("245", maintenanceStr, 2);
            }
        }
    }

    @OnClick(R.id.rl_maintenance_time)
    void rl_maintenance_time() {
        // Opens TipsActivity in mode 2 with the current cycle and lasttime. onActivityResult
        // reloads the settings whatever result comes back.
        Intent intent = new Intent(this, TipsActivity.class);
        intent.putExtra("intent_devId", devId);
        intent.putExtra("type", 2);
        intent.putExtra("cycle", cycle);
        intent.putExtra("lasttime", lasttime);
        intent.putExtra("isDeviceType", isDeviceType);
        if (isDeviceType) {
            intent.putExtra("cameraserverurl", cameraserverurl);
        }
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.rl_maintenance_cycle)
    void rl_maintenance_cycle() {
        List<String> list = new ArrayList<>();
        // Labels run from 1 to 7, so dialog row which maps to cycle which + 1; for example, the
        // third row (which 2) gives cycle 3.
        for (int index = 1; index <= 7; index++) {
            String format = String.format(getString(R.string.maintenanc_cycle_time), String.valueOf(index));
            list.add(format);
        }

        String[] items = list.toArray(new String[list.size()]);

        //创建AlertDialog对象
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectCycle = which + 1;
                if (isDeviceType) {
                    // Index 2 tells the reply handler to copy selectCycle into cycle on success.
                    setSendMsgCall_Josn("auto_maintenance", 1, selectCycle, 2);
                } else {
                    try {
                        // The cycle is changed by parsing and re-serialising the JSON rather than
                        // by text replacement; intMore 3 stores selectCycle on success.
                        JSONObject auto_maintenanceJson = new JSONObject(maintenanceStr);
                        auto_maintenanceJson.put("cycle", selectCycle);
                        maintenanceStr = auto_maintenanceJson.toString();
                        publishDps("245", maintenanceStr, 3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //创建并显示对话框
        builder.create().show();
    }

    /**
     * The device object is created on first use and reused after that. The value is wrapped as
     * {dpId: value}, so for point 245 the whole settings text is sent as one string. On success,
     * intMore 1 sets enable to 0, 2 sets it to 1 and 3 copies selectCycle into cycle; any other
     * value changes nothing. Both success and error end in setChecked.
     */
    private void publishDps(String dpId, Object value, int intMore) {
        if (iTuyaDevice == null) {
            iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        }
        com.alibaba.fastjson.JSONObject dpsNowJson = new com.alibaba.fastjson.JSONObject();
        dpsNowJson.put(dpId, value);
        String dpsNow = dpsNowJson.toString();
        iTuyaDevice.publishDps(dpsNow, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("msg", "publishDps err " + dpsNow);
                // The fields are still unchanged here, so the redraw restores the switch to its
                // last confirmed state.
                setChecked();
            }

            @Override
            public void onSuccess() {
                Log.i("msg", "publishDps suc " + dpsNow);

                if (intMore == 1) {
                    enable = 0;
                } else if (intMore == 2) {
                    enable = 1;
                } else if (intMore == 3) {
                    cycle = selectCycle;
                }
                setChecked();
            }
        });
    }


    /**
     * Redraws from the shared fields only, so it can be called after any read, write or failure.
     * The rows are hidden when maintenance is reported as off, and the three texts are always
     * rewritten.
     */
    void setChecked() {
        if (enable == 1) {
            sw_automatic_maintenance.setChecked(false);
            rl_maintenance_time.setVisibility(View.VISIBLE);
            rl_maintenance_cycle.setVisibility(View.VISIBLE);
            rl_last_maintenance_date.setVisibility(View.VISIBLE);
        } else {
            sw_automatic_maintenance.setChecked(true);
            rl_maintenance_time.setVisibility(View.GONE);
            rl_maintenance_cycle.setVisibility(View.GONE);
            rl_last_maintenance_date.setVisibility(View.GONE);
        }
        // For example, starttime "02:00" and endtime "04:00" display as "02:00 ~ 04:00".
        tv_maintenance_time.setText(starttime + " ~ " + endtime);
        String format = String.format(getString(R.string.maintenanc_cycle_time), String.valueOf(cycle));
        tv_cycle.setText(format);
        tv_lasttime.setText(UtilTool.addDate(lasttime, 8));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Handler is created on the main thread and reloads after 1000 ms for any request or
        // result code, including a cancelled child screen.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (isDeviceType) {
                            UploadParam();
                        } else {
                            showMaintenance();
                        }
                    }
                });
            }

        }, 1000);
    }

    /**
     * Builds {"method":"set","type":type,"data":{"auto_maintenance":{…}}}. starttime, endtime and
     * lasttime are resent from the fields unchanged, and only enable and cycle come from the
     * arguments. On inner code 0, index 1 stores typeStatus in enable and any other index stores
     * selectCycle in cycle.
     */
    void setSendMsgCall_Josn(String type, int typeStatus, int intCycle, int index) {
        JSONObject jsonObject = new JSONObject();
        JSONObject dataJsonObject = new JSONObject();
        JSONObject auto_maintenanceObject = new JSONObject();
        try {
            auto_maintenanceObject.put("enable", typeStatus);//0:开 1：关
            auto_maintenanceObject.put("starttime", starttime);
            auto_maintenanceObject.put("endtime", endtime);
            auto_maintenanceObject.put("cycle", intCycle);
            auto_maintenanceObject.put("lasttime", lasttime);

            dataJsonObject.put("auto_maintenance", auto_maintenanceObject);

            jsonObject.put("method", "set");
            jsonObject.put("type", type);
            jsonObject.put("data", dataJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String dataStr = jsonObject.toString();
        Log.e("msg", dataStr);
        new HttpTool().setSendMsgCall_Josn(cameraserverurl, devId, dataStr, new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("msg", data + " typeStatus:" + typeStatus);

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msgStr = jsonObject.getString("msg");
                    JSONObject msgJson = new JSONObject(msgStr);
                    int code = msgJson.getInt("code");
                    if (code == 0) {
                        if (index == 1) {
                            enable = typeStatus;
                        } else {
                            cycle = selectCycle;
                        }
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    // The redraw runs on every outcome; when the write was not confirmed, it shows
                    // the unchanged fields again.
                    runOnUiThread(() -> setChecked());
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // A transport failure also redraws, so a toggled switch returns to its stored
                // state.
                runOnUiThread(() -> setChecked());
            }
        });
    }
}
