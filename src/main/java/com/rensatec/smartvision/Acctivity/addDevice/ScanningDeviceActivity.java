/*
 * Shows what was found for a scanned device id and sends the user to the next setup screen.
 * onCreate checks the id's prefix; for ids starting with B, ZT or M it asks the server through
 * deviceIsWarehousing, whose callback fills the shared fields ddnsHost, cameraType, ddnsStatus,
 * tyCode and pid. Results reach the views only through mHandler: message 0 renders the device
 * state, 5 first runs getCurrentVoice to re-check online status, and any other code shows an
 * error. nextstep reads the same fields to choose binding, the iky_nextstep branch or Wi-Fi setup,
 * and EventBus tags 2 or 4 close the screen.
 */
package com.rensatec.smartvision.Acctivity.addDevice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.Acctivity.addDevice.blewifi.SelectWiFiActivity;
import com.rensatec.smartvision.Model.MessageEvent;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.PermissionInterceptor;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 扫描成功 之后的界面
 */
public class ScanningDeviceActivity extends BaseActivity {


    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.tv_device_model)
    public TextView tv_device_model;
    @BindView(R.id.tv_device_id)
    public TextView tv_device_id;
    @BindView(R.id.tv_device_msg)
    public TextView tv_device_msg;
    @BindView(R.id.nextstep_button)
    public Button nextstep_button;
    @BindView(R.id.rl_distribution)
    public RelativeLayout rl_distribution;
    @BindView(R.id.btn_distribution)
    public Button btn_distribution;
    private String deviceId;
    private String deviceModelName;
    private String message;
    private String ddnsHost;
    private int cameraType;
    /**
     * Online status reported by the server. The ty-ddns path treats any value above 0 as online,
     * while the other paths treat only 0 as offline; getCurrentVoice may overwrite it with 1 or 0.
     */
    private int ddnsStatus = 0;
    private boolean isFlag;//是否入库
    private String tyCode;
    private String pid;
    /**
     * Set by every failure path; once true, the next-step button only closes the screen.
     */
    private boolean isRetry;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 0 picks the texts from host, camera type and status. For example, a host other
            // than ty-ddns with cameraType 1 and status 0 shows the offline text and hides the
            // distribution row.
            if (msg.what == 0) {
                if (ddnsHost.equals("ty-ddns")) {
                    if (ddnsStatus > 0) {
                        tv_device_model.setText(getString(R.string.equipment_model) + "：" + deviceModelName);
                    } else {
                        tv_device_model.setText("设备离线，请等设备上线后再绑定");
                    }
                } else {
                    if (cameraType == 1) {//4g 设备
                        if (ddnsStatus == 0) {//离线
                            tv_device_model.setText("设备离线，请等设备上线后再绑定");
                            rl_distribution.setVisibility(View.GONE);
                        } else {//在线
                            btn_distribution.setText("4g配网");
                            rl_distribution.setVisibility(View.VISIBLE);
                            tv_device_model.setText(getString(R.string.equipment_model) + "：" + deviceModelName);
                        }
                    } else {//其他设备
                        // Offline devices of other types still show their model, because nextstep
                        // offers them Wi-Fi setup instead of refusing.
                        if (ddnsStatus == 0) {//离线
                            tv_device_model.setText(getString(R.string.equipment_model) + "：" + deviceModelName);
                            rl_distribution.setVisibility(View.GONE);
                        } else {//在线
                            btn_distribution.setText("Wi-Fi配网");
                            rl_distribution.setVisibility(View.VISIBLE);
                            tv_device_model.setText(getString(R.string.equipment_model) + "：" + deviceModelName);
                        }
                    }

                }
                tv_device_id.setText(getString(R.string.device_Id) + "：" + deviceId);
                nextstep_button.setText(getString(R.string.config_reset_go_next));
            } else if (msg.what == 5) {
                // Code 5 probes the device before rendering; getCurrentVoice ends every path by
                // sending code 0.
                getCurrentVoice();
            } else {
                // Any other code is the error state. The button reads "retry", but because isRetry
                // is set, pressing it closes the screen.
                tv_device_msg.setVisibility(View.VISIBLE);
                tv_device_id.setText(getString(R.string.device_Id) + "：" + deviceId);
                if (TextUtils.isEmpty(message)) {
                    message = "当前扫码的设备不存在";
                }
                tv_device_msg.setText(message);
                nextstep_button.setText(getString(R.string.retry));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanningdevice);
        ButterKnife.bind(this);
        title.setText(getString(R.string.device_details));
        // An empty id and an unknown prefix both end in the error state without a network call.
        deviceId = getIntent().getStringExtra("deviceId");//设备号
        if (deviceId.length() == 0) {
            message = getString(R.string.content_not_scanned);
            isRetry = true;
            mHandler.sendEmptyMessage(1);
        } else if (deviceId.startsWith("B") || deviceId.startsWith("ZT") || deviceId.startsWith("M")) {//B开头 M开头 ZT开头
            deviceIsWarehousing();//设备是否入库
        } else {
            message = "当前扫码的设备不存在";
            isRetry = true;
            mHandler.sendEmptyMessage(1);
        }
        // Paired with the unregister in onDestroy; the subscriber is Event below.
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    /**
     * 检验设备是否入库
     */
    void deviceIsWarehousing() {
        HttpTool httpTool = new HttpTool();
        httpTool.postDeviceIsWarehousing(deviceId, new BaseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("secret", e.toString());
                super.onFailure(call, e);
                // A network failure leaves isFlag false, so the finally logic does not apply here
                // and the screen shows the timeout text.
                message = getString(R.string.request_timeout);
                isRetry = true;
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onSuccess(String response) {
                Log.e("msg", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // On code 200 the data field is itself parsed as a JSON object holding the
                    // registration flag and device details.
                    if (object.getInt("code") == 200) {
                        String jsonData = object.getString("data");
                        JSONObject jsonObject = new JSONObject(jsonData);
                        boolean isflag = jsonObject.getBoolean("flag");
                        isFlag = isflag;
                        ddnsHost = jsonObject.getString("ddnsHost");
                        deviceModelName = jsonObject.getString("modelName");
                        cameraType = jsonObject.getInt("cameraType");
                        ddnsStatus = jsonObject.getInt("status");
                        if (ddnsHost.equals("ty-ddns")) {

                            // tyCode and pid are read only for ty-ddns devices; iky_nextstep
                            // forwards them later.
                            tyCode = jsonObject.getString("tyCode");
                            pid = jsonObject.getString("pid");
                        }
                    } else if (object.getInt("code") == 403) {
                        // The 403 branch does not set message, so unless an earlier value exists,
                        // the handler falls back to its default not-found text.
                        UtilTool.logout(ScanningDeviceActivity.this);
                        showToast(getString(R.string.remote_login));
                        isRetry = true;
                        mHandler.sendEmptyMessage(1);
                    } else {
                        message = object.getString("message");
                        isRetry = true;
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    // A missing or mistyped JSON field lands here, even after some fields were
                    // already stored.
                    Log.e("secret", e.toString());
                    dismissLoading();
                    message = "当前扫码的设备不存在";
                    isRetry = true;
                    mHandler.sendEmptyMessage(1);
                } finally {
                    // Runs after every branch of the try, including the error branches. isFlag is
                    // true only when the code-200 branch read a true flag.
                    if (isFlag) {//设备已入库
                        if (ddnsHost.equals("ty-ddns")) {
                            dismissLoading();
                            mHandler.sendEmptyMessage(0);
                        } else if (cameraType == 2) {
                            // cameraType 2 skips dismissLoading here because getCurrentVoice
                            // dismisses the loader after its probe.
                            mHandler.sendEmptyMessage(5);
                        } else {
                            dismissLoading();
                            mHandler.sendEmptyMessage(0);
                        }

                    } else {
                        // Only the first time an unregistered result arrives without an earlier
                        // error does it toast; marking isRetry then makes the next button close
                        // the screen.
                        if (!isRetry) {
                            isRetry = true;
                            showToast("设备未入库");
                        }
                    }
                }
            }
        });
    }

    /**
     * 下一步
     */
    @OnClick(R.id.nextstep_button)
    void nextstep() {
        // isRetry is checked first, so any failure closes the screen. A null ddnsHost means the
        // server reply has not been stored yet.
        if (isRetry) {//扫码失败 返回上一页
            finish();
        } else if (ddnsHost == null) {
            showToast("设备入库检测中,请稍后重试!");
        } else {
            // The same three-way split as handler code 0, so the button only acts on states the
            // screen already showed.
            if (ddnsHost.equals("ty-ddns")) {
                if (ddnsStatus > 0) {
                    iky_nextstep();
                } else {
                    showToast("设备离线，请等设备上线后再绑定");
                }
            } else {
                if (cameraType == 1) {//4g 设备
                    if (ddnsStatus == 0) {
                        showToast("设备离线，请等设备上线后再绑定");
                    } else {
                        Intent intent = new Intent(ScanningDeviceActivity.this, BindingDeviceActivity.class);
                        intent.putExtra("deviceId", deviceId);
                        intent.putExtra("intDeviceType", 1);
                        startActivity(intent);
                    }
                } else {//其他设备
                    // Other device types: offline starts Wi-Fi setup, and online goes straight to
                    // binding with intDeviceType 1.
                    if (ddnsStatus == 0) {
                        newWiFiDevice();
                    } else {
                        Intent intent = new Intent(ScanningDeviceActivity.this, BindingDeviceActivity.class);
                        intent.putExtra("deviceId", deviceId);
                        intent.putExtra("intDeviceType", 1);
                        startActivity(intent);
                    }
                }

            }
        }
    }

    /**
     * ty-ddns 设备绑定下一步分支
     */
    void iky_nextstep() {
        // Three destinations, each given deviceId and tyCode; only BoYiTipsActivity also receives
        // pid.
        if (isBoYi(deviceId)) {//波益设备
            Intent intent = new Intent(ScanningDeviceActivity.this, BoYiTipsActivity.class);
            intent.putExtra("deviceId", deviceId);
            intent.putExtra("tyCode", tyCode);
            intent.putExtra("pid", pid);
            startActivity(intent);
        } else if (isWifi(pid)) {//wifi
            Intent intent = new Intent(ScanningDeviceActivity.this, ResetDeviceActivity.class);
            intent.putExtra("deviceId", deviceId);
            intent.putExtra("tyCode", tyCode);
            startActivity(intent);
        } else {
            Intent intent = new Intent(ScanningDeviceActivity.this, BindingDeviceActivity.class);
            intent.putExtra("deviceId", deviceId);
            intent.putExtra("tyCode", tyCode);
            startActivity(intent);
        }
    }

    /**
     * 定位服务是否可用
     */
    public static boolean getGpsStatus(Context context) {
        // Checks only the GPS provider, so location turned on with network positioning alone still
        // returns false.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 开启定位服务
     */
    public static void goToOpenGps(Context context) {
        // Opens the system location settings without waiting for a result; the user must return
        // and tap next again.
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * 配网流程
     */
    void newWiFiDevice() {
        // With GPS on, location permissions are requested and SelectWiFiActivity opens on grant or
        // on an ordinary denial; with GPS off, a dialog offers settings or carrying on.
        if (getGpsStatus(ScanningDeviceActivity.this)) {
            XXPermissions.with(ScanningDeviceActivity.this)
                    // 申请定位权限
                    .permission(Permission.ACCESS_FINE_LOCATION)
                    // 申请粗略定位权限
                    .permission(Permission.ACCESS_COARSE_LOCATION)
                    .interceptor(new PermissionInterceptor())
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            Intent intent = new Intent(ScanningDeviceActivity.this, SelectWiFiActivity.class);
                            intent.putExtra("deviceId", deviceId);
                            intent.putExtra("wanips", ddnsHost);
                            startActivity(intent);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // A permanent denial ("never") opens nothing, so the user stays on
                            // this screen.
                            if (!never) {
                                Log.e("msg", "111111");
                                Intent intent = new Intent(ScanningDeviceActivity.this, SelectWiFiActivity.class);
                                intent.putExtra("deviceId", deviceId);
                                intent.putExtra("wanips", ddnsHost);
                                startActivity(intent);
                            }
                        }
                    });

        } else {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(ScanningDeviceActivity.this);
            builder1.setMessage("自动获取当前手机连接的Wi-Fi名称，需要 APP 获得当前手机的定位服务");
            builder1.setTitle("提示");
            builder1.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    goToOpenGps(ScanningDeviceActivity.this);
                }
            });
            // Declining to turn on location still continues to Wi-Fi selection.
            builder1.setNegativeButton(getString(R.string.not_save), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(ScanningDeviceActivity.this, SelectWiFiActivity.class);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("wanips", ddnsHost);
                    startActivity(intent);
                }
            });
            AlertDialog alert = builder1.create();
            alert.show();
        }
    }

    /**
     * True only when pid exactly matches the one fixed string; a null or empty pid gives false.
     */
    public boolean isWifi(String pid) {//判断是否是wifi
        if (!TextUtils.isEmpty(pid)) {
            if (pid.equals("vmnsfurmghj8wsn1")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 获取当前音量
     */
    void getCurrentVoice() {
        // Sends a get request for dev_volume to the device over plain HTTP at ddnsHost. A result
        // of 1 marks it online and anything else offline; a network failure leaves the
        // server-reported status unchanged.
        if (!UtilTool.isEmpty(ddnsHost)) {
            HttpTool httpTool = new HttpTool();
            String url = "http://" + ddnsHost;
            httpTool.getSendMsgCall(url, deviceId, "get", "dev_volume", new BaseCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    dismissLoading();
                    mHandler.sendEmptyMessage(0);
                }

                @Override
                public void onSuccess(String response) {
                    Log.e("msg", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("result") == 1) {
                            ddnsStatus = 1;
                            Log.e("msg111", response + ddnsStatus);
                        } else {
                            ddnsStatus = 0;
                            Log.e("msg111", response + ddnsStatus);
                        }
                    } catch (Exception ex) {
                        // A reply that cannot be parsed leaves ddnsStatus as the server reported
                        // it, and the finally block still renders.
                        Log.d("secret", ex.toString());
                    } finally {
                        Log.e("msg", response + ddnsStatus);
                        dismissLoading();
                        mHandler.sendEmptyMessage(0);
                    }
                }
            });
        } else {
            // Without a host there is nothing to probe, so the screen renders at once with the
            // server status.
            dismissLoading();
            mHandler.sendEmptyMessage(0);
        }

    }

    /**
     * 判断是否波益设备
     */
    public boolean isBoYi(String deviceId) {
        // Looks at the characters at index 5 and 6 of the id. For example "B1234025678" gives
        // substring(5, 7) = "02", so it returns true.
        if (!TextUtils.isEmpty(deviceId)) {
            String str = deviceId.substring(5, 7);
            Log.e("msg_str", str + " deviceId:" + deviceId);
            if (str.contains("02")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    // 使用EventBus接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Tags 2 and 4 both close this screen; every other tag is ignored.
        if (messageEvent.getTag() == 2) {
            finish();

        } else if (messageEvent.getTag() == 4) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from holding on to the finished activity.
        EventBus.getDefault().unregister(this);

    }
}
