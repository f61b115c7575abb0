/* Stand-in for the cloud IoT SDK's ITuyaIPCCore: makes P2P sessions to cloud cameras. */
package com.tuya.smart.android.camera.sdk.api;

import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;

public interface ITuyaIPCCore {
    ITuyaSmartCameraP2P createCameraP2P(String devId);
}
