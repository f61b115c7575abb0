/* Stand-in for the cloud IoT SDK's TuyaApiParams: a cloud API call by name and version, with its post data. */
package com.tuya.smart.android.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class TuyaApiParams {
    final String apiName;
    final Map<String, Object> postData = new LinkedHashMap<>();

    public TuyaApiParams(String apiName, String version) {
        this.apiName = apiName;
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }
}
