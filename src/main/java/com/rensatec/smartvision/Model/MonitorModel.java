/*
 * One entry in the multi-screen monitor list: device name, ids, an int online flag, a device-type
 * flag, the linked CameraModel, and a local checkbox state.
 */
package com.rensatec.smartvision.Model;

public class MonitorModel {

    private String name; //设备名称
    private String tyDeviceId;
    private int IsOnline;    //0: 在线   1：离线
    private boolean isDeviceType; //判断是js2.0 还是  englishSdk
    private CameraModel cameraModel;
    /**
     * This flag is boxed, so it can be set to null, and unboxing null would then throw.
     */
    public  Boolean ischeckBox_Device = false; //选中状态 本地变量


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTyDeviceId() {
        return tyDeviceId;
    }

    public void setTyDeviceId(String tyDeviceId) {
        this.tyDeviceId = tyDeviceId;
    }

    /**
     * Returns an int despite its is prefix; the field comment gives 0 as online and 1 as offline.
     */
    public int isOnline() {
        return IsOnline;
    }

    public void setOnline(int online) {
        IsOnline = online;
    }

    public boolean isDeviceType() {
        return isDeviceType;
    }

    public void setDeviceType(boolean deviceType) {
        isDeviceType = deviceType;
    }

    public CameraModel getCameraModel() {
        return cameraModel;
    }

    public void setCameraModel(CameraModel cameraModel) {
        this.cameraModel = cameraModel;
    }
}
