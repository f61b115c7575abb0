/*
 * Turns a stream of video and audio frames into a recording file through a JNIRecorder. Nothing is
 * written until a video frame holding an H.264 or H.265 key frame or parameter set arrives; that
 * frame fixes the start time and fires RECORDING_STARTED. Video timestamps are either the caller's
 * or wall-clock milliseconds since that start, audio is dropped until video has started and its
 * timestamp grows with the number of bytes, and close releases the recorder so later pushes do
 * nothing.
 */
package com.selvenex.ipcam.mediaplayer;

import android.util.Log;

import com.selvenex.ipcam.MyLog;

import java.util.Arrays;
import java.util.HashMap;

public class Recorder {

  private static final String TAG = "Recorder";

    protected int mCodec = 0;
    protected int mWidth = 1920;
    protected int mHeight = 1080;
    protected boolean mForceTimeStamp = false;
    protected JNIRecorder mRecorder = null;
    public static final int RECORDING_STARTED                    = 1;
    protected  long mRecordVideoTimeStamp = 0L;
    protected  long mRecordAudioTimeStamp = 0L;
    protected   String mRecorderPath = null;

    protected  eventCallback mEventCallback = null;

    public static abstract class eventCallback {
        public void onEvent(int event, String filepath) {

        }
    }

    public static HashMap<Integer, Recorder> mRecorderList = new HashMap<Integer, Recorder>();

    public Recorder(int codectype, int width, int height, boolean ptsenable, String recorderpath)
    {
        mRecordAudioTimeStamp =0;
        mRecordVideoTimeStamp = 0;
        mCodec = codectype;
        mWidth = width;
        mHeight = height;
        mForceTimeStamp = ptsenable;
        mRecorderPath = recorderpath;
        mRecorder = new JNIRecorder(mCodec, 3, mWidth, mHeight, mRecorderPath, mForceTimeStamp);
    }

    public static Recorder create(int codectype, int width, int height, String recorderpath, boolean ptsenable, eventCallback eventcallback)
    {
        // A null or empty path returns null instead of a Recorder, so callers must check the
        // result.
        if(recorderpath==null||recorderpath.length()==0)
            return null;
        Recorder recorder= new Recorder(codectype, width, height, ptsenable, recorderpath);
        Log.i(TAG, "recorder create codec " + codectype + " " + width + "x" + height + ", savepath "+ recorderpath);
        recorder.mEventCallback = eventcallback;
        return recorder;
    }

    public void close()
    {
        if(mRecorder!=null){
            mRecorder.release();
            mRecorder = null;
        }
        MyLog.i(TAG, "Recorder close");
    }

    public  void push(int mediatype, int codectype, byte[] frame, long timestamp_ms, boolean play)
    {
        if(mRecorder==null)
            return;
        // mediatype 0 is video; codectype 0 is H.264, otherwise H.265
        if(mediatype==0) {
            long curtime = System.currentTimeMillis();

            // Zero means recording has not started; a frame whose check returns 0 is dropped, so
            // the first frame written holds an IDR or IRAP picture or a parameter set.
            if(mRecordVideoTimeStamp ==0) {
                if (codectype == 0) {
                    int ret = isKeyFrameH264(frame);
                    if (ret != 1 && ret != 2)
                        return;
                } else {
                    int ret = isKeyFrameH265(frame);
                    if (ret != 1 && ret != 2)
                        return;
                }
                mRecordVideoTimeStamp = curtime;
                if (mEventCallback != null) {
                    mEventCallback.onEvent(RECORDING_STARTED, mRecorderPath);
                }
            }
            // With mForceTimeStamp false the time is relative to the first accepted frame: started
            // at 1000 ms, a frame at 1040 ms gets 40.
            mRecorder.push(mediatype, frame, frame.length, mForceTimeStamp?timestamp_ms:curtime- mRecordVideoTimeStamp);
        }
        else{
            if(mRecordVideoTimeStamp>0) {
                // Muted audio is zeroed in place, so the caller's array is changed and silence is
                // recorded instead of the frame being dropped.
                if(!play)
                    Arrays.fill(frame, (byte) 0);
                mRecorder.push(mediatype, frame, frame.length, mForceTimeStamp?timestamp_ms: mRecordAudioTimeStamp);
                // Assumes 8000 Hz 16-bit mono: 320 bytes add 320*1000/16000 = 20 ms; integer
                // division truncates, so 100 bytes add 6 ms, not 6.25.
                mRecordAudioTimeStamp +=  (frame.length*1000)/(8000*2);
            }
        }
    }

    /**
     * Scans for 4-byte start codes only and reads the low 5 bits of the NAL header after each: 5
     * (IDR, e.g. 0x65) returns 1 at once, 7 or 8 (SPS, PPS, e.g. 0x67) set 2 but scanning goes on
     * in case an IDR follows, and anything else leaves 0.
     */
    public int isKeyFrameH264( byte[] videoBuffer)
    {
        int remainlen = videoBuffer.length;
        byte[]  startChars = new byte[]{0x00,0x00,0x00,0x01};
        int  offset = 0;
        int  firstfindoffset = 0;
        int  ret = 0;

        while(remainlen>=4){
            firstfindoffset = ByteArrayUtils.indexOf(videoBuffer, startChars, offset);
            // -1 from indexOf means no further start code, so the result found so far is returned.
            if(firstfindoffset==-1)
                break;
            offset = firstfindoffset+4;
            remainlen = videoBuffer.length - offset;
            if(remainlen<=0)
                break;
            //I Frame
            if ( (((int) videoBuffer[offset]) & 0x1f )== 0x05)
            {
                ret = 1;
                break;
            }
            //SPS/PPS
            if (  ((((int) videoBuffer[offset]) & 0x1f )== 0x07) ||((((int) videoBuffer[offset]) & 0x1f )== 0x08))
            {
                ret = 2;
            }

        }
        return ret;
    }

    /**
     * Same scan as the H.264 check, but the NAL type is bits 1 to 6 of the first header byte:
     * types 16 to 21 (IRAP, e.g. 0x26 gives 19) return 1, and 32, 33, 34 or 39 (VPS, SPS, PPS,
     * prefix SEI, e.g. 0x40 gives 32) give 2.
     */
    public int isKeyFrameH265(byte[] videoBuffer)
    {
        int remainlen = videoBuffer.length;
        byte[]  startChars = new byte[]{0x00,0x00,0x00,0x01};
        int  offset = 0;
        int  firstfindoffset = 0;
        int  ret = 0;
        int  tempValue = 0;

        while(remainlen>=4){
            firstfindoffset = ByteArrayUtils.indexOf(videoBuffer, startChars, offset);
            if(firstfindoffset==-1)
                break;
            offset = firstfindoffset+4;
            remainlen = videoBuffer.length - offset;
            if(remainlen<=0)
                break;
            //I Frame
            tempValue = (((int)videoBuffer[offset]) & 0x7E ) >> 1;
            if ( tempValue>=16 &&tempValue <=21) //I帧
            {
                ret = 1;
                break;
            }
            //VPS/SPS/PPS/SEI
            if (  (tempValue == 32) ||(tempValue == 33) ||(tempValue == 34) ||(tempValue == 39))
            {
                ret = 2;
            }

        }
        return ret;
    }

}
