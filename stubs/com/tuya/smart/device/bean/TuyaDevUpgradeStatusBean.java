/* Stand-in for the cloud IoT SDK's TuyaDevUpgradeStatusBean: a firmware-upgrade status told to a session. */
package com.tuya.smart.device.bean;

import com.tuya.sdk.device.enums.DevUpgradeStatusEnum;
import com.tuya.sdk.device.enums.UpgradeModeEnum;

/**
 * Holds one device's firmware-upgrade report, filled through setters; only the device id can be
 * read back, since no other field has a getter.
 */
public class TuyaDevUpgradeStatusBean {
    private String devId;
    private int firmwareType;
    private DevUpgradeStatusEnum status;
    private int progress;
    private String errorCode;
    private String errorMsg;
    private String statusTitle;
    private String statusText;
    private UpgradeModeEnum upgradeModelEnum;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setFirmwareType(int firmwareType) {
        this.firmwareType = firmwareType;
    }

    public void setStatus(DevUpgradeStatusEnum status) {
        this.status = status;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setUpgradeModelEnum(UpgradeModeEnum upgradeModelEnum) {
        this.upgradeModelEnum = upgradeModelEnum;
    }
}
