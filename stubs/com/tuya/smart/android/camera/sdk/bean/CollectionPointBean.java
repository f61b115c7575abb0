/*
 * Stand-in for the cloud IoT SDK's CollectionPointBean: a PTZ preset of a camera. mpId is the camera's preset slot;
 * encryption is a fastjson JSONObject whose "key" decrypts pic (none here: the stand-in keeps no preset pictures).
 */
package com.tuya.smart.android.camera.sdk.bean;

public class CollectionPointBean {
    private final String id;
    private final String mpId;
    private final String devId;
    private final String name;
    private String pic;
    private final Object encryption = new com.alibaba.fastjson.JSONObject();

    public CollectionPointBean(String id, String mpId, String devId, String name) {
        this.id = id;
        this.mpId = mpId;
        this.devId = devId;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getMpId() {
        return mpId;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public Object getEncryption() {
        return encryption;
    }
}
