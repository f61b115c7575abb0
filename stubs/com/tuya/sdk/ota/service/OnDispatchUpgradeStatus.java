/* Stand-in for the cloud IoT SDK's OnDispatchUpgradeStatus: where an executor sends its upgrade statuses. */
package com.tuya.sdk.ota.service;

import com.tuya.smart.device.bean.TuyaDevUpgradeStatusBean;

interface OnDispatchUpgradeStatus {
    void onDispatch(TuyaDevUpgradeStatusBean bean);
}
