/*
 * Stand-in for the SDK's link to the camera: the session that the native ipcsdk library keeps
 * with the device over the TCP relay (or TURN/STUN). No device and no network are reached. It
 * answers as one camera that is online, kept in memory per device name:
 * - the session opens a moment after the call; events reach the callback through
 *   dev.onEventMessage, on this link's own thread, as the library posts them (1 session open, 3 video open, 4 listen open,
 *   5 talk open, 7 playback start, 14 playback end, 18 search result, 26 reverse video open, ...);
 * - it streams H.264 at 25 frames/s (channel 0: 320x180, channel 1: 160x90), a key frame with
 *   SPS/PPS every second, and 8 kHz 16-bit mono PCM (silence) in 20 ms packets while listening
 *   or playing back; nothing decodes the pictures here, so they are plain grey, and the PTZ
 *   commands it takes move nothing that could be seen (it keeps them in order instead);
 * - it keeps presets and its record state (other settings it takes without a trace), and an SD
 *   card holding a one-minute clip every two hours of the last seven days, which it searches,
 *   plays back and hands out for download.
 * Commands answer 0 for success, as the library does.
 */
package com.selvenex.ipcam.p2p;

import com.selvenex.ipcam.MyLog;
import com.selvenex.ipcam.dev;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class SocketClient {

    private static final String TAG = "SocketClient";

    public static final int COM_AVD_DEV_CTRL_PTZ_UP = 0;
    public static final int COM_AVD_DEV_CTRL_PTZ_DOWN = 1;
    public static final int COM_AVD_DEV_CTRL_PTZ_LEFT = 2;
    public static final int COM_AVD_DEV_CTRL_PTZ_RIGHT = 3;
    public static final int COM_AVD_DEV_CTRL_PTZ_LEFTUP = 4;
    public static final int COM_AVD_DEV_CTRL_PTZ_LEFTDOWN = 5;
    public static final int COM_AVD_DEV_CTRL_PTZ_RIGHTUP = 6;
    public static final int COM_AVD_DEV_CTRL_PTZ_RIGHTDOWN = 7;
    public static final int COM_AVD_DEV_CTRL_PTZ_STOP = 8;
    public static final int COM_AVD_DEV_AUTO_MOVE = 9;
    public static final int COM_AVD_DEV_DIRECTON_ON = 10;
    public static final int COM_AVD_DEV_DIRECTON_OFF = 11;
    public static final int COM_AVD_DEV_CTRL_PTZ_LIGHT_ON = 12;
    public static final int COM_AVD_DEV_CTRL_PTZ_LIGHT_OFF = 13;
    public static final int COM_AVD_DEV_CTRL_AIR_ON = 14;
    public static final int COM_AVD_DEV_CTRL_AIR_OFF = 15;
    public static final int COM_AVD_DEV_CTRL_CURTAIN_OPEN = 16;
    public static final int COM_AVD_DEV_CTRL_CURTAIN_CLOSE = 17;
    public static final int COM_AVD_DEV_CTRL_CURTAIN_STOP = 18;

    /** Bytes of video and audio handed out; MediaFetchRayCommP2P counts and resets it. */
    public int sumSize = 0;

    private static final int[][] STREAM_SIZE = {{320, 180}, {160, 90}};
    private static final int FRAME_MS = 40;
    private static final int AUDIO_MS = 20;
    private static final int GOP = 25;
    private static final int CLIP_SECONDS = 60;
    private static final long DAY_MS = 24L * 3600 * 1000;

    private static final Map<String, Camera> sCameras = new HashMap<>();

    private final Camera mCamera;
    private final dev mDev;
    private final ScheduledExecutorService mLink = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });
    private int mStatus = 0;                                 // 0 closed, 1 opening, 2 open
    private final Map<Integer, Stream> mLive = new HashMap<>();
    private boolean mListen = false;
    private boolean mTalk = false;
    private boolean mReverVideo = false;
    private Playback mPlayback = null;
    private final Map<Long, Download> mDownloads = new HashMap<>();
    private long mNextHandle = 1;
    private final BlockingQueue<Packet> mAudio = new ArrayBlockingQueue<>(50);
    private long mTick = 0;

    public SocketClient(String ddnsServer, String ddnsName, String user, String pwd, dev.eventCallback callback) {
        mCamera = camera(ddnsName);
        mDev = new dev(callback);
        mLink.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, AUDIO_MS, AUDIO_MS, TimeUnit.MILLISECONDS);
    }

    private void event(final int event, final int sub, final String info) {
        if (mLink.isShutdown()) {
            return;
        }
        mLink.schedule(new Runnable() {
            @Override
            public void run() {
                mDev.onEventMessage(event, sub, info);
            }
        }, 10, TimeUnit.MILLISECONDS);
    }

    // ---------------------------------------------------------------- session

    private synchronized long open(String server, int port) {
        MyLog.i(TAG, "open session via " + server + ":" + port);
        mStatus = 1;
        mLink.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (SocketClient.this) {
                    if (mStatus != 1) {
                        return;         // closed meanwhile
                    }
                    mStatus = 2;
                }
                mDev.onEventMessage(1, 0, null);
            }
        }, 50, TimeUnit.MILLISECONDS);
        return 0;
    }

    public long opencamerabydistribute(String ddnsServer, String ddnsName, String tcpServer, int tcpPort, String user, String pwd, int channel) {
        return open(tcpServer, tcpPort);
    }

    public long opencamerabydistribute(String ddnsServer, String ddnsName, String tcpServer, int tcpPort, String user, String pwd, String seed, int channel) {
        return open(tcpServer, tcpPort);
    }

    public long opencamerafast(String turnServer, String stunServer, String ddnsName, int turnPort, int stunPort, int tcpPort, String user, String pwd, int channel, int standardProtocol) {
        return open(turnServer, turnPort);
    }

    public long opencamerafast(String turnServer, String stunServer, String ddnsName, int turnPort, int stunPort, int tcpPort, String user, String pwd, byte[] key, byte[] keyLen, int encType, int channel) {
        return open(turnServer, turnPort);
    }

    public synchronized int closecamera() {
        mLive.clear();
        mListen = false;
        mTalk = false;
        mReverVideo = false;
        mPlayback = null;
        mDownloads.clear();
        mStatus = 0;
        return 0;
    }

    public void close() {
        mLink.shutdownNow();
    }

    public synchronized int QueryCameraStatus() {
        return mStatus;
    }

    // ---------------------------------------------------------------- live view, sound, talk

    public synchronized int StartRealPlay(int channel) {
        if (mStatus != 2 || channel < 0 || channel >= STREAM_SIZE.length) {
            return -1;
        }
        mLive.put(channel, new Stream(STREAM_SIZE[channel][0], STREAM_SIZE[channel][1]));
        event(3, channel, "0," + STREAM_SIZE[channel][0] + "," + STREAM_SIZE[channel][1] + ",0,0");
        return 0;
    }

    public int StartRealPlay(int enctype, byte[] key, byte[] keyLen, byte[] encType, int channel) {
        return StartRealPlay(channel);
    }

    public synchronized int StopRealPlay(int channel) {
        return mLive.remove(channel) != null ? 0 : -1;
    }

    public synchronized int startaudiolisten() {
        if (mStatus != 2) {
            return -1;
        }
        mListen = true;
        event(4, 0, null);
        return 0;
    }

    public int startaudiolisten(int enctype, byte[] key, byte[] keyLen, byte[] encType) {
        return startaudiolisten();
    }

    public synchronized int stopaudiolisten() {
        mListen = false;
        return 0;
    }

    public synchronized int startvoice() {
        if (mStatus != 2) {
            return -1;
        }
        mTalk = true;
        event(5, 0, null);
        return 0;
    }

    public int startvoice(int enctype, byte[] key, byte[] keyLen, byte[] encType) {
        return startvoice();
    }

    public synchronized int stopvoice() {
        mTalk = false;
        return 0;
    }

    /** The camera's speaker takes the phone's PCM while talk is open. */
    public synchronized int sendvoicedata(byte[] data) {
        if (!mTalk) {
            return -1;
        }
        return 0;
    }

    public int amplifyvoice(float scale) {
        return 0;
    }

    public synchronized int startrevervideo(int codectype, int width, int height, int framerate, int bitrate) {
        if (mStatus != 2) {
            return -1;
        }
        mReverVideo = true;
        event(26, 0, null);
        return 0;
    }

    public synchronized int stoprevervideo() {
        mReverVideo = false;
        return 0;
    }

    /** The camera's screen takes the phone's encoded video while reverse video is open. */
    public synchronized int sendrevervideodata(byte[] frame, int frametype, long timestamp) {
        if (!mReverVideo || frame == null) {
            return -1;
        }
        return 0;
    }

    /**
     * Next frame of a live channel or (key 0 and up) of playback; info gets {codec 0 = H.264,
     * timestamp ms, delay 0 ms}. Empty while none is waiting.
     */
    public byte[] getvideodata(int channel, int[] info) {
        Stream stream;
        synchronized (this) {
            stream = (mPlayback != null) ? mPlayback.streams.get(channel) : mLive.get(channel);
        }
        if (stream == null) {
            return new byte[0];
        }
        Packet frame = stream.frames.poll();
        if (frame == null) {
            return new byte[0];
        }
        info[0] = 0;
        info[1] = frame.timestamp;
        info[2] = 0;
        return frame.data;
    }

    /** Next PCM packet; info gets {type 0 = PCM, timestamp ms}. Empty while none is waiting. */
    public byte[] getaudiodata(int[] info) {
        Packet pcm = mAudio.poll();
        if (pcm == null) {
            return new byte[0];
        }
        info[0] = 0;
        info[1] = pcm.timestamp;
        return pcm.data;
    }

    /** Runs every 20 ms on the link thread: audio every tick, video every second tick. */
    private synchronized void tick() {
        mTick++;
        long now = mTick * AUDIO_MS;
        boolean video = (mTick % (FRAME_MS / AUDIO_MS)) == 0;
        if (mPlayback != null) {
            Playback playback = mPlayback;
            if (!playback.paused && !playback.ended) {
                if (playback.positionMs >= playback.durationMs) {
                    playback.ended = true;
                    event(14, 0, null);
                    return;
                }
                if (video) {
                    for (Stream stream : playback.streams.values()) {
                        stream.next((int) playback.positionMs);
                    }
                }
                offerAudio((int) playback.positionMs);
                playback.positionMs += (long) AUDIO_MS * playback.speed;
            }
            return;
        }
        if (video) {
            for (Stream stream : mLive.values()) {
                stream.next((int) now);
            }
        }
        if (mListen) {
            offerAudio((int) now);
        }
    }

    private void offerAudio(int timestamp) {
        mAudio.offer(new Packet(new byte[AUDIO_MS * 8 * 2], timestamp));       // dropped while the reader is behind
    }

    // ---------------------------------------------------------------- PTZ and presets

    /** Every command of the list above (PTZ, cruise, light, air, curtain) is taken, and kept in order. */
    public int ptzctrlstandard(int cmd, int speed) {
        if (cmd < COM_AVD_DEV_CTRL_PTZ_UP || cmd > COM_AVD_DEV_CTRL_CURTAIN_STOP) {
            return -1;
        }
        synchronized (mCamera) {
            mCamera.moves.add(cmd);
            if (cmd <= COM_AVD_DEV_AUTO_MOVE && cmd != COM_AVD_DEV_CTRL_PTZ_STOP) {
                mCamera.at = 0;
            }
        }
        return 0;
    }

    /** The commands of the list above that the camera of this name took, in order: what one watching it sees it do. */
    public static List<Integer> moves(String ddnsName) {
        Camera camera = camera(ddnsName);
        synchronized (camera) {
            return new ArrayList<>(camera.moves);
        }
    }

    /** The preset that the camera of this name stands at: the last it went to or stored, 0 once moved otherwise. */
    public static int presetAt(String ddnsName) {
        Camera camera = camera(ddnsName);
        synchronized (camera) {
            return camera.at;
        }
    }

    /** The preset indexes that the camera of this name holds. */
    public static Set<Integer> presets(String ddnsName) {
        Camera camera = camera(ddnsName);
        synchronized (camera) {
            return new HashSet<>(camera.presets);
        }
    }

    private static Camera camera(String ddnsName) {
        synchronized (sCameras) {
            Camera camera = sCameras.get(ddnsName);
            if (camera == null) {
                camera = new Camera(System.currentTimeMillis());
                sCameras.put(ddnsName, camera);
            }
            return camera;
        }
    }

    /**
     * op 0 goes to preset index, 1 stores the current position under it, 2 deletes it. Going to
     * an unknown preset fails.
     */
    public int ptzctrlControl(int index, int op) {
        synchronized (mCamera) {
            if (op == 1) {
                mCamera.presets.add(index);
                mCamera.at = index;
                return 0;
            }
            if (op == 2) {
                return mCamera.presets.remove(index) ? 0 : -1;
            }
            if (!mCamera.presets.contains(index)) {
                return -1;
            }
            mCamera.at = index;
            return 0;
        }
    }

    /** 1 zooms in one step, 0 out. */
    public int setZoom(int in) {
        return 0;
    }

    // ---------------------------------------------------------------- settings
    // The camera takes each setting; only the record state is ever read back (QueryRecordStatus).

    public int setImgFlip(int flip) {
        return 0;
    }

    public int setCameraOSD(String osd) {
        return 0;
    }

    public int setRecordState(int state) {
        synchronized (mCamera) {
            mCamera.recordState = state;
        }
        return 0;
    }

    /** The answer comes as event 19 with the record state. */
    public int QueryRecordStatus() {
        if (QueryCameraStatus() != 2) {
            return -1;
        }
        synchronized (mCamera) {
            event(19, 0, String.valueOf(mCamera.recordState));
        }
        return 0;
    }

    /** The answer comes as event 20: {"total":MB,"used":MB}. */
    public int QuerySDCardInfo() {
        if (QueryCameraStatus() != 2) {
            return -1;
        }
        synchronized (mCamera) {
            long used = 0;
            for (Clip clip : mCamera.clips) {
                used += clip.size;
            }
            event(20, 0, "{\"total\":32768,\"used\":" + (used >> 20) + "}");
        }
        return 0;
    }

    public int setAlarmState(int state) {
        return 0;
    }

    public int setAlarmSensitivity(int type, int sensitivity) {
        return 0;
    }

    /** The answer comes as event 15. */
    public int setAlarmNoticeEmail(String email) {
        if (QueryCameraStatus() != 2) {
            return -1;
        }
        event(15, 0, null);
        return 0;
    }

    /** Back to factory settings: presets, PTZ position and record state are cleared; the SD card stays. */
    public int CameraReset() {
        synchronized (mCamera) {
            mCamera.reset();
        }
        return 0;
    }

    /** The camera scans for networks; it reports none to this link. */
    public int getWifiList() {
        return mStatus == 2 ? 0 : -1;
    }

    public int setwifi(String pwd, String ssid, int auth, int keytype, int defkey, int channel) {
        return 0;
    }

    /** The answer comes as event 12. */
    public int ModifyPassword(String password) {
        if (QueryCameraStatus() != 2) {
            return -1;
        }
        event(12, 0, null);
        return 0;
    }

    public int GetModifyPasswordResult() {
        return 0;
    }

    // ---------------------------------------------------------------- SD card

    /**
     * Clips starting in [start, end] ("yyyyMMddHHmmss"), from the offset-th on, at most count; the
     * answer comes as event 18: {"array":[{"SIZE":bytes,"PATH":"/mnt/sd/rec_<startMs>_<endMs>.mp4",
     * "TIME":"yyyyMMddHHmmss"}]}.
     */
    public int VODSearch(short type, String start, String end, short offset, short count) {
        if (QueryCameraStatus() != 2) {
            return -1;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        long from;
        long to;
        try {
            from = format.parse(start).getTime();
            to = format.parse(end).getTime();
        } catch (ParseException e) {
            return -1;
        }
        StringBuilder json = new StringBuilder("{\"array\":[");
        int found = 0;
        int listed = 0;
        synchronized (mCamera) {
            for (Clip clip : mCamera.clips) {
                if (clip.startMs < from || clip.startMs > to) {
                    continue;
                }
                if (found++ < offset || listed >= count) {
                    continue;
                }
                json.append(listed++ == 0 ? "" : ",")
                        .append("{\"SIZE\":").append(clip.size)
                        .append(",\"PATH\":\"").append(clip.path)
                        .append("\",\"TIME\":\"").append(format.format(new Date(clip.startMs))).append("\"}");
            }
        }
        event(18, 0, json.append("]}").toString());
        return 0;
    }

    public int VODSearchEx(short type, String start, String end, short offset, short count) {
        return VODSearch(type, start, end, offset, count);
    }

    private Clip findClip(String path) {
        synchronized (mCamera) {
            for (Clip clip : mCamera.clips) {
                if (clip.path.equals(path)) {
                    return clip;
                }
            }
        }
        return null;
    }

    private synchronized int play(long durationMs, int[] channels) {
        if (mStatus != 2 || durationMs <= 0) {
            return -1;
        }
        Playback playback = new Playback(durationMs);
        for (int channel : channels) {
            playback.streams.put(channel, new Stream(STREAM_SIZE[0][0], STREAM_SIZE[0][1]));
        }
        mPlayback = playback;
        event(7, 0, null);
        return 0;
    }

    public int VODStartPlayRecord(String file) {
        return VODStartPlayRecord(file, new int[]{0});
    }

    public int VODStartPlayRecord(String file, int[] channels) {
        Clip clip = findClip(file);
        return clip == null ? -1 : play(clip.seconds * 1000L, channels);
    }

    /** Playback of a time range, in seconds since the epoch. */
    public int VODStartPlayRecord(int starttime, int endtime) {
        return VODStartPlayRecord(starttime, endtime, new int[]{0});
    }

    public int VODStartPlayRecord(int starttime, int endtime, int[] channels) {
        return play((endtime - (long) starttime) * 1000L, channels);
    }

    public int VODStartPlayRecord(int downloadhandle, byte[] key, byte[] keyLen, byte[] encType, String file) {
        return VODStartPlayRecord(file);
    }

    public synchronized int VODStopPlayRecord() {
        if (mPlayback == null) {
            return -1;
        }
        mPlayback = null;
        return 0;
    }

    /** 1 pauses, 0 resumes. */
    public synchronized int VODPauseResumePlayRecord(int pause) {
        if (mPlayback == null) {
            return -1;
        }
        mPlayback.paused = (pause == 1);
        return 0;
    }

    /** Seeks to a share of the file, 0.0 to 1.0. */
    public synchronized int VODSeekPlayRecord(double position) {
        if (mPlayback == null) {
            return -1;
        }
        return seek((long) (position * mPlayback.durationMs));
    }

    /** Seeks to a whole percent of the file, 0 to 100, as the playback screens give it. */
    public synchronized int VODSeekPlayRecord(int percent) {
        if (mPlayback == null) {
            return -1;
        }
        return seek(percent * mPlayback.durationMs / 100);
    }

    private int seek(long positionMs) {
        mPlayback.positionMs = Math.max(0, Math.min(positionMs, mPlayback.durationMs));
        mPlayback.ended = false;
        for (Stream stream : mPlayback.streams.values()) {
            stream.restart();
        }
        return 0;
    }

    /** Playback speed factor, 1 to 16. */
    public synchronized int VODSpeedPlayRecord(int speed) {
        if (mPlayback == null || speed < 1 || speed > 16) {
            return -1;
        }
        mPlayback.speed = speed;
        return 0;
    }

    /** Length of the file playing, in seconds. */
    public synchronized int VODGetRecordTotalTime() {
        return mPlayback == null ? -1 : (int) (mPlayback.durationMs / 1000);
    }

    /** Seconds played of the file. */
    public synchronized int VODGetCurrentTimestamp() {
        return mPlayback == null ? -1 : (int) (mPlayback.positionMs / 1000);
    }

    /** Download of a clip file; its bytes (the H.264 stream) come through VODGetDownloadData. */
    public synchronized long VODStartDownload(String fileid, int channel) {
        Clip clip = findClip(fileid);
        if (mStatus != 2 || clip == null) {
            return 0;
        }
        long handle = mNextHandle++;
        mDownloads.put(handle, new Download(clip.seconds * 1000L));
        return handle;
    }

    /**
     * Download of a time range (seconds since the epoch); event 6 announces its stream, then
     * VODGetDownloadDataByTime hands out the frames and a 4-byte end mark.
     */
    public synchronized long VODStartDownload(int start, int end, int channel) {
        if (mStatus != 2 || end <= start) {
            return 0;
        }
        long handle = mNextHandle++;
        mDownloads.put(handle, new Download((end - (long) start) * 1000L));
        event(6, 0, "0," + (end - start) + ",512," + (1000 / FRAME_MS) + "," + STREAM_SIZE[0][0] + "," + STREAM_SIZE[0][1] + ",0,8000,16,1");
        return handle;
    }

    /** Next chunk of a file download; empty once it is all handed out. */
    public synchronized byte[] VODGetDownloadData(long handle) {
        Download download = mDownloads.get(handle);
        if (download == null || download.positionMs >= download.durationMs) {
            return new byte[0];
        }
        byte[] frame = download.stream.make();
        download.positionMs += FRAME_MS;
        return frame;
    }

    /** Next frame of a time-range download; info gets {0 video, timestamp ms}. */
    public synchronized byte[] VODGetDownloadDataByTime(long handle, int[] info) {
        Download download = mDownloads.get(handle);
        if (download == null) {
            return new byte[0];
        }
        info[0] = 0;
        info[1] = (int) download.positionMs;
        if (download.positionMs >= download.durationMs) {
            mDownloads.remove(handle);
            return new byte[4];
        }
        byte[] frame = download.stream.make();
        download.positionMs += FRAME_MS;
        return frame;
    }

    public synchronized int VODStopDownload(long handle) {
        return mDownloads.remove(handle) != null ? 0 : -1;
    }

    // ---------------------------------------------------------------- the camera

    private static class Camera {
        int recordState;
        final Set<Integer> presets = new HashSet<>();
        final List<Integer> moves = new ArrayList<>();
        int at;
        final List<Clip> clips = new ArrayList<>();

        Camera(long createdMs) {
            reset();
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(createdMs - 7 * DAY_MS);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            long bytesPerSecond = new Stream(STREAM_SIZE[0][0], STREAM_SIZE[0][1]).bytesPerSecond();
            for (long start = day.getTimeInMillis(); start + CLIP_SECONDS * 1000L <= createdMs; start += 2 * 3600 * 1000L) {
                clips.add(new Clip(start, CLIP_SECONDS, bytesPerSecond * CLIP_SECONDS));
            }
        }

        void reset() {
            recordState = 1;
            presets.clear();
            at = 0;
        }
    }

    private static class Packet {
        final byte[] data;
        final int timestamp;

        Packet(byte[] data, int timestamp) {
            this.data = data;
            this.timestamp = timestamp;
        }
    }

    private static class Clip {
        final long startMs;
        final int seconds;
        final long size;
        final String path;

        Clip(long startMs, int seconds, long size) {
            this.startMs = startMs;
            this.seconds = seconds;
            this.size = size;
            this.path = "/mnt/sd/rec_" + startMs + "_" + (startMs + seconds * 1000L) + ".mp4";
        }
    }

    private static class Playback {
        final long durationMs;
        long positionMs = 0;
        boolean paused = false;
        boolean ended = false;
        int speed = 1;
        final Map<Integer, Stream> streams = new HashMap<>();

        Playback(long durationMs) {
            this.durationMs = durationMs;
        }
    }

    private static class Download {
        final long durationMs;
        long positionMs = 0;
        final Stream stream = new Stream(STREAM_SIZE[0][0], STREAM_SIZE[0][1]);

        Download(long durationMs) {
            this.durationMs = durationMs;
        }
    }

    /**
     * One H.264 stream (Baseline, CAVLC): every GOP-th frame is SPS + PPS + an IDR picture made of
     * I_PCM macroblocks (the samples written as they are), the frames between are P pictures with
     * every macroblock skipped. The picture is plain grey.
     */
    private static class Stream {
        final int width;
        final int height;
        final int mbWidth;
        final int mbHeight;
        final BlockingQueue<Packet> frames = new ArrayBlockingQueue<>(GOP);
        private int frameNum = 0;
        private int idrId = 0;

        Stream(int width, int height) {
            this.width = width;
            this.height = height;
            this.mbWidth = (width + 15) / 16;
            this.mbHeight = (height + 15) / 16;
        }

        synchronized void restart() {
            frameNum = 0;
            frames.clear();
        }

        synchronized void next(int timestamp) {
            if (frames.remainingCapacity() == 0) {
                return;             // the reader is behind: the link holds no more
            }
            frames.offer(new Packet(make(), timestamp));
        }

        synchronized byte[] make() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (frameNum % GOP == 0) {
                nal(out, 0x67, sps());
                nal(out, 0x68, pps());
                nal(out, 0x65, idr());
                frameNum = 0;
                idrId ^= 1;
            } else {
                nal(out, 0x41, pSkip());
            }
            frameNum++;
            return out.toByteArray();
        }

        long bytesPerSecond() {
            long sum = 0;
            for (int i = 0; i < GOP; i++) {
                sum += make().length;
            }
            restart();
            return sum * 1000 / (GOP * FRAME_MS);
        }

        private byte[] sps() {
            Bits b = new Bits();
            b.u(8, 66);                 // Baseline
            b.u(8, 0xc0);               // constraint_set0/1
            b.u(8, 30);                 // level 3.0
            b.ue(0);                    // seq_parameter_set_id
            b.ue(0);                    // log2_max_frame_num_minus4
            b.ue(2);                    // pic_order_cnt_type
            b.ue(1);                    // max_num_ref_frames
            b.u(1, 0);                  // gaps_in_frame_num_value_allowed_flag
            b.ue(mbWidth - 1);
            b.ue(mbHeight - 1);
            b.u(1, 1);                  // frame_mbs_only_flag
            b.u(1, 1);                  // direct_8x8_inference_flag
            int cropRight = (mbWidth * 16 - width) / 2;
            int cropBottom = (mbHeight * 16 - height) / 2;
            boolean crop = cropRight > 0 || cropBottom > 0;
            b.u(1, crop ? 1 : 0);
            if (crop) {
                b.ue(0);
                b.ue(cropRight);
                b.ue(0);
                b.ue(cropBottom);
            }
            b.u(1, 0);                  // vui_parameters_present_flag
            return b.trailing();
        }

        private byte[] pps() {
            Bits b = new Bits();
            b.ue(0);                    // pic_parameter_set_id
            b.ue(0);                    // seq_parameter_set_id
            b.u(1, 0);                  // entropy_coding_mode_flag (CAVLC)
            b.u(1, 0);                  // bottom_field_pic_order_in_frame_present_flag
            b.ue(0);                    // num_slice_groups_minus1
            b.ue(0);                    // num_ref_idx_l0_default_active_minus1
            b.ue(0);                    // num_ref_idx_l1_default_active_minus1
            b.u(1, 0);                  // weighted_pred_flag
            b.u(2, 0);                  // weighted_bipred_idc
            b.se(0);                    // pic_init_qp_minus26
            b.se(0);                    // pic_init_qs_minus26
            b.se(0);                    // chroma_qp_index_offset
            b.u(1, 1);                  // deblocking_filter_control_present_flag
            b.u(1, 0);                  // constrained_intra_pred_flag
            b.u(1, 0);                  // redundant_pic_cnt_present_flag
            return b.trailing();
        }

        private byte[] idr() {
            Bits b = new Bits();
            b.ue(0);                    // first_mb_in_slice
            b.ue(7);                    // slice_type I
            b.ue(0);                    // pic_parameter_set_id
            b.u(4, 0);                  // frame_num
            b.ue(idrId);                // idr_pic_id
            b.u(1, 0);                  // no_output_of_prior_pics_flag
            b.u(1, 0);                  // long_term_reference_flag
            b.se(0);                    // slice_qp_delta
            b.ue(1);                    // disable_deblocking_filter_idc
            byte[] samples = new byte[384];            // 16x16 luma, two 8x8 chroma
            Arrays.fill(samples, (byte) 128);
            for (int mb = 0; mb < mbWidth * mbHeight; mb++) {
                b.ue(25);               // mb_type I_PCM
                b.align();              // pcm_alignment_zero_bit
                b.bytes(samples);
            }
            return b.trailing();
        }

        private byte[] pSkip() {
            Bits b = new Bits();
            b.ue(0);                    // first_mb_in_slice
            b.ue(5);                    // slice_type P
            b.ue(0);                    // pic_parameter_set_id
            b.u(4, frameNum % 16);      // frame_num
            b.u(1, 0);                  // num_ref_idx_active_override_flag
            b.u(1, 0);                  // ref_pic_list_modification_flag_l0
            b.u(1, 0);                  // adaptive_ref_pic_marking_mode_flag
            b.se(0);                    // slice_qp_delta
            b.ue(1);                    // disable_deblocking_filter_idc
            b.ue(mbWidth * mbHeight);   // mb_skip_run: all
            return b.trailing();
        }

        /** Start code, NAL header, then the payload with emulation prevention bytes. */
        private static void nal(ByteArrayOutputStream out, int header, byte[] rbsp) {
            out.write(0);
            out.write(0);
            out.write(0);
            out.write(1);
            out.write(header);
            int zeros = 0;
            for (byte value : rbsp) {
                if (zeros >= 2 && (value & 0xff) <= 3) {
                    out.write(3);
                    zeros = 0;
                }
                out.write(value);
                zeros = (value == 0) ? zeros + 1 : 0;
            }
        }
    }

    /** MSB-first bit writer with Exp-Golomb codes. */
    private static class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current = 0;
        private int count = 0;

        void u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                current = (current << 1) | ((value >> i) & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
        }

        void ue(int value) {
            int length = 32 - Integer.numberOfLeadingZeros(value + 1);
            u(length - 1, 0);
            u(length, value + 1);
        }

        void se(int value) {
            ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        void align() {
            while (count != 0) {
                u(1, 0);
            }
        }

        void bytes(byte[] data) {
            out.write(data, 0, data.length);
        }

        byte[] trailing() {
            u(1, 1);
            align();
            return out.toByteArray();
        }
    }
}
