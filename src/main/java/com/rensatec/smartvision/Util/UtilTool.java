package com.rensatec.smartvision.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import com.rensatec.smartvision.Acctivity.Device.SetMealActivity;
import com.rensatec.smartvision.Acctivity.LoginActivity;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * Static helpers: the signed-in account (default preferences, see SharedPreferencesUtil), the
 * first-run and ad flags ("userinfo" preferences, which logout keeps), logout, toasts, cloud data
 * points, data-card pages and date texts.
 */
public class UtilTool {

    private static final String PATTERN_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String PATTERN_DAY = "yyyy-MM-dd";
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    private static long lastClickTime;

    public static String getToken() {
        return SharedPreferencesUtil.getPrefString("token", "");
    }

    public static String getPhone() {
        return SharedPreferencesUtil.getPrefString("phone", "");
    }

    public static String getClientid() {
        return SharedPreferencesUtil.getPrefString("clientid", "");
    }

    public static String getUserId() {
        return SharedPreferencesUtil.getPrefString("userId", "");
    }

    public static String getNickName() {
        return SharedPreferencesUtil.getPrefString("nickName", "");
    }

    public static String getWxId() {
        return SharedPreferencesUtil.getPrefString("wxId", "");
    }

    public static long getHomeId() {
        return SharedPreferencesUtil.getPrefLong("HomeId", 0);
    }

    /**
     * 0 allows ads for this user.
     */
    public static int getAdvertStatus() {
        return SharedPreferencesUtil.getPrefInt("advertStatus", 0);
    }

    public static boolean getBindingPush() {
        return SharedPreferencesUtil.getPrefBoolean("isBindingPush", false);
    }

    /**
     * The same flag as Base*Activity.isShowFirst: false until the terms were agreed once.
     */
    public static boolean isShowFirst(Context context) {
        return getUserInfo(context).getBoolean("showFirst", false);
    }

    /**
     * The server's ad switch, written at each start by MainActivity_new.
     */
    public static boolean is_ShowAlert(Context context) {
        return getUserInfo(context).getBoolean("showAlert", false);
    }

    public static void set_ShowAlert(Context context, boolean showAlert) {
        getUserInfo(context).edit().putBoolean("showAlert", showAlert).commit();
    }

    /**
     * True when the app came back to the front after more than 30 s in the background.
     */
    public static boolean isAlert(Context context) {
        return CustomApplication.canShowAd();
    }

    /**
     * Splash ad state: 0 none, 1 resume splash started, 2 splash finished.
     */
    public static int int_kp_advertisement(Context context) {
        return getUserInfo(context).getInt("kp_advertisement", 0);
    }

    public static void set_int_kp_advertisement(Context context, int state) {
        getUserInfo(context).edit().putInt("kp_advertisement", state).commit();
    }

    /**
     * Interstitial ad state: 2 idle (may request), 1 requested.
     */
    public static int int_cp_advertisement(Context context) {
        return getUserInfo(context).getInt("cp_advertisement", 2);
    }

    public static void set_int_cp_advertisement(Context context, int state) {
        getUserInfo(context).edit().putInt("cp_advertisement", state).commit();
    }

    private static SharedPreferences getUserInfo(Context context) {
        return context.getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
    }

    /**
     * 退出登录. The same as BaseNewActivity.login() and BaseMainActivity.login() (BaseActivity.login()
     * also empties the device list and ends the message subscription), for replies that say the
     * login is gone (403).
     * Callers are often on an OkHttp thread, so the work runs on the main thread.
     */
    public static void logout(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // phone and clientid survive the wipe.
                String phone = getPhone();
                String clientid = getClientid();
                SharedPreferencesUtil.clearPreference(PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext()));
                SharedPreferencesUtil.setPrefString("phone", phone);
                SharedPreferencesUtil.setPrefString("clientid", clientid);
                TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                    }
                });
                ActivityUtil.start(context, LoginActivity.class, true);
            }
        });
    }

    public static void showToast(final Activity activity, final String msg) {
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    public static boolean isDestroy(Activity mActivity) {
        return mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed());
    }

    /**
     * True for a click less than 1 s after the previous one; every call restarts the interval.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = (time - lastClickTime < FAST_CLICK_DELAY_TIME);
        lastClickTime = time;
        return flag;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares dotted versions part by part: "3.9.3" against "3.10.0" is true.
     */
    public static boolean isNeedUpdate(String current, String server) {
        String[] currents = current.split("\\.");
        String[] servers = server.split("\\.");
        for (int i = 0; i < Math.max(currents.length, servers.length); i++) {
            int c = i < currents.length ? toInt(currents[i]) : 0;
            int s = i < servers.length ? toInt(servers[i]) : 0;
            if (c != s) {
                return s > c;
            }
        }
        return false;
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 11-digit mainland mobile number.
     */
    public static boolean isTelPhoneNumber(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * The value of a cloud device's switch data point; false when the device or point is unknown.
     */
    public static boolean querySupportByDPID(String devId, String dpId) {
        Object value = queryDp(devId, dpId);
        return value != null && "true".equals(value.toString());
    }

    /**
     * A number data point, or an enum point held as "0".."5"; 0 when unknown.
     */
    public static int querySupportByDPID_Int(String devId, String dpId) {
        Object value = queryDp(devId, dpId);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null ? 0 : toInt(value.toString());
    }

    /**
     * A text data point; "" when unknown.
     */
    public static String querySupportByDPID_String(String devId, String dpId) {
        Object value = queryDp(devId, dpId);
        return value == null ? "" : value.toString();
    }

    private static Object queryDp(String devId, String dpId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) return null;
        Map<String, Object> dps = deviceBean.getDps();
        return dps == null ? null : dps.get(dpId);
    }

    /**
     * The data-card vendor code at index 5-6 of a cloud device id ("01" gives 1, "02" BoYi gives
     * 2, "04" gives 4); 0 when the id has none.
     */
    public static int isBoYi(String deviceId) {
        if (deviceId == null || deviceId.length() < 7) return 0;
        return toInt(deviceId.substring(5, 7));
    }

    /**
     * Opens the top-up page of an own 4G device's data card, chosen by the card's vendor.
     */
    public static void newCard(String iccid, String cardOrg, Context context) {
        if (isEmpty(iccid)) {
            Toast.makeText(context, "暂无卡号", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("01".equals(cardOrg)) {
            SetMealActivity.intentStart(context, "http://wx.88iot.net/?iccid=" + iccid);
        } else if ("09".equals(cardOrg)) {
            SetMealActivity.intentStart(context, "https://ssc.combmobile.com/h5/website/page?enterpriseId=YOUR_ENTERPRISE_ID&iccid=" + iccid + "&page=0&userId=user001");
        } else if ("14".equals(cardOrg)) {
            Intent intent = new Intent(context, SetMealActivity.class);
            intent.putExtra("url", "https://h5.recharge.example/apph5Recharge?iccid=" + iccid + "&mchId=1&mobile=" + getPhone());
            intent.putExtra("ismonitor", true);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "该功能暂未开放，请扫描摄像头下方二维码进行流量充值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Milliseconds as text to "yyyy-MM-dd HH:mm:ss"; text that is no number comes back as it is.
     */
    public static String stampToDate(String stamp) {
        try {
            return new SimpleDateFormat(PATTERN_TIME).format(new Date(Long.parseLong(stamp.trim())));
        } catch (RuntimeException e) {
            return stamp;
        }
    }

    /**
     * A record's or alarm's start in milliseconds to "yyyy-MM-dd HH:mm:ss", the form
     * TimeUtil.toDate reads back.
     */
    public static String stampToDate_record(String stamp) {
        return stampToDate(stamp);
    }

    /**
     * The hour a record starts in, e.g. "09:00".
     */
    public static String stampToHour(long stamp) {
        return new SimpleDateFormat("HH:00").format(new Date(stamp));
    }

    /**
     * A record's length, "mm:ss" or "HH:mm:ss" from an hour on.
     */
    public static String time_difference_str(long begin, long end) {
        long seconds = Math.max(0, (end - begin) / 1000);
        if (seconds >= 3600) {
            return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Days from begin to end, both "yyyy-MM-dd HH:mm:ss", with the fraction of a day; 0 when
     * either cannot be read.
     */
    public static float time_difference(String begin, String end) {
        Date beginDate = TimeUtil.toDate(begin);
        Date endDate = TimeUtil.toDate(end);
        if (beginDate == null || endDate == null) return 0;
        return (endDate.getTime() - beginDate.getTime()) / (24f * 3600 * 1000);
    }

    /**
     * Whole days from begin to end, both "yyyy-MM-dd"; 0 when either cannot be read.
     */
    public static long time_difference_day(String begin, String end) {
        Date beginDate = TimeUtil.toDate2(begin);
        Date endDate = TimeUtil.toDate2(end);
        if (beginDate == null || endDate == null) return 0;
        return Math.round((endDate.getTime() - beginDate.getTime()) / (24d * 3600 * 1000));
    }

    /**
     * True while end ("yyyy-MM-dd HH:mm:ss") is still after now.
     */
    public static boolean time_difference_boolean(String now, String end) {
        Date nowDate = TimeUtil.toDate(now);
        Date endDate = TimeUtil.toDate(end);
        return nowDate != null && endDate != null && endDate.after(nowDate);
    }

    /**
     * The time left from now to end, e.g. "2天3小时15分钟".
     */
    public static String time_difference_Str(String now, String end) {
        Date nowDate = TimeUtil.toDate(now);
        Date endDate = TimeUtil.toDate(end);
        if (nowDate == null || endDate == null) return "";
        long minutes = Math.max(0, (endDate.getTime() - nowDate.getTime()) / 60000);
        return (minutes / 1440) + "天" + (minutes / 60 % 24) + "小时" + (minutes % 60) + "分钟";
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time moved by hours (UTC to UTC+8 with 8); text that cannot be read
     * comes back as it is.
     */
    public static String addDate(String time, int hours) {
        return addHours(time, hours, PATTERN_TIME);
    }

    /**
     * As addDate, but gives the day only, "yyyy-MM-dd".
     */
    public static String addDate_two(String time, int hours) {
        return addHours(time, hours, PATTERN_DAY);
    }

    private static String addHours(String time, int hours, String pattern) {
        Date date = TimeUtil.toDate(time);
        if (date == null) return time;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    /**
     * A server time such as "2023-05-01T08:00:00.000+0000" to "2023-05-01 08:00:00" (the same
     * clock time; addDate_two then moves it).
     */
    public static String dealDateFormat(String isoTime) {
        if (isoTime == null || isoTime.length() < 19) return isoTime;
        return isoTime.substring(0, 19).replace('T', ' ');
    }
}
