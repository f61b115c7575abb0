/*
 * Tracks moves between background and foreground and, on return, may open a splash ad screen.
 * Activity stops and memory-trim callbacks mark the app hidden through flag and background and
 * record frontToBackTime. The next activity resume clears both, records backToFrontTime and
 * launches SplashActivity only if both UtilTool ad checks pass, the top activity is not one of
 * four listed Device screens, and over a minute has passed since the last ad. canShowAd reads the
 * same static state.
 */
package com.rensatec.smartvision.Util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.ActivityUtils;
import com.rensatec.smartvision.Acctivity.SplashActivity;

import java.util.List;

public class CustomApplication extends MultiDexApplication {

    private static final String TAG = "CustomApplication";
    private static final int REQUEST_CODE_SPLASH = 1001;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_BACK_TO_FRONT = 1;
    public static final int STATE_FRONT_TO_BACK = 2;

    /**
     * FRONT_TO_BACK after a stop or trim marks the app hidden; BACK_TO_FRONT survives only a
     * resume that launches the ad; otherwise NORMAL.
     */
    private static int sAppState = STATE_NORMAL;
    private static long frontToBackTime;
    private static long backToFrontTime;
    /**
     * Set by onTrimMemory, while flag is set by onActivityStopped; either makes the next resume
     * run the return logic, which clears both.
     */
    private boolean background;
    private static final int MAX_SLEEP_TIME = 30 * 1000;

    /**
     * Starts at 0, so the first return to foreground after launch passes the 60-second gap check.
     */
    private static long startGGTime;//开启广告时间
    private static long currentGGTime;//结果广告时间
    private final static int GD_SLEEP_TIME = 60 * 1000; //需要弹出广告的时间间隔
    private boolean flag;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.e(TAG, "onActivityCreated --> " + activity.getLocalClassName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.e(TAG, "onActivityStarted --> " + activity.getLocalClassName());

            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.e(TAG, "onActivityResumed --> " + activity.getLocalClassName() + ", background: " + background + ", flag: " + flag);

                // Only the first resume after going to background enters; switching screens in the
                // foreground leaves state untouched.
                if (background || flag) {
                    background = false;
                    flag = false;
                    sAppState = STATE_BACK_TO_FRONT;
                    backToFrontTime = System.currentTimeMillis();
                    currentGGTime = System.currentTimeMillis();
                    // Every path that does not launch the splash resets sAppState to NORMAL, so
                    // canShowAd then stays false.
                    if (UtilTool.is_ShowAlert(activity)) {//后台已经开启广告
                        if (UtilTool.isAlert(activity)) { //确定开始广告
                            Activity topActivity = ActivityUtils.getTopActivity();
                            // Compares getLocalClassName, the name relative to the app package, so
                            // renaming or moving any of these four activities lets the ad open
                            // over it.
                            if (!topActivity.getLocalClassName().equals("Acctivity.Device.DeviceCalledActivity") &&
                                    !topActivity.getLocalClassName().equals("Acctivity.Device.DeviceVideoCallPlayActivity") &&
                                    !(topActivity.getLocalClassName().equals("Acctivity.Device.DeviceNewPlayactivity"))
                                    && !topActivity.getLocalClassName().equals("Acctivity.Device.DevicePushCalledActivity")) {
                                // Example: last ad at 100000 ms and resume at 150000 ms gives
                                // 50000, not over 60000, so no ad; at 170000 ms the gap is 70000
                                // and the ad starts.
                                if (currentGGTime - startGGTime > GD_SLEEP_TIME) { //添加时间控制
                                    Log.e(TAG, "开启开屏广告");
                                    UtilTool.set_int_kp_advertisement(activity, 1);
                                    startGGTime = System.currentTimeMillis();
                                    SplashActivity.launch(activity, REQUEST_CODE_SPLASH);

                                } else {
                                    Log.e(TAG, "不需要开启广告，时间还在1分钟内");
                                    sAppState = STATE_NORMAL;
                                }
                            } else {
                                Log.e(TAG, "不显示广告");
                                sAppState = STATE_NORMAL;
                            }
                        } else {
                            Log.e(TAG, "不显示广告");
                            sAppState = STATE_NORMAL;
                        }
                    } else {
                        sAppState = STATE_NORMAL;
                        Log.e(TAG, "后台未开启广告");
                    }

                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.e(TAG, "onActivityPaused --> " + activity.getLocalClassName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.e(TAG, "onActivityStopped --> " + activity.getLocalClassName());
                // Stopping one activity while another starts is not a background move; it counts
                // only when no process of this package is at foreground importance.
                if (!isAppOnForeground(activity)) {  //如果app不在前台了
                    sAppState = STATE_FRONT_TO_BACK;
                    frontToBackTime = System.currentTimeMillis();
                    flag = true;
                    Log.e(TAG, "onStop: STATE_FRONT_TO_BACK");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.e(TAG, "onActivitySaveInstanceState --> " + activity.getLocalClassName());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.e(TAG, "onActivityDestroyed --> " + activity.getLocalClassName());
            }
        });


    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // UI_HIDDEN and BACKGROUND mean the UI is gone; COMPLETE rechecks the top task; any other
        // level keeps the previous background value.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN || level == ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            background = true;
        } else if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            background = !isCurAppTop(this);
        }

        if (background) {
            // Keeps the earlier timestamp if onActivityStopped already marked the app hidden, so
            // repeated trims do not shorten the measured time away.
            if (sAppState != STATE_FRONT_TO_BACK) {
                frontToBackTime = System.currentTimeMillis();
            }
            sAppState = STATE_FRONT_TO_BACK;
            Log.e(TAG, "onTrimMemory: TRIM_MEMORY_UI_HIDDEN || TRIM_MEMORY_BACKGROUND");
        } else {
            // A trim arriving while background is false, such as a running-low level in the
            // foreground, returns the state to NORMAL.
            sAppState = STATE_NORMAL;
        }
    }

    /**
     * 判断是否可以展示广告
     * 如果是从后台切到前台，并且后台时间大于MAX_SLEEP_TIME那么可以显示
     *
     * @return 是否显示广告
     */
    public static boolean canShowAd() {
        // Example: hidden at 100000 ms, back at 140000 ms gives 40000, over the 30000 limit, so
        // true, but only while sAppState is still BACK_TO_FRONT from the ad path.
        return sAppState == STATE_BACK_TO_FRONT && (backToFrontTime - frontToBackTime > MAX_SLEEP_TIME);
    }


    private boolean isCurAppTop(Context mContext) {
        if (mContext == null)
            return false;
        String packageName = mContext.getPackageName();
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is returned; the app counts as top only if both its top and
        // base activities belong to this package.
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1); // 参数写1表示只获取最近运行的那一个任务
        if (taskInfo != null && taskInfo.size() > 0) {
            ActivityManager.RunningTaskInfo runningTaskInfo = taskInfo.get(0);
            String topPackageName = runningTaskInfo.topActivity.getPackageName();
            String basePackageName = runningTaskInfo.baseActivity.getPackageName();
            return topPackageName.equals(packageName) && basePackageName.equals(packageName);
        }
        return false;
    }

    /**
     * app是否在前台
     */
    private boolean isAppOnForeground(Context mContext) {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        String packageName = mContext.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Matches only the process whose name equals the package name, so other named
            // processes of the app are not counted.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;

    }
}
