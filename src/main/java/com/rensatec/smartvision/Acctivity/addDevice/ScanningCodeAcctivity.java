package com.rensatec.smartvision.Acctivity.addDevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.R;

/**
 * The first step of adding a device: the code read from the device's label comes in through the
 * text field (no camera scanner is built in), and a code of a known kind (starting "B", "ZT" or
 * "M") goes on to ScanningDeviceActivity as "deviceId".
 */
public class ScanningCodeAcctivity extends BaseActivity {
    private EditText et_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanningcode);
        ((TextView) findViewById(R.id.titleview)).setText("扫码添加设备");
        et_code = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.backview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCode(et_code.getText().toString().trim());
            }
        });
    }

    /**
     * Same check as the hand entry: this screen closes before the device screen opens.
     */
    void onCode(String deviceId) {
        if (deviceId.length() == 0) {
            showToast(getString(R.string.content_not_scanned));
        } else if (deviceId.startsWith("B") || deviceId.startsWith("ZT") || deviceId.startsWith("M")) {
            finish();
            Intent intent = new Intent(this, ScanningDeviceActivity.class);
            intent.putExtra("deviceId", deviceId);
            startActivity(intent);
        } else {
            showToast("当前扫码的设备不存在");
        }
    }
}
