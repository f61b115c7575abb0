/*
 * Shows a splash ad in ll_container, then moves on when the ad closes, when it fails, or when six
 * seconds pass with no ad callback. Moving on means opening StartActivity, posting an EventStart,
 * or just returning to the caller. The ad listener, the delayed Handler message and the
 * onPause/onResume pair share canJump and isCallback. Together they make the jump happen only
 * while the screen is in the foreground, and a close that arrives while paused is deferred to
 * onResume. A back press sends the task to the background and marks the process to exit when this
 * activity is destroyed.
 */
package com.rensatec.smartvision.Acctivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.UtilTool;
import com.rensatec.smartvision.event.EventStart;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdSpread;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    private ImageView ivLogo;
    /**
     * Set by onResume and by a deferred jumpToMain, and cleared by onPause; a jump requested while
     * it is false waits for the next onResume.
     */
    private boolean canJump = false;
    /**
     * Zero, the default, runs the normal entry flow; any other value makes doJump simply finish
     * and return to the caller.
     */
    private int requestCode;
    /**
     * Static, so after one back press it stays true for the rest of the process, and onDestroy
     * then ends the process.
     */
    private static Boolean isExit = false;

    @BindView(R.id.ll_container)
    public FrameLayout ll_container;

    public static void launch(Context context) {
        launch(context, 0);
    }

    public static void launch(Context context, int requestCode) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("request_code", requestCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestCode = getIntent().getIntExtra("request_code", 0);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        //广告
        loadAd();
        // Fallback: after 6000 ms the handler jumps on, unless an ad callback has already cleared
        // isCallback.
        mHandler.sendEmptyMessageDelayed(1,6*1000);
    }

    private YdSpread ydSpread;

    /**
     * Stays true until the ad is displayed, closed or fails; only while it is true may the
     * six-second fallback jump.
     */
    private boolean isCallback = true;

    private void loadAd() {
        //第一步，构造YdSpread 广告
        ydSpread = new YdSpread.Builder(this)
                //开屏广告Key，实例化时必须设置
                .setKey("YOUR_SPREAD_AD_KEY")
                //设置加载监听器，当加载失败或成功时回调
                .setSpreadLoadListener(new SpreadLoadListener() {
                    @Override
                    public void onADLoaded(SpreadAd ad) {
                        ad.show(ll_container);
                    }
                })
                //设置展示监听器，用来监听点击、关闭等事件
                .setSpreadListener(new AdViewSpreadListener() {
                    @Override
                    public void onAdDisplay() {
                        Log.e(TAG, "onAdDisplay");
                        isCallback=false;
                    }

                    @Override
                    public void onAdClose() {
                        Log.e(TAG, "onAdClose");
                        isCallback=false;
                        jumpToMain();
                    }

                    @Override
                    public void onAdClick(String s) {
                        Log.e(TAG, "onAdClick");
                    }

                    @Override
                    public void onAdFailed(YdError ydError) {
                        Log.e(TAG, "onAdFailed" + ydError.getMsg());
                        isCallback=false;
                        jumpToMain();
                    }
                }).build();

        //第二步，加载广告
        ydSpread.requestSpread();
    }

    /**
     * Jumps at once when the screen is resumed; otherwise it arms canJump so the next onResume
     * jumps. Example: the user taps the ad, onPause clears canJump, the close callback sets it,
     * and returning here calls doJump.
     */
    private void jumpToMain() {
        if (canJump) {
            doJump();
        } else {
            canJump = true;
        }
    }

    private void doJump() {
        int place_state = 2;
        UtilTool.set_int_kp_advertisement(SplashActivity.this, place_state);
        // With request code 0, if the top activity is one of the two device call screens, only an
        // EventStart is posted and this screen stays open; any other top activity leads to
        // StartActivity.
        if (requestCode == 0) {
            Activity aty = ActivityUtils.getTopActivity();
            if (aty.getLocalClassName().equals("Acctivity.Device.DeviceCalledActivity")
                    ||aty.getLocalClassName().equals("Acctivity.Device.DeviceVideoCallPlayActivity")) {
                EventBus.getDefault().post(new EventStart());
            } else {
                startActivity(new Intent(SplashActivity.this,StartActivity.class));
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume after onCreate finds canJump false, so it does not jump; it only arms
        // canJump for a later close or failure callback.
        if (canJump) {
            doJump();
        }
        canJump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        int place_state = 2;
        UtilTool.set_int_kp_advertisement(SplashActivity.this, place_state);
        if (ydSpread != null) {
            ydSpread.destroy();
        }
        // Drops the pending fallback message so handleMessage cannot call doJump on a destroyed
        // activity.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Set by a back press; ends the whole process instead of leaving it in the background.
        if (isExit) {
            System.exit(0);
        }
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (isCallback) {
                doJump();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //后台运行而不是真的结束
            moveTaskToBack(false);
            // Only the first back press finishes the activity, because isExit stays set
            // afterwards.
            exitBy2Click();
        }
        return false;
    }

    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            finish();
        }
    }
}
