/*
 * Plays raw 16-bit mono PCM at 8000 Hz through a streaming AudioTrack that the constructor creates
 * and starts. create builds the player and stores the channel and session ids, push writes frames
 * while play is true, and close releases the track.
 */
package com.selvenex.ipcam.mediaplayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.selvenex.ipcam.MyLog;

public class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    protected int                        mChannalID                     = 0;
    protected int                        mSessionID                     = 0;

    protected  AudioTrack mAudioTrack  = null;
    public long mAudioFrameNum=0;
    public   int   mFomart = 0;
    public   int   mSamplerate= 0;
    public   int   mBitWidth = 0;
    public  int    mSoundMode = 0;

    public  AudioPlayer(int sessionid) {

        try {
        int recoderBuffSize = 8000;
        // 8000 here is the sample rate, matching the tracks built below; the track buffer is four
        // times the reported minimum.
        int minPlaySize = AudioTrack.getMinBufferSize(recoderBuffSize, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

            // -1 selects the constructor without a session id; any other value is passed to
            // AudioTrack as the audio session to join.
            if (sessionid == -1) {
                mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 4 * minPlaySize, AudioTrack.MODE_STREAM);
            }else {
                mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 4 * minPlaySize, AudioTrack.MODE_STREAM, sessionid);
            }
        mAudioTrack.play();
        }catch (Exception e)
        {
            // If building or starting the track throws, the error is only printed; when
            // construction failed mAudioTrack stays null and push drops every frame.
            e.printStackTrace();
        }

    }

    public static AudioPlayer create(int channel, int audioSession)
    {
        Log.i(TAG, "audioplayer create channel " + channel + " sessionid " + audioSession);
        AudioPlayer mAudioPlayer= new AudioPlayer(audioSession);
        mAudioPlayer.mChannalID  = channel;
        mAudioPlayer.mSessionID = audioSession;
      return mAudioPlayer;
    }

    public void close()
    {
        if(mAudioTrack!=null){
            mAudioTrack.release();
            mAudioTrack = null;
        }
        MyLog.i(TAG, "AudioPlayer close");
    }

    /**
     * mediatype and timestamp_ms are ignored; the whole frame is written, and on a streaming track
     * write blocks until the data is queued.
     */
    public  void push(int mediatype, byte[] frame, long timestamp_ms, boolean play)
    {
        if(play&&mAudioTrack!=null) {
            mAudioTrack.write(frame, 0, frame.length);
        }
    }
}
