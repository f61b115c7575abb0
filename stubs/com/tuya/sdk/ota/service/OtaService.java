/* Stand-in for the cloud IoT SDK's OtaService: the firmware-upgrade session of one device and its listener. */
package com.tuya.sdk.ota.service;

import com.tuya.smart.device.bean.TuyaDevUpgradeStatusBean;
import com.tuya.smart.sdk.api.ITuyaOTAService;

class OtaService implements ITuyaOTAService {

    /** Hears the upgrade statuses of the session's device. */
    interface OtaListener {
        void firmwareUpgradeStatus(TuyaDevUpgradeStatusBean bean);
    }

    private final String devId;
    private final OtaListener otaListener;

    OtaService(String devId, OtaListener otaListener) {
        this.devId = devId;
        this.otaListener = otaListener;
    }

    String getDevId() {
        return devId;
    }

    OtaListener getOtaListener() {
        return otaListener;
    }
}
