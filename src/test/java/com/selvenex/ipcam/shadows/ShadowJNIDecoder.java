/*
 * Imitates JNIDecoder in tests without native code by reading Annex B H.264 byte streams. Init
 * records the codec and output type and hands out increasing handles. pushData splits each buffer
 * at start codes, passes SPS payloads to readSize for the picture size and, when a slice is
 * present, keeps a grey NV21 buffer of that size. deliver hands copies of that buffer to the real
 * decoder's onYUVCallBack by reflection. snapShot either delivers at once or leaves a flag that
 * the next picture clears. Every instance method is synchronized, so the fields are read and
 * written under the shadow's lock.
 */
package com.selvenex.ipcam.shadows;

import android.view.Surface;

import com.selvenex.ipcam.mediaplayer.ByteArrayUtils;
import com.selvenex.ipcam.mediaplayer.JNIDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;

/**
 * Stand-in for the ffmpeg decoder behind JNIDecoder under Robolectric: the library is not loaded.
 * It reads the picture size from each H.264 SPS and, for every picture (slice) pushed, makes a
 * plain mid-grey NV21 picture of that size. Pictures go to the yuv callback when the decoder was
 * made for yuv output (outtype 1) and, once, after each snap. Nothing is drawn on the surfaces.
 */
@Implements(JNIDecoder.class)
public class ShadowJNIDecoder {

    /**
     * Only four-byte start codes are matched; a three-byte 00 00 01 separator is not a split
     * point.
     */
    private static final byte[] START_CODE = {0, 0, 0, 1};
    /**
     * Shared by all decoders and guarded by the class lock in Init. Starting at 1 means handle 0,
     * which pushData and snapShot ignore, is never handed out.
     */
    private static long sNextHandle = 1;

    /**
     * Robolectric injects the JNIDecoder this shadow belongs to; deliver calls back into it.
     */
    @RealObject
    private JNIDecoder realDecoder;
    /**
     * Only codec 0 is parsed; pushData ignores data for any other codec.
     */
    private int mCodec = 0;
    private boolean mYuvOut = false;
    /**
     * The size stays 0 until an SPS is read, and no picture is produced before then. Uninit does
     * not reset it.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Reused from picture to picture until the size changes or Uninit clears it.
     */
    private byte[] mPicture = null;
    private boolean mSnapPending = false;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected synchronized long Init(Surface surface, Surface subSurface, int codectype, int deinterlace, int outtype) {
        mCodec = codectype;
        mYuvOut = (outtype == 1);
        // The counter is static while the method lock is per instance, so the class lock keeps two
        // decoders from taking the same handle.
        synchronized (ShadowJNIDecoder.class) {
            return sNextHandle++;
        }
    }

    @Implementation
    protected synchronized void pushData(long handle, byte[] data, int size, long timestamp) {
        if (handle == 0 || mCodec != 0) {
            return;
        }
        // Trims the buffer to size bytes, so bytes past size are never scanned.
        byte[] frame = Arrays.copyOf(data, size);
        boolean picture = false;
        int pos = ByteArrayUtils.indexOf(frame, START_CODE, 0);
        // pos + 4 < length ensures a NAL header byte follows the start code.
        while (pos != -1 && pos + 4 < frame.length) {
            int start = pos + 4;
            int next = ByteArrayUtils.indexOf(frame, START_CODE, start);
            // The low 5 bits are nal_unit_type: 7 is an SPS, 1 and 5 are non-IDR and IDR slices.
            int type = frame[start] & 0x1f;
            if (type == 7) {
                // The payload runs from after the header byte to the next start code, or to the
                // end of the buffer.
                readSize(Arrays.copyOfRange(frame, start + 1, next == -1 ? frame.length : next));
            } else if (type == 1 || type == 5) {
                picture = true;
            }
            pos = next;
        }
        if (!picture || mWidth == 0 || mHeight == 0) {
            return;
        }
        int lumaSize = mWidth * mHeight;
        // NV21 takes 1.5 bytes per pixel: 1280x720 gives 921600 luma plus 460800 chroma, 1382400
        // bytes. A value of 128 everywhere gives mid-grey luma with neutral chroma.
        if (mPicture == null || mPicture.length != lumaSize * 3 / 2) {
            mPicture = new byte[lumaSize * 3 / 2];
            Arrays.fill(mPicture, (byte) 128);
        }
        // With yuv output and a pending snap, the same picture is delivered twice.
        if (mYuvOut) {
            deliver();
        }
        if (mSnapPending) {
            mSnapPending = false;
            deliver();
        }
    }

    /** Answered with the last picture, or with the next one when none was decoded yet. */
    @Implementation
    protected synchronized void snapShot(long handle) {
        if (handle == 0) {
            return;
        }
        if (mPicture != null) {
            deliver();
        } else {
            mSnapPending = true;
        }
    }

    @Implementation
    protected synchronized void Uninit(long handle) {
        // The next snapShot waits for a fresh picture, because no buffer is kept.
        mPicture = null;
        mSnapPending = false;
    }

    @Implementation
    protected synchronized int getWidth(long handle) {
        return mWidth;
    }

    @Implementation
    protected synchronized int getHeight(long handle) {
        return mHeight;
    }

    private void deliver() {
        // Sends a clone, so the receiver cannot alter the cached buffer.
        ReflectionHelpers.callInstanceMethod(realDecoder, "onYUVCallBack",
                ClassParameter.from(int.class, mWidth),
                ClassParameter.from(int.class, mHeight),
                ClassParameter.from(byte[].class, mPicture.clone()));
    }

    /** Picture size from an SPS payload (after the NAL header), cropping applied. */
    private void readSize(byte[] payload) {
        Reader r = new Reader(payload);
        int profile = r.u(8);
        r.u(16);                                        // constraint flags, level
        r.ue();                                         // seq_parameter_set_id
        int chromaFormat = 1;
        // Only these profile_idc values carry the chroma format, bit depths and scaling lists,
        // which must be read to reach the size fields.
        if (profile == 100 || profile == 110 || profile == 122 || profile == 244 || profile == 44
                || profile == 83 || profile == 86 || profile == 118 || profile == 128
                || profile == 138 || profile == 139 || profile == 134 || profile == 135) {
            chromaFormat = r.ue();
            if (chromaFormat == 3) {
                r.u(1);                                 // separate_colour_plane_flag
            }
            r.ue();                                     // bit_depth_luma_minus8
            r.ue();                                     // bit_depth_chroma_minus8
            r.u(1);                                     // qpprime_y_zero_transform_bypass_flag
            if (r.u(1) == 1) {                          // seq_scaling_matrix_present_flag
                // 12 lists for 4:4:4 and 8 otherwise; the first 6 are 4x4 (16 entries), the rest
                // 8x8 (64). Their values are read only to move past them.
                for (int i = 0; i < (chromaFormat == 3 ? 12 : 8); i++) {
                    if (r.u(1) == 1) {
                        int last = 8;
                        int next = 8;
                        for (int j = 0; j < (i < 6 ? 16 : 64) && next != 0; j++) {
                            // delta_scale wraps modulo 256, and a result of 0 stops the list
                            // early.
                            next = (last + r.se() + 256) % 256;
                            last = (next == 0) ? last : next;
                        }
                    }
                }
            }
        }
        r.ue();                                         // log2_max_frame_num_minus4
        int pocType = r.ue();
        // pocType 2 has no extra fields.
        if (pocType == 0) {
            r.ue();                                     // log2_max_pic_order_cnt_lsb_minus4
        } else if (pocType == 1) {
            r.u(1);
            r.se();
            r.se();
            int cycle = r.ue();
            for (int i = 0; i < cycle; i++) {
                r.se();
            }
        }
        r.ue();                                         // max_num_ref_frames
        r.u(1);                                         // gaps_in_frame_num_value_allowed_flag
        // Each macroblock is 16 pixels wide: a coded 79 gives 80 MBs, 1280 pixels.
        int widthMbs = r.ue() + 1;
        int heightMapUnits = r.ue() + 1;
        int frameMbsOnly = r.u(1);
        if (frameMbsOnly == 0) {
            r.u(1);                                     // mb_adaptive_frame_field_flag
        }
        r.u(1);                                         // direct_8x8_inference_flag
        int cropX = 0;
        int cropY = 0;
        if (r.u(1) == 1) {
            int unitX = (chromaFormat == 1 || chromaFormat == 2) ? 2 : 1;
            int unitY = ((chromaFormat == 1) ? 2 : 1) * (2 - frameMbsOnly);
            // Left and right offsets are summed, then top and bottom. For 4:2:0 each unit is 2
            // pixels across and 2 down, doubled again for field coding.
            cropX = unitX * (r.ue() + r.ue());
            cropY = unitY * (r.ue() + r.ue());
        }
        mWidth = widthMbs * 16 - cropX;
        // For 1920x1080 4:2:0 frames, the codes 119 and 67 give 120 x 68 MBs, 1920x1088. A bottom
        // crop of 4 units times 2 leaves 1080.
        mHeight = (2 - frameMbsOnly) * heightMapUnits * 16 - cropY;
    }

    /** Bit reader over an RBSP that still holds emulation prevention bytes. */
    private static class Reader {
        private final byte[] data;
        private int bit = 0;
        private int zeros = 0;
        private int index = 0;
        private int current = 0;

        Reader(byte[] data) {
            this.data = data;
        }

        private int bit() {
            // Bytes are fetched one at a time. After two zero bytes, a 0x03 is an emulation
            // prevention byte: it is dropped and the zero count restarts.
            if (bit == 0) {
                int value = data[index++] & 0xff;
                if (zeros >= 2 && value == 3) {
                    value = data[index++] & 0xff;
                    zeros = 0;
                }
                zeros = (value == 0) ? zeros + 1 : 0;
                current = value;
                bit = 8;
            }
            bit--;
            // Bits are returned most significant first.
            return (current >> bit) & 1;
        }

        int u(int bits) {
            int value = 0;
            for (int i = 0; i < bits; i++) {
                value = (value << 1) | bit();
            }
            return value;
        }

        int ue() {
            int leadingZeros = 0;
            while (bit() == 0) {
                leadingZeros++;
            }
            // Exp-Golomb: bits 00111 give 2 leading zeros, then suffix 11 = 3, so (1<<2) - 1 + 3 =
            // 6.
            return (1 << leadingZeros) - 1 + u(leadingZeros);
        }

        int se() {
            int value = ue();
            // Maps codes 1, 2, 3, 4 to 1, -1, 2, -2, and 0 to 0.
            return (value & 1) == 1 ? (value + 1) / 2 : -(value / 2);
        }
    }
}
