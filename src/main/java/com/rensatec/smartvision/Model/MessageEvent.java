package com.rensatec.smartvision.Model;

/**
 * EventBus event between screens.
 * tag: 1 device renamed (message name, remark uid)  2 close the add-device and verification screens
 * 4 refresh the device list  5 nickname changed (message name)  6 device removed (message uid)
 * 7 device status changed (message uid)  8 dormancy changed (message uid, staus the new state)
 */
public class MessageEvent {
    private int tag;
    private String message;
    private String remark;
    private int staus;

    public MessageEvent(int tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    public int getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStaus() {
        return staus;
    }

    public void setStaus(int staus) {
        this.staus = staus;
    }
}
