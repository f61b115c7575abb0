/*
 * Wraps a native decoder from the ffmpeg library behind a long handle made by Init in the
 * constructor. push, snap, getWidth and getHeight all pass that handle to native code, release
 * frees it and sets it to 0, and decoded YUV data reaches the caller through onYUVCallBack and the
 * yuvDataCallback given at construction.
 */
package com.selvenex.ipcam.mediaplayer;

import android.view.Surface;

import com.selvenex.ipcam.MyLog;

public class JNIDecoder {

    private static final String TAG = "JNIDecoder";
    private long          mDecoderHandle             = 0;
    private Surface mSurface = null;
    private Surface mSubSurface = null;

    public static abstract class yuvDataCallback{
        public  void  onData(int width, int height, byte[] yuvdata) {}
    }
    private  yuvDataCallback mYuvDataCallback = null;

    public  JNIDecoder(Surface surface, Surface subSurface, int codectype, int deinterlace, int outtype, yuvDataCallback yuvcallback)
    {
        mSurface = surface;
        mSubSurface = subSurface;
        mYuvDataCallback = yuvcallback;
        mDecoderHandle =Init(surface, subSurface, codectype, deinterlace, outtype);
        // A 0 handle is only logged; the object is still built and later calls pass 0 to native
        // code.
        if(mDecoderHandle==0) {
            MyLog.i(TAG, "=============codec init failed=============");
        }
    }
    /**
     * Forwards width, height and data to the callback; with a null callback the data is dropped.
     */
    private void onYUVCallBack(int width, int height, byte[] yuvdata)
    {
        if(mYuvDataCallback!=null)
            mYuvDataCallback.onData(width, height, yuvdata);
    }
    public void push(byte[] frame ,int size ,long timestamp) {
        pushData(mDecoderHandle,frame,size,timestamp);
    }
    public void snap() {
        snapShot(mDecoderHandle);
    }
    public int getWidth()
    {
        return  getWidth(mDecoderHandle);
    }
    public int getHeight()
    {
        return  getHeight(mDecoderHandle);
    }

    public void release()
    {
        Uninit(mDecoderHandle);
        // Reset so later calls, including a second release, pass 0 rather than the freed handle.
        mDecoderHandle = 0;
    }


    static{
        System.loadLibrary("ffmpeg");
    }
    private native long Init(Surface surface, Surface subSurface, int codectype, int deinterlace, int outtype);
    private native void pushData(long handle, byte[] data,int size,long timestamp);
    private native void snapShot(long handle);
    private native void Uninit(long handle);
    private native int getWidth(long handle);
    private native int getHeight(long handle);

}
