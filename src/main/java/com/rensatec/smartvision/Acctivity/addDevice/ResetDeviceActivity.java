/*
 * First step of adding a device: the user confirms, with a checkbox, that the device has been
 * reset. Next does nothing until the box is checked. Proceeding checks fine location permission on
 * Android 6.0 and later and asks for it when missing. It then opens NetworkettingsActivity, on a
 * grant or straight away, with the device id, tyCode and device type from the incoming intent. The
 * page also finishes on EventBus tags 2 or 4.
 */
package com.rensatec.smartvision.Acctivity.addDevice;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.Model.MessageEvent;
import com.rensatec.smartvision.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//重置设备
public class ResetDeviceActivity extends BaseActivity {
    private String deviceId;
    private int intDeviceType;
    private String tyCode;          //涂鸦code

    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.button_next)
    public Button button_next;
    /**
     * Mirrors the checkbox; starts false to match the dimmed button set in onCreate.
     */
    private boolean ischeckBox_asg = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetdevice);
        ButterKnife.bind(this);
        deviceId = getIntent().getStringExtra("deviceId");
        intDeviceType = getIntent().getIntExtra("intDeviceType", 0);
        tyCode = getIntent().getStringExtra("tyCode");

        title.setText(getString(R.string.activator_reset_first));

        // An alpha of 0.3 only dims the button; it stays clickable, and button_next checks
        // ischeckBox_asg instead.
        button_next.setAlpha(0.3f);

        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    @OnCheckedChanged(R.id.checkBox_asg)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.i("INFO", "onCheckedChanged :" + isChecked);
        // The id check limits the handler to checkBox_asg; alpha goes to 1 when checked and back
        // to 0.3 when cleared.
        if (buttonView.getId() == R.id.checkBox_asg) {
            if (isChecked) {
                ischeckBox_asg = true;
                button_next.setAlpha(1f);
            } else {
                ischeckBox_asg = false;
                button_next.setAlpha(0.3f);
            }
        }
    }

    @OnClick(R.id.button_next)
    void button_next() {
        // While unchecked, a tap returns at once with no message.
        if (!ischeckBox_asg) {
            return;
        }
        requestPermission();
    }


    //判断权限
    public void requestPermission() {
        // Below API 23 permissions are granted at install, so the runtime check is skipped and the
        // next page opens at once.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Without fine location it shows a toast and asks for it; a grant goes on (request code 0).
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                showToast("没有开启定位权限");
                // Request code 0 is the value onRequestPermissionsResult checks before opening the
                // next page.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            } else {
                startJump();
            }
        } else {
            startJump();
        }
    }

    //跳转新页面
    void startJump() {
        // The three values read in onCreate are forwarded unchanged to the Wi-Fi settings page.
        Intent intent = new Intent(this, NetworkettingsActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("tyCode", tyCode);
        intent.putExtra("intDeviceType", intDeviceType);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 系统调用Activity的回调函数将结果传入。
        if (requestCode == 0) {
            // 未授权时提示
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Reached only for request code 0 with the first result granted; an empty result
                // array counts as a denial.
                startJump();
            } else {
                Toast.makeText(this, "没有授权继续操作", Toast.LENGTH_SHORT).show();
            }
        }
    }


    // 接收EventBus事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Tags 2 and 4 both close this page; any other tag is ignored.
        if (messageEvent.getTag() == 2) {
            finish();
        } else if (messageEvent.getTag() == 4) {
            finish();
        }
    }

    // 注销EventBus
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so events stop once this page is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
