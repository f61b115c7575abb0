package com.rensatec.smartvision.Acctivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensatec.smartvision.Acctivity.addDevice.InputDeviceActivity;
import com.rensatec.smartvision.R;

/**
 * A title, back, and one button that opens the hand entry of a device code (InputDeviceActivity,
 * whose own confirm button carries the same input_button id).
 */
public class CustomActivity extends BaseActivity {
    @BindView(R.id.titleview)
    public TextView titleview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        ButterKnife.bind(this);
        titleview.setText(getString(R.string.enter_device_information));
    }

    @OnClick(R.id.backview)
    void goback() {
        finish();
    }

    @OnClick(R.id.input_button)
    void inputCode() {
        startActivity(new Intent(this, InputDeviceActivity.class));
    }
}
