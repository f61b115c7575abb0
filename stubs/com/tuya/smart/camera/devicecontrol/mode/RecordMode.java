/* Stand-in for the cloud IoT SDK's RecordMode: SD-card recording mode and its DP value. */
package com.tuya.smart.camera.devicecontrol.mode;

public enum RecordMode {
    EVENT("1"),
    CONTINUOUS_RECORD("2");

    private final String dpValue;

    RecordMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
