/* Stand-in for the cloud IoT SDK's ITuyaIPCMsg: the cameras' message service. */
package com.tuya.smart.android.camera.sdk.api;

public interface ITuyaIPCMsg {
    ITYCameraMessage createCameraMessage();
}
