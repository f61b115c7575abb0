/* Stand-in for the cloud IoT SDK's OnRenderZoomListener: the video view's zoom changed. */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

public interface OnRenderZoomListener {
    void onZoomFree(float minScale, float currentScale);
}
