package com.selvenex.ipcam.mediaplayer;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.selvenex.ipcam.MyLog;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes 16-bit PCM to AAC-LC with the platform encoder (MediaCodec). Each encoded frame goes to
 * the callback given with the PCM that completed it; the codec-config buffer is not handed on.
 */
public class AACEncoder {

    private static final String TAG = "AACEncoder";
    private static final String MIME = MediaFormat.MIMETYPE_AUDIO_AAC;
    private static final int BITRATE = 16000;

    private final int mChannelCount;
    private final int mSampleRate;
    private MediaCodec mEncoder = null;
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();

    public static abstract class aacDataCallback {
        public void onData(byte[] buffer, long timestamp) {

        }
    }

    /**
     * @param streams      the recorder's channels value, handed on by JNIRecorder; the audio
     *                     format comes from the other two arguments
     * @param channelCount PCM channels (1 = mono)
     * @param sampleRate   PCM sample rate in Hz
     */
    public AACEncoder(int streams, int channelCount, int sampleRate) {
        mChannelCount = channelCount;
        mSampleRate = sampleRate;
    }

    public void start() throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MIME, mSampleRate, mChannelCount);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BITRATE);
        MediaCodec encoder = MediaCodec.createEncoderByType(MIME);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        mEncoder = encoder;
    }

    /**
     * Queues one PCM buffer and hands every encoded frame that is ready to callback. Does nothing
     * when start() failed.
     */
    public synchronized void push(byte[] pcm, long timestamp, aacDataCallback callback) {
        if (mEncoder == null) {
            return;
        }
        int inIndex = mEncoder.dequeueInputBuffer(10000);
        if (inIndex >= 0) {
            ByteBuffer in = mEncoder.getInputBuffer(inIndex);
            in.clear();
            int size = Math.min(pcm.length, in.remaining());
            in.put(pcm, 0, size);
            mEncoder.queueInputBuffer(inIndex, 0, size, timestamp * 1000, 0);
        } else {
            MyLog.e(TAG, "no input buffer, pcm dropped");
        }
        int outIndex;
        while ((outIndex = mEncoder.dequeueOutputBuffer(mBufferInfo, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (outIndex < 0) {
                continue;           // format or buffers changed
            }
            if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && mBufferInfo.size > 0) {
                ByteBuffer out = mEncoder.getOutputBuffer(outIndex);
                byte[] aac = new byte[mBufferInfo.size];
                out.position(mBufferInfo.offset);
                out.get(aac, 0, mBufferInfo.size);
                if (callback != null) {
                    callback.onData(aac, mBufferInfo.presentationTimeUs / 1000);
                }
            }
            mEncoder.releaseOutputBuffer(outIndex, false);
        }
    }

    public synchronized void release() {
        if (mEncoder != null) {
            mEncoder.stop();
            mEncoder.release();
            mEncoder = null;
        }
    }
}
