package com.rensatec.smartvision.Util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's Wi-Fi state; init must run before the other calls.
 */
public class WifiUtils {

    private static final WifiUtils instance = new WifiUtils();
    private WifiManager wifiManager;

    public static WifiUtils getInstance() {
        return instance;
    }

    public void init(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The connected network's name without its quotes; Android gives "<unknown ssid>" when the
     * name may not be read, and "" is returned when there is no connection at all.
     */
    public String getSsid() {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) return "";
        String ssid = info.getSSID();
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public boolean isWifiEnable() {
        return wifiManager.isWifiEnabled();
    }
}
