/*
 * Base for AppCompat screens: it adds interstitial-ad timing to the shared helpers for toasts, a
 * blocking loading dialog, a logout reset, and token and first-run checks. On each resume it reads
 * the stored int_kp_advertisement and int_cp_advertisement values and UtilTool.getAdvertStatus.
 * From these it decides whether to request an interstitial, show one already loaded, or do
 * nothing. A request moves int_cp_advertisement to 1. closeCP, reached on ad close, ad failure or
 * destroy, restores it to 2 and sets int_kp_advertisement to 0. The context field is set in
 * onCreate and used by all of this, so super.onCreate must run first.
 */
package com.rensatec.smartvision.Acctivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.ActivityUtil;
import com.rensatec.smartvision.Util.BaseApplication;
import com.rensatec.smartvision.Util.SharedPreferencesUtil;
import com.rensatec.smartvision.Util.UtilTool;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdInterstitial;

public class BaseMainActivity extends AppCompatActivity {
    private AlertDialog alertDialog;
    protected String tag="BaseActivity";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing ad-related happens unless is_ShowAlert is set; MainActivity_new writes that flag
        // from the ad-status response.
        if(UtilTool.is_ShowAlert(context)){
            if(UtilTool.int_kp_advertisement(context) == 1){
                if(UtilTool.int_cp_advertisement(context)==2){
                    if(UtilTool.getAdvertStatus() == 0){
                        // int_cp_advertisement moves from 2 to 1 before the request, so later
                        // resumes skip this branch and start no second load until closeCP restores
                        // 2.
                        UtilTool.set_int_cp_advertisement(context, 1);
                        requestInterstitial();
                        Log.e("msg_ss", "开启插屏广告");
                    }
                }
            }else if(UtilTool.int_kp_advertisement(context) == 2){
                Log.e("msg_ss", "结束开屏广告");
                if(UtilTool.getAdvertStatus() == 0){
                    if(UtilTool.int_cp_advertisement(context)==2){
                        UtilTool.set_int_cp_advertisement(context, 1);
                        requestInterstitial();
                        Log.e("msg_ss", "开启插屏广告");
                    }else {
                        // With int_cp_advertisement already at 1, a load was already started, so
                        // this only shows it; showAd does nothing if the ad is not ready.
                        showAd();
                    }
                }
            }else {
                Log.e("msg_ss", "结束无广告");
            }

        }
    }

    public void showToast(final String msg){
        BaseMainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast= Toast.makeText(BaseMainActivity.this,msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setText(msg);
                toast.show();
            }
        });
    }

    public void showLoading() {
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = new AlertDialog.Builder(this).create();
        }
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Back and search keys are consumed so the keyboard cannot cancel the dialog; it
                // closes through dismissLoading or onStop.
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Shown without an activity-state check; the layout is set after show(), so it replaces
        // the content the dialog builds when first shown.
        alertDialog.show();
        alertDialog.setContentView(R.layout.loading_alert);
        alertDialog.setCanceledOnTouchOutside(false);

    }
    public void dismissLoading(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread so background callbacks may call it; a null or hidden
                // dialog is ignored.
                if (alertDialog!=null&&alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(alertDialog!=null&&alertDialog.isShowing()){
            alertDialog.dismiss();
        }
    }


    /**
     * 退出登录
     */
    public void login(){
        // Phone and client id survive the preference wipe because they are read first and written
        // back. The logout callbacks are empty, so the login screen opens whatever the SDK result.
        String phone = UtilTool.getPhone();
        String clientid = UtilTool.getClientid();
        SharedPreferencesUtil.clearPreference(PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext()));
        SharedPreferencesUtil.setPrefString("phone",phone);
        SharedPreferencesUtil.setPrefString("clientid",clientid);
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
        ActivityUtil.start(this,LoginActivity.class,true);
    }


    public boolean isToken(){
        String token = UtilTool.getToken();
        // True only for a non-null, non-empty token.
        return !TextUtils.isEmpty(token) && token.length() > 0;
    }



    public boolean isShowFirst() {
        // Kept in the separate "userinfo" file, so the wipe of default preferences in login() does
        // not reset it; it reads false until setShowFirst runs.
        SharedPreferences mysharedPreferences = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
        return mysharedPreferences.getBoolean("showFirst", false);
    }
    public void setShowFirst() {
        SharedPreferences mysharedPreferences = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
        //实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = mysharedPreferences.edit();
        //用putBoolean的方法保存数据
        editor.putBoolean("showFirst",true);
        //提交当前数据
        editor.commit();
    }
    protected void onDestroy() {
        super.onDestroy();
        // The interstitial is released before closeCP resets the stored values, so a later screen
        // starts from int_cp_advertisement 2 and int_kp_advertisement 0.
        if(ydInterstitial != null){
            ydInterstitial.destroy();
        }
        closeCP();
    }

    /**
     * 插屏广告
     */
    private YdInterstitial ydInterstitial;
    private boolean isShowGD = false;
    private Context context;
    private Handler delayHandler = new Handler();


    private void requestInterstitial() {
        // Builds a new 600 by 800 interstitial on each call and starts loading it; results come
        // back through the listener below.
        ydInterstitial = new YdInterstitial.Builder(context)
                .setKey("YOUR_INTERSTITIAL_AD_KEY")
                .setWidth(600)
                .setHeight(800)
                .setInterstitialListener(new AdViewInterstitialListener() {
                    @Override
                    public void onAdDisplay() {
                    }

                    @Override
                    public void onAdClick(String clickUrl) {
                    }

                    @Override
                    public void onAdReady() {
                        isShowGD = true;
                        // Shown right away only when int_kp_advertisement is 2; otherwise the
                        // loaded ad waits in ydInterstitial until a later onResume calls showAd.
                        if(UtilTool.int_kp_advertisement(context)==2){
                            showAd();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // Closing and failing both end in closeCP, which allows new requests again
                        // by restoring int_cp_advertisement to 2.
                        closeCP();
                    }

                    @Override
                    public void onAdFailed(YdError errorCode) {
                        Log.e("msg_ss_xp", "onAdFailed:" + errorCode.toString());
                        closeCP();
                    }
                }).build();
        ydInterstitial.requestInterstitial();
        Log.e("msg_ss", "requestInterstitial");
    }

    private void showAd() {
        Log.e("msg_ss", "显示插屏广告");
        // isReady keeps show() from running before loading finishes or when nothing was requested.
        if (ydInterstitial != null && ydInterstitial.isReady()) {
            ydInterstitial.show();
        }
    }

    void closeCP() {
        Log.e("msg_ss", "关闭插屏广告");
        // Example: after this, a resume finds int_kp_advertisement 0 and takes the no-ad branch
        // until that value becomes 1 or 2 again.
        UtilTool.set_int_cp_advertisement(context, 2);
        UtilTool.set_int_kp_advertisement(context, 0);
        isShowGD = false;
    }
}
