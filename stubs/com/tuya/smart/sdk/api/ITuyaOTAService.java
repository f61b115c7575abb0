/* Stand-in for the cloud IoT SDK's ITuyaOTAService: a firmware-upgrade session of one device. */
package com.tuya.smart.sdk.api;

public interface ITuyaOTAService {
}
