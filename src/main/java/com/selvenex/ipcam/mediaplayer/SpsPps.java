package com.selvenex.ipcam.mediaplayer;

import java.util.Arrays;

/**
 * Picks the H.264 parameter sets out of Annex-B frames (4-byte start codes). mspsData and
 * mppsData hold one NAL unit each, without start code; mSpsPpsData is both with start codes, as
 * decoders and muxers take them as codec data.
 */
public class SpsPps {

    private static final byte[] START_CODE = {0, 0, 0, 1};

    public byte[] mspsData = null;
    public byte[] mppsData = null;
    public byte[] mSpsPpsData = null;

    public void checkFrame(byte[] frame) {
        int pos = ByteArrayUtils.indexOf(frame, START_CODE, 0);
        while (pos != -1 && pos + 4 < frame.length) {
            int start = pos + 4;
            int next = ByteArrayUtils.indexOf(frame, START_CODE, start);
            int end = (next == -1) ? frame.length : next;
            int type = frame[start] & 0x1f;
            if (type == 7) {
                mspsData = Arrays.copyOfRange(frame, start, end);
            } else if (type == 8) {
                mppsData = Arrays.copyOfRange(frame, start, end);
            }
            pos = next;
        }
        if (mspsData != null && mppsData != null) {
            mSpsPpsData = new byte[8 + mspsData.length + mppsData.length];
            System.arraycopy(START_CODE, 0, mSpsPpsData, 0, 4);
            System.arraycopy(mspsData, 0, mSpsPpsData, 4, mspsData.length);
            System.arraycopy(START_CODE, 0, mSpsPpsData, 4 + mspsData.length, 4);
            System.arraycopy(mppsData, 0, mSpsPpsData, 8 + mspsData.length, mppsData.length);
        }
    }
}
