/*
 * Holds the device list for the multi-screen monitor view and exposes it through a getter and
 * setter.
 */
package com.rensatec.smartvision.Model;

import java.util.ArrayList;

/**
 * 多屏监控列表数据
 */
public class MonitorMModel {
    private ArrayList<MonitorModel> deviceList;

    public ArrayList<MonitorModel> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(ArrayList<MonitorModel> deviceList) {
        this.deviceList = deviceList;
    }
}
