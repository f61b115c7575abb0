/*
 * Response that carries a DeviceListResponse, whose records are CameraModel entries.
 */
package com.rensatec.smartvision.Model;

public class CameraListResponse extends Response {
    public DeviceListResponse data;
}
