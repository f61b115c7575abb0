/* Stand-in for the cloud IoT SDK's SharedUserInfoBean: an account that devices are shared with. */
package com.tuya.smart.home.sdk.bean;

public class SharedUserInfoBean {
    private final String userName;
    private final long memeberId;

    public SharedUserInfoBean(String userName, long memeberId) {
        this.userName = userName;
        this.memeberId = memeberId;
    }

    public String getUserName() {
        return userName;
    }

    public long getMemeberId() {
        return memeberId;
    }
}
