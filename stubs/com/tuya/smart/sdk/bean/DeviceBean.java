/*
 * Stand-in for the cloud IoT SDK's DeviceBean: one cloud device as the in-memory cloud holds it. getDps() is the
 * device's live data-point map (id to Boolean, Integer, String ...), so a publish is seen by every holder of the bean.
 */
package com.tuya.smart.sdk.bean;

import java.util.Map;

public class DeviceBean {
    public String devId;
    private final String name;
    private final Boolean isOnline;
    private final Map<String, Object> dps;
    // Every device of the stand-in's cloud is a camera of its own (category "sp"), not a sub-device of a gateway
    // or mesh, so the sub-device fields below keep their defaults.
    private final ProductBean productBean = new ProductBean("sp");
    private boolean infraredSubDev;
    private String meshId;
    private String parentId;

    public DeviceBean(String devId, String name, boolean online, Map<String, Object> dps) {
        this.devId = devId;
        this.name = name;
        this.isOnline = online;
        this.dps = dps;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    public boolean isInfraredSubDev() {
        return infraredSubDev;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getParentId() {
        return parentId;
    }
}
