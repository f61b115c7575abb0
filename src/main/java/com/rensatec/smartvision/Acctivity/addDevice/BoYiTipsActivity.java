/*
 * Shows network-configuration tips and picks the next add-device step. It reads deviceId, tyCode
 * and pid from the intent and sizes the tips scroll view from the screen width. On Next it opens
 * ResetDeviceActivity when isWifi accepts pid, otherwise BindingDeviceActivity, passing deviceId
 * and tyCode either way. It finishes on EventBus tags 2 or 4 and unregisters in onDestroy.
 */
package com.rensatec.smartvision.Acctivity.addDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.Model.MessageEvent;
import com.rensatec.smartvision.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoYiTipsActivity extends BaseActivity {
    private String deviceId;
    private String pid;
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.sl_tips)
    public ScrollView sl_tips;
    private String tyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boyitips);
        ButterKnife.bind(this);
        title.setText(getString(R.string.network_configuration));
        deviceId=getIntent().getStringExtra("deviceId");
        tyCode=getIntent().getStringExtra("tyCode");
        pid=getIntent().getStringExtra("pid");
        EventBus.getDefault().register(this);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Width in pixels of the default display.
        int width = windowManager.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams=sl_tips.getLayoutParams();
        // The scroll view height becomes the screen width plus 100 pixels, so a 1080-pixel-wide
        // screen gives 1180. The params object is changed during onCreate, before the first
        // layout.
        layoutParams.height=width+100;
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    @OnClick(R.id.button_next)
    void button_next() {
        // If the pid extra is missing, isWifi returns false and the BindingDeviceActivity branch
        // is taken.
        if(isWifi(pid)){
            Intent intent=new Intent(BoYiTipsActivity.this,ResetDeviceActivity.class);
            intent.putExtra("deviceId",deviceId);
            intent.putExtra("tyCode",tyCode);
            startActivity(intent);
        }else {
            Intent intent=new Intent(BoYiTipsActivity.this,BindingDeviceActivity.class);
            intent.putExtra("deviceId",deviceId);
            intent.putExtra("tyCode",tyCode);
            startActivity(intent);
        }
    }

    /**
     * Returns false for null or empty pid, and true only for an exact, case-sensitive match with
     * the one fixed id below.
     */
    public boolean isWifi(String pid){
        if (TextUtils.isEmpty(pid)){
            return false;
        }else {
            if (pid.equals("vmnsfurmghj8wsn1")){
                return true;
            }else {
                return false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent){
        // Tags 2 and 4 both finish this screen; the register in onCreate makes it receive them.
        if (messageEvent.getTag()==2){
            finish();
        }else if (messageEvent.getTag()==4){
            finish();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(BoYiTipsActivity.this);
    }
}
