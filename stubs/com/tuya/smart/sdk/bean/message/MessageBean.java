/*
 * Stand-in for the cloud IoT SDK's MessageBean: a message of the message center. The app builds it with Gson from a
 * CameraMessageBean's JSON, so the field names are the same.
 */
package com.tuya.smart.sdk.bean.message;

public class MessageBean {
    private String id;
    private String msgTypeContent;
    private String dateTime;
    private String attachPics;
    private long time;

    public String getId() {
        return id;
    }

    public String getMsgTypeContent() {
        return msgTypeContent;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getAttachPics() {
        return attachPics;
    }

    public long getTime() {
        return time;
    }
}
