package com.selvenex.ipcam.mediaplayer;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Picks the H.265 parameter sets (VPS 32, SPS 33, PPS 34) out of Annex-B frames (4-byte start
 * codes). Once all three are seen, mVpsSpsPpsData holds them in that order, each with its start
 * code.
 */
public class VpsSpsPps {

    private static final byte[] START_CODE = {0, 0, 0, 1};

    private byte[] mVps = null;
    private byte[] mSps = null;
    private byte[] mPps = null;
    public byte[] mVpsSpsPpsData = null;

    public void checkFrame(byte[] frame) {
        int pos = ByteArrayUtils.indexOf(frame, START_CODE, 0);
        while (pos != -1 && pos + 4 < frame.length) {
            int start = pos + 4;
            int next = ByteArrayUtils.indexOf(frame, START_CODE, start);
            int end = (next == -1) ? frame.length : next;
            int type = (frame[start] & 0x7e) >> 1;
            if (type == 32) {
                mVps = Arrays.copyOfRange(frame, start, end);
            } else if (type == 33) {
                mSps = Arrays.copyOfRange(frame, start, end);
            } else if (type == 34) {
                mPps = Arrays.copyOfRange(frame, start, end);
            }
            pos = next;
        }
        if (mVps != null && mSps != null && mPps != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (byte[] nal : new byte[][]{mVps, mSps, mPps}) {
                out.write(START_CODE, 0, 4);
                out.write(nal, 0, nal.length);
            }
            mVpsSpsPpsData = out.toByteArray();
        }
    }
}
