/*
 * Shared base for plain activities: centered toasts, a blocking loading dialog, a logout-style
 * reset, token and first-run checks, and interstitial-ad plumbing. onCreate stores the activity as
 * context, which the ad code and closeCP use, so subclasses must call super.onCreate first. The
 * loading dialog lives in one field: showLoading fills it, and dismissLoading and onStop close it.
 * login() wipes the default preferences except phone and client id, logs out of the Tuya SDK,
 * clears the shared device list, unsubscribes the message topic and opens the login screen.
 */
package com.rensatec.smartvision.Acctivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.rensatec.smartvision.Fragment.EquipmentFragment;
import com.rensatec.smartvision.MainActivity;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.ActivityUtil;
import com.rensatec.smartvision.Util.BaseApplication;
import com.rensatec.smartvision.Util.SharedPreferencesUtil;
import com.rensatec.smartvision.Util.UtilTool;
import com.rensatec.smartvision.Util.mqtt.Topic;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdInterstitial;

public class BaseActivity extends Activity {
    private AlertDialog alertDialog;
    protected String tag = "BaseActivity";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    public void showToast(final String msg) {
        BaseActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread, so showToast can be called from background callbacks.
                Toast toast = Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setText(msg);
                toast.show();
            }
        });
    }

    public void showLoading() {
        // A dialog that is still showing is reused; otherwise a new one replaces the field value,
        // so only the latest dialog is tracked.
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = new AlertDialog.Builder(this).create();
        }
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Consuming back and search keys, together with setCancelable(false), stops the
                // user from dismissing the dialog, so it closes through dismissLoading or onStop.
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The dialog is shown only while UtilTool.isDestroy reports the activity as alive; this
        // method does not post to the UI thread, so it runs on the caller's thread.
        if (!UtilTool.isDestroy(this)) {
            alertDialog.show();
            // The layout is set after show(), so the loading layout replaces the content the
            // dialog builds when it is first shown.
            alertDialog.setContentView(R.layout.loading_alert);
            alertDialog.setCanceledOnTouchOutside(false);
        }

    }

    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A stopped activity never keeps its loading dialog open, even if dismissLoading was not
        // called.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * 退出登录
     */
    public void login() {
        // Phone and client id are read before the preferences are cleared and written back
        // afterwards, so they survive the reset while the other default preferences are removed.
        String phone = UtilTool.getPhone();
        String clientid = UtilTool.getClientid();
        SharedPreferencesUtil.clearPreference(PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext()));
        SharedPreferencesUtil.setPrefString("phone", phone);
        SharedPreferencesUtil.setPrefString("clientid", clientid);
        // Both logout callbacks are empty, so the local reset and navigation below run whether or
        // not the SDK logout succeeds.
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
        EquipmentFragment.deviceList.clear();
        // Needs MainActivity.mqttHelper to be set. The device list is a static shared with
        // EquipmentFragment, so clearing it affects every reader of that list.
        MainActivity.mqttHelper.unSubscribe(Topic.TOPIC_MSG);
        ActivityUtil.start(this, LoginActivity.class, true);
    }

    public boolean isToken() {
        String token = UtilTool.getToken();
        // True only for a non-null, non-empty token.
        return !TextUtils.isEmpty(token) && token.length() > 0;
    }


    public boolean isShowFirst() {
        // The showFirst flag lives in the private "userinfo" file, separate from the default
        // preferences that login() clears, so it survives logout and reads false until
        // setShowFirst runs.
        SharedPreferences mysharedPreferences = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
        return mysharedPreferences.getBoolean("showFirst", false);
    }

    public void setShowFirst() {
        SharedPreferences mysharedPreferences = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
        //实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = mysharedPreferences.edit();
        //用putBoolean的方法保存数据
        editor.putBoolean("showFirst", true);
        //提交当前数据
        editor.commit();
    }

    protected void onDestroy() {
        super.onDestroy();
        closeCP();
    }

    /**
     * 插屏广告
     */
    private YdInterstitial ydInterstitial;
    private boolean isShowGD = false;
    private Context context;

    private void requestInterstitial() {
        // Each call builds a new 600 by 800 interstitial and starts loading it; the listener feeds
        // the results back into the stored advertisement values.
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
                        Log.e("msg_ss", "前台了7");
                        isShowGD = true;
                        // A loaded ad is shown right away only when int_kp_advertisement reads 2;
                        // otherwise it waits in ydInterstitial for showAd.
                        if (UtilTool.int_kp_advertisement(context) == 2) {
                            showAd();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // Closing and failing both end in closeCP, which writes 0 to
                        // int_kp_advertisement.
                        closeCP();
                    }

                    @Override
                    public void onAdFailed(YdError errorCode) {
                        Log.e("msg", "onAdFailed:" + errorCode.toString());
                        Log.e("msg_ss", "前台了20");
                        closeCP();
                    }
                }).build();
        ydInterstitial.requestInterstitial();
        Log.e("msg", "requestInterstitial");
    }

    private void showAd() {
        // isReady keeps show() from running before loading finishes or when no ad was requested.
        if (ydInterstitial != null && ydInterstitial.isReady()) {
            ydInterstitial.show();
        }
    }

    void closeCP() {
        // Uses the context stored in onCreate, so this is valid from onCreate through onDestroy.
        UtilTool.set_int_kp_advertisement(context, 0);
    }

}
