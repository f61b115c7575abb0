/*
 * Sends the library's HTTP GET requests with OkHttp, building a new client for each call with a 20
 * s connect timeout and a 100 s read timeout. Both request methods cut the uid at its first colon
 * and then enqueue the call asynchronously, so results arrive through the supplied BaseCallback.
 * The gateway lookup sends a session token read from SharedPreferences. The record query instead
 * carries an MD5 sign that getSign builds from the uid, date, app id and secret key.
 */
package com.solvivo.cloudstoragelibrary.HttpTool;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.solvivo.cloudstoragelibrary.Util.CommonUtil;

import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 描述：网络请求封装
 */

public class TransferTool {

    /**
     * 创建OkhttpClient
     */
    public OkHttpClient buildHttpClient(){
        return new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(100000,TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * 获取云存流程服务器地址
     */
    public void getDeviceCloudGateway(Context context,String uid, BaseCallback callback) {
        String newUid = "";
        // For example "ABC:2" becomes "ABC"; an empty uid passes through unchanged, and a null uid
        // becomes the text "null" in the query.
        if (!TextUtils.isEmpty(uid) && uid.contains(":")){
            newUid = uid.split(":")[0];
        } else {
            newUid = uid;
        }
        String url = String.format("%s?uid=%s",SoapObject.GET_HB_DeviceCloudGateway,newUid);

        SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // An empty header value is sent when no token has been stored.
        String sessionId = sp.getString("token", "");
        Request request = new Request.Builder().url(url).get().addHeader("sessionId", sessionId).build();
        OkHttpClient okHttpClient = buildHttpClient();
        // enqueue returns at once, and the callback later runs on an OkHttp worker thread rather
        // than the UI thread.
        okHttpClient.newCall(request).enqueue(callback);

    }

    /**
     * 获取录像回放的列表
     */
    public void getRecord(Context context, String urlHttp,String uid, String date, String appId, String appsecretkey,BaseCallback callback) {
        Log.e("msg",urlHttp);
        String newUid = "";
        if (!TextUtils.isEmpty(uid) && uid.contains(":")){
            newUid = uid.split(":")[0];
        } else {
            newUid = uid;
        }
        // The sign is computed from the cut uid, so it matches the uid query parameter.
        String url = String.format("%s?uid=%s&date=%s&appId=%s&sign=%s", urlHttp, newUid, date, appId, getSign(newUid, date, appId, appsecretkey));

        Request request = new Request.Builder().url(url).get().build();
        OkHttpClient okHttpClient = buildHttpClient();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * 生成签名
     */
    public String getSign(String devId, String date, String appid, String key00) {
        // Fields are joined without separators in the order appid, date, uid, key; date and uid
        // are lower-cased first, and a null date or devId throws.
        String tmp = String.format("appid=%sdate=%suid=%sappsecretkey=%s", appid, date.toLowerCase(), devId.toLowerCase(), key00);

        String sign = tmp;
        try {
            sign = CommonUtil.getMD5(tmp);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Lower-casing makes the sign independent of the letter case that getMD5 returns.
        return sign.toLowerCase();
    }
}
