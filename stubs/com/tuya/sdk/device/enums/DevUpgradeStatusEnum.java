/* Stand-in for the cloud IoT SDK's DevUpgradeStatusEnum: where a firmware upgrade stands. */
package com.tuya.sdk.device.enums;

public enum DevUpgradeStatusEnum {
    SUCCESS,
    FAILURE
}
