/* Stand-in for the cloud IoT SDK's PushStatusBean: whether the account gets pushes ("1") or not ("0"). */
package com.tuya.smart.sdk.bean.push;

public class PushStatusBean {
    private final String isPushEnable;

    public PushStatusBean(String isPushEnable) {
        this.isPushEnable = isPushEnable;
    }

    public String getIsPushEnable() {
        return isPushEnable;
    }
}
