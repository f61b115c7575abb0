/*
 * Describes a device's cloud-storage subscription: package identity, type, policy codes, deadline
 * and per-day price. Every private field has a getter and setter, and packageDeadline is filled
 * from the JSON key endTime. The two constructors fill different subsets of fields, and any field
 * a constructor leaves out keeps its default: null strings, 0, or false.
 */
package com.rensatec.smartvision.Model;

import com.google.gson.annotations.SerializedName;

public class CloudStorageModel2 {
    private String deviceId;
    private String deviceName;
    private boolean isOpen;
    private String packageId;
    private String packageName;

    private int packageType ;       //1：套餐   2：存储卡   3：包月   4:体验会员 6:包月 7:包年
    //    套餐均为体验套餐（无访问权限$）//4:  需要策略 201 202 203 204
    //   //6:  需要策略 201 201 203
    //  //7：需要策略 201 201 203
    //                                                   //商用需要策略 201  299 203

    @SerializedName("endTime")
    private String packageDeadline = "";   //套餐截止日期
    private int policy;           //策略码 100：免费套餐 101：付费套餐 200：存储卡 300:体验会员卡


    private String uid = "";

    /**
     * Neither constructor takes this value, so it stays 0 unless setPriceDay is called.
     */
    private float priceDay = 0; //多少钱一天

    private int storagePolicy; //存储卡策略

    /**
     * This field is public and also has a getter and setter, so both paths read and write the same
     * value.
     */
    public String cardOrg;

    public CloudStorageModel2() {
    }

    /**
     * Leaves priceDay at 0 and cardOrg null. Passing null for packageDeadline or uid replaces
     * their empty-string defaults with null.
     */
    public CloudStorageModel2(String deviceId, String deviceName, boolean isOpen, String packageId, String packageName, int packageType, String packageDeadline, int storagePolicy, int policy, String uid) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.isOpen = isOpen;
        this.packageId = packageId;
        this.packageName = packageName;
        this.packageType = packageType;
        this.packageDeadline = packageDeadline;
        this.storagePolicy = storagePolicy;
        this.policy = policy;
        this.uid = uid;
    }

    /**
     * Fills only type, deadline, storage policy and uid. deviceId, deviceName, packageId and
     * packageName stay null, isOpen stays false, and policy stays 0.
     */
    public CloudStorageModel2(int packageType, String packageDeadline, int storagePolicy, String uid) {
        this.packageType = packageType;
        this.packageDeadline = packageDeadline;
        this.storagePolicy = storagePolicy;
        this.uid = uid;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public String getPackageDeadline() {
        return packageDeadline;
    }

    public void setPackageDeadline(String packageDeadline) {
        this.packageDeadline = packageDeadline;
    }

    public int getStoragePolicy() {
        return storagePolicy;
    }

    public void setStoragePolicy(int storagePolicy) {
        this.storagePolicy = storagePolicy;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getPolicy() {
        return policy;
    }

    public void setPolicy(int policy) {
        this.policy = policy;
    }

    public String getCardOrg() {
        return cardOrg;
    }

    public void setCardOrg(String cardOrg) {
        this.cardOrg = cardOrg;
    }

    public float getPriceDay() {
        return priceDay;
    }

    public void setPriceDay(float priceDay) {
        this.priceDay = priceDay;
    }

    @Override
    public String toString() {
        // Lists every field; string fields, including cardOrg, are wrapped in single quotes, and
        // null values print as the text null.
        return "CloudStorageModel2{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", isOpen=" + isOpen +
                ", packageId='" + packageId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", packageType=" + packageType +
                ", packageDeadline='" + packageDeadline + '\'' +
                ", policy=" + policy +
                ", uid='" + uid + '\'' +
                ", priceDay=" + priceDay +
                ", storagePolicy=" + storagePolicy +
                ", cardOrg='" + cardOrg + '\'' +
                '}';
    }
}
