/*
 * Stand-in for the cloud IoT SDK's OperationDelegateCallBack: outcome of a camera P2P operation. Callers may
 * override onFailure alone, so onSuccess has a (do-nothing) default body.
 */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

public interface OperationDelegateCallBack {
    default void onSuccess(int sessionId, int requestId, String data) {
    }

    void onFailure(int sessionId, int requestId, int errCode);
}
