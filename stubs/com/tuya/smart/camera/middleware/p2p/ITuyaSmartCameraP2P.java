/* Stand-in for the cloud IoT SDK's ITuyaSmartCameraP2P: a P2P session with one cloud camera. */
package com.tuya.smart.camera.middleware.p2p;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;

public interface ITuyaSmartCameraP2P {
    void registerP2PCameraListener(AbsP2pCameraListener listener);

    void removeOnP2PCameraListener();

    /** The render view to show the video in (what AbsVideoViewCallback.onCreated hands over). */
    void generateCameraView(Object view);

    void connect(String devId, OperationDelegateCallBack callBack);

    void disconnect(OperationDelegateCallBack callBack);

    /** clarity: 4 HD, 2 SD. */
    void startPreview(int clarity, OperationDelegateCallBack callBack);

    void stopPreview(OperationDelegateCallBack callBack);

    void startAudioTalk(OperationDelegateCallBack callBack);

    void stopAudioTalk(OperationDelegateCallBack callBack);

    void sendAudioTalkData(byte[] data, int length);

    /** mute: 1 muted, 0 sound on; onSuccess data is the new value. */
    void setMute(int mute, OperationDelegateCallBack callBack);

    /** onSuccess data is the new clarity. */
    void setVideoClarity(int clarity, OperationDelegateCallBack callBack);

    /** onSuccess data is the absolute path of the picture written to dir/fileName. */
    void snapshot(String dir, String fileName, Context context, OperationDelegateCallBack callBack);

    void startRecordLocalMp4(String dir, String fileName, Context context, OperationDelegateCallBack callBack);

    /** onSuccess data is the absolute path of the recording. */
    void stopRecordLocalMp4(OperationDelegateCallBack callBack);

    void destroyP2P();
}
