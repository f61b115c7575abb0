/*
 * Filled either by Gson from the alarm server JSON or by LitePal from the local table. Screens use
 * the setters to attach the downloaded image path, the read flag, the device name and the
 * selection state. Only the server values (remoteId, uid, alarmTime, alarmType) lack setters.
 */
package com.rensatec.smartvision.Model;

import com.google.gson.annotations.SerializedName;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;

import org.litepal.crud.LitePalSupport;

/**
 * One alarm message: an element of the alarm server's alarmMsgs and a row of the local table
 * (columns uid, alarmTime, alarmType, remoteId, flagRead, localImageUrl, ...). bean holds a
 * cloud-SDK message instead and is not stored.
 */
public class MessageModel extends LitePalSupport {

    /**
     * Gson maps the JSON key id here. LitePal persists the field under the name remoteId.
     */
    @SerializedName("id")
    private String remoteId;
    private String uid;
    private String alarmTime;
    private String alarmType;
    private String imageUrl;
    private String localImageUrl;
    /**
     * Kept as an int, not a boolean, and written through setFlagRead after a message is opened or
     * marked.
     */
    private int flagRead;
    private String deviceName;
    private boolean deviceType;
    /**
     * Selection state for list editing; it starts false for every message Gson reads.
     */
    private boolean choose;
    private CameraMessageBean bean;

    public String getRemoteId() {
        return remoteId;
    }

    public String getUid() {
        return uid;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocalImageUrl() {
        return localImageUrl;
    }

    public void setLocalImageUrl(String localImageUrl) {
        this.localImageUrl = localImageUrl;
    }

    public int getFlagRead() {
        return flagRead;
    }

    public void setFlagRead(int flagRead) {
        this.flagRead = flagRead;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isDeviceType() {
        return deviceType;
    }

    public void setDeviceType(boolean deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public CameraMessageBean getBean() {
        return bean;
    }

    public void setBean(CameraMessageBean bean) {
        this.bean = bean;
    }
}
