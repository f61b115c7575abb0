/* Stand-in for the cloud IoT SDK's OperationDelegateCallBack: outcome of a camera P2P operation. */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

public interface OperationDelegateCallBack {
    void onSuccess(int sessionId, int requestId, String data);

    void onFailure(int sessionId, int requestId, int errCode);
}
