/* Stand-in for the cloud IoT SDK's ILogoutCallback: outcome of a sign-out. */
package com.tuya.smart.android.user.api;

public interface ILogoutCallback {
    void onSuccess();

    void onError(String errorCode, String errorMsg);
}
