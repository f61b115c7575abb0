/*
 * Stand-in for the cloud IoT SDK's CameraMessageBean: one alarm message of a camera. attachPics ("url@key", the
 * picture and its key) and time (seconds) have no getter here: the app reads them after a Gson trip, as MessageBean.
 */
package com.tuya.smart.ipc.messagecenter.bean;

public class CameraMessageBean {
    private String id;
    private String msgTypeContent;
    private String msgContent;
    private String dateTime;
    private String attachPics;
    private long time;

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
