/* Stand-in for the cloud IoT SDK demo's Constants: whether the app may record audio, for talking to a camera. */
package com.tuya.smart.android.demo.camera.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public final class Constants {
    private Constants() {
    }

    /** True when the microphone can be opened and starts recording (it is released at once). */
    public static boolean hasRecordPermission() {
        int rate = 8000;
        int bufferSize = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 1024));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            record.startRecording();
            boolean recording = record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
            record.stop();
            return recording;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (record != null) {
                record.release();
            }
        }
    }
}
