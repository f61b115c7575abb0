/* Stand-in for the cloud IoT SDK's IResultCallback: outcome of a call that returns no data. */
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
