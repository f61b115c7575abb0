/* Stand-in for the cloud IoT SDK's AbsVideoViewCallback: events of a TuyaCameraView, overridden as needed. */
package com.tuya.smart.camera.middleware.widget;

public abstract class AbsVideoViewCallback {
    /** The render view was created; it is what ITuyaSmartCameraP2P.generateCameraView takes. */
    public void onCreated(Object view) {
    }
}
