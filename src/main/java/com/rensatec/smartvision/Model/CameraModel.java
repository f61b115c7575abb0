/*
 * Holds one camera or channel record parsed by Gson from server device lists, together with local
 * UI state flags. Many capability checks go through isUpdate, which looks for a code in the
 * comma-separated functionStringCode. isCamera_XW and isCamera_GB test camera_type for a
 * substring. getCameUrl picks one of two server URLs based on ddnsHost. The checks built on
 * isUpdate give false, or 0, until functionStringCode is filled.
 */
package com.rensatec.smartvision.Model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Description:监控设备类
 */
@SuppressWarnings("serial")
public class CameraModel extends ResponseModel implements Serializable {

    public boolean isLowpower;
    public boolean isVideoOut;
    public boolean isScreen_off;
    public boolean isMore;

    @SerializedName("iccid")
    public String iccid;

    /**
     * Starts at -1, so isCamera_state stays false until exactly 1 is stored; 0 or any other value
     * also reads as false.
     */
    public int cameraState = -1;

    public boolean isAlarm = false;
    public int storageFlag = -1;
    public int sd_status = -1;

    /**
     * Unlike the primitive flags, these boxed Booleans can be set to null, and unboxing null in a
     * condition throws NullPointerException.
     */
    public Boolean isDeviceType = false;
    public Boolean isDormancy = false;

    public int liuliangInt = 0;
    public int storageInt = 0;
    @SerializedName("flagRead")
    public int flagRead;

    @SerializedName("purview")
    public int purview;//共享相关

    public boolean isAlarmState = true;     //长按警戒状态
    public boolean isCruise = false;        //是否是巡航状态
    public boolean isLed = false;           //是否打开红外灯状态
    public Boolean isRefresh = true;           //下啦是否刷新  作废

    public String alarmHost = "";
    public String cloudHost = "";

    public void setAlarmState(boolean alarmState) {
        isAlarmState = alarmState;
    }

    public void setIntRan(String intRan) {
        this.intRan = intRan;
    }

    public String getCameUrl() {
        String url = null;
        if (!TextUtils.isEmpty(ddnsHost))
            if (ddnsHost.contains(("wx1.camhost.example"))) {
                url = cameraserverurl;
            } else {
                url = cameraserverurls;
            }
        if (!TextUtils.isEmpty(url)) {
            return url;
        } else
            return "http://";
    }

    /**
     * Uses only function code 4, returning 1 if it is present and 0 otherwise; the cameraType
     * field is not consulted.
     */
    public int getCameraType() {
        if (isUpdate("4")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Needs both an XW camera_type and function code 1. For example, camera_type XW with codes 1,2
     * gives true, while GB with the same codes gives false. isSD_Card follows the same pattern
     * with code 2.
     */
    public boolean isVoice() {
        if (isCamera_XW()) {
            return isUpdate("1");
        } else {
            return false;
        }
    }

    public boolean isSD_Card() {
        if (isCamera_XW())
        {
            return isUpdate("2");
        } else {
            return false;
        }
    }

    public boolean isCamera_GB() {
        // This is a case-sensitive substring test, so a camera_type of XW-GB would count as both
        // GB and XW.
        return ((!TextUtils.isEmpty(camera_type)) && camera_type.contains("GB") ? true : false);
    }

    public boolean isCamera_XW() {
        return ((!TextUtils.isEmpty(camera_type)) && camera_type.contains("XW") ? true : false);
    }

    public boolean isCamera_state() {
        return cameraState == 1 ? true : false;
    }

    public boolean isForwardVideo() {
        return isUpdate("10");
    }

    public boolean isSupportFocus() {
        return isUpdate("5");
    }

    public boolean isSupportPreSet() {
        return isUpdate("11");
    }

    public boolean isYCCideo() {
        return isUpdate("12");
    }

    public boolean isCamera_SDK() {
        return isUpdate("20");
    }

    public boolean isCamera_Rtsp() {
        return isUpdate("30");
    }

    /**
     * Splits functionStringCode on commas and matches whole tokens: for 1,2,10, code 10 matches
     * but 0 does not, even though 10 contains it. Tokens are not trimmed, so a space after a comma
     * prevents a match; null or empty input gives false.
     */
    public boolean isUpdate(String upstringCode) {
        if (!TextUtils.isEmpty(functionStringCode)) {
            List<String> list = Arrays.asList(functionStringCode.split(","));
            return list.contains(upstringCode);
        } else {
            return false;
        }
    }

    public boolean isGunball() {
        // True when model contains either of the listed model substrings; a null or empty model
        // gives false.
        return (!TextUtils.isEmpty(model)) &&
                (model.contains("C302") || model.contains("C401")) ? true : false;
    }

    public boolean isWifi() {
        return !TextUtils.isEmpty(pid) && pid.equals("vmnsfurmghj8wsn1");
    }

    public boolean isP2P() {
        return true;
    }

    public boolean isBgPicChangable;
    public boolean isSpeechRecognition;
    public boolean isFullcolor;
    public boolean isMulticall;
    public boolean canCloudStorage;

    public  String coverUrl;
    /**
     * Server keys differ from the field names here: channelCode fills cameraId, camerain fills
     * code, and equipadmin fills userName.
     */
    @SerializedName("channelCode")
    public  int cameraId;
    @SerializedName("camerain")
    public  String code;
    public  int uid_channel;
    public  String quality;
    public  int linkedtype;
    @SerializedName("equipadmin")
    public  String userName;
    @SerializedName("deviceName")
    public String deviceName;
    /**
     * Likewise, cameranickname fills name, which is separate from deviceName above.
     */
    @SerializedName("cameranickname")
    public  String name;
    @SerializedName("cameraType")
    public  int cameraType;
    @SerializedName("equippass")
    public  String password;
    @SerializedName("isCloud")
    public  int isCloud;
    @SerializedName("version")
    public  String version;

    @SerializedName("supportservice")
    public String supportservice;

    public String turn;
    public String stun;

    public String nodecode;
    public String nodename;

    @SerializedName("tyId")
    public String tyId; //涂鸦设备ID
    @SerializedName("uid")
    public String uid;
    /**
     * Filled from the JSON key id, not deviceId.
     */
    @SerializedName("id")
    public String deviceId;

    @SerializedName("pid")
    public String pid;

    @SerializedName("deviceModelName")
    public String deviceModelName;
    @SerializedName("model")
    public String model;
    @SerializedName("channelName")
    public String channelName;
    public int Channelnum;    //通道号
    @SerializedName("cardOrg")
    public String cardOrg;
    @SerializedName("cardStatus")
    public int cardStatus;

    @SerializedName("channelId")
    public int channelId;

    @SerializedName("isShare")
    public int isShare;
    /**
     * Comma-separated code list that isUpdate reads for every capability check built on it.
     */
    @SerializedName("functionStringCode")
    public String functionStringCode;
    @SerializedName("connectType")
    public String connectType;
    public String uid_code;
    @SerializedName("isWhite")
    public int isWhite;
    @SerializedName("uuid")
    public String uuid;
    @SerializedName("cameraserverurl")
    public String cameraserverurl;
    @SerializedName("cameraserverurls")
    public String cameraserverurls;
    @SerializedName("ddnsStatus")
    public int ddnsStatus;
    @SerializedName("ddnsHost")
    public String ddnsHost;
    @SerializedName("camera_type")
    public String camera_type;

    public String state;
    public String totalCode;

    public String fulluid;  //直接导入UID

    public String intRan; //发长包
}
