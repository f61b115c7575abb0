/*
 * Collects Wi-Fi credentials for the device being added. It shows the SSID of the phone's current
 * network from WifiUtils and reads it again on every resume. The user can open the system Wi-Fi
 * settings and toggle password visibility. On Next, a non-empty password is required before the
 * device id, device type, tyCode, SSID and password are passed to NetworkSettingsCodeActivity. The
 * page is registered with EventBus from onCreate to onDestroy and finishes on tag 2 or 4.
 */
package com.rensatec.smartvision.Acctivity.addDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.Model.MessageEvent;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.WifiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//网络设置
public class NetworkettingsActivity extends BaseActivity {
    private Context context;
    private String deviceId;
    private int intDeviceType;

    private String ssid, passwordStr;
    private String tyCode;          //涂鸦code

    @BindView(R.id.titleview)
    public TextView title;

    @BindView(R.id.tv_wifi_name)
    public TextView tv_wifi_name;

    @BindView(R.id.password)
    public EditText password;

    @BindView(R.id.passwordShow)
    public ImageView passwordShow;

    /**
     * false means the password is masked, so the first tap on the eye icon reveals it.
     */
    boolean isPasswordShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_networksettings);
        ButterKnife.bind(this);
        context = this;
        title.setText(getString(R.string.network_settings));
        // init must run before getSsid, which reads through the context given here.
        WifiUtils.getInstance().init(context);
        ssid = WifiUtils.getInstance().getSsid();
        deviceId = getIntent().getStringExtra("deviceId");
        intDeviceType = getIntent().getIntExtra("intDeviceType", 0);
        tyCode = getIntent().getStringExtra("tyCode");

        tv_wifi_name.setText(ssid);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, so returning from the Wi-Fi settings shows the network now
        // joined.
        ssid = WifiUtils.getInstance().getSsid();
        tv_wifi_name.setText(ssid);
    }


    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    //wifi设置
    @OnClick(R.id.iv_wifi_set)
    void wifi_set() {
        // Opens system Wi-Fi settings; ssid is read again in onResume, so a network change there is
        // picked up on return.
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /*
     * password 可见
     * */
    @OnClick(R.id.passwordShow)
    public void passwordShow() {
        // The flag is flipped first, so the icon and input type below always describe the new
        // state.
        isPasswordShow = !isPasswordShow;
        if (isPasswordShow) {
            passwordShow.setImageResource(R.mipmap.login_zhenyan);
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); //接下来要显示密码 把密码可见
        } else {
            passwordShow.setImageResource(R.mipmap.login_biyan);
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);  //接下来要隐藏密码          把密码隐藏
        }
    }

    @OnClick(R.id.button_next)
    void button_next() {
        // The password is taken at tap time; ssid is the value from the latest onResume and is not
        // checked for emptiness here.
        passwordStr = password.getText().toString();
        // Only an empty field is rejected; a password made only of spaces passes on.
        if (passwordStr.length() == 0) {
            showToast(getString(R.string.config_wifi_input_wifi_password_tip));
            return;
        }

        Intent intent = new Intent(this, NetworkSettingsCodeActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("intDeviceType", intDeviceType);
        intent.putExtra("tyCode", tyCode);
        intent.putExtra("ssid", ssid);
        intent.putExtra("password", passwordStr);
        startActivity(intent);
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
        // Pairs with the register call in onCreate, so a finished page receives no further events.
        EventBus.getDefault().unregister(this);
    }
}
