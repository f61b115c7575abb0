/* Stand-in for the cloud IoT SDK's OnRenderDirectionCallback: swipes on the video view, for pan and tilt. */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

public interface OnRenderDirectionCallback {
    void onLeft();

    void onRight();

    void onUp();

    void onDown();

    void onCancel();
}
