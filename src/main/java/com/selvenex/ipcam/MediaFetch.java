/*
 * Abstract base that keeps the state a camera link shares with its subclass and declares every
 * operation a concrete link must supply. The three constructors all lead into the four-argument
 * one, so the handler, main window, sub window and VideoInfo are set in one place, and any window
 * not given is left null. sendMessage is the one path back to the caller: it builds a Message on
 * the stored handler and queues it. setView swaps both windows together under the object lock. The
 * callback fields and the search, SD-card and record-status texts start null and stay null until
 * something assigns them.
 */
package com.selvenex.ipcam;

import android.os.Handler;
import android.view.View;

import com.selvenex.ipcam.mediaplayer.VideoPlayer;

/**
 * One camera connection as the screens see it: open and close, live view per channel, sound,
 * talk, reverse video, snapshots, local recording, PTZ and presets, SD-card playback and the
 * device settings. A subclass does the work for one kind of link; MediaFetchFactory makes it.
 * Results that arrive later reach the caller as messages to the Handler given at creation (what,
 * arg1, arg2, obj text), or through the callbacks below.
 */
public abstract class MediaFetch {

    /**
     * sendMessage dereferences this field, so an instance built with a null handler throws
     * NullPointerException on its first message.
     */
    protected Handler mHandler = null;
    /** Window the default channel plays in, and its sub window (may be null). */
    protected View mView = null;
    /**
     * Null when the object is built through the two- or three-argument constructor.
     */
    protected View mSubView = null;
    /**
     * Holds the caller's own VideoInfo reference, so later changes made through either reference
     * are seen by both.
     */
    protected VideoInfo mVideoInfo = null;
    /** -1 while no live channel plays. */
    protected int mDefaultChannel = -1;
    /** Last SD-card search answer (JSON), null until it arrives. */
    protected String mSearchResult = null;
    /**
     * Set by setVodSearchCallback; null means no one listens for search answers.
     */
    protected vodSearchCallback mVodSearchCallback = null;
    protected String mSDCardInfo = null;
    protected sdCardInfoCallback mSDCardInfoCallback = null;
    protected String mRecordStatus = null;
    /** Receives decoded frames when set; null means frames go only to the window. */
    protected VideoPlayer.yuvDataCallback mYuvDataCallback = null;

    /**
     * These callback types are abstract with empty default bodies, so a caller must subclass them
     * but overrides only the hooks it needs.
     */
    public static abstract class vodSearchCallback {
        public void onVODSearchData(String data) {

        }
    }

    /**
     * Two hooks: one with the received size as data arrives, one with the file name at the end;
     * either may stay the no-op default.
     */
    public static abstract class vodDownloadCallback {
        public void onVODDownloadData(int recvsize) {

        }

        public void onVODDownloadComplete(String filename) {

        }
    }

    public static abstract class sdCardInfoCallback {
        public void onSDCardInfo(String info) {

        }
    }

    /**
     * Every other constructor delegates here; no argument is checked, so nulls are stored as
     * given.
     */
    public MediaFetch(Handler handler, View view, View subview, VideoInfo videoinfo) {
        mHandler = handler;
        mView = view;
        mSubView = subview;
        mVideoInfo = videoinfo;
    }

    public MediaFetch(Handler handler, View view, VideoInfo videoinfo) {
        // Same as the full constructor with no sub window.
        this(handler, view, null, videoinfo);
    }

    public MediaFetch(Handler handler, VideoInfo videoinfo) {
        // Both windows start null; setView can supply them later.
        this(handler, null, null, videoinfo);
    }

    /**
     * Posts what/arg1/arg2/obj to the Handler given at creation; it runs on that Handler's thread.
     */
    protected void sendMessage(int what, int arg1, int arg2, String obj) {
        // obtainMessage takes a pooled Message already targeted at mHandler, and sendToTarget
        // appends it to that handler's queue, so messages sent from one thread arrive in the order
        // they were sent.
        mHandler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
    }

    /**
     * Synchronized so both windows change as one step for any code that also locks this instance;
     * either argument may be null.
     */
    public synchronized void setView(View parent, View child) {
        mView = parent;
        mSubView = child;
    }

    /**
     * The callback gets the answer of each VODSearch/VODSearchEx as JSON text.
     */
    public void setVodSearchCallback(vodSearchCallback callback) {
        // A plain assignment with no lock: the last call wins, and null removes the listener.
        mVodSearchCallback = callback;
    }

    /**
     * Each open and close returns an int status whose meaning the subclass defines.
     */
    public abstract int opencamera();
    public abstract int opencamera(int enctype, byte[] key, byte[] keyLen);
    public abstract int opencamera(String seed);
    public abstract int closecamera();
    public abstract int QueryCameraStatus();

    /**
     * Only the overload with a View names its window per call; the others leave the choice to the
     * subclass, which has mView and mSubView.
     */
    public abstract int StartRealPlay(int channel);
    public abstract int StartRealPlay(int channel, View view);
    public abstract int StartRealPlay(int enctype, byte[] key, byte[] keyLen, byte[] encType, int channel);
    public abstract int StopRealPlay();
    public abstract int StopRealPlay(int channel);

    public abstract int startAudio();
    public abstract int endAudio();
    public abstract int startTalk();
    public abstract int startTalk(int enctype, byte[] key, byte[] keylen, byte[] encType);
    public abstract int pauseTalk();
    public abstract int resumeTalk();
    public abstract int amplifyTalk(float value);
    public abstract int endTalk();
    public abstract void sendTalkData(byte[] data);
    public abstract int startReverVideo(int codectype, int width, int height, int framerate, int bitrate);
    public abstract int endReverVideo();
    public abstract void sendReverVideoData(byte[] data, int frametype, long timestamp);

    public abstract int snap(String strSavePath);
    public abstract int snap(int channel, String strSavePath);
    public abstract int startRecord(String savePath);
    public abstract int startRecord(int channel, String savePath);
    public abstract int stopRecord();
    public abstract int stopRecord(int channel);

    public abstract int ptzGo(int direction);
    public abstract int preGo(int index);
    public abstract int preSet(int index);
    public abstract int preDel(int index);
    public abstract void light(boolean isOpen);
    public abstract void aircondition(boolean isOpen);
    public abstract void curtain(int status);
    public abstract int setCameraDirection(int type);
    public abstract int getCameraDirection();

    /**
     * curpage and pagesize are short, so neither can exceed 32767.
     */
    public abstract int VODSearch(short type, String start, String end, short curpage, short pagesize);
    public abstract int VODSearchEx(short type, String start, String end, short curpage, short pagesize);
    public abstract String getVODSearchData();
    public abstract int VODStartPlayRecord(String file);
    public abstract int VODStartPlayRecord(String file, int[] channellist, View[] views);
    public abstract int VODStartPlayRecord(int starttime, int endtime);
    public abstract int VODStartPlayRecord(int starttime, int endtime, int[] channellist, View[] views);
    public abstract int VODStartPlayRecord(int dowmloadphandle, byte[] key, byte[] keyLen, byte[] encType, String file);
    public abstract int VODStopPlayRecord();
    public abstract int VODPauseResumePlayRecord(int pauseorresume);
    public abstract int VODSeekPlayRecord(int seektime);
    public abstract int VODSeekPlayRecord(double dwpos);
    public abstract int VODSpeedPlayRecord(int playspeed);
    public abstract int VODMute();
    public abstract int VODUnMute();
    public abstract int VODGetRecordTotalTime();
    public abstract int VODGetCurrentTimestamp();
    /**
     * Each overload returns a long, the same type VODStopDownload and VODDownloadData take as
     * lHandle.
     */
    public abstract long VODStartDownload(String fileid, int channel, String filePath, vodDownloadCallback callback);
    public abstract long VODStartDownload(int start, int end, int channel, String filePath, vodDownloadCallback callback);
    public abstract long VODStartDownload(String fileid, int channel, String filePath);
    public abstract int VODStopDownload(long lHandle);
    public abstract byte[] VODDownloadData(long lHandle);

    public abstract int setwifi(String password, String ssid, int authmodel, int keytype, int defaultkey, int channel);
    public abstract int getWifiList();
    public abstract String getWifiInfoDatas();
    public abstract int CameraReset();
    public abstract int ModifyPassword(String strNewPassword);
    public abstract int GetModifyPasswordResult();
    /**
     * The callback comes with each call here rather than through a setter, and answers with the
     * SD-card info as a String.
     */
    public abstract int GetSDCardInfo(sdCardInfoCallback callback);
    public abstract int QueryRecordStatus();
    public abstract String GetRecordStatus();
    public abstract int setRecordState(int state);
    public abstract int setAlarmStatus(int state);
    public abstract int setCameraOSD(String osd);
    public abstract int SetAlarmNoticeEmail(String email);
    public abstract int SetAlarmSensitivity(int type, int sensitivity);

    /**
     * Stream properties, each reported as an int by the subclass.
     */
    public abstract int getSumSize();
    public abstract int getVideoType();
    public abstract int getVideoBitrate();
    public abstract int getVideoFramerate();
    public abstract int getRealVideoFramerate();
    public abstract int getVideoWidth();
    public abstract int getVideoHeight();
    public abstract int getAudioFormat();
    public abstract int getAudioSamplerate();
    public abstract int getAudioBitwidth();
    public abstract int getAudioSoundmode();
}
