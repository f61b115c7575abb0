/*
 * Shows and changes a device's low-power settings. devId and cameraserverurl come from the
 * starting intent and are passed on to the power-mode, PIR and defense screens. Each onResume
 * fetches the current values with postUploadParam and redraws them through setChecked. Picking a
 * value in a dialog sends a "set" command through setSendMsgCall, and a device reply with code 0
 * stores the value in the matching field before the redraw. These fields are the state shared by
 * the fetch, the commands and setChecked.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceConsumptionActivity extends BaseActivity {
    @BindView(R.id.rl_device_auto_sleep)
    public RelativeLayout rl_device_auto_sleep;
    @BindView(R.id.tv_autosleep_name)
    public TextView tv_autosleep_name;

    @BindView(R.id.tv_networkreconnection_name)
    public TextView tv_networkreconnection_name;

    @BindView(R.id.tv_powersupply_name)
    public TextView tv_powersupply_name;


    @BindView(R.id.titleview)
    public TextView title;

    private String devId;
    private String cameraserverurl;

    /**
     * These start at 0, so if a fetch reply is refused or fails to parse, setChecked still runs
     * and shows "0秒" and "0小时".
     */
    private int dev_dormancy_timeout = 0;
    private int network_reconnect_time = 0;
    /**
     * Filled by the fetch and by a successful battery_model command, but setChecked does not
     * display it.
     */
    private int battery_model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deviceconsumption);

        ButterKnife.bind(this);
        title.setText("低功耗设置");

        devId = getIntent().getStringExtra("intent_devId");
        cameraserverurl = getIntent().getStringExtra("cameraserverurl");
    }


    /**
     * Fetching on every resume means values changed in the screens opened from here are shown
     * again on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getConsumptionConfigInfo();
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    @OnClick(R.id.rl_device_main_power)
    void device_power_supply() {
        Intent intent = new Intent(this, DevicePowerModeActivity.class);
        intent.putExtra("intent_devId", devId);
        intent.putExtra("cameraserverurl", cameraserverurl);
        startActivity(intent);
    }

    /**
     * Asks for confirmation before sending battery_model 0. Index 1 makes a successful reply store
     * 0 in battery_model; cancelling sends nothing.
     */
    void Title_power_supply() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("常电模式下，电池电量会在数小时后耗尽");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setSendMsgCall("battery_model", 0, 1);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.not_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Items map to 10, 20 and 30 seconds, and index 2 targets dev_dormancy_timeout. For example,
     * tapping the second item (which 1) sends 20, and on success the label reads "20秒"; any index
     * past 1 falls into the else and sends 30.
     */
    @OnClick(R.id.rl_device_auto_sleep)
    void device_auto_sleep() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"10秒", "20秒", "30秒"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            setSendMsgCall("dev_dormancy_timeout", 10, 2);
                        } else if (which == 1) {
                            setSendMsgCall("dev_dormancy_timeout", 20, 2);
                        } else {
                            setSendMsgCall("dev_dormancy_timeout", 30, 2);
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Items map to 1, 2 and 3 hours, and index 3 targets network_reconnect_time; any index past 1
     * sends 3.
     */
    @OnClick(R.id.rl_device_networkre_connection)
    void device_networkre_connection() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"1小时", "2小时", "3小时"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            setSendMsgCall("network_reconnect_time", 1, 3);
                        } else if (which == 1) {
                            setSendMsgCall("network_reconnect_time", 2, 3);
                        } else {
                            setSendMsgCall("network_reconnect_time", 3, 3);
                        }
                    }
                })
                .create()
                .show();
    }

    @OnClick(R.id.rl_device_pir)
    void device_pir() {
        Intent intent = new Intent(this, DeviccePIRActivity.class);
        intent.putExtra("intent_devId", devId);
        intent.putExtra("cameraserverurl", cameraserverurl);
        startActivity(intent);
    }

    @OnClick(R.id.rl_device_setup_defense)
    void device_setup_defense() {
        Intent intent = new Intent(this, DeviceDefenseListActivity.class);
        intent.putExtra("intent_devId", devId);
        intent.putExtra("cameraserverurl", cameraserverurl);
        startActivity(intent);
    }

    /**
     * Five keys are requested, but only battery_model, dev_dormancy_timeout and
     * network_reconnect_time are read from the reply; the PIR keys are ignored here.
     */
    void getConsumptionConfigInfo() {
        JSONArray array = new JSONArray();
        array.put("battery_model");
        array.put("dev_dormancy_timeout");
        array.put("network_reconnect_time");
        array.put("pir_enable");
        array.put("pir_sensitivity");

        HttpTool tool = new HttpTool();
        tool.postUploadParam(devId, array, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg_UploadParam", response);

                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 200) {
                        // data holds a JSON string that is parsed a second time. A missing key
                        // makes getInt throw and skips the remaining assignments, but the earlier
                        // ones are kept.
                        JSONObject bodyObject = new JSONObject(object.getString("data"));

                        battery_model = bodyObject.getInt("battery_model");
                        dev_dormancy_timeout = bodyObject.getInt("dev_dormancy_timeout");
                        network_reconnect_time = bodyObject.getInt("network_reconnect_time");
                    } else if (object.getInt("code") == 403) {
                        UtilTool.logout(DeviceConsumptionActivity.this);
                        UtilTool.showToast(DeviceConsumptionActivity.this, getString(R.string.remote_login));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    // The finally block redraws the labels after every reply that reaches
                    // onSuccess, including code 403 and parse errors; a network failure skips the
                    // redraw.
                    runOnUiThread(() -> setChecked());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    /**
     * index chooses the field to update on success: 1 sets battery_model, 2 sets
     * dev_dormancy_timeout, 3 sets network_reconnect_time, and any other value changes nothing.
     */
    void setSendMsgCall(String type, final int typeStatus, final int index) {
        HttpTool tool = new HttpTool();
        tool.setSendMsgCall(cameraserverurl, devId, "set", type, typeStatus, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response + " typeStatus:" + typeStatus);
                try {
                    JSONObject resultObj = new JSONObject(response);
                    // The server's msg is itself a JSON string holding the device's result, and
                    // only its code 0 stores typeStatus.
                    String msg = resultObj.getString("msg");
                    JSONObject bodyObject = new JSONObject(msg);
                    if (bodyObject.getInt("code") == 0) {
                        if (index == 1) {
                            battery_model = typeStatus;
                        } else if (index == 2) {
                            dev_dormancy_timeout = typeStatus;
                        } else if (index == 3) {
                            network_reconnect_time = typeStatus;
                        }
                        runOnUiThread(() -> setChecked());
                    } else {
                        // On a non-zero code the labels are redrawn with the old values, so the
                        // display drops the choice the user just made.
                        runOnUiThread(() -> setChecked());
                    }
                } catch (Exception e) {
                    // A reply that fails to parse leaves the fields and labels unchanged.
                    Log.d("secret", e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // A network failure redraws with unchanged values.
                runOnUiThread(() -> setChecked());
            }
        });
    }

    /**
     * Must run on the UI thread, which is why every caller goes through runOnUiThread; it shows
     * only the sleep and reconnect values.
     */
    void setChecked() {
        tv_autosleep_name.setText(dev_dormancy_timeout + "秒");
        tv_networkreconnection_name.setText(network_reconnect_time + "小时");
    }
}
