/*
 * Decodes frames without a display, passing no view to VideoPlayer, and hands each decoded YUV
 * image to the yuvcallback given at construction while logging its size.
 */
package com.selvenex.ipcam.mediaplayer;

import com.selvenex.ipcam.MyLog;

public class RenderPlayer extends VideoPlayer {

    private static final String TAG = "RenderPlayer";
    private JNIDecoder mStreamDecoder = null;

    public RenderPlayer(yuvDataCallback yuvcallback) {
        super(null);
        mYuvCallback = yuvcallback;
    }


    @Override
    public void close() {
        super.close();
        // The parent is closed first, then the decoder; a push after close would build a new
        // decoder.
        if(mStreamDecoder!=null){
            mStreamDecoder.release();
            mStreamDecoder = null;
        }
    }

    @Override
    public void push(int codectype, byte[] frame, long timestamp_ms,boolean play)
    {
        super.push(codectype, frame, timestamp_ms, play);
        // The decoder is made on the first push with that frame's codectype and no surfaces; later
        // pushes reuse it even if codectype changes.
        if(mStreamDecoder==null){
            mStreamDecoder = new JNIDecoder(null, null, codectype, 1, 1,new JNIDecoder.yuvDataCallback(){
                @Override
                public void onData(int width, int height, byte[] yuvdata) {

                    if(mYuvCallback!=null) {
                        mYuvCallback.onData(width, height, yuvdata);
                        MyLog.v(TAG, "" + width + "x" +height+ " get yuv data length = "+ yuvdata.length);
                    }
                }
            });
        }

        if(mStreamDecoder!=null) {
            mStreamDecoder.push(frame, frame.length * 1, timestamp_ms);
        }
    }
}
