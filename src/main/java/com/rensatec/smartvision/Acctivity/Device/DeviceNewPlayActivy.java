/*
 * Shows the live stream of one camera passed in the intent and drives its controls: pan, tilt and
 * focus, audio, two-way talk, stream quality, pause, full screen, and sending local encoded video
 * back to the camera. onCreate binds the views, sizes the player to 16:9 and builds the control
 * layout for the camera type. It then starts a worker thread that creates a MediaFetch around
 * myHandler. myHandler dispatches on message codes: a connect success starts real play after 200
 * ms, and message 122 attaches the texture view. mediaFetch is shared state: every control treats
 * null as offline. onPause tears the connection down and onResume rebuilds it.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daying.encoder.CameraView;
import com.daying.encoder.IEncodedDataListener;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.MediaFetchFactory;
import com.selvenex.ipcam.VideoInfo;
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Others.OnLimitClickListener;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.FileUtil;
import com.rensatec.smartvision.Util.NetworkUtil;
import com.rensatec.smartvision.Util.SteerView;
import com.rensatec.smartvision.View.ScaleTextureView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeviceNewPlayActivy extends BaseActivity {
    public static final String TAG = "CameraVideoActivity";
    /**
     * Every field marked with a ButterKnife annotation stays null until ButterKnife.bind runs in
     * onCreate, so nothing may read them earlier.
     */
    @BindView(R.id.titleview)
    public TextView titleView;
    @BindView(R.id.video_action_play)
    ImageView videoActionPlay;
    @BindView(R.id.video_action_play2)
    ImageView videoActionPlay2;
    @BindView(R.id.video_action_mute)
    public ImageView audioView;
    @BindView(R.id.video_action_mute2)
    public ImageView audioView2;
    @BindView(R.id.camera_duijiang)
    public TextView talkView;
    @BindView(R.id.camera_duijiang_image)
    public ImageView djImageView;
    @BindView(R.id.camera_record)
    public ImageView recordView;
    @BindView(R.id.playCameraView)
    public View playCameraView;
    @BindView(R.id.video_window_tip)
    public TextView videoTipView;
    @BindView(R.id.nav_title_bar)
    public View navTitleBar;
    @BindView(R.id.camera_photo_image)
    public ImageView photoView;

    @BindView(R.id.camera_record_time)
    public TextView recordTimeView;
    /**
     * for ipcam
     */
    public ScaleTextureView mVideoWindow;
    /**
     * Holds only the texture view. ensureTextureView adds it, and both clearTextureView and
     * initCamera empty the container with removeAllViews and set mVideoWindow to null.
     */
    @BindView(R.id.video_window_parent)
    public RelativeLayout mWindowRoot;
    @BindView(R.id.video_full_action_bar)
    public View fullActionBar;


    @BindView(R.id.steerViewFullScreen)
    SteerView steerViewFullScreen;
    @BindView(R.id.tip_rl)
    public View mTipRL;
    @BindView(R.id.video_container_fl)
    FrameLayout mContainerFL;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.focus_far_iv)
    ImageView mFarIV;
    @BindView(R.id.change_focus_ll)
    LinearLayout mFocusLL;
    @BindView(R.id.focus_near_iv)
    ImageView mNearIV;
    @BindDrawable(R.mipmap.big_video)
    Drawable recordNormalDrawable;
    @BindDrawable(R.mipmap.big_video2)
    Drawable recordNormalDrawable2;
    @BindDrawable(R.mipmap.big_video_on)
    Drawable recordPressedDrawable;
    @BindView(R.id.camera_full_screen_timer)
    TextView cameraFullScreenTimer;
    @BindView(R.id.camera_full_screen_luxiang)
    ImageView cameraFullScreenLuxiang;
    @BindView(R.id.camera_full_screen_duijiang)
    ImageView cameraFullScreenDuijiang;
    @BindView(R.id.camera_full_screen_take_photo)
    ImageView cameraFullScreenTakePhoto;
    @BindView(R.id.camera_full_screen_setting)
    ImageView cameraFullScreenSetting;
    private boolean isCloudCamera;
    /**
     * True between showProgress and dissmissProgress; handleError reads it to decide whether the
     * loading overlay must be dismissed.
     */
    private boolean isProgress;
    private boolean isFullScreen;//是否是全屏
    boolean isRecording;//是否正在录像

    /**
     * Seconds of the current recording, incremented by the timer thread and formatted by message
     * 100.
     */
    private int recordTime = 0;
    private Thread recordThread;

    /**
     * Request code passed to requestPermissions.
     */
    private final int REQUEST_CODED = 4;
    /**
     * Built on the worker thread in startConnectCamera and set back to null by closeCamera. While
     * it is null, every control shows the offline toast or does nothing, and startConnectCamera
     * will build a new one.
     */
    private MediaFetch mediaFetch = null;
    VideoInfo videoInfo = null;
    /**
     * Starts true and is reset to true in onPause, so each new connection assumes audio is on
     * unless the user has turned it off since.
     */
    boolean isAudio = true;    //是否开启声音
    boolean isTalking = false; //是否开启对讲
    private CameraView cameraView;
    /**
     * Cleared only when StopRealPlay succeeds. fullscreen refuses to enter full screen while it is
     * false.
     */
    private boolean isPlay = true; //是否正在播放
    /**
     * Selects stream 0 when true and stream 1 when false. Only hlAction flips it, and
     * connectSuccess reads it for non-P2P cameras.
     */
    private boolean isHighQuality = true; //是否高清模糊
    Handler delayHandler = new Handler();
    private CameraModel currentCamera;
    /**
     * Set to 1 in onCreate. A value of 0 would make initCamera show the offline title and make
     * onResume skip the reconnect.
     */
    private int cameraState;
    private int cameraId;
    /**
     * Lets onResume skip reconnecting on the call that follows onCreate, because onCreate has
     * already started a connection.
     */
    private boolean isFirst = true;
    private boolean isTakeCover = false;
    /**
     * Stream index last chosen in hlAction. switchPlay reuses it so that resuming after a pause
     * keeps the chosen quality.
     */
    private int intChannelNo = 0;
    private int intCount = 0;
    /**
     * Set by message 38 and cleared by cloudStorageAction. Case 123 forwards no frames while it is
     * false.
     */
    private boolean isReverVideo = false;

    private SteerView.OnStreeClickLisenter onStreeClickLisenter;
    private Thread placeholderThread = new Thread();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_newvideo);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // initView and showView read currentCamera, so it must be read from the intent before they
        // run.
        currentCamera = (CameraModel) getIntent().getSerializableExtra("cameramodel");
        // Marks the camera as online so that initCamera goes on to connect instead of taking the
        // offline branch.
        cameraState = 1;
        cameraId = currentCamera.cameraId;
        // Must run before initView, showView and initListener, which all touch bound views.
        ButterKnife.bind(this);
        initView();
        showView();
        initListener();
        // initCamera returns early when there is no network, leaving only the tip overlay's retry
        // path or onResume to connect later.
        initCamera();

        requestPermission();

        // The encoder view is looked up directly because it has no ButterKnife binding.
        cameraView = findViewById(R.id.cv_encoder);
        cameraView.setEncodeDataListener(new IEncodedDataListener() {
            @Override
            public void onData(int flag, byte[] buffer, int length) {

                // These fields keep the latest frame. The message carries the buffer, flag and
                // length of this callback, so handler case 123 sends them together.
                sg_buffer = buffer;
                sg_length = length;
                intdexData = flag;
                myHandler.obtainMessage(123, flag, length, buffer).sendToTarget();
                Log.e("msg_EncoderYuvData", "222" + buffer + " " + flag + "  " + length );
            }
        });

        Log.e("msg",currentCamera.userName);

        // Starts from null so that ensureTextureView always builds and adds a fresh view here.
        // Message 122 later hands this view to mediaFetch.
        mVideoWindow = null;
        ensureTextureView();

    }

    private void initView() {
        titleView.setText(currentCamera.name);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = manager.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = mContainerFL.getLayoutParams();
        // Gives the player a 16:9 box based on screen width. For example, a 1080-pixel width gives
        // 1080 * 9 / 16 = 607 after integer division.
        int height = screenWidth * 9 / 16;
        layoutParams.height = height;
        //进度条的高度重置为与播放器一致
        rlProgress.getLayoutParams().height = height;
        //tip的高度重置为与播放器一致
        mTipRL.getLayoutParams().height = height;
    }

    private void showView() {
        if (currentCamera.isSupportFocus()) {
            mFocusLL.setVisibility(View.VISIBLE);
        } else {
            mFocusLL.setVisibility(View.GONE);
        }
        // Type 1 gets the steering pad and hides the talk row. Any other type gets the talk row.
        if (currentCamera.getCameraType() == 1) {
            showCloudPage();
        } else {
            showNotCloudPage();
        }
        //隐藏静音按钮
        if (!currentCamera.isVoice()) {
            hideMuteButton();
        }
        mWindowRoot.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        initFocusListener();
        // The record button and the full-screen record button share recordAction, so both start
        // the same encoder and reverse-video session.
        recordView.setOnClickListener(new OnLimitClickListener() {
            @Override
            public void onLimitClickListener(View v) {
                recordAction();
            }
        });

        cameraFullScreenLuxiang.setOnClickListener(new OnLimitClickListener() {
            @Override
            public void onLimitClickListener(View v) {
                recordAction();
            }
        });
    }

    private int intdexData;
    private int sg_length;
    private byte[] sg_buffer;

    /**
     * 监听近聚焦，远聚焦
     */
    private void initFocusListener() {
        // Focus moves while the button is held: ACTION_DOWN starts it and ACTION_UP sends the stop
        // code. Returning true claims the gesture, which Android needs in order to deliver the
        // later ACTION_UP to this listener.
        mNearIV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("msg", "onTouch near button 事件：" + event.getAction());
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ptzStop();
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    nearFocus();
                }
                return true;
            }
        });

        mFarIV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("msg", "onTouch far button 事件：" + event.getAction());
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ptzStop();
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    farFocus();
                }
                return true;
            }
        });
    }

    /**
     * Hides the mute, talk and divider controls in both the normal and the full-screen bars.
     */
    private void hideMuteButton() {
        findViewById(R.id.video_action_mute).setVisibility(View.GONE);
        findViewById(R.id.video_action_mute2).setVisibility(View.GONE);
        findViewById(R.id.duijiang_layout).setVisibility(View.GONE);
        findViewById(R.id.video_action_mute_line).setVisibility(View.GONE);
        findViewById(R.id.camera_full_screen_duijiang).setVisibility(View.GONE);
    }

    private void showNotCloudPage() {
        // isCloudCamera records which layout was chosen; the steering pad is shown only for cloud
        // cameras.
        isCloudCamera = false;
        steerViewFullScreen.setVisibility(View.GONE);
        findViewById(R.id.duijiang_layout).setVisibility(View.VISIBLE);
    }

    private void showCloudPage() {
        isCloudCamera = true;
        steerViewFullScreen.setVisibility(View.VISIBLE);
        findViewById(R.id.duijiang_layout).setVisibility(View.GONE);

        // Pad areas 0 to 3 are passed unchanged to ptzGo as direction codes, and other areas do
        // nothing on press. On release, area 4 toggles talk outside full screen, and every other
        // release sends the PTZ stop.
        onStreeClickLisenter = new SteerView.OnStreeClickLisenter() {
            @Override
            public void onClickDown(int eventAreaType) {
                switch (eventAreaType) {
                    case 0:
                        ptzGo(eventAreaType);
                        break;
                    case 1:
                        ptzGo(eventAreaType);
                        break;
                    case 2:
                        ptzGo(eventAreaType);
                        break;
                    case 3:
                        ptzGo(eventAreaType);
                        break;
                }
            }

            @Override
            public void onClickStop(int eventAreaType) {
                if (!isFullScreen) {
                    if (eventAreaType == 4) {
                        talkAction();
                    } else {
                        ptzStop();
                    }
                } else {
                    ptzStop();
                }
            }
        };
        steerViewFullScreen.setOnStreeClickLisenter(onStreeClickLisenter);
        // Makes the pad overlay transparent so the video stays visible under it.
        steerViewFullScreen.setTransparent();
    }


    /**
     * Sends a PTZ command only when QueryCameraStatus reports 2, the same connected value every
     * control here checks. It returns the library's result, or -1 when mediaFetch is null or the
     * camera is not in that state. The codes used are 0 to 3 from the pad, 6 for stop, 9 for far
     * focus and 10 for near focus.
     */
    private int ptzGo(int type) {
        if (mediaFetch != null) {
            int result = mediaFetch.QueryCameraStatus();
            if (result == 2) {
                int ret = mediaFetch.ptzGo(type);
                Log.e("msg","ptzGo return: " + ret);
                return ret;
            }
        }
        return -1;
    }

    /**
     * Stops movement by sending PTZ code 6; the release handlers and the steering pad use this.
     */
    private void ptzStop() {
        if (mediaFetch != null) {
            int result = mediaFetch.QueryCameraStatus();
            if (result == 2) {
                mediaFetch.ptzGo(6);
            }
        }
    }

    /**
     * Called from onCreate and from message 120. It checks the network and the online state, shows
     * the progress overlay, drops any existing texture view and then starts the connect thread.
     */
    void initCamera() {
        if (!NetworkUtil.isNetAvailable(this)) {
            showToast("网络不可用");
            return;
        }

        if (cameraState == 0) { //未上线相机不做打开动作
            titleView.setText(currentCamera.name + "(已离线)");
            return;
        }
        showProgress();
        if(mVideoWindow != null){
            mWindowRoot.removeAllViews();
            mVideoWindow = null;
        }
        startConnectCamera();//尝试连接相机
    }

    @Override
    public void onPause() {
        // Runs only when a connection exists. isAudio is reset to true before the camera closes so
        // that the next session starts from the default.
        if (mediaFetch != null) {
            isAudio = true;
            mediaFetch.StopRealPlay();
            closeCamera();
            clearTextureView();
        }
        // Removes queued status messages, timer ticks and frames so that none of them acts on the
        // closed connection after the pause.
        myHandler.removeCallbacksAndMessages(null);
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void ensureTextureView() {
        // Does nothing if a view already exists, so repeated calls never stack several texture
        // views in mWindowRoot.
        if (mVideoWindow == null) {
            mVideoWindow = new ScaleTextureView(this);
            mVideoWindow.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            mWindowRoot.addView(mVideoWindow);
            mVideoWindow.setIsCanTouch(true);
        }
    }

    private void clearTextureView() {
        if(mVideoWindow != null){
            mWindowRoot.removeAllViews();
            mVideoWindow = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reconnects after a return from the background, because onPause closed the camera and
        // removed the view. The view is rebuilt before connecting so message 122 has a target.
        if (!isFirst && cameraState != 0) {//onCreate后会调用一次onResume，那时候不再调用initCamera()了
            //重新尝试连接相机
            showProgress();
            ensureTextureView();
            startConnectCamera();
        }
        isFirst = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen, then refuses to leave while recording, and only otherwise
        // closes the camera and finishes.
        if (isFullScreen) {
            fullscreen();
        } else if (isRecording) {
            showToast("请先结束录像");
        } else {
            closeCamera();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        // Does nothing if onPause already closed the camera and set mediaFetch to null.
        closeCamera();
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
        } else {
            int h = this.getResources().getConfiguration().orientation;
            //竖屏
        }
    }

    /**
     * The tip overlay shown on errors acts as a retry button. It does a full teardown, so the null
     * check in startConnectCamera lets a new MediaFetch be built.
     */
    @OnClick(R.id.tip_rl)
    void tipAction() {
        if (!NetworkUtil.isNetAvailable(this)) {
            showToast("无网络连接");
            return;
        }
        // Closing first sets mediaFetch to null; without that, startConnectCamera would skip
        // building a new connection.
        closeCamera();
        clearTextureView();
        showProgress();
        hideErrorText();
        ensureTextureView();
        startConnectCamera();
    }

    private void hideErrorText() {
        videoTipView.clearAnimation();
        videoTipView.setVisibility(View.GONE);
        mTipRL.setVisibility(View.GONE);
        Log.i("TAG", "hideErrorText()");
    }

    private void startConnectCamera() {
        Log.e(TAG, "startConnectCamera");
        // Connecting runs off the main thread. It is skipped entirely when mediaFetch already
        // exists, so repeated calls while connected do nothing.
        new Thread() {
            @Override
            public void run() {
                if (mediaFetch == null) {
                    videoInfo = new VideoInfo();
                    videoInfo.setDdnsServer("ddns.example");
                    videoInfo.setDdnsname("YOUR_DDNS_NAME");

                    if (videoInfo == null) {
                        return;
                    }
                    // isP2P decides the distribute type passed to the library, and connectSuccess
                    // always uses stream 0 for these cameras.
                    if (currentCamera.isP2P()) {
                        Log.e("msg","转发");
                        videoInfo.SetDistributeType(true);
                    } else {
                        Log.e("msg","p2p");
                        videoInfo.SetDistributeType(false);
                    }
                    videoInfo.setLinkTypeId(2);
                    // The camera id from the intent is used as the channel id.
                    videoInfo.setChannelId(cameraId);
                    videoInfo.setUsername(currentCamera.userName);
                    videoInfo.setPassword(currentCamera.password);


                    Log.e("msg",currentCamera.userName);
                    Log.e("msg",currentCamera.ddnsHost + " " + currentCamera.uid);

                    videoInfo.setDecoderType(1);
                    // myHandler is passed to the factory; the message codes handled below are
                    // received through it, on the main thread that created the handler.
                    mediaFetch = MediaFetchFactory.makeMeidaFetch(myHandler, null, videoInfo);

                    // If the factory returns null, mediaFetch stays null and the next call to
                    // startConnectCamera tries again.
                    if (mediaFetch != null) {
                        mediaFetch.opencamera();
                    }
                }
            }
        }.start();
    }

    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("msg_what", String.valueOf(msg.what));
            switch (msg.what) {
                // 连接成功
                case 20:
                    connectSuccess();
                    break;

                // 连接失败
                case 21:
                // Codes 21 and 63 are both reported as a failed connection, and code -2 as a
                // timeout. All three show the tip overlay for a retry.
                case 63:
                    connectError("连接失败...");
                    break;

                // 连接超时
                case -2:
                    connectError("连接超时...");
                    break;

                // Asks for a full reconnect through initCamera, which again checks the network and
                // the online state.
                case 120:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initCamera();
                        }
                    });
                    break;

                // Sent by startRealPlay after the stream starts, so the current texture view is
                // attached to a playing connection.
                case 122:{
                    //设置显示的窗口
                        mediaFetch.setView(mVideoWindow, null);
                }break;

                // Runs on the main thread once per encoder callback and sends the frame carried
                // by the message. Nothing is forwarded until message 38 has set isReverVideo. After that,
                // frames are dropped until one arrives with flag 1, and from then on every frame
                // is sent.
                case 123: {
                    byte[] frameBuffer = (byte[]) msg.obj;
                    int frameLength = msg.arg2;

                    if(isReverVideo && mediaFetch != null){
                        if(isYuvData) {
                            Log.e("msg_EncoderYuvData", "333" + frameBuffer + " 0  " + frameLength );
                            mediaFetch.sendReverVideoData(frameBuffer,0,frameLength);
                        }else{
                            if(msg.arg1 == 1) {
                                isYuvData = true;
                                Log.e("msg_EncoderYuvData", "111" + frameBuffer + " 0  " + frameLength );
                                mediaFetch.sendReverVideoData(frameBuffer,0,frameLength);
                            }
                        }
                    }

                }break;

                case -1:
                    System.out.println("开始事件");
                    break;

                // Error whose text is in msg.obj. handleError ends any recording and shows the
                // tip, and connectError shows the text as a toast.
                case 4:
                    handleError(msg);
                    connectError(msg.obj.toString());
                    break;

                case 3:
                    Log.i("camera err=", msg.obj.toString());
                    break;
                // Only after this message does case 123 start forwarding encoder frames to the
                // camera.
                case 38:
                    isReverVideo = true;
                    break;

                // Playback started. If the user had muted, audio is ended again. The texture view
                // gets the current mediaFetch.
                case 1: {
                    isPlay = true;
                    if(isAudio){
                        Log.e("msg","111111");
                    }else{
                        Log.e("msg","111111_222");
                        mediaFetch.endAudio();
                    }
                    mVideoWindow.mediaFetch = null;
                    mVideoWindow.mediaFetch = mediaFetch;
                }
                break;

                // Formats recordTime for both timer labels. For example, 45 gives "00:45", 125
                // gives "02:05", and 3725 gives h = 1, m = 125 / 60 = 2 and s = 125 % 60 = 5, so
                // "1:02:05".
                case 100: {

                    String time = "";

                    if (recordTime < 60) {
                        time = String.format("00:%02d", recordTime);
                    } else if (recordTime < 3600) {
                        time = String.format("%02d:%02d", recordTime / 60, recordTime % 60);
                    } else {
                        int h = recordTime / 3600;
                        int m = (recordTime - 3600 * h) / 60;
                        int s = (recordTime - 3600 * h) % 60;

                        time = String.format("%d:%02d:%02d", h, m, s);
                    }

                    recordTimeView.setText(time);
                    cameraFullScreenTimer.setText(time);
                }
                break;
            }
            return false;
        }
    });

    /**
     * Toggles sound for either mute button, but only when the camera reports status 2; otherwise
     * it shows the offline toast.
     */
    @OnClick({R.id.video_action_mute, R.id.video_action_mute2})
    void audioAction() {
        if (mediaFetch != null) {
            int result = mediaFetch.QueryCameraStatus();
            if (result == 2) {
                if (!isAudio){
                   openAudio();
                } else {
                   closeAudio();
                }
            } else {
                showToast("设备不在线");
            }
        } else {
            showToast("设备不在线");
        }
    }

    private void closeAudio(){
        // The isAudio guard makes repeated calls do nothing, so endAudio is never sent twice in a
        // row from here; both icons are updated together.
        if (isAudio) {
            isAudio = false;
            mediaFetch.endAudio();
            audioView.setImageResource(R.mipmap.s_soundoff);
            audioView2.setImageResource(R.mipmap.big_soundoff);
        }
    }

    private void openAudio(){
        // The isAudio guard makes repeated calls do nothing; talkAction relies on this when it
        // calls openAudio while audio may already be on.
        if (!isAudio) {
            isAudio = true;
            mediaFetch.startAudio();
            audioView.setImageResource(R.mipmap.s_soundon);
            audioView2.setImageResource(R.mipmap.big_soundon);
        }
    }

    private void closeCamera() {
        if (mediaFetch != null) {
            Log.d(TAG, "closeCamera");
            // Recording is stopped first, because stopRecord needs a live mediaFetch to reach the
            // camera.
            if (isRecording) {
                stopRecord();
            }
            int result2 = mediaFetch.closecamera();
            Log.e("msg","closecamera result:" + result2);
            // Setting this to null marks the camera as offline for every control and allows
            // startConnectCamera to build a new connection.
            mediaFetch = null;
        }
    }

    /**
     * Same order of checks as onBackPressed, but it ends with finish().
     */
    @OnClick(R.id.iv_back)
    public void goback() {
        if (isFullScreen) {
            fullscreen();
        } else if (isRecording) {
            showToast("请先结束录像");
        } else {
            closeCamera();
            finish();
        }
    }

    @OnClick({R.id.video_action_hl, R.id.video_action_hl2})
    void hlAction() {
        ImageView hlView = findViewById(R.id.video_action_hl);
        ImageView hlView2 = findViewById(R.id.video_action_hl2);

        if (mediaFetch != null) {
            int result = mediaFetch.QueryCameraStatus();
            if (result == 2) {
                // Switching quality restarts playback: stream 0 for high quality, 1 for smooth.
                // The choice is stored in intChannelNo so that switchPlay resumes on the same
                // stream.
                isHighQuality = !isHighQuality;
                showProgress();
                if (isHighQuality) {
                    hlView.setImageResource(R.mipmap.s_qingxi);
                    hlView2.setImageResource(R.mipmap.big_fine);
                    mediaFetch.StopRealPlay();
                    startRealPlay(0);
                    intChannelNo = 0;
                } else {
                    hlView.setImageResource(R.mipmap.s_liuchang);
                    hlView2.setImageResource(R.mipmap.big_fast);
                    mediaFetch.StopRealPlay();
                    startRealPlay(1);
                    intChannelNo = 1;
                }
            } else {
                showToast("设备不在线");
            }
        } else {
            showToast("设备不在线");
        }
    }


    @OnClick({R.id.video_action_fullscreen, R.id.camera_full_screen_quit})
    void fullscreen() {
        // The flag is toggled first. Entering full screen is then undone when playback is paused,
        // so a paused player never goes full screen.
        isFullScreen = !isFullScreen;
        View actionBar = findViewById(R.id.video_action_bar);
        View actionFrame = findViewById(R.id.video_action_content);
        View fullScreenQuit = findViewById(R.id.camera_full_screen_quit);

        if (isFullScreen) {
            if (!isPlay) {
                isFullScreen = false;
                return;
            }
            // Landscape and MATCH_PARENT heights stretch the player, progress overlay and tip
            // overlay together. The normal bars are hidden and the full-screen bar is shown.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mContainerFL.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
            //进度条的高度重置为与播放器一致
            rlProgress.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
            //tip的高度重置为与播放器一致
            mTipRL.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
            navTitleBar.setVisibility(View.GONE);
            actionBar.setVisibility(View.GONE);
            actionFrame.setVisibility(View.GONE);
            fullScreenQuit.setVisibility(View.VISIBLE);
            mContainerFL.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            fullActionBar.setVisibility(View.VISIBLE);
        } else {
            WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int screenHeight = manager.getDefaultDisplay().getHeight();
            // Leaving full screen sets the three heights back to 9/16 of the display height read
            // here; for example, 1080 gives 607.
            int height = screenHeight * 9 / 16;
            mContainerFL.getLayoutParams().height = height;
            //进度条的高度重置为与播放器一致
            rlProgress.getLayoutParams().height = height;
            //tip的高度重置为与播放器一致
            mTipRL.getLayoutParams().height = height;
            navTitleBar.setVisibility(View.VISIBLE);
            actionBar.setVisibility(View.VISIBLE);
            actionFrame.setVisibility(View.VISIBLE);
            fullScreenQuit.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mContainerFL.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            fullActionBar.setVisibility(View.GONE);
        }
        // The window FLAG_FULLSCREEN follows the new isFullScreen value, so the status bar is
        // hidden only in full screen.
        if (!isFullScreen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @OnClick({R.id.camera_duijiang, R.id.camera_full_screen_duijiang})
    void talkAction() {
        if (mediaFetch != null) {
            int result = mediaFetch.QueryCameraStatus();
            if (result == 2) {
                if (isTalking) {
                    isTalking = false;
                    mediaFetch.endTalk();
                    talkView.setText("对讲");
                    // anim_dj is set first so that the cast to AnimationDrawable on getDrawable is
                    // valid; the animation is then stopped and the static mic icons replace it.
                    djImageView.setImageResource(R.drawable.anim_dj);
                    cameraFullScreenDuijiang.setImageResource(R.drawable.anim_dj);
                    ((AnimationDrawable) djImageView.getDrawable()).stop();
                    djImageView.setImageResource(R.mipmap.big_mic);
                    cameraFullScreenDuijiang.setImageResource(R.mipmap.big_mic2);
                } else {

                    isTalking = true;
                    mediaFetch.startTalk();
                    talkView.setText("正在对讲...");
                    openAudio();

                    // Both talk icons get the animated drawable and both animations are started,
                    // so the normal and full-screen bars show the same state.
                    djImageView.setImageResource(R.drawable.anim_dj);
                    cameraFullScreenDuijiang.setImageResource(R.drawable.anim_dj);

                    ((AnimationDrawable) djImageView.getDrawable()).start();
                    ((AnimationDrawable) cameraFullScreenDuijiang.getDrawable()).start();
                }
            } else {
                dismissLoading();
                showToast("设备不在线");
            }
        } else {
            dismissLoading();
            showToast("设备不在线");
        }
    }

    /**
     * Near focus sends PTZ code 10 while the button is held.
     */
    void nearFocus() {
        ptzGoNear();
    }

    /**
     * Far focus sends PTZ code 9 while the button is held.
     */
    void farFocus() {
        ptzGoFar();
    }

    @OnClick(R.id.camera_photo)
    void takePhoto() {
        cameraView.switchCamera();
    }

    /**
     * Starts encoding the local camera preview, then asks mediaFetch to start reverse video at the
     * same preview size. Encoded frames reach the camera only after message 38 sets isReverVideo.
     */
    void recordAction() {
        if (mediaFetch == null) {
            showToast("设备不在线");
            return;
        }
        cameraView.startEncoder("video/avc", cameraView.getRealPreviewSize()[0], cameraView.getRealPreviewSize()[1], 320, 240, 10, 192 * 1000 , false);
        mediaFetch.startReverVideo(0,cameraView.getRealPreviewSize()[0], cameraView.getRealPreviewSize()[1],15,2764800);
    }

    private void startReverVideo() {

    }

    /**
     * Latched true by the first encoder frame with flag 1 once isReverVideo is set; after that,
     * case 123 forwards every frame.
     */
    private boolean isYuvData = false;

    /**
     * Stops the local encoder and clears isReverVideo so case 123 drops any frames still queued,
     * then ends reverse video on the connection.
     */
    @OnClick(R.id.video_action_cloud_storage)
    void cloudStorageAction() {
        cameraView.stopEncoder();
        isReverVideo = false;
        if (mediaFetch != null) {
            mediaFetch.endReverVideo();
        }
    }

    @OnClick(R.id.camera_full_screen_setting)
    public void onViewClicked() {
    }

    void stopRecord() {
        // The controls are re-enabled on every call, even when no recording is active.
        videoActionPlay.setEnabled(true);
        videoActionPlay2.setEnabled(true);
        audioView.setEnabled(true);
        audioView2.setEnabled(true);
        findViewById(R.id.video_action_hl).setEnabled(true);
        findViewById(R.id.video_action_hl2).setEnabled(true);
        cameraFullScreenTimer.setVisibility(View.INVISIBLE);
        // The recording state is cleared before the library call, so the UI resets even if
        // stopRecord throws; its exception is caught.
        if (isRecording) {
            recordTime = 0;
            isRecording = false;
            recordTimeView.setVisibility(View.GONE);
            recordView.setImageDrawable(recordNormalDrawable);
            cameraFullScreenLuxiang.setImageDrawable(recordNormalDrawable2);

            if (mediaFetch != null) {

                int result = mediaFetch.QueryCameraStatus();
                if (result == 2) {
                    try {
                        mediaFetch.stopRecord();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Pauses playback when the camera reports status 2. StopRealPlay returns 1 on success, which
     * switches the icons to play and clears isPlay.
     */
    private void stopRealPlay() {
        if (mediaFetch == null) {
            return;
        }
        int result = mediaFetch.QueryCameraStatus();
        if (result == 2) {
            int bl = mediaFetch.StopRealPlay();
            if (bl == 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoActionPlay.setImageResource(R.mipmap.s_play);
                        videoActionPlay2.setImageResource(R.mipmap.big_play);
                        isPlay = false;
                    }
                });
            } else {
                showToast("暂停失败");
            }
        } else {
            showToast("相机已断开");
        }
    }

    /**
     * intStreamNum is 0 for high quality and 1 for smooth. StartRealPlay returns 1 on success,
     * which hides the progress overlay and sets pause icons.
     */
    private void startRealPlay(final int intStreamNum) {

        if (mediaFetch == null) {
            return;
        }
        int bl = mediaFetch.StartRealPlay(intStreamNum);
        if (bl == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dissmissProgress();
                    videoActionPlay.setImageResource(R.mipmap.s_pause);
                    videoActionPlay2.setImageResource(R.mipmap.big_pause);
                    isPlay = true;

                    // Attaching the view is queued as message 122 so that it runs after play has
                    // started.
                    myHandler.sendEmptyMessage(122);
                }
            });
        } else {
            showToast("播放失败");
        }
    }

    /**
     * Marks recording as active and starts the one-second timer thread; recordTime restarts at 0.
     */
    private void recordSuccess() {
        cameraFullScreenTimer.setVisibility(View.VISIBLE);
        recordTime = 0;
        isRecording = true;
        recordView.setImageDrawable(recordPressedDrawable);
        cameraFullScreenLuxiang.setImageDrawable(recordPressedDrawable);
        recordTimeView.setVisibility(View.VISIBLE);
        createRecordTimeThread();
    }

    private void recordFailed() {
        showToast("录像失败");
        stopRecord();
    }

    /**
     * Handles message 4. A record-failure text goes through recordFailed; any other error still
     * ends a recording in progress. Both paths then show the tip overlay.
     */
    private void handleError(Message msg) {
        if (isProgress) {
            dissmissProgress();
        }
        if ("录像失败".equals(msg.obj.toString())) {
            recordFailed();
        } else {
            if (isRecording) {
                stopRecord();
            }
        }
        showErrorText();
    }

    /**
     * 连接成功
     */
    private void connectSuccess() {
        Log.i("TAG", "connectSuccess Camera");
        // Playback starts 200 ms after the success message, on delayHandler. P2P cameras always
        // use stream 0; other cameras use the stream chosen by isHighQuality.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dissmissProgress();
                if (currentCamera.isP2P()) {
                    startRealPlay(0);
                } else if (isHighQuality) {
                    //将相机设置成高质量播放
                    startRealPlay(0);
                } else {
                    //将相机设置成流畅播放
                    startRealPlay(1);
                }
                // If audio was off, audioAction toggles it back on now that the camera is
                // connected.
                if (!isAudio) {
                    audioAction();
                }
            }
        }, 200);
    }

    private void connectError(String tip) {
        dissmissProgress();
        showToast(tip);
        showErrorText();
    }

    /**
     * The tip overlay doubles as the retry target handled by tipAction.
     */
    private void showErrorText() {
        videoTipView.setVisibility(View.VISIBLE);
        mTipRL.setVisibility(View.VISIBLE);
        Log.i("TAG", "showErrorText()");
    }

    /**
     * 拍个照
     */
    private void takeCover() {
        // Waits 3 s on a worker thread so the stream has time to play, then saves a snapshot named
        // after the camera uid into the cover directory. After the wait it checks that the
        // activity is not finishing and mediaFetch is still set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    if (!isFinishing() && mediaFetch != null) {
                        long time = System.currentTimeMillis();
                        String filepath = FileUtil.getCoverPath() + File.separator + currentCamera.uid + ".jpg";

                        mediaFetch.snap(filepath);

                        Log.i("TAG", "拍照成功,用时" + (System.currentTimeMillis() - time));
                        Log.e("filepath—_封面", filepath);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void createRecordTimeThread() {
        // Queued ticks from an earlier timer are removed so that an old time is not shown after
        // the restart.
        myHandler.removeMessages(100);
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Ticks once per second until isRecording turns false; stopRecord clears that
                    // flag and resets recordTime to 0.
                    while (isRecording) {
                        Thread.sleep(1000);
                        recordTime++;
                        myHandler.sendEmptyMessage(100);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        recordThread.start();
    }

    public int ptzGoFar() {
        return ptzGo(9);
    }

    public int ptzGoNear() {
        return ptzGo(10);

    }

    /**
     * Disables the main controls while connecting or switching streams; dissmissProgress
     * re-enables the same set.
     */
    private void showProgress() {
        isProgress = true;
        rlProgress.setVisibility(View.VISIBLE);

        audioView.setEnabled(false);
        videoActionPlay.setEnabled(false);
        findViewById(R.id.video_action_hl).setEnabled(false);
        findViewById(R.id.video_action_fullscreen).setEnabled(false);
        findViewById(R.id.photo_layout).setEnabled(false);
        findViewById(R.id.camera_photo).setEnabled(false);
        findViewById(R.id.video_record_layout).setEnabled(false);
        findViewById(R.id.record_text).setEnabled(false);
        findViewById(R.id.camera_duijiang).setEnabled(false);
        findViewById(R.id.duijiang_layout).setEnabled(false);
        findViewById(R.id.camera_luxiang).setEnabled(false);
        findViewById(R.id.camera_record).setEnabled(false);
    }

    private void dissmissProgress() {
        isProgress = false;
        rlProgress.setVisibility(View.GONE);
        audioView.setEnabled(true);
        videoActionPlay.setEnabled(true);
        findViewById(R.id.video_action_hl).setEnabled(true);
        findViewById(R.id.video_action_fullscreen).setEnabled(true);
        findViewById(R.id.video_record_layout).setEnabled(true);
        findViewById(R.id.record_text).setEnabled(true);
        findViewById(R.id.photo_layout).setEnabled(true);
        findViewById(R.id.camera_photo).setEnabled(true);
        findViewById(R.id.camera_duijiang).setEnabled(true);
        findViewById(R.id.duijiang_layout).setEnabled(true);
        findViewById(R.id.camera_luxiang).setEnabled(true);
        findViewById(R.id.camera_record).setEnabled(true);
    }

    @OnClick({R.id.video_action_pause, R.id.video_action_pause2})
    public void switchPlay() {
        // Resume uses intChannelNo, so playback restarts at the quality last chosen in hlAction.
        if (isPlay) {
            stopRealPlay();
        } else {
            startRealPlay(intChannelNo);
        }
    }

    private void requestPermission() {
        List<String> permissionList = new ArrayList<>();
        // Runtime permissions exist only from Android M. Storage and audio permissions that are
        // not yet granted are asked for in one request, and nothing is requested when all are
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                permissionList.add(Manifest.permission.RECORD_AUDIO);
            if (permissionList.size() > 0) {
                String[] mPermission_string;
                mPermission_string = permissionList.toArray(new String[permissionList.size()]);
                requestPermissions(mPermission_string, REQUEST_CODED);
            }
        }
    }
}
