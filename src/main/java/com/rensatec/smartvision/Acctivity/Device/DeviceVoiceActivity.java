/*
 * Lets the user set a device's volume with a slider, using one of two back ends chosen by the
 * boolean "deviceType" intent extra. When the extra is true, the current volume is fetched from
 * the camera server over HTTP and a new value is sent with an HTTP "set" call. When it is false,
 * the current value is read from data point "160" and new values are published to that data point
 * through the Tuya device SDK. Both paths share intVoice and report back through mHandler or a
 * success callback, which refreshes the label and the slider.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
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

public class DeviceVoiceActivity extends BaseActivity {
    @BindView(R.id.seekBar)
    public SeekBar seekBar;
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.tv_voice)
    public TextView tv_voice;

    private String devId;
    private String cameraserverurl;

    private ITuyaDevice iTuyaDevice;
    /**
     * Volume as shown to the user, kept one above the slider progress, so slider position 0 means
     * volume 1. It is shared by the slider listener, both send paths and the handler refresh.
     */
    private int intVoice = 0;
    /**
     * True routes reads and writes through cameraserverurl over HTTP. False routes them through
     * Tuya data point "160". It is read once in onCreate.
     */
    private boolean deviceType = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicevoice);
        ButterKnife.bind(this);

        devId = getIntent().getStringExtra("intent_devId");
        deviceType = getIntent().getBooleanExtra("deviceType", false);
        title.setText(getString(R.string.ipc_settings_device_volume));
        if (deviceType) {
            cameraserverurl = getIntent().getStringExtra("cameraserverurl");
            // With max 99 the progress range 0..99 maps to volumes 1..100, because the listener
            // adds one.
            seekBar.setMax(99);
            getCurrentVoice();
        } else {
            // The slider is placed at value minus one. For example, a stored value of 30 gives
            // progress 29, and the listener turns that back into 30.
            intVoice = UtilTool.querySupportByDPID_Int(devId, "160");
            tv_voice.setText(String.valueOf(intVoice));
            seekBar.setProgress(intVoice - 1);
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires on programmatic setProgress calls, so it keeps intVoice in step
                // with every slider move, not only user drags.
                intVoice = progress + 1;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is sent only when a drag ends, so intermediate positions do not each
                // cause a device or network call.
                if (deviceType) {
                    setVoice(intVoice);
                } else {
                    publishDps("160", intVoice);
                }
            }
        });
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    private void publishDps(String dpId, Object status) {
        // The device instance is created on first publish and reused for later ones.
        if (iTuyaDevice == null) {
            iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        }
        // Builds a one-entry payload such as {"160":50}, with the status kept as whatever type was
        // passed in.
        JSONObject object = new JSONObject();
        object.put(dpId, status);
        String dps = object.toString();
        iTuyaDevice.publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("msg", "publishDps err " + dps);
                showToast(getString(R.string.setting_failed));
            }

            @Override
            public void onSuccess() {
                Log.i("msg", "publishDps suc " + dps);
                // The label changes only after the device confirms. A failure leaves the old
                // number and shows a toast.
                tv_voice.setText(String.valueOf(intVoice));
            }
        });
    }

    /**
     * Callbacks from HttpTool may arrive off the main thread. Posting an empty message here moves
     * the label and slider update onto the thread that created this handler, and the message
     * content is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tv_voice.setText(String.valueOf(intVoice));
            seekBar.setProgress(intVoice - 1);
        }
    };

    void getCurrentVoice() {
        JSONArray params = new JSONArray();
        params.put("dev_volume");
        // Asks the camera server for the "dev_volume" parameter only.
        new HttpTool().postUploadParam(devId, params, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg_UploadParam", response);
                org.json.JSONObject json;
                try {
                    json = new org.json.JSONObject(response);
                    int code = json.getInt("code");
                    if (code == 200) {
                        // "data" holds JSON text rather than an object, so it is parsed a second
                        // time before reading "dev_volume".
                        org.json.JSONObject data = new org.json.JSONObject(json.getString("data"));
                        int intVolume = data.getInt("dev_volume");
                        // A zero or negative reading keeps the previous intVoice instead of
                        // driving the slider to progress -1.
                        if (intVolume > 0)
                            intVoice = intVolume;
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    // The refresh runs on every parsed or failed response, so the UI always
                    // re-syncs to intVoice, even when the code is not 200.
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    void setVoice(int typeStatus) {
        new HttpTool().setSendMsgCall(cameraserverurl, devId, "set", "dev_volume", typeStatus, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response + " typeStatus:" + typeStatus);
                try {
                    // The reply nests a second JSON document as a string in "msg", and the result
                    // code lives inside it.
                    org.json.JSONObject json = new org.json.JSONObject(response);
                    String msg = json.getString("msg");
                    json = new org.json.JSONObject(msg);
                    int code = json.getInt("code");
                    // Code 0 counts as success. The handler then redraws from intVoice, which the
                    // drag has already set to the sent value.
                    if (code == 0) {
                        mHandler.sendEmptyMessage(0);
                    } else {
                        showToast(getString(R.string.setting_failed));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                    showToast(getString(R.string.setting_failed));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                showToast(getString(R.string.setting_failed));
            }
        });
    }
}
