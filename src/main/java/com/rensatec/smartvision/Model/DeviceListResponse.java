package com.rensatec.smartvision.Model;

import java.util.ArrayList;

/**
 * Wraps the records list of CameraModel entries from a device listing.
 */
public class DeviceListResponse {
    public ArrayList<CameraModel> records;
}
