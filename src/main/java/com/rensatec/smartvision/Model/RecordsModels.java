package com.rensatec.smartvision.Model;

import java.util.ArrayList;

/**
 * Response whose package-private DeviceModel list is read through getData.
 */
public class RecordsModels extends ResponseModel {
    ArrayList<DeviceModel> data;

    public ArrayList<DeviceModel> getData() {
        return data;
    }
}
