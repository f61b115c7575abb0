/*
 * Stand-in for the cloud IoT SDK's upgrade executor of one device: upgrades the firmware types it is given one after
 * the other and tells each outcome on the main thread. A device of the in-memory cloud that is online takes the
 * update; an unknown or offline one fails it. continueUpgrade (the user's go-ahead) runs the given updates again.
 */
package com.tuya.sdk.ota.service;

import com.tuya.sdk.device.enums.DevUpgradeStatusEnum;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.device.bean.TuyaDevUpgradeStatusBean;
import com.tuya.smart.home.sdk.InMemoryCloud;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

class UpgradeExecutor {
    private final String devId;
    private OnDispatchUpgradeStatus onDispatch;
    private List<UpgradeInfoBean> upgradeInfos = new ArrayList<>();
    private UpgradeInfoBean current;
    private boolean released;

    UpgradeExecutor(String devId) {
        this.devId = devId;
    }

    void setOnDispatchUpgradeStatus(OnDispatchUpgradeStatus onDispatch) {
        this.onDispatch = onDispatch;
    }

    void startUpgrade(List<UpgradeInfoBean> infos) {
        upgradeInfos = new ArrayList<>(infos);
        for (UpgradeInfoBean info : upgradeInfos) {
            InMemoryCloud.post(() -> upgrade(info));
        }
    }

    void continueUpgrade() {
        startUpgrade(upgradeInfos);
    }

    private void upgrade(UpgradeInfoBean info) {
        if (released) {
            return;
        }
        current = info;
        DeviceBean device = InMemoryCloud.device(devId);
        boolean online = device != null && device.getIsOnline();
        TuyaDevUpgradeStatusBean bean = new TuyaDevUpgradeStatusBean();
        bean.setDevId(devId);
        bean.setFirmwareType(info.getType());
        bean.setStatus(online ? DevUpgradeStatusEnum.SUCCESS : DevUpgradeStatusEnum.FAILURE);
        bean.setProgress(online ? 100 : 0);
        if (!online) {
            bean.setErrorCode(device == null ? "DEVICE_NOT_EXIST" : "DEVICE_OFFLINE");
        }
        onDispatch.onDispatch(bean);
    }

    FirmwareInfo getFirmwareInfo() {
        return current == null ? null : new FirmwareInfo(current.getType(), current.getUpgradeMode());
    }

    UpgradeInfoBean getCurrentUpgradeInfo() {
        return current;
    }

    /** Ends the executor: statuses still queued are dropped. */
    void release() {
        released = true;
    }
}
