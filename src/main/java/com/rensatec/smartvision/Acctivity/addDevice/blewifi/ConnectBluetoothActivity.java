/*
 * onCreate reads the device id, device host and Wi-Fi credentials from the intent and starts a
 * chain of callbacks. startProvision scans and connects, sendWiFi writes the credentials and reads
 * the device's reply, and newBindDeviceUrl registers the device with the backend, then fires the
 * card bind and the host message without waiting for them. The bind call's results land in shared
 * fields that complete later reads. log, bindSuccess and bindFailure post their view changes to
 * the UI thread, because HTTP replies arrive on a background thread. The single button acts as
 * retry until isBindDevice is set, then as done.
 */
package com.rensatec.smartvision.Acctivity.addDevice.blewifi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.Acctivity.UpdateNicknameAcctivity;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bluetooth provisioning of an own Wi-Fi camera: finds the camera (it advertises its device id),
 * connects, writes the Wi-Fi name and password as JSON {"ssid","pwd"}, and once the camera accepts
 * them binds it to the account as the other add paths do (backend bind, card bind for card org
 * "14", "dev_bind" pushed to the device host wanips). Each step is written to the log line; a
 * failure turns the button into retry, success into done, which opens the naming screen.
 */
public class ConnectBluetoothActivity extends BaseActivity {
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.rl_progress)
    public RelativeLayout rl_progress;
    @BindView(R.id.complete_button)
    public Button complete_button;
    @BindView(R.id.tv_title_log)
    public TextView tv_title_log;

    /**
     * Intent extras read once in onCreate; any may be null when the caller omits it, and a null or
     * empty wanips only skips the host message.
     */
    private String deviceId, wanips, wifiName, wifiPwd;
    /**
     * The first device the latest scan found; sendWiFi writes to it and onDestroy disconnects it
     * if set.
     */
    private BleDevice bleDevice;
    /**
     * Set only when the backend bind succeeds; it decides whether the button closes into naming or
     * reruns the whole provisioning.
     */
    private boolean isBindDevice = false;
    private String uuid, defaultName, cardOrg, iccid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connectbluetooth);
        ButterKnife.bind(this);
        title.setText(getString(R.string.binding_device));
        deviceId = getIntent().getStringExtra("deviceId");
        wanips = getIntent().getStringExtra("wanips");
        wifiName = getIntent().getStringExtra("wifi_name");
        wifiPwd = getIntent().getStringExtra("wifi_pwd");
        startProvision();
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    @OnClick(R.id.complete_button)
    void complete() {
        // After success this screen closes before the naming screen opens, carrying the uuid and
        // default name the bind returned.
        if (isBindDevice) {
            finish();
            Intent intent = new Intent(this, UpdateNicknameAcctivity.class);
            intent.putExtra("nicknameState", 5);
            intent.putExtra("uid", uuid);
            intent.putExtra("nickname_value", defaultName);
            intent.putExtra("intDeviceType", 1);
            startActivity(intent);
        } else {
            // Retry restarts at the scan, so a device that already took the Wi-Fi data may be
            // provisioned again.
            startProvision();
        }
    }

    private void startProvision() {
        rl_progress.setVisibility(View.VISIBLE);
        complete_button.setVisibility(View.GONE);
        // Clearing the log first makes each attempt's lines start fresh.
        tv_title_log.setText("");
        log("正在搜索设备…");
        BleManager.getInstance().scan(deviceId, new BleManager.BleScanCallback() {
            @Override
            public void onScanFinished(List<BleDevice> found) {
                // An empty scan ends the attempt; with several matches the first one is used.
                if (found.isEmpty()) {
                    bindFailure("未搜索到设备，请确认设备已进入配网状态");
                    return;
                }
                bleDevice = found.get(0);
                log("正在连接设备…");
                BleManager.getInstance().connect(bleDevice, new BleManager.BleGattCallback() {
                    @Override
                    public void onConnectSuccess(BleDevice device) {
                        sendWiFi();
                    }

                    @Override
                    public void onConnectFail(BleDevice device, String reason) {
                        bindFailure("设备连接失败");
                    }
                });
            }
        });
    }

    private void sendWiFi() {
        log("正在发送Wi-Fi信息…");
        JSONObject wifi = new JSONObject();
        try {
            wifi.put("ssid", wifiName);
            wifi.put("pwd", wifiPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BleManager.getInstance().write(bleDevice, wifi.toString().getBytes(StandardCharsets.UTF_8), new BleManager.BleWriteCallback() {
            @Override
            public void onWriteSuccess(byte[] reply) {
                // The link is dropped as soon as the write completes, before the reply is judged,
                // so no connection outlives this step.
                BleManager.getInstance().disconnect(bleDevice);
                // result starts at 0, so a reply that is not JSON or lacks result counts as a
                // refusal; only {"result":1} continues to binding.
                int result = 0;
                try {
                    result = new JSONObject(new String(reply, StandardCharsets.UTF_8)).getInt("result");
                } catch (JSONException e) {
                    Log.d("secret", e.toString());
                }
                if (result == 1) {
                    log("设备已接收Wi-Fi信息，正在绑定设备…");
                    newBindDeviceUrl();
                } else {
                    bindFailure("设备未接受Wi-Fi信息，请检查Wi-Fi名称和密码");
                }
            }

            @Override
            public void onWriteFailure(String reason) {
                BleManager.getInstance().disconnect(bleDevice);
                bindFailure("发送Wi-Fi信息失败");
            }
        });
    }

    private void newBindDeviceUrl() {
        new HttpTool().postNewBindDeviceUrl(deviceId, "", new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response);
                // msg starts as the generic failure text and becomes the backend's message on any
                // code other than 200.
                String msg = getString(R.string.binding_failed);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        uuid = data.getString("uuid");
                        defaultName = data.getString("defaultName");
                        cardOrg = data.optString("cardOrg");
                        iccid = data.optString("iccid");
                        // Set last, so a missing uuid or defaultName throws before it, and the
                        // bind is treated as failed with the generic text.
                        isBindDevice = true;
                    } else {
                        msg = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }
                if (isBindDevice) {
                    // cardOrg comes from optString, so an absent value is "" and skips the card
                    // bind.
                    if ("14".equals(cardOrg)) {
                        postBindCard();
                    }
                    // The card bind and the host message are not awaited; success is shown right
                    // away and their replies are only logged.
                    setSendMsgCall_Josn("dev_bind");
                    bindSuccess();
                } else {
                    bindFailure(msg);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                bindFailure(getString(R.string.binding_failed));
            }
        });
    }

    private void postBindCard() {
        new HttpTool().postBindCard(iccid, uuid, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response);
            }
        });
    }

    /**
     * Tells the device, through its host, that it now belongs to an account:
     * {"method":"set","type":"dev_bind","data":{"dev_bind":""}}.
     */
    private void setSendMsgCall_Josn(String type) {
        // Without a known host there is nowhere to send the message, so the device is not told.
        if (TextUtils.isEmpty(wanips)) {
            return;
        }
        new HttpTool().getSendMsgCall(wanips, uuid, "set", type, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response);
            }
        });
    }

    private void log(final String line) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CharSequence text = tv_title_log.getText();
                // Appends on a new line, or starts the text when empty; for example, "a" then "b"
                // shows "a\nb".
                tv_title_log.setText(text.length() == 0 ? line : text + "\n" + line);
            }
        });
    }

    /**
     * The log line is queued before the view changes, since both go through runOnUiThread in call
     * order.
     */
    private void bindSuccess() {
        log(getString(R.string.binding_succeeded));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rl_progress.setVisibility(View.GONE);
                complete_button.setVisibility(View.VISIBLE);
                complete_button.setText(getString(R.string.action_done));
            }
        });
    }

    private void bindFailure(String msg) {
        log(msg);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rl_progress.setVisibility(View.GONE);
                complete_button.setVisibility(View.VISIBLE);
                // The same button shown on success reads retry here, and complete reruns
                // provisioning because isBindDevice is still false.
                complete_button.setText(getString(R.string.retry));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a device found by a scan can be connected, so a screen closed before any scan
        // result has nothing to release.
        if (bleDevice != null) {
            BleManager.getInstance().disconnect(bleDevice);
        }
    }
}
