/*
 * Base for plain activities without ad loading: centered toasts, a blocking loading dialog, a
 * logout reset, and token and first-run checks. showLoading fills the single dialog field that
 * dismissLoading and onStop close. login() keeps only phone and client id from the default
 * preferences, logs out of the Tuya SDK without waiting for its result and opens the login screen.
 * onDestroy writes 0 to int_kp_advertisement through closeCP.
 */
package com.rensatec.smartvision.Acctivity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.ActivityUtil;
import com.rensatec.smartvision.Util.BaseApplication;
import com.rensatec.smartvision.Util.SharedPreferencesUtil;
import com.rensatec.smartvision.Util.UtilTool;

public class BaseNewActivity extends Activity{
    private AlertDialog alertDialog;
    protected String tag="BaseActivity";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void showToast(final String msg){
        BaseNewActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread, so callers on any thread may use showToast.
                Toast toast= Toast.makeText(BaseNewActivity.this,msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setText(msg);
                toast.show();
            }
        });
    }

    public void showLoading() {
        // A dialog that is showing is reused; otherwise a new one replaces the field, so only the
        // latest dialog can be dismissed.
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = new AlertDialog.Builder(this).create();
        }
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Consuming back and search keys, along with setCancelable(false), leaves
                // dismissLoading and onStop as the ways to close the dialog.
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        alertDialog.show();
        // Set after show(), so the loading layout replaces the content the dialog builds when
        // first shown.
        alertDialog.setContentView(R.layout.loading_alert);
        alertDialog.setCanceledOnTouchOutside(false);
    }
    public void dismissLoading(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (alertDialog!=null&&alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the activity closes the dialog even if dismissLoading was never called.
        if(alertDialog!=null&&alertDialog.isShowing()){
            alertDialog.dismiss();
        }
    }


    /**
     * 退出登录
     */
    public void login(){
        String phone = UtilTool.getPhone();
        String clientid = UtilTool.getClientid();
        // The phone and client id read above are written back after the wipe, so they are the only
        // values this method restores.
        SharedPreferencesUtil.clearPreference(PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext()));
        SharedPreferencesUtil.setPrefString("phone",phone);
        SharedPreferencesUtil.setPrefString("clientid",clientid);
        // Both callbacks are empty, so the login screen opens without waiting for or checking the
        // logout result.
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
        // False for a null or empty token.
        return !TextUtils.isEmpty(token) && token.length() > 0;
    }



    public boolean isShowFirst() {
        // Stored in the "userinfo" file, separate from the default preferences that login()
        // clears, so it survives logout.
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
        closeCP();
    }
    void closeCP() {
        // Uses the activity itself as context, because this class keeps no context field.
        UtilTool.set_int_kp_advertisement(BaseNewActivity.this, 0);
    }


}
