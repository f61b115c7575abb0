/* Stand-in for the cloud IoT SDK's ITuyaResultCallback: outcome of a call that returns a result. */
package com.tuya.smart.home.sdk.callback;

public interface ITuyaResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
