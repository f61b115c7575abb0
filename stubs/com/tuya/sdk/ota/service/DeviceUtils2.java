/* Stand-in for the cloud IoT SDK's device helper: the product id of a device. */
package com.tuya.sdk.ota.service;

final class DeviceUtils2 {
    private DeviceUtils2() {
    }

    /** The stand-in's cloud keeps no product ids, so none is known (null). */
    static String getProductId(String devId) {
        return null;
    }
}
