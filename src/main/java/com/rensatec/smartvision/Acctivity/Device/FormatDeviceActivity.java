/*
 * Formats a device's storage card and then shows its total, used and remaining space. After the
 * user confirms a dialog, it publishes true to data point "111" and listens on data point "117"
 * through a separate device instance. When "117" reports "100", the loading indicator is dismissed
 * and the values from data point "109" are shown. The isFormatdevice flag and releaseListenDevice
 * keep late SDK callbacks from acting after the screen is destroyed.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.UtilTool;

import java.text.DecimalFormat;
import java.util.Map;

public class FormatDeviceActivity extends BaseActivity {
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.tv_sum)
    public TextView tv_sum;
    @BindView(R.id.tv_Used)
    public TextView tv_Used;
    @BindView(R.id.tv_surplus)
    public TextView tv_surplus;

    private String devId;
    private ITuyaDevice iTuyaDevice;
    /**
     * A separate instance used only for listening, so it can be unregistered and destroyed without
     * touching the publishing instance.
     */
    private ITuyaDevice listenDevice;
    /**
     * Set only in onDestroy. Once true, progress updates from the listener are ignored.
     */
    private boolean isFormatdevice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formatdevice);
        ButterKnife.bind(this);

        title.setText(getString(R.string.ipc_sdcard_settings));
        devId = getIntent().getStringExtra("intent_devId");
    }

    void getStorage() {
        String storagev = UtilTool.querySupportByDPID_String(devId, "109");
        if (storagev.length() > 0) {
            // The value is expected as three pipe-separated byte counts. The character class makes
            // "|" literal rather than regex alternation, so "a|b|c" gives total, used and
            // remaining in indexes 0, 1 and 2.
            String[] Storage = storagev.split("[|]");
            tv_sum.setText(formatFileSize(Long.valueOf(Storage[0])));
            tv_Used.setText(formatFileSize(Long.valueOf(Storage[1])));
            tv_surplus.setText(formatFileSize(Long.valueOf(Storage[2])));
        }
        showToast(getString(R.string.pps_format_succeed));
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    @OnClick(R.id.formatSD)
    void formatSD() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(FormatDeviceActivity.this);
        dialog.setMessage(getString(R.string.delete_sd_data));
        dialog.setTitle(getString(R.string.warning));
        dialog.setPositiveButton(getString(R.string.login_with_phone_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FormatDevice();
            }
        });
        dialog.setNegativeButton(getString(R.string.not_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    void FormatDevice() {
        showLoading();
        // Publishing comes before registering the listener. Each call to listenDPUpdate replaces
        // any earlier listener, so repeated formats never stack callbacks.
        publishDps("111", true);
        listenDPUpdate("117", new DPCallback() {
            @Override
            public void callback(Object obj) {
                if (isFormatdevice) { //退出此界面,不让进行下一步
                    return;
                }
                // Comparing through String.valueOf matches the value whether the SDK delivers it
                // as a number or as text.
                if ("100".equals(String.valueOf(obj))) {
                    Log.e("msg_s", String.valueOf(obj));
                    dismissLoading();
                    // SDK listener callbacks may arrive off the main thread, and getStorage
                    // touches views, so the update is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getStorage();
                        }
                    });
                }
            }
        });
    }

    /**
     * Divides by 1048576 and prints one decimal place with a "G" suffix. For example, 2097152
     * gives "2.0G" and 1572864 gives "1.5G".
     */
    public static String formatFileSize(long fileS) {    //获取文件大小
        DecimalFormat df = new DecimalFormat("0.0");
        String fileSizeString;
        // Zero is returned as the fixed text "0.0G" without formatting.
        if (fileS == 0) {
            fileSizeString = "0.0G";
        } else {
            fileSizeString = df.format((double) fileS / 1048576);
            fileSizeString += "G";
        }
        return fileSizeString;
    }


    private void publishDps(String dpId, Object status) {
        if (iTuyaDevice == null) {
            iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        }
        JSONObject object = new JSONObject();
        object.put(dpId, status);
        String dps = object.toString();
        iTuyaDevice.publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("msg", "publishDps err " + dps);
                // Without this, a failed publish would leave the loading indicator up, because the
                // "117" listener would never see "100".
                dismissLoading();
            }

            @Override
            public void onSuccess() {
                Log.i("msg", "publishDps suc " + dps);
            }
        });
    }

    private void listenDPUpdate(final String dpId, DPCallback callback) {
        // Only one listener instance exists at a time, since any previous one is unregistered and
        // destroyed first.
        releaseListenDevice();
        listenDevice = TuyaHomeSdk.newDeviceInstance(devId);
        listenDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                if (callback != null) {
                    // The update string is parsed as a map, and the callback fires only when this
                    // update carries the watched data point.
                    Map<String, Object> dps = JSONObject.parseObject(dpStr, Map.class);
                    if (dps.containsKey(dpId)) {
                        callback.callback(dps.get(dpId));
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

    private static long lastClickTime;

    /**
     * Returns true when called less than 1000 ms after the last accepted call, and in that case it
     * does not move lastClickTime. For example, calls at 5000 and 5600 ms give false then true,
     * and a call at 6100 ms gives false and records 6100. The timestamp is static, so it is shared
     * across all instances.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private interface DPCallback {
        void callback(Object obj);
    }

    private void releaseListenDevice() {
        if (listenDevice != null) {
            listenDevice.unRegisterDevListener();
            listenDevice.onDestroy();
            listenDevice = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Raised before the listener is released, so a callback already in flight returns early
        // instead of updating destroyed views.
        isFormatdevice = true;
        releaseListenDevice();
        if (iTuyaDevice != null) {
            iTuyaDevice.onDestroy();
            iTuyaDevice = null;
        }
    }
}
