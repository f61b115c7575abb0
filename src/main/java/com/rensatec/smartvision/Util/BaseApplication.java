package com.rensatec.smartvision.Util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.rensatec.smartvision.MainActivity_new;
import com.rensatec.smartvision.Util.Push.getui.ZtiotPushService;
import com.rensatec.smartvision.Util.soundpoll.SoundPoolManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application object. The resume splash ad comes from CustomApplication; this adds the WeChat
 * API, the ring tone, the push, crash and ad start-up and the app-level handler for push payloads. On the first
 * run the start-up waits for LoginActivity, after the user has agreed to the terms.
 */
public class BaseApplication extends CustomApplication {

    private static final String TAG = "BaseApplication";
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static BaseApplication application;
    public static IWXAPI api;

    /**
     * Runs on the main thread. A payload that is not a call (obj holds its first comma field)
     * opens the app at its entry screen.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.e(TAG, "push message: " + msg.obj);
            Intent intent = new Intent(application, MainActivity_new.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    };

    @Override
    public void onCreate() {
        application = this;
        super.onCreate();
        // utilcodex's activity tracking (ActivityUtils), which its own manifest provider starts where manifests are merged
        Utils.init(this);
        // the ring tone of a camera's call (DeviceCalledActivity)
        SoundPoolManager.INSTANCE.init(this);
        if (UtilTool.isShowFirst(this)) {
            regToWx();
            initGeTuiSdk();
            initBugly();
            initAd();
        }
    }

    public static Context getAppContext() {
        return application;
    }

    public static void sendMessage(Message message) {
        handler.sendMessage(message);
    }

    public void regToWx() {
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    /**
     * Starts the push SDK's service; it reports the client id and the messages to
     * ZtiotIntentService.
     */
    public void initGeTuiSdk() {
        startService(new Intent(this, ZtiotPushService.class));
    }

    public void initBugly() {
        Log.i(TAG, "initBugly"); // stands for starting the crash-report SDK: none is here, crashes stay in the system log
    }

    public void initAd() {
        Log.i(TAG, "initAd"); // stands for the ad SDK's start-up: the code shows no such call, its ads load on request
    }
}
