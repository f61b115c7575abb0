package com.rensatec.smartvision.Acctivity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.rensatec.smartvision.Acctivity.addDevice.InputDeviceActivity;
import com.rensatec.smartvision.Acctivity.addDevice.ScanningDeviceActivity;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.PermissionInterceptor;

import java.util.List;

/**
 * The first step of adding a device: the camera scans the code on the device's label, and a code
 * of a known kind (starting "B", "ZT" or "M") goes on to ScanningDeviceActivity as "deviceId". A
 * title, back, and one button that opens the hand entry of a device code (InputDeviceActivity,
 * whose own confirm button carries the same input_button id).
 */
public class CustomActivity extends BaseActivity implements QRCodeView.Delegate {
    @BindView(R.id.titleview)
    public TextView titleview;
    private ZXingView zxingview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        ButterKnife.bind(this);
        titleview.setText(getString(R.string.enter_device_information));
        zxingview = (ZXingView) findViewById(R.id.zxingview);
        zxingview.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        XXPermissions.with(this).permission(Manifest.permission.CAMERA).interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        zxingview.startCamera();
                        zxingview.startSpotAndShowRect();
                    }
                });
    }

    @Override
    protected void onStop() {
        zxingview.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zxingview.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.backview)
    void goback() {
        finish();
    }

    @OnClick(R.id.input_button)
    void inputCode() {
        startActivity(new Intent(this, InputDeviceActivity.class));
    }

    /**
     * Same check as the hand entry: this screen closes before the device screen opens. After a
     * refused code the camera looks again.
     */
    @Override
    public void onScanQRCodeSuccess(String deviceId) {
        if (deviceId.length() == 0) {
            showToast(getString(R.string.content_not_scanned));
            zxingview.startSpotAndShowRect();
        } else if (deviceId.startsWith("B") || deviceId.startsWith("ZT") || deviceId.startsWith("M")) {
            finish();
            Intent intent = new Intent(this, ScanningDeviceActivity.class);
            intent.putExtra("deviceId", deviceId);
            startActivity(intent);
        } else {
            showToast("当前扫码的设备不存在");
            zxingview.startSpotAndShowRect();
        }
    }
}
