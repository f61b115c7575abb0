/*
 * Collects the Wi-Fi name and password a device should join, then passes them with the deviceId
 * and wanips extras to ConnectBluetoothActivity. The name is read from the phone's current
 * connection through WifiUtils, in onCreate and again on every onResume, so coming back from the
 * system Wi-Fi settings shows a newly joined network. Next requires Bluetooth to be on, then
 * requests the scan and connect permissions, and start_blue validates and launches only when all
 * are granted. The activity registers with EventBus in onCreate, closes itself on event tags 2 or
 * 4, and unregisters in onDestroy.
 */
package com.rensatec.smartvision.Acctivity.addDevice.blewifi;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.rensatec.smartvision.Acctivity.BaseNewActivity;
import com.rensatec.smartvision.Model.MessageEvent;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.PermissionInterceptor;
import com.rensatec.smartvision.Util.UtilTool;
import com.rensatec.smartvision.Util.WifiUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectWiFiActivity extends BaseNewActivity implements OnOptionPickedListener {

    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.tv_wifi_name)
    public TextView tv_wifi_name;
    @BindView(R.id.password)
    public TextView password;
    @BindView(R.id.passwordShow)
    public ImageView passwordShow;

    /**
     * Read from the launching intent and forwarded unchanged to the next screen; stays null if the
     * extra is absent.
     */
    private String deviceId;

    private String wanips;
    private String ssid;

    private Context context;

    private List<String> listSid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectwifi);
        ButterKnife.bind(this);
        this.context=this;
        deviceId = getIntent().getStringExtra("deviceId");
        wanips = getIntent().getStringExtra("wanips");
        title.setText("选择Wi-Fi");

        // WifiUtils is initialised with this context before setWiFiName queries it.
        WifiUtils.getInstance().init(context);
        setWiFiName();
        EventBus.getDefault().register(this);
    }

    /**
     * Shows the current SSID, or an empty name when Wi-Fi is off, when the SSID is blank or
     * whitespace, or when it is the placeholder "<unknown ssid>".
     */
    void setWiFiName(){
        if(WifiUtils.getInstance().isWifiEnable()) {
            ssid = WifiUtils.getInstance().getSsid();
            Log.e("msg", ssid);
            if (!isEmpty(ssid)) {
                if (ssid.equals("<unknown ssid>")) {
                    ssid = "";
                }
                tv_wifi_name.setText(ssid);
            }else{
                tv_wifi_name.setText("");
            }
        }else{
            tv_wifi_name.setText("");
        }
    }

    /**
     * True for null, zero length or whitespace only; for example "  " trims to length 0 and counts
     * as empty.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0 ||str.toString().trim().length()==0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setWiFiName();
    }

    @OnClick(R.id.backview)
    void back(){
        finish();
    }

    @OnClick(R.id.rl_selectwifi)
    void selectwifi(){
        // Opens the system Wi-Fi settings; a network joined there appears when onResume reads the
        // SSID again.
        Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
        startActivity(wifiSettingsIntent);
    }

    boolean isPasswordShow=false;
    @OnClick(R.id.passwordShow)
    public void passwordShow(){
        // Each tap flips between a visible-text input type and a masked password type, and swaps
        // the eye icon to match.
        isPasswordShow=!isPasswordShow;
        if(isPasswordShow){
            passwordShow.setImageResource(R.mipmap.login_zhenyan);
            password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
        }else{
            passwordShow.setImageResource(R.mipmap.login_biyan);
            password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
        }
    }

    @OnClick(R.id.button_next)
    void next(){
        BluetoothAdapter mBluetoothAdapter =
         BluetoothAdapter.getDefaultAdapter();
        // With Bluetooth off a toast is shown and no permission request is made.
        if (!mBluetoothAdapter.isEnabled()) {
            showToast("请先打开蓝牙");
           return;
        }

        // The request goes through PermissionInterceptor; if onGranted reports all as false, some
        // permission was denied and the flow stops there.
        XXPermissions.with(this).permission("android.permission.BLUETOOTH_SCAN").permission("android.permission.BLUETOOTH_CONNECT").interceptor(new PermissionInterceptor()).request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (!all) {
                    return;
                }

                start_blue();
            }
        });
    }

    /**
     * Both fields must be non-empty; the password is not trimmed, so spaces alone pass. When
     * UtilTool.isFastClick returns true the launch is skipped.
     */
    void start_blue(){
        String wifi_name = tv_wifi_name.getText().toString();
        if (wifi_name.length() == 0) {
            showToast("请输入Wi-Fi名称");
            return;
        }

        String wifi_pwd = password.getText().toString();
        if (wifi_pwd.length() == 0) {
            showToast("请输入密码");
            return;
        }

        if (UtilTool.isFastClick()) {
            return;
        }
        // The Wi-Fi name is sent exactly as shown, and the password exactly as typed.
        Intent intent = new Intent(this, ConnectBluetoothActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("wanips", wanips);
        intent.putExtra("wifi_name", wifi_name);
        intent.putExtra("wifi_pwd", wifi_pwd);
        startActivity(intent);
    }

    @Override
    public void onOptionPicked(int position, Object item) {
        // The name is set only when position lies within listSid.
        if (listSid.size() > position) {
            tv_wifi_name.setText(listSid.get(position));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Delivered on the main thread; tags 2 and 4 both close this screen and any other tag is
        // ignored.
        if(messageEvent.getTag()==2){
            finish();
        }else if(messageEvent.getTag()==4){
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register in onCreate so the finished activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
}
