/* Stand-in for the cloud IoT SDK's UpgradeModeEnum: how a firmware upgrade runs (a type only here). */
package com.tuya.sdk.device.enums;

public enum UpgradeModeEnum {
}
