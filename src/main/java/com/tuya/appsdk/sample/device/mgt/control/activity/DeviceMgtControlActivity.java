/*
 * Shows a control screen for one device looked up from the SDK's data cache by the "deviceId"
 * intent extra, displays its name and prefills a dp id and value field. A Timer started at the end
 * of onCreate repeats every five seconds until onDestroy cancels it. stopConnect stops the
 * transfer channel and unregisters mCallBack when one is stored.
 */
package com.tuya.appsdk.sample.device.mgt.control.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.tuya.appsdk.sample.device.mgt.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaTransferCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceMgtControlActivity extends AppCompatActivity {
   private DeviceBean deviceBean;
   public static String TAG="DeviceMgtControlActivity";
    private EditText ed_dpid,ed_dpvalue;
    /**
     * Cancels before super so the Timer thread, which new Timer() makes non-daemon, does not
     * outlive the activity; the null check covers an onCreate that threw before the timer was
     * created.
     */
    @Override
    protected void onDestroy() {
        if (m_timerTime != null) {
            m_timerTime.cancel();
        }
        super.onDestroy();
    }
    private ITuyaTransferCallback mCallBack;
    private Timer m_timerTime;
    /**
     * Stops the connection first, then unregisters only if a callback was stored.
     */
    public void stopConnect() {
        TuyaHomeSdk.getTransferInstance().stopConnect();
        if (mCallBack != null) {
            TuyaHomeSdk.getTransferInstance().unRegisterTransferCallback(mCallBack);
        }
        L.i(TAG, "stopConnect");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_mgt_activity_control);
        Toolbar toolbar = findViewById(R.id.topAppBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.group_control);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        LinearLayout llDp=findViewById(R.id.llDp);
        String deviceId = getIntent().getStringExtra("deviceId");
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
            ed_dpid=findViewById(R.id.ed_dpid);
        ed_dpvalue=findViewById(R.id.ed_dpvalue);
        // Concatenating with "" makes a String, so setText(CharSequence) is called rather than
        // setText(int), which would look up 104 as a resource id.
        ed_dpid.setText(104+"");
        ed_dpvalue.setText("016800078101ff00035A01");
        findViewById(R.id.btnReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.btndp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        TextView tvDeviceName=findViewById(R.id.tvDeviceName);

        // deviceBean is dereferenced unchecked, so a null bean throws here, before m_timerTime is
        // assigned.
        tvDeviceName.setText(deviceBean.getName());

        IResultCallback iResultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("DeviceMgtCo", "onError");
            }

            @Override
            public void onSuccess() {
                Log.e("DeviceMgtCo", "onSuccess");
            }
        };
        m_timerTime = new Timer();
        final long TIME_OUT = 5 * 1000;  // repeat every 5 seconds
        // Runs on the Timer's own thread, not the UI thread, first at once and then every TIME_OUT
        // milliseconds.
        m_timerTime.schedule(new TimerTask() {
            public void run() {
                List<Integer> dps= new ArrayList<>();
                dps.add(18);
                dps.add(19);
                dps.add(20);
            }
        }, 0, TIME_OUT);
    }

    /**
     * Static, so it keeps no reference to the activity; it can still use the static TAG.
     */
    static  class SubscribeDeviceCallback implements com.tuya.smart.sdk.api.IResultCallback {
        String devId = "";
        public SubscribeDeviceCallback(String devId)
        {
            this.devId = devId;
        }
        @Override
        public void onError(String code, String error) {
            L.i(TAG, "subscribeDevice onError");
        }

        @Override
        public void onSuccess() {
            L.i(TAG, "subscribeDevice onSuccess");
        }
    }
}
