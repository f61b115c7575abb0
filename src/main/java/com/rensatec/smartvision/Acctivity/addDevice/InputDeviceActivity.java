/*
 * Lets the user type a device id by hand. Empty input gets a toast. An id beginning with "B", "ZT"
 * or "M" closes this screen and opens ScanningDeviceActivity with the id as deviceId. Any other id
 * gets an error toast.
 */
package com.rensatec.smartvision.Acctivity.addDevice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.R;

public class InputDeviceActivity extends BaseActivity {
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.et_deviceid)
    public EditText et_deviceid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputdevice);
        ButterKnife.bind(this);
        title.setText(getString(R.string.enter_device_information));
    }
    @OnClick(R.id.backview)
    void back() {
        finish();
    }
    @OnClick(R.id.input_button)
    void input_button() {
        // The text is used as typed, with no trimming, so " B12" fails the prefix check.
        String int_deviceid=et_deviceid.getText().toString();
        if (int_deviceid.length()==0){
            showToast(getString(R.string.please_deviceID));
        }else {
            // The prefix check is case-sensitive, so "b12" is rejected; "ZT9" and "M1" pass.
            if (int_deviceid.startsWith("B")||int_deviceid.startsWith("ZT")||int_deviceid.startsWith("M")){
                finish();
                Intent intent=new Intent(InputDeviceActivity.this, ScanningDeviceActivity.class);
                intent.putExtra("deviceId",int_deviceid);
                startActivity(intent);
            }else {
                showToast("当前扫码的设备不存在");
            }
        }
    }
}
