/*
 * Runs the live-view screen for one camera, which arrives in the Intent as a CameraModel. It loads
 * the device's settings over HTTP, opens a MediaFetch connection on a background thread and routes
 * nearly everything else through myHandler, whose numbered messages carry connect results,
 * one-second timer ticks and UI refreshes back to the main thread. A connect normally goes
 * UploadParam, then getStartConnect or getStatus, then initCamera or startConnectCamera; message
 * 20 then starts the stream and message 1 marks it playing. Around the stream it handles
 * recording, snapshots, talk, a two-way video call, zoom, PTZ steering, presets, device switches
 * sent through setSendMsgCall, the alarm message list and the cloud-storage panels. Shared flags
 * such as isPlay, isYinsi, isPurview, isVideoCall and cameraState gate most controls, so each
 * action checks them before it touches mediaFetch.
 */
package com.rensatec.smartvision.Acctivity.Device;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.daying.encoder.CameraView;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.VideoInfo;
import com.rensatec.smartvision.Acctivity.BaseNewActivity;
import com.rensatec.smartvision.Adapter.CammeraDeviceMessageListAdapter;
import com.rensatec.smartvision.Adapter.CollecctionList_NewAdapter;
import com.rensatec.smartvision.Adapter.NewEventCloudStorageListAdapter;
import com.rensatec.smartvision.Adapter.ToolbarAdapter;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Model.CollectionModel;
import com.rensatec.smartvision.Model.MessageListModel;
import com.rensatec.smartvision.Model.MessageModel;
import com.rensatec.smartvision.Model.NewServerRecordModel;
import com.rensatec.smartvision.Model.ToolbarModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.ScaleMoveTextureView;
import com.rensatec.smartvision.Util.SteerView;
import com.rensatec.smartvision.View.ScaleTextureView;
import java.util.ArrayList;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.blankj.utilcode.util.ImageUtils;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.AdapterView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import com.daying.encoder.IEncodedDataListener;
import com.google.gson.Gson;
import com.rensatec.smartvision.Acctivity.MessageDetailsActivity;
import com.rensatec.smartvision.Acctivity.NewEventCloudStorageActivity;
import com.rensatec.smartvision.Model.TianYiChuanMeiStatusModel;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;
import java.io.IOException;
import java.util.Arrays;
import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.selvenex.ipcam.MediaFetchFactory;
import com.rensatec.smartvision.Model.CloudStorageModel2;
import com.rensatec.smartvision.Model.MessageEvent;
import com.rensatec.smartvision.Util.NetworkUtil;
import com.rensatec.smartvision.Util.TimeUtil;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import com.cy.translucentparent.StatusNavigationUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.rensatec.smartvision.Util.PermissionInterceptor;
import java.io.File;
import java.lang.reflect.Method;
import pub.devrel.easypermissions.EasyPermissions;
import android.view.ViewGroup;
import com.blankj.utilcode.util.DeviceUtils;
import com.rensatec.smartvision.Util.ToastUtils;
import com.rensatec.smartvision.Util.permission.PermissionUtils;
import org.json.JSONArray;
import pub.devrel.easypermissions.AfterPermissionGranted;
import com.rensatec.smartvision.Acctivity.MessageActivity;
import com.rensatec.smartvision.Acctivity.NewCloudStorageBuyActivity;
import org.json.JSONException;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import com.blankj.utilcode.util.FileUtils;
import com.rensatec.smartvision.Model.CollectionResponse;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.Toast;
import com.rensatec.smartvision.event.EventMqttHangUp;

/**
 * Device play screen: view bindings and the state fields used across the screen.
 */
public class DeviceNewPlayactivity extends BaseNewActivity {
    /**
     * Set to this in onCreate. The adapters, dialogs and HttpTool callbacks use it as their
     * Context, so it is null until that assignment runs.
     */
    private Context mContext;
    public static final String TAG = DeviceNewPlayactivity.class.getSimpleName();

    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.text_desc)
    public TextView text_desc;
    @BindView(R.id.text_name)
    public TextView text_name;
    @BindView(R.id.bgarefresh)
    BGARefreshLayout bgarefresh;
    @BindView(R.id.bgarefresh_cloud_storage)
    public BGARefreshLayout bgarefresh_cloud_storage;
    @BindView(R.id.btn_text)
    public TextView btn_text;
    @BindView(R.id.toolbar_list)
    public GridView toolbar_list;
    @BindView(R.id.grid_list)
    public GridView grid_list;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rl_toolbar;
    @BindView(R.id.rl_container)
    public RelativeLayout rl_container;
    @BindView(R.id.camera_video_view_Rl)
    public RelativeLayout camera_video_view_Rl;
    @BindView(R.id.rl_shadow)
    public RelativeLayout rl_shadow;
    @BindView(R.id.lv_CollectionList)
    public ListView lv_CollectionList;
    @BindView(R.id.iv_ad)
    public ImageView iv_ad;
    @BindView(R.id.iv_collect)
    public ImageView iv_collect;
    @BindView(R.id.iv_virgin)
    public ImageView iv_virgin;
    @BindView(R.id.ll_collect_list)
    public LinearLayout ll_collect_list;
    @BindView(R.id.steerView)
    public SteerView steerView;
    @BindView(R.id.rl_YuntaiView)
    public RelativeLayout rl_YuntaiView;
    @BindView(R.id.iv_camera_quality)
    public TextView iv_camera_quality;
    @BindView(R.id.iv_camera_on)
    public ImageView iv_camera_on;
    @BindView(R.id.iv_camera_mute)
    public ImageView iv_camera_mute;
    @BindView(R.id.iv_camera_ptz_control)
    public ImageView iv_camera_ptz_control;

    @BindView(R.id.nav_title_bar)
    public RelativeLayout nav_title_bar;

    @BindView(R.id.titleview_call)
    public TextView titleview_call;
    @BindView(R.id.rl_YuntaiView_call)
    public RelativeLayout rl_YuntaiView_call;
    @BindView(R.id.steerView_call)
    public SteerView steerView_call;
    @BindView(R.id.camera_video_view_Rl_call)
    public RelativeLayout camera_video_view_Rl_call;
    @BindView(R.id.iv_speaker_on)
    public ImageView iv_speaker_on;
    @BindView(R.id.iv_virgin_call)
    public ImageView iv_virgin_call;
    @BindView(R.id.rl_video_call)
    public RelativeLayout rl_video_call;
    @BindView(R.id.img_logo)
    public ImageView img_logo;
    @BindView(R.id.img_poster)
    public ImageView img_poster;
    @BindView(R.id.tv_voice)
    public TextView tv_voice;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.rl_countdown_time)
    public RelativeLayout rl_countdown_time;
    @BindView(R.id.iv_close_time)
    public ImageView iv_close_time;
    @BindView(R.id.tv_countdown_time)
    public TextView tv_countdown_time;
    @BindView(R.id.ll_cloud_storage_open)
    public LinearLayout ll_cloud_storage_open;
    @BindView(R.id.ll_cloud_storage_close)
    public LinearLayout ll_cloud_storage_close;
    @BindView(R.id.ll_cloud_storage_coupon)
    public RelativeLayout ll_cloud_storage_coupon;
    @BindView(R.id.rl_content)
    public RelativeLayout rl_content;
    @BindView(R.id.lv_MessageList)
    public ListView lv_MessageList;
    @BindView(R.id.rl_no_news)
    public RelativeLayout rl_no_news;

    @BindView(R.id.rl_toobar_full)
    public RelativeLayout rl_toobar_full;
    @BindView(R.id.iv_virgin_full)
    public ImageView iv_virgin_full;
    @BindView(R.id.iv_full_record)
    public ImageView iv_full_record;
    @BindView(R.id.iv_full_voice)
    public ImageView iv_full_voice;
    @BindView(R.id.iv_camera_quality_full)
    public TextView iv_camera_quality_full;
    @BindView(R.id.iv_camera_mute_full)
    public ImageView iv_camera_mute_full;
    @BindView(R.id.tv_zoom_title)
    public TextView tv_zoom_title;
    @BindView(R.id.steerView_full)
    public SteerView steerView_full;
    @BindView(R.id.rl_steerView_full)
    public RelativeLayout rl_steerView_full;
    @BindView(R.id.iv_customer_service)
    public ImageView iv_customer_service;
    @BindView(R.id.ly_device_item_red)
    public LinearLayout ly_device_item_red;
    @BindView(R.id.iv_control_message)
    public ImageView iv_control_message;
    @BindView(R.id.iv_control_record)
    public ImageView iv_control_record;
    @BindView(R.id.iv_control_ptz_selected)
    public ImageView iv_control_ptz_selected;
    @BindView(R.id.iv_control_cloud_storage)
    public ImageView iv_control_cloud_storage;
    @BindView(R.id.ly_control_record)
    public LinearLayout ly_control_record;
    @BindView(R.id.tv_record_time)
    public TextView tv_record_time;
    @BindView(R.id.ly_control_cloud_storage)
    public LinearLayout ly_control_cloud_storage;

    @BindView(R.id.ly_video_volume)
    public LinearLayout ly_video_volume;
    @BindView(R.id.iv_video_volume)
    public ImageView iv_video_volume;
    @BindView(R.id.tv_video_volume)
    public TextView tv_video_volume;
    @BindView(R.id.ly_video_record)
    public LinearLayout ly_video_record;
    @BindView(R.id.iv_video_record)
    public ImageView iv_video_record;
    @BindView(R.id.tv_video_record)
    public TextView tv_video_record;
    @BindView(R.id.ly_video_call)
    public LinearLayout ly_video_call;
    @BindView(R.id.iv_video_call)
    public ImageView iv_video_call;
    @BindView(R.id.tv_video_call)
    public TextView tv_video_call;
    @BindView(R.id.ly_playback)
    public RelativeLayout ly_playback;
    @BindView(R.id.video_action_bar_Bottom)
    public LinearLayout video_action_bar_Bottom;
    @BindView(R.id.tv_video_lliuliang)
    public TextView tv_video_lliuliang;
    @BindView(R.id.tv_video_photo)
    public TextView tv_video_photo;
    @BindView(R.id.tv_video_voice)
    public TextView tv_video_voice;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.iv_video_photo)
    public ImageView iv_video_photo;
    @BindView(R.id.iv_video_voice)
    public ImageView iv_video_voice;
    @BindView(R.id.iv_video_open)
    public ImageView iv_video_open;
    @BindView(R.id.iv_video_lliuliang)
    public ImageView iv_video_lliuliang;
    @BindView(R.id.ly_video_liuliang)
    public LinearLayout ly_video_liuliang;
    @BindView(R.id.rl_progress_call)
    RelativeLayout rl_progress_call;
    @BindView(R.id.tv_video_closed)
    public TextView tv_video_closed;
    @BindView(R.id.play_iv_liuliang)
    public ImageView play_iv_liuliang;
    @BindView(R.id.play_iv_dianliang)
    public ImageView play_iv_dianliang;
    @BindView(R.id.play_iv_wifi)
    public ImageView play_iv_wifi;
    @BindView(R.id.play_iv_charge)
    public ImageView play_iv_charge;
    @BindView(R.id.play_rl_dianliang)
    public RelativeLayout play_rl_dianliang;
    @BindView(R.id.tv_dianliang_value)
    public TextView tv_dianliang_value;
    @BindView(R.id.rl_vioce_toolbar)
    public RelativeLayout rl_vioce_toolbar;
    /**
     * During a video call, message 122 hands this view to mediaFetch.setView in place of
     * mVideoWindow.
     */
    @BindView(R.id.video_window1)
    public ScaleMoveTextureView mWindowRoot_call;
    /**
     * Holds the ScaleTextureView that initCamera, open_device, onResume and Reconnect build.
     * clearTextureView empties it again.
     */
    @BindView(R.id.camera_playvideo_view)
    public RelativeLayout mWindowRoot;

    @BindView(R.id.ly_xiumian_view)
    public LinearLayout ly_xiumian_view;

    /**
     * onCreate sets its max to 99, so progress 0..99 maps to dev_volume 1..100.
     */
    @BindView(R.id.seekBar)
    public SeekBar seekBar;

    /**
     * Rebuilt on each connect and dropped by clearTextureView. It is null while no stream view is
     * attached, and zoom and updateFrame check for that before using it.
     */
    private ScaleTextureView mVideoWindow;
    private ScaleTextureView mVideoWindow_video_call;
    @BindView(R.id.seekBar_call)
    public SeekBar seekBar_call;
    /**
     * Built once in onCreate from the camera's capabilities. Each entry's toolbarid picks the
     * action in the toolbar click listener. updateUI and message 125 rewrite the entries' flags
     * and then hand the list back to toolbarAdapter.
     */
    private ArrayList<ToolbarModel> toolbarStrList;

    private ArrayList<CollectionModel> collectionList;  //收藏集合
    /**
     * getCloudStorage clears and refills serverList and recordList together, so they are only
     * replaced as a pair.
     */
    private ArrayList<NewServerRecordModel.CloudServer> serverList;  //云存储的集合
    private ArrayList<NewServerRecordModel.RecordFile> recordList;  //非云存储的集合
    private ArrayList<MessageModel> messageList;  //消息集合
    /**
     * Assigned only in the isVideoOut branch of onCreate. mute, canleMute and onKeyDown use it for
     * the music stream while a call is active.
     */
    private AudioManager am;
    /**
     * Read from the "cameramodel" extra. getStatus, getCloudStorageStatus and the rename event
     * write back into it (ddnsStatus, isCloud, name).
     */
    private CameraModel currentCamera;
    /**
     * Holds the slot number chosen by intIndex in addTitle. preSet, the snapshot upload and the
     * server record all use this value, so it must not change until the upload reply arrives.
     */
    private int presetIndex;  //断开返回集合的长度
    /**
     * Holds the last encoded frame from cameraView just before it goes to sendReverVideoData.
     */
    private byte[] sg_buffer;
    /**
     * Copied from currentCamera in onCreate and sent as the channel id in startConnectCamera.
     */
    private int cameraId = 0;
    /**
     * Created on the startConnectCamera thread and set to null by closeCamera. Most controls
     * re-check it for null and ask QueryCameraStatus, and they treat 2 as online.
     */
    private MediaFetch mediaFetch = null; //更换远程播放  需要释放此处
    private VideoInfo videoInfo = null; //更换远程播放  需要释放此处
    /**
     * This is a separate Handler, so myHandler.removeCallbacksAndMessages(null) does not remove
     * the 200 ms runnable that connectSuccess posts here.
     */
    Handler delayHandler = new Handler();
    /**
     * Seconds recorded so far. Message 123 adds one each second and message 124 formats the value.
     */
    private int recordTime = 0;
    private int intCount = 0;
    /**
     * Portrait frame size. play_width is the display width and play_height keeps 16:9; for
     * example, 1080 px wide gives 1080 * 9 / 16 = 607 px tall after integer division.
     */
    private int play_width;
    private int play_height;
    /**
     * Chooses the stream index: true plays index 0 and false plays index 1 (connectSuccess,
     * backview_call). For two-channel cameras, camera_quality flips it.
     */
    private boolean isHighQuality = true;// 当前是否为高清播放

    /**
     * True while mediaFetch audio is started. Message 1 reapplies it each time playback begins.
     */
    private boolean isAudio = false; //全屏是否为声音播放
    /**
     * Message 1 sets it true and showErrorText sets it false. Many controls return silently while
     * it is false.
     */
    private boolean isPlay = false;
    private boolean isFullScreen = false;
    /**
     * Looked up only when the camera supports video out. It encodes the phone camera during a call
     * and passes each frame to its listener.
     */
    private CameraView cameraView;
    boolean isRecording = false; //录像开关
    /**
     * Starts from ddnsStatus and is updated by getStatus. The controls treat 1 as online and 0 as
     * offline.
     */
    private int cameraState;
    /**
     * Path of the current or last recording. stopRecord copies it to the album.
     */
    public String videoPath = "";
    /**
     * Last snapshot path. photo_jt writes it, and message 126 reads it one second later.
     */
    private String filepath = "";
    private boolean isTalking = false;
    private static final int RC_OVERLAY = 0x2;
    private ToolbarAdapter toolbarAdapter = null;
    /**
     * True between onPause and onResume. getBattery returns early while it is set, which ends the
     * minute-by-minute battery poll until message 140 is posted again, as onResume does.
     */
    private boolean isPlayPause = false;  //视频播放进度控制
    /**
     * Toggled by video_open_toolbar; while true the toolbar grid is shown.
     */
    private boolean isToolbar = false; //全屏工具编辑
    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there.
     * The same handler is passed to MediaFetchFactory.makeMeidaFetch. Codes such as 1, 4, 20, 21,
     * 27, 63 and -2 are never sent by this class's own send calls. Returning false lets the
     * Handler's own handleMessage see each message as well.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("DeviceNewPlayactivity", "msg:" + msg.what);
            switch (msg.what)
            {
                // Playback has started, so isPlay unlocks the controls. In a call, it starts the
                // reverse video with the same 320, 240, 10, 192000 values that play_video_call
                // passes to the encoder, and then turns on the phone camera. Otherwise it
                // reapplies the isAudio choice, points the texture view at the current mediaFetch
                // and takes a cover snapshot.
                case 1:
                    isPlay = true;
                    if (isVideoCall) {
                        if (mediaFetch != null) {
                            Log.e("msg_EncoderYuvData", "startReverVideo");
                            
                            
                            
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
                            
                            
                            // mVideoWindow keeps its own mediaFetch reference. It is refreshed
                            // here to the instance created by the latest connect.
                            if (mVideoWindow != null) {
                                mVideoWindow.mediaFetch = null;
                                mVideoWindow.mediaFetch = mediaFetch;
                            }
                        }
                        takeCover();
                    }
                    dissmissProgress();
                    break;
                // Posted when getStatus sees status 1 or by getStartConnect. initCamera rebuilds
                // the view and reconnects.
                case 120:
                    DeviceNewPlayactivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DeviceNewPlayactivity.this.initCamera();
                        }
                    });
                    break;
                // A successful connect moves on to connectSuccess, which starts the stream after
                // 200 ms.
                case 20:
                    connectSuccess();
                    break;
                // Codes 63, 21 and -2 end the attempt with a toast and show the reconnect text.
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
                // Only logs the text carried in msg.obj.
                case 3:
                    
                    
                    if(!TextUtils.isEmpty(msg.obj.toString()) && msg.obj.toString().length() > 0){
                        Log.e("msg camera err=", msg.obj.toString());
                    }
                    break;
                // handleError stops or fails a running recording depending on the text.
                // connectError then shows msg.obj as a toast, so msg.obj must be non-null for this
                // code.
                case 4:
                    handleError(msg);
                    connectError(msg.obj.toString());
                    break;
                
                
                // The device is already in a call. After a toast, backview_call tears down the
                // call overlay and restarts normal play.
                case 31:
                case 39:
                    showToast("设备正在通话中");
                    backview_call();
                    break;
                case 100:
                    Log.e("Message_msg:", String.valueOf(msg.what));
                    break;
                
                
                // Recording tick, one per second. While recording it counts up, relabels the time
                // through message 124 and schedules the next tick through RecordTime. Once
                // recording has stopped, the next tick posts 125 to reset the UI, which ends the
                // loop.
                case 123:
                    if (isRecording){
                        recordTime ++;
                        myHandler.sendEmptyMessage(124);
                        DeviceNewPlayactivity.this.RecordTime();
                    }else {
                        myHandler.sendEmptyMessage(125);
                    }
                    break;
                
                
                // Formats recordTime by size. For example, 45 gives "00:45", 75 gives "01:15", and
                // 3725 gives hs = 1 and ms = 125, which prints "1:02:05".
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
                
                
                // Sets the record icons from isRecording. The stopped branch also hides and resets
                // the counter and shows the success toast. Toolbar entry 2 gets the same selected
                // state.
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
                
                
                // Starts talk and the phone-camera encoder with the same size values as
                // play_video_call. cameraView is only assigned for isVideoOut cameras.
                case 38:
                    mediaFetch.startTalk();
                    cameraView.startEncoder("video/avc", cameraView.getRealPreviewSize()[0], cameraView.getRealPreviewSize()[1], 320, 240, 10, 192000, false);
                    Log.e("msg+sss",cameraView.getRealPreviewSize()[0]+" "+ cameraView.getRealPreviewSize()[1]);
                    break;
                // Copies the snapshot that photo_jt saved into the album, one second after snap
                // returned.
                case 126:
                    com.rensatec.smartvision.Util.ImageUtils.saveFileToAlbum(mContext, filepath);
                    break;
                
                // Attaches the stream to a view once StartRealPlay has returned 1. During a video
                // call it uses the call view and raises the toolbar above it; otherwise it uses
                // mVideoWindow.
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
                
                // Follows a successful dev_dormancy 1: it stops playback, releases mediaFetch and
                // drops the view.
                case 128:
                    if (mediaFetch != null){
                        mediaFetch.StopRealPlay();
                        closeCamera();
                        clearTextureView();
                    }
                    break;
                // The talk icons follow isTalking. updateUI then copies isTalking into toolbar
                // entry 7.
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
                // Sent one second after a setting change. It clears the spinner and redraws the
                // flags the change toggled.
                case 142:
                    runOnUiThread(() ->{
                        dissmissProgress();
                        updateUI();
                    });

                    break;
                // Reconnects without building a new view. getStartConnect posts it when isStatus
                // is true, and setSendMsgCall posts it after dormancy is switched off.
                case 129:
                    runOnUiThread(() -> startConnectCamera());
                    break;
                
                
                
                
                // The snapshot for a new preset is ready at collection_filepath. Images wider than
                // 160 px are scaled to width 160 with the same aspect ratio (640x480 becomes 160 x
                // 480*160/640 = 160x120), saved as a new file and uploaded; narrower images are
                // uploaded unchanged. An empty path means no preset capture is pending, so nothing
                // is uploaded.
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
                // Closes the loading dialog that PresetDelete or PresetUpdateName opened.
                case 132:
                    dismissLoading();
                    break;
                case 133:
                    dismissLoading();
                    showToast(getString(R.string.collection_success));
                    break;
                
                
                // Clearing the pending preset path means a later message 27 uploads nothing. The
                // list is then reloaded from the server.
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
                // Status poll tick. getStatus(2) keeps re-posting 121 every 200 ms while the
                // device still reports 2.
                case 121:
                    getStatus(2);
                    break;
                case 137:
                    UploadParam(false);
                    break;
                case 138:
                    WakeupBell();
                    break;
                
                
                // Shows the accepted device volume on the label and both sliders. Progress is
                // dev_volume - 1 because the sliders run from 0 to 99.
                case 136:
                    tv_voice.setText(String.valueOf(dev_volume));

                    seekBar.setProgress(dev_volume-1);
                    seekBar_call.setProgress(dev_volume-1);
                    break;
                
                
                
                // startRealPlay sends this for a quality switch (any Source other than 1); it
                // re-enables switching and relabels. Two-channel cameras take the label from
                // isHighQuality. Others map change_resolution 2, 1 and anything else to three
                // labels, using the same mapping as updateUI.
                case 139:
                    
                    isDefinition = false;
                    if(currentCamera.Channelnum == 2){
                        if(isHighQuality){
                            iv_camera_quality.setText(getString(R.string.ipc_resolution_uhd));
                            iv_camera_quality_full.setText(getString(R.string.ipc_resolution_uhd));
                        }else{
                            iv_camera_quality.setText(getString(R.string.ipc_resolution_hd));
                            iv_camera_quality_full.setText(getString(R.string.ipc_resolution_hd));
                        }
                    }else{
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
                
                
                // Redraws the power and signal icons after getBattery. Power is only shown for
                // isDefense cameras: a battery_level under 20 sets electricityLevel 0, which
                // blocks ptzControl, and battery_status 0 shows the charge icon. The signal icon
                // uses wifi_strength or liuliangInt depending on isWifi, with values 0..4 picking
                // one of five icons. cameraState 0 forces the lowest icon, and any other value
                // keeps the current one.
                case 141:
                    
                    if (isDefense) {
                        play_rl_dianliang.setVisibility(View.VISIBLE);
                        Log.e("msg_dianliang", correction_voltage + "  " + battery_level);
                        if (battery_level < 20) {
                            electricityLevel = 0;
                        } else {
                            electricityLevel = 1;
                        }
                        tv_dianliang_value.setText(String.valueOf(battery_level));
                        
                        if (battery_status == 0) {
                            play_iv_charge.setVisibility(View.VISIBLE);
                        } else {
                            play_iv_charge.setVisibility(View.GONE);
                        }
                        
                        
                        // Requests again the orientation that matches isFullScreen.
                        if (isFullScreen) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                    if (isWifi) {
                        play_iv_wifi.setVisibility(View.VISIBLE);
                        play_iv_liuliang.setVisibility(View.GONE);
                        
                        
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
                
                
                // During a call with the phone camera off, this sends a fixed five-byte payload
                // through sendReverVideoData and reschedules itself every second. The loop ends
                // when the camera is turned back on (isCameStatus), when the call ends, or when
                // mediaFetch is null.
                case 144:
                    if(isVideoCall && !isCameStatus){
                        long _timeStamp_out = System.currentTimeMillis();
                        byte[] edata = {0, 0, 0, 1, 9};
                        Log.e("msg_EncoderYuvData", "111 " +edata.length);
                        if (mediaFetch != null){
                            mediaFetch.sendReverVideoData(edata,1, _timeStamp_out);
                            
                            myHandler.sendEmptyMessageDelayed(144,1000);
                        }

                    }
                    break;
            }
            return false;
        }
    });
    /**
     * The name confirmed in addTitle, kept for the upload that message 27 starts.
     */
    private String collection_name = "";
    /**
     * Number of alarm pages loaded. AlarmMsgPage asks for pageNum * 10 messages in one request.
     */
    private int pageNum = 1;
    private NewEventCloudStorageListAdapter eventCloudStorageAdapter = null;
    /**
     * Set when the last reply held fewer than pageNum * 10 messages. Load-more is refused while it
     * is true.
     */
    private boolean isMore = false;
    private CollecctionList_NewAdapter collectionAdapter = null;
    private CammeraDeviceMessageListAdapter messageAdapter = null;
    /**
     * Zoom factor, kept between 1 and 5 in steps of 1 by zoom_add and zoom_reduce.
     */
    private float videoScale = 1.0F;
    private String collection_filepath = "";
    /**
     * Holds the device's change_resolution value (0, 1 or 2) as read by UploadParam and cycled by
     * camera_quality.
     */
    private int change_resolution = 1;  //上次设置的分辨率
    /**
     * Toggled by device_sound; true shows the volume bar in the call overlay.
     */
    private boolean isVioceToolbar = false;  //静音显示
    /**
     * Holds the anti_flicker value (60, 50 or 0 as sent by video_flash). Any value above 0 marks
     * toolbar entry 3 as selected.
     */
    private int intTwinkle = 0;  //文件名计数器
    private static final int ASPECT_RATIO_WIDTH = 9;
    private static final int ASPECT_RATIO_HEIGHT = 16;
    /**
     * sd_status from the device. view_sd branches on 0, 1, 3 and 4.
     */
    private int storageInt = 0;
    /**
     * Signal levels 0..4 taken from signal_strength and wifi_strength. Message 141 draws them.
     */
    private int liuliangInt = 0;
    private int wifi_strength = 0;
    /**
     * -1 until the first battery reply, then 0 when battery_level is below 20 and 1 otherwise.
     */
    private int electricityLevel = -1;
    private int correction_voltage = 0;
    private int battery_status = -1;
    private int battery_level = 0;
    /**
     * Device volume 1..100. Both sliders write progress + 1 here, and setVoiice sends it.
     */
    private int dev_volume = 0;
    /**
     * Filled by getCustomerContact; customer_service opens it.
     */
    private String contactPath;
    /**
     * True while the call overlay is up. Most non-call controls return at once while it is set.
     */
    private boolean isVideoCall = false;  //视频通话  视频通话视频横屏
    /**
     * True while the phone camera is encoding into the call. It also decides whether message 144
     * keeps sending.
     */
    private boolean isCameStatus = false;
    /**
     * true is the state in which the next speaker tap sets the music volume to 0. false is the
     * state in which the tap restores it.
     */
    private boolean isMute = true;  //麦克风静音
    private boolean isPilotLampSwitch = false;
    private boolean isWifi = false;
    private String countdown_endTime;
    /**
     * Set when purview is 2. It blocks recording, snapshots, talk, PTZ, the toolbar and the cloud
     * panels.
     */
    private boolean isPurview = false;
    /**
     * True when audio was opened by talk or a call (openAudio(2)), so ending those also closes
     * audio.
     */
    private boolean isTalking_mute = false;  //视频通话声音
    /**
     * Mirrors whether the spinner is shown. handleError uses it to decide whether to hide the
     * spinner.
     */
    private boolean isProgress;
    private final int REQUEST_CODED = 4;
    private static final int RC_CAMERA = 10001;
    /**
     * Static, so the one-second window in isFastClick is shared by every instance of this screen.
     */
    private static long lastClickTime;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔：1秒
    private boolean isCruiseOpen = false;  //巡航是否打开
    /**
     * Set only for low-power cameras. It changes the connect path in getStartConnect, onResume and
     * Reconnect, removes toolbar entries 4 to 6 and turns on the battery display.
     */
    private boolean isDefense = false;
    private boolean isMotion = false;
    /**
     * Mirrors the device's dev_dormancy value (1 is true). While true the stream is stopped and
     * most controls return.
     */
    private boolean isYinsi = false;
    /**
     * These two mirror the device's siren and white_light values and are flipped by setSendMsgCall
     * types 2 and 1.
     */
    private boolean isVideoJingdi = false;
    private boolean isVideoDengguang = false;
    /**
     * Lets the first onResume skip reconnecting, because onCreate has already started the connect.
     */
    private boolean isFirst = true;
    /**
     * Toggled in the call overlay. While true, the camera, flip, speaker and hang-up buttons do
     * nothing.
     */
    private boolean isPTZ = false;
    /**
     * Blocks camera_quality while a stream switch is in progress. Message 139 or a failed switch
     * clears it.
     */
    private boolean isDefinition = false;
    /**
     * Set by onPause when it turned the call camera off, so onResume turns the camera back on.
     */
    private boolean isBackstageIntercom = false;
    private final int RC_EXTERNAL_STORAGE_VIDEO = 10000;
    private final int RC_EXTERNAL_STORAGE_PICTURE = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicenewplay);
        // Binding must follow setContentView; before this line every @BindView field is null.
        ButterKnife.bind(this);

        collectionList = new ArrayList<>();
        messageList = new ArrayList<>();

        // The caller must supply a CameraModel under "cameramodel". Everything after this reads
        // currentCamera without a null check.
        currentCamera = (CameraModel) getIntent().getSerializableExtra("cameramodel");
        cameraState = currentCamera.ddnsStatus;

        cameraId = currentCamera.cameraId;

        if (currentCamera.purview == 2)
            isPurview = true;

        title.setText(currentCamera.name);
        titleview_call.setText(currentCamera.name);
        mContext = this;
        // Both mute buttons start selected, matching isAudio starting as false.
        iv_camera_mute.setSelected(true);
        iv_camera_mute_full.setSelected(true);

        //播放窗口自适应16:9的比例
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The portrait video area is full display width with 16:9 height; see play_width.
        play_width = manager.getDefaultDisplay().getWidth();
        play_height = play_width * 9 / 16;

        // Applies the portrait frame size before any stream view exists.
        updateFrame();

        //收藏操作
        collectionAdapter = new CollecctionList_NewAdapter(mContext, collectionList);
        lv_CollectionList.setAdapter(collectionAdapter);
        // The adapter accepts three listener types through overloads of setOnItemClickLitener:
        // delete, go-to and rename. Delete and go-to need playback running, isYinsi off,
        // cameraState 1 and QueryCameraStatus 2, and they ignore positions past the list end.
        // Rename only checks the position.
        collectionAdapter.setOnItemClickLitener(new CollecctionList_NewAdapter.DeleteClickLitener() {     //删除
            @Override
            public void onItemClick(View view, int position) {
                if (!isPlay) return;
                if (isYinsi) return;

                if (cameraState == 1) {
                    if (mediaFetch != null) {
                        int getStatus = mediaFetch.QueryCameraStatus();
                        //如果不能获取状态，默认下线状态
                        if (getStatus == 2) {
                            if (position < collectionList.size()) {
                                CollectionModel collection = collectionList.get(position);
                                PresetDelete(collection.presetIndex);
                            }
                        } else {
                            showToast("设备不在线");
                        }
                    } else {
                        showToast("设备不在线");
                    }
                } else {
                    showToast("设备不在线");
                }
            }
        });
        collectionAdapter.setOnItemClickLitener(new CollecctionList_NewAdapter.CollecctionClickLitener() {  //点击跳转
            @Override
            public void onItemClick(View view, int position) {
                if (!isPlay) return;
                if (isYinsi) return;

                if (cameraState == 1) {
                    if (mediaFetch != null) {
                        int getStatus = mediaFetch.QueryCameraStatus();
                        if (getStatus == 2) {
                            if (position < collectionList.size()) {
                                CollectionModel collection = collectionList.get(position);
                                viewPreset(collection.presetIndex);
                            }
                        } else {
                            showToast("设备不在线");
                        }
                    } else {
                        showToast("设备不在线");
                    }
                } else {
                    showToast("设备不在线");
                }
            }
        });
        collectionAdapter.setOnItemClickLitener(new CollecctionList_NewAdapter.UpdateNameClickLitener() {  //更改名字
            @Override
            public void onItemClick(View view, int position) {
                if (position < collectionList.size()) {
                    CollectionModel collection = collectionList.get(position);
                    PresetUpdateNameTitle(collection.name, collection.presetIndex);
                }
            }
        });

        //消息操作
        messageList = new ArrayList<>();
        messageAdapter = new CammeraDeviceMessageListAdapter(mContext, messageList);
        lv_MessageList.setAdapter(messageAdapter);
        // Started with request code 1. When the details screen returns result code 1,
        // onActivityResult removes the message whose remote id matches.
        lv_MessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Gson gson = new Gson();
                String jsonStr = gson.toJson(messageList.get(position));
                Intent intent = new Intent(mContext, MessageDetailsActivity.class);
                intent.putExtra("MessageModel", jsonStr);
                intent.putExtra("isDeviceType", true);
                intent.putExtra("host", currentCamera.alarmHost);
                startActivityForResult(intent, 1);
            }
        });

        //拉报警信息
        AlarmMsgPage(1);

        BGANormalRefreshViewHolder holder = new BGANormalRefreshViewHolder(this, true);
        bgarefresh.setRefreshViewHolder(holder);
        // Pull-down restarts at page 1. Pull-up asks for one more page unless isMore says the last
        // reply was short. Each load fetches all pageNum * 10 messages and replaces the list; page
        // 3, for example, requests 30.
        bgarefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                pageNum = 1;
                isMore = false;
                messageList = new ArrayList<MessageModel>();
                AlarmMsgPage(1);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                if (!isMore) {
                    pageNum = pageNum + 1;
                    AlarmMsgPage(2);
                    return true;
                } else {
                    bgarefresh.endLoadingMore();
                    return false;
                }
            }
        });

        // Loads the saved presets, then wires the steering pads.
        getPresetList();
        steerViewOnclick();

        // Registered here and unregistered in onDestroy. Events reach the two Event methods at the
        // bottom of the class.
        EventBus.getDefault().register(this);

        // Only cameraState 1 hides the offline hint; any other state also clears isPlay.
        if (cameraState == 1) {
            tv_content.setVisibility(View.GONE);
        } else {
            isPlay = false;
            tv_content.setVisibility(View.VISIBLE);
        }

        // Offline card-backed cameras get a notice. Card org "01" chooses between the expired-flow
        // and offline dialogs by cardStatus. Org "14" asks HttpTool for the card status and shows
        // the recharge dialog unless the reply has code "200" and data "YES".
        if (cameraState == 0) {
            if ("01".equals(currentCamera.cardOrg)) {
                if (currentCamera.cardStatus == 0) {
                    showDisOnlineWithOutFlowTip();
                } else {
                    showDisOnlineTip();
                }
            } else if ("14".equals(currentCamera.cardOrg)) {
                HttpTool httpTool = new HttpTool();
                httpTool.tianYiChuanMeiStatus(currentCamera.iccid, new BaseCallback() {
                    @Override
                    public void onSuccess(String content) {
                        Log.e("DeviceNewPlayactivity", content);
                        TianYiChuanMeiStatusModel tianYiChuanMeiStatusModel = new Gson().fromJson(content, TianYiChuanMeiStatusModel.class);
                        if (tianYiChuanMeiStatusModel == null || !tianYiChuanMeiStatusModel.getCode().equals("200") || tianYiChuanMeiStatusModel.getData() == null || !"YES".equalsIgnoreCase(tianYiChuanMeiStatusModel.getData())) {
                            if (tianYiChuanMeiStatusModel != null)
                                Log.e("DeviceNewPlayactivity", tianYiChuanMeiStatusModel.getMsg());
                            runOnUiThread(() -> showDisOnlineWithOutFlowTipTianYiChuanMei());
                        } else {
                            Log.e("DeviceNewPlayactivity", tianYiChuanMeiStatusModel.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                    }
                });
            }
        }

        //低功耗设备
        if (currentCamera.isLowpower) {
            // Low-power cameras: isDefense is set before UploadParam so that getStartConnect
            // leaves the connect to getStatus. When ddnsStatus is 1 or 2, getStatus(2) polls until
            // the device reports 1, which posts message 120 to connect.
            isDefense = true;
            if (currentCamera.ddnsStatus == 2 || currentCamera.ddnsStatus == 1) {
                tv_content.setVisibility(View.GONE);
                showProgress();
                getStatus(2);
                UploadParam(false);
            } else {
                showProgress();
                UploadParam(false);
            }
        } else {
            showProgress();
            UploadParam(false);
        }

        // Starts the battery and signal poll, which getBattery then repeats every 60 s.
        myHandler.sendEmptyMessage(140);

        // With max 99 the value sent is progress + 1, so the slider at 49 sends 50. The value is
        // sent only when the finger lifts.
        seekBar.setMax(99);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                dev_volume = progress + 1;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setVoiice(dev_volume);
            }
        });

        // Same mapping as seekBar; both sliders write the shared dev_volume.
        seekBar_call.setMax(99);
        seekBar_call.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                dev_volume = progress + 1;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setVoiice(dev_volume);
            }
        });

        //判断是否支持回放
        if (currentCamera.canCloudStorage) {
            // The cloud status is fetched first, and its reply calls control_cloud_storage.
            // Without cloud support that panel logic runs at once and falls back to the PTZ tab.
            getCloudStorageStatus();
        } else {
            control_cloud_storage();
        }

        // These list instances are handed to the adapter here, so later code must refill the same
        // instances with clear and addAll rather than assign new lists.
        recordList = new ArrayList<>();
        serverList = new ArrayList<>();
        eventCloudStorageAdapter = new NewEventCloudStorageListAdapter(mContext, recordList, serverList);
        grid_list.setAdapter(eventCloudStorageAdapter);
        // Opens the cloud event screen at the tapped record's file path.
        grid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewEventCloudStorageActivity.intentStart(DeviceNewPlayactivity.this, currentCamera.cloudHost, currentCamera.uid, recordList.get(position).getFilePath());
            }
        });

        BGANormalRefreshViewHolder holderCloudStorage = new BGANormalRefreshViewHolder(this, true);
        bgarefresh_cloud_storage.setRefreshViewHolder(holderCloudStorage);
        bgarefresh_cloud_storage.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Refresh empties both lists before getCloudStorage() runs.
                recordList.clear();
                serverList.clear();
                eventCloudStorageAdapter.notifyDataSetChanged();
                getCloudStorage();
            }

            // Returning false refuses paging, so this list only supports pull-down refresh.
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                bgarefresh.endLoadingMore();
                return false;
            }
        });

        //视频通话
        if (currentCamera.isVideoOut) {
            // Only isVideoOut cameras get the call button, the encoder view and the AudioManager.
            // Each encoded frame is stored in sg_buffer and sent to the device stamped with the
            // current time in milliseconds.
            ly_video_call.setVisibility(View.VISIBLE);
            cameraView = (CameraView) findViewById(R.id.cv_encoder);
            cameraView.setEncodeDataListener(new IEncodedDataListener() {
                @Override
                public void onData(int type, byte[] data, int len) {
                    sg_buffer = data;
                    long msg_EncoderYuvData = 0;
                    msg_EncoderYuvData = System.currentTimeMillis();
                    Log.e("msg_EncoderYuvData", "111 " + data.length);
                    Log.e("msg_EncoderYuvData", "222" + Arrays.toString(sg_buffer) + " " + 0 + "  " + msg_EncoderYuvData);
                    mediaFetch.sendReverVideoData(sg_buffer, 1, msg_EncoderYuvData);
                }
            });

            am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        } else {
            ly_video_call.setVisibility(View.GONE);
        }

        //工具栏
        toolbarStrList = new ArrayList<>();
        // The entries depend on capabilities. For example, cameraType 2 without video out, not
        // low-power, with cruise and cloud storage but no white light or LED, gives ids [3, 4, 5,
        // 6, 7, 10].
        if (currentCamera.cameraType == 1) {
            ly_video_liuliang.setVisibility(View.VISIBLE);

            // For isVideoOut cameras, the bottom-bar volume button (cameraType 1) or record button
            // is hidden, and a toolbar entry takes its place.
            if (currentCamera.isVideoOut) {
                ly_video_volume.setVisibility(View.GONE);
                toolbarStrList.add(new ToolbarModel(1, "设备音量"));
                ly_video_record.setVisibility(View.GONE);
            } else {
                ly_video_volume.setVisibility(View.VISIBLE);
            }

            toolbarStrList.add(new ToolbarModel(2, "录像"));
            // cameraType 1 reports signal_strength, so isWifi is false. Other types report
            // wifi_strength.
            isWifi = false;
        } else {
            ly_video_liuliang.setVisibility(View.GONE);
            ly_video_volume.setVisibility(View.VISIBLE);
            if (currentCamera.isVideoOut) {
                toolbarStrList.add(new ToolbarModel(2, "录像"));
                ly_video_record.setVisibility(View.GONE);
            } else {
                ly_video_record.setVisibility(View.VISIBLE);
            }
            isWifi = true;
        }
        // Entries 3 and 7 are added for every camera, so the list is never empty after onCreate.
        toolbarStrList.add(new ToolbarModel(3, "抗闪烁"));
        // Low-power cameras get no motion, cruise or sleep entries.
        if (!isDefense) {
            toolbarStrList.add(new ToolbarModel(4, "移动侦测"));
            if (currentCamera.isCruise)
                toolbarStrList.add(new ToolbarModel(5, "巡航"));
            toolbarStrList.add(new ToolbarModel(6, "休眠"));
        }
        toolbarStrList.add(new ToolbarModel(7, "警笛"));

        if (currentCamera.isFullcolor)
            toolbarStrList.add(new ToolbarModel(8, "白光灯"));
        if (currentCamera.isLed)
            toolbarStrList.add(new ToolbarModel(9, "指示灯"));

        // With cloud playback the record tab is hidden, and entry 10 opens the SD record list
        // through view_sd.
        if (currentCamera.canCloudStorage) {
            toolbarStrList.add(new ToolbarModel(10, "回放"));
            ly_control_record.setVisibility(View.GONE);
        } else {
            ly_control_record.setVisibility(View.VISIBLE);
        }

        toolbarAdapter = new ToolbarAdapter(mContext, toolbarStrList);
        toolbar_list.setAdapter(toolbarAdapter);
        // The position is mapped back to an id. For example, position 2 in [3, 4, 5, ...] is id 5,
        // which calls video_xunhang.
        toolbarAdapter.setOnItemClickLitener(new ToolbarAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("msg", "toolbar_" + position);
                if (position < toolbarStrList.size()) {
                    ToolbarModel tool = toolbarStrList.get(position);
                    if (tool.toolbarid == 1)
                        video_volume();
                    else if (tool.toolbarid == 2)
                        video_record();
                    else if (tool.toolbarid == 3)
                        video_flash();
                    else if (tool.toolbarid == 4)
                        video_motion();
                    else if (tool.toolbarid == 5)
                        video_xunhang();
                    else if (tool.toolbarid == 6)
                        video_yinsi();
                    else if (tool.toolbarid == 7)
                        video_jingdi();
                    else if (tool.toolbarid == 8)
                        video_dengguang();
                    else if (tool.toolbarid == 9)
                        pilot_lamp();
                    else if (tool.toolbarid == 10)
                        view_sd();
                }
            }
        });

        // Card org "01" with cardStatus 0 shows the red marker on the card item.
        if ("01".equals(currentCamera.cardOrg)) {
            if (currentCamera.cardStatus == 0) {
                ly_device_item_red.setVisibility(View.VISIBLE);
            }
        }

        if ("01".equals(currentCamera.cardOrg)) {
            QueryCardInfo(currentCamera.iccid);
            getCustomerContact();
            iv_customer_service.setVisibility(View.VISIBLE);
        }
    }

    void QueryCardInfo(String iccid) {
        // Reads the card's endTime for the countdown banner and returns at once when iccid is
        // empty. The finally block schedules message 143 one second later whatever the reply,
        // including parse errors and a 403 logout.
        if (UtilTool.isEmpty(iccid))
            return;

        HttpTool httpTool = new HttpTool();
        httpTool.postQueryCardInfo(iccid, new BaseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.e("msg", content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("code") == 0) {
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject2 = new JSONObject(data);
                        countdown_endTime = jsonObject2.getString("endTime");
                    } else if (jsonObject.getInt("code") == 403) {
                        UtilTool.logout(mContext);
                        showToast(getString(R.string.remote_login));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }finally {
                       myHandler.sendEmptyMessageDelayed(143, 1000L);
                }
            }
        });
    }

    void getCustomerContact() {
        HttpTool httpTool = new HttpTool();
        // Code 200 stores data.customerServer.contactPath for customer_service. Code 403 logs the
        // user out.
        httpTool.getCustomerContact(new BaseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.e("msg_getCustomerContact", content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                        JSONObject jsonObject3 = jsonObject2.getJSONObject("customerServer");
                        contactPath = jsonObject3.getString("contactPath");
                    } else if (jsonObject.getInt("code") == 403) {
                        UtilTool.logout(mContext);
                        showToast(getString(R.string.remote_login));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    @OnClick(R.id.iv_customer_service)
    void customer_service() {
        // The URI goes to whichever app handles ACTION_VIEW for it. Nothing happens until
        // getCustomerContact has filled contactPath.
        if (TextUtils.isEmpty(contactPath))
            return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(contactPath));
        startActivity(intent);
    }

    @OnClick(R.id.close_time)
    void close_time() {//关闭倒计时进度
        rl_countdown_time.setVisibility(View.GONE);
    }

    //获取云存储状态
    void getCloudStorageStatus(){
        // Only the first list entry counts. Its deadline date gets " 23:59:59" appended, so the
        // package stays valid through that whole day. An unexpired package of type 1 or 2 sets
        // isCloud to that type and loads today's records. Expired, empty or missing deadlines and
        // other types set isCloud to 0.
        final ArrayList<String> list = new ArrayList<>();
        list.add(currentCamera.uid);
        new HttpTool().getDeviceCloud(list,new BaseCallback(){
            @Override
            public void onSuccess(String response) {
                Log.e("msg_DeviceCloud", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.getInt("code") == 200){
                        String listStr = jsonObject.getJSONObject("data").getString("list");
                        List<CloudStorageModel2> list_result = new Gson().fromJson(listStr, new TypeToken<ArrayList<CloudStorageModel2>>() {}.getType());
                        if(list_result.size()>0){
                            long time_now = System.currentTimeMillis();
                            long TimeDifferenceResults;
                            if(list_result.get(0).getPackageDeadline()!=null && !list_result.get(0).getPackageDeadline().isEmpty()){//防止空时间报异常
                                TimeDifferenceResults = TimeUtil.toDate(list_result.get(0).getPackageDeadline()+" 23:59:59").getTime() - time_now;
                                if(TimeDifferenceResults > 0 ){//判断是否过期
                                    if (list_result.get(0).getPackageType() == 1) {//云存储
                                        Log.e("msg", "ss" +
                                                ":" + list_result.get(0).getPackageType());
                                        currentCamera.isCloud = 1;
                                        getCloudStorage();
                                    } else if(list_result.get(0).getPackageType() ==2){//云存储
                                        currentCamera.isCloud = 2;
                                        getCloudStorage();
                                    } else {//未购买
                                        currentCamera.isCloud = 0;
                                    }
                                }else{//未购买
                                    currentCamera.isCloud = 0;
                                }
                            }else{//未购买
                                currentCamera.isCloud = 0;
                            }

                        }else {//未购买
                            currentCamera.isCloud = 0;
                        }
                    }else if(jsonObject.getInt("code") == 403){//token异常
                        UtilTool.logout(mContext);
                        UtilTool.showToast(DeviceNewPlayactivity.this,getString(R.string.remote_login));
                    }else {
                        showToast(jsonObject.getString("msg"));
                        currentCamera.isCloud = 0;
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }finally {
                    // Runs after every successful HTTP reply, including error codes and parse
                    // failures, so the cloud tab is always redrawn for the isCloud value then in
                    // place.
                    runOnUiThread(()-> {
                        control_cloud_storage();
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    //获取云存储视频列表
    void getCloudStorage(){
        // Asks the camera's cloud host for the records of today's date, as given by
        // TimeUtil.getTodayString.
        new HttpTool().getRecord(currentCamera.cloudHost,currentCamera.uid, TimeUtil.getTodayString(),"YOUR_APP_ID","YOUR_APP_SECRET",new  BaseCallback(){

            @Override
            public void onSuccess(String response) {
                NewServerRecordModel recordModel = new Gson().fromJson(response, NewServerRecordModel.class);

                // The lists are replaced only when type is 1 and at least one record file came
                // back. Any other reply keeps the previous rows, but the adapter is still
                // refreshed.
                // Replacing the rows, ending the refresh and notifying the adapter are posted to
                // the UI thread.
                runOnUiThread(()-> {
                    if(recordModel.getData()!=null){
                        if(recordModel.getData().getType() == 1){
                            if(recordModel.getData().getRecordFile()!=null){
                                if(recordModel.getData().getRecordFile().size()>0){
                                    recordList.clear();
                                    serverList.clear();
                                    recordList.addAll(recordModel.getData().getRecordFile());
                                    serverList.addAll(recordModel.getData().getCloudServer());
                                }
                            }
                        }
                    }
                    bgarefresh_cloud_storage.endRefreshing();
                    eventCloudStorageAdapter.notifyDataSetChanged();
                });
                Log.e("DeviceNewPlayactivity", response);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // On failure both loading indicators stop, and the lists keep their rows.
                super.onFailure(call, e);
                dismissLoading();
                runOnUiThread(()-> {
                    bgarefresh_cloud_storage.endRefreshing();
                });
            }
        });
    }

    @OnClick(R.id.back)
    void back() {
        // Back order: fullscreen is left first, going back is refused while recording, and
        // otherwise the stream is released before finishing.
        if(isFullScreen)
            camera_full();
        else
        if(isRecording) {
            showToast("请先结束录像");
        }else{
            closeCamera();
            finish();
        }
    }

    //监控视频-唤醒
    void WakeupBell() {
        // Wakes a sleeping device. Result 1 starts status polling 200 ms later (message 121). Any
        // other result retries the wake every 5 s through message 138. A network failure gives up
        // with a toast.
        if (UtilTool.isDestroy(this))
            return;
        new HttpTool().getWakeupBell(currentCamera.ddnsHost,currentCamera.uid,new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.getInt("result") == 1){
                        myHandler.sendEmptyMessageDelayed(121, 200);
                        Log.e("DeviceNewPlayactivity", "WakeupBell_Success");
                    }else{//离线云存储
                        myHandler.sendEmptyMessageDelayed(138, 5000);
                        Log.e("DeviceNewPlayactivity", "WakeupBell_Failure");
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                dissmissProgress();
                showToast("唤醒失败");
            }
        });
    }

    void getStatus(final int i) {
        // The reply body is a bare integer. Status 1 means online: the status is stored, an
        // EventBus tag 7 event goes out for isDefense cameras, and 120 is posted to connect.
        // Status 2 keeps polling every 200 ms when i is 2, or wakes the device when i is 1. Any
        // other value shows the offline text. A failed request retries after 200 ms, and isDestroy
        // stops the loop once the activity is gone.
        if (UtilTool.isDestroy(this))
            return;
        new HttpTool().getStatus(currentCamera.ddnsHost,currentCamera.uid,new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("DeviceNewPlayactivity", "msg_getStatus" + response);
                int status = Integer.valueOf(response);
                if (status == 1) {
                    if (isDefense) {
                        MessageEvent messageEvent = new MessageEvent(7, currentCamera.uid);
                        EventBus.getDefault().post(messageEvent);
                    }
                    currentCamera.ddnsStatus = status;
                    cameraState = status;
                    myHandler.sendEmptyMessage(120);//获取status后
                } else if (status == 2) {
                    if (i==2) {
                        myHandler.sendEmptyMessageDelayed(121, 200);
                    } else {
                        myHandler.sendEmptyMessage(138);
                    }
                } else {
                    runOnUiThread(()->{
                        dissmissProgress();
                        tv_content.setVisibility(View.VISIBLE);
                    });//设备异常
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                myHandler.sendEmptyMessageDelayed(121, 200);
            }
        });
    }

    //初始化播放
    void initCamera(){
        // Without a network it stops here with a toast and starts no connect.
        if (!NetworkUtil.isNetAvailable(DeviceNewPlayactivity.this)) {//无网
            dissmissProgress();
            showToast("网络不可用");
            return;
        }

        // Offline only changes the title and the hint. The connect below still runs when isYinsi
        // is false.
        if (cameraState == 0) {//播放-离线
            runOnUiThread(()-> {
                dissmissProgress();
                title.setText(currentCamera.name + "(已离线)");
                tv_content.setVisibility(View.VISIBLE);
            });
        }

        // When isYinsi is set nothing connects; open_device handles waking from that state.
        if (!isYinsi){//播放-非隐私
            showProgress();
            //清视频
            if (mVideoWindow != null) {
                mWindowRoot.removeAllViews();
                mVideoWindow = null;
            }

            //播放-开始连接
            runOnUiThread(()-> {
                // The runnable builds a new ScaleTextureView, adds it to mWindowRoot and only then
                // connects, so message 122 has a view to attach.
                mVideoWindow = null;

                if (mVideoWindow == null) {
                    mVideoWindow = new ScaleTextureView(mContext);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    mVideoWindow.setLayoutParams(lp);
                    mWindowRoot.addView(mVideoWindow);
                    mVideoWindow.setIsCanTouch(true);
                }

                startConnectCamera();
            });
        }
    }
    //连接摄像头
    private void startConnectCamera() {
        // 开始连接
        Log.e("DeviceNewPlayactivity","startConnectCamera");
        // Runs off the main thread. Any previous mediaFetch is closed first, so only one
        // connection is kept. myHandler is passed in so that results arrive on the main thread.
        new Thread(){
            public void run(){
                if (mediaFetch != null) {
                    closeCamera();
                }
                if (mediaFetch == null) {
                    videoInfo = new VideoInfo();
                    videoInfo.setDdnsServer(currentCamera.ddnsHost);
                    videoInfo.setDdnsname(currentCamera.uid);
                    if (videoInfo == null) return;
                    // isP2P() sets the distribute-type flag passed to VideoInfo.
                    if(currentCamera.isP2P()){
                        Log.e("msg","转发");
                        videoInfo.SetDistributeType(true);
                    }else{
                        Log.e("msg","p2p");
                        videoInfo.SetDistributeType(false);
                    }
                    // Link type 2 and decoder type 1 are fixed. Channel, user name and password
                    // come from the camera record.
                    videoInfo.setLinkTypeId(2);
                    videoInfo.setChannelId(cameraId);
                    videoInfo.setUsername(currentCamera.userName);
                    videoInfo.setPassword(currentCamera.password);
                    Log.e("msg",currentCamera.userName);
                    Log.e("msg",currentCamera.ddnsHost+" "+currentCamera.uid);
                    videoInfo.setDecoderType(1);
                    mediaFetch = MediaFetchFactory.makeMeidaFetch(myHandler, null, videoInfo);
                    if (mediaFetch != null) {
                        mediaFetch.opencamera();
                    }
                }
            }
        }.start();
    }
    private void updateFrame() {//更新监控显示区域-横竖播放区域
        // Places the video area under the title bar at play_width x play_height and passes half
        // those sizes to the view's initial scale. The call background gets the same height.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(play_width,play_height);
        lp.addRule(RelativeLayout.BELOW,R.id.nav_title_bar);
        camera_video_view_Rl.setLayoutParams(lp);
        if(mVideoWindow != null){
            mVideoWindow.setInitScale_Frame(play_width/2, play_height/2);
        }
        camera_video_view_Rl_call.getLayoutParams().height = play_height;//接听/拨打的背景高等于监控视频
    }
    // 开启等待进度动画
    private void showProgress() {
        // Touches views directly, so it must be called on the main thread.
        isProgress = true;
        rlProgress.setVisibility(View.VISIBLE);
        rl_progress_call.setVisibility(View.VISIBLE);
    }
    // 停止等待进度动画
    private void dissmissProgress() {
        // Posts to the UI thread, so HttpTool callbacks and worker threads may call it.
        runOnUiThread(()->{
            isProgress = false;
            rlProgress.setVisibility(View.GONE);
            rl_progress_call.setVisibility(View.GONE);
        });
    }

    //判断是否到了倒计时
    void countdown_time(){
        // Shows the days-left banner while UtilTool.time_difference_boolean accepts the current
        // time against countdown_endTime, and checks again every 60 s. Otherwise it hides the
        // banner and stops checking.
        if(UtilTool.isDestroy(this))
            return;
        String str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
       if(UtilTool.time_difference_boolean(str,countdown_endTime)){
           rl_countdown_time.setVisibility(View.VISIBLE);
           String dayStr = UtilTool.time_difference_Str(str,countdown_endTime);
           tv_countdown_time.setText(dayStr);
           myHandler.sendEmptyMessageDelayed(143,60000);//每分钟执行一下
           Log.e("msg_dayStr",dayStr);
       }else{
           rl_countdown_time.setVisibility(View.GONE);
       }
    }

    //连接成功回调-后续处理
    private void connectSuccess() {
        Log.e("DeviceNewPlayactivity","connectSuccess Camera");
        // Waits 200 ms on delayHandler, then starts the stream at index 0 or 1 according to
        // isHighQuality with Source 1, so message 122 attaches the view. Audio is ended so play
        // starts silent; message 1 later reapplies isAudio.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isHighQuality){
                    startRealPlay(0,1);
                }else{
                    startRealPlay(1,1);
                }

                if(mediaFetch!=null){
                    mediaFetch.endAudio();
                }
            }
        },200);//延迟200
    }

    //连接失败回调-后续处理
    private void connectError(String code) {
        // Hides the spinner, toasts any non-empty text and shows the reconnect hint.
        dissmissProgress();
        if (!TextUtils.isEmpty(code)) {
            showToast(code);
        }
        showErrorText();
    }
    private void handleError(Message msg) {
        // Text equal to the recording-failure string gets its own toast. Any other error still
        // stops a running recording before the error text shows.
        if (isProgress) {
            dissmissProgress();
        }
        if ("录像失败".equals(msg.obj.toString())) {//录像失败
            recordFailed();
        } else if (isRecording) {//录像时遇到错误
            stopRecord();
        }
        showErrorText();
    }
    private void recordFailed() {
        showToast("录像失败");
        stopRecord();
    }
    //显示文字-取消摄像头 小窗口
    private void showErrorText() {
        // Clearing isPlay here disables the controls that check it until the next message 1.
        runOnUiThread(() -> {
            tv_content.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.VISIBLE);
            isPlay = false;
        });
        Log.e("DeviceNewPlayactivity","showErrorText()");
    }
    //开始播放
    private void startRealPlay(final int index, int Source) {
        // index picks the stream (0 or 1). A forced key frame is also requested through
        // force_iframe (type 6, no spinner): two-channel cameras pass the index, and others always
        // send 1. On return 1, Source 1 attaches the view (122) and any other Source relabels
        // quality (139). Any other return clears isDefinition and toasts.
        if (mediaFetch == null) return;
        final int ret = mediaFetch.StartRealPlay(index);
        Log.e("DeviceNewPlayactivity", "StartRealPlay");
        if(currentCamera.Channelnum ==2){
            setSendMsgCall("force_iframe",index,6);
        }else{
            setSendMsgCall("force_iframe",1,6);
        }
        if (ret == 1) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if(Source ==1){
                        myHandler.sendEmptyMessage(122);
                    }else{
                        myHandler.sendEmptyMessage(139);
                    }
                }
            });
        }else {
            isDefinition = false;
            showToast("播放失败");
        }
    }
    private void closeAudio() {//关闭音频
        // Does nothing unless audio is on. mediaFetch must be non-null when isAudio is true.
        if (isAudio) {
            isAudio = false;
            mediaFetch.endAudio();
            iv_camera_mute.setSelected(true);
            iv_camera_mute_full.setSelected(true);
        }
    }
    //主要是判断是否播放接听声音
    private void openAudio(int Source) {//打开音频
        // Source 2 (talk or call) sets isTalking_mute, so ending that talk also closes audio.
        // Source 1 from the mute button leaves it false. Does nothing when audio is already on.
        if (!isAudio) {
            if(Source ==2){
                isTalking_mute = true;
            }else{
                isTalking_mute = false;
            }
            isAudio = true;
            mediaFetch.startAudio();
            iv_camera_mute.setSelected(false);
            iv_camera_mute_full.setSelected(false);
        }
    }
    @OnClick({R.id.camera_mute,R.id.camera_mute_text})
    void camera_mute() {
        // Needs a live connection that reports 2; otherwise it shows the offline toast.
        if (mediaFetch == null || mediaFetch.QueryCameraStatus() != 2) {
            showToast("设备不在线");
            return;
        }
        if (!isAudio) {
            openAudio(1);
        } else {//关闭音频
            closeAudio();
        }
    }

    @OnClick({R.id.camera_quality,R.id.camera_quality_text})
    void camera_quality() {//分辨率切换
        // Switching requires playback, no isYinsi, no switch already running, an online device, no
        // talk and no recording.
        if(!isPlay){
            return;
        }
        if(isYinsi){
            return;
        }
        if(isDefinition){
            return;
        }
        if (cameraState != 1
                || mediaFetch == null || mediaFetch.QueryCameraStatus() != 2) {//是否在线
            showToast("设备不在线");
            return;
        }

        if (isTalking) {//是否对讲
            showToast("请先结束对讲");
            return;
        }

        if (isRecording) {//是否录像
            showToast(getString(R.string.end_recording));
            return;
        }

        isDefinition = true;

        // Two-channel cameras flip between stream index 0 and 1 locally, and startRealPlay with
        // Source 2 relabels through message 139.
        if(currentCamera.Channelnum ==2){//多通道
            isHighQuality = !isHighQuality;
            showProgress();
            if (isHighQuality) {//切换高清
                if(mediaFetch!=null)
                    mediaFetch.StopRealPlay();
                startRealPlay(0,2);
            } else {//切换流畅
                if(mediaFetch!=null)
                    mediaFetch.StopRealPlay();
                startRealPlay(1,2);
            }
        }else {
            // Single-channel cameras cycle change_resolution through the values listed in quality.
            // For example, current 1 with quality "012" moves to 2, and with quality "01" it moves
            // to 0. If no other value is listed, res stays equal and the method returns before
            // stopping the stream.
            int res = change_resolution;
            switch (change_resolution){
                case 0:
                    if(currentCamera.quality.contains("1")){//如果支持高清
                        res = 1;
                    }else if(currentCamera.quality.contains("2")){//支持流畅
                        res = 2;
                    }
                    break;
                case 1:
                    if(currentCamera.quality.contains("2")){//如果支持流畅
                        res = 2;
                    }else if(currentCamera.quality.contains("0")){//支持超清
                        res = 0;
                    }
                    break;
                case 2:
                    if(currentCamera.quality.contains("0")){//如果支持超清
                        res = 0;
                    }else if(currentCamera.quality.contains("1")){//如果支持高清
                        res = 1;
                    }
                    break;
            }
            if(res == change_resolution){//是否切换码流
                return;
            }
            if(mediaFetch!=null)
                mediaFetch.StopRealPlay();
            // The stream is stopped first. setSendMsgCall type 7 stores the new value and restarts
            // play with startRealPlay(0, 2), whose message 139 relabels and re-enables switching.
            setSendMsgCall("change_resolution",res, 7);
        }
    }


    @OnClick(R.id.camera_full)
    void camera_full() {
        if (!isPlay) {
            return;
        }
        if (isYinsi) {
            return;
        }

        // "^= true" flips isFullScreen and tests the new value. The layout itself is switched by
        // landscape_screen or vertical_screen from onConfigurationChanged.
        if (isFullScreen ^= true) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    void landscape_screen() {
        // Uses the real display size so the video fills the whole screen. Both getters return 0 if
        // the reflection call fails.
        int dpi_height = getDpi_height();
        int dpi_width = getDpi_width();
        StatusNavigationUtils.setFullScreen(this);
        camera_video_view_Rl.getLayoutParams().height = dpi_height;
        camera_video_view_Rl.getLayoutParams().width = dpi_width;
        nav_title_bar.setVisibility(View.GONE);
        video_action_bar_Bottom.setVisibility(View.GONE);
        rl_steerView_full.setVisibility(View.VISIBLE);

        iv_camera_quality.setVisibility(View.GONE);
        iv_camera_mute.setVisibility(View.GONE);
        iv_camera_quality_full.setVisibility(View.VISIBLE);
        iv_camera_mute_full.setVisibility(View.VISIBLE);
        rl_toobar_full.setVisibility(View.VISIBLE);

        steerView_full.setTransparent();
        if (mVideoWindow != null) {
            mVideoWindow.setInitScale();
        }

        isFullScreen = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    void vertical_screen() {
        // Restores the 16:9 portrait frame and shows the zoom label as "x 1.0".
        updateFrame();
        nav_title_bar.setVisibility(View.VISIBLE);
        video_action_bar_Bottom.setVisibility(View.VISIBLE);
        rl_steerView_full.setVisibility(View.GONE);
        iv_camera_quality.setVisibility(View.VISIBLE);
        iv_camera_mute.setVisibility(View.VISIBLE);
        iv_camera_quality_full.setVisibility(View.GONE);
        iv_camera_mute_full.setVisibility(View.GONE);
        rl_toobar_full.setVisibility(View.GONE);
        videoScale = 1;
        tv_zoom_title.setText("x " + videoScale);


        StatusNavigationUtils.setClearFullScreen(this);
        isFullScreen = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Real physical height of the screen in pixels
     */
    private int getDpi_height() {
        // Calls Display.getRealMetrics by reflection. Any failure is printed and 0 is returned.
        int dpi = 0;
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class<?> c;
        try {
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            dpi = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    /**
     * Real physical width of the screen in pixels
     */
    private int getDpi_width() {
        int dpi = 0;
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class<?> c;
        try {
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            dpi = dm.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    void steerViewOnclick() {

        // One listener serves the portrait, fullscreen and call steering pads. Areas 0..3 start a
        // move in that direction. Release sends the stop and shows the move hint again on
        // whichever pad is active.
        SteerView.OnStreeClickLisenter streeClickLisenter = new SteerView.OnStreeClickLisenter() {
            @Override
            public void onClickDown(int eventAreaType) {
                switch (eventAreaType) {
                    case 0:
                        ptzControl(eventAreaType);
                        break;
                    case 1:
                        ptzControl(eventAreaType);
                        break;
                    case 2:
                        ptzControl(eventAreaType);
                        break;
                    case 3:
                        ptzControl(eventAreaType);
                        break;
                }
            }

            @Override
            public void onClickStop(int eventAreaType) {
                ptzStop();
                if (isVideoCall) {
                    iv_virgin_call.setVisibility(View.VISIBLE);
                } else {
                    if (isFullScreen) {
                        iv_virgin_full.setVisibility(View.VISIBLE);
                    } else {
                        iv_virgin.setVisibility(View.VISIBLE);
                    }
                }

            }
        };

        steerView.setOnStreeClickLisenter(streeClickLisenter);
        steerView_full.setOnStreeClickLisenter(streeClickLisenter);
        steerView.setTransparent();
        steerView_full.setTransparent();

        steerView_call.setOnStreeClickLisenter(streeClickLisenter);
        steerView_call.setTransparent();
    }

    // 舵机转动
    public void ptzControl(int direction) {
        // Needs playback, no isYinsi, no isPurview and an online device. Low-power cameras with
        // electricityLevel 0 refuse to move. The hint on the active pad is hidden, then ptzGo gets
        // the area number.
        if (!isPlay) {//判断是否正在播放中
            return;
        }
        if (isYinsi) {
            return;
        }
        if (isPurview) {
            return;
        }
        if (cameraState == 1 && mediaFetch != null && mediaFetch.QueryCameraStatus() == 2 ) {
            if (isDefense && electricityLevel == 0) {
                showToast("电量过低无法执行");
                return;
            }

            //  移动开始隐藏开始移动图标
            if (isVideoCall) {
                iv_virgin_call.setVisibility(View.GONE);
            } else {
                if (isFullScreen) {
                    iv_virgin_full.setVisibility(View.GONE);
                } else {
                    iv_virgin.setVisibility(View.GONE);
                }
            }
            mediaFetch.ptzGo(direction);
        }else {
            showToast("设备不在线");
        }


    }

    // 舵机停止
    public void ptzStop() {
        if (!isPlay) {//判断是否正在播放中
            return;
        }
        if (isYinsi) {
            return;
        }
        if (cameraState == 1 && mediaFetch != null && mediaFetch.QueryCameraStatus() == 2 ) {
            // ptzGo(6) is the value sent on release to stop the move.
            mediaFetch.ptzGo(6);
        }else {
            showToast("设备不在线");
        }

    }


    @OnClick(R.id.bar_more)
    void bar_more() {
        if (isVideoCall) {
            return;
        }
        // Opens the settings screen with the uid and the whole CameraModel; it is blocked during a
        // call.
        Intent intent = new Intent(this, SetupDeviceActivity.class);
        intent.putExtra("intent_devId", currentCamera.uid);
        intent.putExtra("isDeviceType", true);
        intent.putExtra("cameramodel", currentCamera);
        startActivity(intent);

    }

    /**
     * 4g选卡
     */
    @OnClick(R.id.video_liuliang)
    void video_liuliang() {
        if (isVideoCall) {
            return;
        }
        if (isYinsi) {
            return;
        }
        if (isPurview) {
            return;
        }
        // Hands the card's iccid and org to UtilTool.newCard, unless a call, isYinsi or isPurview
        // blocks it.
        UtilTool.newCard(currentCamera.iccid, currentCamera.cardOrg, mContext);

    }

    /**
     * 录像
     */
    @OnClick({R.id.video_record_p, R.id.video_record})
    void video_record() {
        if (isVideoCall) {
            return;
        }
        if(!isPlay){
            return;
        }
        if (isYinsi) {
            return;
        }
        if (isPurview) {
            return;
        }
        // recordTime is reset in both branches. Starting waits for the READ_MEDIA_IMAGES grant
        // through XXPermissions and needs every requested permission granted.
        if (cameraState == 1 && mediaFetch != null && mediaFetch.QueryCameraStatus() == 2 ) {
            recordTime = 0;// 录制时间重置0
            if (isRecording) {
                //录制过程中再次点击停止录制
                stopRecord();
            } else {
                XXPermissions.with(this).permission(Permission.READ_MEDIA_IMAGES).interceptor(new PermissionInterceptor()).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) return;
                        startRecord();
                    }
                });
            }
        }else {
            showToast("设备不在线");
        }

    }

    // Check if the app has permission to access external storage
    private boolean checkExternalStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            return true;
        }
    }

    // Request permission to access external storage
    private void requestExternalStoragePermission(Context context, int requestCode, String rationale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, requestCode);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            EasyPermissions.requestPermissions(this, rationale, requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    // Handle the result of permission requests
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    // 录制视频
    private void startRecord() {

        if (mediaFetch != null && mediaFetch.QueryCameraStatus() == 2) {
                // Files go under the app's external files dir, one folder per uid, named by the
                // current millisecond, e.g. <uid>/<ms>_video.mp4. A startRecord return of 1 counts
                // as started: the flag, the icons (125) and the one-second tick begin.
                String videoName = System.currentTimeMillis() + "_video.mp4";//视频文件格式
                String path = getExternalFilesDir(null).getPath() + "/" + currentCamera.uid;
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                videoPath = path + "/" + videoName;//视频路径
                int result = mediaFetch.startRecord(videoPath);//开始录制，返回录制状态
                if (result == 1) {
                    isRecording = true;
                    Log.e(TAG, "发起录像请求" + result);
                    myHandler.sendEmptyMessage(125);
                    RecordTime();
                    Log.e(TAG, "录像开始" + System.currentTimeMillis());
                } else {
                    showToast("开启录像失败");
                }


        }
    }

    // 关闭录像
    private void stopRecord() {
        // Only stops while QueryCameraStatus is 2; otherwise it toasts and isRecording stays as it
        // was. After stopping, the file is copied to the album and message 125 resets the icons a
        // second later.
        if (mediaFetch != null && mediaFetch.QueryCameraStatus() == 2) {
            recordTime = 0;// 录制时间重置0
            try {
                mediaFetch.stopRecord();
                isRecording = false;
                if (!TextUtils.isEmpty(videoPath) && videoPath.length() > 0) {
                   com.rensatec.smartvision.Util.ImageUtils.saveFileToAlbum(mContext, videoPath);
                }
                myHandler.sendEmptyMessageDelayed(125, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            showToast("设备不在线");
        }

    }


    void RecordTime() {
        // Each call schedules exactly one tick. Message 123 calls it again while recording
        // continues.
        myHandler.sendEmptyMessageDelayed(123, 1000);
    }


    // 拍照事件
    @OnClick({R.id.take_photo_p, R.id.take_photo})
    void video_photo() {
        if (isVideoCall) {
            return;
        }
        if(!isPlay){
            return;
        }
        if (isYinsi) {
            return;
        }
        if (isPurview) {
            return;
        }
        // Needs playback, no call, no isYinsi, no isPurview, an online device and the
        // READ_MEDIA_IMAGES grant.
        if (cameraState == 1 && mediaFetch != null && mediaFetch.QueryCameraStatus() == 2) {
            XXPermissions.with(this).permission(Permission.READ_MEDIA_IMAGES).interceptor(new PermissionInterceptor()).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (!all) return;
                    photo_jt();
                }
            });
        }else {
            showToast("设备不在线");
        }

    }

    void photo_jt() {
        if (mediaFetch == null) {
            return;
        }
        // Snaps on a new thread into the same per-uid folder as recordings. A snap return of 1
        // counts as success, and message 126 copies the file to the album a second later.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String fileName = System.currentTimeMillis() + "_photo.jpg";
                String path = getExternalFilesDir(null).getPath() + "/" + currentCamera.uid;
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                filepath = path + "/" + fileName;
                Log.e("msg_filepath", filepath);
                int re = mediaFetch.snap(filepath);
                if (re == 1) {
                    showToast(getString(R.string.screenshot_successful));//截图成功
                    myHandler.sendEmptyMessageDelayed(126, 1000);
                } else {
                    showToast(getString(R.string.screenshot_failed));//截图失败
                }
                Log.e(TAG, "filepath—_拍照 " + filepath);

            }
        }).start();

    }

    // 对讲切换
    @OnClick({R.id.video_voice_p, R.id.video_voice})
    void video_voice() {
        if (isVideoCall) {
            return;
        }
        if (!isPlay) {
            return;
        }
        if (isYinsi) {
            return;
        }
        if (isPurview) {
            return;
        }
        if (isVideoJingdi) {
            return;
        }
        // isVideoJingdi blocks talk above. Starting or ending talk also needs the RECORD_AUDIO
        // grant.
        if (cameraState == 1 && mediaFetch != null && mediaFetch.QueryCameraStatus() == 2) {
            XXPermissions.with(this).permission(Permission.RECORD_AUDIO).interceptor(new PermissionInterceptor()).request(((permissions, all) -> {
                if (!all) return;
                intercom_switch();
            }));

        }else {
            showToast("设备不在线");
        }

    }

    /**
     * 切换对讲状态
     */
    void intercom_switch() {
        if (mediaFetch == null) {
            return;
        }
        // Ending talk first closes audio that the talk opened. A successful endTalk clears
        // isTalking, and a failed one keeps it set. Message 127 redraws in both cases.
        if (isTalking) {//当前为开启状态
            if (isTalking_mute) {//静音对讲中
                closeAudio();
                isTalking_mute=false;
            }
            int result = mediaFetch.endTalk();
            if (result == 1) {
                isTalking = false;
                myHandler.sendEmptyMessage(127);
            } else {
                isTalking = true;
                showToast("关闭对讲失败");
                myHandler.sendEmptyMessage(127);
            }
        } else {
            // openAudio(2) runs after startTalk whatever the result. isTalking follows the result,
            // and 127 redraws the icons.
            int result = mediaFetch.startTalk();
            openAudio(2);
            if (result == 1) {
                isTalking = true;
                myHandler.sendEmptyMessage(127);
            } else {
                isTalking = false;
                myHandler.sendEmptyMessage(127);
                showToast("开启对讲失败");
            }
        }
    }


    /**
     * 视频功能
     */
    @OnClick(R.id.video_open_toolbar)
    void video_open_toolbar() {
        if (isVideoCall) {
            return;
        }
        if (isYinsi) {return;}
        if (isPurview) {
            return;
        }
        // Shared devices (purview 2) get an explicit toast here instead of the silent return.
        if (currentCamera.purview == 2) {
            showToast("提示：共享设备无权限");
            return;
        }
        // "^= true" flips isToolbar; true shows the toolbar grid.
        if (isToolbar ^= true) {
            iv_video_open.setImageResource(R.mipmap.video_open);
            toolbar_list.setVisibility(View.VISIBLE);
        } else {
            iv_video_open.setImageResource(R.mipmap.video_closed);
            toolbar_list.setVisibility(View.GONE);
        }


    }

    /**
     * 显示设备音量设置
     */
    @OnClick(R.id.video_volume)
    void video_volume() {
        if (isVideoCall) {
            return;
        }
        if (!isPlay) {
            return;
        }
        if (isYinsi) {return;}
        if (isPurview) {return;}
        if (cameraState == 1 && mediaFetch != null && mediaFetch.QueryCameraStatus() == 2) {

            // For cameraType 1 (isWifi false), toolbar entry 1 is marked selected while the volume
            // panel is open; shadow_volume unmarks it.
            if (!isWifi) {

                set_volume(true);
            }
            rl_shadow.setVisibility(View.VISIBLE);
            rl_shadow.bringToFront();

            iv_video_volume.setImageResource(R.mipmap.video_volume_selected);

            Log.e("msg", String.valueOf(dev_volume));
            tv_voice.setText(String.valueOf(dev_volume));
            seekBar.setProgress(dev_volume - 1);

        } else {
            showToast("设备不在线");
        }

    }

    /**
     * 关闭阴影
     */
    @OnClick(R.id.shadow_volume)
    void shadow_volume() {
        rl_shadow.setVisibility(View.GONE);
        iv_video_volume.setImageResource(R.mipmap.video_volume);
        if (!isWifi) {
            set_volume(false);
        }
    }

    void set_volume(boolean isSelect){
        // Entry id 1 is only ever added as the first list element, so checking index 0 is enough.
        if (toolbarStrList.size() > 0) {
            ToolbarModel toolbarModel = toolbarStrList.get(0);
            if (toolbarModel.toolbarid == 1) {
                toolbarModel.isSelect = isSelect;
                runOnUiThread(() -> {
                    toolbarAdapter.setDatas(toolbarStrList);
                    toolbarAdapter.notifyDataSetChanged();
                });
            }
        }
    }


    /**
     * 抗闪烁频率设置
     */
    void video_flash() {
        if (isVideoCall) {
            return;
        }
        if(!isPlay){
            return;
        }
        if (isYinsi) {return;}
        if (isPurview) {return;}
        if (cameraState == 1 && mediaFetch != null && mediaFetch.QueryCameraStatus() == 2) {
            // Dialog items map to anti_flicker values: 0 gives 60, 1 gives 50, and 2 gives 0
            // (off). setSendMsgCall type 5 stores the value on success.
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setItems(new String[]{"60Hz", "50Hz", getString(R.string.action_close)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int s = 0;
                            if (which == 0) {
                                s = 60;
                            } else if (which == 1) {
                                s = 50;
                            } else if (which == 2) {
                                s = 0;
                            }
                            setSendMsgCall("anti_flicker", s, 5);
                        }
                    }).create();
            dialog.show();
        } else {
            showToast("设备不在线");
        }
    }

    @OnClick(R.id.rl_video_call)
    void video_call(){
        if (isVideoCall)return;
        if (!isPlay)return;
        if (isYinsi)return;
        if (isPurview)return;
        if (cameraState == 1&&mediaFetch!=null&&mediaFetch.QueryCameraStatus() == 2) {

            // Needs CAMERA, RECORD_AUDIO and overlay grants, and then the vendor lock-screen and
            // background-popup checks in checkSpecialPermission.
            XXPermissions.with(this)
                    .permission("android.permission.CAMERA")
                    .permission("android.permission.RECORD_AUDIO")
                    .permission("android.permission.SYSTEM_ALERT_WINDOW")
                    .interceptor(new PermissionInterceptor())
                    .request((permissions, allGranted) -> {
                        if (!allGranted) {
                            return;
                        }
                        if (checkSpecialPermission()) {
                            if (mediaFetch == null) return;
                            showProgress();
                            // Any running talk is ended and its audio closed before the call opens
                            // audio again with openAudio(2).
                            if (isTalking){
                                if (isTalking_mute){
                                    closeAudio();
                                    isTalking_mute=false;
                                }
                                mediaFetch.endTalk();
                                isTalking=false;
                                myHandler.sendEmptyMessage(127);
                            }
                            openAudio(2);
                            isVideoCall = true;
                            rl_video_call.setVisibility(View.VISIBLE);
                            steerView.setVisibility(View.GONE);
                            rl_content.setVisibility(View.GONE);
                            // isVideoCall is already true, so restarting at stream index 1 with
                            // Source 1 makes message 122 attach the stream to the call view.
                            // Message 1 then starts the phone camera.
                            mediaFetch.StopRealPlay();
                            startRealPlay(1,1);
                        }
                    });
        }else {
            showToast("设备不在线");
        }
    }
    @AfterPermissionGranted(10001)
    private void requestDrawOverLays() {
        // EasyPermissions calls this after request code 10001 is granted. Without the overlay
        // permission it opens the overlay settings with request code 2, and onActivityResult
        // checks again on return.
        if (Build.VERSION.SDK_INT >= 23) {
            if (android.provider.Settings.canDrawOverlays(this)) {
                checkSpecialPermission();
            } else {
                String packageName = getPackageName();
                Uri uri = Uri.parse("package:" + packageName);
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri), 2);
            }
        }

    }
    private boolean checkSpecialPermission() {
        // Only manufacturers reported as xiaomi or vivo are checked; all others pass. On a denial
        // it opens the app's details settings and returns false, so the caller stops.
        boolean allowBackPop = true;
        boolean allowLockOverlay = true;
        if ("xiaomi".equals(DeviceUtils.getManufacturer().toLowerCase())) {
            allowBackPop = PermissionUtils.isAllowedBackPopPermissionXiaoMi(this);
            allowLockOverlay = PermissionUtils.isAllowedShowLockViewPermissionXiaoMi(this);
        } else if ("vivo".equals(DeviceUtils.getManufacturer().toLowerCase())) {
            allowBackPop = PermissionUtils.isAllowedBackPopPermissionVivo(this);
            allowLockOverlay = PermissionUtils.isAllowedShowLockViewPermissionVivo(this);
        }
        if (allowBackPop && allowLockOverlay) {
            return true;
        } else {
            ToastUtils.showLongToast("请授予锁屏显示权限、后台弹出界面权限!!!");
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);

            return false;
        }
    }
    void video_motion(){
        if (isVideoCall)return;
        if (isDefense)return;
        if (!isPlay)return;
        if (isYinsi)return;
        if (isPurview)return;
        // Sends the opposite of isMotion. The flag flips only when the device replies code 0
        // (setSendMsgCall type 4).
        if (cameraState == 1&&mediaFetch!=null&&mediaFetch.QueryCameraStatus() == 2) {
            setSendMsgCall("motion_detect", isMotion?0:1, 4);
        }else {
            showToast("设备不在线");
        }
    }

    void video_xunhang(){
        if (isVideoCall)return;
        if (isDefense&&!currentCamera.isCruise)return;
        if (!isPlay)return;
        if (isYinsi)return;
        if (isPurview)return;
        if (isTalking)return;
        // Sends the opposite of isCruiseOpen with mode 0 and time mode 0; setSendMsgCall_Josn
        // stores the new state on code 0.
        if (cameraState == 1&&mediaFetch!=null&&mediaFetch.QueryCameraStatus() == 2) {
            setSendMsgCall_Josn("cruise", isCruiseOpen?0:1, 0,0);
        }else {
            showToast("设备不在线");
        }
    }
    void pilot_lamp(){
        if (isVideoCall)return;
        if (!isPlay)return;
        if (isYinsi)return;
        if (isPurview)return;
        if (isTalking)return;
        // Sends the opposite of isPilotLampSwitch; type 8 flips the flag on success.
        if (cameraState == 1&&mediaFetch!=null&&mediaFetch.QueryCameraStatus() == 2) {
            setSendMsgCall("dev_indicator", isPilotLampSwitch?0:1, 8);
        }else {
            showToast("设备不在线");
        }
    }
    void video_yinsi(){
        if (isVideoCall)return;
        if (isDefense)return;
        if (isPurview)return;
        // Turning isYinsi on needs a playing, online stream. Turning it off only needs cameraState
        // 1, because no stream runs in that state.
        if (!isYinsi) {
            if (!isPlay) {
                return;
            }
            if (cameraState != 1) {
                showToast("设备不在线");
                return;
            }
            if (mediaFetch == null || mediaFetch.QueryCameraStatus() != 2) {
                showToast("设备不在线");
                return;
            }
        }else {
            if (cameraState != 1) {
                showToast("设备不在线");
                return;
            }
        }
        if (isYinsi){
            open_device();
        }else {
            // dev_dormancy 1 (type 3). On success, message 128 stops the stream and other screens
            // get an EventBus tag 8 event with status 1.
            setSendMsgCall("dev_dormancy", 1, 3);
        }

    }
    @OnClick(R.id.rl_video_open)
    void open_device(){
        if (isVideoCall)return;
        showProgress();
        // Clearing the old view forces the branch, so every call builds and adds a new
        // ScaleTextureView before sending dev_dormancy 0.
        clearTextureView();
        if (mVideoWindow == null) {
            mVideoWindow = new ScaleTextureView(mContext);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mVideoWindow.setLayoutParams(param);
            mWindowRoot.addView(mVideoWindow);
            mVideoWindow.setIsCanTouch(true);
        }
        setSendMsgCall("dev_dormancy", 0, 3);
    }
    void video_jingdi(){
        if (isVideoCall)return;
        if (!isPlay)return;
        if (isYinsi)return;
        if (isPurview)return;
        if (isTalking)return;

        // Sends the opposite of isVideoJingdi and is blocked while talking; type 2 flips the flag
        // on success.
        if (cameraState == 1&&mediaFetch!=null&&mediaFetch.QueryCameraStatus() == 2) {
            setSendMsgCall("siren",isVideoJingdi?0:1, 2);
        }else {
            showToast("设备不在线");
        }
    }


    void video_dengguang(){
        if (isVideoCall)return;
        if (!isPlay)return;
        if (isYinsi)return;
        if (isPurview)return;

        // Sends the opposite of isVideoDengguang; type 1 flips the flag on success.
        if (cameraState == 1&&mediaFetch!=null&&mediaFetch.QueryCameraStatus() == 2) {
            setSendMsgCall("white_light", isVideoDengguang?0:1, 1);
        }else {
            showToast("设备不在线");
        }

    }
    void getBattery() {
        // Stopping early after destroy or while paused breaks the 60 s loop. It asks for voltage,
        // battery level and status, plus the signal key that matches isWifi.
        if (UtilTool.isDestroy(this))return;
        if (isPlayPause)return;
        JSONArray jsonArray=new JSONArray();
        jsonArray.put("correction_voltage");
        jsonArray.put("battery_level");
        jsonArray.put("battery_status");
        if (isWifi) {
            jsonArray.put("wifi_strength");
        }else {
            jsonArray.put("signal_strength");
        }
        new HttpTool().postUploadParam(currentCamera.uid, jsonArray, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg_UploadParam", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject jsonObjectData = new JSONObject(jsonObject.getString("data"));
                        // Each key is read only when its name appears anywhere in the raw reply
                        // text. A key that is present but has no int in data throws, and the
                        // remaining keys are skipped.
                        if (response.contains("correction_voltage")) {
                            correction_voltage=jsonObjectData.getInt("correction_voltage");
                        }
                        if (response.contains("battery_level")) {
                            battery_level=jsonObjectData.getInt("battery_level");
                        }
                        if (response.contains("battery_status")) {
                            battery_status=jsonObjectData.getInt("battery_status");
                        }
                        if (response.contains("signal_strength")) {
                            liuliangInt = jsonObjectData.getInt("signal_strength");
                        }
                        if (response.contains("wifi_strength")) {
                            wifi_strength = jsonObjectData.getInt("wifi_strength");
                        }
                    }else if (jsonObject.getInt("code")==403){
                        closeCamera();
                        myHandler.removeCallbacksAndMessages(null);
                        UtilTool.logout(DeviceNewPlayactivity.this);
                        showToast(getString(R.string.remote_login));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());

                }finally {
                    // A successful HTTP reply, even with an error code, redraws the icons now and
                    // polls again in 60 s. A network failure only reschedules.
                    Log.e("msg", "battery_status:" + battery_status);
                    myHandler.sendEmptyMessage(141);
                    myHandler.sendEmptyMessageDelayed(140,60000);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                myHandler.sendEmptyMessageDelayed(140,60000);
            }
        });
    }
    void UploadParam(Boolean isStatus){
        // Reads the device's current settings into the local flags. getStartConnect then continues
        // the connect in every case: success, error code, parse failure or network failure.
        JSONArray jsonArray=new JSONArray();
        jsonArray.put("dev_dormancy");
        jsonArray.put("motion_detect");
        jsonArray.put("anti_flicker");
        jsonArray.put("change_resolution");
        jsonArray.put("sd_status");
        jsonArray.put("dev_volume");
        jsonArray.put("cruise");
        jsonArray.put("siren");
        jsonArray.put("white_light");
        jsonArray.put("dev_indicator");
        new HttpTool().postUploadParam(currentCamera.uid, jsonArray, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg_UploadParam", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject jsonObjectData = new JSONObject(jsonObject.getString("data"));
                        // Presence is tested on the raw reply text before each getInt, so missing
                        // keys keep their previous local values.
                        if (response.contains("dev_dormancy")) {
                            if (jsonObjectData.getInt("dev_dormancy") == 1) {
                                isYinsi = true;
                            } else {
                                isYinsi = false;
                            }

                        }
                        if (response.contains("motion_detect")) {
                            if (jsonObjectData.getInt("motion_detect") == 1) {
                                isMotion = true;
                            } else {
                                isMotion = false;
                            }

                        }
                        if (response.contains("siren")) {
                            if (jsonObjectData.getInt("siren") == 1) {
                                isVideoJingdi = true;
                            } else {
                                isVideoJingdi = false;
                            }

                        }
                        if (response.contains("white_light")) {
                            if (jsonObjectData.getInt("white_light") == 1) {
                                isVideoDengguang = true;
                            } else {
                                isVideoDengguang = false;
                            }
                        }
                        if (response.contains("anti_flicker")) {
                            intTwinkle = jsonObjectData.getInt("anti_flicker");
                        }
                        if (response.contains("change_resolution")) {
                            change_resolution = jsonObjectData.getInt("change_resolution");
                        }
                        if (response.contains("sd_status")) {
                            storageInt = jsonObjectData.getInt("sd_status");
                        }
                        if (response.contains("dev_volume")) {
                            dev_volume = jsonObjectData.getInt("dev_volume");
                        }
                        // Cruise state is nested: data.cruise is itself a JSON string whose
                        // cruise_enable decides isCruiseOpen.
                        if (response.contains("cruise_enable")) {
                            String cruise = jsonObjectData.getString("cruise");
                            JSONObject cruiseObject = new JSONObject(cruise);
                            if (cruiseObject.getInt("cruise_enable") == 1) {
                                isCruiseOpen = true;
                            } else {
                                isCruiseOpen = false;
                            }
                        }
                        if (response.contains("dev_indicator")) {
                            if (jsonObjectData.getInt("dev_indicator") == 1) {
                                isPilotLampSwitch = true;
                            } else {
                                isPilotLampSwitch = false;
                            }

                        }
                        Log.e("msg_dev_volume", String.valueOf(dev_volume));
                    }else if (jsonObject.getInt("code")==403){
                        closeCamera();
                        myHandler.removeCallbacksAndMessages(null);
                        UtilTool.logout(DeviceNewPlayactivity.this);
                        showToast(getString(R.string.remote_login));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());

                }finally {
                    getStartConnect(isStatus);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                getStartConnect(isStatus);
            }
        });
    }
    void getStartConnect(Boolean isStatus){
        // Always redraws the UI first. Low-power cameras only hide the spinner when ddnsStatus is
        // 0 or below, leaving the connect to getStatus. Others connect unless isYinsi is set:
        // isStatus true goes to 129 (connect only) and false to 120 (initCamera).
        myHandler.sendEmptyMessage(130);
        if (isDefense) {
            if (currentCamera.ddnsStatus <= 0) {
                dissmissProgress();
            }
        } else if (!isYinsi) {
            if (isStatus) {
                myHandler.sendEmptyMessageDelayed(129, 300);

            } else {
                myHandler.sendEmptyMessageDelayed(120, 300);
            }

        } else {
            dissmissProgress();
        }
    }

    void setSendMsgCall(String type, int typeStatus,int typeNumber) {
        // typeNumber tells the reply handler which flag to update. Type 6 (force_iframe) shows no
        // spinner and skips the redraw.
        if (typeNumber!=6){
            showProgress();
        }
        new HttpTool().setSendMsgCall(currentCamera.ddnsHost, currentCamera.uid, "set", type, typeStatus, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                if (typeNumber!=6){
                    dissmissProgress();
                }
                Log.e("msg", response + " typeStatus:" + typeStatus);
                try {
                    JSONObject jsonObjectMSG = new JSONObject(response);
                    String msg = jsonObjectMSG.getString("msg");
                    JSONObject msg_object = new JSONObject(msg);
                    // The reply wraps a JSON string under "msg"; its inner "code" 0 means the
                    // device applied the setting, and any other code toasts the inner "message".
                    if (msg_object.getInt("code") == 0) {
                        // Types 1, 2, 4 and 8 flip their local flag rather than read the device
                        // back. For example, isMotion false plus a successful motion_detect 1
                        // leaves isMotion true.
                        if (typeNumber == 1) {
                            isVideoDengguang = isVideoDengguang ? false : true;
                        } else if (typeNumber == 2) {
                            isVideoJingdi = isVideoJingdi ? false : true;
                        } else if (typeNumber == 3) {
                            MessageEvent event=new MessageEvent(8,currentCamera.uid);
                            event.setStaus(typeStatus);
                            EventBus.getDefault().post(event);
                            if (typeStatus == 1) {
                                isYinsi = true;
                                myHandler.sendEmptyMessage(128);

                            } else {
                                isYinsi = false;
                                myHandler.sendEmptyMessage(129);
                            }
                        } else if (typeNumber == 4) {
                            isMotion = isMotion ? false : true;
                        } else if (typeNumber == 5) {
                            intTwinkle=typeStatus;
                        } else if (typeNumber == 6) {
                            Log.e("DeviceNewPlayactivity", "force_iframe");
                        } else if (typeNumber == 7) {
                            change_resolution=typeStatus;
                        } else if (typeNumber == 8) {
                            isPilotLampSwitch = isPilotLampSwitch ? false : true;
                        }
                    } else {
                        showToast(msg_object.getString("message"));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    // The return inside finally ends types 6 and 7 here. Type 7 restarts the
                    // stream with startRealPlay(0, 2), and every other type redraws one second
                    // later through 142.
                    if (typeNumber == 6 || typeNumber == 7) {
                        if (typeNumber == 7) {
                            startRealPlay(0,2);
                        }
                        return;
                    }
                    myHandler.sendEmptyMessageDelayed(142, 1000);
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                dissmissProgress();
                // A failed resolution change still restarts the stream and re-enables switching.
                if (typeNumber == 7) {
                    showToast("切换分辨率失败");
                    isDefinition = false;
                    startRealPlay(0,2);
                }
            }
        });
    }


    //设置自动巡航消息
    void setSendMsgCall_Josn(String type, int typeStatus, int cruise_mode, int cruise_time_mode) {
        // Builds {"method":"set","type":type,"data":{"cruise":{cruise_enable, cruise_time_start,
        // cruise_time_end, cruise_mode, cruise_time_mode}}} with both times fixed at "00:00".
        final JSONObject root1_json = new JSONObject();
        JSONObject root2_json = new JSONObject();
        JSONObject root3_json = new JSONObject();

        try {
            root3_json.put("cruise_enable", typeStatus);  //1开
            root3_json.put("cruise_time_start", "00:00");
            root3_json.put("cruise_time_end", "00:00");
            root3_json.put("cruise_mode", cruise_mode);
            root3_json.put("cruise_time_mode", cruise_time_mode);
            root2_json.put("cruise", root3_json);
            root1_json.put("method", "set");
            root1_json.put("type", type);
            root1_json.put("data", root2_json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = root1_json.toString();
        Log.e("msg", msg);
        new HttpTool().setSendMsgCall_Josn(currentCamera.ddnsHost, currentCamera.uid, msg, new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("msg", result + " typeStatus:" + typeStatus);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("msg");
                    JSONObject json = new JSONObject(message);
                    int code = json.getInt("code");
                    // Only code 0 in the inner msg object changes isCruiseOpen. The finally block
                    // redraws either way.
                    if (code == 0) {
                        if (typeStatus == 1) {
                            isCruiseOpen = true;
                        } else {
                            isCruiseOpen = false;
                        }
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    myHandler.sendEmptyMessage(130);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    //更新UI
    void updateUI() {
        // Shows the quality label that matches the screen mode, with the same mapping as message
        // 139.
        if (isFullScreen) {
            iv_camera_quality.setVisibility(View.GONE);
            iv_camera_quality_full.setVisibility(View.VISIBLE);
        } else {
            iv_camera_quality.setVisibility(View.VISIBLE);
            iv_camera_quality_full.setVisibility(View.GONE);
        }


        if (currentCamera.Channelnum == 2) {
            if (isHighQuality) {
                iv_camera_quality.setText(getString(R.string.ipc_resolution_uhd));
                iv_camera_quality_full.setText(getString(R.string.ipc_resolution_uhd));
            } else {
                iv_camera_quality.setText(getString(R.string.ipc_resolution_hd));
                iv_camera_quality_full.setText(getString(R.string.ipc_resolution_hd));
            }
        } else {
            if (change_resolution == 2) {
                iv_camera_quality.setText(getString(R.string.ipc_resolution_uhd));
                iv_camera_quality_full.setText(getString(R.string.ipc_resolution_uhd));
            } else if (change_resolution == 1) {
                iv_camera_quality.setText(getString(R.string.ipc_resolution_hd));
                iv_camera_quality_full.setText(getString(R.string.ipc_resolution_hd));
            } else {
                iv_camera_quality.setText(getString(R.string.ipc_resolution_sd));
                iv_camera_quality_full.setText(getString(R.string.ipc_resolution_sd));
            }
        }


        // Sets each entry's flags from the current local state before handing the list back to the
        // adapter.
        if (toolbarStrList.size() > 0) {
            if (isYinsi) {
                hideYinsi();
            } else {
                showYinsi();
            }


            for (ToolbarModel toolbarModel : toolbarStrList) {
                // Every entry ends up carrying isYinsi; entry 6 gets it in its own branch below.
                if (toolbarModel.toolbarid != 6) {
                    toolbarModel.isYinsi = isYinsi;
                }
                if (toolbarModel.toolbarid == 2) {
                    if (isRecording) {
                        toolbarModel.isSelect = true;
                    } else {
                        toolbarModel.isSelect = false;
                    }
                }
                if (toolbarModel.toolbarid == 3) {
                    if (intTwinkle > 0) {
                        toolbarModel.isSelect = true;
                    } else {
                        toolbarModel.isSelect = false;
                    }
                }
                if (toolbarModel.toolbarid == 4) {
                    if (isMotion) {
                        toolbarModel.isSelect = true;
                    } else {
                        toolbarModel.isSelect = false;
                    }
                }
                if (toolbarModel.toolbarid == 5) {
                    if (isCruiseOpen) {
                        toolbarModel.isSelect = true;
                    } else {
                        toolbarModel.isSelect = false;
                    }
                }
                if (toolbarModel.toolbarid == 6) {
                    toolbarModel.isYinsi = isYinsi;
                }
                if (toolbarModel.toolbarid == 7) {
                    toolbarModel.isVoice = isTalking;
                    if (isVideoJingdi) {
                        toolbarModel.isSelect = true;
                    } else {
                        toolbarModel.isSelect = false;
                    }
                }
                if (toolbarModel.toolbarid == 8) {
                    if (isVideoDengguang) {
                        toolbarModel.isSelect = true;
                    } else {
                        toolbarModel.isSelect = false;
                    }
                }

                if (toolbarModel.toolbarid == 9) {
                    if (isPilotLampSwitch) {
                        toolbarModel.isSelect = true;
                    } else {
                        toolbarModel.isSelect = false;
                    }
                }

            }
            toolbarAdapter.setDatas(toolbarStrList);
            toolbarAdapter.notifyDataSetChanged();

        }
    }

    void showYinsi() {
        // Restores full opacity on the bottom bar. The talk button stays dimmed while the siren is
        // on, matching the isVideoJingdi check in video_voice.
        iv_video_lliuliang.setAlpha(1.0f);
        tv_video_lliuliang.setAlpha(1.0f);
        iv_video_photo.setAlpha(1.0f);
        tv_video_photo.setAlpha(1.0f);
        if (isVideoJingdi) {
            iv_video_voice.setAlpha(0.4f);
            tv_video_voice.setAlpha(0.4f);
        } else {
            iv_video_voice.setAlpha(1.0f);
            tv_video_voice.setAlpha(1.0f);
        }

        iv_video_call.setAlpha(1.0f);
        tv_video_call.setAlpha(1.0f);

        tv_video_closed.setAlpha(1.0f);
        iv_video_volume.setAlpha(1.0f);
        tv_video_volume.setAlpha(1.0f);

        iv_video_record.setAlpha(1.0f);
        tv_video_record.setAlpha(1.0f);

        ly_xiumian_view.setVisibility(View.GONE);
    }

    void hideYinsi() {
        // Dims the bottom bar to 0.4 and shows the sleep overlay while isYinsi is set.
        iv_video_lliuliang.setAlpha(0.4f);
        tv_video_lliuliang.setAlpha(0.4f);
        iv_video_photo.setAlpha(0.4f);
        tv_video_photo.setAlpha(0.4f);
        iv_video_voice.setAlpha(0.4f);
        tv_video_voice.setAlpha(0.4f);
        tv_video_closed.setAlpha(0.4f);
        iv_video_volume.setAlpha(0.4f);
        tv_video_volume.setAlpha(0.4f);
        iv_video_call.setAlpha(0.4f);
        tv_video_call.setAlpha(0.4f);
        iv_video_record.setAlpha(0.4f);
        tv_video_record.setAlpha(0.4f);
        ly_xiumian_view.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.add_zoom)
    void zoom_add() {
        if (isVideoCall) {
            return;
        }
        if (!isPlay) {
            return;
        }
        if (isYinsi) {
            return;
        }
        if (isPurview) {
            return;
        }
        if (cameraState == 1 && mediaFetch != null && (mediaFetch.QueryCameraStatus() == 2)) {
            // Steps by 1 and caps at 5, so 4 goes to 5 and stays at 5 on further taps.
            if (mVideoWindow != null) {
                videoScale += 1.0f;
                if (videoScale > 5.0f) {
                    videoScale = 5.0f;
                }
                mVideoWindow.setScale(videoScale);
                tv_zoom_title.setText("x " + videoScale);
            }
        } else {
            showToast("设备不在线");
        }
    }


    @OnClick(R.id.reduce_zoom)
    void zoom_reduce() {
        if (isVideoCall) {
            return;
        }
        if (!isPlay) {
            return;
        }
        if (isYinsi) {
            return;
        }
        if (isPurview) {
            return;
        }
        if (cameraState == 1 && mediaFetch != null && (mediaFetch.QueryCameraStatus() == 2)) {
            // Steps down by 1 and stops at 1.
            if (mVideoWindow != null) {
                videoScale -= 1.0f;
                if (videoScale < 1.0f) {
                    videoScale = 1.0f;
                }
                mVideoWindow.setScale(videoScale);
                tv_zoom_title.setText("x " + videoScale);
            }
        } else {
            showToast("设备不在线");
        }
    }


    @OnClick(R.id.add_collect)
    void add_collect() {

        if (isVideoCall) {
            return;
        }
        if (!isPlay) {
            return;
        }
        if (isYinsi) {
            return;
        }
        if (isPurview) {
            return;
        }
        // Presets need a playing, online stream; addTitle then asks for the name.
        if (cameraState == 1 && mediaFetch != null && (mediaFetch.QueryCameraStatus() == 2)) {
            addTitle();
        } else {
            showToast("设备不在线");
        }
    }

    @OnClick(R.id.control_message)
    void control_message() {
        if (isVideoCall) {
            return;
        }
        // Opens the full message screen for this camera's uid and alarm host.
        Intent intent = new Intent(mContext, MessageActivity.class);
        intent.putExtra("uid", currentCamera.uid);
        intent.putExtra("deviceName", currentCamera.name);
        intent.putExtra("isDeviceType", true);
        intent.putExtra("host", currentCamera.alarmHost);
        startActivity(intent);
    }


    @OnClick(R.id.control_ptz)
    void control_ptz() {
        if (isVideoCall) {
            return;
        }
        // Tab switch: shows the PTZ pad, hides the message, playback, cloud and preset panels, and
        // resets the other tab icons.
        bgarefresh.setVisibility(View.GONE);
        rl_YuntaiView.setVisibility(View.VISIBLE);
        iv_control_message.setImageResource(R.mipmap.control_message);
        iv_control_ptz_selected.setImageResource(R.mipmap.control_ptz_selected);
        iv_control_record.setImageResource(R.mipmap.control_record);
        iv_control_cloud_storage.setImageResource(R.mipmap.control_cloud);
        iv_collect.setImageResource(R.mipmap.video_collect);
        rl_no_news.setVisibility(View.GONE);
        ll_cloud_storage_close.setVisibility(View.GONE);//云存储关闭提示
        ll_cloud_storage_coupon.setVisibility(View.GONE);
        ll_cloud_storage_open.setVisibility(View.GONE);  //录像回放界面
        ll_collect_list.setVisibility(View.GONE);
        ly_playback.setVisibility(View.GONE);
    }

    @OnClick(R.id.control_record)
    void control_record() {
        if (isVideoCall) {
            return;
        }
        // Shows the local playback panel and marks the record tab.
        rl_no_news.setVisibility(View.GONE);
        bgarefresh.setVisibility(View.GONE);
        rl_YuntaiView.setVisibility(View.GONE);
        ly_playback.setVisibility(View.VISIBLE);
        ll_collect_list.setVisibility(View.GONE);
        iv_control_message.setImageResource(R.mipmap.control_message);
        iv_control_ptz_selected.setImageResource(R.mipmap.video_control);
        iv_control_record.setImageResource(R.mipmap.control_record_selected);
        iv_collect.setImageResource(R.mipmap.video_collect);
        iv_control_cloud_storage.setImageResource(R.mipmap.control_cloud);
        ll_cloud_storage_close.setVisibility(View.GONE);//云存储关闭提示
        ll_cloud_storage_coupon.setVisibility(View.GONE);
        ll_cloud_storage_open.setVisibility(View.GONE);  //录像回放界面

    }

    @OnClick(R.id.control_cloud_storage)
    void control_cloud_storage() {
        if (isVideoCall) {
            return;
        }
        if (isPurview) {
            return;
        }
        // With cloud support, a paid package (isCloud 1 or 2) shows the open panel; otherwise the
        // trial check decides between the coupon panel and nothing. Without cloud support, the
        // cloud tab is hidden and the PTZ tab is shown.
        if (currentCamera.canCloudStorage) {
            bgarefresh.setVisibility(View.GONE);
            rl_YuntaiView.setVisibility(View.GONE);
            rl_no_news.setVisibility(View.GONE);
            ll_collect_list.setVisibility(View.GONE);
            ly_playback.setVisibility(View.GONE);
            iv_control_message.setImageResource(R.mipmap.control_message);
            iv_control_ptz_selected.setImageResource(R.mipmap.control_ptz);
            iv_control_record.setImageResource(R.mipmap.control_record);
            iv_control_cloud_storage.setImageResource(R.mipmap.control_cloud_selected);
            iv_collect.setImageResource(R.mipmap.video_collect);
            if (currentCamera.isCloud == 1 || currentCamera.isCloud == 2) {
                opened();
            } else {
                getCheckTrialPackagecheckTrialPackage();
            }
        } else {
            ll_cloud_storage_open.setVisibility(View.GONE);
            ll_cloud_storage_close.setVisibility(View.GONE);
            ly_control_cloud_storage.setVisibility(View.GONE);
            control_ptz();
        }
    }

    void not_opened() {
        // These three panel helpers post to the UI thread, so HttpTool callbacks may call them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_cloud_storage_open.setVisibility(View.GONE);
                ll_cloud_storage_close.setVisibility(View.GONE);
            }
        });
    }


    void coupon() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_cloud_storage_open.setVisibility(View.GONE);
                ll_cloud_storage_close.setVisibility(View.GONE);
                ll_cloud_storage_coupon.setVisibility(View.VISIBLE);
            }
        });
    }

    void opened() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_cloud_storage_open.setVisibility(View.VISIBLE);
                ll_cloud_storage_close.setVisibility(View.GONE);
                ll_cloud_storage_coupon.setVisibility(View.GONE);
            }
        });
    }


    void getCheckTrialPackagecheckTrialPackage() {
        // Code 200 with isTrial 1 shows the coupon panel. Other replies and network failures hide
        // the open and closed panels.
        HttpTool httpTool = new HttpTool();
        httpTool.getCheckTrialPackagecheckTrialPackage(currentCamera.uid, new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("msg", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                        int isTrial = jsonObject2.getInt("isTrial");
                        if (isTrial == 1) {
                            coupon();
                        } else {
                            not_opened();
                        }
                    } else if (code == 403) {
                        UtilTool.logout(mContext);
                        showToast(getString(R.string.remote_login));
                    } else {
                        not_opened();
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                Log.e("msg", String.valueOf(e.getMessage()));
                not_opened();
            }
        });

    }

    @OnClick(R.id.btn_free_collectio)
    void btn_free_collectio() {
        // Claims the trial package and shows the open panel on code 200.
        HttpTool httpTool = new HttpTool();
        httpTool.postOrderTrialPackage(currentCamera.uid, new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("msg", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        showToast("领取成功");
                        opened();
                    } else if (code == 403) {
                        UtilTool.logout(mContext);
                        showToast(getString(R.string.remote_login));
                    } else {
                        showToast(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                showToast("请求超时");
            }
        });

    }


    @OnClick(R.id.openCloudStorage)
    void openCloudStorage() {
        if (isVideoCall) {
            return;
        }
        // Card org "01" opens the order page in SetMealActivity; other cameras go to
        // NewCloudStorageBuyActivity.
        if ("01".equals(currentCamera.cardOrg)) {
            SetMealActivity.intentStart(this, "https://cloud.vendor.example/c/#/afOssOrderCenter?cardNum=" + currentCamera.uid);
        }
        else{
            NewCloudStorageBuyActivity.intentStart(mContext,currentCamera.uid,currentCamera.name);
        }
    }


    @OnClick(R.id.moreRecords)
    void moreRecords() {
        if (isVideoCall) {
            return;
        }
        // Does nothing until getCloudStorage has loaded at least one record; otherwise it opens
        // the first record's path.
        if (recordList.size() == 0) {
            return;
        }
        NewEventCloudStorageActivity.intentStart(this, currentCamera.cloudHost, currentCamera.uid, recordList.get(0).getFilePath());
    }


    @OnClick(R.id.control_cloud)
    void control_cloud() {
        if (isVideoCall) {
            return;
        }
        if (isPurview) {
            return;
        }
        // Shows the preset list and reloads it from the server.
        rl_no_news.setVisibility(View.GONE);
        bgarefresh.setVisibility(View.GONE);
        rl_YuntaiView.setVisibility(View.GONE);
        ll_cloud_storage_open.setVisibility(View.GONE);
        ll_cloud_storage_close.setVisibility(View.GONE);
        ll_cloud_storage_coupon.setVisibility(View.GONE);
        ll_collect_list.setVisibility(View.VISIBLE);
        ly_playback.setVisibility(View.GONE);
        iv_control_message.setImageResource(R.mipmap.control_message);
        iv_control_ptz_selected.setImageResource(R.mipmap.control_ptz);
        iv_control_record.setImageResource(R.mipmap.control_record);
        iv_control_cloud_storage.setImageResource(R.mipmap.control_cloud);
        iv_collect.setImageResource(R.mipmap.video_collect_selected);
        getPresetList();
    }

    @OnClick(R.id.view_sd)
    void view_sd(){
        if (isVideoCall) {
            return;
        }
        if (isYinsi) {
            return;
        }
        if (isTalking) {
            return;
        }
        // sd_status 0 toasts that no storage is inserted, 1 or 4 opens the record list, and 3
        // toasts that formatting is running. Other values do nothing.
        if (storageInt == 0) {
            showToast("您的摄像机还没有插入存储设备");
        } else if (storageInt == 1 || storageInt == 4) {
            if (isFastClick()) {
                return;
            }
            DeviceNewRecordActivity.intentStart(mContext, currentCamera);
        } else if (storageInt == 3){
            showToast("内存卡格式化中");
        }
    }


    void refreshList(int index){
        // index 1 ends a pull-down refresh and any other value ends a load-more, then the adapter
        // gets the current messageList.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (index == 1){
                    bgarefresh.endRefreshing();
                }else {
                    bgarefresh.endLoadingMore();
                }
                messageAdapter.setDatas(messageList);
                messageAdapter.notifyDataSetChanged();
            }
        });
    }

    private void addTitle() {
        // At most six presets exist. Below that, intIndex gives the lowest free slot and the
        // default name is the collection_location text followed by that slot number.
        if (collectionList.size()>=6) {
            Log.e("msg_addTitle", String.valueOf(collectionList.size()));
            showToast(getString(R.string.add_collection_max));
        }else {
            presetIndex = intIndex();
            String stId = String.valueOf(presetIndex);
            String stName = getString(R.string.collection_location) + stId;

            View viewDialog = View.inflate(mContext, R.layout.activity_dialog, null);
            EditText et_collection_name = (EditText) viewDialog.findViewById(R.id.collection_name);
            et_collection_name.setText(stName);
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setTitle(getString(R.string.add_favorites))
                    .setView(viewDialog)
                    .setPositiveButton(getString(R.string.ty_confirm), null)
                    .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            dialog.show();
            // The click listener is set after show() so that it replaces the button's default
            // dismiss. A duplicate or empty name then keeps the dialog open.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String stName = et_collection_name.getText().toString();
                    if (!TextUtils.isEmpty(stName)) {
                        //判断这次收藏名称是否重复
                        boolean bol = isSelectCollectionName(stName);
                        if (bol) {
                            showToast("收藏名称已重复");
                        }else {
                            dialog.dismiss();
                            showLoading();
                            collection_name = stName;
                            addCollectionPoint();
                        }

                    } else {
                        showToast(getString(R.string.scene_please_enter_name));
                    }
                }

            });

        }
    }


    void  addCollectionPoint() {
        //收藏
        int iRet = mediaFetch.preSet(presetIndex);
        Log.e("msg", "index111  " + presetIndex);

        // preSet returning 1 counts as saved on the device, and only then is the snapshot taken.
        if (iRet == 1) {
            add_favoritepoints();
        } else {
            Log.e("msg", "index222  " + collectionList.size());
            dismissLoading();
            showToast(getString(R.string.collection_failed));
        }

    }

    void   add_favoritepoints() {
        //创建目录
        FileUtils.createOrExistsDir(getFilesDir()+"/collection/" + currentCamera.uid);
        // Snaps into the app's internal files dir under collection/<uid>. A return of 1 leaves the
        // loading dialog up and collection_filepath set, and handler case 27 continues from that
        // path.
        collection_filepath = getFilesDir()+"/collection/" + currentCamera.uid + "/" + System.currentTimeMillis() + ".jpg";
        int snapRet = mediaFetch.snap(collection_filepath);
        if (snapRet != 1) {
            Log.e("msg", "index333  " + collectionList.size());
            dismissLoading();
            showToast(getString(R.string.collection_failed));

        }


    }

    private static Bitmap compressImage(Bitmap beforeBitmap) {
        // Recompresses at lower JPEG quality until the bytes are at most 100 KB. The first pass
        // repeats quality 100, then each pass drops 10. An image of 250 KB at 100 is retried at
        // 100, 90, 80 and so on until it fits.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        Bitmap outputBitmap = null;
        if (beforeBitmap != null) {
            //质量压缩方法，100表示不压缩，把压缩后的数据存放到outputStream中
            beforeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            int options = 100;
            //判断得到的图片是否大于100kb,大于继续压缩
            while (outputStream.toByteArray().length / 1024 > 100) {
                //再重置outputStream,即清空outputStream
                outputStream.reset();
                beforeBitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream);
                //每次都减小10
                options -= 10;
            }
            //利用解码方法获得最后压缩后的图片
            outputBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(outputStream.toByteArray()));
        }
        return outputBitmap;
    }


    void upLoadFile_presetSaveDevice(String CollectionName, String collection_filepath){
        // Uploads the name, slot and image. Code 200 reloads the list now (134) and closes loading
        // with the success toast a second later (133).
        new HttpTool().upLoadFile_presetSaveDevice(currentCamera.uid, CollectionName, presetIndex, collection_filepath, new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("msg",data);
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.getInt("code") == 200) {
                        myHandler.sendEmptyMessage(134);
                        myHandler.sendEmptyMessageDelayed(133,1000L);
                    }else {
                        dismissLoading();
                        showToast(object.getString("message"));
                    }
                }catch (Exception e){
                    Log.d("secret",e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                Log.e("msg",String.valueOf(e.getMessage()));
                dismissLoading();
                showToast(getString(R.string.collection_failed));
            }
        });

    }

    void  getPresetList(){

        collectionList = new ArrayList<>();

        // Code 200 with records replaces collectionList and the adapter data on the UI thread. No
        // records, or any other code, shows an empty list.
        new HttpTool().getPresetList(currentCamera.uid, new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("msg",data);
                Gson gson = new Gson();
                // 获取对象
                final CollectionResponse collectionResponse = gson.fromJson(data, CollectionResponse.class);

                if (collectionResponse.getCode() == 200) {
                    if (collectionResponse.data.records.size()>0) {
                        // collectionList and the adapter are both set from the response's
                        // records on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                collectionList = new ArrayList<>(collectionResponse.data.records);
                                collectionAdapter.setDatas(collectionResponse.data.records);
                                collectionAdapter.notifyDataSetChanged();
                            }
                        });

                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                collectionAdapter.setDatas(new ArrayList<CollectionModel>());
                                collectionAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            collectionAdapter.setDatas(new ArrayList<CollectionModel>());
                            collectionAdapter.notifyDataSetChanged();
                        }
                    });
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }




    int  intIndex() {
        // Returns the lowest slot 1..6 that no preset uses, e.g. used slots 1, 2 and 4 give 3. It
        // returns 0 when all six are taken.
        int PositionIndex = 0;
        for (int i = 1; i <=6; i++) {
            boolean bolInt = isSelect(i);
            if (!bolInt) {
                PositionIndex = i;
                break;
            }
        }
        return PositionIndex;
    }

    boolean isSelectCollectionName(String CollectionName) {
        // Exact, case-sensitive comparison with every preset name.
        boolean bol = false;
        for (CollectionModel cl : collectionList) {
            if (cl.name.equals(CollectionName)) {
                bol = true;
            }
        }
        return bol;
    }

    boolean isSelect(int id) {
        // True when any loaded preset uses slot id.
        boolean bol = false;
        for (CollectionModel cl : collectionList) {
            if (cl.presetIndex==id) {
                bol = true;
            }
        }
        return bol;
    }



    void PresetDelete(int index){
        // Deletes on the device first. Only a preDel return of 1 goes on to the server delete,
        // whose code 200 reloads the list and closes loading a second later.
        showLoading();
        int iRet = mediaFetch.preDel(index);
        if (iRet == 1) {
            new HttpTool().getPresetDelete(currentCamera.uid, index, new BaseCallback() {
                @Override
                public void onSuccess(String data) {
                    Log.e("msg",data);
                    try {
                        JSONObject object = new JSONObject(data);
                        if (object.getInt("code") == 200) {
                            myHandler.sendEmptyMessage(134);
                            myHandler.sendEmptyMessageDelayed(132,1000L);
                        }else {
                            dismissLoading();
                            showToast(object.getString("message"));
                        }
                    }catch (Exception e){
                        Log.d("secret",e.toString());
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    dismissLoading();
                    showToast(getString(R.string.ipc_cloud_delete_failure));
                }
            });

        } else {
            dismissLoading();
            showToast(getString(R.string.ipc_cloud_delete_failure));
        }
    }



    void viewPreset(int index)
    {
        // Sends the device to the saved slot; the return value is only logged.
        int rest = mediaFetch.preGo(index);
        Log.e("msg","rest  " + rest);


    }




    //预置位 修改名称
    void  PresetUpdateNameTitle(String title,int index){
        // Uses the standard positive button, so unlike addTitle the dialog closes even when the
        // name is empty.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext);

        View viewDialog = View.inflate(mContext, R.layout.activity_dialog, null);
        EditText et_collection_name = (EditText) viewDialog.findViewById(R.id.collection_name);
        builder.setView(viewDialog);
        et_collection_name.setText(title);
        builder.setTitle("修改收藏点名称");
        builder.setPositiveButton(getString(R.string.ty_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String stName = et_collection_name.getText().toString();
                if (!TextUtils.isEmpty(stName)) {
                    showLoading();
                    PresetUpdateName(stName,index);
                }else {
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


    void PresetUpdateName(String name,int index){
        // Renames only on the server. Code 200 reloads the list and closes loading a second later.
        new HttpTool().postPresetUpdateName(currentCamera.uid, index, name, new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("msg",data);
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.getInt("code") == 200) {
                        myHandler.sendEmptyMessage(134);
                        myHandler.sendEmptyMessageDelayed(132,1000L);
                    }else {
                        dismissLoading();
                        showToast(object.getString("message"));
                    }
                }catch (Exception e){
                    Log.d("secret",e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                dismissLoading();
                showToast("修改名称失败");
            }
        });
    }



    @Override
    public void onPause() {
        // Outside a call, the stream and its view are fully released. During a call with the phone
        // camera on, only the camera is turned off and isBackstageIntercom records that for
        // onResume.
        Log.e("DeviceNewPlayactivity", "onPause");
        isPlayPause = true;
        if (!isVideoCall) {
            if (mediaFetch != null) {
                mediaFetch.StopRealPlay();
                closeCamera();
                clearTextureView();
            }
        }else {
            if (isCameStatus) {
                play_video_call_off();
                isBackstageIntercom = true;
            }

        }
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    private void clearTextureView() {
        // Empties mWindowRoot only when a view is attached, and clears the reference.
        if (mVideoWindow != null) {
            mWindowRoot.removeAllViews();
            mVideoWindow = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after onCreate does nothing, since onCreate already connects. Later
        // resumes rebuild the view, rerun the connect path with isStatus true and restart the
        // battery poll, unless the device is offline.
        isPlayPause = false;
        Log.e("DeviceNewPlayactivity", "onResume");

        if (!isVideoCall) {
            if (!isFirst){
                if (cameraState != 0) {//设备离线时不连接摄像机
                    tv_content.setVisibility(View.GONE);
                    rl_content.setVisibility(View.GONE);
                    showProgress();
                    mVideoWindow = null;
                    mVideoWindow = new ScaleTextureView(mContext);
                    mVideoWindow.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mWindowRoot.addView(mVideoWindow);
                    mVideoWindow.setIsCanTouch(true);
                    if (isDefense) {//布防

                        if (currentCamera.ddnsStatus == 2 || currentCamera.ddnsStatus == 1) {

                            tv_content.setVisibility(View.GONE);
                            rl_content.setVisibility(View.GONE);
                            showProgress();

                            getStatus(1);
                            UploadParam(true);
                        }else {
                            UploadParam(true);
                        }

                    }else {
                        UploadParam(true);
                    }

                    myHandler.sendEmptyMessage(140);
                    if ("01".equals(currentCamera.cardOrg)) {
                        QueryCardInfo(currentCamera.iccid);
                        getCustomerContact();
                    }
                    Log.e("DeviceNewPlayactivity", "startConnectCamera_two");

                }
            }
            isFirst = false;
        }else {
            if (isBackstageIntercom) {
                play_video_call();
            }
            isBackstageIntercom = false;

        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onBackPressed() {
        // Same order as the back button: fullscreen first, then the recording check.
        if (isFullScreen) {
            camera_full();
        } else {
            if (isRecording) {
                showToast(getString(R.string.end_recording));
            }else {
                super.onBackPressed();
            }
        }

    }

    @OnClick({R.id.connect_camera,R.id.tv_reconnect})
    void  Reconnect(){
        if (isVideoCall) {
            return;
        }
        // Only cameraState 1 reconnects. It releases the old connection and view, builds a fresh
        // view and reruns the connect path with isStatus true.
        if (cameraState == 1) {
            closeCamera();
            tv_content.setVisibility(View.GONE);
            rl_content.setVisibility(View.GONE);
            showProgress();
            clearTextureView();
            mVideoWindow = new ScaleTextureView(mContext);
            mVideoWindow.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mWindowRoot.addView(mVideoWindow);
            mVideoWindow.setIsCanTouch(true);
            if (isDefense) {
                if (currentCamera.ddnsStatus == 2 || currentCamera.ddnsStatus == 1) {
                    tv_content.setVisibility(View.GONE);
                    rl_content.setVisibility(View.GONE);
                    showProgress();
                    getStatus(1);
                    UploadParam(true);
                } else {
                    UploadParam(true);

                }
            } else {
                UploadParam(true);
            }
        } else {
            showToast("设备不在线");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Picks the layout from the configuration's orientation after any change.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("msg_ss","横屏");
            landscape_screen();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.e("msg_ss","竖屏");
            vertical_screen();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Tag 1 renames the camera. Tags 7 and 8 are the ones this screen posts itself and are
        // ignored; any other tag closes the screen.
        if (messageEvent.getTag() == 1) {
            currentCamera.name = messageEvent.getMessage();
            title.setText(messageEvent.getMessage());
        } else if (messageEvent.getTag() != 7 && messageEvent.getTag() != 8) {
            finish();
        }

    }

    @Override
    public void onDestroy() {
        // Releasing the camera and removing all pending messages stops the polling loops after the
        // screen is gone.
        super.onDestroy();
        Log.e("DeviceNewPlayactivity", "onDestroy");
        closeCamera();
        myHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    private void closeCamera() {
        // Stops an active recording before closing. Setting mediaFetch to null makes later checks
        // treat the device as not connected.
        if (mediaFetch != null) {
            if (isRecording) {
                stopRecord();
            }
            Log.e("DeviceNewPlayactivity", "closecamera result:" + mediaFetch.closecamera());
            mediaFetch = null;
        }
    }

    private void takeCover() {
        if (isYinsi) {
            return;
        }
        if (!isPlay) {
            return;
        }
        // Waits 2 s after playback starts, then overwrites cover.jpg in the per-uid folder with a
        // snapshot. The local filepath hides the field, so photo_jt's path is left as it was.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    long time = System.currentTimeMillis();
                    String path = DeviceNewPlayactivity.this.getExternalFilesDir(null).getPath();
                    String dir = path + "/" + currentCamera.uid;
                    File rootDir = new File(dir);
                    if (!rootDir.exists()) rootDir.mkdirs();
                    String filepath = dir + "/cover.jpg";
                    if (DeviceNewPlayactivity.this.mediaFetch != null) {
                        if (!TextUtils.isEmpty(filepath) && filepath.length() > 0) {
                            DeviceNewPlayactivity.this.mediaFetch.snap(filepath);
                        }
                    }
                    Log.i("msg_TAG", "拍照成功,用时" + (System.currentTimeMillis() - time));
                    Log.e("msg_filepath—_封面", filepath);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //流量卡流量不足时提示充值
    void showDisOnlineWithOutFlowTipTianYiChuanMei() {
        // Recharge dialog for card org "14". With no iccid it only toasts.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("流量不足，充值流量后即可立即观看");
        builder.setTitle(getString(R.string.hs_notice_when_armed_changing_title));
        builder.setPositiveButton("立即充值", (di, i) -> {
            di.dismiss();
            if (currentCamera.iccid == null || currentCamera.iccid.length() == 0) {
                showToast("暂无卡号");
                return;
            }
            String url = "https://h5.recharge.example/apph5Recharge?iccid=" + currentCamera.iccid + "&mchId=1&mobile=" + UtilTool.getPhone();
            Intent reChargeIntent = new Intent(DeviceNewPlayactivity.this, SetMealActivity.class);
            reChargeIntent.putExtra("url", url);
            reChargeIntent.putExtra("ismonitor", true);
            DeviceNewPlayactivity.this.startActivity(reChargeIntent);
        });
        builder.create().show();
    }

    /**
     * 卡异常
     */
    void showDisOnlineWithOutFlowTip() {
        // Dialog for an expired card. The contact button asks for a customer-service contact for
        // org "01". The recharge button opens a recharge page in SetMealActivity for org "01" or
        // "09", or toasts when iccid is empty.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("您的摄像头当前流量已到期，将无法查看内容，请及时充值流量，避免错过异常情况");

        builder.setTitle(getString(R.string.hs_notice_when_armed_changing_title));

        builder.setPositiveButton(
                "联系客服",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        if ("01".equals(currentCamera.cardOrg)) {
                            getCardCustomerServiceContact();
                        } else if ("09".equals(currentCamera.cardOrg)) {

                        }
                    }
                });

        builder.setNegativeButton("立即充值", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (currentCamera.iccid == null || currentCamera.iccid.length() == 0) {
                    showToast("暂无卡号");
                    return;
                }

                if ("01".equals(currentCamera.cardOrg)) {
                    String model = "http://wx.88iot.net/?iccid=" + currentCamera.iccid;
                    Intent intent = new Intent(DeviceNewPlayactivity.this, SetMealActivity.class);
                    intent.putExtra("url", model);
                    startActivity(intent);
                } else if ("09".equals(currentCamera.cardOrg)) {
                    String model = "https://ssc.combmobile.com/h5/website/page?enterpriseId=YOUR_ENTERPRISE_ID&iccid=" + currentCamera.iccid + "&page=0&userId=user001";
                    SetMealActivity.intentStart(DeviceNewPlayactivity.this, model);
                }
            }
        });
        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 不在线
     */
    void showDisOnlineTip() {
        // Offline dialog whose only action asks for a customer-service contact for org "01".
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("您的摄像头当前异常离线，将无法查看内容，请联系客服，避免错过异常情况");

        builder.setTitle(getString(R.string.hs_notice_when_armed_changing_title));
        builder.setPositiveButton(
                "联系客服",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        if ("01".equals(currentCamera.cardOrg)) {
                            getCardCustomerServiceContact();
                        } else if ("09".equals(currentCamera.cardOrg)) {

                        }
                    }
                });
        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    void phoneTitle() {
        // ACTION_DIAL only fills in the dialer; the third item just closes the list.
        final String[] items = {"13000000001", "13000000002", "取消"};//创建item
        AlertDialog alertDialog2 = new AlertDialog.Builder(mContext).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "13000000001"));
                    startActivity(intent);
                } else if (which == 1) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "13000000002"));
                    startActivity(intent);
                }
            }
        }).create();
        alertDialog2.show();
    }

    void getCardCustomerServiceContact() {
        // Codes 0 and 3 carry a contact. A non-empty contact closes this screen and opens the
        // customer-service screen with the contact and iccid.
        new HttpTool().getCardCustomerServiceContact(currentCamera.iccid, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");

                    if (code == 0 || code == 3) {
                        String data = jsonObject.getString("data");
                        JSONObject dataObject = new JSONObject(data);
                        String contact = dataObject.getString("contact");
                        if (!TextUtils.isEmpty(contact) && contact.length() > 0) {
                            finish();
                            Intent startIntent = new Intent(DeviceNewPlayactivity.this, DeviceCustomerServiceActivity.class);
                            startIntent.putExtra("contact", contact);
                            startIntent.putExtra("iccid", currentCamera.iccid);
                            startActivity(startIntent);
                        }
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    // 请求所有动态权限
    private void requestPermission() {
        // Collects only the storage and audio permissions not yet granted and requests them
        // together with code 4. Nothing is requested below API 23 or when all are held.
        List<String> permissionList = new ArrayList<>();
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // Forwarding the result lets EasyPermissions call methods annotated with
                // @AfterPermissionGranted, such as requestDrawOverLays.
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                permissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissionList.size() > 0) {
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), 4);
            }
        }
    }


    void setVoiice(final int typeStatus) {
        // Sends dev_volume on the same set path as setSendMsgCall but without a spinner. Code 0 in
        // the nested msg posts 136 to redraw the sliders.
        new HttpTool().setSendMsgCall(currentCamera.ddnsHost, currentCamera.uid, "set", "dev_volume", typeStatus, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response + " typeStatus:" + typeStatus);
                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.getString("msg");
                    JSONObject object2 = new JSONObject(msg);
                    int code = object2.getInt("code");
                    if (code == 0) {
                        myHandler.sendEmptyMessage(136);
                    } else {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 returns from the overlay settings and checks again. Requests 10000 and 10001
        // take no action. Result code 1 from the message details removes that message and
        // refreshes the list.
        if (requestCode == 2) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "悬浮窗权限授权失败，请重新授权", Toast.LENGTH_LONG).show();
                } else {
                    checkSpecialPermission();
                }
            }
        } else if (requestCode == 10000) {

        } else if (requestCode == 10001) {

        } else if (resultCode == 1) {
            Bundle bundle = data.getExtras();
            String mId = bundle.getString("mId");
            for (int i = 0; i < messageList.size(); i++) {
                if (messageList.get(i).getRemoteId().equals(mId)) {
                    messageList.remove(i);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            messageAdapter.setDatas(messageList);
                            messageAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    }

    public static boolean isFastClick() {
        // Returns true when called within 1000 ms of the previous call, and every call updates
        // lastClickTime. With calls at t, t+500 and t+1200, the first returns false and the second
        // and third return true, because each gap is under a second.
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= 1000) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * 对讲
     */
    @OnClick(R.id.mCallBackView)
    void backview_call() {
        // Ends the call: it stops the reverse video, the phone encoder and talk, closes audio the
        // call opened, and restarts the normal stream at the isHighQuality index. Message 122 then
        // attaches it to mVideoWindow, since isVideoCall is already false.
        steerView.setVisibility(View.VISIBLE);
        rl_video_call.setVisibility(View.GONE);
        isVideoCall = false;
        if (mediaFetch != null) {
            mediaFetch.endReverVideo();
            if (cameraView != null) {
                cameraView.stopEncoder();
            }
            mediaFetch.endTalk();
            mediaFetch.StopRealPlay();
            if (isTalking_mute) {
                closeAudio();
                isTalking_mute = false;
            }
            showProgress();
            if (isHighQuality) {
                mediaFetch.StopRealPlay();
                startRealPlay(0, 1);
            } else {
                mediaFetch.StopRealPlay();
                startRealPlay(1, 1);
            }
        }
    }


    /**
     * toolbar
     */

    @OnClick(R.id.mVoiceView)
    void device_sound() {
        // Toggles the call overlay's volume bar, but only while playing and online; otherwise it
        // shows the offline toast.
        if (!isPlay) return;
        if (cameraState == 1) {
            if (mediaFetch != null) {
                if (mediaFetch.QueryCameraStatus() == 2) {
                    isVioceToolbar = !isVioceToolbar;
                    if (isVioceToolbar) {
                        rl_vioce_toolbar.setVisibility(View.VISIBLE);
                        Log.e("msg", dev_volume + "");
                        seekBar_call.setProgress(dev_volume - 1);
                    } else {
                        rl_vioce_toolbar.setVisibility(View.GONE);
                    }

                    return;
                }
            }
        }
        showToast("设备不在线");
    }

    @OnClick(R.id.iv_camera_ptz_control)
    void camera_ptz_control() {
        // Swaps the call overlay's PTZ pad in or out, and isPTZ then locks the other call buttons.
        if (isPTZ) {
            iv_camera_ptz_control.setImageResource(R.mipmap.pan_tilt_control_yc);
            rl_YuntaiView_call.setVisibility(View.GONE);
        } else {
            rl_YuntaiView_call.setVisibility(View.VISIBLE);
            iv_camera_ptz_control.setImageResource(R.mipmap.pan_tilt_control_xs);
        }
        isPTZ = !isPTZ;
    }

    /**
     * 摄像头开关
     */
    @OnClick(R.id.iv_camera_on)
    void camera_on() {
        // Turns the phone camera on or off inside the call, unless the PTZ pad is showing.
        if (isPTZ) return;
        if (isCameStatus) {
            play_video_call_off();
        } else {
            play_video_call();
        }

    }

    /**
     * 切前后摄像头
     */
    @OnClick(R.id.iv_switch_front_back)
    void call_overturn() {
        if (isPTZ) return;
        cameraView.switchCamera();
    }

    /**
     * 挂断
     */
    @OnClick(R.id.iv_hangup)
    void hang_up() {
        if (isPTZ) return;
        backview_call();
    }

    void play_video_call() {

        // Shows the preview and starts H.264 encoding from the real preview size with the 320,
        // 240, 10, 192000 values. Frames then reach the device through the listener set in
        // onCreate.
        cameraView.setVisibility(View.VISIBLE);
        cameraView.startEncoder("video/avc", cameraView.getRealPreviewSize()[0],
                cameraView.getRealPreviewSize()[1], 320, 240, 10, 192000, false);
        Log.e("msg_video_startEncoder", cameraView.getRealPreviewSize()[0] + " " + cameraView.getRealPreviewSize()[1]);
        iv_camera_on.setImageResource(R.mipmap.call_camera_on);
        isCameStatus = true;
    }

    void play_video_call_off() {

        // Stops encoding and starts the one-second message 144 loop that runs while the camera
        // stays off.
        isCameStatus = false;
        cameraView.setVisibility(View.INVISIBLE);
        cameraView.stopEncoder();
        Log.e("msg_video", "stopEncoder");
        myHandler.sendEmptyMessageDelayed(144, 1000);
        iv_camera_on.setImageResource(R.mipmap.call_camera_off);
    }

    /**
     * 喇叭开关
     */
    @OnClick(R.id.iv_speaker_on)
    void speaker_on() {
        if (isPTZ) return;
        // Flips isMute and sets the music stream to 0 or back up; see isMute for what each value
        // means.
        if (isMute) {
            isMute = false;
            mute();
        } else {
            canleMute();
            isMute = true;
        }
    }

    private void mute() {
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
        iv_speaker_on.setImageResource(R.mipmap.call_speaker_off);
    }

    private void canleMute() {
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 100, AudioManager.FLAG_PLAY_SOUND);
        iv_speaker_on.setImageResource(R.mipmap.call_speaker_on);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During a call, back hangs up and the volume keys drive the music stream. Reaching 0
        // switches to the muted icon and state. Outside a call the keys behave normally.
        if (isVideoCall) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.hang_up();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                isMute = true;
                iv_speaker_on.setImageResource(R.mipmap.call_speaker_on);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                if (am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    mute();
                    isMute = false;
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.iv_camera_cutout013)
    void call_screenshot() {
        // Same snapshot path as video_photo, but usable during a call.
        if (!isPlay) return;
        if (isYinsi) return;
        if (isPurview) return;
        if (cameraState == 1) {
            if (mediaFetch != null) {
                if (mediaFetch.QueryCameraStatus() == 2) {
                    //截屏一次
                    XXPermissions.with(this).permission(Manifest.permission.READ_MEDIA_IMAGES)
                            .interceptor(new PermissionInterceptor())
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (!all) {
                                        return;
                                    }
                                    photo_jt();
                                }
                            });

                    return;
                }

            }
        }
        showToast("设备不在线");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMqttHangUp eventMqttHangUp) {
        // A hang-up event from elsewhere ends the call the same way as the hang-up button.
        backview_call();
    }

    void AlarmMsgPage(int alarmType) {
        // As the message screen pages the camera's alarms, ten a page: the newest pageNum pages, newest first.
        new HttpTool().getHistoryAlarmMsg(currentCamera.alarmHost, currentCamera.uid,
                String.valueOf(System.currentTimeMillis()), pageNum * 10, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        MessageListModel messageListModel = new Gson().fromJson(jsonObject.getString("data"), MessageListModel.class);
                        // Each message gets the device name and type, and an absolute image URL
                        // made by putting ossPrefix in front of its relative path.
                        for (MessageModel newModel : messageListModel.getMessages()) {
                            newModel.setDeviceName(currentCamera.name);
                            newModel.setDeviceType(true);
                            newModel.setImageUrl(messageListModel.getOssPrefix() + newModel.getImageUrl());
                        }
                        messageList = messageListModel.getMessages();
                        // For example, page 2 asks for 20; a reply of 14 sets isMore, and the next
                        // load-more ends at once.
                        isMore = messageList.size() < pageNum * 10;
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    // The list UI is refreshed after every successful HTTP reply, even when the
                    // code is not 200 or parsing fails, so the refresh indicator always stops.
                    refreshList(alarmType);
                }
            }
        });
    }

}
