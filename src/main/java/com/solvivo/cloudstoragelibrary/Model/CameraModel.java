/*
 * Gson maps camera data into this class from the JSON keys named in the annotations. state,
 * uid_code and uid_channel have no annotation, so Gson matches them by field name. Being
 * Serializable lets instances be passed as extras or stored as whole objects.
 */
package com.solvivo.cloudstoragelibrary.Model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class CameraModel implements Serializable {
    @SerializedName("channelCode")
    public int cameraId;
    @SerializedName("cameranickname")
    public String name;
    @SerializedName("equipadmin")
    public String userName;
    @SerializedName("equippass")
    public String password;
    @SerializedName("camerain")// 摄像头实时状态
    public String code;
    @SerializedName("wanip")
    public String ddns;
    @SerializedName("cameraserverurl")
    public String cameraserverurl;//摄像头服务器地址
    @SerializedName("cameraserverurls")
    public String cameraserverurls;//摄像头服务器地址
    @SerializedName("camera_type")
    public String camera_type;//机型
    @SerializedName("connectType")
    public String connectType;//连接方式
    @SerializedName("functionStringCode")
    public String functionStringCode;//能力集
    @SerializedName("channelId")// 更新数据的唯一标识号
    public int channelId;

    public String state;
    public String uid_code;
    public int uid_channel;


    /**
     * Treats functionStringCode as a comma-separated list and looks for an exact entry. With
     * "1,12", isUpdate("1") is true and isUpdate("2") is false. Entries are not trimmed, so "1,
     * 12" does not contain "12".
     */
    public boolean isUpdate(String stringCode) {
        // A null or empty list counts as having no entries.
        if (TextUtils.isEmpty(functionStringCode)) //判断对象是否为空
            return false;
        String[] arr = functionStringCode.split(",");
        if (Arrays.asList(arr).contains(stringCode))
            return true;
        return false;
    }

    public boolean isVoice() {// 判断是否为对讲机型
        return isUpdate("1");
    }
}
