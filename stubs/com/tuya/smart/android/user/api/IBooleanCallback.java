/* Stand-in for the cloud IoT SDK's IBooleanCallback: outcome of a call that returns no data. */
package com.tuya.smart.android.user.api;

public interface IBooleanCallback {
    void onSuccess();

    void onError(String code, String error);
}
