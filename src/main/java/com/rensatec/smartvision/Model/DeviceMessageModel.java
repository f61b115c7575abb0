package com.rensatec.smartvision.Model;

/**
 * A device entry for message lists: name, uid, type flag, read flag and host.
 */
public class DeviceMessageModel {
    public  String name;
    public  String uid;
    public  Boolean isDeviceType; //是否为ZXgb wifi类型
    public  int flagRead;  //标记消息是否读取过

    public  String host = "";
}
