package com.rensatec.smartvision.Model;

import java.util.List;

/**
 * Parsed Wi-Fi scan reply: a GET_WIFI_RES object holding a result code and a network list.
 */
public class WifiResponse
{
    public GetWifiRes GET_WIFI_RES;

    public static class GetWifiRes
    {
        public int Result;
        public List<Wifi> WifiSSID;
    }

}
