package com.rensatec.smartvision.Util;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

/**
 * The cloud SDK's business API calls of cellular device pairing: read the device's QR code, get a
 * pairing token for it, then ask which devices joined with that token.
 */
public class NBBusiness extends Business {

    /**
     * Reply: "actionData", a JSON text holding the device's "uuid".
     */
    public void requestQRCode(String url, ResultListener<JSONObject> listener) {
        TuyaApiParams params = new TuyaApiParams("tuya.m.qrcode.parse", "4.0");
        params.putPostData("code", url);
        asyncRequest(params, JSONObject.class, listener);
    }

    /**
     * Reply: "token", for the device uuid to join home homeId.
     */
    public void obtainToken(String uuid, long homeId, ResultListener<JSONObject> listener) {
        TuyaApiParams params = new TuyaApiParams("tuya.m.device.token.create", "2.0");
        params.putPostData("uuid", uuid);
        params.putPostData("homeId", homeId);
        asyncRequest(params, JSONObject.class, listener);
    }

    /**
     * Reply: "successDevices" [{"id"}] and "errorDevices" [{"errorMsg"}] of the token so far.
     */
    public void deviceIdByToken(String token, ResultListener<JSONObject> listener) {
        TuyaApiParams params = new TuyaApiParams("tuya.m.device.list.token", "2.0");
        params.putPostData("token", token);
        asyncRequest(params, JSONObject.class, listener);
    }
}
