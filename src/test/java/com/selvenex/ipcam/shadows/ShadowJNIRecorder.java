package com.selvenex.ipcam.shadows;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.selvenex.ipcam.mediaplayer.ByteArrayUtils;
import com.selvenex.ipcam.mediaplayer.JNIRecorder;
import com.selvenex.ipcam.mediaplayer.SpsPps;
import com.selvenex.ipcam.mediaplayer.VpsSpsPps;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Stand-in for the ffmpeg recorder behind JNIRecorder under Robolectric: the library is not
 * loaded. It hands the work on to android.media.MediaMuxer: an MP4 file at the given path with an
 * AAC track (8 kHz mono) and a video track (H.264, or H.265 for any other codec type) that is
 * added, and the muxer started, once a video frame brings the parameter sets. Samples before that
 * are dropped; video samples with a key picture are marked as key frames.
 */
@Implements(JNIRecorder.class)
public class ShadowJNIRecorder {

    private static final byte[] START_CODE = {0, 0, 0, 1};
    private static long sNextHandle = 1;

    private MediaMuxer mMuxer = null;
    private int mCodec = 0;
    private int mWidth = 0;
    private int mHeight = 0;
    private int mAudioTrack = -1;
    private int mVideoTrack = -1;
    private boolean mStarted = false;
    private final SpsPps mSpsPps = new SpsPps();
    private final VpsSpsPps mVpsSpsPps = new VpsSpsPps();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected synchronized long Init(int codectype, int channels, int width, int height, String filePath, boolean isexactPTS) {
        try {
            mMuxer = new MediaMuxer(filePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        mCodec = codectype;
        mWidth = width;
        mHeight = height;
        MediaFormat audio = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 8000, 1);
        // AudioSpecificConfig: AAC-LC, 8000 Hz, one channel
        audio.setByteBuffer("csd-0", ByteBuffer.wrap(new byte[]{0x15, (byte) 0x88}));
        mAudioTrack = mMuxer.addTrack(audio);
        synchronized (ShadowJNIRecorder.class) {
            return sNextHandle++;
        }
    }

    /** type 0 is a video frame (Annex-B), any other an AAC frame. */
    @Implementation
    protected synchronized void pushData(long handle, int type, byte[] data, int size, long timestamp) {
        if (handle == 0 || mMuxer == null) {
            return;
        }
        byte[] sample = Arrays.copyOf(data, size);
        if (type == 0 && !mStarted) {
            MediaFormat video;
            if (mCodec == 0) {
                mSpsPps.checkFrame(sample);
                if (mSpsPps.mSpsPpsData == null) {
                    return;
                }
                video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, mWidth, mHeight);
                video.setByteBuffer("csd-0", ByteBuffer.wrap(withStartCode(mSpsPps.mspsData)));
                video.setByteBuffer("csd-1", ByteBuffer.wrap(withStartCode(mSpsPps.mppsData)));
            } else {
                mVpsSpsPps.checkFrame(sample);
                if (mVpsSpsPps.mVpsSpsPpsData == null) {
                    return;
                }
                video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, mWidth, mHeight);
                video.setByteBuffer("csd-0", ByteBuffer.wrap(mVpsSpsPps.mVpsSpsPpsData));
            }
            mVideoTrack = mMuxer.addTrack(video);
            mMuxer.start();
            mStarted = true;
        }
        if (!mStarted) {
            return;
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(0, size, timestamp * 1000, (type == 0 && isKeyPicture(sample)) ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
        mMuxer.writeSampleData(type == 0 ? mVideoTrack : mAudioTrack, ByteBuffer.wrap(sample), info);
    }

    @Implementation
    protected synchronized void Uninit(long handle) {
        if (mMuxer == null) {
            return;
        }
        if (mStarted) {
            mMuxer.stop();
        }
        mMuxer.release();
        mMuxer = null;
        mStarted = false;
    }

    private boolean isKeyPicture(byte[] frame) {
        int pos = ByteArrayUtils.indexOf(frame, START_CODE, 0);
        while (pos != -1 && pos + 4 < frame.length) {
            int header = frame[pos + 4];
            if (mCodec == 0 ? (header & 0x1f) == 5 : ((header & 0x7e) >> 1) >= 16 && ((header & 0x7e) >> 1) <= 21) {
                return true;
            }
            pos = ByteArrayUtils.indexOf(frame, START_CODE, pos + 4);
        }
        return false;
    }

    private static byte[] withStartCode(byte[] nal) {
        byte[] out = new byte[4 + nal.length];
        System.arraycopy(START_CODE, 0, out, 0, 4);
        System.arraycopy(nal, 0, out, 4, nal.length);
        return out;
    }
}
