/* Stand-in for the cloud IoT SDK's IMqttServer: the SDK's link to the cloud's message broker. */
package com.tuya.smart.interior.mqtt;

public interface IMqttServer {
    void connect();
}
