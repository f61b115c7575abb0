/* Stand-in for the cloud IoT SDK's ITuyaOTACenter: runs firmware upgrades and tells their sessions. */
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

public interface ITuyaOTACenter {
    void confirmWarningUpgradeTask(String devId, boolean isContinue);

    void onDestroy(ITuyaOTAService otaService);

    void setOTAListener(String devId, ITuyaOTAService otaService);

    void startFirmwareUpdate(String devId, List<UpgradeInfoBean> upgradeInfos);
}
