package com.rensatec.smartvision.Util;

import android.text.TextUtils;

import com.solvivo.cloudstoragelibrary.HttpTool.TransferTool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the app's backend, the devices' own servers (ddns, alarm and cloud hosts) and the card
 * services. Each call is queued on OkHttp and answers the caller's BaseCallback on an OkHttp
 * thread. Addresses are built from a new HttpUrl on every call, so they follow HttpUrl's static
 * hosts as they are at that moment. get* send their parameters in the query, post* as a form;
 * lists go as one JSON text parameter.
 */
public class HttpTool {

    private static final OkHttpClient client = new OkHttpClient();

    private static HttpUrl urls() {
        return new HttpUrl();
    }

    /**
     * A device host may come bare ("host:port") or with its scheme; where a caller puts "https://"
     * before a host that carries its own (MessageDeviceActivity), the host's own counts.
     */
    private static String base(String host) {
        if (host != null && host.indexOf("://") != host.lastIndexOf("://")) {
            host = host.substring(host.indexOf("://") + 3);
        }
        return host != null && host.contains("://") ? host : "http://" + host;
    }

    /**
     * Requests to the app's backend (urlIP, urlNewIP) and to a device's alarm host carry the stored
     * login token in the "token" header: the alarm host answers 403 to a stale one, as its callers
     * read (MessageDeviceActivity, MessageActivity).
     */
    private static Request.Builder request(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        String token = UtilTool.getToken();
        if (token != null && (url.startsWith(HttpUrl.urlNewIP) || url.startsWith(HttpUrl.urlIP) || alarmHost(url))) {
            builder.header("token", token);
        }
        return builder;
    }

    private static boolean alarmHost(String url) {
        HttpUrl u = urls();
        return url.endsWith(u.new_getHistoryAlarmMsg) || url.endsWith(u.new_getRecentlyAlarmMsg)
                || url.endsWith(u.new_deleteMsgById) || url.endsWith(u.new_updateMsgReadFlagById);
    }

    private void get(String url, BaseCallback cb, Object... params) {
        okhttp3.HttpUrl.Builder query = okhttp3.HttpUrl.get(url).newBuilder();
        for (int i = 0; i < params.length; i += 2) {
            query.addQueryParameter((String) params[i], String.valueOf(params[i + 1]));
        }
        client.newCall(request(url).url(query.build()).get().build()).enqueue(cb);
    }

    private void post(String url, BaseCallback cb, Object... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add((String) params[i], String.valueOf(params[i + 1]));
        }
        client.newCall(request(url).post(form.build()).build()).enqueue(cb);
    }

    /**
     * All device commands go to the device's ddns host + new_sendMsgCall with the uid and the
     * command as JSON text {"method":..,"type":T,"data":{T:..}}.
     */
    private void sendMsgCall(String host, String uid, String json, BaseCallback cb) {
        get(base(host) + urls().new_sendMsgCall, cb, "uid", uid, "json", json);
    }

    private static String command(String method, String type, Object value) {
        try {
            return new JSONObject().put("method", method).put("type", type)
                    .put("data", new JSONObject().put(type, value)).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Synchronous: true when the host answers at all (any HTTP status), false when it can't be
     * reached.
     */
    public boolean testDomain(String host) {
        try (Response response = client.newCall(new Request.Builder().url(host).build()).execute()) {
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    // Start and account

    public void getAdvertStatusNew(String brand, String model, String systemVersion, String phone, BaseCallback cb) {
        get(urls().getAdvertStatusNew, cb, "brand", brand, "model", model, "systemVersion", systemVersion, "phone", phone);
    }

    public void getExamineVersion(String appVersion, BaseCallback cb) {
        get(urls().getExamineVersion, cb, "appVersion", appVersion);
    }

    public void getCurrentVersion(BaseCallback cb) {
        get(urls().getCurrentVersion, cb);
    }

    public void postUserLogin(String phone, String password, BaseCallback cb) {
        post(urls().new_UserLogin, cb, "phone", phone, "password", password);
    }

    public void getPhoneInfo(String phone, BaseCallback cb) {
        get(urls().getPhoneInfoUrl, cb, "phone", phone);
    }

    public void getSendCode(String phone, String token, BaseCallback cb) {
        get(urls().sendCodeUrl, cb, "phone", phone, "token", token);
    }

    public void getUserSendCode(String phone, String token, BaseCallback cb) {
        get(urls().sendUserCodeUrl, cb, "phone", phone, "token", token);
    }

    public void postRegisterCheck(String code, String phone, BaseCallback cb) {
        post(urls().registerCheckCodeUrl, cb, "code", code, "phone", phone);
    }

    public void postUserCheck(String code, String phone, BaseCallback cb) {
        post(urls().userCheckCodeUrl, cb, "code", code, "phone", phone);
    }

    public void postRegister(String password, String password2, String phone, String openid, String nickname,
                             String city, String sex, BaseCallback cb) {
        post(urls().registerUrl, cb, "password", password, "password2", password2, "phone", phone,
                "openid", openid, "nickname", nickname, "city", city, "sex", sex);
    }

    public void postResetPassword(String password, String password2, String phone, BaseCallback cb) {
        post(urls().resetPasswordUrl, cb, "password", password, "password2", password2, "phone", phone);
    }

    /**
     * Changes the logged-in user's password (updatePasswordUrl).
     */
    public void postpdatePassword(String password, String password2, BaseCallback cb) {
        post(urls().updatePasswordUrl, cb, "password", password, "password2", password2);
    }

    public void getAppUserInfo(BaseCallback cb) {
        get(urls().appUserInfoUrl, cb);
    }

    public void postUpdateAppUserName(String nickName, BaseCallback cb) {
        post(urls().updateAppUserNameUrl, cb, "nickName", nickName);
    }

    /**
     * Logs in with the code of WeChat's answer to SendAuth.Req (WXEntryActivity).
     */
    public void postWxUserLogin(String code, BaseCallback cb) {
        post(urls().wxUserLoginUrl, cb, "code", code);
    }

    /**
     * Binds the WeChat of the code in WeChat's answer to the logged-in account (WXEntryActivity).
     */
    public void postUserBoundWx(String code, BaseCallback cb) {
        post(urls().userBoundWxUrl, cb, "code", code);
    }

    public void postUsetUnboundWx(BaseCallback cb) {
        post(urls().userUnboundWxUrl, cb);
    }

    public void postUserSelfDelete(BaseCallback cb) {
        post(urls().userSelfDelete, cb);
    }

    /**
     * Multipart form: content, contact and each photo as a part "file".
     */
    public void postFeedback(String content, String contact, List<String> photoPaths, BaseCallback cb) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("content", content)
                .addFormDataPart("contact", contact);
        for (String path : photoPaths) {
            File file = new File(path);
            body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.get("image/jpeg"), file));
        }
        client.newCall(request(urls().new_feedbackUrl).post(body.build()).build()).enqueue(cb);
    }

    public void postAlarmMsgOnline(String phone, String clientid, BaseCallback cb) {
        post(urls().new_AlarmMsg_online, cb, "phone", phone, "clientid", clientid);
    }

    public void postAlarmMsgOffline(String phone, String clientid, BaseCallback cb) {
        post(urls().new_AlarmMsg_offline, cb, "phone", phone, "clientid", clientid);
    }

    // Devices

    public void postNewDeviceListDynamic(int page, int size, BaseCallback cb) {
        post(urls().new_deviceList_dynamic, cb, "page", page, "size", size);
    }

    public void postNewUpdateDeviceNameUrl(String uid, String name, BaseCallback cb) {
        post(urls().new_updateDeviceNameUrl, cb, "uid", uid, "name", name);
    }

    public void postNewBindDeviceUrl(String deviceId, String tyId, BaseCallback cb) {
        post(urls().new_bindDeviceUrl, cb, "deviceId", deviceId, "tyId", tyId);
    }

    public void postNewDelete(String uid, BaseCallback cb) {
        post(urls().new_delete, cb, "uid", uid);
    }

    public void postDeviceIsWarehousing(String deviceId, BaseCallback cb) {
        post(urls().new_DeviceIsWarehousing, cb, "deviceId", deviceId);
    }

    /**
     * Reads the named settings of a device; params is a JSON array of names.
     */
    public void postUploadParam(String uid, JSONArray params, BaseCallback cb) {
        post(urls().new_UploadParam, cb, "uid", uid, "params", params.toString());
    }

    public void postCapabilitySet(String uid, BaseCallback cb) {
        post(urls().new_CapabilitySet, cb, "uid", uid);
    }

    public void getDeviceShareList(String uid, BaseCallback cb) {
        get(urls().new_DeviceShare_list, cb, "uid", uid);
    }

    public void postDeviceShare(String uid, String phone, int purview, BaseCallback cb) {
        post(urls().new_DeviceShare, cb, "uid", uid, "phone", phone, "purview", purview);
    }

    public void postDeviceShareDelete(String uid, String userId, BaseCallback cb) {
        post(urls().new_DeviceShare_delete, cb, "uid", uid, "userId", userId);
    }

    public void postDeviceShareUpdate(String uid, String userId, int purview, BaseCallback cb) {
        post(urls().new_DeviceShare_update, cb, "uid", uid, "userId", userId, "purview", purview);
    }

    public void getDeviceSoft(String uid, BaseCallback cb) {
        get(urls().new_getDeviceSoft, cb, "uid", uid);
    }

    /**
     * Tells the device to start its upgrade (new_setDeviceUpdate).
     */
    public void getDeviceUpdate(String uid, BaseCallback cb) {
        get(urls().new_setDeviceUpdate, cb, "uid", uid);
    }

    public void getDeviceUpdateStatus(String uid, BaseCallback cb) {
        get(urls().new_getDeviceUpdateStatus, cb, "uid", uid);
    }

    public void getCloudRemind(BaseCallback cb) {
        get(urls().getCloudRemind, cb);
    }

    public void getCardOrg(String iccid, BaseCallback cb) {
        get(urls().new_getCardOrg, cb, "iccid", iccid);
    }

    // Cloud storage packages and orders (urlIP: old package API, urlNewIP: new one)

    public void getDeviceCloud(List<String> uids, BaseCallback cb) {
        get(urls().new_getDeviceCloud, cb, "uids", new JSONArray(uids).toString());
    }

    public void getCurrentPackage(String deviceId, BaseCallback cb) {
        get(urls().getCurrentPackage, cb, "deviceId", deviceId);
    }

    public void getPackageList(BaseCallback cb) {
        get(urls().getPackageList, cb);
    }

    public void postOrderUrl(String deviceId, int packageId, BaseCallback cb) {
        post(urls().orderUrl, cb, "deviceId", deviceId, "packageId", packageId);
    }

    public void getOrderList(String deviceId, int page, BaseCallback cb) {
        get(urls().getOrderList, cb, "deviceId", deviceId, "page", page);
    }

    public void getNewCurrentPackage(String uid, BaseCallback cb) {
        get(urls().new_getCurrentPackage, cb, "uid", uid);
    }

    public void getNewPackageList(BaseCallback cb) {
        get(urls().new_getPackageList, cb);
    }

    /**
     * payType 1 WeChat, 2 Alipay.
     */
    public void postNewOrderUrl(String uid, int packageId, int payType, BaseCallback cb) {
        post(urls().new_orderUrl, cb, "uid", uid, "packageId", packageId, "payType", payType);
    }

    public void postNewOrderList(String uid, int page, int pageSize, BaseCallback cb) {
        post(urls().new_getOrderList, cb, "uid", uid, "page", page, "pageSize", pageSize);
    }

    public void getCheckTrialPackagecheckTrialPackage(String uid, BaseCallback cb) {
        get(urls().checkTrialPackage, cb, "uid", uid);
    }

    public void postOrderTrialPackage(String uid, BaseCallback cb) {
        post(urls().orderTrialPackage, cb, "uid", uid);
    }

    /**
     * Cloud records of one day ("yyyy-MM-dd") from the device's cloud host, asked as the cloud-storage
     * library's TransferTool asks the same address: the uid before any ':', and a sign made with
     * the app secret in place of the secret itself.
     */
    public void getRecord(String host, String uid, String date, String appId, String appSecret, BaseCallback cb) {
        String devId = !TextUtils.isEmpty(uid) && uid.contains(":") ? uid.split(":")[0] : uid;
        get(base(host) + urls().new_getRecord, cb, "uid", devId, "date", date, "appId", appId,
                "sign", new TransferTool().getSign(devId, date, appId, appSecret));
    }

    // SIM card services

    public void getCardCustomerServiceContact(String iccid, BaseCallback cb) {
        get(urls().getCardCustomerServiceContact, cb, "iccid", iccid);
    }

    public void postQueryCardInfo(String iccid, BaseCallback cb) {
        post(urls().queryCardInfo, cb, "iccid", iccid);
    }

    /**
     * Binds a device's SIM card (iccid) to the device (uuid) at the card service.
     */
    public void postBindCard(String iccid, String uuid, BaseCallback cb) {
        post(urls().new_bind_card, cb, "iccid", iccid, "uuid", uuid);
    }

    public void getQueryDetail(String card, String nonceStr, String timestamp, String signature, BaseCallback cb) {
        get(urls().queryDetail + card, cb, "nonceStr", nonceStr, "timestamp", timestamp, "signature", signature);
    }

    /**
     * HttpUrl has no address for this card status; it goes to the nearest, the card service's
     * queryCardInfo, as a GET (postQueryCardInfo POSTs there).
     */
    public void tianYiChuanMeiStatus(String iccid, BaseCallback cb) {
        get(urls().queryCardInfo, cb, "iccid", iccid);
    }

    public void getCustomerContact(BaseCallback cb) {
        get(urls().getCustomerContact, cb);
    }

    // Call settings and calls

    public void getCalls(String uid, String keypad, BaseCallback cb) {
        get(urls().getCalls, cb, "uid", uid, "keypad", keypad);
    }

    public void postModify(String id, String keypad, String uid, String phone, String userId, BaseCallback cb) {
        post(urls().modify, cb, "id", id, "keypad", keypad, "uid", uid, "phone", phone, "userId", userId);
    }

    public void postCallsetting_save(String keypad, String uid, String phone, String userId, BaseCallback cb) {
        post(urls().callsetting_save, cb, "keypad", keypad, "uid", uid, "phone", phone, "userId", userId);
    }

    public void postCallsetting_del(String id, BaseCallback cb) {
        post(urls().callsetting_del, cb, "id", id);
    }

    /**
     * status 1 answered, 2 declined, 3 ended.
     */
    public void postCallsPhone(String uid, int status, BaseCallback cb) {
        post(urls().callsPhone, cb, "uid", uid, "status", status);
    }

    // PTZ presets

    public void getPresetList(String uid, BaseCallback cb) {
        get(urls().presetList, cb, "uid", uid);
    }

    public void getPresetDelete(String uid, int presetIndex, BaseCallback cb) {
        get(urls().presetDelete, cb, "uid", uid, "presetIndex", presetIndex);
    }

    public void postPresetUpdateName(String uid, int presetIndex, String name, BaseCallback cb) {
        post(urls().presetUpdateName, cb, "uid", uid, "presetIndex", presetIndex, "name", name);
    }

    /**
     * Multipart form: uid, name, presetIndex and the snapshot as part "file".
     */
    public void upLoadFile_presetSaveDevice(String uid, String name, int presetIndex, String filePath, BaseCallback cb) {
        File file = new File(filePath);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", uid)
                .addFormDataPart("name", name)
                .addFormDataPart("presetIndex", String.valueOf(presetIndex))
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.get("image/jpeg"), file))
                .build();
        client.newCall(request(urls().presetSaveDevice).post(body).build()).enqueue(cb);
    }

    // Alarm messages (host: the device's alarm host)

    public void getHistoryAlarmMsg(String host, String uid, String time, int batchSize, BaseCallback cb) {
        get(base(host) + urls().new_getHistoryAlarmMsg, cb, "uid", uid, "time", time, "batchSize", batchSize);
    }

    public void getRecentlyAlarmMsg(String host, String uid, String baseTime, int batchSize, BaseCallback cb) {
        get(base(host) + urls().new_getRecentlyAlarmMsg, cb, "uid", uid, "baseTime", baseTime, "batchSize", batchSize);
    }

    public void deleteMsgById(String host, List<String> ids, BaseCallback cb) {
        post(base(host) + urls().new_deleteMsgById, cb, "ids", new JSONArray(ids).toString());
    }

    public void updateMsgReadFlagById(String host, List<String> ids, BaseCallback cb) {
        post(base(host) + urls().new_updateMsgReadFlagById, cb, "ids", new JSONArray(ids).toString());
    }

    public void postUpdateBatcgReadFlagById(List<String> ids, BaseCallback cb) {
        post(urls().new_updateBatcgReadFlagById, cb, "ids", new JSONArray(ids).toString());
    }

    /**
     * Picture of a cloud-SDK alarm; time as the message gives it.
     */
    public void getRecordImg(String deviceId, long time, BaseCallback cb) {
        get(urls().getRecordImg, cb, "deviceId", deviceId, "time", time);
    }

    // Device server (host: the device's ddns host)

    /**
     * The reply body is a bare number: 1 online, 2 asleep, else offline.
     */
    public void getStatus(String host, String uid, BaseCallback cb) {
        get(base(host) + urls().GetStatus + uid, cb);
    }

    /**
     * HttpUrl has no address for waking a device; it goes as command "dev_wakeup" to
     * new_sendMsgCall.
     */
    public void getWakeupBell(String host, String uid, BaseCallback cb) {
        sendMsgCall(host, uid, command("set", "dev_wakeup", ""), cb);
    }

    /**
     * HttpUrl has no address for a reboot; it goes as command "dev_reboot" to new_sendMsgCall.
     */
    public void getSendReboot(String host, String uid, BaseCallback cb) {
        sendMsgCall(host, uid, command("set", "dev_reboot", ""), cb);
    }

    /**
     * HttpUrl has no address for a factory reset; it goes as command "dev_default_set" to
     * new_sendMsgCall.
     */
    public void getSendDefaultSet(String host, String uid, BaseCallback cb) {
        sendMsgCall(host, uid, command("set", "dev_default_set", ""), cb);
    }

    public void getSendMsgCall(String host, String uid, String method, String type, BaseCallback cb) {
        sendMsgCall(host, uid, command(method, type, ""), cb);
    }

    public void setSendMsgCall(String host, String uid, String method, String type, int value, BaseCallback cb) {
        sendMsgCall(host, uid, command(method, type, value), cb);
    }

    public void setSendMsgCall_Josn(String host, String uid, String json, BaseCallback cb) {
        sendMsgCall(host, uid, json, cb);
    }
}
