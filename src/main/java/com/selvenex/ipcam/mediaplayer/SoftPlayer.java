/*
 * Decodes frames onto the surface held by VideoPlayer and, when the second view is a SurfaceView
 * or an available TextureView, onto a sub surface as well. The JNIDecoder is created on the first
 * push and refreshes mWidth and mHeight after each frame. snapShot fixes the JPEG path and asks
 * the decoder for a snap; the decoded NV21 image then comes back through the YUV callback, is
 * saved as JPEG, plus top and bottom halves when a sub surface exists, and the snap callback is
 * told once and cleared.
 */
package com.selvenex.ipcam.mediaplayer;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.selvenex.ipcam.MyLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SoftPlayer extends VideoPlayer {

    private static final String TAG = "SoftPlayer";
    private String                               mSnapPath = null;
    private   TextureView  mSubTextureView    = null;
    private   SurfaceView  mSubSurfaceView = null;
    private   Surface mSubSurface = null;
    private JNIDecoder mStreamDecoder = null;

    public SoftPlayer(View view, View subview) {
        super(view);
        if(subview instanceof  SurfaceView ) {
            mSubSurfaceView = (SurfaceView) subview;
            mSubSurface = mSubSurfaceView.getHolder().getSurface();
            MyLog.i(TAG, "AVPlayer subView " + mSubSurfaceView);
        }
        if(subview instanceof  TextureView ) {
            mSubTextureView = (TextureView) subview;
            // A TextureView not yet available at construction leaves mSubSurface null, so the
            // decoder gets no sub surface and snaps save only the whole frame.
            if(mSubTextureView.isAvailable()) {
                mSubSurface = new Surface(mSubTextureView.getSurfaceTexture());
                MyLog.i(TAG, "AVPlayer subView " + mSubTextureView);
            }
        }
        MyLog.i(TAG, "SoftPlayer " +  view);
    }


    @Override
    public void close() {
        super.close();
        if(mStreamDecoder!=null){
            mStreamDecoder.release();
            mStreamDecoder = null;
        }
    }

    // displaytype 0 saves the whole frame, 1 the top half, 2 the bottom half
    private int yuvTojpg(int displaytype, int width, int height, byte[] yuvdata)
    {
        // The data is read as NV21 of width by height.
        YuvImage image = new YuvImage(yuvdata, ImageFormat.NV21, width, height, null);
        String snappath = mSnapPath;
        // replace changes every .jpg in the path, so /x/snap.jpg becomes /x/snap_1.jpg or
        // /x/snap_2.jpg.
        if(displaytype == 1)
            snappath = snappath.replace(".jpg","_1.jpg" );
        else if(displaytype == 2)
            snappath = snappath.replace(".jpg","_2.jpg" );
        try {
            File file = new File(snappath);
            if(!file.exists())
                file.createNewFile();
            // FileOutputStream truncates an existing file, so a second snap to the same path
            // overwrites it.
            BufferedOutputStream stream = new BufferedOutputStream(
                    new FileOutputStream(file));
            try {
                if(displaytype == 0)
                    image.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), 100, stream);
                else  if(displaytype == 1)
                    image.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()/2), 100, stream);
                else {
                    // The halves split at height/2: for 1080 rows the top is 0 to 540 and the
                    // bottom 540 to 1080; an odd 1081 also splits at 540.
                    image.compressToJpeg(new Rect(0, image.getHeight()/2, image.getWidth(), image.getHeight()), 100, stream);
                }
                stream.flush();
            } finally {
                stream.close(); //写完记得关闭
            }
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            // Returns 0 once the stream is written and closed, 1 on any IOException.
            return 1;
        }
    }
    @Override
    public void push(int codectype, byte[] frame, long timestamp_ms,boolean play)
    {

        super.push(codectype, frame, timestamp_ms, play);
        if(mStreamDecoder==null){
            mStreamDecoder = new JNIDecoder(mSurface, mSubSurface, codectype, 0, 0, new JNIDecoder.yuvDataCallback() {
                @Override
                public void onData(int width, int height, byte[] yuvdata) {

                    int ret=0;
                    if(mSubSurface == null)
                    {
                        ret = yuvTojpg(0, width, height, yuvdata);
                    }
                    else
                    {
                        // Only the whole-frame result is reported; the return values of the two
                        // half images are ignored.
                        ret = yuvTojpg(0, width, height, yuvdata);
                        yuvTojpg(1, width, height, yuvdata);
                        yuvTojpg(2, width, height, yuvdata);
                    }
                    if(mSnapCallback!=null) {
                        mSnapCallback.onSnap(ret, mSnapPath);
                        // Cleared after one call so later YUV deliveries do not report the same
                        // snap again.
                        mSnapCallback = null;
                    }
                }
            });
        }
        if(mStreamDecoder!=null) {
            mStreamDecoder.push(frame, frame.length * 1, timestamp_ms);
            mWidth = mStreamDecoder.getWidth();
            mHeight = mStreamDecoder.getHeight();
        }

    }

    @Override
    public int snapShot(String snappath, snapCompleteCallback snapcallback) {
        super.snapShot(snappath, snapcallback);
        if(mStreamDecoder==null) {
            MyLog.i(TAG, "mStreamDecoder is null");
            // -1 before the first push, since the decoder only exists once a frame has arrived.
            return -1;
        }
        else {
            if(snappath.endsWith(".jpg"))
                mSnapPath = snappath;
            else
                mSnapPath = snappath+".jpg";
            mStreamDecoder.snap();
        }
        return 0;
    }

}
