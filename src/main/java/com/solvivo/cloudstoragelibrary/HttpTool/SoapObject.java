/*
 * Holds the base address that TransferTool.getDeviceCloudGateway appends a path to, forming its
 * request URL.
 */
package com.solvivo.cloudstoragelibrary.HttpTool;

public class SoapObject {

    public final static String URL_HB = "https://gateway.example:8016";
    public final static String GET_HB_DeviceCloudGateway = URL_HB + "/assign/cloudServer/getDeviceCloudGateway";// 总服务器地址
}
