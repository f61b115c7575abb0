package com.rensatec.smartvision.Model;

/**
 * One Wi-Fi network entry with SSID, BSSID, security and in-use codes, password, and IP settings.
 */
public class Wifi
{
    public String SSID;
    public String bssid;
    public int Security;
    public int InUse;
    public String password;
    public String ip;
    public String mask;
    public String gateway;
}
