/*
 * Launch screen: it picks a working server host, asks the server whether ads should show, then
 * routes to the next screen. onCreate starts a background thread that probes two hosts in turn and
 * then requests the ad status once. The response sets the stored ShowAlert flag and calls
 * showItemKey, which opens the splash ad or StartActivity. Meanwhile mHandler holds a delayed
 * fallback in case that chain is slow.
 */
package com.rensatec.smartvision;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.rensatec.smartvision.Acctivity.SplashActivity;
import com.rensatec.smartvision.Acctivity.StartActivity;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.HttpUrl;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONObject;

public class MainActivity_new extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        testHost();


    }

    /**
     * Guards getAdvertStatusNew so the probe thread requests the ad status at most once per
     * instance.
     */
    private boolean isFlag = true;

    /**
     * 依次测试两个域名，每个最多尝试3次
     */
    private void testHost(){
        new Thread((new Runnable() {
            @Override
            public void run() {
                // timeNum counts tries on the current host; step values 1 and 2 select the host,
                // and 100 ends the loop.
                int timeNum = 0;
                int step = 1;
                // Example: three failures on urlOption1 move step to 2 and reset timeNum; three
                // more on urlOption2 set step to 100, so at most six probes run. A success on any
                // try exits at once.
                while (step <= 2 && timeNum < 3){
                    if(step == 1){
                        timeNum++;
                        // urlNewIP is set before each probe, so after the loop it holds the host
                        // that succeeded, or urlOption2 when all six probes fail.
                        HttpUrl.urlNewIP = HttpUrl.urlOption1;
                        if(new HttpTool().testDomain(HttpUrl.urlOption1)){
                            step = 100;
                        }else {
                            if(timeNum == 3){
                                step++;
                                timeNum = 0;
                            }
                        }
                    }else {
                        timeNum++;
                        HttpUrl.urlNewIP = HttpUrl.urlOption2;
                        if(new HttpTool().testDomain(HttpUrl.urlOption2)){
                            step = 100;
                        }else {
                            if(timeNum == 3){
                                step = 100;
                            }
                        }
                    }
                }

                // Runs whether or not a host answered, so the screen still moves on when every
                // probe fails.
                if(isFlag){
                    isFlag = false;
                    getAdvertStatusNew();
                }
            }
        })).start();
    }

    /**
     * Fallback route, sent 3 s after every onResume; the ad-status route cancels it. It opens
     * StartActivity and finishes unless this activity is already destroyed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (UtilTool.isDestroy(MainActivity_new.this)) {
                return;
            }
            Intent intent = new Intent(MainActivity_new.this, StartActivity.class);
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume queues another message with what 1; removeMessages(1) in showItemKey drops
        // all of them together.
        mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    /**
     * A set alert flag with showFirst opens the splash ad. A set flag without showFirst opens
     * StartActivity but keeps this screen. An unset flag opens StartActivity and finishes.
     * The route is taken once: after the fallback it does nothing, else it cancels the fallback.
     */
    void showItemKey() {
        if (UtilTool.isDestroy(this)) {
            return;
        }
        mHandler.removeMessages(1);
        if (UtilTool.is_ShowAlert(this)) {
            if (UtilTool.isShowFirst(this)) {
                jumpToAd();
            } else {
                Intent intent = new Intent(this, StartActivity.class);
                startActivity(intent);
            }

        } else {
            Intent intent = new Intent(this, StartActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 调转到开屏页面
     */
    private void jumpToAd() {
        SplashActivity.launch(MainActivity_new.this);
        finish();
    }

    /**
     * 查询广告状态
     */
    void getAdvertStatusNew() {
        // Builds the device fields sent with the request: the upper-cased manufacturer, the model,
        // and the Android release prefixed with ANDROID_, such as ANDROID_13 on an Android 13
        // device.
        String brand = Build.MANUFACTURER.toUpperCase();
        String model = Build.MODEL;
        String systemVersion = "ANDROID_" + Build.VERSION.RELEASE;
        String phone = UtilTool.getPhone();
        new HttpTool().getAdvertStatusNew(brand, model, systemVersion, phone, new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("msg_flag", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    // Only a code of 200 updates the flag; any other code keeps the ShowAlert
                    // value stored before.
                    if (code == 200) {
                        JSONObject data1 = jsonObject.getJSONObject("data");
                        int status = data1.getInt("status");
                        // Status 1 turns the alert flag off and any other status turns it on; a
                        // missing data object or status field throws and skips both.
                        if (status == 1) {
                            UtilTool.set_ShowAlert(getApplicationContext(), false);
                        } else {
                            UtilTool.set_ShowAlert(getApplicationContext(), true);
                        }
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    // The finally block makes showItemKey run even when the body is not valid
                    // JSON, so routing continues after a parse error.
                    showItemKey();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                Log.e("msg_flag", String.valueOf(e.getMessage()));
                // A failed request routes with whatever ShowAlert value is already stored.
                showItemKey();
            }
        });
    }
}
