/*
 * Stand-in for the cloud IoT SDK's OtaService: the firmware-upgrade session of one device and its listener. The SDK
 * part that opens sessions is not here, so none is ever made.
 */
package com.tuya.sdk.ota.service;

import com.tuya.smart.device.bean.TuyaDevUpgradeStatusBean;
import com.tuya.smart.sdk.api.ITuyaOTAService;

class OtaService implements ITuyaOTAService {

    /** Hears the upgrade statuses of the session's device. */
    interface OtaListener {
        void firmwareUpgradeStatus(TuyaDevUpgradeStatusBean bean);
    }

    private String devId;
    private OtaListener otaListener;

    String getDevId() {
        return devId;
    }

    OtaListener getOtaListener() {
        return otaListener;
    }
}
