/* Stand-in for the cloud IoT SDK's AbsP2pCameraListener: events of a camera P2P session, overridden as needed. */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

import java.nio.ByteBuffer;

public abstract class AbsP2pCameraListener {
    /** Microphone PCM captured during a talk session, to be sent to the camera. */
    public void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate) {
    }
}
