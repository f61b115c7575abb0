/*
 * Settings screen that shows the app's cache size and clears the cache after confirmation. It also
 * opens account and policy pages, switches push notifications through the Tuya SDK, and signs out.
 * Push state lives in the isPush field: setPushStatus asks the SDK for a value, and every result
 * is drawn through setupPush_switch on the UI thread. Sign-out finishes the screen, reports the
 * device offline to the alarm-message endpoint with the stored phone and client id, and then calls
 * login.
 */
package com.rensatec.smartvision.Acctivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.push.PushStatusBean;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.CacheUtil;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;

public class SetupActivity extends BaseActivity {

    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.tv_cacheSize)
    public TextView tv_cacheSize;
    @BindView(R.id.switch_push)
    public Switch switch_push;
    @BindView(R.id.rl_push)
    public RelativeLayout rl_push;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        ButterKnife.bind(this);

        title.setText(getString(R.string.system_settings));
        // The size lookup can throw. If it does, the label keeps its layout text and the screen
        // still opens.
        try {

            tv_cacheSize.setText(CacheUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        rl_push.setVisibility(View.GONE);

    }

    @OnClick(R.id.backview)
    void back() {

        finish();
    }

    @OnClick(R.id.rl_clearAllCache)
    void clearAllCache() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The confirmation message inserts the size text the label currently shows.
        builder.setMessage(String.format(getString(R.string.eliminate_cachedata), tv_cacheSize.getText()));
        builder.setTitle(getString(R.string.hs_notice_when_armed_changing_title));
        builder.setPositiveButton(getString(R.string.eliminate), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                clearAllCache_util();
            }
        });

        builder.setNegativeButton(getString(R.string.not_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    void clearAllCache_util() {
        showLoading();
        // The label is re-read after a fixed delay rather than right after this call, and the
        // loading indicator covers the gap.
        CacheUtil.clearAllCache(this);
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    tv_cacheSize.setText(CacheUtil.getTotalCacheSize(SetupActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                dismissLoading();
                showToast(getString(R.string.cache_cleanup_succeeded));
            }
        }, 3000);//3秒后执行Runnable中的run方法

    }

    private boolean isPush = false;

    @OnClick(R.id.switch_push)
    void switch_push() {
        // Requests the opposite of the last known state. isPush itself changes only inside the SDK
        // callback.
        setPushStatus(!isPush);
    }

    @OnClick(R.id.rl_account_information)
    void account_information() {
        startActivity(new Intent(this, UserInfoActivity.class));
    }

    @OnClick(R.id.rl_personal_information)
    void personal_information() {

        UrlActivity.intentStart(this, "收集个人信息明示清单", "https://www.vendor.example/collectPersonalInformation.html");
    }

    @OnClick(R.id.rl_third_party_information)
    void third_party_information() {

        UrlActivity.intentStart(this, "第三方信息共享清单", "https://www.vendor.example/thirdPartyInformationSharing.html");
    }

    @OnClick(R.id.btn_signout)
    void signout() {
        // finish only schedules the close, so the calls below still run on this instance.
        finish();
        deleteAlias();
        AlarmMsgOffline();
        login();
    }

    void deleteAlias() {

    }

    void getPushStatus() {
        TuyaHomeSdk.getPushInstance().getPushStatus(new ITuyaResultCallback<PushStatusBean>() {
            @Override
            public void onSuccess(PushStatusBean result) {

                // isPushEnable arrives as a string. "1" means enabled and any other number means
                // disabled. A non-numeric value makes parseInt throw.
                if (Integer.parseInt(result.getIsPushEnable()) == 1) {
                    isPush = true;
                } else {
                    isPush = false;
                }
                Log.e("msg", String.valueOf(isPush));

                setupPush_switch();
            }

            @Override
            public void onError(String code, String error) {
                // An SDK error is shown as push disabled.
                isPush = false;
                setupPush_switch();
            }
        });
    }

    void setPushStatus(boolean open) {

        TuyaHomeSdk.getPushInstance().setPushStatus(open, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // On success isPush toggles. On error isPush is left as it was and the switch is
                // redrawn from it.
                isPush = !isPush;
                setupPush_switch();
            }

            @Override
            public void onError(String code, String error) {
                setupPush_switch();
            }
        });


    }

    void setupPush_switch() {

        // runOnUiThread keeps the view updates on the main thread whichever thread the SDK
        // callback runs on. The switch becomes visible only once a result has been drawn.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                switch_push.setVisibility(View.VISIBLE);
                switch_push.setChecked(!isPush);
            }
        });
    }

    void AlarmMsgOffline() {
        HttpTool httpTool = new HttpTool();
        // Sends the stored phone and client id. The response is only logged, and signout does not
        // wait for it before calling login.
        httpTool.postAlarmMsgOffline(UtilTool.getPhone(), UtilTool.getClientid(), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg_AlarmMsgOffline", response);
            }
        });
    }
}
