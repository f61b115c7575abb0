/*
 * Gson-read holder of the values handed to WeChat Pay. Every field is a string, timestamp
 * included.
 */
package com.rensatec.smartvision.Model;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay parameters of a new order (data.orderParams).
 */
public class NewOrderModel {

    private String appId;
    private String partnerId;
    private String prepayId;
    /**
     * The JSON key is package, a Java keyword, so Gson maps it onto packageValue through this
     * annotation.
     */
    @SerializedName("package")
    private String packageValue;
    private String nonceStr;
    private String timestamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
