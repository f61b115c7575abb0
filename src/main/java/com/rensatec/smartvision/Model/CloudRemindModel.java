package com.rensatec.smartvision.Model;

/**
 * One reminder entry per device, identified by uid and name.
 */
public class CloudRemindModel {

    public String uid;               // 设备uid
    public String deviceName;       //设备名称

    //提醒词语
    public int preferType;   //1：3天 2:7天 3：30天
}
