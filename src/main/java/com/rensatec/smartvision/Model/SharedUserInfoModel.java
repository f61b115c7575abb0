package com.rensatec.smartvision.Model;

/**
 * A user a device is shared with, holding an account id, phone number, permission type and
 * selection flag.
 */
public class SharedUserInfoModel {
    public String id;               // 设备ID
    public long memberId;    // 我们系统的账号
    public  String phone;   // 手机
    public int purview;        //类型
    public  boolean isSelect = false;
}
