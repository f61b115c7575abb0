/*
 * Stand-in for the cloud IoT SDK's PluginManager: the SDK's internal services by interface (null for one it does not
 * have). The device plugin reads the in-memory cloud; its broker link has nothing to connect, since the in-memory
 * cloud is always reachable.
 */
package com.tuya.sdk.core;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaMqttPlugin;

public final class PluginManager {
    private PluginManager() {
    }

    public static <T> T service(Class<T> type) {
        if (type == ITuyaDevicePlugin.class) {
            return type.cast((ITuyaDevicePlugin) TuyaHomeSdk::getDataInstance);
        }
        if (type == ITuyaMqttPlugin.class) {
            return type.cast((ITuyaMqttPlugin) () -> () -> {
            });
        }
        return null;
    }
}
