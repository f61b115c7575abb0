/*
 * Shows and changes a camera's memory-card settings over one of two back ends, chosen by the
 * isDeviceType intent extra. When it is true, card status and storage mode are fetched over HTTP
 * through HttpTool, and changes go out through setSendMsgCall to the cameraserverurl extra. While
 * the card reports status 3, it is queried again once a second. Otherwise the values come from
 * cached Tuya data points through UtilTool, changes are published as data points through the Tuya
 * SDK, and DP 117 updates are watched after a format. storageInt, recordModeInt and isRecordSwitch
 * hold the state that both paths read when redrawing the switch and labels.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.camera.devicecontrol.mode.RecordMode;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;

public class StorageSetupActivity extends BaseActivity {
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.tv_videotape)
    public TextView tv_videotape;

    @BindView(R.id.tv_storage_state)
    public TextView tv_storage_state;
    @BindView(R.id.sw_RecordSwitch)
    public Switch sw_RecordSwitch;
    @BindView(R.id.rl_RecordSwitch)
    public RelativeLayout rl_RecordSwitch;

    @BindView(R.id.rl_device_videotape)
    public RelativeLayout rl_device_videotape;

    /**
     * Created lazily by either publishDps overload and released in onDestroy.
     */
    private ITuyaDevice iTuyaDevice;
    /**
     * Separate device instance that only carries the DP listener; listenDPUpdate replaces it, and
     * onDestroy unregisters and releases it.
     */
    private ITuyaDevice dpListenDevice;
    /**
     * Carries the status poll posted by delayedExecution; onDestroy removes everything still
     * queued on it.
     */
    private final Handler pollHandler = new Handler();
    private String devId;
    /**
     * The switch shows the negation of this flag; see setChecked.
     */
    private boolean isRecordSwitch = false;

    /**
     * Receives the raw value of one watched data point from listenDPUpdate.
     */
    private interface DPCallback {
        void callback(Object value);
    }

    /**
     * Set only in onDestroy; pending poll and DP callbacks check it and stop once the activity is
     * gone.
     */
    private boolean isFormatdevice = false;

    /**
     * Selects the HTTP back end (true) or the Tuya data-point back end (false) for every read and
     * write in this class.
     */
    public Boolean isDeviceType = false;
    private String cameraserverurl;
    private boolean isDefense = false;
    /**
     * Labels for the HTTP-path recording-mode dialog; the picked index plus one becomes the
     * storage mode that is sent.
     */
    private String[] strArray;
    /**
     * Card status and recording mode codes, whose meaning differs by back end: for example, no
     * card is 0 on the HTTP path but 5 on the Tuya path.
     */
    private int storageInt, recordModeInt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storagesetup);
        ButterKnife.bind(this);
        title.setText(getString(R.string.ipc_sdcard_settings));
        devId = getIntent().getStringExtra("intent_devId");
        isDeviceType = getIntent().getBooleanExtra("isDeviceType", false);
        // HTTP path: two independent requests fill storageInt and recordModeInt and redraw the
        // labels when they return. The separate switch row is hidden, and the mode dialog's first
        // entry sends mode 1 instead.
        if (isDeviceType) {
            cameraserverurl = getIntent().getStringExtra("cameraserverurl");
            isDefense = getIntent().getBooleanExtra("isDefense", false);
            showLoading();
            UploadParam_Status(1);
            UploadParam_Storage_Mode();
            rl_RecordSwitch.setVisibility(View.GONE);
            // With isDefense set, the mode row is hidden and the dialog array has only two
            // entries, so mode 3 cannot be picked.
            if (isDefense) {
                rl_device_videotape.setVisibility(View.GONE);
                strArray = new String[]{"录像关闭", getString(R.string.ipc_sdcard_record_mode_event)};
            } else {
                strArray = new String[]{"录像关闭", getString(R.string.ipc_sdcard_record_mode_event), getString(R.string.ipc_sdcard_record_mode_ctns)};
            }
        } else {
            // Tuya path: values are read synchronously from cached data points 110, 150 and 151. A
            // status code outside 1 to 5 leaves the status text unchanged.
            strArray = new String[]{"录像关闭", getString(R.string.ipc_sdcard_record_mode_event), getString(R.string.ipc_sdcard_record_mode_ctns)};
            rl_RecordSwitch.setVisibility(View.VISIBLE);
            storageInt = UtilTool.querySupportByDPID_Int(devId, "110");
            isRecordSwitch = UtilTool.querySupportByDPID(devId, "150");
            recordModeInt = UtilTool.querySupportByDPID_Int(devId, "151");
            if (storageInt == 1) {
                tv_storage_state.setText(getString(R.string.normal));
            } else if (storageInt == 2) {
                tv_storage_state.setText(getString(R.string.abnormal));
            } else if (storageInt == 3) {
                tv_storage_state.setText(getString(R.string.insufficient_space));
            } else if (storageInt == 4) {
                tv_storage_state.setText(getString(R.string.ipc_status_sdcard_format));
            } else if (storageInt == 5) {
                tv_storage_state.setText(getString(R.string.pps_no_sdcard));
            }
            setChecked();
            // Any mode value other than 1 shows the continuous-recording label.
            if (recordModeInt == 1) {
                tv_videotape.setText(getString(R.string.ipc_sdcard_record_mode_event));
            } else {
                tv_videotape.setText(getString(R.string.ipc_sdcard_record_mode_ctns));
            }
        }
    }

    /**
     * A true flag leaves the switch unchecked. Callers also use this to roll the switch back after
     * a failed request, since the flag is unchanged then.
     */
    void setChecked() {
        sw_RecordSwitch.setChecked(!isRecordSwitch);
    }

    @OnClick({R.id.backview})
    void back() {
        this.finish();
    }


    @OnClick({R.id.rl_device_format})
    void device_format() {
        // Each back end has its own no-card code (0 for HTTP, 5 for Tuya); only that code skips
        // the confirmation dialog in favour of a toast.
        if (isDeviceType) {
            if (storageInt == 0) {
                showToast("暂无储存卡");
            } else {
                formatSD();
            }
        } else {
            if (storageInt == 5) {
                showToast(getString(R.string.pps_no_sdcard));
            } else {
                formatSD();
            }
        }
    }

    /**
     * 录像开关点击事件
     */
    @OnClick({R.id.sw_RecordSwitch})
    void RecordSwitch() {
        // Reads the state the switch has already toggled to: checked sends storage mode 1 and
        // unchecked sends 2. Index 1 makes the reply update the recording mode rather than the
        // card status.
        if (isDeviceType) {
            if (sw_RecordSwitch.isChecked()) {
                setSendMsgCall("sd_storage_mode", 1, 1);
            } else {
                setSendMsgCall("sd_storage_mode", 2, 1);
            }
        } else {
            //高级录像开关
            if (sw_RecordSwitch.isChecked()) {
                // Publishes DP 150 as the negation of the new checked state; on success publishDps
                // flips isRecordSwitch and redraws.
                publishDps("150", false, 1);
            } else {
                publishDps("150", true, 1);
            }
        }
    }

    /**
     * 录像模式点击事件
     */
    @OnClick({R.id.rl_device_videotape})
    void device_videotape() {
        if (isDeviceType) {
            new_device_videotape();
        } else {
            ty_device_videotape();
        }
    }

    void ty_device_videotape() {
        // Item 0 sends the event mode and item 1 the continuous mode. intMore 2 makes publishDps
        // update the mode label on success instead of the switch.
        new AlertDialog.Builder(StorageSetupActivity.this).setItems(
                new String[]{getString(R.string.ipc_sdcard_record_mode_event), getString(R.string.ipc_sdcard_record_mode_ctns)},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            publishDps("151", RecordMode.EVENT.getDpValue(), 2);
                        } else {
                            publishDps("151", RecordMode.CONTINUOUS_RECORD.getDpValue(), 2);
                        }
                    }
                }).create().show();
    }

    void new_device_videotape() {
        // The chosen index is sent as storage mode index plus one: the second entry sends 2. With
        // isDefense set, only indexes 0 and 1 exist.
        new AlertDialog.Builder(StorageSetupActivity.this).setItems(strArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    setSendMsgCall("sd_storage_mode", 1, 1);
                } else if (which == 1) {
                    setSendMsgCall("sd_storage_mode", 2, 1);
                } else {
                    setSendMsgCall("sd_storage_mode", 3, 1);
                }
            }
        }).create().show();
    }

    /**
     * 下发DP，成功后刷新录像开关（intMore == 1）或录像模式
     */
    private void publishDps(String dpId, Object value, int intMore) {
        // Reuses one Tuya device instance for the whole activity and sends the DP as a one-key
        // JSON object such as {"151": value}.
        if (iTuyaDevice == null) {
            iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        }
        JSONObject obj = new JSONObject();
        obj.put(dpId, value);
        String s = obj.toString();
        iTuyaDevice.publishDps(s, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("msg", "publishDps err " + s);
                // On failure the switch is redrawn from the unchanged flag, which undoes the
                // user's toggle on screen.
                setChecked();
            }

            @Override
            public void onSuccess() {
                Log.i("msg", "publishDps suc " + s);
                // intMore 1 means the switch changed, so the stored flag is flipped. Any other
                // intMore treats value as a mode code, where 1 shows the event label.
                if (intMore == 1) {
                    isRecordSwitch = !isRecordSwitch;
                    setChecked();
                } else {
                    // value is parsed from its string form, so it must print as a plain integer.
                    if (Integer.valueOf(String.valueOf(value)) == 1) {
                        tv_videotape.setText(getString(R.string.ipc_sdcard_record_mode_event));
                    } else {
                        tv_videotape.setText(getString(R.string.ipc_sdcard_record_mode_ctns));
                    }
                }
            }
        });
    }

    void formatSD() {
        // Asks for confirmation before erasing the card; only the positive button goes on to
        // FormatDevice, and the negative one just dismisses.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(StorageSetupActivity.this);
        builder.setMessage(getString(R.string.delete_sd_data));
        builder.setTitle(getString(R.string.warning));
        builder.setPositiveButton(getString(R.string.login_with_phone_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FormatDevice();
            }
        });

        builder.setNegativeButton(getString(R.string.not_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 格式化存储卡
     */
    void FormatDevice() {
        // The loading indicator stays up until a result arrives. On the HTTP path the reply or the
        // status poll ends it. On the Tuya path a DP 117 value of 100, or a publish error, ends
        // it.
        showLoading();
        if (isDeviceType) {
            // Index 2 tells setSendMsgCall to re-query the card status on success and to report
            // format failures.
            setSendMsgCall("sd_format", 1, 2);
        } else {
            // Publishes DP 111 as true, then watches DP 117. The listener stays registered after
            // success until it is replaced or the activity is destroyed.
            publishDps("111", true);

            listenDPUpdate("117", new DPCallback() {
                @Override
                public void callback(Object value) {
                    if (isFormatdevice)
                        return;
                    // Only the value 100 ends the wait; any other reported value is ignored and
                    // loading stays visible.
                    if ("100".equals(String.valueOf(value))) {
                        Log.e("msg_s", String.valueOf(value));
                        dismissLoading();
                        StorageSetupActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(getString(R.string.pps_format_succeed));
                            }
                        });
                    }
                }
            });
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the flag first makes already queued callbacks return early; then pending polls
        // are removed and both device instances are released.
        isFormatdevice = true;
        pollHandler.removeCallbacksAndMessages(null);
        if (dpListenDevice != null) {
            dpListenDevice.unRegisterDevListener();
            dpListenDevice.onDestroy();
            dpListenDevice = null;
        }
        if (iTuyaDevice != null) {
            iTuyaDevice.onDestroy();
            iTuyaDevice = null;
        }
    }

    private void publishDps(String dpId, Object value) {
        // Overload used for formatting: success only logs and leaves dismissal to the DP listener,
        // while an error dismisses loading.
        if (iTuyaDevice == null) {
            iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        }
        JSONObject obj = new JSONObject();
        obj.put(dpId, value);
        String s = obj.toString();
        iTuyaDevice.publishDps(s, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("msg", "publishDps err " + s);
                dismissLoading();
            }

            @Override
            public void onSuccess() {
                Log.i("msg", "publishDps suc " + s);
            }
        });
    }

    private void listenDPUpdate(String dpId, DPCallback callback) {
        // Only one DP listener exists at a time: any earlier instance is unregistered and
        // destroyed before a new Tuya device instance is registered.
        if (dpListenDevice != null) {
            dpListenDevice.unRegisterDevListener();
            dpListenDevice.onDestroy();
        }
        ITuyaDevice instance = TuyaHomeSdk.newDeviceInstance(devId);
        dpListenDevice = instance;
        instance.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(final String devId, String dpStr) {
                if (callback != null) {
                    // Each update is a JSON object of changed DPs; the callback fires only when
                    // the watched id is among its keys.
                    Map map = JSONObject.parseObject(dpStr, Map.class);
                    if (map.containsKey(dpId)) {
                        callback.callback(map.get(dpId));
                    }
                }
            }

            @Override
            public void onRemoved(String devId) {
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
            }
        });
    }

    void UploadParam_Status(final int index) {
        // Requests the sd_status parameter. index is passed through to storageUI, where 2 means a
        // format is under way and its success should be announced.
        JSONArray msgs = new JSONArray();
        msgs.put("sd_status");
        HttpTool httpTool = new HttpTool();
        httpTool.postUploadParam(devId, msgs, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("msg_UploadParam", msg);
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(msg);
                    // Only a reply whose code is 200 updates storageInt. On any other code or a
                    // parse error, the finally block still redraws using the previous value.
                    if (jsonObject.getInt("code") == 200) {
                        org.json.JSONObject jsonObject1 = new org.json.JSONObject(jsonObject.getString("data"));
                        storageInt = jsonObject1.getInt("sd_status");
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    storageUI(index);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                dismissLoading();
            }
        });
    }

    void UploadParam_Storage_Mode() {
        // Same request shape as UploadParam_Status but for sd_storage_mode. The finally block
        // redraws the mode even if parsing fails, and a failure leaves the loading indicator to
        // the status request.
        JSONArray msgs = new JSONArray();
        msgs.put("sd_storage_mode");
        HttpTool httpTool = new HttpTool();
        httpTool.postUploadParam(devId, msgs, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("msg_UploadParam", msg);
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(msg);
                    if (jsonObject.getInt("code") == 200) {
                        org.json.JSONObject jsonObject1 = new org.json.JSONObject(jsonObject.getString("data"));
                        recordModeInt = jsonObject1.getInt("sd_storage_mode");
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    storageModeUI();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    void setSendMsgCall(String type, final int typeStatus, final int index) {
        // Sends a set command for type with value typeStatus. index 1 marks a recording-mode
        // change and index 2 a format.
        HttpTool httpTool = new HttpTool();
        httpTool.setSendMsgCall(cameraserverurl, devId, "set", type, typeStatus, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("msg", msg + " typeStatus:" + typeStatus);
                dismissLoading();
                try {
                    // The reply carries a second JSON document as a string under msg; a code of 0
                    // inside it means the command was accepted.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(msg);
                    String msg2 = jsonObject.getString("msg");
                    org.json.JSONObject object = new org.json.JSONObject(msg2);
                    if (object.getInt("code") == 0) {
                        // After an accepted format, the status is fetched again with index 2,
                        // which keeps polling while the card reports 3.
                        if (index == 2) {
                            UploadParam_Status(2);
                        } else {
                            // An accepted mode change is stored directly without a re-query; for
                            // example, typeStatus 3 shows the continuous label.
                            recordModeInt = typeStatus;
                            storageModeUI();
                        }
                    } else {
                        if (index == 2) {
                            showToast("格式化失败");
                        } else {
                            // A rejected mode change redraws the switch from the unchanged flag.
                            setChecked();
                        }
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // Network failure: a format reports failure, and in every case the switch is
                // redrawn and loading is hidden.
                if (index == 2) {
                    showToast("格式化失败");
                }
                setChecked();
                dismissLoading();
            }
        });
    }

    void storageUI(int index) {
        // Status 3 keeps loading visible and schedules another query one second later. Any other
        // code ends the wait through format_successful, so a format keeps polling until the card
        // leaves status 3. Codes above 3 all get the same label.
        runOnUiThread(() -> {
            String str;
            if (storageInt == 0) {
                str = "无卡";
            } else if (storageInt == 1) {
                str = "卡正常";
            } else if (storageInt == 2) {
                str = "卡异常";
            } else if (storageInt == 3) {
                showLoading();
                str = "卡格式化中";
            } else {
                str = "卡已满";
            }
            tv_storage_state.setText(str);
            if (storageInt == 3) {
                delayedExecution();
            } else {
                format_successful(index);
            }
        });
    }

    void storageModeUI() {
        runOnUiThread(() -> {
            // Modes 2 and 3 mean recording is on and set the flag true. Any other code, including
            // 1, sets it false and shows the same fixed text as the dialog's first entry.
            if (recordModeInt == 2) {
                tv_videotape.setText(getString(R.string.ipc_sdcard_record_mode_event));
                isRecordSwitch = true;
            } else if (recordModeInt == 3) {
                tv_videotape.setText(getString(R.string.ipc_sdcard_record_mode_ctns));
                isRecordSwitch = true;
            } else {
                isRecordSwitch = false;
                tv_videotape.setText("录像关闭");
            }
            setChecked();
        });

    }

    void delayedExecution() {
        // Single-shot poll posted on pollHandler so that onDestroy can cancel it; it also returns
        // early once isFormatdevice is set.
        pollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFormatdevice)
                    return;
                UploadParam_Status(2);
            }
        }, 1000);
    }

    void format_successful(final int index) {
        // Waits one second before hiding loading, and only index 2 shows the success toast. It
        // uses a new Handler rather than pollHandler, so onDestroy does not remove it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (index == 2) {
                    showToast("格式化成功");
                }
                dismissLoading();
            }
        }, 1000);
    }
}
