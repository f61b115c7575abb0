/*
 * Gson-read holder with getters only. When the notice omits a key, username stays null and logTime
 * stays 0, so readers check both before use.
 */
package com.rensatec.smartvision.Model;

import java.util.List;

/**
 * Call notice from MQTT or push: {"flag":"start"|"end"|"videoCallAfter","deviceId":uid,
 * "username":[phones],"logTime":ms}.
 */
public class MqttCallMessage {

    private String flag;
    private String deviceId;
    private List<String> username;
    private long logTime;

    public String getFlag() {
        return flag;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<String> getUsername() {
        return username;
    }

    public long getLogTime() {
        return logTime;
    }
}
