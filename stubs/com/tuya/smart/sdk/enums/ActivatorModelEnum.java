/* Stand-in for the cloud IoT SDK's ActivatorModelEnum: how a device is put on the network. */
package com.tuya.smart.sdk.enums;

public enum ActivatorModelEnum {
    TY_EZ
}
