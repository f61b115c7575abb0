/*
 * Connects to a remote camera through a SocketClient and implements the MediaFetch operations on
 * top of it: opening the session after HTTP lookups, live and recorded playback, two-way talk,
 * local recording, recording downloads and device control commands. Playback starts one
 * VideoThread per channel, kept in mVideoThreadList, plus one shared AudioThread. Each thread
 * polls the socket for frames, feeds its player and any attached Recorder, and adds the byte count
 * to socket.sumSize. Device events arrive asynchronously through mEventCallback, which starts the
 * talk and by-time download threads, stores query results and forwards notices through
 * sendMessage. mDefaultChannel is -1 while nothing plays and otherwise picks the channel used for
 * views, snapshots and stream queries.
 */
package com.selvenex.ipcam.p2p;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.MyLog;
import com.selvenex.ipcam.VideoInfo;
import com.selvenex.ipcam.dev;
import com.selvenex.ipcam.http.HttpApiClient;
import com.selvenex.ipcam.mediaplayer.AudioPlayer;
import com.selvenex.ipcam.mediaplayer.Recorder;
import com.selvenex.ipcam.mediaplayer.VideoPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class MediaFetchRayCommP2P extends MediaFetch {
    private static final String TAG = "MediaFetchRayCommP2P";
    /**
     * True from a successful VODStartPlayRecord until VODStopPlayRecord or closecamera. It gates
     * the VOD control methods and decides which message event type 8 sends.
     */
    private boolean bRecordPlay = false;
    /**
     * Set only after the socket accepts a voice start and cleared by endTalk. startTalk refuses a
     * second start while it is set.
     */
    private boolean bTalkStart = false;
    /**
     * While true, sendTalkData drops each captured buffer but the capture thread keeps running, so
     * resumeTalk can continue without reopening the microphone.
     */
    private boolean bTalkPause = false;
    /**
     * Created only by event type 5 after the device confirms talk. endTalk joins it and sets it
     * back to null.
     */
    private TalkThread mTalkthread = null;
    /**
     * Passed with every frame pushed to the players and recorders. Every playback start sets it to
     * true, startAudio and VODUnMute set it, and endAudio and VODMute clear it.
     */
    private boolean bAudioStart = false;
    /**
     * One per session. In live play the first channel started while mDefaultChannel is -1 creates
     * it, and it is closed when the last channel stops. Playback creates it for channel 0.
     */
    private AudioThread mAudioThread = null;
    private SocketClient socket;
    /**
     * Non-null while the file-id download thread appends to a file. A second file-id download is
     * refused until VODStopDownload interrupts it and clears this field.
     */
    protected Thread mVodDownloadThread = null;
    /**
     * Built by the by-time VODStartDownload but started only when event type 6 delivers the stream
     * parameters.
     */
    protected DownloadThread mVodDownloadByTimeThread = null;
    /**
     * Keyed by channel number. Its size is the test many methods use to decide whether any
     * playback is active.
     */
    protected HashMap<Integer, VideoThread> mVideoThreadList = new HashMap<>();
    /**
     * Serialises the += updates on socket.sumSize from every video and audio thread. Two threads
     * doing the read-modify-write at once could otherwise lose counts.
     */
    private final Object mSumSizeLock = new Object();

    /**
     * All three constructors build the socket from the same VideoInfo fields. Instance field
     * initializers run after super() returns and before this body, so mEventCallback is already
     * set when it is handed to the socket.
     */
    public MediaFetchRayCommP2P(Handler handler, View view, View subview, VideoInfo videoinfo)
    {
        super(handler, view, subview, videoinfo);
        socket = new SocketClient(videoinfo.getDdnsServer(), videoinfo.getDdnsname(), videoinfo.getUsername(), videoinfo.getPassword(), mEventCallback);
    }

    public MediaFetchRayCommP2P(Handler handler, View view, VideoInfo videoinfo)
    {
        super(handler, view, videoinfo);
        socket = new SocketClient(videoinfo.getDdnsServer(), videoinfo.getDdnsname(), videoinfo.getUsername(), videoinfo.getPassword(), mEventCallback);
    }

    public MediaFetchRayCommP2P(Handler handler, VideoInfo videoinfo)
    {
        super(handler, videoinfo);
        socket = new SocketClient(videoinfo.getDdnsServer(), videoinfo.getDdnsname(), videoinfo.getUsername(), videoinfo.getPassword(), mEventCallback);
    }

    /**
     * 设置播放窗口和子窗口
     * @param parent    播放窗口
     * @param child    子窗口
     */
    @Override
    public synchronized void setView(View parent, View child) {
        // Only the default channel's player and thread are moved to the new view. Other channels
        // keep the views they were started with. The thread gets the base class's mSubView rather
        // than child directly.
        super.setView(parent, child);
        if(mVideoThreadList.size()==0) {
            return;
        }
        VideoPlayer videoPlayer = null;
        VideoThread videoThread = mVideoThreadList.get(mDefaultChannel);

        if (videoThread != null) {
            videoPlayer = videoThread.getPlayer();
        }
        if (videoPlayer != null) {
            videoPlayer.updateView(parent);
        }
        if (videoThread != null) {
            videoThread.setView(parent, mSubView);
        }

        MyLog.i(TAG, "setView " + parent + ", subview " + child);
    }

    @Override
    public int preGo(int PreIndex) {
        // The three preset methods differ only in the mode sent with the index: 0 in preGo, 1 in
        // preSet and 2 in preDel. A result of 1 means the command was handed to the socket, not
        // that the device carried it out. An index of 0 or below sends nothing and returns 0.
        int iRetErr = 0;
        if (PreIndex > 0) {
            socket.ptzctrlControl(PreIndex, 0);
            iRetErr = 1;
        } else {
            MyLog.e(TAG, "Device ptz ctrl go failed.");
        }
        return iRetErr;
    }

    @Override
    public int preSet(int nPreIndex) {
        int iRetErr = 0;
        if (nPreIndex > 0) {
            socket.ptzctrlControl(nPreIndex, 1);
            iRetErr = 1;
        } else {
            MyLog.e(TAG, "Device ptz ctrl set failed.");
        }
        return iRetErr;
    }

    @Override
    public int preDel(int nPreIndex) {
        int iRetErr = 0;
        if (nPreIndex > 0) {
            socket.ptzctrlControl(nPreIndex, 2);
            iRetErr = 1;
        } else {
            MyLog.e(TAG, "Device ptz ctrl del failed.");
        }
        return iRetErr;
    }

    /**
     * Every standard movement, light, air and curtain command goes through ptzctrlstandard with 0
     * as the second argument.
     */
    private void ptzControl(int cmd) {
        socket.ptzctrlstandard(cmd, 0);
    }

    @Override
    public int ptzGo(int direction)
    {
        // Maps the caller's direction codes to socket commands. Codes 9 and 10 call setZoom with 1
        // and 0 instead of a movement command. Codes outside the listed cases, such as 11 or 12,
        // send nothing, but 1 is still returned.
        switch (direction)
        {
            case 0:
                ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_UP);
                break;
            case 1:
                ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_DOWN);
                break;
            case 2:
                ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_LEFT);
                break;
            case 3:
                ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_RIGHT);
                break;
            case 8:
                ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_RIGHTUP);
                break;
            case 7:
                ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_RIGHTDOWN);
                break;
            case 5:
                ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_LEFTUP);
                break;
            case 4:
                ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_LEFTDOWN);
                break;
            case 9:
                socket.setZoom(1);
                break;
            case 10:
                socket.setZoom(0);
                break;
            case 6:
                ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_STOP);
                break;
            case 13:
                ptzControl(SocketClient.COM_AVD_DEV_DIRECTON_ON);
                break;
            case 14:
                ptzControl(SocketClient.COM_AVD_DEV_DIRECTON_OFF);
                break;
            case 15:
                ptzControl(SocketClient.COM_AVD_DEV_AUTO_MOVE);
                break;
        }
        return 1;
    }

    @Override
    public void sendTalkData(byte[] data ) {
        // TalkThread calls this for each captured buffer. Data reaches the socket only between a
        // successful startTalk and endTalk while not paused.
        if(bTalkStart && ! bTalkPause)
        {
            socket.sendvoicedata(data);
        }
    }

    @Override
    public int startAudio() {
        bAudioStart = true;
        MyLog.i(TAG, "startAudio");
        // If a talk recorder already exists, its audio session id is passed to the playback
        // thread. setSessionID makes the AudioThread close its player and create a new one on that
        // session at the top of its next loop.
        if (mAudioThread != null && mTalkthread != null && mTalkthread.m_in_rec != null) {
            mAudioThread.setSessionID(mTalkthread.m_in_rec.getAudioSessionId());
        }
        return 1;
    }

    @Override
    public int endAudio() {
        bAudioStart = false;
        MyLog.i(TAG, "endAudio");
        return 1;
    }

    @Override
    public int startTalk() {
        // Only the socket's acceptance is checked here. Microphone capture starts later, when
        // event type 5 creates the TalkThread.
        if(bTalkStart)
        {
            return 0;
        }
        /*连接服务端*/
        if (0 == socket.startvoice()) {
            // The pause flag is cleared so that a talk left paused before the last endTalk does
            // not start muted.
            bTalkStart = true;
            bTalkPause = false;
        } else {
            MyLog.e(TAG, "打开摄像头对讲失败......");
            return 0;
        }

        return 1;
    }

    @Override
    public int startTalk(int enctype, byte[] key, byte[] keylen, byte[] encType) {
        // Same flow as startTalk(), with the encryption type and key buffers passed through to the
        // socket voice start.
        if(bTalkStart)
        {
            return 0;
        }
        /*连接服务端*/
        if (0 == socket.startvoice(enctype, key, keylen, encType)) {
            bTalkStart = true;
            bTalkPause = false;
        } else {
            MyLog.e(TAG, "打开摄像头对讲失败......");
            return 0;
        }

        return 1;
    }

    @Override
    public int pauseTalk() {
        if(false == bTalkStart)
        {
            return 0;
        }

        // Only the flag changes. The capture thread keeps reading and sendTalkData discards the
        // buffers.
        bTalkPause = true;
        return 1;
    }

    @Override
    public int resumeTalk() {
        if(false == bTalkStart)
        {
            return 0;
        }

        bTalkPause = false;

        return 1;
    }

    @Override
    public int amplifyTalk(float value) {
        // Forwarded as is, with no range check, and always reported as 1.
        socket.amplifyvoice(value);
        return 1;
    }

    /**
     * @brief 关闭对讲
     */
    @Override
    public int endTalk()
    {
        if(false == bTalkStart)
        {
            return 0;
        }
        // The flags are cleared before the capture thread is joined, so sendTalkData stops
        // forwarding while close waits for the last read to finish. Local state is torn down even
        // if stopvoice then fails, in which case 0 is returned.
        bTalkPause = false;
        bTalkStart = false;
        if(mTalkthread != null)
        {
            mTalkthread.close();
            mTalkthread = null;
        }
        if(0 != socket.stopvoice()) {
            MyLog.e(TAG, "关闭摄像头对讲失败......");
            return 0;
        }
        return 1;
    }

    @Override
    public int startReverVideo(int width, int height, int bitrate, int framerate, int format) {
        // The socket's 0 for success becomes 1 here, and any other code becomes 0.
        int ret = socket.startrevervideo(width, height, bitrate, framerate, format);
        if (0 != ret) {
            MyLog.e(TAG, "打开摄像头反向视频失败......");
            return 0;
        }
        return 1;
    }

    @Override
    public int endReverVideo() {
        int ret = socket.stoprevervideo();
        if (0 != ret) {
            MyLog.e(TAG, "关闭摄像头反向视频失败......");
            return 0;
        }
        return 1;
    }

    @Override
    public void sendReverVideoData(byte[] data, int len, long pts) {
        socket.sendrevervideodata(data, len, pts);
    }

    /**
     * 截图保存到指定路径
     *
     * @return 0代表失败 非0代表成功
     */
    @Override
    public int snap(String strSavePath) {
        // Uses the channel that setView and the stream getters follow. The call fails with 0 while
        // mDefaultChannel is -1 and no thread is stored under it.
        return snap(mDefaultChannel, strSavePath);
    }

    @Override
    public synchronized int snap(int channel, String strSavePath) {
        // A snapshot needs a running thread for the channel whose player has been created. The
        // player appears only after a frame arrives and the view has a nonzero size.
        if(mVideoThreadList.size()==0)
        {
            return 0;
        }
        VideoThread thread = mVideoThreadList.get(channel);
        if (thread == null) {
            MyLog.e(TAG, channel + " realplay not started");
            return 0;
        }
        VideoPlayer videoPlayer = thread.getPlayer();
        if (videoPlayer == null) {
            MyLog.e(TAG, "avPlayer is null");
            return 0;
        }
        if (strSavePath == null || strSavePath.length() == 0) {
            MyLog.e(TAG, "strSavePath error");
            return 0;
        }
        MyLog.i(TAG, "snap " + strSavePath);
        File file = new File(strSavePath);
        // An existing file is deleted first, so the new picture replaces it. If the delete fails
        // the method stops and reports it.
        if (file.exists()) {
            if (!file.delete()) {
                sendMessage(4, 0, 0, "截图失败，该图片已存在");
                MyLog.e(TAG, "snap file already exist");
                return 0;
            }
        }
        // The directory part is everything before the last slash. For "/sdcard/pic/a.jpg", pos is
        // 11 and path is "/sdcard/pic", which must already exist.
        int pos = strSavePath.lastIndexOf("/");
        String path = strSavePath.substring(0, pos);
        File f = new File(path);
        if (!f.exists()) {
            sendMessage(28, 0, 0, "截图失败，保存路径不存在");
            MyLog.e(TAG, "directory not exist " + f);
            return 0;
        }
        // The picture is written asynchronously and the callback reports the result. A nonzero
        // immediate return only sends a failure message. The method still returns 1 once snapShot
        // has been reached.
        if (videoPlayer.snapShot(strSavePath, new VideoPlayer.snapCompleteCallback() {
            @Override
            public void onSnap(int error, String path) {
                super.onSnap(error, path);
                if (error == 0) {
                    sendMessage(27, 0, 0, "图片已保存到" + path);
                    MyLog.i(TAG, "picture saved " + path);
                } else {
                    sendMessage(28, 0, 0, "截图失败");
                    MyLog.i(TAG, "snap failed");
                }
            }
        }) != 0) {
            sendMessage(28, 0, 0, "截图失败");
            MyLog.i(TAG, "snap return failed");
        }
        return 1;
    }

    /**
     * @brief 获取当前接收到的总字节数.
     * @return 字节数.
     */
    @Override
    public int getSumSize() {
        // The counter is reset to 0 when live play starts on the first channel or when playback
        // starts. Between resets it holds the video and audio byte counts added by the worker
        // threads.
        return socket.sumSize;
    }


    /**
     * @brief 设置图像翻转
     */
    @Override
    public int setCameraDirection(int type) {
        socket.setImgFlip(type);
        return 1;
    }

    @Override
    public int getCameraDirection() {
        // No query is sent. The value is always 0, whatever setCameraDirection last set.
        return 0;
    }

    @Override
    public void light(boolean isOpen) {
        if(true == isOpen) {
            socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_LIGHT_ON, 0);
        } else {
            socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_LIGHT_OFF, 0);
        }
    }

    @Override
    public void aircondition(boolean isOpen) {
        if(true == isOpen) {
            socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_AIR_ON, 0);
        } else {
            socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_AIR_OFF, 0);
        }
    }

    @Override
    public void curtain(int status) {
        // 0 closes the curtain, 1 opens it, and any other value sends the stop command.
        if(status == 0) {
            socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_CURTAIN_CLOSE, 0);
        }
        else if(status == 1) {
            socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_CURTAIN_OPEN, 0);
        }
        else {
            socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_CURTAIN_STOP, 0);
        }
    }

    /*获取设备信息*/
    private int getdeviceinfo(String ddnsserver,String strDDNSName)
    {
        // Return codes: 0 on success or when "result" is not 1, -1 for a negative device status,
        // -4 for an IOException, and -5 for a non-200 reply or unparsable JSON. Only a result of 1
        // with status of 0 or above writes the device fields into mVideoInfo.
        int iRetError = 0;
        /*get device state*/
        try
        {
            HttpApiClient httpClient = new HttpApiClient(ddnsserver);
            Response<String> recv = httpClient.getDeviceInfo(strDDNSName, "2", "1");
            MyLog.i(TAG, "Http getDeviceInfo result " + recv.code() + ", body = " + recv.body());
            if (recv.code() != 200)
            {
                MyLog.e(TAG, "httpGet response is error " + recv.code());
                iRetError = -5;
            }
            else
            {
                try
                {
                    JSONObject resultJSON = new JSONObject(recv.body());
                    int result = resultJSON.getInt("result");
                    if (result == 1)
                    {
                        JSONObject devinfo = resultJSON.getJSONObject("device");
                        int status;
                        // optInt yields 0 when "status" is missing, so a missing status counts as
                        // valid.
                        status = devinfo.optInt("status");
                        if (status < 0)
                        {
                            Log.i(TAG, "httpGet status is error " + status);
                            iRetError = -1;
                        }
                        else
                        {
                            mVideoInfo.setLinkTypeId(devinfo.optInt("linkTypeId"));
                            mVideoInfo.setFactoryTypeId(devinfo.optInt("factoryTypeId"));
                            mVideoInfo.setDeviceTypeId(devinfo.optInt("deviceTypeId"));
                            mVideoInfo.setWebPort(devinfo.optInt("webPort"));
                            mVideoInfo.setStatus(devinfo.optInt("status"));
                            mVideoInfo.setIp(devinfo.optString("ip"));
                            mVideoInfo.setPort(devinfo.optInt("port"));
                            mVideoInfo.setRtmpPort(devinfo.optInt("rtmpPort"));
                            // A missing or bad "server" object is only logged. The call still
                            // succeeds and turn and stun keep their previous values, which decide
                            // later whether opencamerafast can run.
                            try
                            {
                                JSONObject serverinfo = resultJSON.getJSONObject("server");
                                mVideoInfo.setTurn(serverinfo.optString("turn"));
                                mVideoInfo.setStun(serverinfo.optString("stun"));
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    iRetError = -5;
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            iRetError = -4;
        }
        return iRetError;
    }

    /*获取TCP服务器信息*/
    private int gettcpinfo(String ddnsserver,String strDDNSName)
    {

		/*get tcp serverip port*/
        int iRetError = 0;
        // Two HTTP steps: first the address of a helper server, then the TCP server address from
        // that helper. An IOException in either step gives -4. A reply without the marker gives
        // -5, and a failed second request gives -3.
        try {
            HttpApiClient httpClient = new HttpApiClient(ddnsserver);
            Response<String> recvTCPServer = httpClient.getTcpServer(strDDNSName);
            MyLog.i(TAG, "Http getTcpServer result " + recvTCPServer.code() + ", " + recvTCPServer.body());
            if (recvTCPServer.code() != 200)
            {
                MyLog.e(TAG, "httpGet response is error " + recvTCPServer.code());
                iRetError = -5;
            }
            else
            {
                String strIPPort = recvTCPServer.body();
                // Trace: the body "{result=ok},host:10002" becomes "{result=ok}host:10002" once
                // commas are removed. substring(11) drops the 11-character marker and leaves
                // "host:10002".
                strIPPort =  strIPPort.replace(",", "");
                if(strIPPort.contains("{result=ok}"))
                {
                    strIPPort = strIPPort.substring(11);
                }
                else
                {
                    return -5;
                }
                String[] serports = strIPPort.split(":");
                // A port number that is not numeric throws NumberFormatException, which the
                // IOException handler does not catch.
                int iport = Integer.parseInt(serports[1]);
                int addport = 0;
                // Any amount by which the helper port exceeds 9999 is added to the TCP port
                // returned later. For example, helper port 10002 gives addport 3.
                if(iport > 9999)
                {
                    addport =iport - 9999;
                }
                strIPPort = "http://" + strIPPort;
                /*get tcpinfo*/
                int tcpport = 0;
                String tcpserver = null;
                HttpApiClient httpClient2 = new HttpApiClient(strIPPort);
                Response<String> recv = httpClient2.getTcpInfo(strDDNSName);
                MyLog.i(TAG, "Http getTcpInfo result " + recv.code() + ", " + recv.body());
                if (recv.code() != 200)
                {
                    MyLog.e(TAG, "httpGet response is error " + recv.code());
                    iRetError = -3;
                }
                else
                {
                    serports = recv.body().split(":");
                    tcpserver = serports[0];
                    tcpport = Integer.parseInt(serports[1]);
                    // Continuing the trace: a reply of "tcphost:8000" with addport 3 stores port
                    // 8003 in mVideoInfo.
                    tcpport = tcpport + addport;
                    MyLog.i(TAG, "Get Tcp Info, host " + tcpserver + ", port " + tcpport);
                    mVideoInfo.setTcpServer(tcpserver);
                    mVideoInfo.setTcpPort(tcpport);
                }
            }
        }
        catch (IOException e1) {
            e1.printStackTrace();
            iRetError = -4;
        }
        return  iRetError;
    }

    @Override
    public int opencamera() {

        MyLog.i("TAG", "opencamera ddns:" + mVideoInfo.getDdnsServer() + ", uid:" + mVideoInfo.getDdnsname());

        // A TCP server already stored in VideoInfo skips both HTTP lookups and connects straight
        // through the distribute path with channel 0.
        if(mVideoInfo.getTcpServer() != null) {
            if (1 != opencamerabyDistribute(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname(), mVideoInfo.getTcpServer(), mVideoInfo.getTcpPort(), mVideoInfo.getUsername(), mVideoInfo.getPassword(), 0)) {
                MyLog.e(TAG, "opencamerabyDistribute Device init failed:" + mVideoInfo.getDdnsname());
                return -7;
            }
            return 1;
        }

        // Return codes: 1 on success, a getdeviceinfo or gettcpinfo error passed through
        // unchanged, -7 when the distribute connect fails, and -6 when the fast connect fails.
        int iRetError = 0;
        iRetError = getdeviceinfo(mVideoInfo.getDdnsServer(),mVideoInfo.getDdnsname());

        if(iRetError != 0) {
            return iRetError;
        }

        // The distribute type chooses the route. With it set, the TCP server is looked up and
        // used. Without it, the turn and stun servers from getdeviceinfo drive the fast connect.
        if(mVideoInfo.GetDistributeType() == true) {
            iRetError = gettcpinfo(mVideoInfo.getDdnsServer(),mVideoInfo.getDdnsname());
            if(iRetError != 0) {
                return iRetError;
            }

            if (1 != opencamerabyDistribute(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname(), mVideoInfo.getTcpServer(), mVideoInfo.getTcpPort(), mVideoInfo.getUsername(), mVideoInfo.getPassword(),0)) {
                MyLog.e(TAG, "opencamerabyDistribute Device init failed:" + mVideoInfo.getDdnsname());
                return -7;
            }
        } else {
            // Channel id and protocol are both sent as 0 on this path. Missing turn or stun values
            // make opencamerafast return 0, which surfaces as -6.
            if (1 != opencamerafast(mVideoInfo.getTurn(),mVideoInfo.getStun(),mVideoInfo.getDdnsname(),mVideoInfo.getPort(),mVideoInfo.getUsername(),mVideoInfo.getPassword(),0,0)) {
                MyLog.e(TAG, "opencamerafast Device init failed:" + mVideoInfo.getDdnsname());
                return -6;
            }
        }
        return 1;
    }

    @Override
    public int opencamera(int enctype, byte[] key, byte[] keyLen) {
        int iRetError = 0;
        MyLog.i("TAG", "opencamera encmode "+enctype+"ddns:" + mVideoInfo.getDdnsServer() + ", uid:" + mVideoInfo.getDdnsname());
        // The device lookup always runs here, even if a TCP server is already known, because the
        // encrypted open needs the turn and stun servers.
        iRetError = getdeviceinfo(mVideoInfo.getDdnsServer(),mVideoInfo.getDdnsname());

        if(iRetError != 0) {
            return iRetError;
        }

        // The encrypted open has no distribute route, so a distribute-type device gets -2 without
        // any connect attempt.
        if(mVideoInfo.GetDistributeType() == true) {
            return -2;
        } else {
            if (1 != opencamerafast(mVideoInfo.getTurn(),mVideoInfo.getStun(),mVideoInfo.getDdnsname(),mVideoInfo.getPort(),mVideoInfo.getUsername(),mVideoInfo.getPassword(),key, keyLen, enctype,mVideoInfo.getChannelId())) {
                MyLog.e(TAG, "opencamerafast Device init failed:" + mVideoInfo.getDdnsname());
                return -6;
            }
        }
        return 1;
    }


    @Override
    public int opencamera(String seed) {

        MyLog.i("TAG", "opencamera ddns:" + mVideoInfo.getDdnsServer() + ", uid:" + mVideoInfo.getDdnsname());

        int iRetError = 0;
        iRetError = getdeviceinfo(mVideoInfo.getDdnsServer(),mVideoInfo.getDdnsname());

        if(iRetError != 0) {
            return iRetError;
        }

        // The distribute route passes the seed and VideoInfo's channel id to the connect.
        if(mVideoInfo.GetDistributeType() == true) {
            iRetError = gettcpinfo(mVideoInfo.getDdnsServer(),mVideoInfo.getDdnsname());
            if(iRetError != 0) {
                return iRetError;
            }

            if (1 != opencamerabyDistribute(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname(), mVideoInfo.getTcpServer(), mVideoInfo.getTcpPort(), mVideoInfo.getUsername(), mVideoInfo.getPassword(),seed,mVideoInfo.getChannelId())) {
                MyLog.e(TAG, "opencamerabyDistribute Device init failed:" + mVideoInfo.getDdnsname());
                return -7;
            }
        } else {
            // Without the distribute type, no connect is attempted. The result is -2 when both
            // turn and stun are known, and 1 otherwise.
            if(mVideoInfo.getTurn() != null && mVideoInfo.getStun() != null ) {
                return -2;
            }
        }
        return 1;
    }

    @Override
    public int closecamera() {

        // Teardown order: live channels, recordings, playback and then talk are stopped before the
        // socket is closed. Each stop joins its worker threads, so no thread is still polling the
        // socket when it is closed.
        StopRealPlay();
        stopRecord();
        if (bRecordPlay) {
            MyLog.i(TAG, "Device record has play, will be closed.");
            VODStopPlayRecord();
            bRecordPlay = false;
        }
        if (bTalkStart) {
            MyLog.i(TAG, "Device talk has opened, will be closed.");
            endTalk();
            bTalkStart = false;
        }
        socket.closecamera();
        socket.close();
        MyLog.i(TAG, "Close process all resource has released.");
        return 1;
    }


    @Override
    public int setwifi(String password, String ssid, int authmodel, int keytype, int defaultkey, int channel) {
        int iRetError = 0;
        // The socket's 0 for success becomes 1, and any failure code becomes 0.
        iRetError = socket.setwifi(password, ssid, authmodel, keytype, defaultkey, channel);
        if(0 != iRetError)
        {
            return 0;
        }
        return 1;
    }

    /**
     * @brief 开始录像.
     * @param savePath 本地存放录像的路径.
     * @return 0代表失败 非0代表成功
     */
    @Override
    public synchronized int startRecord(int channel, String savePath) {
        // Recorders live in the class-level map on Recorder, one per channel key. A second start
        // on the same channel is refused. The codec and frame size come from the channel's player,
        // so recording can start only after that player exists.
        if(mVideoThreadList.size()==0)
        {
            return 0;
        }
        Recorder recorder = Recorder.mRecorderList.get(channel);
        if (recorder != null) {
            MyLog.e(TAG, "recorder already started");
            return 0;
        }
        VideoThread thread = mVideoThreadList.get(channel);
        VideoPlayer videoPlayer = null;
        if (thread != null) {
            videoPlayer = thread.getPlayer();
        }

        if (savePath == null || savePath.length() == 0 || videoPlayer == null) {
            return 0;
        }
        recorder = Recorder.create(videoPlayer.getCodec(), videoPlayer.getWidth(), videoPlayer.getHeight(), savePath, false, new Recorder.eventCallback() {
            @Override
            public void onEvent(int type, String event) {
                super.onEvent(type, event);
            }
        });

        // The recorder is attached to both producers. The channel's VideoThread pushes video into
        // it and the shared AudioThread pushes audio into every recorder on its list.
        if (recorder != null) {
            Recorder.mRecorderList.put(channel, recorder);
            if (thread != null) {
                thread.setRecorder(recorder);
            }
            if (mAudioThread != null) {
                mAudioThread.addRecorder(recorder);
            }
            // This message is sent when recording starts, carrying the path the file will be
            // written to.
            sendMessage(29, 0, 0, "录像已保存到" + savePath);
            MyLog.i(TAG, "startRecord " + savePath);
        } else {
            MyLog.e(TAG, "录像失败");
            return 0;
        }
        return 1;
    }

    /**
     * @brief 停止录像.
     * @return 0代表失败 非0代表成功
     */
    @Override
    public synchronized int stopRecord(int channel) {
        // The recorder is detached from the video thread and the audio list before it is closed,
        // so neither producer pushes into a closed recorder afterwards.
        Recorder recorder = Recorder.mRecorderList.get(channel);
        if (recorder == null) {
            MyLog.e(TAG, "recorder not started");
            return 0;
        }
        VideoThread thread = mVideoThreadList.get(channel);
        if (thread != null) {
            thread.setRecorder(null);
        }
        if (mAudioThread != null) {
            mAudioThread.delRecorder(recorder);
        }
        Recorder.mRecorderList.remove(channel);
        recorder.close();
        return 1;
    }

    @Override
    public int startRecord(String savePath) {
        return startRecord(mDefaultChannel, savePath);
    }

    @Override
    public int stopRecord() {
        // The loop ends because stopRecord(channel) always removes the key it is given when that
        // key is present. Every entry in the shared Recorder map is stopped, whichever instance
        // added it.
        while (Recorder.mRecorderList.size() > 0) {
            stopRecord(Recorder.mRecorderList.entrySet().iterator().next().getKey());
        }
        return 1;
    }

    @Override
    public int getWifiList() {
        int iRetError = 0;
        // Only the request is sent. The list itself would arrive through the event path, and
        // getWifiInfoDatas below returns null.
        iRetError = socket.getWifiList();
        if(0 != iRetError)
        {
            return 0;
        }
        return 1;
    }

    /**
     * @return null
     */
    @Override
    public String getWifiInfoDatas()
    {
        return null;
    }

    /**
     * @brief 发起按时间段的录像文件搜索动作.
     *        搜索的结果需在回调接口中获取.
     * @return 0代表失败 非0代表成功
     */
    @Override
    public int VODSearch(short type, String start, String end, short recordtype, short devicelist) {
        // Empty or null time strings are rejected before anything is sent.
        if(start == null || start.length() == 0 || end == null || end.length() ==0)
        {
            return 0;
        }
        // The old result is cleared so that getVODSearchData returns null until event type 18
        // stores the new one.
        mSearchResult = null;
        int ret = socket.VODSearch(type, start, end, recordtype, devicelist);
        if( 0 == ret)
        {
            return 1;
        }
        return 0;
    }

    @Override
    public int VODSearchEx(short type, String start, String end, short recordtype, short devicelist) {
        if(start == null || start.length() == 0 || end == null || end.length() ==0)
        {
            return 0;
        }
        // Same flow as VODSearch, using the socket's extended search request. The result also
        // arrives through event type 18.
        mSearchResult = null;
        int ret = socket.VODSearchEx(type, start, end, recordtype, devicelist);
        if( 0 == ret)
        {
            return 1;
        }
        return 0;
    }

    /**
     * @brief 获取回放录像文件结果.
     * @return 录像文件JSON字符串.
     */
    @Override
    public String getVODSearchData() {
        // Holds whatever event type 18 last stored, or null after a new search has started and
        // before its result arrives.
        return mSearchResult;
    }

    /**
     * @brief 通过文件id开始下载录像数据.
     * @param fileid 录像文件ID.
     */
    @Override
    public long VODStartDownload(String fileid, int channel, String filePath, vodDownloadCallback mCallback) {

        // Only one file-id download thread may run. Starting another before VODStopDownload
        // returns 0.
        if(mVodDownloadThread != null)
        {
            return 0;
        }
        long iStatus = socket.VODStartDownload(fileid, channel);
        // A writer thread exists only when a callback is given and the socket returned a positive
        // handle. Without a callback the caller must pull the data through VODDownloadData.
        if(mCallback != null && iStatus > 0) {
            mVodDownloadThread = new Thread (){
                @Override
                public void run() {
                    int temp = 0;
                    int recvsize = 0;
                    // The file is opened in append mode, so data from an earlier download to the
                    // same path is kept.
                    try (FileOutputStream fos = new FileOutputStream(filePath, true)) {
                            while ( ! interrupted()) {
                                // temp is compared before it is incremented, so progress is
                                // reported on every 102nd loop pass with the running byte total.
                                // Empty polls count as passes too.
                                if(temp++ > 100) {
                                    mCallback.onVODDownloadData(recvsize);
                                    temp = 0;
                                }

                                byte[] recvarrays = socket.VODGetDownloadData(iStatus);
                                if( recvarrays != null && recvarrays.length > 0)
                                {
                                    recvsize += recvarrays.length;
                                    fos.write(recvarrays);
                                } else {
                                    // With no data ready the thread sleeps 100 ms. An interrupt
                                    // during the sleep ends the loop, just as the interrupted()
                                    // check does.
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        break;
                                    }
                                }
                            }//while
                        fos.close();
                    } catch (java.lang.Exception e) {
                        e.printStackTrace();
                    }
                    MyLog.i(TAG, "download size " + recvsize);
                }
            };
            mVodDownloadThread.start();
        }

        if(iStatus > 0)
        {
            return iStatus;
        }
        return 0;
    }

    /**
     * @brief 通过开始结束时间下载录像数据.
     * @param start 开始时间.
     * @param end 结束时间.
     * @param channel 通道
     * @param filePath 保存位置.
     */
    @Override
    public long VODStartDownload(int start, int end, int channel, String filePath, vodDownloadCallback mCallback) {

        // Only one by-time download may be pending. A zero handle from the socket leaves no thread
        // created.
        if(mVodDownloadByTimeThread != null)
        {
            return 0;
        }

        long ppv = socket.VODStartDownload(start, end, channel);
        if (ppv == 0)
        {
            return 0;
        }
        // The thread is created but not started here. Event type 6 fills in its stream parameters
        // and then starts it.
        mVodDownloadByTimeThread = new DownloadThread(ppv, filePath, mCallback);
        if(ppv != 0)
        {
            return ppv;
        }

        return 0;
    }

    /**
     * @brief 通过文件id开始下载录像数据.
     * @param fileid 录像文件ID.
     * @return 下载句柄
     */
    @Override
    public long VODStartDownload(String fileid, int channel, String filePath) {
        // filePath is not used here. The caller reads the data itself through VODDownloadData with
        // the returned handle.
        return socket.VODStartDownload(fileid, channel);
    }

    /**
     * @brief 结束下载.
     * @param lHandle VODStartDownload返回的handle.
     * @return 0代表失败 非0代表成功
     */
    @Override
    public int VODStopDownload(long lHandle) {
        // Both kinds of download thread are stopped whatever handle is passed. The file-id thread
        // is interrupted and joined before the socket stops, so it is not left writing.
        if(mVodDownloadThread != null)
        {
            try {
                mVodDownloadThread.interrupt();
                mVodDownloadThread.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mVodDownloadThread = null;
        }

        if(mVodDownloadByTimeThread != null)
        {
            // close joins the by-time thread and closes its recorder. On a thread that was never
            // started, the join returns at once.
            mVodDownloadByTimeThread.close();
            mVodDownloadByTimeThread = null;
        }

        int iStatus = socket.VODStopDownload(lHandle);
        if(0 == iStatus)
        {
            return 1;
        }
        return 0;
    }

    /**
     * @brief 获取下载的数据.
     * @param lHandle VODStartDownload返回的handle.
     * @return 下载的数据, 下载线程运行时为null
     */
    @Override
    public byte[] VODDownloadData(long lHandle) {
        // While the file-id writer thread is active, it alone reads the download stream. Callers
        // get null rather than taking chunks that would then be missing from the file.
        if(mVodDownloadThread == null) {
            return socket.VODGetDownloadData(lHandle);
        }
        return null;
    }

    @Override
    public synchronized int VODStartPlayRecord(String file) {
        // Playback refuses to start while any live channel or audio thread exists, because it uses
        // the same thread map and audio slot.
        if(file == null || file.length() ==0 )
        {
            return 0;
        }
        MyLog.i(TAG, "VODStartPlayRecord " + file);
        if(mVideoThreadList.size() > 0 || mAudioThread != null) {
            MyLog.e(TAG, "video or audio thread already started");
            return 0;
        }
        int iStatus = socket.VODStartPlayRecord(file);
        if(iStatus == 0)
        {
            // On success, playback runs on channel 0 with the main view and sub view. The byte
            // counter is reset and sound is enabled.
            bRecordPlay = true;
            mDefaultChannel = 0;
            socket.sumSize = 0;
            bAudioStart = true;
            /*启动音视频数据接收线程*/
            VideoThread thread = new VideoThread(0, mView, mSubView);
            mVideoThreadList.put(0, thread);
            thread.start();

            // The audio thread also reads channel 0. Its session comes from the talk recorder if
            // one exists, and is -1 otherwise.
            mAudioThread = new AudioThread(0);
            mAudioThread.start();
            return 1;
        }
        else
        {
            bRecordPlay = false;
            MyLog.e(TAG, "VODStartPlayRecord " + file + " failed");
            return 0;
        }
    }

    @Override
    public int VODStartPlayRecord(String file, int[] channellist, View[] views) {
        if(file == null || file.length() ==0 )
        {
            return 0;
        }
        MyLog.i(TAG, "VODStartPlayRecord " + file + " channel count " + channellist.length);
        // Each channellist[i] is shown in views[i] with no sub view. Lengths that differ are
        // rejected before the socket is asked.
        if (channellist.length != views.length) {
            MyLog.e(TAG, "channel and view size do not match");
            return 0;
        }
        if(mVideoThreadList.size() > 0 || mAudioThread != null) {
            MyLog.e(TAG, "video or audio thread already started");
            return 0;
        }
        int iStatus = socket.VODStartPlayRecord(file, channellist);
        if(iStatus == 0)
        {
            // mDefaultChannel is not set here. It keeps its current value, which is -1 after a
            // previous stop, so the default-channel getters return 0 until it changes.
            bRecordPlay = true;
            socket.sumSize = 0;
            bAudioStart = true;
            for(int i=0;i<channellist.length;i++){
                VideoThread thread = new VideoThread(channellist[i], views[i], null);
                mVideoThreadList.put(channellist[i], thread);
                thread.start();
            }
            mAudioThread = new AudioThread(0);
            mAudioThread.start();
            return 1;
        }
        else
        {
            bRecordPlay = false;
            MyLog.e(TAG, "VODStartPlayRecord " + file + " failed");
            return 0;
        }
    }

    @Override
    public synchronized int VODStartPlayRecord(int starttime, int endtime) {
        MyLog.i(TAG, "VODStartPlayRecord starttime " + starttime + " endtime " + endtime);
        // Same checks and thread setup as the file version. The device selects the recording by
        // start and end time instead of by file name.
        if(mVideoThreadList.size() > 0 || mAudioThread != null) {
            MyLog.e(TAG, "video or audio thread already started");
            return 0;
        }
        int iStatus = socket.VODStartPlayRecord(starttime, endtime);
        if(iStatus == 0)
        {
            bRecordPlay = true;
            mDefaultChannel = 0;
            socket.sumSize = 0;
            bAudioStart = true;
            /*启动音视频数据接收线程*/
            VideoThread thread = new VideoThread(0, mView, mSubView);
            mVideoThreadList.put(0, thread);
            thread.start();

            mAudioThread = new AudioThread(0);
            mAudioThread.start();
            return 1;
        }
        else
        {
            bRecordPlay = false;
            MyLog.e(TAG, "VODStartPlayRecord " + starttime + " to " + endtime + " failed");
            return 0;
        }
    }

    @Override
    public int VODStartPlayRecord(int starttime, int endtime, int[] channellist, View[] views) {
        MyLog.i(TAG, "VODStartPlayRecord starttime " + starttime + " endtime " + endtime + " channel count " + channellist.length);
        // Time-range playback across several channels: each channel gets its own VideoThread and
        // view, and one AudioThread on channel 0 is shared.
        if(channellist.length != views.length) {
            MyLog.e(TAG, "channel and view size do not match");
            return 0;
        }
        if(mVideoThreadList.size() > 0 || mAudioThread != null) {
            MyLog.e(TAG, "video or audio thread already started");
            return 0;
        }
        int iStatus = socket.VODStartPlayRecord(starttime, endtime, channellist);
        if(iStatus == 0)
        {
            bRecordPlay = true;
            socket.sumSize = 0;
            bAudioStart = true;
            for(int i=0;i<channellist.length;i++){
                VideoThread thread = new VideoThread(channellist[i], views[i], null);
                mVideoThreadList.put(channellist[i], thread);
                thread.start();
            }
            mAudioThread = new AudioThread(0);
            mAudioThread.start();
            return 1;
        }
        else
        {
            bRecordPlay = false;
            MyLog.e(TAG, "VODStartPlayRecord " + starttime + " to " + endtime + " failed");
            return 0;
        }
    }

    /**
     * @brief 开始回放录像(加密), 只启动视频线程.
     * @param file 录像文件.
     * @return 0代表失败 非0代表成功
     */
    @Override
    public synchronized int VODStartPlayRecord(int dowmloadphandle, byte[] key, byte[] keyLen, byte[] encType, String file) {
        if(file == null || file.length() ==0 )
        {
            return 0;
        }
        // Only a video thread is started on this encrypted path. getAudio* methods return 0, and
        // bAudioStart affects only the video push.
        if(mVideoThreadList.size() > 0 || mAudioThread != null) {
            MyLog.e(TAG, "video or audio thread already started");
            return 0;
        }
        int iStatus = socket.VODStartPlayRecord(dowmloadphandle, key, keyLen, encType, file);
        if(iStatus == 0)
        {
            bRecordPlay = true;
            mDefaultChannel = 0;
            socket.sumSize = 0;
            bAudioStart = true;
            VideoThread thread = new VideoThread(0, mView, mSubView);
            mVideoThreadList.put(0, thread);
            thread.start();

            return 1;
        }
        else
        {
            bRecordPlay = false;
            MyLog.e(TAG, "VODStartPlayRecord " + file + " failed");
            return 0;
        }
    }


    /**
     * @brief 回放静音.
     * @return 0代表失败 非0代表成功
     */
    @Override
    public int VODMute() {
        // Only the flag changes. The audio thread keeps pulling data, and each push carries false
        // while muted.
        if (bRecordPlay == true) {
            bAudioStart = false;
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * @brief 回放解除静音.
     * @return 0代表失败 非0代表成功
     */
    @Override
    public int VODUnMute() {
        if (bRecordPlay == true) {
            bAudioStart = true;
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * @brief 回放暂停/恢复播放.
     * @return 0代表失败 非0代表成功
     */
    @Override
    public int VODPauseResumePlayRecord(int pauseorresume) {
        if (bRecordPlay) {
            // The socket's 0 for success becomes 1. While no playback is active the request is not
            // sent.
            int iStatus = socket.VODPauseResumePlayRecord(pauseorresume);
            if (iStatus == 0) {
                return 1;
            }
        }
        return 0;
    }


    /**
     * @brief 按位置回放定位
     * @param dwpos 文件回放的相对位置
     * @return 0代表失败 非0代表成功
     */
    @Override
    public int VODSeekPlayRecord(double dwpos) {
        if (bRecordPlay) {
            // dwpos is passed straight to the socket. The int overload below seeks by frame
            // instead.
            int iStatus = socket.VODSeekPlayRecord(dwpos);
            if (iStatus == 0) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * @brief 设定回放的速度
     * @param playspeed 回放的速度.
     * @return 0代表失败 非0代表成功
     */
    @Override
    public int VODSpeedPlayRecord(int playspeed) {
        if (bRecordPlay) {
            // The speed value is passed through unchanged, with no range check here.
            int iStatus = socket.VODSpeedPlayRecord(playspeed);
            if (iStatus == 0) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * @brief 回放定位.
     * @return 0代表失败 非0代表成功
     */
    @Override
    public int VODSeekPlayRecord(int dwframe) {
        if (bRecordPlay) {
            int iStatus = socket.VODSeekPlayRecord(dwframe);
            if (iStatus == 0) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * @brief 停止回放.
     * @return 0代表失败 非0代表成功
     */
    @Override
    public synchronized int VODStopPlayRecord() {
        // Each video thread is closed, which joins it and then closes its player, before the map
        // is cleared and the audio thread is closed. Only after that is the socket told to stop.
        if (!bRecordPlay) {
            return 0;
        }
        for (Map.Entry<Integer, VideoThread> entry : mVideoThreadList.entrySet()) {
            Integer key = entry.getKey();
            VideoThread thread = entry.getValue();
            thread.close();
        }
        mVideoThreadList.clear();
        if (mAudioThread != null) {
            mAudioThread.close();
            mAudioThread = null;
        }
        bAudioStart = false;
        bRecordPlay = false;
        // Local state is reset even if the socket stop then fails, so a new playback can start
        // whatever this call returns.
        mDefaultChannel = -1;
        int iStatus = socket.VODStopPlayRecord();
        if (iStatus == 0) {
            return 1;
        }
        return 0;
    }

    /**
     * @brief 获取录像文件的总时间
     * @return 总时间, 出错时为0.
     */
    @Override
    public int VODGetRecordTotalTime() {
        // Any negative value from the socket is reported as 0.
        int iTime = socket.VODGetRecordTotalTime();
        if (iTime < 0) {
            return 0;
        } else {
            return iTime;
        }
    }

    /**
     * @brief 获取播放到的时间位置
     * @return 时间位置 .
     */
    @Override
    public int VODGetCurrentTimestamp(){
        int iTime = socket.VODGetCurrentTimestamp();
        if (iTime < 0) {
            return 0;
        } else {
            return iTime;
        }
    }


    /**
     * @brief 恢复出厂设置.
     * @return 0失败,1成功
     */
    @Override
    public int CameraReset() {
        // The socket's 0 for success becomes 1, and every other code becomes 0.
        int iStatus = socket.CameraReset();
        if (0 == iStatus) {
            return 1;
        }
        return 0;
    }

    /**
     * @brief 修改密码.
     * @param strNewPassword 新密码.
     * @return 0失败,1成功
     */
    @Override
    public int ModifyPassword(String strNewPassword) {
        // This sends only the request. The outcome arrives as event type 12 or 13.
        int iStatus = socket.ModifyPassword(strNewPassword);
        if (0 == iStatus) {
            return 1;
        }
        return 0;
    }

    /**
     * @brief 获取修改密码结果.
     * @return 0失败,1成功
     */
    @Override
    public int GetModifyPasswordResult() {
        int iStatus = socket.GetModifyPasswordResult();
        if (0 == iStatus) {
            return 1;
        }
        return 0;
    }

    /**
     * Captures microphone audio and sends it through sendTalkData until close is called. Event
     * type 5 creates it, and endTalk stops it.
     */
    private class TalkThread extends Thread
    {
        private int m_in_size = 1024;
        protected AudioRecord m_in_rec;
        private byte[] m_in_bytes;
        private boolean m_keep_running = true;
        private AcousticEchoCanceler  mCanceler;
        @Override
        public void run()
        {
            // Capture format is 8000 Hz, mono, 16-bit PCM. The read buffer is exactly the
            // platform's minimum buffer size for that format.
            int  minBufferSize;
            int frameRate;
            int channelConfig = AudioFormat.CHANNEL_IN_MONO;
            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            frameRate = 8000;
            minBufferSize = AudioRecord.getMinBufferSize(frameRate, channelConfig, audioFormat);
            m_in_size = minBufferSize;
            try {
                // When the echo canceler is available it is attached to the recorder's session. If
                // create returns null, capture continues without it.
                if (AcousticEchoCanceler.isAvailable()) {
                    m_in_rec = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, frameRate, channelConfig, audioFormat, minBufferSize);
                    MyLog.i(TAG, "AcousticEchoCanceler is Available");
                    mCanceler = AcousticEchoCanceler.create(m_in_rec.getAudioSessionId());
                    if (mCanceler != null) {
                        mCanceler.setEnabled(true);
                    } else {
                        MyLog.e(TAG, "AudioInput: AcousticEchoCanceler is null and not enabled");
                    }

                } else {
                    m_in_rec = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, frameRate, channelConfig, audioFormat, minBufferSize);
                    MyLog.i(TAG, "AcousticEchoCanceler not Available");
                }
                // The playback thread is told the capture session id so it recreates its player on
                // that session.
                if (mAudioThread != null) {
                    mAudioThread.setSessionID(m_in_rec.getAudioSessionId());
                }
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            m_in_bytes = new byte[m_in_size];

            try
            {
                m_in_rec.startRecording();
                while (m_keep_running)
                {
                    // The whole buffer is sent after each read. The count that read returns is not
                    // checked.
                    m_in_rec.read(m_in_bytes, 0, m_in_size);
                    sendTalkData(m_in_bytes);
                }//while
                m_in_rec.stop();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // The canceler is released before the recorder whose session it was created on.
            if (mCanceler != null) {
                mCanceler.release();
                mCanceler = null;
            }
            if (m_in_rec != null) {
                m_in_rec.release();
                m_in_rec = null;
            }
        }

        public int getSessionid()
        {
            // Returns -1 when no recorder exists. AudioThread uses this value as its starting
            // session id.
            if(m_in_rec != null)
            {
                return m_in_rec.getAudioSessionId();
            }
            return -1;
        }

        /**
         * The loop stops after the current blocking read returns. join waits until the recorder
         * has been stopped and released.
         */
        public void close()
        {
            m_keep_running = false;
            try {
                join();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * pos is a byte count, and the loop handles pairs of little-endian 16-bit samples. Each
         * sample is scaled and clamped to the short range. For example, 20000 × 2.0 = 40000 is
         * clamped to 32767. The method always returns 0.
         */
        public int amplifyPCMData(byte[] in,int pos,byte[] out,float fvolume) {

            for(int mpos=0;mpos<pos;mpos+=2){
                short sh1 = getShort(in, mpos);
                float fsh1 = sh1 * fvolume;
                if (fsh1 < Short.MAX_VALUE && fsh1 > Short.MIN_VALUE)
                {
                    sh1 = (short)(fsh1);
                }
                else if (fsh1 > Short.MAX_VALUE)
                {
                    sh1 = Short.MAX_VALUE;
                }
                else if (fsh1 < Short.MIN_VALUE)
                {
                    sh1 = Short.MIN_VALUE;
                }
                out[mpos] = (byte)(sh1 & 0xFF);
                out[mpos+1] = (byte)((sh1 >> 8) & 0xFF);
            }
            return 0;
        }

        private short getShort(byte a, byte b) {
            // The low byte is masked with 0xff so its sign bit does not spread, while the high
            // byte keeps its sign. For example, a=0x20, b=0x4E gives 20000, and a=0xFF, b=0xFF
            // gives -1.
            return (short)(a & 0xff | b << 8);
        }

        private short getShort(byte[] bytes, int pos) {
            return getShort(bytes[pos], bytes[pos + 1]);
        }
    }

    /**
     * Pulls frames for one channel from the socket, feeds them to a VideoPlayer that it creates
     * lazily, and copies them to an attached Recorder. The map entry under that channel owns the
     * thread.
     */
    private class VideoThread extends  Thread {
        private boolean mRunning = false;
        private int mChannel = 0;
        private VideoPlayer videoPlayer = null;
        private View mView = null;
        private View mSubView = null;
        private Recorder mRecorder = null;

        public VideoThread(int channel, View view, View subview){
            mChannel = channel;
            mView = view;
            mSubView = subview;
            mRunning = true;
        }
        @Override
        public void run() {
            // getvideodata fills info with the codec type, the timestamp and a per-frame delay.
            // That delay is used below as a sleep time in milliseconds.
            int[] info = new int[3];
            while (mRunning) {
                try {
                    byte[] data = socket.getvideodata(mChannel, info);
                    // An empty frame means nothing is ready, so the thread polls again after 10
                    // ms.
                    if(data.length == 0)
                    {
                        Thread.sleep(10);
                        continue;
                    }

                    int type = info[0];
                    int timestamp = info[1];
                    int framerate = info[2];
                    MyLog.v(TAG, mChannel + " onVideoData datalen " + data.length + ", timestamp " + timestamp + ", duration " + framerate);
                    // The player is rebuilt when the stream's codec changes or when the player
                    // itself reports that an update is needed.
                    if (videoPlayer != null && (videoPlayer.getCodec() != type || videoPlayer.getUpdate())) {
                        videoPlayer.close();
                        videoPlayer = null;
                    }
                    // A player is created only once the view has a nonzero size. Frames that
                    // arrive before layout are dropped but still counted in sumSize.
                    if (videoPlayer == null && mView!=null && mView.getWidth()>0 && mView.getHeight() > 0) {
                        videoPlayer = VideoPlayer.create(mChannel, mVideoInfo.getDecoderType(), type, mView, mSubView, mYUVCallback);
                    }
                    if (videoPlayer != null) {
                        int nInfo = 0;
                        // Type 0 frames are checked as H.264 and every other type as H.265.
                        if(type == 0)
                        {
                            nInfo = videoPlayer.isKeyFrameH264(data);
                        }
                        else
                        {
                            nInfo = videoPlayer.isKeyFrameH265(data);
                        }
                        // After a seek, frames are skipped until a key frame (nInfo 1) arrives.
                        // The continue also skips the sumSize update for those frames.
                        if (videoPlayer.bSeekPlay) {
                            MyLog.d(TAG, "bSeekPlay is true, need IFrame");
                            if(nInfo == 1) {
                                videoPlayer.bSeekPlay = false;
                                MyLog.d(TAG, "Got Video IFrame");
                            } else {
                                continue;
                            }
                        }
                        try {
                            // A frame that the check reports as 2 is pushed but not counted in
                            // mVideoFrameNum.
                            if (nInfo != 2) {
                                videoPlayer.mVideoFrameNum++;
                            }
                            videoPlayer.push(type, data, timestamp, bAudioStart);
                            if (mRecorder != null) {
                                mRecorder.push(0, type, data, timestamp, bAudioStart);
                            }
                            // The play-started message (what 1 means) is sent once per player, on
                            // the first push after the player reports status 1. A rebuilt player
                            // sends it again.
                            if (videoPlayer.bPlayNotify == false && videoPlayer.getPlayStatus() == 1) {
                                videoPlayer.bPlayNotify = true;
                                sendMessage(1, 0, 0, null);
                                MyLog.i(TAG, "handler sendMessage MSG_START_PLAY");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    synchronized (mSumSizeLock) { socket.sumSize += data.length; }

                    // The delay from info[2] paces the loop. For example, a value of 40 makes the
                    // thread sleep 40 ms after each frame.
                    if(framerate > 0)
                    {
                        Thread.sleep(framerate);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public VideoPlayer getPlayer()
        {
            return videoPlayer;
        }

        public void setView(View view, View subview)
        {
            mView = view;
            mSubView = subview;
        }

        public synchronized void setRecorder(Recorder recorder)
        {
            mRecorder = recorder;
        }

        /**
         * The player is closed only after join returns, so no push can reach a closed player. The
         * player is left open if the join itself is interrupted.
         */
        public void close() {
            mRunning = false;
            try {
                join();
                if(videoPlayer != null) {
                    videoPlayer.close();
                    videoPlayer = null;
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One thread reads audio for the whole session and feeds an AudioPlayer plus every recorder on
     * its list. It reads from the socket without a channel argument.
     */
    private class AudioThread extends  Thread {
        private boolean mRunning = false;
        private int mChannalID = 0;
        private int mSessionID = 0;
        private boolean mUpdateSessionID = false;
        private AudioPlayer audioPlayer = null;
        private List<Recorder> mRecorderList = new ArrayList<>();
        public AudioThread(int channalID){
            mRunning = true;
            mChannalID = channalID;
            // The starting session id comes from the talk recorder if one exists, and is -1
            // otherwise.
            if(mTalkthread == null)
            {
                mSessionID = -1;
            }
            else
            {
                mSessionID = mTalkthread.getSessionid();
            }
        }
        @Override
        public void run() {
            int[] info = new int[2];
            while (mRunning) {
                // A session change requested through setSessionID closes the current player, and a
                // new one is created right after with the new id.
                if(audioPlayer != null && mUpdateSessionID == true)
                {
                    mUpdateSessionID = false;
                    audioPlayer.close();
                    audioPlayer = null;
                }

                // If create returns null, it is retried on every loop pass, and audio data read
                // meanwhile is not pushed to recorders.
                if(audioPlayer == null) {
                    audioPlayer = AudioPlayer.create(mChannalID,mSessionID);
                }

                try
                {
                    byte[] audiodata = socket.getaudiodata(info);
                    if(audiodata.length == 0)
                    {
                        Thread.sleep(10);
                        continue;
                    }

                    int type = info[0];
                    int timestamp = info[1];
                    MyLog.v(TAG, "onAudioData datalen " + audiodata.length + ", timestamp " + timestamp);
                    if(audioPlayer != null)
                    {
                        try {
                            audioPlayer.mAudioFrameNum++;
                            audioPlayer.push(0, audiodata, timestamp, bAudioStart);
                            // Iteration holds the same lock that addRecorder and delRecorder use.
                            // This keeps a list change from another thread from interrupting the
                            // loop with ConcurrentModificationException.
                            synchronized (this) {
                                if (mRecorderList != null) {
                                    for (Recorder recorder : mRecorderList) {
                                        // Recorders get 1 in the first position here, while
                                        // VideoThread passes 0 there. The same recorder therefore
                                        // receives both streams with different first arguments.
                                        recorder.push(1, type, audiodata, timestamp, bAudioStart);
                                    }
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    synchronized (mSumSizeLock) { socket.sumSize += audiodata.length; }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public AudioPlayer getPlayer()
        {
            return audioPlayer;
        }

        public synchronized void addRecorder(Recorder recorder)
        {
            mRecorderList.add(recorder);
        }

        public synchronized void delRecorder(Recorder recorder)
        {
            mRecorderList.remove(recorder);
        }

        public synchronized void setSessionID(int sessionID)
        {
            mSessionID = sessionID;
            mUpdateSessionID = true;
        }

        /**
         * The player is closed only after join returns, so the run loop cannot recreate or use it
         * afterwards.
         */
        public void close() {
            mRunning = false;
            try {
                join();
                if(audioPlayer != null) {
                    audioPlayer.close();
                    audioPlayer = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes a by-time download into a Recorder file. Event type 6 replaces the default stream
     * parameters below before starting the thread, and run uses only the video type, width and
     * height.
     */
    private class DownloadThread extends Thread {

        private boolean mRunning = false;
        private long mDownloadHandle = 0;
        private Recorder mRecorder = null;
        private int videotype = 0;
        private int duration = 0;
        private int bitRate = 1024;
        private int frameRate = 20;
        private int width = 1920;
        private int height = 1080;
        private int format = 1;
        private int samplerate = 8000;
        private int bitwidth = 16;
        private int soundmode = 1;
        private String mFileName = null;
        private vodDownloadCallback mCallback = null;
        public DownloadThread(long downloadhandle, String filename, vodDownloadCallback callback) {
            mRunning = true;
            mFileName = filename;
            mCallback = callback;
            mDownloadHandle = downloadhandle;
        }
        @Override
        public void run() {
            int[] info = new int[2];
            // The recorder is created inside run, so it uses the parameters event type 6 set and
            // not the field defaults.
            mRecorder = Recorder.create(videotype, width, height, mFileName, true, null);
            while (mRunning) {
                try {
                    // Each packet fills info with a type and a timestamp. The type is passed to
                    // the recorder as its first argument, and videotype is passed as the codec.
                    byte[] audiodata = socket.VODGetDownloadDataByTime(mDownloadHandle,info);
                    if(audiodata.length == 0)
                    {
                        Thread.sleep(10);
                        continue;
                    }
                    // a 4-byte packet of type 0 marks the end of the download
                    if(audiodata.length == 4 && info[0] == 0)
                    {
                        MyLog.i(TAG, mFileName + " download complete");
                        if (mCallback != null) {
                            mCallback.onVODDownloadComplete(mFileName);
                        }
                        // The thread finishes the file and reports completion before clearing
                        // mRunning, so a later close returns at once.
                        mRecorder.close();
                        mRecorder = null;
                        mRunning = false;
                        break;
                    }

                    int type = info[0];
                    int timestamp = info[1];
                    MyLog.v(TAG, "onDownloadByTime datalen " + audiodata.length + ", type " + info[0] + ", timestamp " + info[1]);
                    if (mRecorder != null) {
                        mRecorder.push(type, videotype, audiodata, timestamp, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void close() {
            // This returns early after a natural end of download, when the recorder has already
            // been closed in run.
            if (mRunning == false) return;
            mRunning = false;
            try {
                join();
                if (mRecorder != null) {
                    mRecorder.close();
                    mRecorder = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private long opencamerafast(String strTurnServer,String strStunServer,String strDDNSName,int tcpport,String username,String password, int mChannelId,int mStanderadProtocol ) {

        // Both servers must be known as "host:port" strings. For example, "turnhost:3478" splits
        // into the host "turnhost" and port 3478. A string without a colon makes turns[1] throw.
        if (strTurnServer == null || strStunServer == null)
        {
            return 0;
        }
        MyLog.i(TAG, "opencamerafast turnserver:" + strTurnServer+",stunserver:"+strStunServer + ",strDDNSName:"+strDDNSName);
        String[] turns = strTurnServer.split(":");
        String[] stuns = strStunServer.split(":");
        String turnserver = turns[0];
        int  turnport = Integer.parseInt(turns[1]);
        String stunserver = stuns[0];
        int  stunport = Integer.parseInt(stuns[1]);
        // The socket returns 0 on success. This wrapper turns that into 1 and any failure into 0,
        // which opencamera compares against 1.
        long ret = socket.opencamerafast(turnserver, stunserver, strDDNSName,turnport, stunport, tcpport,username, password, mChannelId,mStanderadProtocol );
        if(0 != ret)
        {
            MyLog.e(TAG, "Device init failed.");
            return 0;
        }
        return 1;
    }

    private long opencamerafast(String strTurnServer,String strStunServer,String strDDNSName,int tcpport,String username,String password,byte[] key, byte[] keyLen , int encType, int mChannelId) {

        // Same parsing as the first overload. The key material, encryption type and channel id are
        // then passed through to the socket.
        if (strTurnServer == null || strStunServer == null)
        {
            return 0;
        }
        MyLog.i(TAG, "opencamerafast turnserver:" + strTurnServer+",stunserver:"+strStunServer + ",strDDNSName:"+strDDNSName);
        String[] turns = strTurnServer.split(":");
        String[] stuns = strStunServer.split(":");
        String turnserver = turns[0];
        int  turnport = Integer.parseInt(turns[1]);
        String stunserver = stuns[0];
        int  stunport = Integer.parseInt(stuns[1]);
        long ret = socket.opencamerafast(turnserver, stunserver, strDDNSName,turnport, stunport, tcpport,username, password, key, keyLen, encType, mChannelId);
        if(0 != ret)
        {
            MyLog.e(TAG, "Device init failed.");
            return 0;
        }
        return 1;
    }

    private long opencamerabyDistribute(String ddnsserver, String strDDNSName,
                                        String TCPServerIp, int TCPServerPort, String strUsername, String strPassword, int mChannelId)
    {

        long iRetError = 0;
        // The socket's 0 for success becomes 1 here, and opencamera maps 0 to -7.
        iRetError = socket.opencamerabydistribute(ddnsserver, strDDNSName, TCPServerIp, TCPServerPort, strUsername, strPassword, mChannelId);
        if(0 != iRetError)
        {
            MyLog.e(TAG, "Device init failed.");
            return 0;
        }
        return 1;
    }

    private long opencamerabyDistribute(String ddnsserver, String strDDNSName,
                                        String TCPServerIp, int TCPServerPort, String strUsername, String strPassword, String _seed, int mChannelId)
    {

        long iRetError = 0;
        // Same as above, with the seed passed along to the socket.
        iRetError = socket.opencamerabydistribute(ddnsserver, strDDNSName, TCPServerIp, TCPServerPort, strUsername, strPassword,_seed, mChannelId);
        if(0 != iRetError)
        {
            MyLog.e(TAG, "Device init failed.");
            return 0;
        }
        return 1;
    }

    @Override
    public int GetSDCardInfo(sdCardInfoCallback callback) {
        // The previous info is cleared and the callback stored. Event type 20 delivers the result
        // to it once and then clears it, so each query gets at most one callback.
        mSDCardInfo = null;
        mSDCardInfoCallback = callback;
        int ret = socket.QuerySDCardInfo();
        if ( 0 == ret) {
            return 1;
        }
        return 0;
    }

    /**
     * @brief 查询录像状态.
     * @return 0代表失败 非0代表成功
     */
    @Override
    public int QueryRecordStatus() {
        // The old status is cleared so that GetRecordStatus returns null until event type 19
        // stores the new one.
        mRecordStatus = null;
        int ret = socket.QueryRecordStatus();
        if ( 0 == ret) {
            return 1;
        }
        return 0;
    }

    @Override
    public String GetRecordStatus() {
        // Returns what event type 19 last stored, or null if no reply has arrived since the last
        // query.
        return mRecordStatus;
    }

    /**
     * Undoes a failed first-channel start. It closes the audio thread, removes and joins the
     * channel's video thread, and stops the channel on the socket. mDefaultChannel stays -1.
     */
    private void abortRealPlay(int channel, VideoThread thread) {
        mAudioThread.close();
        mAudioThread = null;
        mVideoThreadList.remove(channel);
        thread.close();
        socket.StopRealPlay(channel);
    }

    /**
     * @brief 开启视频.
     * @param channel 通道
     * @return 0代表失败 非0代表成功
     */
    @Override
    public synchronized int StartRealPlay(int channel) {

        // Starting a channel that already has a thread is refused, so each channel has at most one
        // reader.
        VideoThread thread = mVideoThreadList.get(channel);
        if (thread != null) {
            MyLog.e(TAG, channel + " realplay already started");
            return 0;
        }
        int result = socket.StartRealPlay(channel);
        if(0 != result)
        {
            MyLog.e(TAG, "打开视频失败");
            return 0;
        }

        thread = new VideoThread(channel, mView, mSubView);
        mVideoThreadList.put(channel, thread);
        thread.start();
        // The first channel started while none plays owns the session audio. It starts the audio
        // thread, resets the byte counter and asks the device to start listening. For example,
        // starting channel 0 and then channel 1 makes 0 the default, and 1 gets video only.
        if (mDefaultChannel == -1) {
            mAudioThread = new AudioThread(channel);
            mAudioThread.start();
            socket.sumSize = 0;
            if(0 != socket.startaudiolisten()) {
                MyLog.e(TAG, "打开摄像头监听失败......");
                abortRealPlay(channel, thread);
                return 0;
            }
            mDefaultChannel = channel;
        }
        return 1;
    }

    @Override
    public synchronized int StartRealPlay(int channel, View view) {

        VideoThread thread = mVideoThreadList.get(channel);
        if (thread != null) {
            MyLog.e(TAG, channel + " realplay already started");
            return 0;
        }
        int result = socket.StartRealPlay(channel);
        if(0 != result)
        {
            MyLog.e(TAG, "打开视频失败");
            return 0;
        }
        // Same flow as StartRealPlay(channel), but the thread draws into the given view with no
        // sub view.
        thread = new VideoThread(channel, view, null);
        mVideoThreadList.put(channel, thread);
        thread.start();
        if (mDefaultChannel == -1) {
            mAudioThread = new AudioThread(channel);
            mAudioThread.start();
            socket.sumSize = 0;
            if(0 != socket.startaudiolisten()) {
                MyLog.e(TAG, "打开摄像头监听失败......");
                abortRealPlay(channel, thread);
                return 0;
            }
            mDefaultChannel = channel;
        }
        return 1;
    }

    @Override
    public synchronized int StartRealPlay(int enctype, byte[] key, byte[] keyLen,byte[] encType,int channel) {

        VideoThread thread = mVideoThreadList.get(channel);
        if (thread != null) {
            MyLog.e(TAG, channel + " realplay already started");
            return 0;
        }
        // Same flow as the plain start, with the key material passed to both the video start and,
        // for the first channel, the listen start.
        int result = socket.StartRealPlay(enctype,key,keyLen,encType,channel);
        if(0 != result)
        {
            MyLog.e(TAG, "打开视频失败");
            return 0;
        }

        thread = new VideoThread(channel, mView, mSubView);
        mVideoThreadList.put(channel, thread);
        thread.start();
        if (mDefaultChannel == -1) {
            mAudioThread = new AudioThread(channel);
            mAudioThread.start();
            socket.sumSize = 0;
            if(0 != socket.startaudiolisten(enctype,key, keyLen,encType)) {
                MyLog.e(TAG, "打开摄像头监听失败......");
                abortRealPlay(channel, thread);
                return 0;
            }
            mDefaultChannel = channel;
        }
        return 1;
    }

    /**
     * @brief 关闭视频.
     * @return 0代表失败 非0代表成功
     */
    @Override
    public int StopRealPlay()
    {
        // The loop ends because StopRealPlay(channel) removes each key it finds. Channels are
        // stopped in the map's iteration order.
        while (mVideoThreadList.size() > 0) {
            StopRealPlay(mVideoThreadList.entrySet().iterator().next().getKey());
        }
        return 1;
    }

    @Override
    public synchronized int StopRealPlay(int channel) {
        int iRetErr = 1;
        VideoThread thread = mVideoThreadList.get(channel);
        // The thread is removed from the map before it is joined, so size checks below already
        // count it as gone.
        if (thread != null) {
            mVideoThreadList.remove(channel);
            thread.close();
        }
        // Shared audio and talk are stopped only when the last channel goes.
        if (mVideoThreadList.size() == 0 && mAudioThread != null) {
            mAudioThread.close();
            mAudioThread = null;

            if(0 != socket.stopaudiolisten()) {
                MyLog.e(TAG, "关闭摄像头监听失败......");
                iRetErr = 0;
            }
        }
        if (mVideoThreadList.size() == 0 && bTalkStart) {
            MyLog.i(TAG, "Device talk has opened, will be closed.");
            endTalk();
            bTalkStart = false;
        }

        // If the socket stop fails, 0 is returned and mDefaultChannel keeps its previous value.
        int result = socket.StopRealPlay(channel);
        if(0 != result)
        {
            MyLog.e(TAG, "关闭视频失败");
            return 0;
        }
        // The default moves to the first remaining key in map order, not to the channel started
        // next. For example, with channels 0 and 1 running, stopping 0 makes 1 the default.
        mDefaultChannel = -1;
        if (mVideoThreadList.size() > 0) {
            mDefaultChannel = mVideoThreadList.entrySet().iterator().next().getKey();
        }
        return iRetErr;
    }

    /**
     * @brief 查询摄像头的状态.
     */
    @Override
    public int QueryCameraStatus() {
        // The socket's value is returned unchanged, without the 0/1 mapping the other methods use.
        return socket.QueryCameraStatus();
    }


    /**
     * @brief 设置录像状态.
     * @return 0代表失败 非0代表成功
     */
    @Override
    public int setRecordState(int state) {

        // The socket's 0 for success becomes 1, and anything else becomes 0.
        int result = socket.setRecordState(state);
        if(0 != result)
        {
            return 0;
        }
        return 1;
    }


    /**
     * @brief 设置告警状态.
     * @return 0代表失败 非0代表成功
     */
    @Override
    public int setAlarmStatus(int state) {

        int result = socket.setAlarmState(state);
        if(0 != result)
        {
            return 0;
        }
        return 1;
    }


    /**
     * @brief 设置显示屏OSD显示内容.
     * @param osd 表示显示的内容
     * @return 0代表失败 非0代表成功
     */
    @Override
    public int setCameraOSD(String osd) {
        int result = socket.setCameraOSD(osd);
        if(0 != result)
        {
            return 0;
        }
        return 1;

    }

    @Override
    public int SetAlarmNoticeEmail(String email) {
        int result = socket.setAlarmNoticeEmail(email);
        if(0 != result) {
            return 0;
        }
        return 1;
    }

    @Override
    public int SetAlarmSensitivity(int type, int sensitivity) {
        int result = socket.setAlarmSensitivity(type, sensitivity);
        if(0 != result) {
            return 0;
        }
        return 1;
    }

    /**
     * @brief 获取视频编码类型.
     * @return 对应的编码类型.
     */
    @Override
    public synchronized  int getVideoType() {
        // The stream getters below all read from the default channel's player. They return 0 when
        // no channel plays, when the default has no thread, or when the player has not been
        // created yet.
        if (mVideoThreadList.size() == 0) {
            return 0;
        }
        VideoThread thread = mVideoThreadList.get(mDefaultChannel);
        if (thread == null) {
            return 0;
        }
        VideoPlayer videoPlayer = thread.getPlayer();
        if (videoPlayer != null) {
            return videoPlayer.getCodec();
        }
        return 0;
    }

    /**
     * @brief 获取视频码率.
     * @return 对应的视频码率.
     */
    @Override
    public synchronized int getVideoBitrate() {
        if (mVideoThreadList.size() == 0) {
            return 0;
        }
        VideoThread thread = mVideoThreadList.get(mDefaultChannel);
        if (thread == null) {
            return 0;
        }
        VideoPlayer videoPlayer = thread.getPlayer();
        if (videoPlayer != null) {
            return videoPlayer.mBitrate;
        }
        return 0;
    }

    /**
     * @brief 获取视频帧率.
     * @return 对应的视频帧率.
     */
    @Override
    public synchronized  int getVideoFramerate() {
        if (mVideoThreadList.size() == 0) {
            return 0;
        }
        VideoThread thread = mVideoThreadList.get(mDefaultChannel);
        if (thread == null) {
            return 0;
        }
        VideoPlayer videoPlayer = thread.getPlayer();
        if (videoPlayer != null) {
            return videoPlayer.mFramerate;
        }
        return 0;
    }

    /**
     * @brief 获取真实视频帧率.
     * @return 对应的视频帧率
     */
    @Override
    public synchronized  int getRealVideoFramerate()
    {
        if (mVideoThreadList.size() == 0) {
            return 0;
        }
        VideoThread thread = mVideoThreadList.get(mDefaultChannel);
        if (thread == null) {
            return 0;
        }
        VideoPlayer videoPlayer = thread.getPlayer();
        if (videoPlayer != null) {
            return videoPlayer.mRealframerate;
        }
        return 0;
    }

    /**
     * @brief 获取视频宽度.
     * @return 对应的视频宽度
     */
    @Override
    public synchronized int getVideoWidth() {

        if (mVideoThreadList.size() == 0) {
            return 0;
        }
        VideoThread thread = mVideoThreadList.get(mDefaultChannel);
        if (thread == null) {
            return 0;
        }
        VideoPlayer videoPlayer = thread.getPlayer();
        if (videoPlayer != null) {
            return videoPlayer.mWidth;
        }
        return 0;
    }

    /**
     * @brief 获取视频高度.
     * @return 对应的高度.
     */
    @Override
    public synchronized  int getVideoHeight() {

        if (mVideoThreadList.size() == 0) {
            return 0;
        }
        VideoThread thread = mVideoThreadList.get(mDefaultChannel);
        if (thread == null) {
            return 0;
        }
        VideoPlayer videoPlayer = thread.getPlayer();
        if (videoPlayer != null) {
            return videoPlayer.mHeight;
        }
        return 0;
    }

    /**
     * @brief 获取音频格式.
     * @return 对应的音频格式.
     */
    @Override
    public synchronized int getAudioFormat() {
        // The audio getters read from the session AudioThread's player and return 0 before it
        // exists. Encrypted playback never creates one.
        if (mAudioThread == null) {
            return 0;
        }
        AudioPlayer audioPlayer = mAudioThread.getPlayer();
        if (audioPlayer != null) {
            return audioPlayer.mFomart;
        }
        return 0;
    }

    /**
     * @brief 获取音频采样.
     * @return 对应的音频采样.
     */
    @Override
    public synchronized int getAudioSamplerate() {
        if (mAudioThread == null) {
            return 0;
        }
        AudioPlayer audioPlayer = mAudioThread.getPlayer();
        if (audioPlayer != null) {
            return audioPlayer.mSamplerate;
        }
        return 0;
    }

    /**
     * @brief 获取音频采样位宽.
     * @return 对应的音频采样位宽.
     */
    @Override
    public synchronized int getAudioBitwidth() {
        if (mAudioThread == null) {
            return 0;
        }
        AudioPlayer audioPlayer = mAudioThread.getPlayer();
        if (audioPlayer != null) {
            return audioPlayer.mBitWidth;
        }
        return 0;
    }

    /**
     * @brief 获取音频模式.
     * @return 对应的音频模式.
     */
    @Override
    public synchronized int getAudioSoundmode() {
        if (mAudioThread == null) {
            return 0;
        }
        AudioPlayer audioPlayer = mAudioThread.getPlayer();
        if (audioPlayer != null) {
            return audioPlayer.mSoundMode;
        }
        return 0;
    }

    /**
     * 事件回调函数
     */

    private dev.eventCallback mEventCallback = new dev.eventCallback() {
        @Override
        public void onEventMessage(int EventType, int EventValue, String EventContent) {
            super.onEventMessage(EventType, EventValue, EventContent);
            switch (EventType)
            {
                case 0:
                {
                    /* 会话断开 */
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " Receive session break event ntf.");
                    sendMessage(21, 0, 0, "连接失败，用户名密码错误或设备离线!");
                    break;
                }
                case 1:
                {
                    /* 打开会话成功 */
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " Receive open camera success event ntf");
                    sendMessage(20, 0, 0, null);
                    break;
                }
                case 2:
                {
                    /* 连接失败 */
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " Receive connect failed event ntf.");
                    // Unlike event type 0, this passes EventValue through as the message's first
                    // argument.
                    sendMessage(21, EventValue, 0, "服务器错误，可能已断开......");
                    break;
                }
                case 3:
                {
                    /* 打开视频成功 */
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " Receive open camera video success event ntf " + EventContent);
                    if (EventContent != null && EventContent.length() > 0) {
                        String[] params = EventContent.split(",");
                        int media = Integer.parseInt(params[0]);
                        int width = Integer.parseInt(params[1]);
                        int height = Integer.parseInt(params[2]);
                        int filetype = Integer.parseInt(params[3]);
                        int time = Integer.parseInt(params[4]);
                    }
                    break;
                }
                case 4:
                {
                    /* 打开监听成功 */
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " Receive open camera listen success event ntf.");
                    if (EventContent != null && EventContent.length() > 0) {
                        String[] params = EventContent.split(",");
                        int media = Integer.parseInt(params[0]);
                        int width = Integer.parseInt(params[1]);
                        int height = Integer.parseInt(params[2]);
                        int filetype = Integer.parseInt(params[3]);
                    }
                    break;
                }
                case 5:
                {
                    /* 打开对讲成功 */
                    if (mTalkthread == null) {
                        mTalkthread = new TalkThread();
                        mTalkthread.start();
                    }
                    sendMessage(33, 0, 0, null);
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " Receive open camera talk success event ntf.");
                    break;
                }
                case 6:
                {
                    // The message is sent even when no by-time download is pending.
                    sendMessage(22, 0, 0, null);
                    /* 下载开始 */
                    if (EventContent != null && EventContent.length() > 0 && mVodDownloadByTimeThread != null) {
                        String[] params = EventContent.split(",");
                        mVodDownloadByTimeThread.videotype = Integer.parseInt(params[0]);
                        mVodDownloadByTimeThread.duration = Integer.parseInt(params[1]);
                        mVodDownloadByTimeThread.bitRate = Integer.parseInt(params[2]);
                        mVodDownloadByTimeThread.frameRate = Integer.parseInt(params[3]);
                        mVodDownloadByTimeThread.width = Integer.parseInt(params[4]);
                        mVodDownloadByTimeThread.height = Integer.parseInt(params[5]);
                        mVodDownloadByTimeThread.format = Integer.parseInt(params[6]);
                        mVodDownloadByTimeThread.samplerate = Integer.parseInt(params[7]);
                        mVodDownloadByTimeThread.bitwidth = Integer.parseInt(params[8]);
                        mVodDownloadByTimeThread.soundmode = Integer.parseInt(params[9]);
                        mVodDownloadByTimeThread.start();
                    }
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " Receive download start event ntf.");
                    break;
                }
                case 7:
                {
                    sendMessage(23, 0, 0, null);
                    /* 回放开始 */
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " Receive record start play event ntf.");
                    break;
                }
                case 8:
                {/* 打开视频失败 */
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " Receive open camera failed event ntf.");
                    // The same failure event is reported differently during playback and during
                    // live play.
                    if (bRecordPlay) {
                        /* 回放异常 */
                        sendMessage(24, EventValue, 0, null);
                    } else {
                        /* 打开视频失败 */
                        sendMessage(25, EventValue, 0, "打开视频错误，可能已断开......");
                    }
                    break;
                }
                case 9:
                {
                    /* 打开监听失败 */
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " Receive open camera listen failed event ntf.");
                    sendMessage(3, 0, 0, "打开摄像头监听失败......");
                    break;
                }
                case 10:
                {
                    /* 打开对讲失败 */
                    endTalk();
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " Receive open camera talk failed event ntf.");
                    // EventValue 2 and 7 each get their own message number. Any other value gets
                    // the generic failure text.
                    if (EventValue == 2) {
                        sendMessage(31, 0, 0, null);
                    } else if (EventValue == 7) {
                        sendMessage(32, 0, 0, null);
                    } else {
                        sendMessage(3, 0, 0, "打开摄像头对讲失败......");
                    }
                    break;
                }
                case 11:
                {
                    /* 下载失败 */
                    sendMessage(3, 0, 0, "下载录像文件失败");
                    break;
                }
                case 12:
                {
                    /* 修改密码成功 */
                    GetModifyPasswordResult();
                    sendMessage(3, 0, 0, "修改密码成功");
                    break;
                }
                case 13:
                {
                    /* 修改密码失败 */
                    GetModifyPasswordResult();
                    sendMessage(3, 0, 0, "修改密码失败");
                    break;
                }
                case 14:
                {
                    /* 回放结束 */
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " Receive vodplay end event ntf.");
                    sendMessage(41, 0, 0, null);
                    break;
                }
                case 15:
                {
                    /* 设置邮箱成功 */
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " Receive set alarm notice email success event ntf.");
                    sendMessage(61, 0, 0, null);
                    break;
                }
                case 16:
                {
                    /* 设置邮箱失败 */
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " Receive set alarm notice email failed event ntf.");
                    sendMessage(62, 0, 0, null);
                    break;
                }
                case 17:
                {
                    /* 用户或密码校验失败 */
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " Receive user or password check failed event ntf.");
                    sendMessage(63, EventValue, 0, null);
                    break;
                }
                case 18:
                {
                    /* 录像文件搜索结果 */
                    mSearchResult = EventContent;
                    if (mVodSearchCallback != null) {
                        mVodSearchCallback.onVODSearchData(EventContent);
                    }
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " Receive search result event ntf.");
                    break;
                }
                case 19:
                {
                    /* 录像状态 */
                    mRecordStatus = EventContent;
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " Receive record status event ntf.");
                    break;
                }
                case 20:
                {
                    /* sd卡信息 */
                    mSDCardInfo = EventContent;
                    // The callback is cleared after one call, so a later unrequested event is only
                    // stored.
                    if (mSDCardInfoCallback != null) {
                        mSDCardInfoCallback.onSDCardInfo(EventContent);
                        mSDCardInfoCallback = null;
                    }
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " Receive sd info event ntf.");
                    break;
                }
                case 22:
                {
                    /* 视频数据解密失败 */
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " Video data decrypt failed.");
                    sendMessage(26, 0, 0, null);
                    break;
                }
                case 23:
                {
                    /* ptz end position */
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " ptz end position " + EventValue);
                    sendMessage(35, EventValue, 0, null);
                    break;
                }
                case 24:
                {
                    /* ptz coordinate */
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " ptz coordinate " + EventContent);
                    sendMessage(36, EventValue, 0, EventContent);
                    break;
                }
                case 25:
                {
                    /* transdata */
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " transdata " + EventContent);
                    sendMessage(37, EventValue, 0, EventContent);
                    break;
                }
                case 26:
                {
                    /* 打开反向视频成功 */
                    sendMessage(38, 0, 0, null);
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " Receive open camera reverse video success event ntf.");
                    break;
                }
                case 27:
                {
                    /* 打开反向视频失败 */
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " Receive open camera reverse video failed event ntf.");
                    // Same mapping as the talk failure above, but with no local state to reset.
                    if (EventValue == 2) {
                        sendMessage(39, 0, 0, null);
                    } else if (EventValue == 7) {
                        sendMessage(40, 0, 0, null);
                    } else {
                        sendMessage(3, 0, 0, "打开摄像头反向视频失败......");
                    }
                    break;
                }
                default:
                {
                    MyLog.i(TAG, mVideoInfo.getDdnsname() + " Receive Unknown event type " + EventType);
                    break;
                }
            }
        }
    };

    /**
     * Forwards decoded frames from every VideoPlayer to the base class's mYuvDataCallback. It is
     * checked on each frame, so a callback set after playback starts still takes effect.
     */
    private VideoPlayer.yuvDataCallback mYUVCallback = new VideoPlayer.yuvDataCallback() {
        @Override
        public void onData(int index, int type, byte[] data) {
            if (mYuvDataCallback != null) {
                mYuvDataCallback.onData(index, type, data);
            }
        }
    };

}
