/*
 * Drives the live-view screen for one camera. It decodes a CameraModel from the launching Intent,
 * creates a P2P camera session, connects it and starts preview. Buttons then drive snapshots,
 * local MP4 recording, two-way talk, mute, zoom, pan-tilt moves and saved collection points, and
 * device settings change by publishing data-point values. Results return through two Handlers:
 * mHandler takes the numbered P2P results and playHandler takes small-numbered UI and sequencing
 * messages. Shared flags such as isYinsi, isDeviceState, isPlay, isSpeaking and isRecording gate
 * most actions. Order matters: onCreate queues P2P creation, onResume connects, onPause tears the
 * connection down and onDestroy destroys the session.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.solvivo.cloudstoragelibrary.CameraRecordActivity;
import com.cy.translucentparent.StatusNavigationUtils;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCPTZ;
import com.tuya.smart.android.camera.sdk.bean.CollectionPointBean;
import com.tuya.smart.android.demo.camera.utils.Constants;
import com.tuya.smart.android.demo.camera.utils.MessageUtil;
import com.tuya.smart.android.demo.camera.utils.ToastUtil;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderDirectionCallback;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderZoomListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaMqttPlugin;
import com.tuya.smart.interior.mqtt.IMqttServer;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.rensatec.smartvision.Acctivity.BaseNewActivity;
import com.rensatec.smartvision.Acctivity.MessageActivity;
import com.rensatec.smartvision.Adapter.CollecctionListAdapter;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Model.MessageEvent;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.ImageUtils;
import com.rensatec.smartvision.Util.PermissionInterceptor;
import com.rensatec.smartvision.Util.SteerView;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class DevicePlayActivity extends BaseNewActivity implements View.OnClickListener {
    private static final String TAG = "CameraPanelActivity";
    /**
     * Used as width * 9 / 16 in onCreate to size the portrait player: a 1080-pixel-wide screen
     * gives 9720 / 16 = 607 pixels of height after integer division.
     */
    private static final int ASPECT_RATIO_WIDTH = 9;
    private static final int ASPECT_RATIO_HEIGHT = 16;

    public Context mContext;
    /**
     * Decoded from the "deviceModel" extra in onCreate; tyId becomes devId, which addresses every
     * SDK call, and uid becomes deviceId.
     */
    private CameraModel deviceModel;
    /**
     * Pan-tilt helper for devId, created in onCreate after initData; reacquireData reads the
     * cruise_switch value through it, so it must exist before the first showMotion(true).
     */
    private ITuyaIPCPTZ tuyaIPCPTZ;
    private String name;
    /**
     * deviceId holds deviceModel.uid and is used for UtilTool.isBoYi and passed to the settings
     * screen; devId below holds deviceModel.tyId.
     */
    private String deviceId;
    private String devId;
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.tv_PTZcontrol)
    public TextView tv_PTZcontrol;
    @BindView(R.id.magin_view_PTZcontrol)
    public LinearLayout magin_view_PTZcontrol;
    @BindView(R.id.tv_CollectionPoint)
    public TextView tv_CollectionPoint;
    @BindView(R.id.magin_view_CollectionPoint)
    public LinearLayout magin_view_CollectionPoint;
    @BindView(R.id.iv_camera_full)
    public ImageView iv_camera_full;
    @BindView(R.id.video_action_bar)
    public LinearLayout video_action_bar;
    @BindView(R.id.video_action_bar_two)
    public LinearLayout video_action_bar_two;
    @BindView(R.id.iv_video_voice)
    public ImageView iv_video_voice;
    @BindView(R.id.iv_video_volume)
    public ImageView iv_video_volume;
    @BindView(R.id.iv_video_record)
    public ImageView iv_video_record;
    /**
     * isMotion, isCruiseOpen, isVideoClarity, isVideoDengguang, isVideoJingdi, intTwinkle and
     * isYinsi mirror device data points; reacquireData reloads them and showMotion paints the
     * icons from them.
     */
    private boolean isMotion = false;
    private boolean isCruiseOpen = false;
    private boolean isYinsi = false;
    /**
     * Seconds recorded so far; message 13 adds one per tick, and recordClick and message 3 (sent
     * when recording stops) reset it to 0.
     */
    private int recordTime = 0;
    /**
     * Compared as text against "4" and "2" in handleGetVideoClarity, where an empty value makes
     * the handler report failure.
     */
    private String currVideoClarity;
    /**
     * Created with no Looper argument, so it runs on the thread that builds the activity, the main
     * thread; SDK callbacks post here so that toasts and view changes happen on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The handlers below treat arg1 of 0 as success; connectDevice and preview post
                // 2033 with 0 or 1, and setVideoClarity posts 2054 the same way.
                case 2022:
                    handleStartTalk(msg);
                    break;
                case 2017:
                    handlesnapshot(msg);
                    break;
                case 2018:
                    ToastUtil.shortToast(DevicePlayActivity.this, getString(R.string.operation_failed));
                    break;
                case 2019:
                    ToastUtil.shortToast(DevicePlayActivity.this, getString(R.string.operation_suc));
                    break;
                case 2020:
                    handleVideoRecordOver(msg);
                    break;
                case 2033:
                    handleConnect(msg);
                    break;
                case 2053:
                    handleGetVideoClarity(msg);
                    break;
                case 2054:
                    handleClarity(msg);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Portrait video height computed once in onCreate from the screen width; updateFrame reapplies
     * it whenever the layout returns to portrait.
     */
    private int play_height;
    /**
     * Current zoom factor: the zoom buttons step it by 1 within 1 to 5, the render zoom listener
     * overwrites it with the pinch value, and leaving full screen resets it to 1.
     */
    private float videoScale;
    // sends microphone data captured during a talk session to the camera
    private AbsP2pCameraListener p2pCameraListener = new AbsP2pCameraListener() {
        @Override
        public void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate) {
            // Each echoed PCM buffer is copied into a new byte array of the buffer's capacity
            // because sendAudioTalkData takes an array and a length; nothing is sent once
            // mCameraP2P is null.
            if (mCameraP2P != null) {
                int length = pcm.capacity();
                Log.d(TAG, "receiveSpeakerEchoData pcmlength " + length + " sampleRate " + sampleRate);
                byte[] pcmData = new byte[length];
                pcm.get(pcmData, 0, length);
                mCameraP2P.sendAudioTalkData(pcmData, length);
            }
        }
    };
    /**
     * Built in onCreate; message numbers 0 to 13 select UI refreshes, reconnects, collection-list
     * reloads, P2P creation, the cover snapshot and the recording clock.
     */
    private Handler playHandler;
    /**
     * isSpeaking is true while a talk session runs, isRecording while a local MP4 is being
     * written, and isPlay while preview has started; onPause and duplicateCameraP2P stop talk and
     * preview only when these are set.
     */
    private boolean isSpeaking = false;
    private boolean isRecording = false;
    private boolean isPlay = false;
    /**
     * Starts at 1, matching the selected mute icons set in onCreate; muteClick requests the
     * opposite value and then stores whatever value the SDK returns.
     */
    private int previewMute = 1;
    /**
     * Stream quality passed to startPreview; setVideoClarity toggles it between 4 and 2, and
     * handleClarity labels 4 as hd and any other value as sd.
     */
    private int videoClarity = 4;
    private boolean isFullScreen = false;
    @BindView(R.id.nav_title_bar)//顶部标题
    public RelativeLayout nav_title_bar;
    @BindView(R.id.video_action_bar_Bottom)
    public LinearLayout video_action_bar_Bottom;//底部
    @BindView(R.id.camera_video_view_Rl)
    public RelativeLayout camera_video_view_Rl;
    @BindView(R.id.iv_virgin)
    public ImageView iv_virgin;
    /**
     * Toggled by video_open_toolbar to show or hide the second action bar.
     */
    private boolean isToolbar = false;
    @BindView(R.id.iv_video_open)
    public ImageView iv_video_open;
    @BindView(R.id.rl_blank)
    public LinearLayout rl_blank;
    @BindView(R.id.lv_CollectionList)
    public ListView lv_CollectionList;
    @BindView(R.id.iv_camera_quality)
    public TextView iv_camera_quality;
    /**
     * Mirrors DP 241; camera_quality publishes its negation and the publishDps success branch for
     * mode 1 flips it locally.
     */
    private boolean isVideoClarity = false;
    @BindView(R.id.iv_control_ptz_selected)
    public ImageView iv_control_ptz_selected;
    private boolean isVideoDengguang = false;
    private boolean isVideoJingdi = false;
    /**
     * Integer from DP 188; 0 shows the plain flash icon and any other value shows the selected
     * one.
     */
    private int intTwinkle = 0;
    @BindView(R.id.tv_video_lliuliang)
    public TextView tv_video_lliuliang;
    @BindView(R.id.tv_video_motion)
    public TextView tv_video_motion;
    @BindView(R.id.tv_video_xunhang)
    public TextView tv_video_xunhang;
    @BindView(R.id.tv_video_photo)
    public TextView tv_video_photo;
    @BindView(R.id.tv_video_closed)
    public TextView tv_video_closed;
    @BindView(R.id.tv_video_jingdi)
    public TextView tv_video_jingdi;
    @BindView(R.id.tv_video_dengguang)
    public TextView tv_video_dengguang;
    @BindView(R.id.tv_video_voice)
    public TextView tv_video_voice;
    @BindView(R.id.tv_video_record)
    public TextView tv_video_record;
    @BindView(R.id.tv_video_volume)
    public TextView tv_video_volume;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    /**
     * Loaded from DP 110 on each showMotion call; the value 5 dims the playback control and makes
     * control_record return early.
     */
    private int storageInt = 0;
    @BindView(R.id.iv_video_lliuliang)
    public ImageView iv_video_lliuliang;
    @BindView(R.id.iv_video_photo)
    public ImageView iv_video_photo;
    @BindView(R.id.iv_video_dengguang)
    public ImageView iv_video_dengguang;
    @BindView(R.id.iv_video_jingdi)
    public ImageView iv_video_jingdi;
    @BindView(R.id.iv_video_motion)
    public ImageView iv_video_motion;
    @BindView(R.id.iv_video_xunhang)
    public ImageView iv_video_xunhang;
    @BindView(R.id.iv_video_yinsi)
    public ImageView iv_video_yinsi;
    private CollecctionListAdapter collectionAdapter = null;
    /**
     * Replaced with a new list on every fetch; the delete and view item handlers index into it by
     * position and check the position against its size first.
     */
    private ArrayList<CollectionPointBean> collectionList;
    @BindView(R.id.ly_PTZcontrol_Collection)
    public LinearLayout ly_PTZcontrol_Collection;
    @BindView(R.id.ly_CollectionPoint_Collection)
    public LinearLayout ly_CollectionPoint_Collection;
    @BindView(R.id.rl_YuntaiView)
    public RelativeLayout rl_YuntaiView;
    /**
     * Chooses which of the message and PTZ icons appears selected in showMotion and showYinsi;
     * control_ptz sets it to false.
     */
    private boolean isMessage = false;
    private ArrayList<CameraMessageBean> messageList;
    @BindView(R.id.iv_control_message)
    public ImageView iv_control_message;
    @BindView(R.id.iv_control_record)
    public ImageView iv_control_record;
    @BindView(R.id.rl_no_news)
    public RelativeLayout rl_no_news;
    @BindView(R.id.steerView_full)
    public SteerView steerView_full;
    @BindView(R.id.ly_xiumian_view)
    public LinearLayout ly_xiumian_view;
    @BindView(R.id.steerView)
    public SteerView steerView;
    @BindView(R.id.rl_steerView_full)
    public RelativeLayout rl_steerView_full;
    @BindView(R.id.rl_toobar_full)
    public RelativeLayout rl_toobar_full;
    @BindView(R.id.iv_camera_mute)
    public ImageView iv_camera_mute;
    @BindView(R.id.iv_camera_mute_full)
    public ImageView iv_camera_mute_full;
    @BindView(R.id.iv_full_voice)
    public ImageView iv_full_voice;
    @BindView(R.id.iv_full_record)
    public ImageView iv_full_record;
    @BindView(R.id.iv_camera_quality_full)
    public TextView iv_camera_quality_full;
    /**
     * Online flag read once from the cached DeviceBean in onCreate; most click handlers, onPause
     * and message 7 return early when it is false.
     */
    private boolean isDeviceState = false;
    /**
     * Reconnect attempt counter, starting at 1: the first connect failure raises it to 2 and
     * retries, a second failure gives up, and a successful preview resets it to 1.
     */
    private int intConnect = 1;
    /**
     * Makes the cover snapshot triggered by message 12 run at most once per activity instance,
     * even when preview restarts after each resume.
     */
    private boolean isTakeCover = false;
    @BindView(R.id.ly_video_liuliang)
    public LinearLayout ly_video_liuliang;
    @BindView(R.id.play_iv_liuliang)
    public ImageView play_iv_liuliang;
    /**
     * Busy flag set on entry to speakClick and cleared by the talk callbacks; video_voice ignores
     * taps while it is set.
     */
    private boolean isVoice = false;
    private boolean isVoice_Update = true;
    @BindView(R.id.iv_virgin_full)
    public ImageView iv_virgin_full;
    @BindView(R.id.ly_zoom)
    public LinearLayout ly_zoom;
    private boolean isCCConnect = false;
    /**
     * Spinner shown by showProgress and hidden by dissmissProgress.
     */
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;

    private void handleStopTalk(Message msg) {
        if (msg.arg1 == 0) {
            ToastUtil.shortToast(this, getString(R.string.operation_suc));
        } else {
            ToastUtil.shortToast(this, getString(R.string.operation_failed));
        }
    }

    /**
     * Routed from mHandler case 2022: a toast reports success when arg1 is 0 and failure
     * otherwise; handleVideoRecordOver and handlesnapshot use the same rule.
     */
    private void handleStartTalk(Message msg) {
        if (msg.arg1 == 0) {
            ToastUtil.shortToast(this, getString(R.string.operation_suc));
        } else {
            ToastUtil.shortToast(this, getString(R.string.operation_failed));
        }
    }


    private void handleVideoRecordOver(Message msg) {
        if (msg.arg1 == 0) {
            ToastUtil.shortToast(this, getString(R.string.operation_suc));
        } else {
            ToastUtil.shortToast(this, getString(R.string.operation_failed));
        }
    }

    private void handlesnapshot(Message msg) {
        if (msg.arg1 == 0) {
            ToastUtil.shortToast(this, getString(R.string.operation_suc));
        } else {
            ToastUtil.shortToast(this, getString(R.string.operation_failed));
        }
    }


    /**
     * Reached through playHandler message 1 from muteClick; on success both mute icons show
     * selected when previewMute is 1, and on failure the icons keep their old state.
     */
    private void handleMute(Message msg) {
        if (msg.arg1 == 0) {
            iv_camera_mute.setSelected(previewMute == 1);
            iv_camera_mute_full.setSelected(previewMute == 1);
        }
    }

    /**
     * Routed from case 2054 after setVideoClarity; videoClarity is already updated in the SDK
     * callback, so the label reflects the new value.
     */
    private void handleClarity(Message msg) {
        if (msg.arg1 == 0) {
            iv_camera_quality.setText(getString(videoClarity == 4 ? R.string.hd : R.string.sd));
        } else {
            ToastUtil.shortToast(this, getString(R.string.operation_failed));
        }
    }

    /**
     * Handles the connect result. Success hides the offline text and starts preview. Failure tears
     * down the session and retries while intConnect is below 2; otherwise it stops the spinner and
     * shows the offline text. Example: intConnect 1 fails, becomes 2 and reconnects; a second
     * failure finds 2 < 2 false and gives up.
     */
    private void handleConnect(Message msg) {
        if (msg.arg1 == 0) {
            tv_content.setVisibility(View.GONE);
            if (mCameraP2P != null) {
                preview();
            }
        } else {
            if (mCameraP2P != null) {
                Log.d(TAG, "disconnect");
                // The listener is removed and the session disconnected before retrying, so
                // connectDevice can register the listener again on a fresh connection.
                mCameraP2P.removeOnP2PCameraListener();
                mCameraP2P.disconnect(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                    }
                });
            }
            Log.d(TAG, "reconnect try:" + intConnect);
            if (intConnect < 2) {
                intConnect++;
                Log.e("msg", "werewwerrwe");
                // Asks the MQTT plugin service to reconnect before the second P2P attempt; either
                // lookup may return null, and then this step is skipped.
                ITuyaMqttPlugin sProxy = PluginManager.service(ITuyaMqttPlugin.class);
                if (sProxy != null) {
                    IMqttServer instance = sProxy.getMqttServerInstance();
                    if (instance != null) {
                        instance.connect();
                    }
                }
                connectDevice();
            } else {
                dissmissProgress();
                isPlay = false;
                Log.e("msg", "连接失败");
                tv_content.setVisibility(View.VISIBLE);
                showToast("设备位置信号差请移动位置或联系客服");
            }
        }
    }

    /**
     * Maps the stored clarity text to a label: "4" gives hd, "2" gives sd and any other non-empty
     * value gives the generic other label.
     */
    private void handleGetVideoClarity(Message msg) {
        if (msg.arg1 == 0 && !TextUtils.isEmpty(currVideoClarity)) {
            String str = getString(R.string.other);
            if (currVideoClarity.equals(String.valueOf(4))) {
                str = getString(R.string.hd);
            } else if (currVideoClarity.equals(String.valueOf(2))) {
                str = getString(R.string.sd);
            }
            ToastUtil.shortToast(this, getString(R.string.get_current_clarity) + str);
        } else {
            ToastUtil.shortToast(this, getString(R.string.operation_failed));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deviceplay);
        ButterKnife.bind(this);
        mContext = this;
        Intent intent = getIntent();
        // Requires the "deviceModel" extra to hold CameraModel JSON; every following step reads
        // fields of the decoded model.
        String cameraStr = intent.getStringExtra("deviceModel");
        deviceModel = new Gson().fromJson(cameraStr, CameraModel.class);
        devId = deviceModel.tyId;
        name = deviceModel.name;
        deviceId = deviceModel.uid;
        // The online state comes from the SDK's cached device data; a device the cache does not
        // know is treated as offline.
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceModel.tyId);
        if (bean != null) {
            isDeviceState = bean.getIsOnline();
        } else {
            isDeviceState = false;
        }
        title.setText(name);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenW = wm.getDefaultDisplay().getWidth();

        // Integer arithmetic divides before multiplying: a 1080-pixel screen gives 1080 / 5 = 216,
        // then 216 * 3 = 648 pixels.
        rl_blank.getLayoutParams().width = screenW / 5 * 3;

        play_height = screenW * ASPECT_RATIO_WIDTH / ASPECT_RATIO_HEIGHT;
        mVideoView = (TuyaCameraView) findViewById(R.id.camera_playvideo_view);
        mVideoView.setEnabled(false);
        updateFrame();
        // Both mute icons start selected to agree with previewMute starting at 1.
        iv_camera_mute.setSelected(true);
        iv_camera_mute_full.setSelected(true);
        playHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 0) {
                    dissmissProgress();
                    // Message 0 repaints from the cached flags without reloading data points, so
                    // it follows code that has just toggled a flag locally.
                    showMotion(false);
                } else if (msg.what == 1) {
                    handleMute(msg);
                } else if (msg.what == 2) {
                    if (isSpeaking) {
                        iv_video_voice.setImageResource(R.mipmap.video_voice_select);
                        iv_full_voice.setImageResource(R.mipmap.full_voice_selected);
                    } else {
                        iv_video_voice.setImageResource(R.mipmap.video_voice);
                        iv_full_voice.setImageResource(R.mipmap.full_voice);
                    }
                } else if (msg.what == 3) {
                    if (isRecording) {
                        iv_video_record.setImageResource(R.mipmap.video_record_selected);
                        iv_full_record.setImageResource(R.mipmap.full_record_selected);
                        tv_record_time.setVisibility(View.VISIBLE);
                    } else {
                        iv_video_record.setImageResource(R.mipmap.video_record);
                        iv_full_record.setImageResource(R.mipmap.full_record);
                        tv_record_time.setVisibility(View.GONE);
                        tv_record_time.setText("00:00");
                        recordTime = 0;
                    }
                } else if (msg.what == 4) {
                    // Formats recordTime: 45 gives "00:45"; 125 gives 2 minutes and 5 seconds,
                    // "02:05"; 3725 gives 1 hour with 125 seconds left over, "1:02:05".
                    String strRecordTime = "";
                    if ((double) recordTime < 60.0) {
                        strRecordTime = "00:" + (String.format("%02d", recordTime));
                    } else if (recordTime < 3600) {
                        int int1 = (recordTime / 60);
                        int int2 = recordTime % 60;
                        strRecordTime = (String.format("%02d", int1)) + ":" + (String.format("%02d", int2));
                    } else {
                        int int1 = (recordTime / 3600);
                        int int2 = (recordTime - int1 * 3600);
                        int int3 = int2 / 60;
                        int int4 = int2 % 60;
                        strRecordTime = (String.format("%d", int1)) + ":" + (String.format("%02d", int3)) + ":" + (String.format("%02d", int4));
                    }
                    tv_record_time.setText(strRecordTime);
                } else if (msg.what == 5) {
                    showMotion(true);
                } else if (msg.what == 6) {
                    // Message 6 is posted 600 ms after DP 105 is published as false; it repaints
                    // without reloading flags, resumes the view and reconnects.
                    showMotion(false);
                    mVideoView.onResume();
                    Log.d(TAG, "func onResume call connectDevice");
                    connectDevice();
                } else if (msg.what == 7) {
                    // Message 7 comes from onResume: flags are reloaded first so isYinsi is
                    // current, and no connection is made when isYinsi is set or the device is
                    // offline.
                    showMotion(true);
                    if (isYinsi || !isDeviceState) return;
                    mVideoView.onResume();
                    showProgress();
                    Log.d(TAG, "func onResume call connectDevice");
                    connectDevice();
                } else if (msg.what == 8) {
                    // Message 8 is the 10-second fallback queued by add and delete; 9 and 10 are
                    // their delayed success paths. Each one reloads the list and dismisses the
                    // loading dialog.
                    getCollecctionList();
                    dismissLoading();
                } else if (msg.what == 9) {
                    getCollecctionList();
                    dismissLoading();
                    showToast(getString(R.string.collection_success));
                } else if (msg.what == 10) {
                    getCollecctionList();
                    dismissLoading();
                } else if (msg.what == 11) {
                    // Message 11 is queued by initData during onCreate, so the P2P object is built
                    // after onCreate returns and before message 7 from onResume, which needs it to
                    // connect.
                    createCameraP2P();
                } else if (msg.what == 12) {
                    dissmissProgress();
                    // Queued 2.5 s after preview starts; the flag keeps later preview restarts
                    // from taking another cover snapshot.
                    if (!isTakeCover) {
                        isTakeCover = true;
                        takeCover();
                    }
                } else if (msg.what == 13) {
                    // Each tick adds one second, refreshes the clock text and schedules the next
                    // tick; once recording stops, the next tick sends message 3 to reset the
                    // clock.
                    if (isRecording) {
                        recordTime++;
                        playHandler.sendEmptyMessage(4);
                        RecordTime();
                    } else {
                        playHandler.sendEmptyMessage(3);
                    }
                }
            }
        };
        initData();
        initListener();

        // Must be created before showMotion(true) below, since reacquireData reads the cruise
        // value through this instance.
        tuyaIPCPTZ = TuyaIPCSdk.getPTZInstance(devId);

        // Receives MessageEvent posts in Event below, including the tag 8 events this activity
        // posts itself; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        steerViewOnclick();
        showMotion(true);

        if (isDeviceState) {
            // DP 244 supplies a level from 0 to 4 that picks the signal icon; any other value
            // leaves the icon from the layout.
            int querySupportByDPID_Int = UtilTool.querySupportByDPID_Int(deviceModel.tyId, "244");
            if (querySupportByDPID_Int == 0) {
                play_iv_liuliang.setImageResource(R.mipmap.device_signal_0);
            } else if (querySupportByDPID_Int == 1) {
                play_iv_liuliang.setImageResource(R.mipmap.device_signal_1);
            } else if (querySupportByDPID_Int == 2) {
                play_iv_liuliang.setImageResource(R.mipmap.device_signal_2);
            } else if (querySupportByDPID_Int == 3) {
                play_iv_liuliang.setImageResource(R.mipmap.device_signal_3);
            } else if (querySupportByDPID_Int == 4) {
                play_iv_liuliang.setImageResource(R.mipmap.device_signal_4);
            }
        } else {
            play_iv_liuliang.setImageResource(R.mipmap.device_signal_0);
        }
        // The adapter is told whether the device is WiFi; delete and view listeners are registered
        // through two setOnItemClickLitener overloads.
        collectionList = new ArrayList<>();
        collectionAdapter = new CollecctionListAdapter(mContext, collectionList, deviceModel.isWifi());
        lv_CollectionList.setAdapter(collectionAdapter);
        collectionAdapter.setOnItemClickLitener(new CollecctionListAdapter.DeleteClickLitener() {
            @Override
            public void onItemClick(View view, int position) {//删除按钮
                if (position < collectionList.size())
                    deleteCollectionPoint(collectionList.get(position));
            }
        });
        collectionAdapter.setOnItemClickLitener(new CollecctionListAdapter.CollecctionClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < collectionList.size())
                    viewCollectionPoint(collectionList.get(position));
            }
        });

        getCollecctionList();
        // isWifi decides whether the fourth control opens cloud storage or DetectActivity;
        // control_cloud branches the same way.
        if (deviceModel.isWifi()) {
            tv_control_cloud.setText(getString(R.string.ipc_cloudstorage_title));
            iv_control_cloud.setImageResource(R.mipmap.control_cloud);
        } else {
            tv_control_cloud.setText(getString(R.string.ipc_settings_page_motion_detected_txt));
            iv_control_cloud.setImageResource(R.mipmap.control_warning);
        }


        // isYinsi was loaded by showMotion(true) above; online devices show the spinner unless
        // isYinsi is set, and message 7 from onResume makes the connection.
        if (isDeviceState) {
            tv_content.setVisibility(View.GONE);
            if (isYinsi) return;
            showProgress();
        } else {
            isPlay = false;
            tv_content.setVisibility(View.VISIBLE);
            // Offline devices whose isBoYi value is 1 also get a dialog: cardStatus 0 picks the
            // recharge prompt and any other value the plain offline prompt.
            if (UtilTool.isBoYi(deviceId) == 1) {
                if (deviceModel.cardStatus == 0) {
                    showDisOnlineWithOutFlowTip();
                } else {
                    showDisOnlineTip();
                }
            }
        }
    }

    private void showProgress() {
        rlProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Posted to the UI thread because SDK callbacks and publishDps errors call it from other
     * threads.
     */
    private void dissmissProgress() {
        runOnUiThread(() -> rlProgress.setVisibility(View.GONE));
    }

    @BindView(R.id.rl_PTZcontrol_view)
    public RelativeLayout rl_PTZcontrol_view;

    /**
     * Switches the lower panel to the pan-tilt tab: direction pad, PTZ buttons and zoom shown,
     * collection list hidden.
     */
    @OnClick(R.id.tv_PTZcontrol)
    void PTZcontrol() {
        if (isYinsi) {
            return;
        }
        if (!isDeviceState) return;
        tv_PTZcontrol.setTextColor(getResources().getColor(R.color.color_theme));
        tv_CollectionPoint.setTextColor(getResources().getColor(R.color.bg_black));
        magin_view_PTZcontrol.setBackgroundColor(getResources().getColor(R.color.color_theme));
        magin_view_CollectionPoint.setBackgroundColor(getResources().getColor(R.color.bg_black));
        rl_PTZcontrol_view.setVisibility(View.VISIBLE);
        ly_PTZcontrol_Collection.setVisibility(View.VISIBLE);
        ly_CollectionPoint_Collection.setVisibility(View.GONE);
        lv_CollectionList.setVisibility(View.GONE);
        ly_zoom.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to the collection tab and reloads the saved points each time it is opened.
     */
    @OnClick(R.id.tv_CollectionPoint)
    void CollectionPoint() {
        if (isYinsi) {
            return;
        }
        if (!isDeviceState) return;
        tv_PTZcontrol.setTextColor(getResources().getColor(R.color.bg_black));
        tv_CollectionPoint.setTextColor(getResources().getColor(R.color.color_theme));
        magin_view_PTZcontrol.setBackgroundColor(getResources().getColor(R.color.bg_black));
        magin_view_CollectionPoint.setBackgroundColor(getResources().getColor(R.color.color_theme));
        rl_PTZcontrol_view.setVisibility(View.GONE);
        ly_PTZcontrol_Collection.setVisibility(View.GONE);
        ly_CollectionPoint_Collection.setVisibility(View.VISIBLE);
        lv_CollectionList.setVisibility(View.VISIBLE);
        ly_zoom.setVisibility(View.GONE);
        getCollecctionList();
    }

    //    get all collection point and show them in listview.
    void getCollecctionList() {
        collectionList = new ArrayList<>();
        if (tuyaIPCPTZ != null) {
            // The device's list is reversed before display; the adapter receives the reversed list
            // and collectionList a copy of it, so click positions index the same order.
            tuyaIPCPTZ.requestCollectionPointList(new ITuyaResultCallback<List<CollectionPointBean>>() {
                @Override
                public void onSuccess(List<CollectionPointBean> result) {
                    // An empty result clears both the adapter and collectionList.
                    if (result.size() > 0) {
                        Collections.reverse(result);
                        collectionList = new ArrayList<>(result);
                        collectionAdapter.setDatas(result);
                        collectionAdapter.notifyDataSetChanged();
                    } else {
                        collectionList = new ArrayList<>();
                        collectionAdapter.setDatas(new ArrayList<CollectionPointBean>());
                        collectionAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                }
            });
        }
    }

    //     delete one collection point.
    private void deleteCollectionPoint(CollectionPointBean collectionPointBean) {
        if (tuyaIPCPTZ != null) {
            showLoading();
            List<CollectionPointBean> list = new ArrayList<>();
            list.add(collectionPointBean);
            tuyaIPCPTZ.deleteCollectionPoints(list, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    Log.d(TAG, "deleteCollectionPoint invoke error");
                    showToast(getString(R.string.ipc_cloud_delete_failure));
                    dismissLoading();
                }

                @Override
                public void onSuccess() {
                    // Success reloads after 1 s through message 10; message 8 is also queued for
                    // 10 s later, so the list reloads and loading is dismissed again even if no
                    // callback arrives.
                    playHandler.sendEmptyMessageDelayed(10, 1000);
                }
            });
            playHandler.sendEmptyMessageDelayed(8, 10 * 1000);
        } else {
            showToast(getString(R.string.device_not_online));
        }
    }

    private void viewCollectionPoint(CollectionPointBean collectionPointBean) {
        if (tuyaIPCPTZ != null) {
            // Sends the saved point to the device; only an error is logged and success does
            // nothing further.
            tuyaIPCPTZ.viewCollectionPoint(collectionPointBean, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    Log.d(TAG, "viewCollectionPoint invoke error");
                }

                @Override
                public void onSuccess() {

                }
            });
        } else {
            showToast(getString(R.string.device_not_online));
        }
    }

//     add one collection point.

    private void addTitle() {

        if (isCruiseOpen) {
            showToast("巡航开启，不能收藏,请关闭巡航！");
            return;
        }
        if (collectionList.size() >= 6) {
            Log.e("msg_addTitle", String.valueOf(collectionList.size()));
            showToast(getString(R.string.add_collection_max));

            return;
        }
        String intName = String.valueOf(collectionList.size() + 1);
        String s1 = getString(R.string.collection_location) + intName;

        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final View view = View.inflate(mContext, R.layout.activity_dialog, null);
        final EditText collection_name = (EditText) view.findViewById(R.id.collection_name);
        builder.setView(view);
        collection_name.setText(s1);
        builder.setTitle(getString(R.string.add_favorites));
        builder.setPositiveButton(getString(R.string.ty_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = collection_name.getText().toString();
                // An empty name shows a prompt and adds nothing.
                if (!TextUtils.isEmpty(name)) {
                    addCollectionPoint(name, intName);
                }else{
                    showToast(getString(R.string.scene_please_enter_name));
                }
            }
        });


        builder.setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();


    }

    /**
     * On success a cover snapshot for intName is taken on a background thread and the list reloads
     * 1.5 s later through message 9; message 8 is queued as a 10-second fallback.
     */
    private void addCollectionPoint(String name, String intName) {
        if (tuyaIPCPTZ != null) {
            showLoading();
            tuyaIPCPTZ.addCollectionPoint(name, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    showToast(getString(R.string.collection_failed));
                    dismissLoading();

                }

                @Override
                public void onSuccess() {
                    Log.e("msg+data", "1111");

                    collectionCover(intName);
                    playHandler.sendEmptyMessageDelayed(9, 1500);

                }
            });
            playHandler.sendEmptyMessageDelayed(8, 10 * 1000);
        } else {
            showToast(getString(R.string.device_not_online));
        }
    }

    /**
     * Bound to both the portrait and the full-screen add buttons.
     */
    @OnClick({R.id.add_collect, R.id.add_collect_full})
    void add_collect() {
        if (isYinsi) {
            return;
        }
        if (!isDeviceState) return;

        addTitle();
    }

    private TuyaCameraView mVideoView;
    /**
     * Static, so it is shared by every instance of this activity; initData destroys any leftover
     * session before creating a new one and onDestroy sets it back to null.
     */
    private static ITuyaSmartCameraP2P mCameraP2P;

    @BindView(R.id.tv_record_time)
    public TextView tv_record_time;

    /**
     * Wired only when DP 119 has a value on the device. Pad indices 0 to 3 send "0", "4", "6" and
     * "2", the same values the swipe callbacks in createCameraP2P send for up, down, right and
     * left.
     */
    void steerViewOnclick() {
        if (querySupportByDPID("119")) {
            SteerView.OnStreeClickLisenter onStreeClickLisenter = new SteerView.OnStreeClickLisenter() {
                @Override
                public void onClickDown(int i) {
                    switch (i) {
                        case 0:
                            ptzControl("0");
                            break;
                        case 1:
                            ptzControl("4");
                            break;
                        case 2:
                            ptzControl("6");
                            break;
                        case 3:
                            ptzControl("2");
                            break;
                    }
                }

                @Override
                public void onClickStop(int i) {
                    // Releasing the pad sends ptz_stop and shows the overlay image that ptzControl
                    // hid for the current screen mode.
                    ptzStop();
                    if (isFullScreen) {
                        iv_virgin_full.setVisibility(View.VISIBLE);
                    } else {
                        iv_virgin.setVisibility(View.VISIBLE);
                    }
                }
            };
            steerView.setOnStreeClickLisenter(onStreeClickLisenter);
            steerView_full.setOnStreeClickLisenter(onStreeClickLisenter);

            steerView.setTransparent();
            steerView_full.setTransparent();

        }
    }

    /**
     * Hides the overlay image for the current screen mode while moving and publishes ptz_control;
     * both results are ignored.
     */
    public void ptzControl(String value) {
        if (isYinsi) return;
        if (!isDeviceState) return;
        if (isFullScreen) {
            iv_virgin_full.setVisibility(View.GONE);
        } else {
            iv_virgin.setVisibility(View.GONE);
        }
        tuyaIPCPTZ.publishDps("ptz_control", value, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Publishes ptz_stop = true; as with ptzControl, nothing happens when isYinsi is set or the
     * device is offline.
     */
    public void ptzStop() {
        if (isYinsi) return;
        if (!isDeviceState) return;

        tuyaIPCPTZ.publishDps("ptz_stop", true, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    //    返回
    @OnClick(R.id.back)
    void back() {
        finish();
    }

    //    更多
    @OnClick(R.id.bar_more)
    void bar_more() {
        // Passes the device fields to the settings screen, with isWifi sent as the int 1 or 0.
        Intent intent = new Intent(this, SetupDeviceActivity.class);
        intent.putExtra("intent_devId", devId);
        intent.putExtra("cameramodel", deviceModel);
        intent.putExtra("name", name);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("iccid", deviceModel.iccid);
        intent.putExtra("isShare", deviceModel.isShare);
        intent.putExtra("version", deviceModel.version);
        intent.putExtra("deviceModelName", deviceModel.deviceModelName);
        if (deviceModel.isWifi()) {
            intent.putExtra("isWifi", 1);
        } else {
            intent.putExtra("isWifi", 0);
        }
        startActivity(intent);
    }


    /**
     * Runs on the main thread. Tag 1 renames the title; publishDps posts tag 8 events to the same
     * bus while this activity is registered, so that tag must not reach finish(), which any other
     * tag calls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getTag() == 1) {
            title.setText(messageEvent.getMessage());
        } else if (messageEvent.getTag() == 8) {
            // tag 8 keeps the page open
        } else {
            finish();
        }
    }

    //    声音
    @OnClick({R.id.iv_camera_mute, R.id.iv_camera_mute_full})
    void camera_mute() {
        muteClick();
    }


    //    清晰度
    @OnClick({R.id.iv_camera_quality, R.id.iv_camera_quality_full})
    void camera_quality() {
        // isFastClick drops taps within 1000 ms of the previous one; the spinner is hidden by
        // message 0 one second after success, or in publishDps onError.
        if (isFastClick()) return;
        showProgress();

        publishDps("241", !isVideoClarity, 1);

    }

    //   流量详情
    @OnClick(R.id.iv_video_lliuliang)
    void video_liuliang() {
        if (isYinsi) {
            return;
        }
        if (!isDeviceState) return;

        // The recharge page needs a card number; without one only a toast is shown.
        if (deviceModel.iccid == null || deviceModel.iccid.length() == 0) {
            showToast("暂无卡号");
            return;
        }
        // The isBoYi value picks the recharge page: 1, 4 and the fallback open SetMealActivity
        // with different addresses built from iccid, while 2 only shows a toast.
        int boYi = UtilTool.isBoYi(deviceId);
        Log.e("msg_deviceId", deviceId + " intBoyi:" + boYi);
        if (boYi == 1) {
            String url = "http://recharge-one.example/?iccid=" + deviceModel.iccid;
            Intent intent = new Intent(this, SetMealActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (boYi == 2) {
            showToast("该功能暂未开放，请扫描摄像头下方二维码进行流量充值");
        } else {
            if (boYi == 4) {
                String url = "http://recharge-two.example/index.html#/login?is_sub=h5&" + "mobile=" + deviceModel.iccid;
                Intent intent = new Intent(this, SetMealActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            } else {
                String url = "https://recharge-three.example/webpay?card_no=" + deviceModel.iccid;
                Intent intent = new Intent(this, SetMealActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }
    }

    //    拍照
    @OnClick({R.id.iv_video_photo, R.id.play_iv_photo})
    void video_photo() {
        if (isYinsi) {
            return;
        }
        if (!isDeviceState) return;
        // READ_MEDIA_IMAGES is requested through XXPermissions; the snapshot runs only when every
        // requested permission is granted.
        XXPermissions.with(this).permission("android.permission.READ_MEDIA_IMAGES").interceptor(new PermissionInterceptor()).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (!all) {
                    return;
                }
                snapShotClick();
            }
        });
    }

    //    语音
    @OnClick({R.id.iv_video_voice, R.id.play_iv_velocity})
    void video_voice() {

        if (isYinsi) {
            return;
        }
        if (!isDeviceState) return;
        // Talk is refused while isVideoJingdi is set, the same state in which showMotion dims the
        // talk button, and while a previous talk toggle is still pending.
        if (isVideoJingdi) return;
        if (isVoice)
            return;
        XXPermissions.with(this).permission("android.permission.RECORD_AUDIO").interceptor(new PermissionInterceptor()).request((permissions, all) -> {
            if (!all) {
                return;
            }
            speakClick();
        });

    }

    //   录像
    @OnClick({R.id.iv_video_record, R.id.play_iv_record})
    void video_record() {
        if (isYinsi) {
            return;
        }
        if (!isDeviceState) return;
        // Uses the same permission gate as the snapshot; recordClick then starts or stops
        // recording depending on isRecording.
        XXPermissions.with(this).permission("android.permission.READ_MEDIA_IMAGES").interceptor(new PermissionInterceptor()).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (!all) {
                    return;
                }
                recordClick();
            }
        });

    }

    private final int RC_EXTERNAL_STORAGE_VIDEO = 10000;
    private final int RC_EXTERNAL_STORAGE_PICTURE = 10001;

    /**
     * On API 30 and above, all-files access is checked; on API 23 to 29, WRITE_EXTERNAL_STORAGE;
     * below 23, the method returns true.
     */
    private boolean checkExternalStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return true;
    }

    private void requestExternalStoragePermission(Context context, int requestCode, String rationale) {

        // On API 30 and above, this opens the system all-files-access screen for this package with
        // requestCode; on API 23 to 29, it makes a runtime request; below that it does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, requestCode);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            EasyPermissions.requestPermissions(this, rationale, requestCode,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
                this);
    }


    //    工具栏打开与关闭
    @OnClick(R.id.iv_video_open)
    void video_open_toolbar() {
        if (isYinsi) {
            return;
        }
        if (!isDeviceState) return;
        // Each tap flips isToolbar, swapping the icon and showing or hiding the second action bar.
        isToolbar = !isToolbar;
        if (isToolbar) {
            iv_video_open.setImageResource(R.mipmap.video_open);
            video_action_bar_two.setVisibility(View.VISIBLE);

        } else {
            iv_video_open.setImageResource(R.mipmap.video_closed);
            video_action_bar_two.setVisibility(View.GONE);
        }
    }

    //    音量
    @OnClick(R.id.iv_video_volume)
    void video_volume() {
        if (isYinsi) {
            return;
        }
        if (!isDeviceState) return;
        // Opens DeviceVoiceActivity for devId.
        Intent intent = new Intent(this, DeviceVoiceActivity.class);
        intent.putExtra("intent_devId", devId);
        startActivity(intent);
    }

    //    灯光闪烁
    @BindView(R.id.iv_video_flash)
    public ImageView iv_video_flash;
    @BindView(R.id.tv_video_flash)
    public TextView tv_video_flash;

    @OnClick(R.id.iv_video_flash)
    void video_flash() {
        if (isYinsi) {
            return;
        }
        if (!isDeviceState) return;

        // Item 0 publishes "2", item 1 publishes "1" and the close item publishes "0" to DP 188;
        // success posts message 5 after 400 ms to reload intTwinkle and repaint.
        new android.app.AlertDialog.Builder(this).setItems(new String[]
                        {"60Hz", "50Hz", this.getString(R.string.action_close)},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            publishDps("188", "2", 2);
                        } else if (which == 1) {
                            publishDps("188", "1", 2);
                        } else {
                            publishDps("188", "0", 2);
                        }
                    }
                }).create().show();


    }

    //    移动侦测
    @OnClick({R.id.iv_video_motion})
    void video_motion() {
        if (isYinsi) {
            return;
        }
        if (!isDeviceState) return;

        // Publishes the negation of DP 134; mode 3 flips isMotion only after the device accepts
        // the change.
        publishDps("134", !isMotion, 3);
    }


    /**
     * With true, the flags are first reloaded from the device data points; with false, the cached
     * flags are painted. DP 110 is read into storageInt on every call.
     */
    void showMotion(Boolean isFullData) {
        if (isFullData)
            reacquireData();
        if (isMotion) {
            iv_video_motion.setImageResource(R.mipmap.video_motion_selected);
        } else {
            iv_video_motion.setImageResource(R.mipmap.video_motion);
        }
        if (isCruiseOpen) {
            iv_video_xunhang.setImageResource(R.mipmap.video_xunhang_selected);
        } else {
            iv_video_xunhang.setImageResource(R.mipmap.video_xunhang);
        }
        if (isVideoClarity) {
            iv_camera_quality.setText(getString(R.string.ipc_resolution_hd));
            iv_camera_quality_full.setText(getString(R.string.ipc_resolution_hd));
        } else {
            iv_camera_quality.setText(getString(R.string.ipc_resolution_uhd));
            iv_camera_quality_full.setText(getString(R.string.ipc_resolution_uhd));
        }
        if (isVideoDengguang) {
            iv_video_dengguang.setImageResource(R.mipmap.video_dengguang_selected);
        } else {
            iv_video_dengguang.setImageResource(R.mipmap.video_dengguang);
        }
        if (intTwinkle == 0) {
            iv_video_flash.setImageResource(R.mipmap.video_flash);
        } else {
            iv_video_flash.setImageResource(R.mipmap.video_flash_selected);
        }
        // isYinsi dims the controls and shows the sleep overlay through hideYinsi; otherwise
        // showYinsi restores them.
        if (isYinsi) {
            hideYinsi();
        } else {
            showYinsi();
        }


        storageInt = UtilTool.querySupportByDPID_Int(devId, "110");
        if (storageInt == 5) {
            iv_control_record.setAlpha(0.4f);
            tv_control_record.setAlpha(0.4f);
        } else {
            iv_control_record.setAlpha(1f);
            tv_control_record.setAlpha(1f);
        }

        // isVideoJingdi also dims the talk controls, matching video_voice refusing taps in that
        // state.
        if (isVideoJingdi) {
            iv_video_jingdi.setImageResource(R.mipmap.video_jingdi_selected);
            iv_video_voice.setAlpha(0.4f);
            tv_video_voice.setAlpha(0.4f);
        } else {
            iv_video_jingdi.setImageResource(R.mipmap.video_jingdi);
            iv_video_voice.setAlpha(1f);
            tv_video_voice.setAlpha(1f);
        }


        if (isMessage) {
            iv_control_message.setImageResource(R.mipmap.control_message_selected);
            iv_control_ptz_selected.setImageResource(R.mipmap.control_ptz);
        } else {
            iv_control_message.setImageResource(R.mipmap.control_message);
            iv_control_ptz_selected.setImageResource(R.mipmap.control_ptz_selected);
        }
    }

    void reacquireData() {
        // Boolean data points come from UtilTool; the cruise state counts only when the PTZ value
        // is Boolean.TRUE, so a null or missing value reads as false.
        isMotion = UtilTool.querySupportByDPID(devId, "134");
        isCruiseOpen = Boolean.TRUE == tuyaIPCPTZ.getCurrentValue("cruise_switch", Boolean.class);
        isVideoClarity = UtilTool.querySupportByDPID(devId, "241");
        isVideoDengguang = UtilTool.querySupportByDPID(devId, "242");
        isVideoJingdi = UtilTool.querySupportByDPID(devId, "159");
        intTwinkle = UtilTool.querySupportByDPID_Int(devId, "188");
        isYinsi = UtilTool.querySupportByDPID(devId, "105");
    }

    /**
     * Restores full opacity to every control and hides the sleep overlay; which bottom icon is
     * marked selected depends on isMessage.
     */
    void showYinsi() {
        iv_video_yinsi.setImageResource(R.mipmap.video_yinsi);
        iv_video_lliuliang.setAlpha(1f);
        tv_video_lliuliang.setAlpha(1f);
        iv_video_photo.setAlpha(1f);
        tv_video_photo.setAlpha(1f);
        iv_video_voice.setAlpha(1f);
        tv_video_voice.setAlpha(1f);
        iv_video_record.setAlpha(1f);
        tv_video_record.setAlpha(1f);
        tv_video_closed.setAlpha(1f);
        iv_video_volume.setAlpha(1f);
        tv_video_volume.setAlpha(1f);
        iv_video_flash.setAlpha(1f);
        tv_video_flash.setAlpha(1f);
        iv_video_motion.setAlpha(1f);
        tv_video_motion.setAlpha(1f);
        iv_video_xunhang.setAlpha(1f);
        tv_video_xunhang.setAlpha(1f);
        iv_video_jingdi.setAlpha(1f);
        tv_video_jingdi.setAlpha(1f);
        iv_video_dengguang.setAlpha(1f);
        tv_video_dengguang.setAlpha(1f);
        iv_control_message.setAlpha(1f);
        tv_control_message.setAlpha(1f);
        if (isMessage) {
            iv_control_message.setImageResource(R.mipmap.control_message_selected);
        } else {
            iv_control_ptz_selected.setImageResource(R.mipmap.control_ptz_selected);
        }
        iv_control_ptz_selected.setAlpha(1f);
        tv_control_ptz_selected.setAlpha(1f);
        iv_control_record.setAlpha(1f);
        tv_control_record.setAlpha(1f);
        iv_control_cloud.setAlpha(1f);
        tv_control_cloud.setAlpha(1f);
        ly_xiumian_view.setVisibility(View.GONE);
    }

    /**
     * Dims every control to 0.4 opacity, resets the PTZ icon and shows the sleep overlay; the
     * click handlers check isYinsi separately.
     */
    void hideYinsi() {
        iv_video_yinsi.setImageResource(R.mipmap.video_yinsi_selected);
        iv_video_lliuliang.setAlpha(0.4f);
        tv_video_lliuliang.setAlpha(0.4f);
        iv_video_photo.setAlpha(0.4f);
        tv_video_photo.setAlpha(0.4f);
        iv_video_voice.setAlpha(0.4f);
        tv_video_voice.setAlpha(0.4f);
        iv_video_record.setAlpha(0.4f);
        tv_video_record.setAlpha(0.4f);
        tv_video_closed.setAlpha(0.4f);
        iv_video_volume.setAlpha(0.4f);
        tv_video_volume.setAlpha(0.4f);
        iv_video_flash.setAlpha(0.4f);
        tv_video_flash.setAlpha(0.4f);
        iv_video_motion.setAlpha(0.4f);
        tv_video_motion.setAlpha(0.4f);
        iv_video_xunhang.setAlpha(0.4f);
        tv_video_xunhang.setAlpha(0.4f);
        iv_video_jingdi.setAlpha(0.4f);
        tv_video_jingdi.setAlpha(0.4f);
        iv_video_dengguang.setAlpha(0.4f);
        tv_video_dengguang.setAlpha(0.4f);
        iv_control_message.setAlpha(0.4f);
        tv_control_message.setAlpha(0.4f);
        iv_control_ptz_selected.setImageResource(R.mipmap.control_ptz);
        iv_control_ptz_selected.setAlpha(0.4f);
        tv_control_ptz_selected.setAlpha(0.4f);
        iv_control_record.setAlpha(0.4f);
        tv_control_record.setAlpha(0.4f);
        iv_control_cloud.setAlpha(0.4f);
        tv_control_cloud.setAlpha(0.4f);
        ly_xiumian_view.setVisibility(View.VISIBLE);
    }


    //    巡航
    @OnClick(R.id.iv_video_xunhang)
    void video_xunhang() {
        if (isYinsi) {
            return;
        }
        if (!isDeviceState) return;

        // Cruise is switched through the PTZ helper rather than publishDps; on success the local
        // flag flips and message 0 repaints the icon.
        tuyaIPCPTZ.publishDps("cruise_switch", !isCruiseOpen, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("msg", "publishDps err " + error);
                showToast(getString(R.string.fail));
            }

            @Override
            public void onSuccess() {
                isCruiseOpen = !isCruiseOpen;
                playHandler.sendEmptyMessage(0);

            }
        });
    }

    //    隐私
    @OnClick({R.id.iv_video_yinsi})

    void video_yinsi() {
        // Toggles DP 105: when isYinsi is set, open_device publishes false with mode 7; otherwise
        // true is published with mode 6. This handler checks neither isYinsi nor isDeviceState,
        // since it is the way back out.
        if (isYinsi) {
            open_device();
        } else {
            this.publishDps("105", true, 6);
        }
    }

    @OnClick(R.id.open_device)// 继续打开
    void open_device() {
        // Mode 7 clears isYinsi and reconnects through message 6 after the device accepts the
        // change.
        this.publishDps("105", false, 7);
    }

    @OnClick(R.id.iv_video_jingdi)
    void video_jingdi() {
        if (isYinsi) {
            return;
        }
        if (!isDeviceState) return;
        // Publishes the negation of DP 159; mode 4 flips isVideoJingdi on success.
        publishDps("159", !isVideoJingdi, 4);
    }

    //    灯光
    @OnClick({R.id.iv_video_dengguang})
    void video_dengguang() {
        if (isYinsi) {
            return;
        }
        if (!isDeviceState) return;
        // Publishes the negation of DP 242; mode 5 flips isVideoDengguang on success.
        publishDps("242", !isVideoDengguang, 5);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            int num = getResources().getConfiguration().orientation;
        }
    }

    //设置视频显示
    private void updateFrame() {
        // Builds fresh layout params of full screen width by play_height below the title bar; used
        // at start and when leaving full screen, to undo the landscape sizes.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenW = wm.getDefaultDisplay().getWidth();

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(screenW, play_height);
        rl.addRule(RelativeLayout.BELOW, R.id.nav_title_bar);
        camera_video_view_Rl.setLayoutParams(rl);
    }

    //获取屏幕实际高度
    private int getDpi() {
        // Calls Display.getRealMetrics through reflection, so the height includes the system bars;
        // any exception leaves the result at 0.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int height = 0;
        try {
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            height = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    //    全屏
    @OnClick({R.id.iv_camera_full})
    void camera_full() {
        // Entering full screen measures before the rotation takes effect. On a 1080 x 2400
        // portrait screen, the video box gets height 1080 from widthPixels and width 2400 from the
        // real height, so it fills the landscape screen.
        isFullScreen = !isFullScreen;
        if (isFullScreen) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);//获取屏幕大小
            String strH = dm.widthPixels + "* " + dm.heightPixels;
            Log.e("msg", strH+" "+ getDpi());
            int realH = getDpi();

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            StatusNavigationUtils.setFullScreen(this);

            camera_video_view_Rl.getLayoutParams().height = dm.widthPixels;
            camera_video_view_Rl.getLayoutParams().width = realH;

            nav_title_bar.setVisibility(View.GONE);
            video_action_bar_Bottom.setVisibility(View.GONE);
            rl_steerView_full.setVisibility(View.VISIBLE);
            iv_camera_quality.setVisibility(View.GONE);
            iv_camera_mute.setVisibility(View.GONE);

            iv_camera_quality_full.setVisibility(View.VISIBLE);
            iv_camera_mute_full.setVisibility(View.VISIBLE);
            rl_toobar_full.setVisibility(View.VISIBLE);
            steerView_full.setTransparent();

        } else {

            // Leaving full screen rotates back, reapplies the portrait frame and swaps the
            // full-screen controls for the portrait ones.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


            updateFrame();

            nav_title_bar.setVisibility(View.VISIBLE);
            video_action_bar_Bottom.setVisibility(View.VISIBLE);
            rl_steerView_full.setVisibility(View.GONE);
            iv_camera_quality.setVisibility(View.VISIBLE);
            iv_camera_mute.setVisibility(View.VISIBLE);

            iv_camera_quality_full.setVisibility(View.GONE);
            iv_camera_mute_full.setVisibility(View.GONE);
            rl_toobar_full.setVisibility(View.GONE);


            // Zoom is reset to 1 so the portrait view starts unzoomed.
            if (mVideoView != null) {
                videoScale = 1.0f;
                mVideoView.setMonitorScaleMultiple(videoScale);
            }
            StatusNavigationUtils.setClearFullScreen(this);

        }
    }

    //消息列表
    @BindView(R.id.lv_MessageList)
    public ListView lv_MessageList;

    @OnClick(R.id.iv_control_message)
    void control_message() {
        // Opens the message list for this device, with its uid, name and alarmHost.
        Intent intent = new Intent(mContext, MessageActivity.class);

        intent.putExtra("uid", deviceModel.uid);
        intent.putExtra("deviceName", deviceModel.name);
        intent.putExtra("isDeviceType", true);
        intent.putExtra("host", deviceModel.alarmHost);

        startActivity(intent);
    }

    @OnClick(R.id.iv_control_ptz_selected)
    void control_ptz() {
        if (isYinsi) {
            return;
        }
        lv_MessageList.setVisibility(View.GONE);
        rl_YuntaiView.setVisibility(View.VISIBLE);
        iv_control_message.setImageResource(R.mipmap.control_message);
        iv_control_ptz_selected.setImageResource(R.mipmap.control_ptz_selected);
        isMessage = false;
        rl_no_news.setVisibility(View.GONE);

    }

    @OnClick(R.id.iv_control_record)
    void control_record() {
        if (isYinsi) {
            return;
        }

        // storageInt 5 blocks playback; otherwise the playback panel opens through UrlRouter with
        // the camera id and destroyCamera set to true.
        if (storageInt == 5) return;
        android.os.Bundle args = new android.os.Bundle();
        args.putString("extra_camera_uuid", devId);
        args.putBoolean("destroyCamera", true);
        UrlRouter.execute(new UrlBuilder(this, "camera_playback_panel").putExtras(args));


    }

    @BindView(R.id.iv_control_cloud)
    public ImageView iv_control_cloud;
    @BindView(R.id.tv_control_cloud)
    public TextView tv_control_cloud;
    @BindView(R.id.tv_control_message)
    public TextView tv_control_message;
    @BindView(R.id.tv_control_ptz_selected)//云台控制

    public TextView tv_control_ptz_selected;
    @BindView(R.id.tv_control_record)
    public TextView tv_control_record;

    @OnClick(R.id.iv_control_cloud)
    void control_cloud() {
        if (isYinsi) {
            return;
        }

        // WiFi devices open the cloud-record screen keyed by uid; other devices open
        // DetectActivity with devId, version and model.
        if (deviceModel.isWifi()) {
            com.solvivo.cloudstoragelibrary.Model.CameraModel model = new com.solvivo.cloudstoragelibrary.Model.CameraModel();
            model.code = deviceModel.uid;
            model.name = getString(R.string.ipc_cloudstorage_entry);
            CameraRecordActivity.intentStart(DevicePlayActivity.this, model, "https://cloud.example/api/ecloud/getRecord", "2", "YOUR_CLOUD_TOKEN");
        } else {
            Intent intent = new Intent(this, DetectActivity.class);
            intent.putExtra("intent_devId", devId);
            intent.putExtra("version", deviceModel.version);
            intent.putExtra("deviceModelName", deviceModel.model);
            startActivity(intent);
        }


    }


    @BindView(R.id.tv_zoom_title)
    public TextView tv_zoom_title;

    @OnClick(R.id.zoom_add)
    void zoom_add() {
        if (isYinsi) {
            return;
        }
        if (!isDeviceState) return;

        // Steps up by 1 and clamps at 5, matching setMaxScaleFactor(5f): 4.6 becomes 5.6 and is
        // clamped to 5.
        videoScale = videoScale + 1;
        if (videoScale > 5) {
            videoScale = 5.0f;
        }
        mVideoView.setMonitorScaleMultiple(videoScale);
    }

    @OnClick(R.id.zoom_reduce)
    void zoom_reduce() {
        if (isYinsi) {
            return;
        }
        if (!isDeviceState) return;

        // Steps down by 1 and clamps at 1: 1.4 becomes 0.4 and is raised back to 1.
        videoScale = videoScale - 1;
        if (videoScale < 1) {
            videoScale = 1f;
        }
        mVideoView.setMonitorScaleMultiple(videoScale);
    }

    private void initData() {
        // Because mCameraP2P is static, a session left by another instance is torn down before
        // message 11 builds a new one.
        if (mCameraP2P != null) destroyCameraP2P();
        playHandler.sendEmptyMessage(11);
    }


    void createCameraP2P() {
        // The camera core can be absent, leaving mCameraP2P null; the not-supported toast below
        // covers that case.
        ITuyaIPCCore ipcManager = TuyaIPCSdk.getCameraInstance();
        if (ipcManager != null) {
            mCameraP2P = ipcManager.createCameraP2P(devId);
            Log.d(TAG, "createCameraP2P");
        }


        // Once the render view exists it is bound to the P2P session, capped at 5x zoom, and given
        // a listener that keeps videoScale and the zoom label in step with pinch gestures.
        mVideoView.setViewCallback(new AbsVideoViewCallback() {
            @Override
            public void onCreated(Object view) {
                super.onCreated(view);
                if (mCameraP2P != null) {
                    mCameraP2P.generateCameraView(view);
                }
                mVideoView.setMaxScaleFactor(5f);
                mVideoView.mMonitor.setZoomListener(new OnRenderZoomListener() {
                    @Override
                    public void onZoomFree(float currentVideoScaleMin, float currentVideoScale) {
                        Log.e("msg", currentVideoScaleMin+"   "+currentVideoScale);

                        // US symbols keep a dot as the decimal separator, so Float.parseFloat can
                        // read the formatted text in any locale: 2.345 formats to "2.3" and is
                        // shown as "x 2.3".
                        DecimalFormat df =new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));

                        tv_zoom_title.setText("x "+Float.parseFloat(df.format(currentVideoScale)));
                        videoScale = currentVideoScale;
                    }
                });
            }
        });
        // Creating the video view for devId is what triggers onCreated above.
        mVideoView.createVideoView(devId);

        if (mCameraP2P == null) {
            showNotSupportToast();
        }

        // Swipes on the video send the same ptz_control values as the direction pad, and releasing
        // sends ptz_stop.
        mVideoView.setOnRenderDirectionCallback(new OnRenderDirectionCallback() {
            @Override
            public void onLeft() {
                ptzControl("2");
                Log.e("msg", "Left");
            }

            @Override
            public void onRight() {
                ptzControl("6");
                Log.e("msg", "Right");
            }

            @Override
            public void onUp() {
                ptzControl("0");
                Log.e("msg", "Up");
            }

            @Override
            public void onDown() {
                ptzControl("4");
                Log.e("msg", "Down");
            }

            @Override
            public void onCancel() {
                ptzStop();
                Log.e("msg", "Cancel");
            }
        });
    }

    private void showNotSupportToast() {
        ToastUtil.shortToast(this, getString(R.string.not_support_device));
    }

    private void preview() {
        if (mCameraP2P == null) return;

        // Success marks playback, resets intConnect to 1, hides the spinner and queues the
        // one-time cover snapshot 2.5 s later. Failure posts 2033 with 1, which sends control back
        // into handleConnect's retry path.
        mCameraP2P.startPreview(videoClarity, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                Log.d(TAG, "start preview onSuccess");
                isPlay = true;
                intConnect = 1;
                dissmissProgress();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isPlay = true;
                        playHandler.sendEmptyMessageDelayed(12, 2500);
                    }
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                Log.d(TAG, "start preview onFailure, errCode: " + errCode);
                isPlay = false;
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1));

            }
        });
    }

    private void initListener() {
        if (mCameraP2P == null) return;
    }

    @Override
    public void onClick(View v) {
        // Only camera_quality is handled here; setVideoClarity calls mCameraP2P without a null
        // check.
        if (v.getId() == R.id.camera_quality) {
            setVideoClarity();
        }
    }


    public String getSaveToGalleryVideoPath() {
        // Returns the public Movies folder plus a devId subfolder, creating both when missing.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String absolutePath = dir.getAbsolutePath() + "/" + devId;


        File dirEvent = new File(absolutePath);
        if (!dirEvent.exists()) {
            dirEvent.mkdirs();
        }

        return absolutePath;

    }

    private void recordClick() {
        // recordTime is reset before the null check, so the clock restarts even when no session
        // exists.
        recordTime = 0;
        if (mCameraP2P == null) return;


        if (!isRecording) {
            // Files are named by the current millisecond time and written under the app's external
            // files folder in a devId subfolder.
            String localPath = System.currentTimeMillis() + ".mp4";
            String path = DevicePlayActivity.this.getExternalFilesDir(null).getPath() + "/" + devId;
            File q = new File(path);
            if(!q.exists()){
//                创建这文件夹
                boolean mkdirs = q.mkdirs();
            }
            Log.e("msg", path);

            mCameraP2P.startRecordLocalMp4(path, localPath, this, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // On success the flag is set, message 3 shows the red icon and clock, and
                    // RecordTime starts the one-second tick chain.
                    isRecording = true;
                    playHandler.sendEmptyMessage(3);
                    RecordTime();
                    Log.i(TAG, "record :" + data);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    showToast(getString(R.string.fail));
                }
            });

        } else {
            stopRecord();
        }
    }

    void stopRecord() {
        if (mCameraP2P == null) return;
        // Success copies the returned file path into the album and resets the icon through message
        // 3. Failure only clears the flag; the next tick then sees isRecording false and sends
        // message 3 itself.
        mCameraP2P.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                Log.e("msg+data", data);
                isRecording = false;
                playHandler.sendEmptyMessage(3);
                ImageUtils.saveFileToAlbum(DevicePlayActivity.this, data);
                showToast(getString(R.string.video_recording_succeeded));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
                showToast(getString(R.string.fail));
            }
        });
    }


    public void saveImageToGallery(Context context, File imgFile) {
        // Broadcasts a media-scanner request for the file's URI.
        Uri localUri = Uri.fromFile(imgFile);
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
        context.sendBroadcast(localIntent);
    }

    /**
     * Fills only the _data column with the file's absolute path.
     */
    public static ContentValues getVideoContentValues(Context paramContext, File paramFile, long paramLong) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("_data", paramFile.getAbsolutePath());
        return localContentValues;
    }

    void RecordTime() {
        // Message 13 fires one second later; the handler schedules the next tick while isRecording
        // stays true.
        playHandler.sendEmptyMessageDelayed(13, 1000);
    }

    public static String getPhotoPath() {
        // Builds a photos folder under the external storage root and creates it when missing.
        String photoPath = Environment.getExternalStorageDirectory() + File.separator + "ZTIOT" + File.separator + "photos";
        File photoDirectory = new File(photoPath);
        if (!photoDirectory.exists()) {
            photoDirectory.mkdirs();
        }
        return photoPath;
    }

    private void snapShotClick() {
        if (mCameraP2P == null) return;

        // Uses the same folder scheme as recordClick; on success the returned path is copied into
        // the album.
        String localPath = System.currentTimeMillis() + ".jpg";
        String path = DevicePlayActivity.this.getExternalFilesDir(null).getPath() + "/" + devId;
        File q = new File(path);
        if(!q.exists()){
//                创建这文件夹
            boolean mkdirs = q.mkdirs();
        }
        Log.e("msg", path);

        mCameraP2P.snapshot(path, localPath, this, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                Log.e("msg+data", data);
                ImageUtils.saveFileToAlbum(DevicePlayActivity.this, data);
                showToast(getString(R.string.screenshot_successful));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                showToast(getString(R.string.screenshot_failed));
            }
        });
    }


    public static ContentValues getImageContentValues(Context paramContext, File paramFile, long paramLong) {
        // Fills media columns from the file: name, JPEG type, the passed time for the taken,
        // modified and added dates, orientation 0, path and current size.
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("title", paramFile.getName());
        localContentValues.put("_display_name", paramFile.getName());
        localContentValues.put("mime_type", "image/jpeg");
        localContentValues.put("datetaken", Long.valueOf(paramLong));
        localContentValues.put("date_modified", Long.valueOf(paramLong));
        localContentValues.put("date_added", Long.valueOf(paramLong));
        localContentValues.put("orientation", Integer.valueOf(0));
        localContentValues.put("_data", paramFile.getAbsolutePath());
        localContentValues.put("_size", Long.valueOf(paramFile.length()));
        return localContentValues;
    }


    private void muteClick() {
        if (mCameraP2P == null) return;

        // Requests the opposite of previewMute; success stores the value the SDK returns, parsed
        // with Integer.valueOf, which throws on non-numeric text.
        int value = previewMute == 1 ? 0 : 1;

        mCameraP2P.setMute(value, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                previewMute = Integer.valueOf(data);
                playHandler.sendMessage(MessageUtil.getMessage(1, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                playHandler.sendMessage(MessageUtil.getMessage(1, 1));
            }
        });

    }


    private void speakClick() {
        // isVoice is set before anything else to block repeated taps. The stop branch and the
        // start branch, which runs only when Constants.hasRecordPermission is true, clear it in
        // both of their callbacks and post message 2 to redraw the talk icons.
        isVoice = true;
        if (mCameraP2P == null) return;

        if (isSpeaking) {
            mCameraP2P.stopAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isSpeaking = false;
                    isVoice = false;
                    playHandler.sendEmptyMessage(2);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    isSpeaking = false;
                    isVoice = false;
                    playHandler.sendEmptyMessage(2);
                    showToast(getString(R.string.fail));
                }
            });
        } else if (Constants.hasRecordPermission()) {
            mCameraP2P.startAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isSpeaking = true;
                    isVoice = false;
                    playHandler.sendEmptyMessage(2);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    isSpeaking = false;
                    isVoice = false;
                    playHandler.sendEmptyMessage(2);
                    showToast(getString(R.string.fail));
                }
            });
        }

    }

    private void setVideoClarity() {
        int i;
        // Toggles between 4 and 2; success stores the returned value and posts 2054 with 0, and
        // failure posts it with 1.
        if (videoClarity == 4) {
            i = 2;
        } else {
            i = 4;
        }
        mCameraP2P.setVideoClarity(i, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                videoClarity = Integer.valueOf(data);
                mHandler.sendMessage(MessageUtil.getMessage(2054, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2054, 1));
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Message 7 reloads flags and reconnects, pairing with the disconnect in onPause.
        playHandler.sendEmptyMessage(7);
    }

    @OnClick(R.id.Reconnect)
    void Reconnect() {
        if (isYinsi) {
            return;
        }
        // Manual retry: shows the spinner, resumes the view and connects, without the
        // isDeviceState check used elsewhere.
        showProgress();
        mVideoView.onResume();
        connectDevice();
    }

    void connectDevice() {
        Log.d(TAG, "func connectDevice");
        if (mCameraP2P != null) {
            Log.d(TAG, "registerP2PCameraListener");
            // Registers the echo listener and attaches the created render view before connecting;
            // the result reaches handleConnect through 2033, which starts preview on success.
            mCameraP2P.registerP2PCameraListener(p2pCameraListener);
            mCameraP2P.generateCameraView(mVideoView.createdView());
            Log.d(TAG, "connect");
            mCameraP2P.connect(devId, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 1));
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Returns early in the same states in which message 7 skipped connecting. Otherwise
        // teardown runs in order: stop recording, pause the view, stop talk, stop preview, remove
        // the listener, disconnect. The session object is kept for the next onResume.
        if (isYinsi) return;
        if (!isDeviceState) return;
        if (isRecording) {
            stopRecord();
        }
        mVideoView.onPause();

        if (mCameraP2P != null) {
            if (isSpeaking) {
                Log.d(TAG, "stoptalk");
                mCameraP2P.stopAudioTalk(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        Log.d(TAG, "stoptalk success");
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        Log.d(TAG, "stoptalk failed");
                    }
                });
                // Talk is marked stopped without waiting for the callback, so the icon resets
                // before the page is hidden.
                isSpeaking = false;
                playHandler.sendEmptyMessage(2);
            }
            if (isPlay) {
                Log.d(TAG, "stoppreview");
                mCameraP2P.stopPreview(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                    }
                });
                isPlay = false;
            }

            Log.d(TAG, "disconnect");
            mCameraP2P.removeOnP2PCameraListener();
            mCameraP2P.disconnect(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isCCConnect = false;
        // Clearing both queues keeps delayed messages, such as the 10-second message 8 or the
        // 2.5-second message 12, from running after the activity is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (playHandler != null) {
            playHandler.removeCallbacksAndMessages(null);
        }
        if (mCameraP2P != null) {
            mCameraP2P.removeOnP2PCameraListener();
            mCameraP2P.disconnect(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                }
            });

            // The static session is destroyed and set to null so the next instance starts from a
            // fresh one.
            mCameraP2P.destroyP2P();
            mCameraP2P = null;
            Log.d(TAG, "destroy");
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void requestPermission() {
        // On API 23 and above, asks for RECORD_AUDIO with request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{
                    Manifest.permission.RECORD_AUDIO}, 0);
        }
    }

    private void takeCover() {
        if (isYinsi) {
            return;
        }
        if (!isDeviceState) return;

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Runs only when both storage permissions are already held; no request is made here.
        if (!EasyPermissions.hasPermissions(mContext, perms)) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The background thread waits 2 s before taking the snapshot named cover.jpg
                    // in the devId folder under the app's external files folder.
                    Thread.sleep(2000);
                    long start = System.currentTimeMillis();

                    String filepath = DevicePlayActivity.this.getExternalFilesDir(null).getPath() + "/" + devId;
                    File q = new File(filepath);
                    if (!q.exists()) {
//                创建这文件夹
                        boolean mkdirs = q.mkdirs();
                    }
                    if (mCameraP2P != null) {
                        mCameraP2P.snapshot(filepath, "cover.jpg", DevicePlayActivity.this, new OperationDelegateCallBack() {
                            @Override
                            public void onSuccess(int sessionId, int requestId, String data) {
                                Log.e("msg+data", data);
                            }

                            @Override
                            public void onFailure(int sessionId, int requestId, int errCode) {
                            }
                        });
                    }
                    Log.i("msg_TAG", "拍照成功,用时" + (System.currentTimeMillis() - start));
                    Log.e("msg_filepath—_封面", filepath);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void collectionCover(String mpId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                // The folder joins devId and the index without a separator: devId "abc" and index
                // "3" give collection/abccollection_3, holding collectionCover.jpg.
                String filepath = DevicePlayActivity.this.getExternalFilesDir(null).getPath() + "/collection/" + devId + "collection_" + mpId;
                File q = new File(filepath);
                if (!q.exists()) {
//                创建这文件夹
                    boolean mkdirs = q.mkdirs();
                }
                mCameraP2P.snapshot(filepath, "collectionCover.jpg", DevicePlayActivity.this, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {

                        Log.e("msg+data", data);

                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {

                        Log.e("msg+data", String.valueOf(errCode));
                    }
                });
                Log.i("msg_TAG", "拍照成功,用时" + (System.currentTimeMillis() - start));
                Log.e("msg_filepath—_封面", filepath);
            }
        }).start();

    }

    /**
     * Same teardown as onPause but without the isYinsi and isDeviceState checks, so it also runs
     * for devices that never connected; destroyCameraP2P relies on it.
     */
    void duplicateCameraP2P() {
        if (isRecording) {
            stopRecord();

        }
        mVideoView.onPause();
        if (mCameraP2P != null) {
            if (isSpeaking) {
                mCameraP2P.stopAudioTalk(null);
            }


            if (isPlay) {
                mCameraP2P.stopPreview(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {

                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {

                    }
                });
                isPlay = false;
            }

            Log.d(TAG, "disconnect");
            mCameraP2P.removeOnP2PCameraListener();
            mCameraP2P.disconnect(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {

                    Log.d(TAG, "disconnect_success");
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    Log.d(TAG, "disconnect_Failure");
                }
            });

        }
    }

    void destroyCameraP2P() {
        duplicateCameraP2P();
        // After teardown, the native session is released and the static field is set to null.
        if (mCameraP2P != null) {

            mCameraP2P.destroyP2P();
            mCameraP2P = null;
            Log.d(TAG, "destroy");
        }

    }

    /**
     * True only when the data point has a value and the map's text contains the id followed by
     * "=true"; for example, a map printing {134=true} gives true for "134".
     */
    private boolean querySupportByDPID_DPID(String dpId) {
        boolean support = false;

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            Map<String, Object> dps = deviceBean.getDps();
            if (dps != null && dps.get(dpId) != null) {
                if (dps.toString().indexOf(dpId + "=true") != -1) {
                    support = true;
                }

            }
        }

        return support;
    }

    /**
     * True when the data point key has any non-null value, whatever that value is;
     * steerViewOnclick uses it for DP 119.
     */
    private boolean querySupportByDPID(String dpId) {
        boolean support = false;

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            Map<String, Object> dps = deviceBean.getDps();
            if (dps != null && dps.get(dpId) != null) {

                support = true;
            }
        }

        return support;
    }


    /**
     * Created on the first publishDps call and reused afterwards.
     */
    private ITuyaDevice iTuyaDevice;

    private void publishDps(final String dps, Object dpsId, int getInt) {
        if (iTuyaDevice == null) {
            iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        }

        JSONObject jsonObject = new JSONObject();
        // Builds a one-key JSON object: publishDps("159", true, 4) sends {"159":true}.
        jsonObject.put(dps, dpsId);
        String dpsJson = jsonObject.toString();
        iTuyaDevice.publishDps(dpsJson, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // On error the spinner is hidden and the local flags stay unchanged, so the icons
                // keep showing the old state.
                dissmissProgress();
                Log.e("msg", "publishDps err " + dpsJson);
                showToast(getString(R.string.fail));
            }

            @Override
            public void onSuccess() {
                Log.e("msg", "publishDps suc " + dpsJson);
                // Mode 1 flips isVideoClarity and refreshes after 1 s; mode 2 reloads all flags
                // after 400 ms; modes 3 to 5 flip their flag and repaint at once.
                if (getInt == 1) {
                    isVideoClarity = !isVideoClarity;
                    playHandler.sendEmptyMessageDelayed(0, 1000);
                } else if (getInt == 2) {
                    playHandler.sendEmptyMessageDelayed(5, 400);
                } else if (getInt == 3) {
                    isMotion = !isMotion;
                    playHandler.sendEmptyMessage(0);
                } else if (getInt == 4) {
                    isVideoJingdi = !isVideoJingdi;
                    playHandler.sendEmptyMessage(0);
                } else if (getInt == 5) {
                    isVideoDengguang = !isVideoDengguang;
                    playHandler.sendEmptyMessage(0);
                } else if (getInt == 6) {
                    // Mode 6 tells bus listeners, through a tag 8 event with status 1 and the
                    // device uid, that the camera entered the isYinsi state, then repaints with
                    // the controls dimmed.
                    MessageEvent messageEvent = new MessageEvent(8,deviceModel.uid);
                    messageEvent.setStaus(1);
                    EventBus.getDefault().post(messageEvent);

                    isYinsi = true;
                    playHandler.sendEmptyMessage(0);
                } else if (getInt == 7) {
                    // Mode 7 posts status 0, clears isYinsi and reconnects through message 6 after
                    // 600 ms.
                    MessageEvent messageEvent = new MessageEvent(8,deviceModel.uid);
                    messageEvent.setStaus(0);
                    EventBus.getDefault().post(messageEvent);
                    isYinsi = false;
                    playHandler.sendEmptyMessageDelayed(6, 600);
                }
            }
        });
    }

    /**
     * Static, so the debounce window is shared by every instance of this activity.
     */
    private static long lastClickTime;

    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Every call records its time, so steady fast tapping stays blocked: taps at 0, 600 and
        // 1700 ms give false, true and false.
        boolean flag = (time - lastClickTime < FAST_CLICK_DELAY_TIME);
        lastClickTime = time;
        return flag;
    }


    @Override
    public void onBackPressed() {
        // Back first leaves full screen, then is refused with a toast while recording, and only
        // otherwise closes the page.
        if (isFullScreen) {
            camera_full();
        } else {
            if (isRecording) {
                showToast(getString(R.string.end_recording));
            } else {
                super.onBackPressed();
            }
        }
    }


    /**
     * Shown from onCreate for offline devices whose isBoYi value is 1 and cardStatus is 0; one
     * button loads the contact, the other opens the recharge page when iccid is present.
     */
    void showDisOnlineWithOutFlowTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您的摄像头当前流量已到期，将无法查看内容，请及时充值流量，避免错过异常情况");
        builder.setTitle(getString(R.string.hs_notice_when_armed_changing_title));
        builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getCardCustomerServiceContact();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("立即充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (deviceModel.iccid == null || deviceModel.iccid.length() == 0) {
                    showToast("暂无卡号");
                    return;
                }
                String url = "http://recharge-one.example/?iccid=" + deviceModel.iccid;
                Intent intent = new Intent(DevicePlayActivity.this, SetMealActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Offers only the customer-service contact for offline devices in the same group with another
     * card status.
     */
    void showDisOnlineTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您的摄像头当前异常离线，将无法查看内容，请联系客服，避免错过异常情况");
        builder.setTitle(getString(R.string.hs_notice_when_armed_changing_title));
        builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getCardCustomerServiceContact();
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    void getCardCustomerServiceContact() {
        HttpTool httpTool = new HttpTool();
        // Codes 0 and 3 count as success. A field of the first contact entry is read for logging,
        // and the contact text is passed on raw with iccid. Success closes this page and opens
        // DeviceCustomerServiceActivity.
        httpTool.getCardCustomerServiceContact(deviceModel.iccid, new BaseCallback() {
            @Override
            public void onSuccess(String e) {
                Log.e("msg", e);

                try {
                    org.json.JSONObject jSONObject = new org.json.JSONObject(e);
                    int code = jSONObject.getInt("code");
                    if (code == 0 || code == 3) {
                        String dataJson = jSONObject.getString("data");

                        String wechatQRCode = jSONObject.getJSONObject("data").getJSONArray("contact").getJSONObject(0).getString("wechatQRCode");
                        Log.e("msg_wechatQRCode", wechatQRCode);
                        String contact = new org.json.JSONObject(dataJson).getString("contact");

                        // An empty contact leaves this page open.
                        if (TextUtils.isEmpty(contact) || contact.length() <= 0) {
                            return;
                        }

                        DevicePlayActivity.this.finish();

                        Intent intent = new Intent(DevicePlayActivity.this, DeviceCustomerServiceActivity.class);
                        intent.putExtra("contact", contact);
                        intent.putExtra("iccid", deviceModel.iccid);

                        DevicePlayActivity.this.startActivity(intent);
                    }
                } catch (Exception e1) {
                    Log.d("secret", e1.toString());
                    DevicePlayActivity.this.dismissLoading();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

}
