/*
 * Writes video and audio into a file through a native recorder from the ffmpeg library, created by
 * Init with the codec, channels, size, path and PTS flag. Video buffers go straight to pushData,
 * while audio is first fed to an AACEncoder whose output is pushed as type 1. release stops the
 * encoder, then frees the native handle.
 */
package com.selvenex.ipcam.mediaplayer;

import com.selvenex.ipcam.MyLog;

import java.io.IOException;

public class JNIRecorder {


    private static final String TAG = "JNIRecorder";
    private   long                        mRecorderHandle           = 0;
    private   AACEncoder                  mAACEnc                       = null;

    static{
        System.loadLibrary("ffmpeg");
    }

    public  JNIRecorder(int codectype, int channels, int par1, int par2, String filename, boolean ptsenable)
    {
        mRecorderHandle =Init(codectype,channels, par1, par2,  filename, ptsenable);
        if(mRecorderHandle==0) {
            MyLog.i(TAG, "=============recorder init failed=============");
        }

        mAACEnc = new AACEncoder(channels, 1, 8000);
        try {
            // The encoder starts at construction so push can feed audio at once; an IOException
            // here is printed and the recorder is still built.
            mAACEnc.start();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void push(final int type, byte[] buffer, final int size, final long timestamp)
    {
        // type 0 is video, anything else is audio that gets AAC-encoded first
        if(type==0) {
            pushData(mRecorderHandle, type, buffer, size, timestamp);
        }
        else
        {
            // The encoded buffer is pushed with this input timestamp, not the one onData receives,
            // and with its own length as size.
            final long time = timestamp;
            mAACEnc.push(buffer, timestamp, new AACEncoder.aacDataCallback(){
                @Override
                public void onData(byte[] buffer, long timestamp) {
                    super.onData(buffer, timestamp);
                    pushData(mRecorderHandle, 1, buffer, buffer.length, time);
                }
            });

        }
    }

    public void release() {

        mAACEnc.release();

        Uninit(mRecorderHandle);
        mRecorderHandle = 0;
    }

    private native long   Init(int codectype, int channels, int width, int height, String filePath, boolean isexactPTS);
    private native void   pushData(long handle, int type, byte[] data,int size,long timestamp);
    private native void   Uninit(long handle);
}
