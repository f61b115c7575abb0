/*
 * Stand-in for the cloud IoT SDK's P2P session with a cloud camera. It keeps the session's state (connected to an
 * online camera of InMemoryCloud, previewing, talking, recording), tells InMemoryCloud what it asks of the camera
 * (its picture, its speaker) and answers each call from it on the main thread. There is no video or audio from the camera here: a snapshot is what the render view shows, a recording
 * is an empty file, and no microphone audio is captured for the listener (there is no camera speaker to send it to).
 */
package com.tuya.smart.camera.middleware.p2p;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.home.sdk.InMemoryCloud;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraP2P implements ITuyaSmartCameraP2P {
    /** The camera is unknown or offline. */
    private static final int ERR_DEVICE = -1;
    /** The session is not in the state the call needs (not connected, not previewing, not recording). */
    private static final int ERR_SESSION = -2;
    private static final int ERR_IO = -3;
    private static int sessions;

    private final int sessionId;
    private int requestId;
    private View renderView;
    /** The camera of the session, from its first connect. */
    private String devId;
    private boolean connected;
    private boolean previewing;
    private boolean talking;
    private File recording;

    public CameraP2P() {
        synchronized (CameraP2P.class) {
            sessionId = ++sessions;
        }
    }

    private synchronized void succeed(OperationDelegateCallBack callBack, String data) {
        int request = ++requestId;
        if (callBack != null) {
            InMemoryCloud.post(() -> callBack.onSuccess(sessionId, request, data));
        }
    }

    private synchronized void fail(OperationDelegateCallBack callBack, int errCode) {
        int request = ++requestId;
        if (callBack != null) {
            InMemoryCloud.post(() -> callBack.onFailure(sessionId, request, errCode));
        }
    }

    @Override
    public void registerP2PCameraListener(AbsP2pCameraListener listener) {
        // Nothing to tell it: no microphone audio is captured here.
    }

    @Override
    public void removeOnP2PCameraListener() {
        // Nothing was registered.
    }

    @Override
    public synchronized void generateCameraView(Object view) {
        renderView = view instanceof View ? (View) view : null;
    }

    @Override
    public synchronized void connect(String devId, OperationDelegateCallBack callBack) {
        try {
            InMemoryCloud.onlineDevice(devId);
        } catch (InMemoryCloud.CloudError e) {
            fail(callBack, ERR_DEVICE);
            return;
        }
        this.devId = devId;
        connected = true;
        succeed(callBack, "");
    }

    /** The camera hears whether this session gets its picture and uses its speaker. */
    private void tellCamera() {
        if (devId != null) {
            InMemoryCloud.setPreviewing(devId, this, previewing);
            InMemoryCloud.setTalking(devId, this, talking);
        }
    }

    @Override
    public synchronized void disconnect(OperationDelegateCallBack callBack) {
        connected = false;
        previewing = false;
        talking = false;
        tellCamera();
        succeed(callBack, "");
    }

    @Override
    public synchronized void startPreview(int clarity, OperationDelegateCallBack callBack) {
        if (!connected) {
            fail(callBack, ERR_SESSION);
            return;
        }
        previewing = true;
        tellCamera();
        succeed(callBack, String.valueOf(clarity));
    }

    @Override
    public synchronized void stopPreview(OperationDelegateCallBack callBack) {
        previewing = false;
        tellCamera();
        succeed(callBack, "");
    }

    @Override
    public synchronized void startAudioTalk(OperationDelegateCallBack callBack) {
        if (!connected) {
            fail(callBack, ERR_SESSION);
            return;
        }
        talking = true;
        tellCamera();
        succeed(callBack, "");
    }

    @Override
    public synchronized void stopAudioTalk(OperationDelegateCallBack callBack) {
        talking = false;
        tellCamera();
        succeed(callBack, "");
    }

    @Override
    public void sendAudioTalkData(byte[] data, int length) {
        // No camera speaker is here to play it.
    }

    @Override
    public synchronized void setMute(int mute, OperationDelegateCallBack callBack) {
        succeed(callBack, String.valueOf(mute));
    }

    @Override
    public synchronized void setVideoClarity(int clarity, OperationDelegateCallBack callBack) {
        if (!connected) {
            fail(callBack, ERR_SESSION);
            return;
        }
        succeed(callBack, String.valueOf(clarity));
    }

    /** Writes what the render view shows as a JPEG; drawn on the main thread, whatever thread calls. */
    @Override
    public synchronized void snapshot(String dir, String fileName, Context context,
                                      OperationDelegateCallBack callBack) {
        View view = renderView;
        if (!previewing || view == null) {
            fail(callBack, ERR_SESSION);
            return;
        }
        File file = new File(dir, fileName);
        InMemoryCloud.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                    Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                fail(callBack, ERR_IO);
                return;
            }
            succeed(callBack, file.getAbsolutePath());
        });
    }

    @Override
    public synchronized void startRecordLocalMp4(String dir, String fileName, Context context,
                                                 OperationDelegateCallBack callBack) {
        if (!previewing || recording != null) {
            fail(callBack, ERR_SESSION);
            return;
        }
        File file = new File(dir, fileName);
        try {
            file.createNewFile();
        } catch (IOException e) {
            fail(callBack, ERR_IO);
            return;
        }
        recording = file;
        succeed(callBack, file.getAbsolutePath());
    }

    @Override
    public synchronized void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        if (recording == null) {
            fail(callBack, ERR_SESSION);
            return;
        }
        String path = recording.getAbsolutePath();
        recording = null;
        succeed(callBack, path);
    }

    @Override
    public synchronized void destroyP2P() {
        connected = false;
        previewing = false;
        talking = false;
        tellCamera();
        recording = null;
        renderView = null;
    }
}
