/* Stand-in for the cloud IoT SDK's UpgradeInfoBean: a firmware update the cloud offers for one firmware type. */
package com.tuya.smart.android.device.bean;

public class UpgradeInfoBean {
    private int upgradeStatus;
    private int type;
    private int upgradeMode;
    private String version;

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public int getType() {
        return type;
    }

    public int getUpgradeMode() {
        return upgradeMode;
    }

    public String getVersion() {
        return version;
    }
}
