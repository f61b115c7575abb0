/*
 * Represents one bound device as parsed by Gson, with server keys mapped through @SerializedName
 * and local flags for list display. It can also carry a linked CameraModel. getName never returns
 * null. isWifi compares pid against the same fixed id that CameraModel.isWifi uses.
 */
package com.rensatec.smartvision.Model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceModel extends ResponseModel implements Serializable {

    @SerializedName("uuid")
    public String uuid;       //绑定设备ID（系统用户ID）

    @SerializedName("deviceId")
    public String deviceId;      //设备ID

    @SerializedName("pid")
    public String pid;       // camera pid

    @SerializedName("name")
    public String name;      //设备名称

    @SerializedName("deviceModel")
    public int deviceModel;     //1：4G智能摄像头

    @SerializedName("version")
    public String version;

    @SerializedName("tyDeviceId")
    public String tyDeviceId;   //涂鸦设备ID

    @SerializedName("tyCode")
    public String tyCode;     //涂鸦设备code

    @SerializedName("deviceModelName")
    public String deviceModelName;  //设备类型名称

    @SerializedName("isCloud")
    public int isCloud;

    @SerializedName("cardStatus")
    public int cardStatus;

    @SerializedName("iccid")
    public String iccid;

    @SerializedName("isShare")
    public int isShare;

    @SerializedName("isWhite")
    public int isWhite;


    // 卡运营商区分 0= 移动 ；1= 联通；2= 电信；默认0
    @SerializedName("cardDealerType")
    public int cardDealerType;

    public  String intRan;

    /**
     * No annotation maps this field, and nothing in this class sets it.
     */
    public CameraModel cameraModel;

    /**
     * These boxed flags can be set to null, and unboxing null in a condition throws
     * NullPointerException.
     */
    public Boolean isOnline = false;
    public Boolean isYinsi = false;
    public Boolean isRefresh = true;//下拉是否需要刷新

    public int liuliangInt = 0;
    public int storageInt = 0;
    public Boolean isDormancy = false;
    public Boolean isDeviceType = false;


    /**
     * Returns an empty string for a null or empty name, so callers can use the result without a
     * null check.
     */
    public String getName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        } else return "";
    }

    public boolean isWifi() {
        return !TextUtils.isEmpty(pid) && pid.equals("vmnsfurmghj8wsn1");
    }
}
