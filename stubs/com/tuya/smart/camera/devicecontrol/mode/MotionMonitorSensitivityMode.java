/* Stand-in for the cloud IoT SDK's MotionMonitorSensitivityMode: motion-detection sensitivity and its DP value. */
package com.tuya.smart.camera.devicecontrol.mode;

public enum MotionMonitorSensitivityMode {
    LOW("0"),
    MIDDLE("1"),
    HIGH("2");

    private final String dpValue;

    MotionMonitorSensitivityMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
