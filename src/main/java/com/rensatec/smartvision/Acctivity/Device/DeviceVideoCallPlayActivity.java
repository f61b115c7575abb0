/*
 * Runs a video call with one networked camera: it connects through MediaFetch, plays the camera's
 * stream, and pushes the phone's own camera video and talk audio back to the device. The
 * connection runs on a worker thread and reports events as numbered messages to myHandler, which
 * drives playback, uplink encoding, errors and hang-up. HTTP calls through HttpTool read and set
 * device parameters such as resolution and volume, and EventBus events can close the screen from
 * outside. Most toolbar actions first check that mediaFetch exists and reports status 2; otherwise
 * they only show an offline toast.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daying.encoder.CameraView;
import com.daying.encoder.IEncodedDataListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.MediaFetchFactory;
import com.selvenex.ipcam.VideoInfo;
import com.rensatec.smartvision.Acctivity.BaseNewActivity;
import com.rensatec.smartvision.Acctivity.StartActivity;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.ImageUtils;
import com.rensatec.smartvision.Util.NetworkUtil;
import com.rensatec.smartvision.Util.PermissionInterceptor;
import com.rensatec.smartvision.Util.ScaleMoveTextureView;
import com.rensatec.smartvision.Util.SteerView;
import com.rensatec.smartvision.Util.UtilTool;
import com.rensatec.smartvision.View.ScaleTextureView;
import com.rensatec.smartvision.event.EventMqttHangUp;
import com.rensatec.smartvision.event.EventStart;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class DeviceVideoCallPlayActivity extends BaseNewActivity {
    //类名
    public static final String TAG = "CameraVideoActivity";
    /**
     * Camera passed in the "cameramodel" intent extra; onCreate reads its cameraId at once, so the
     * extra must be present.
     */
    private CameraModel currentCamera;
    private Context mContext;
    private MediaFetch mediaFetch = null;
    private int cameraId;
    /**
     * Set to 1 in onCreate and never changed here; initCamera and Reconnect refuse to work while
     * it is not 1.
     */
    private int cameraState;
    VideoInfo videoInfo = null;
    /**
     * Tracks whether openAudio has started device audio, so startAudio and endAudio calls stay
     * paired.
     */
    boolean isAudio = false;
    boolean isRecording = false;
    //摄像机播放状态，主要控制UI弹出
    private boolean isFullScreen;
    private boolean isProgress;
    /**
     * Every control guard returns early while this is false; message 1 sets it true again.
     */
    private boolean isPlay = true;//视频播放状态
    private boolean isHighQuality = true;//标清高清切换
    Handler delayHandler = new Handler();
    @BindView(R.id.titleview)
    public TextView titleView;
    @BindView(R.id.video_window1)
    public ScaleMoveTextureView mWindowRoot;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.iv_speaker_on)
    public ImageView iv_speaker_on;
    @BindView(R.id.iv_camera_on)
    public ImageView iv_camera_on;
    @BindView(R.id.iv_virgin)
    public ImageView iv_virgin;
    @BindView(R.id.iv_virgin_full)
    public ImageView iv_virgin_full;
    @BindView(R.id.camera_video_view_Rl)
    public RelativeLayout camera_video_view_Rl;
    @BindView(R.id.rl_content)
    public RelativeLayout rl_content;
    @BindView(R.id.rl_toolbar)
    public RelativeLayout rl_toolbar;
    @BindView(R.id.rl_device_toolbar)
    public RelativeLayout rl_device_toolbar;
    @BindView(R.id.rl_call_toolbar)
    public RelativeLayout rl_call_toolbar;
    @BindView(R.id.rl_vioce_toolbar)
    public RelativeLayout rl_vioce_toolbar;
    @BindView(R.id.nav_title_bar)
    public RelativeLayout nav_title_bar;
    @BindView(R.id.seekBar)
    public SeekBar seekBar;
    @BindView(R.id.iv_camera_ptz_control)
    public ImageView iv_camera_ptz_control;
    @BindView(R.id.tv_camera_quality)
    public TextView tv_camera_quality;
    @BindView(R.id.rl_YuntaiView)
    public RelativeLayout rl_YuntaiView;
    @BindView(R.id.steerView)
    public SteerView steerView;
    @BindView(R.id.steerView_full)
    public SteerView steerView_full;
    public ScaleTextureView mVideoWindow;
    //窗口播放高，宽
    private int play_width;
    private int play_height;
    //比例(定宽)
    private static final int ASPECT_RATIO_WIDTH = 9;
    private static final int ASPECT_RATIO_HEIGHT = 16;

    //编码
    private CameraView cameraView;
    private boolean isFirst = true;
    private boolean isTakeCover = false;

    /**
     * Read from the server in UploadParam and from setSendMsgCall with typeNumber 1; message 127
     * maps 1 to HD playback.
     */
    private int  change_resolution = 1;//0:标清 1：高清

    //推流状态
    private boolean isCameStatus = false;
    //静音状态
    private boolean isMute = true;
    private AudioManager am;

    /**
     * Kept in the range 1 to 100 by the seek bar; the bar shows dev_volume - 1 because its maximum
     * is 99.
     */
    private int dev_volume = 0;//设备音量大小

    private String filepath = "";//截屏的图片

    //ptz控制
    private boolean isPTZ = false;
    private boolean isVioceToolbar = false;

    private boolean isAdvertisement = false;
    /**
     * Set by onPause when it stops an active uplink, so onResume knows to restart it.
     */
    private boolean isBackstageIntercom = false;
    /**
     * Receives connection events from MediaFetch plus the activity's own delayed messages; all
     * cases run on the main thread, so they may touch views.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("msg_what", String.valueOf(msg.what));
            switch (msg.what) {
                case 20://连接成功
                    connectSuccess();
                    break;

                // Error 4 shows msg.obj as a toast, then falls through into the timeout case, so a
                // second timeout toast follows.
                case 4:
                    handleError(msg);
                    connectError(msg.obj.toString());
                    //继续按连接超时处理
                case -2://连接超时
                    connectError("连接超时...");
                    break;

                // Message 1 marks the stream as playing, starts device audio and the reverse video
                // channel, and begins encoding the phone camera.
                case 1:
                    isFirst = false;
                    isPlay = true;

                    if (mediaFetch != null){
                        mediaFetch.startAudio();//开启音频
                        Log.e("msg_VideoCall","开启视频");
                        // Parameters match those video_call passes to the encoder, so the device
                        // expects the frame format the encoder produces.
                        mediaFetch.startReverVideo(1, 320, 240, 10, 192000);
                    }
                    video_call();
                    dissmissProgress();
                    break;

                case 3:
                    Log.i("camera err=", msg.obj.toString());
                    break;
                // Sends the last encoded frame held in sg_buffer, then falls through into 124 to
                // refresh the resolution label.
                case 123: {
                    long t = System.currentTimeMillis();
                    Log.e("msg_EncoderYuvData","222"+Arrays.toString(sg_buffer)+" "+0+"  "+t);
                    mediaFetch.sendReverVideoData(sg_buffer, 1, t);
                }
                    //继续刷新分辨率按钮
                case 124:
                    if(isHighQuality){
                        tv_camera_quality.setText(getString(R.string.ipc_resolution_hd));
                    }else{
                        tv_camera_quality.setText(getString(R.string.ipc_resolution_sd));
                    }
                    break;
                case 125:
                    seekBar.setProgress(dev_volume-1);
                    break;
                case 126://保存到相册
                    ImageUtils.saveFileToAlbum(mContext,filepath);
                    break;
                case 127:
                    // Example: change_resolution 1 makes isHighQuality true and plays channel 0;
                    // any other value plays channel 1. Type 1 marks this as the automatic first
                    // play.
                    isHighQuality = change_resolution == 1;
                    startRealPlay(isHighQuality ? 0 : 1, 1);
                    break;
                case 128:
                    startConnectCamera();
                    break;
                case 120:
                    initCamera();
                    break;
                // Device-side hang-up codes 21, 63, 31 and 39 all go straight to goback(), so they
                // close the screen even while the PTZ panel is open.
                case 21://挂断
                    goback();
                    break;
                case -1://开始事件
                    System.out.println("开始事件");
                    break;
                case 63:
                    goback();
                    break;
                case 31:
                    showToast("设备正在通话中");
                    goback();
                    break;
                // Self-rescheduling loop: while the uplink is off and a connection exists, a
                // five-byte frame goes out once per second. Turning the uplink on or clearing
                // mediaFetch stops it.
                case 129:
                    if(!isCameStatus){
                        long now_time = System.currentTimeMillis();
                        byte[] bytes = new byte[]{0x00, 0x00 ,0x00, 0x01, 0x09};
                        Log.e("msg_EncoderYuvData","111 "+bytes.length);
                        Log.e("msg_VideoCall","发送模拟数据");
                        if(mediaFetch != null){
                            mediaFetch.sendReverVideoData(bytes, 1, now_time);
                            myHandler.sendEmptyMessageDelayed(129,1000);
                        }
                    }
                    break;
                // Message 38 starts talk and restarts the encoder with the real preview size, the
                // same settings video_call uses.
                case 38:
                    mediaFetch.startTalk();//开启对讲
                    cameraView.startEncoder("video/avc", cameraView.getRealPreviewSize()[0], cameraView.getRealPreviewSize()[1], 320, 240, 10, 192000, false);
                    Log.e("msg+sss", cameraView.getRealPreviewSize()[0] + " "+ cameraView.getRealPreviewSize()[1]);
                    break;
                case 39:
                    showToast("设备正在通话中");
                    goback();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // here.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the call screen wake the device and appear over the lock screen, and keeps it on
        // while the call lasts.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_devicevideocallplay);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        EventBus.getDefault().register(this);
        currentCamera = (CameraModel) this.getIntent().getSerializableExtra("cameramodel");
        isAdvertisement = getIntent().getBooleanExtra("isAdvertisement",false);
        // Must be 1 before initCamera runs, or initCamera returns without connecting.
        cameraState = 1;
        cameraId = currentCamera.cameraId;
        // Binding happens before updateFrame and initView, which read the bound layout views.
        ButterKnife.bind(this);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        play_width = wm.getDefaultDisplay().getWidth();
        // Example: a 1080-pixel-wide display gives 1080 * 9 / 16 = 607 pixels of height, a 16:9
        // frame.
        play_height = play_width * ASPECT_RATIO_WIDTH / ASPECT_RATIO_HEIGHT;
        mContext = this;
        updateFrame();
        initView();
        initCamera();
        UploadParam();
        steerViewOnclick();

        cameraView = findViewById(R.id.cv_encoder);

        // Each encoded frame is stored in sg_buffer and, when connected, sent straight to the
        // device as reverse video.
        cameraView.setEncodeDataListener(new IEncodedDataListener() {
            @Override
            public void onData(int dataType, byte[] data, int dataLen) {
                sg_buffer = data;
                long t = System.currentTimeMillis();
                Log.e("msg_EncoderYuvData","111 "+data.length);
                Log.e("msg_EncoderYuvData","222"+Arrays.toString(sg_buffer)+" "+0+"  "+t);
                //发送真实数据
                Log.e("msg_VideoCall","发送真实数据");
                if (mediaFetch != null) {
                    mediaFetch.sendReverVideoData(data, 1, t);
                }
            }
        });

        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Progress 0 to 99 maps to dev_volume 1 to 100; for example, progress 49 gives 50.
        seekBar.setMax(99);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                dev_volume = progress+1;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The volume goes to the device only when the user releases the thumb, not on
                // every progress change.
                setVoiice(dev_volume);
            }
        });

        Log.e("msg",currentCamera.userName);
    }

    private void initView() {
        titleView.setText(currentCamera.name);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Same 9:16 height rule as onCreate, applied to the loading overlay so it covers the video
        // area.
        int height = width * 9 / 16;
        ViewGroup.LayoutParams progressLP = rlProgress.getLayoutParams();
        progressLP.height = height;
    }

    private void updateFrame() {
        ViewGroup.LayoutParams layoutParams = camera_video_view_Rl.getLayoutParams();
        layoutParams.height = play_height;
    }

    /**
     * Gives up with a toast when there is no network; otherwise it shows the progress overlay and
     * starts the connection.
     */
    void initCamera() {
        //网络判断
        if (NetworkUtil.isNetAvailable(this) == false) {
            showToast("网络不可用");
            return;
        }
        if (cameraState == 0) {
            return;
        }
        showProgress();
        // On the main thread runOnUiThread runs the block at once; startConnectCamera then moves
        // the work to its own thread.
        runOnUiThread(() -> {
            mWindowRoot.setIsCanTouch(true);//设置可点击
            startConnectCamera();
        });
    }
    //方向摁钮的点击
    void steerViewOnclick() {
       // A single listener is shared by the normal and full-screen steering views, so both behave
       // the same.
       SteerView.OnStreeClickLisenter steerViewLister = new SteerView.OnStreeClickLisenter() {
            @Override
            public void onClickDown(int ptz) {
                switch (ptz) {
                    case 0:
                        ptzControl(0);
                        break;
                    case 1:
                        ptzControl(1);
                        break;
                    case 2:
                        ptzControl(2);
                        break;
                    case 3:
                        ptzControl(3);
                        break;
                }

            }

            @Override
            public void onClickStop(int ptz) {
                // On release the PTZ stop command is sent and the overlay image hidden during the
                // move is shown again.
                ptzStop();
                if(isFullScreen){
                    iv_virgin_full.setVisibility(View.VISIBLE);
                }else {
                    iv_virgin.setVisibility(View.VISIBLE);
                }
            }
        };
        steerView.setOnStreeClickLisenter(steerViewLister);
        steerView_full.setOnStreeClickLisenter(steerViewLister);
        steerView.setTransparent();
        steerView_full.setTransparent();

    }
    //ptz 转动
    public void ptzControl(int type) {
        // Sends a direction code 0 to 3 to the device, and only while playing, with isYinsi false,
        // a live connection and camera status 2.
        if (isPlay == false) {
            return;
        }
        if (isYinsi) {
            return;
        }
        if (cameraState != 1 || mediaFetch == null
                || mediaFetch.QueryCameraStatus() != 2) {
            showToast("设备不在线");
        } else {
            if (isFullScreen) {
                iv_virgin_full.setVisibility(View.GONE);
            } else {
                iv_virgin.setVisibility(View.GONE);
            }
            // The overlay image for the current screen mode is hidden before the move starts;
            // onClickStop shows it again.
            mediaFetch.ptzGo(type);
        }
    }
    //ptz 停止
    public void ptzStop() {
        // Follows the same guards as ptzControl so a stop only goes out when a move could have
        // started.
        if (isPlay == false) {
            return;
        }
        if (isYinsi) {
            return;
        }
        if (cameraState != 1 || mediaFetch == null
                || mediaFetch.QueryCameraStatus() != 2) {
            showToast("设备不在线");
        } else {
            // Code 6 is the value this class sends to end a PTZ move.
            mediaFetch.ptzGo(6);
        }
    }


    @Override
    public void onPause() {
        // An active uplink is stopped while the screen is in the background, which also restarts
        // the placeholder-frame loop of message 129.
        if(isCameStatus) {
            video_call_off();
            isBackstageIntercom = true;
        }
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the uplink only when onPause stopped it; the flag is then cleared so a later
        // resume does not restart it twice.
        if (isBackstageIntercom){
            video_call();
        }

        isBackstageIntercom = false;
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        closeCamera();
        // Moves the oldest entry of the shared static callStartVector into lastCallStartVector,
        // which is cleared first, then empties callStartVector.
        if(DevicePushCalledActivity.callStartVector.size() > 0){
            DevicePushCalledActivity.lastCallStartVector.clear();
            DevicePushCalledActivity.lastCallStartVector.add(DevicePushCalledActivity.callStartVector.remove(0));
            DevicePushCalledActivity.callStartVector.clear();
        }
        // Drops every pending message, including the repeating 129 frames and delayed 126 or 127,
        // before the activity goes away.
        myHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }


    private void clearTextureView() {
    }


    /**
     * Builds the connection on a new thread so the main thread never blocks on opening the camera.
     */
    private void startConnectCamera() {
        Log.e("msg","startConnectCamera");
        new Thread() {
            @Override
            public void run() {
                // A connection is only created when none exists; Reconnect calls closeCamera first
                // so this check lets it build a new one.
                if (mediaFetch == null) {
                    videoInfo = new VideoInfo();

                    videoInfo.setDdnsServer(currentCamera.ddnsHost);
                    videoInfo.setDdnsname(currentCamera.uid);
                    if (videoInfo == null) {
                        return;
                    }
                    // The result of isP2P() is passed straight through as the SetDistributeType
                    // flag.
                    if (currentCamera.isP2P()){
                        Log.e("msg","转发");
                        videoInfo.SetDistributeType(true);//转发
                    }else {
                        Log.e("msg","p2p");
                        videoInfo.SetDistributeType(false);//P2P
                    }
                    videoInfo.setLinkTypeId(2);

                    videoInfo.setChannelId(cameraId);
                    videoInfo.setUsername(currentCamera.userName);
                    videoInfo.setPassword(currentCamera.password);
                    Log.e("msg",currentCamera.userName);
                    Log.e("msg",currentCamera.ddnsHost+" "+currentCamera.uid);
                    videoInfo.setDecoderType(1);

                    // myHandler and mWindowRoot are handed to the factory, so connection events
                    // come back as messages and video renders in the root view.
                    mediaFetch = MediaFetchFactory.makeMeidaFetch(myHandler, mWindowRoot, videoInfo);
                    if (mediaFetch != null) {
                        mediaFetch.opencamera();
                    }
                }
            }
        }.start();
    }

    /**
     * Tells the server status 3 for this camera, ends talk, closes the connection and nulls
     * mediaFetch; it is a no-op when no connection exists.
     */
    private void closeCamera() {
        if (mediaFetch != null) {
            setCallsPhone(3);
            mediaFetch.endTalk();
            Log.e("msg","closecamera result:"+mediaFetch.closecamera());
            // With mediaFetch null, every guard in this class treats the device as offline and
            // message 129 stops rescheduling.
            mediaFetch = null;
        }
    }


    /**
     * Used by the back button, hang-up, device messages and the MQTT hang-up event; when
     * isAdvertisement is set it opens StartActivity before finishing.
     */
    @OnClick(R.id.backbutton)
    public void goback() {
        closeCamera();
        if(isAdvertisement){
            Intent intent = new Intent(this, StartActivity.class);
            startActivity(intent);
            finish();
        }else {
            finish();
        }
    }

    /**
     * channel 0 is HD and 1 is SD; type 1 posts message 122 on success and any other type posts
     * 124, which refreshes the resolution label.
     */
    private void startRealPlay(final int channel, final int type) {
        if(mediaFetch != null){
            int iRet = 0;
            iRet = mediaFetch.StartRealPlay(channel);
            Log.e("msg","StartRealPlay");
            //同步iframe
            if (currentCamera.Channelnum == 2){
                setSendMsgCall("force_iframe",channel,6);
            }else {
                setSendMsgCall("force_iframe",1,6);
            }
            // StartRealPlay returns 1 on success; any other value ends in the failure toast.
            if (iRet == 1) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if(type == 1){
                            myHandler.sendEmptyMessage(122);
                        }else {
                            myHandler.sendEmptyMessage(124);
                        }
                    }
                });
                return;
            }
            showToast("播放失败");
        }
    }
    private void connectSuccess(){
        Log.e("msg","connectSuccess Camera");

        // The first play waits 200 ms in message 127 and uses whatever change_resolution value
        // UploadParam has stored by then.
        myHandler.sendEmptyMessageDelayed(127,200);//延时200ms
    }
    /**
     * Hides the progress overlay, shows the error text when it is non-empty, and shows the
     * reconnect panel.
     */
    private void connectError(String error){
        dissmissProgress();
        if (!TextUtils.isEmpty(error)) {
            showToast(error);
        }
        showErrorText();
    }
    /**
     * Hides the overlay only while it is showing, then shows the reconnect panel; connectError
     * follows for error code 4.
     */
    private void handleError(Message msg) {
        if(isProgress){
            dissmissProgress();
        }
        showErrorText();
    }
    private void showErrorText(){

        rl_content.setVisibility(View.VISIBLE);

        Log.e("CameraVideoActivity","showErrorText()");
    }
    private void showProgress(){
        isProgress = true;
        rlProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Posts to the main thread, so HTTP callbacks and worker threads can call it too.
     */
    private void dissmissProgress(){
        runOnUiThread(()->{
            isProgress = false;
            rlProgress.setVisibility(View.GONE);
        });
    }

    //设备音量
    @OnClick(R.id.rl_device_sound)
    void device_sound() {
        // Toggles the device-volume panel; on opening, the seek bar is set to dev_volume - 1 to
        // match the last known device volume.
        if (isPlay == false) {
            return;
        }
        if (cameraState != 1 || mediaFetch == null
                || mediaFetch.QueryCameraStatus() != 2) {
            showToast("设备不在线");
        } else {
            isVioceToolbar = isVioceToolbar ? false : true;
            if (isVioceToolbar){
                rl_vioce_toolbar.setVisibility(View.VISIBLE);
                Log.e("msg",String.valueOf( dev_volume));
                seekBar.setProgress(dev_volume-1);
            }else {
                rl_vioce_toolbar.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Only ends audio that openAudio started, so endAudio never runs twice.
     */
    private void closeAudio() {
        if (isAudio) {//暂停音频
            isAudio = false;
            mediaFetch.endAudio();
        }
    }

    private boolean isYinsi = false;
    private void openAudio() {
       if (!isAudio) {//播放音频
            isAudio = true;
            mediaFetch.startAudio();
        }
    }
    /**
     * 切换清晰度
     */

    @OnClick(R.id.rl_camera_quality)
    void camera_quality(){
        // Flips the HD/SD flag, stops playback and restarts it on channel 0 for HD or 1 for SD;
        // type 2 leads to message 124, which updates the label.
        if (isPlay == false) {
            return;
        }
        if (cameraState != 1 || mediaFetch == null
                || mediaFetch.QueryCameraStatus() != 2) {
            showToast("设备不在线");
        } else {
            isHighQuality = isHighQuality? false : true;
            showProgress();
            if (isHighQuality) {
                mediaFetch.StopRealPlay();
                startRealPlay(0, 2);
            } else {
                mediaFetch.StopRealPlay();
                startRealPlay(1, 2);
            }
            dissmissProgress();
        }
    }

    /**
     * Requests READ_MEDIA_IMAGES first and takes the screenshot only when every requested
     * permission is granted.
     */
    @OnClick(R.id.rl_call_screenshot)
    void call_screenshot() {
        if (isPlay == false) {
            return;
        }
        if (cameraState != 1 || mediaFetch == null
                || mediaFetch.QueryCameraStatus() != 2) {
            showToast("设备不在线");
        } else {
            XXPermissions.with(this)
                    .permission(Permission.READ_MEDIA_IMAGES)
                    .interceptor(new PermissionInterceptor())
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            if(!allGranted)return;
                            photo_jt();
                        }
                    });
        }
    }
    private final int RC_EXTERNAL_STORAGE_PICTURE = 10001;

    /**
     * On Android 11 and later it opens the all-files-access settings screen for this package with
     * the given request code; on 6 to 10 it asks for WRITE_EXTERNAL_STORAGE through
     * EasyPermissions.
     */
    private void requestExternalStoragePermission(Context context, int code, String rationale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            /*Android 11 申请权限*/
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, code);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            EasyPermissions.requestPermissions(this, rationale, code, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
    /**
     * Reports all-files access on Android 11 and later, WRITE_EXTERNAL_STORAGE on 6 to 10, and
     * true on older versions.
     */
    private boolean checkExternalStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            /*Android 11 检查是否获取了文件管理权限*/
            return Environment.isExternalStorageManager();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return true;
    }

    /**
     * Works on a worker thread: the file is named after the current time in milliseconds and
     * placed under the app's external files directory in a folder named after the camera uid.
     */
    void photo_jt() {
                new Thread(new Runnable() {
                    public void run() {
                        String filename = System.currentTimeMillis() + ".jpg";

                        String filedir = getExternalFilesDir(null).getPath()+ "/"+ currentCamera.uid;
                        File des_dir = new File(filedir);
                        if (!des_dir.exists()) {
                            des_dir.mkdirs();
                        }
                        // Stored in the filepath field because message 126 copies the file to the
                        // album one second after snap returns 1.
                        filepath = filedir + "/" + filename;
                        //截图保存在应用目录中
                        if (mediaFetch.snap(filepath) == 1) {
                            showToast(getString(R.string.screenshot_successful));
                            myHandler.sendEmptyMessageDelayed(126,1000);
                        } else {
                            showToast(getString(R.string.screenshot_failed));
                        }
                        Log.e(TAG, "filepath—_拍照 " + filepath);
                   }
                }).start();
    }
//云台控制显示界面
    @OnClick(R.id.rl_camera_ptz_control)
    void camera_ptz_control() {
        // Toggles the PTZ panel and its icon; while isPTZ is true, speaker, camera, flip and
        // hang-up taps do nothing.
        if(isPTZ){
            iv_camera_ptz_control.setImageResource(R.mipmap.pan_tilt_control_yc);
            rl_YuntaiView.setVisibility(View.GONE);
        }else {
            rl_YuntaiView.setVisibility(View.VISIBLE);
            iv_camera_ptz_control.setImageResource(R.mipmap.pan_tilt_control_xs);
        }
        isPTZ = isPTZ ?false:true;
    }
    /**
     * Reads the full display height through getRealMetrics by reflection, returning 0 if that call
     * throws.
     */
    private int getDpi_height(){
        Display dpyDev;
        try {
            Class<?> clazz = Class.forName("android.view.Display");
            Method method = clazz.getMethod("getRealMetrics", DisplayMetrics.class);
            dpyDev = getWindowManager().getDefaultDisplay();
            DisplayMetrics df = new DisplayMetrics();
            method.invoke(dpyDev, df);
            return df.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Same reflection path as getDpi_height, returning the width instead, or 0 on failure.
     */
    private int getDpi_width(){
        Display dpyDev;
        try {
            Class<?> clazz = Class.forName("android.view.Display");
            Method method = clazz.getMethod("getRealMetrics", DisplayMetrics.class);
            dpyDev = getWindowManager().getDefaultDisplay();
            DisplayMetrics df = new DisplayMetrics();
            method.invoke(dpyDev, df);
            return df.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    //重连
    @OnClick(R.id.tvReconnect)
    void Reconnect() {

        // Hides the error panel and closes the old connection before initCamera, because
        // startConnectCamera only connects when mediaFetch is null.
        if (cameraState != 1) {
            showToast("设备不在线");
            return;
        }
        rl_content.setVisibility(View.GONE);
        closeCamera();
        initCamera();
    }

    //开启推流
    void video_call(){
        // Encodes the phone camera at its real preview size down to 320 by 240; the encoder
        // listener in onCreate sends each frame to the device.
        isCameStatus = true;
        cameraView.setVisibility(View.VISIBLE);
        cameraView.startEncoder("video/avc", cameraView.getRealPreviewSize()[0], cameraView.getRealPreviewSize()[1], 320, 240, 10, 192000, false);
        iv_camera_on.setImageResource(R.mipmap.call_camera_on);

    }
    //关闭推流
    void video_call_off(){
        // Stops encoding and, after one second, starts the repeating message 129 so the device
        // keeps receiving frames while the camera is off.
        isCameStatus = false;
        cameraView.setVisibility(View.INVISIBLE);
        cameraView.stopEncoder();
        myHandler.sendEmptyMessageDelayed(129,1000);

        iv_camera_on.setImageResource(R.mipmap.call_camera_off);
    }
//开启对讲
    void video_call_kq(){
        // Opens only the reverse video channel and shows the camera; unlike video_call it does not
        // start the encoder.
        isCameStatus = true;
        cameraView.setVisibility(View.VISIBLE);
        if (mediaFetch != null){
            Log.e("msg_VideoCall","开启视频");
            mediaFetch.startReverVideo(1, 320, 240, 10, 192000);
        }
        iv_camera_on.setImageResource(R.mipmap.call_camera_on);
    }


    /**
     * Ends talk and the reverse video channel on the device as well as the local encoder.
     */
    void video_call_gb(){
        isCameStatus = false;
        cameraView.setVisibility(View.INVISIBLE);
        if (mediaFetch != null){
            mediaFetch.endTalk();
            mediaFetch.endReverVideo();
        }
        cameraView.stopEncoder();
        iv_camera_on.setImageResource(R.mipmap.call_camera_off);
    }

    @OnClick(R.id.iv_speaker_on)
    void speaker_on() {
        if(isPTZ){
            return;
        }
        // Example: from the default isMute true, a tap sets it false and mutes; the next tap
        // restores sound and sets it true.
        if (isMute) {
            isMute = false;
            mute();
        } else {
            canleMute();
            isMute = true;
        }
    }
    //静音
    private void mute(){
        // Sets the media stream to 0 and shows the speaker-off icon; callers update isMute
        // themselves.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
        iv_speaker_on.setImageResource(R.mipmap.call_speaker_off);
    }
    //取消静音
    private void canleMute(){
        // Requests index 100 on the media stream and shows the speaker-on icon.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 100, AudioManager.FLAG_PLAY_SOUND);
        iv_speaker_on.setImageResource(R.mipmap.call_speaker_on);
    }

    /**
     * Both volume keys are consumed here so they only change the media stream; other keys go to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                // Raising the volume always counts as unmuted, so the next speaker tap mutes.
                isMute = true;
                iv_speaker_on.setImageResource(R.mipmap.call_speaker_on);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                // When lowering reaches 0 the screen switches to its muted state, so the next
                // speaker tap restores sound.
                if (am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    mute();
                    isMute = false;
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    //开始推流
    @OnClick(R.id.iv_camera_on)
    void camera_on() {
        if(isPTZ){
            return;
        }
        // Toggles the uplink: off through video_call_off and on through video_call.
        if (isCameStatus) {//如果状态为真，则关闭推流
            video_call_off();
        } else {
            video_call();
        }
    }
    //翻转摄像头
    @OnClick(R.id.rl_call_overturn)
    void call_overturn() {
        if(isPTZ){
            return;
        }
        // Switches the phone camera used for the uplink; ignored while the PTZ panel is open.
        cameraView.switchCamera();
    }
    //挂断
    @OnClick(R.id.rl_hang_up)
    void hang_up() {
        // Hang-up goes through goback, so closeCamera reports status 3 to the server before the
        // screen closes.
        if(isPTZ){
            return;
        }
        goback();
    }

    /**
     * Asks the server for change_resolution and dev_volume for this camera before the stream
     * starts.
     */
    void UploadParam() {
        JSONArray rows = new JSONArray();
        rows.put("change_resolution");
        rows.put("dev_volume");
        new HttpTool().postUploadParam(currentCamera.uid, rows, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg_UploadParam", response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    // Code 200 carries the values as a JSON string in "data"; each key is read
                    // only when its name appears in the raw response.
                    if (jsonObject.getInt("code") == 200) {
                        jsonObject = new JSONObject(jsonObject.getString("data"));
                        if (response.contains("change_resolution")){
                            change_resolution = jsonObject.getInt("change_resolution");
                        }
                        if (response.contains("dev_volume")){
                            dev_volume = jsonObject.getInt("dev_volume");
                        }
                    } else if (jsonObject.getInt("code") == 403) {
                        // A 403 closes the connection, drops pending messages and logs the user
                        // out.
                        closeCamera();
                        myHandler.removeCallbacksAndMessages(null);
                        UtilTool.logout(DeviceVideoCallPlayActivity.this);
                        showToast(getString(R.string.remote_login));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    // The label refresh runs whether parsing succeeded or threw.
                    myHandler.sendEmptyMessage(124);//刷新分辨率按钮状态
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);

            }
        });
    }


    /**
     * Sends one set command to the device through the server; typeNumber 6 skips the progress
     * overlay and typeNumber 1 stores the value as change_resolution on success.
     */
    void setSendMsgCall(String method,int typeStatus,int typeNumber) {
        if(typeNumber != 6){
            showProgress();
        }
        new HttpTool().setSendMsgCall(currentCamera.ddnsHost, currentCamera.uid,"set",method, typeStatus, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg_EncoderYuvData",response+" typeStatus:" + typeStatus);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);

                    // The result code sits in a JSON string under "msg"; code 0 means success, and
                    // any other code shows the returned "message" text.
                    jsonObject = new JSONObject(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 0) {
                        if(typeNumber == 1){
                            change_resolution = typeStatus;
                        }
                    } else  {
                        showToast(jsonObject.getString("message"));
                    }

                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    myHandler.sendEmptyMessage(124);//刷新分辨率按钮状态
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // On transport failure the overlay is hidden, and only a resolution change
                // (typeNumber 1) shows its own failure toast.
                dissmissProgress();
                if(typeNumber == 1){
                    showToast("切换分辨率失败");
                }
            }
        });
    }

    /**
     * An MQTT hang-up event closes the call just like the hang-up button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMqttHangUp Event) {
        goback();
    }

    /**
     * After this event, leaving the call opens StartActivity instead of only finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventStart Event) {
        isAdvertisement = true;
    }
    //设置音量
    void setVoiice(int typeStatus) {
        // Sends the chosen volume, 1 to 100, as the device's dev_volume parameter.
        new HttpTool().setSendMsgCall(currentCamera.ddnsHost, currentCamera.uid,"set","dev_volume", typeStatus, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg",response+" typeStatus:" + typeStatus);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);

                    jsonObject = new JSONObject(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 0) {
                        // On success message 125 moves the seek bar back to dev_volume - 1 on the
                        // main thread.
                        myHandler.sendEmptyMessage(125);
                    } else  {
                       showToast(getString(R.string.setting_failed));
                    }

                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                showToast(getString(R.string.setting_failed));
            }
        });
    }

    /**
     * Reports a call status for this camera to the server; only the response is logged, and
     * failures are left to BaseCallback.
     */
    void setCallsPhone(int status) {
        new HttpTool().postCallsPhone(currentCamera.uid, status, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg_CallsPhone",response);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }
    /**
     * Last frame given by the encoder listener; message 123 sends it again.
     */
    private byte[] sg_buffer;
    /**
     * The system back key does nothing here, so the call only ends through the back button,
     * hang-up, device messages or the hang-up event.
     */
    @Override
    public void onBackPressed() {
        return;
    }
}
