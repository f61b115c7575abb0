/* Stand-in for the cloud IoT SDK's FirmwareInfo: the firmware an executor is upgrading. */
package com.tuya.sdk.ota.service;

class FirmwareInfo {
    private final int firmwareType;
    private final int upgradeMethod;

    FirmwareInfo(int firmwareType, int upgradeMethod) {
        this.firmwareType = firmwareType;
        this.upgradeMethod = upgradeMethod;
    }

    int getFirmwareType() {
        return firmwareType;
    }

    int getUpgradeMethod() {
        return upgradeMethod;
    }
}
