/* Stand-in for the cloud IoT SDK's IUidLoginCallback: outcome of a sign-in by uid. */
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface IUidLoginCallback {
    void onSuccess(User user, long homeId);

    void onError(String code, String error);
}
