// Stand-in for the phone-camera preview and H.264 encoder view (com.daying.encoder). Not rebuilt: this host has no
// camera, so the view shows nothing and, while "encoding", hands on no frames: the listener is never called, and
// switching cameras or starting and stopping the encoder change nothing.
package com.daying.encoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CameraView extends View {
    /** The preview size this stand-in reports (a common camera preview size). */
    private static final int[] PREVIEW_SIZE = {640, 480};

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEncodeDataListener(IEncodedDataListener listener) {
    }

    /** Width and height of the camera preview. */
    public int[] getRealPreviewSize() {
        return PREVIEW_SIZE.clone();
    }

    public void switchCamera() {
    }

    public void startEncoder(String mime, int previewWidth, int previewHeight, int outWidth, int outHeight,
                             int frameRate, int bitRate, boolean keepPreviewSize) {
    }

    public void stopEncoder() {
    }
}
