/*
 * Gson-mapped settings for one storage server: endpoint, bucket, keys and a start and end window.
 * The helper getters turn the window strings into integers that can be compared, and turn the
 * endpoint into a URL with a scheme.
 */
package com.solvivo.cloudstoragelibrary.Model;

import com.google.gson.annotations.SerializedName;

public class CloudServerModel {

    @SerializedName("cloudServerId")
    public int cloudServerId;
    @SerializedName("serverType")
    public int serverType;
    @SerializedName("endPoint")
    public String endPoint;
    @SerializedName("bucket")
    public String bucket;
    @SerializedName("accessKeyId")
    public String accessKeyId;
    @SerializedName("accessSecretKey")
    public String accessSecretKey;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("signVersion")
    public int signVersion;
    @SerializedName("oosVersion")
    public int oosVersion;

    public int getStartTime() {// 将云存流程服务器返回的开始时间格式化后 方便比较当前时间
        // A null value, or one shorter than eight characters, yields 0.
        if (startTime == null)
            return 0;
        if (startTime.length() < 8)
            return 0;

        // Only the first eight characters are parsed, so "12345678xyz" gives 12345678; a non-digit
        // among them throws NumberFormatException.
        int startDate = Integer.parseInt(startTime.substring(0, 8));
        return startDate;
    }

    public int getintEndTime() {// 将云存流程服务器返回的结束时间格式化后 方便比较当前时间
        if (endTime == null)
            return 0;
        if (endTime.length() < 8)
            return 0;
        // Follows the same rule as getStartTime: 0 for a short or null value, otherwise the first
        // eight digits.
        int endDate = Integer.parseInt(endTime.substring(0, 8));
        return endDate;
    }

    public String getEndPoint() {
        if (endPoint == null)
            return "";
        if (!endPoint.startsWith("http")) {
            return String.format("http://%s", endPoint);
        }

        return endPoint;
    }

    public CloudServerModel() {
    }
}
