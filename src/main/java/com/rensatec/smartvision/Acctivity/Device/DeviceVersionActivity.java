/*
 * Shows a device's firmware version and drives a firmware upgrade through HTTP calls to the
 * server. onCreate shows the version passed in the Intent, then getDeviceSoft asks the server
 * whether an update exists; its reply reaches mHandler as message 1, which either hides the
 * upgrade button or checks the current upgrade status. Pressing the button calls newDeviceUpdate,
 * and once the server accepts, getDeviceUpdateStatus is polled once a second through
 * delayedExecution, each reply posted as message 2 until the status reaches an end value. The
 * fields isUpdate, version, newVersion and status are written by the HTTP callbacks and read by
 * the handler and the click method.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONObject;

public class DeviceVersionActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    public TextView tv_version;
    @BindView(R.id.update_device)
    public Button update_device;
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.tv_version_title)
    public TextView tv_version_title;
    @BindView(R.id.iv_version_image)
    public ImageView iv_version_image;
    private String version;
    private String uid;
    /**
     * Set to 1 when the server reports newer firmware; it starts from the Intent extra, defaults
     * to 0, and is overwritten by getDeviceSoft.
     */
    private int isUpdate = 0;
    private String newVersion;
    /**
     * Last updateStatus received from the server; it stays 0 until a status reply arrives.
     * mHandler maps 0 to 7 to button labels, and only 3, 5 and 6 end polling.
     */
    private int status;
    private Boolean isFaildUpdate = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deviceversion);
        ButterKnife.bind(this);
        title.setText(getString(R.string.device_version));
        // These extras are only starting values; getDeviceSoft replaces version and isUpdate when
        // the server answers with result 1.
        version = getIntent().getStringExtra("version");
        uid = getIntent().getStringExtra("uid");
        isUpdate = getIntent().getIntExtra("isUpdate", 0);
        Log.e("msg", uid);
        tv_version.setText(getString(R.string.firmware_no_update_one) + version);
        getDeviceSoft();
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    /**
     * Status 5 means the upgrade finished, so the button, now showing success, closes the screen.
     * Any other positive status, in progress or failed, ignores the tap, so only status 0 starts
     * newDeviceUpdate.
     */
    @OnClick(R.id.update_device)
    void update_device() {
        if (status == 5) {
            finish();
            return;
        }
        if (status > 0) {
            return;
        }
        newDeviceUpdate();

    }

    /*
     * 获取设备版本升级
     * */
    void getDeviceSoft() {
        // On a parse error or a result other than 1, message 1 is still sent from finally, so the
        // handler renders with the Intent's values. A network failure sends nothing, and the
        // screen keeps only the version text set in onCreate.
        new HttpTool().getDeviceSoft(uid, new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("msg", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("result") == 1) {
                        isUpdate = jsonObject.getInt("isUpdate");
                        version = jsonObject.getString("version");
                        newVersion = jsonObject.getString("updateVersion");
                    }
                } catch (Exception e) {
                    Log.d("msg", e.toString());
                } finally {
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                Log.e("msg", String.valueOf(e.getMessage()));
            }
        });
    }

    /*
     * 开始升级
     * */
    void newDeviceUpdate() {
        showLoading();
        // A result of 1 means the server accepted the request. Polling then starts at once with
        // index 2, so even a status of 0 is rendered by message 2.
        new HttpTool().getDeviceUpdate(uid, new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("msg", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("result") == 1) {
                        dismissLoading();
                        getDeviceUpdateStatus(2);
                    } else {
                        dismissLoading();
                        showToast("升级失败");
                    }
                } catch (Exception e) {
                    Log.d("msg", e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                dismissLoading();
                showToast("升级失败");
            }
        });
    }

    /*
     * 获取升级状态
     * */
    void getDeviceUpdateStatus(final int index) {
        // index 1 is the check made when the screen opens and index 2 is polling. With index 1,
        // status 0 means no upgrade is pending and nothing is posted, while a positive status goes
        // to message 3. With index 2, every status goes to message 2; for example, status 1 labels
        // the button and schedules the next poll.
        new HttpTool().getDeviceUpdateStatus(uid, new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("msg", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("result") == 1) {
                        status = jsonObject.getInt("updateStatus");
                        // While polling, status 0 means the device is still waiting for the update.
                        if (status > 0 || index == 2) {
                            if (index == 1) {
                                mHandler.sendEmptyMessage(3);
                            } else {
                                mHandler.sendEmptyMessage(2);
                            }
                        }
                    } else {
                        // A result other than 1 ends polling, because no message is posted and no
                        // further poll is scheduled.
                        dismissLoading();
                    }
                } catch (Exception e) {
                    dismissLoading();
                    Log.d("secret", e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                dismissLoading();
            }
        });
    }

    /**
     * new Handler() binds to the calling thread's looper. This method is called only from
     * mHandler, so the next poll runs on the main thread 1000 ms later.
     */
    void delayedExecution() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getDeviceUpdateStatus(2);
            }
        }, 1000);
    }


    /**
     * Built with the no-argument constructor while the activity is being created, so handleMessage
     * runs on the main thread. The HTTP callbacks send it codes 1 (update check done), 2 (poll
     * result) and 3 (status at screen open) instead of touching the views themselves.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (isUpdate == 1) {
                    iv_version_image.setImageResource(R.mipmap.version_update);
                    update_device.setVisibility(View.VISIBLE);
                    tv_version_title.setText(getString(R.string.latest_version) + newVersion);
                    // Checks whether an upgrade is already running or finished, so reopening the
                    // screen picks up the progress display.
                    getDeviceUpdateStatus(1);
                } else {
                    iv_version_image.setImageResource(R.mipmap.version_no);
                    tv_version_title.setText(getString(R.string.no_update));
                    update_device.setVisibility(View.GONE);
                }

            } else if (msg.what == 2) {
                // Status 7 is handled the same as 0. Statuses that are not final reschedule a
                // poll, while 3, 5 and 6 stop and dismiss the loading indicator. A value above 7
                // matches no branch, so polling stops with the label unchanged.
                if ((status == 0) || (status == 7)) {
                    update_device.setText("等待中");
                    delayedExecution();
                } else if (status == 1) {
                    update_device.setText("下载中");
                    delayedExecution();
                } else if (status == 2) {
                    update_device.setText("下载完成");
                    delayedExecution();
                } else if (status == 3) {
                    isFaildUpdate = true;
                    update_device.setText("下载失败");
                    dismissLoading();
                } else if (status == 4) {
                    update_device.setText("升级中");
                    delayedExecution();
                } else if (status == 5) {
                    // The shown version switches to newVersion only at this point.
                    tv_version.setText(getString(R.string.firmware_no_update_one) + newVersion);
                    update_device.setText("升级成功");
                    dismissLoading();
                } else if (status == 6) {
                    isFaildUpdate = true;
                    update_device.setText("升级失败");
                    dismissLoading();
                }
            } else if (msg.what == 3) {
                // At screen open a finished upgrade is shown directly. Any other positive status
                // hands over to polling, whose replies then arrive as message 2.
                if (status == 5) {
                    tv_version.setText(getString(R.string.firmware_no_update_one) + newVersion);
                    update_device.setText("升级成功");
                } else {
                    delayedExecution();
                }

            }
        }
    };

}
