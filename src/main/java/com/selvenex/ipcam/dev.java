/*
 * Binds Java to the native ipcsdk library, which is loaded once when the class is first
 * initialised. The Open methods return a long handle, and that value is what the other instance
 * methods take as device, cameraHandle or mStreamHandle, with CloseCamera taking it to close the
 * camera. Start and Stop methods come in pairs for live video, listen-in, talk, playback and
 * reverse video, and the Enc variants add key, extra and input byte arrays, each followed by its
 * byte count. Event messages reaching onEventMessage are logged and handed to the eventCallback
 * given to the constructor.
 */
package com.selvenex.ipcam;

public class dev {

    private static final String TAG = "dev";
    static {
        // A load failure throws UnsatisfiedLinkError out of class initialisation, after which any
        // further use of the class fails, so no native method here can run without the library.
        System.loadLibrary("ipcsdk");
    }
    //开启视频流
    public native long OpenCamera(String ip, int port, String user, int channel, String pwd, int cmdport, String id, int pnum, String token, String devType, int timeout, int reserved);
    /**
     * Each byte array travels with a separate count, keybytes or extrabytes, rather than its own
     * length, so a caller changing one has to change the other.
     */
    public native long OpenCameraEnc(String ip, int port, String user, int channel, String pwd, int cmdport, String id, int pnum, String token, String devType, byte key[], int keybytes, byte extra[], int extrabytes, int navsys, int timeout);
    public native long OpenCameraByDistribute(String ip, String user, String pwd, int channel, String id, String token, int cmdport);
    public native long OpenCameraByDistributeToken(String ip, String user, String pwd, int channel, String id, String token_type, String authorization,int cmdport);
    public native int CloseCamera(long device);

    //开始接收视音频流
    public native int StartRealPlay(long device, int streamtype);
    public native int StartRealPlayEnc(long device, int streamtype, byte key[], int keybytes, byte extra[], int extrabytes, byte input[], int inputBytes, int psframe);
    public native int StopRealPlay(long device);
    public native int StopRealPlayChid(long device, int background);

    //对讲
    public native int StartListenIn(long device);
    public native int StartListenInEnc(long device, int codectype, byte key[], int keybytes, byte extra[], int extrabytes, byte input[], int inputBytes);
    public native int StopListenIn(long device);
    public native int StartTalk(long device);
    public native int StartTalkEnc(long device, int codectype, byte key[], int keybytes, byte extra[], int extrabytes, byte input[], int inputBytes);
    public native int StopTalk(long device);
    public native int SendVoiceData(long device, byte[] data, int timestamp);
    public native int AmplifyVoice(long device, float scale);

    //截取一帧实时视频
    public native byte[]   GetVideoData(long device, int nChannel, int []params);

    //实时音频数据
    public native byte[]    GetAudioData(long device, int []params);

    //通道查询
    public native int QueryCameraStatus(long device);
    public native int QueryRecordStatus(long device);
    //SD卡信息
    public native int QuerySDCardInfo(long device);

    //报警
    public native int SetAlarmStatus(long device, int onoff);
    public native int SetAlarmSensitivity(long device, int level, int reserved);
    public native int SetAlarmNoticeEmail(long device, String strEmail);

    //录像
    public native int CameraReset(long device);
    public native int setImgFlip(long device, int flip);
    public native int SetCameraOsd(long mStreamHandle, String ssid);
    public native int setRecordState(long device, int recState);

    /************************************************
     *   deal callback
     ************************************************/
    public static abstract class eventCallback {
        /**
         * The body is empty, so a subclass overrides it only to receive events; the class has no
         * abstract methods but still has to be subclassed, for instance anonymously, to be
         * instantiated.
         */
        public void onEventMessage(int event, int eventsub, String info) {

        }
    }
    /**
     * May stay null; onEventMessage checks for that before forwarding.
     */
    private eventCallback mCallback = null;
    public dev(eventCallback eventcallback) {
        mCallback = eventcallback;
    }
    /**
     * Every message is logged with its event, sub-event and info; with no callback set it is only
     * logged, otherwise it is passed on unchanged on the calling thread.
     */
    public void onEventMessage(int event, int eventsub, String info) {
        MyLog.i(TAG, "onEventMessage " + event + " " + eventsub + " " + info);
        if (mCallback != null) {
            mCallback.onEventMessage(event, eventsub, info);
        }
    }


    //WiFi管理以及切换
    public native int GetWifiList(long device);
    public native int SetWifi(long device, String ssid, String pwd, int type, int encode, int index, int reserved);

    //回放录像
    public native int VODSearch(long device, short filetype, String startime, String endtime, short curpage, short reserved);
    public native int VODSearchEx(long device, short filetype, String startime, String endtime, short curpage, short reserved);
    public native int VODStartPlayRecord(long device, String filename);
    public native int VODStartPlayRecordChid(long device, String filename, int channels[], int chidBytes);
    public native int VODStartPlayRecordEnc(long device, int codectype, byte key[], int keybytes, byte extra[], int extrabytes, byte input[], int inputBytes, String filename);
    public native int VODStopDownload(long device, long handle);

    public native int VODStartPlayRecordByTime(long device, int filetype, int startTime, int endTime);
    public native int VODStartPlayRecordByTimeChid(long device, int filetype, int startTime, int endTime, int channels[], int chidBytes);
    public native int VODStopPlayRecord(long device);

    /**
     * Unlike most calls here it returns a long rather than an int status, the same type as the
     * second handle parameter that GetVODDownloadByTimeData, GetVODDownloadTotalSize and
     * VODStopDownload take next to the camera handle.
     */
    public native long VODStartDownloadByTime(long cameraHandle, int startime, int endtime, int filetype, String fileName);

    public native int GetVODDownloadTotalSize(long cameraHandle, long handle);

    public native int VODPauseResumePlayRecord(long device, int isPause);
    public native int VODSpeedPlayRecord(long device, int iSpeed);
    public native int VODSeekPlayRecord(long device, int seekTime);
    /**
     * recvLen is an int array passed by reference, so the native side can report a length through
     * it alongside the returned bytes.
     */
    public native byte[]   GetVODDownloadByTimeData(long cameraHandle, long handle, int[] recvLen);

    public native long VODStartDownload(long device, String filename, int exType, String outfilename);
    public native byte[]   GetVODDownloadData(long cameraHandle, long handle);
    public native int  VODGetCurrentTimestamp(long cameraHandle);
    public native int  VODGetRecordTotalTime(long cameraHandle);
    public native int  VODModifyPassword(long cameraHandle, String new_password);
    public native int  VODGetModifyPasswordResult(long cameraHandle);
    /**
     * Takes a double seek position, where VODSeekPlayRecord takes an int seekTime.
     */
    public native int VODSeekPlayRecordDouble(long cameraHandle, double seekDouble);


    //反向视频数据回传
    public native int StartReverVideo(long cameraHandle, int codectype, int image_width, int image_height, int framerate, int bitrate);
    public native int StopReverVideo(long cameraHandle);
    public native int SendReverVideoData(long cameraHandle, byte[] frame, int frameSize, int frameType, long timestamp_ms);

    //遍历局域网设备回调消息
    public static native String GetDevList();

    public native int PTZCtrlStandard(long cameraHandle, int direct, int speed);
    public native int PTZZoom(long cameraHandle, int direct);
    public native int PTZCtrlPreset(long cameraHandle, int cmd, int idx);
}
