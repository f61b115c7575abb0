/*
 * Stand-in for the cloud IoT SDK's CameraMessageBean: one alarm message of a camera. attachPics ("url@key", the
 * picture and its key) and time (seconds) have no getter here: the app reads them after a Gson trip, as MessageBean.
 */
package com.tuya.smart.ipc.messagecenter.bean;

public class CameraMessageBean {
    private final String id;
    private final String msgTypeContent;
    private final String msgContent;
    private final String dateTime;
    private final String attachPics;
    private final long time;

    public CameraMessageBean(String id, String msgTypeContent, String msgContent, String dateTime, String attachPics,
                             long time) {
        this.id = id;
        this.msgTypeContent = msgTypeContent;
        this.msgContent = msgContent;
        this.dateTime = dateTime;
        this.attachPics = attachPics;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getMsgTypeContent() {
        return msgTypeContent;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getDateTime() {
        return dateTime;
    }
}
