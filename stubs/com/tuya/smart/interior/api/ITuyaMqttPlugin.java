/* Stand-in for the cloud IoT SDK's ITuyaMqttPlugin: gives the SDK's broker link. */
package com.tuya.smart.interior.api;

import com.tuya.smart.interior.mqtt.IMqttServer;

public interface ITuyaMqttPlugin {
    IMqttServer getMqttServerInstance();
}
