package com.selvenex.ipcam;

import android.os.Handler;
import android.view.View;

import com.selvenex.ipcam.p2p.MediaFetchRayCommP2P;

/**
 * Makes the MediaFetch for a camera. The P2P link (MediaFetchRayCommP2P) is the one link this SDK
 * has; it looks the device up on the DDNS server that the VideoInfo names.
 */
public class MediaFetchFactory {

    public static MediaFetch makeMeidaFetch(Handler handler, View view, VideoInfo videoinfo) {
        return new MediaFetchRayCommP2P(handler, view, videoinfo);
    }

    /**
     * subview is the second window, for a camera with two lenses.
     */
    public static MediaFetch makeMeidaFetch(Handler handler, View view, View subview, VideoInfo videoinfo) {
        return new MediaFetchRayCommP2P(handler, view, subview, videoinfo);
    }
}
