package com.selvenex.ipcam.mediaplayer;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.selvenex.ipcam.MyLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Decodes with the platform decoder (MediaCodec) straight onto the window's surface. The decoder
 * starts with the first frame once the parameter sets are known; the picture size comes from its
 * output format. Snapshots read the picture back from a TextureView.
 */
public class HardPlayer extends VideoPlayer {

    private static final String TAG = "HardPlayer";
    private MediaCodec mDecoder = null;
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();

    public HardPlayer(View view) {
        super(view);
        MyLog.i(TAG, "HardPlayer " + view);
    }

    @Override
    public void close() {
        super.close();
        if (mDecoder != null) {
            mDecoder.stop();
            mDecoder.release();
            mDecoder = null;
        }
    }

    @Override
    public void push(int codectype, byte[] frame, long timestamp_ms, boolean play) {
        super.push(codectype, frame, timestamp_ms, play);
        if (mDecoder == null) {
            if (getExtraData() == null) {
                return;
            }
            // The size given here is only a bound; the stream's own size is read from the output
            // format.
            String mime = (codectype == 0) ? MediaFormat.MIMETYPE_VIDEO_AVC : MediaFormat.MIMETYPE_VIDEO_HEVC;
            MediaFormat format = MediaFormat.createVideoFormat(mime, 1920, 1080);
            try {
                mDecoder = MediaCodec.createDecoderByType(mime);
            } catch (IOException e) {
                MyLog.e(TAG, "no decoder for " + mime);
                return;
            }
            mDecoder.configure(format, mSurface, null, 0);
            mDecoder.start();
        }
        int inIndex = mDecoder.dequeueInputBuffer(10000);
        if (inIndex >= 0) {
            ByteBuffer in = mDecoder.getInputBuffer(inIndex);
            in.clear();
            in.put(frame, 0, Math.min(frame.length, in.remaining()));
            mDecoder.queueInputBuffer(inIndex, 0, in.position(), timestamp_ms * 1000, 0);
        } else {
            MyLog.e(TAG, "no input buffer, frame dropped");
        }
        int outIndex;
        while ((outIndex = mDecoder.dequeueOutputBuffer(mBufferInfo, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat out = mDecoder.getOutputFormat();
                mWidth = out.getInteger(MediaFormat.KEY_WIDTH);
                mHeight = out.getInteger(MediaFormat.KEY_HEIGHT);
            } else if (outIndex >= 0) {
                mDecoder.releaseOutputBuffer(outIndex, mSurface != null);
            }
        }
    }

    /**
     * Returns -1 without a TextureView or before decoding started. Otherwise the JPEG is written
     * on the UI thread and the callback reports 0 (written) or 1.
     */
    @Override
    public int snapShot(final String snappath, snapCompleteCallback snapcallback) {
        super.snapShot(snappath, snapcallback);
        if (mTextureView == null || mDecoder == null) {
            return -1;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int ret = 1;
                Bitmap bitmap = mTextureView.getBitmap();
                if (bitmap != null) {
                    try {
                        FileOutputStream stream = new FileOutputStream(snappath);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.close();
                        ret = 0;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (mSnapCallback != null) {
                    mSnapCallback.onSnap(ret, snappath);
                    mSnapCallback = null;
                }
            }
        });
        return 0;
    }
}
