/* Stand-in for the cloud IoT SDK's ITuyaDataCallback: outcome of a call that returns a value. */
package com.tuya.smart.sdk.api;

public interface ITuyaDataCallback<T> {
    void onSuccess(T result);

    void onError(String code, String error);
}
