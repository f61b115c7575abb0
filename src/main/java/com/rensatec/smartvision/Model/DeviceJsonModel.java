package com.rensatec.smartvision.Model;

/**
 * Device record in the Code/Message envelope of JsonBaseModel, adding camera identifiers and a
 * server URL and port.
 */
public class DeviceJsonModel extends JsonBaseModel{
    public String CameraIN;
    public String CameraSN;
    public int AgentID;
    public int id;
    public String CameraServerURl;
    public String CameraServerPort;
}
