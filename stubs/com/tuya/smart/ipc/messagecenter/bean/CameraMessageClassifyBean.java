/* Stand-in for the cloud IoT SDK's CameraMessageClassifyBean: a class of alarm messages, by message codes. */
package com.tuya.smart.ipc.messagecenter.bean;

public class CameraMessageClassifyBean {
    private final String[] msgCode;

    public CameraMessageClassifyBean(String[] msgCode) {
        this.msgCode = msgCode;
    }

    public String[] getMsgCode() {
        return msgCode;
    }
}
