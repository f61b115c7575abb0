/* Stand-in for the cloud IoT SDK's ITuyaDevicePlugin: gives the SDK's device cache. */
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

public interface ITuyaDevicePlugin {
    TuyaHomeSdk.DataInstance getDataInstance();
}
