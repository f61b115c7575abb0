/*
 * Stand-in for the cloud IoT SDK's Business: base of the cloud API clients (the app's NBBusiness extends it). The
 * calls are answered by InMemoryCloud, on the main thread.
 */
package com.tuya.smart.android.network;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.InMemoryCloud;

public class Business {

    /** The answer to one cloud API call: the response, its parsed result and the API name. */
    public interface ResultListener<T> {
        void onFailure(BusinessResponse response, T result, String apiName);

        void onSuccess(BusinessResponse response, T result, String apiName);
    }

    /** Calls the API and hands its result, converted to type, to the listener. */
    protected <T> void asyncRequest(TuyaApiParams params, Class<T> type, ResultListener<T> listener) {
        InMemoryCloud.answer(() -> InMemoryCloud.api(params.apiName, params.postData),
                (JSONObject result) -> listener.onSuccess(new BusinessResponse(), result.toJavaObject(type),
                        params.apiName),
                (code, message) -> listener.onFailure(new BusinessResponse(), null, params.apiName));
    }
}
