package com.rensatec.smartvision.Acctivity.Device;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.blankj.utilcode.util.ImageUtils;
import com.daying.encoder.CameraView;
import com.selvenex.ipcam.MediaFetch;
import com.rensatec.smartvision.Acctivity.BaseNewActivity;
import com.rensatec.smartvision.Adapter.CammeraDeviceMessageListAdapter;
import com.rensatec.smartvision.Adapter.CollecctionList_NewAdapter;
import com.rensatec.smartvision.Adapter.NewEventCloudStorageListAdapter;
import com.rensatec.smartvision.Adapter.ToolbarAdapter;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Model.ToolbarModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.ScaleMoveTextureView;
import com.rensatec.smartvision.View.ScaleTextureView;
import java.util.ArrayList;

/**
 * Live-view screen for one camera. Stream, connection and UI events all come through myHandler and
 * are handled by their msg.what code.
 */
public class DeviceNewPlayactivity extends BaseNewActivity {
    private MediaFetch mediaFetch = null;
    /**
     * The handler is bound to the looper of the thread that builds the activity. Returning false
     * lets Handler run its own handleMessage after this callback, which does nothing unless
     * overridden.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("DeviceNewPlayactivity", "msg:" + msg.what);
            switch (msg.what)
            {
                case 1:
                    isPlay = true;
                    if (isVideoCall) {
                        if (mediaFetch != null) {
                            Log.e("msg_EncoderYuvData", "startReverVideo");
                            // These reverse-video settings (320x240, 10, 192000) are the same ones
                            // the encoder gets in case 38. Keep the two in step, or the stream
                            // sent will not match what was announced.
                            mediaFetch.startReverVideo(1, 320, 240,  10, 192000);
                        }
                        play_video_call();
                    }
                    else {
                        if (mediaFetch != null) {
                            if (isAudio) {
                                Log.e("msg", "startAudio");
                                mediaFetch.startAudio();
                            } else {
                                Log.e("msg", "endAudio");
                                mediaFetch.endAudio();
                            }
                            // Hand the live fetch object to the texture view, so later gestures or
                            // snapshots on it act on this session.
                            if (mVideoWindow != null) {
                                mVideoWindow.mediaFetch = null;
                                mVideoWindow.mediaFetch = mediaFetch;
                            }
                        }
                        takeCover();
                    }
                    dissmissProgress();
                    break;
                case 120:
                    DeviceNewPlayactivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DeviceNewPlayactivity.this.initCamera();
                        }
                    });
                    break;
                case 20:
                    connectSuccess();
                    break;
                case 63:
                    connectError("连接失败...");
                    break;
                case 21:
                    connectError("连接失败...");
                    break;
                case -2:
                    connectError("连接超时...");
                    break;
                case -1:
                    System.out.println("开始事件");
                    break;
                case 3:
                    // Only non-empty error text is logged. This case never ends the session the
                    // way case 4 does.
                    if(!TextUtils.isEmpty(msg.obj.toString()) && msg.obj.toString().length() > 0){
                        Log.e("msg camera err=", msg.obj.toString());
                    }
                    break;
                case 4:
                    handleError(msg);
                    connectError(msg.obj.toString());
                    break;
                // Both codes mean the device is busy on a call, so the call screen is backed out
                // of.
                case 31:
                case 39:
                    showToast("设备正在通话中");
                    backview_call();
                    break;
                case 100:
                    Log.e("Message_msg:", String.valueOf(msg.what));
                    break;
                // One tick of recording time. While recording, it adds a second and refreshes the
                // label through 124. Once recording stops, it hands off to 125 so the UI resets.
                case 123:
                    if (isRecording){
                        recordTime ++;
                        myHandler.sendEmptyMessage(124);
                        DeviceNewPlayactivity.this.RecordTime();
                    }else {
                        myHandler.sendEmptyMessage(125);
                    }
                    break;
                // Worked example: 45 gives "00:45", 75 gives "01:15", and 3725 gives hs=1, ms=125,
                // so "1:02:05". The hour field is not zero-padded.
                case 124:
                    String timeStr;
                    if (recordTime < 60){
                        timeStr = String.format("00:%02d",recordTime);
                    }else if (recordTime < 3600){
                        timeStr = String.format("%02d:%02d",recordTime/60, recordTime%60);
                    }else {
                        int hs = recordTime / 3600;
                        int ms = recordTime - hs * 3600;
                        timeStr = String.format("%d:%02d:%02d", hs, ms / 60, ms % 60);
                    }
                    tv_record_time.setText(timeStr);
                    break;
                // Stopping clears the counter and label to "00:00". That way the next recording
                // starts from zero, and the success toast shows only on the stop path.
                case 125:
                    if (isRecording){
                        iv_video_record.setImageResource(R.mipmap.video_record_selected);
                        iv_full_record.setImageResource(R.mipmap.full_record_selected);
                        tv_record_time.setVisibility(View.VISIBLE);
                    }else {
                        iv_video_record.setImageResource(R.mipmap.video_record);
                        iv_full_record.setImageResource(R.mipmap.full_record);
                        tv_record_time.setVisibility(View.GONE);
                        tv_record_time.setText("00:00");
                        recordTime = 0;
                        DeviceNewPlayactivity.this.showToast(getString(R.string.video_recording_succeeded));
                    }
                    // Toolbar item 2 mirrors the recording state. The adapter is then refreshed so
                    // the highlight matches.
                    for (ToolbarModel toolbar : toolbarStrList) {
                        if (toolbar.toolbarid == 2) {
                            if (isRecording) {
                                toolbar.isSelect = true;
                            } else {
                                toolbar.isSelect = false;
                            }
                        }
                    }
                    toolbarAdapter.setDatas(toolbarStrList);
                    toolbarAdapter.notifyDataSetChanged();
                    break;
                // Starts talk first, then the encoder. The encoder takes the real camera preview
                // size as input and scales it to the 320x240 output announced in case 1.
                case 38:
                    mediaFetch.startTalk();
                    cameraView.startEncoder("video/avc", cameraView.getRealPreviewSize()[0], cameraView.getRealPreviewSize()[1], 320, 240, 10, 192000, false);
                    Log.e("msg+sss",cameraView.getRealPreviewSize()[0]+" "+ cameraView.getRealPreviewSize()[1]);
                    break;
                case 126:
                    com.rensatec.smartvision.Util.ImageUtils.saveFileToAlbum(mContext, filepath);
                    break;
                //开始预览
                case 122:
                    if (mediaFetch != null){
                        if (isVideoCall){
                            mediaFetch.setView(mWindowRoot_call, null);
                            rl_toolbar.bringToFront();
                        }
                        else {
                            mediaFetch.setView(mVideoWindow,null);
                        }
                    }
                    break;
                //关闭预览
                case 128:
                    if (mediaFetch != null){
                        mediaFetch.StopRealPlay();
                        closeCamera();
                        clearTextureView();
                    }
                    break;
                case 127:
                    if (isTalking){
                        iv_video_voice.setImageResource(R.mipmap.video_voice_select);
                        iv_full_voice.setImageResource(R.mipmap.full_voice_selected);
                    }else {
                        iv_video_voice.setImageResource(R.mipmap.video_voice);
                        iv_full_voice.setImageResource(R.mipmap.full_voice);
                    }
                    updateUI();
                    break;
                case 143:
                    countdown_time();
                    break;
                case 142:
                    runOnUiThread(() ->{
                        dissmissProgress();
                        updateUI();
                    });

                    break;
                case 129:
                    runOnUiThread(() -> startConnectCamera());
                    break;
                // Presets keep a thumbnail at most 160 px wide, scaled with its aspect ratio. For
                // example, 640x480 becomes 160x120 and is saved under a new timestamped name in
                // the camera's collection folder. Images 160 px wide or narrower are uploaded as
                // they are.
                case 27:
                    Log.e("DeviceNewPlayactivity","sdk截屏成功!!!");
                    if(!collection_filepath.isEmpty()){

                        Bitmap bm = ImageUtils.getBitmap(collection_filepath);

                        int width = bm.getWidth();
                        int height = bm.getHeight();
                        if(width <= 160){
                            upLoadFile_presetSaveDevice(collection_name,collection_filepath);
                        }else{
                            bm = ImageUtils.compressByScale(bm,160,height*160/width);
                            collection_filepath = getFilesDir()+"/collection/"+currentCamera.uid+"/"+System.currentTimeMillis()+"_.jpg";
                            ImageUtils.save(bm,collection_filepath, Bitmap.CompressFormat.JPEG);
                            upLoadFile_presetSaveDevice(collection_name,collection_filepath);
                        }
                    }
                    break;
                case 28:
                    Log.e("DeviceNewPlayactivity","sdk截屏失败!!!");

                    break;
                case 132:
                    dismissLoading();
                    break;
                case 133:
                    dismissLoading();
                    showToast(getString(R.string.collection_success));
                    break;
                // Clears the pending thumbnail path before reloading presets, so a later
                // screenshot event does not re-upload an old file.
                case 134:
                    collection_filepath = "";
                    getPresetList();
                    break;
                case 135:
                    dissmissProgress();
                    break;
                case 130:
                    runOnUiThread(() -> updateUI());
                    break;
                case 121:
                    getStatus(2);
                    break;
                case 137:
                    UploadParam(false);
                    break;
                case 138:
                    WakeupBell();
                    break;
                // The seek bars are zero-based while the device volume is not. For example, volume
                // 5 sits at progress 4.
                case 136:
                    tv_voice.setText(String.valueOf(dev_volume));

                    seekBar.setProgress(dev_volume-1);
                    seekBar_call.setProgress(dev_volume-1);
                    break;
                // Dual-lens devices only toggle between UHD and HD through isHighQuality.
                // Single-lens devices use change_resolution: 2 is UHD, 1 is HD, and any other
                // value is SD.
                case 139:
                    //调整分辨率返回
                    isDefinition = false;
                    if(currentCamera.Channelnum == 2){//双镜头
                        if(isHighQuality){
                            iv_camera_quality.setText(getString(R.string.ipc_resolution_uhd));
                            iv_camera_quality_full.setText(getString(R.string.ipc_resolution_uhd));
                        }else{
                            iv_camera_quality.setText(getString(R.string.ipc_resolution_hd));
                            iv_camera_quality_full.setText(getString(R.string.ipc_resolution_hd));
                        }
                    }else{//单镜头
                        if(change_resolution == 2){
                            iv_camera_quality.setText(getString(R.string.ipc_resolution_uhd));
                            iv_camera_quality_full.setText(getString(R.string.ipc_resolution_uhd));
                        }else if(change_resolution == 1){
                            iv_camera_quality.setText(getString(R.string.ipc_resolution_hd));
                            iv_camera_quality_full.setText(getString(R.string.ipc_resolution_hd));
                        }else{
                            iv_camera_quality.setText(getString(R.string.ipc_resolution_sd));
                            iv_camera_quality_full.setText(getString(R.string.ipc_resolution_sd));
                        }
                    }
                    break;
                case 140:
                    getBattery();
                    break;
                // Battery and signal are only shown for devices in defense mode. Below 20 percent,
                // the level counts as low (0); otherwise it is 1.
                case 141:
                    //电量和网络信号显示
                    if (isDefense) {
                        play_rl_dianliang.setVisibility(View.VISIBLE);
                        Log.e("msg_dianliang", correction_voltage + "  " + battery_level);
                        if (battery_level < 20) {
                            electricityLevel = 0;
                        } else {
                            electricityLevel = 1;
                        }
                        tv_dianliang_value.setText(String.valueOf(battery_level));
                        // A battery_status of 0 shows the charging icon.
                        if (battery_status == 0) {
                            play_iv_charge.setVisibility(View.VISIBLE);
                        } else {
                            play_iv_charge.setVisibility(View.GONE);
                        }
                        // Re-applies the orientation that matches the current full-screen state
                        // after the battery views are shown.
                        if (isFullScreen) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                    if (isWifi) {
                        play_iv_wifi.setVisibility(View.VISIBLE);
                        play_iv_liuliang.setVisibility(View.GONE);
                        // An offline camera (cameraState 0) always shows zero bars. Strength
                        // values outside 0 to 4 leave the previous icon in place.
                        if (cameraState == 0) {
                            play_iv_wifi.setImageResource(R.mipmap.device_wifi_0);
                        } else if (wifi_strength == 0) {
                            play_iv_wifi.setImageResource(R.mipmap.device_wifi_0);
                        } else if (wifi_strength == 1) {
                            play_iv_wifi.setImageResource(R.mipmap.device_wifi_1);
                        } else if (wifi_strength == 2) {
                            play_iv_wifi.setImageResource(R.mipmap.device_wifi_2);
                        } else if (wifi_strength == 3) {
                            play_iv_wifi.setImageResource(R.mipmap.device_wifi_3);
                        } else if (wifi_strength == 4) {
                            play_iv_wifi.setImageResource(R.mipmap.device_wifi_4);
                        }
                    } else {
                        play_iv_wifi.setVisibility(View.GONE);
                        play_iv_liuliang.setVisibility(View.VISIBLE);
                        // Same rules as Wi-Fi, applied to the cellular signal icon.
                        if (cameraState == 0) {
                            play_iv_liuliang.setImageResource(R.mipmap.device_signal_0);
                        } else if (liuliangInt == 0) {
                            play_iv_liuliang.setImageResource(R.mipmap.device_signal_0);
                        } else if (liuliangInt == 1) {
                            play_iv_liuliang.setImageResource(R.mipmap.device_signal_1);
                        } else if (liuliangInt == 2) {
                            play_iv_liuliang.setImageResource(R.mipmap.device_signal_2);
                        } else if (liuliangInt == 3) {
                            play_iv_liuliang.setImageResource(R.mipmap.device_signal_3);
                        } else if (liuliangInt == 4) {
                            play_iv_liuliang.setImageResource(R.mipmap.device_signal_4);
                        }
                    }
                    break;
                // Resends this packet every 1000 ms until isCameStatus becomes true. The loop also
                // ends once there is no fetch object.
                case 144:
                    if(!isCameStatus){
                        long _timeStamp_out = System.currentTimeMillis();
                        byte[] edata = {0, 0, 0, 1, 9};
                        Log.e("msg_EncoderYuvData", "111 " +edata.length);
                        if (mediaFetch != null){
                            mediaFetch.sendReverVideoData(edata,1, _timeStamp_out);
                            // This self-rescheduling message is what keeps the loop running.
                            myHandler.sendEmptyMessageDelayed(144,1000);
                        }

                    }
                    break;
            }
            return false;
        }
    });

    @BindView(R.id.seekBar)
    public SeekBar seekBar;
    @BindView(R.id.seekBar_call)
    public SeekBar seekBar_call;

    private ScaleTextureView mVideoWindow;

    @BindView(R.id.iv_full_voice)
    public ImageView iv_full_voice;

    @BindView(R.id.iv_full_record)
    public ImageView iv_full_record;

    @BindView(R.id.iv_camera_quality_full)
    public TextView iv_camera_quality_full;


    @BindView(R.id.video_window1)
    public ScaleMoveTextureView mWindowRoot_call;

    @BindView(R.id.tv_record_time)
    public TextView tv_record_time;

    @BindView(R.id.tv_voice)
    public TextView tv_voice;



    @BindView(R.id.play_rl_dianliang)
    public RelativeLayout play_rl_dianliang;//电量view

    @BindView(R.id.tv_dianliang_value)
    public TextView tv_dianliang_value;//电量值

    @BindView(R.id.play_iv_wifi)
    public ImageView play_iv_wifi;

    @BindView(R.id.play_iv_liuliang)
    public ImageView play_iv_liuliang;

    @BindView(R.id.play_iv_charge)
    public ImageView play_iv_charge;

    @BindView(R.id.iv_camera_quality)
    public TextView iv_camera_quality;


    /**
     * Used only for dual-lens devices when labelling the resolution.
     */
    private boolean isHighQuality = true; // 高清
    private boolean isAudio = false; // 音频开?
    private boolean isPlay = false; // 是否播放
    private boolean isFullScreen = false; // 全屏状态
    boolean isRecording = false; // 是否录像
    /**
     * Counts up by one per message 123 and is shown by message 124.
     */
    private int recordTime = 0; //录像时间单位为秒
    private Context mContext;
    private CameraView cameraView;
    private String filepath = "";
    private boolean isTalking = false; //是否对讲
    private final int REQUEST_CODED = 4;
    @BindView(R.id.iv_video_voice)
    public ImageView iv_video_voice;
    @BindView(R.id.iv_video_record)
    public ImageView iv_video_record;
    private CameraModel currentCamera;
    private boolean isVideoCall = false;
    private int cameraState;
    private boolean isFirst = true;
    private boolean isVideoDengguang = false; //夜视灯光是否开启
    private boolean isVideoJingdi = false; //静谧是否开启
    private boolean isYinsi = false; //隐私模式
    private boolean isMotion = false; //多方位是否开启
    private ArrayList<ToolbarModel> toolbarStrList;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rl_toolbar;
    private int intTwinkle = 0;
    private float videoScale = 1.0F;
    private String collection_filepath = "";
    private String collection_name = "";
    private CollecctionList_NewAdapter collectionAdapter = null;
    private CammeraDeviceMessageListAdapter messageAdapter = null;
    private int liuliangInt = 0; //流量
    private int wifi_strength = 0; //wifi强度
    private int storageInt = 0; //空间
    /**
     * Single-lens resolution level: 2 is UHD, 1 is HD, and any other value is SD.
     */
    private int change_resolution = 1;//分辨率
    private int pageNum = 1;
    private boolean isMore = false;
    /**
     * Device volume. The seek bars show it one lower.
     */
    private int dev_volume = 0;//音量

    private boolean isDefense = false;//布防开关状态
    private boolean isCruiseOpen = false;//巡航开关状态
    private int correction_voltage = 0;//电池电压
    private int battery_level = 0;//电池电量
    private int battery_status = -1;//电池状态
    private boolean  isPilotLampSwitch = false;//指示灯开关
    private int electricityLevel = -1;//电量等级
    private boolean isWifi = false;//是否wifi连接
    private boolean isPurview = false;//是否有管理员权限
    private boolean isTalking_mute = false;//是否对讲时静音
    /**
     * While false, message 144 keeps resending every second.
     */
    private boolean isCameStatus = false;
    private boolean isMute = true;//静音
    private boolean isVioceToolbar = false;//静音或对讲状态工具栏展示
    private boolean isPTZ = false;//是否有云台
    /**
     * Set while a resolution change is pending; message 139 clears it.
     */
    private boolean isDefinition = false;//高清或标清切换
    private boolean isBackstageIntercom = false;//是否后台对讲

    private NewEventCloudStorageListAdapter eventCloudStorageAdapter = null;
    private ToolbarAdapter toolbarAdapter = null;
    private boolean isPlayPause = false;//暂停播放标识
    private final int RC_EXTERNAL_STORAGE_VIDEO = 10000;
    private final int RC_EXTERNAL_STORAGE_PICTURE = 10001;

}
