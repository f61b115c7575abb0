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
import com.rensatec.smartvision.Model.MessageModel;
import com.rensatec.smartvision.Model.NewServerRecordModel;
import com.rensatec.smartvision.Model.ToolbarModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.ScaleMoveTextureView;
import com.rensatec.smartvision.Util.SteerView;
import com.rensatec.smartvision.View.ScaleTextureView;
import java.util.ArrayList;

/**
 * Device play screen: view bindings and the state fields used across the screen.
 */
public class DeviceNewPlayactivity extends BaseNewActivity {
    private Context mContext;
    public static final String TAG = DeviceNewPlayactivity.class.getSimpleName();

    /**
     * ButterKnife's generated binder assigns these fields directly, so none of them may be
     * private. They stay null until binding runs and are set back to null on unbind.
     */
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
    /**
     * One of three separate SteerView instances, along with steerView_call and steerView_full.
     * State set on one is not seen by the others.
     */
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
    @BindView(R.id.video_window1)
    public ScaleMoveTextureView mWindowRoot_call;
    @BindView(R.id.camera_playvideo_view)
    public RelativeLayout mWindowRoot;

    @BindView(R.id.ly_xiumian_view)
    public LinearLayout ly_xiumian_view;

    @BindView(R.id.seekBar)
    public SeekBar seekBar;

    /**
     * Not bound by ButterKnife, so this field and mVideoWindow_video_call stay null until code
     * assigns them.
     */
    private ScaleTextureView mVideoWindow;
    private ScaleTextureView mVideoWindow_video_call;
    @BindView(R.id.seekBar_call)
    public SeekBar seekBar_call;
    private ArrayList<ToolbarModel> toolbarStrList;

    /**
     * These lists have no initializer and are null until assigned, so any earlier read must check
     * for null.
     */
    private ArrayList<CollectionModel> collectionList;  //收藏集合
    private ArrayList<NewServerRecordModel.CloudServer> serverList;  //云存储的集合
    private ArrayList<NewServerRecordModel.RecordFile> recordList;  //非云存储的集合
    private ArrayList<MessageModel> messageList;  //消息集合
    private AudioManager am;
    private CameraModel currentCamera;
    private int presetIndex;  //断开返回集合的长度
    private byte[] sg_buffer;
    private int cameraId = 0;
    /**
     * Starts null together with videoInfo, so any release path must handle the case where neither
     * was ever set.
     */
    private MediaFetch mediaFetch = null; //更换远程播放  需要释放此处
    private VideoInfo videoInfo = null; //更换远程播放  需要释放此处
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread, so posted work runs on the UI thread. Callbacks still queued keep
     * this activity reachable until they are removed.
     */
    Handler delayHandler = new Handler();
    private int recordTime = 0;
    private int intCount = 0;
    private int play_width;
    private int play_height;
    /**
     * Starts true, so high quality is the initial state before any change.
     */
    private boolean isHighQuality = true;// 当前是否为高清播放

    private boolean isAudio = false; //全屏是否为声音播放
    private boolean isPlay = false;
    private boolean isFullScreen = false;
    private CameraView cameraView;
    boolean isRecording = false; //录像开关
    private int cameraState;
    public String videoPath = "";
    private String filepath = "";
    private boolean isTalking = false;
    /**
     * Request code. It must stay distinct from RC_CAMERA and the other request codes so each
     * result can be matched to its request.
     */
    private static final int RC_OVERLAY = 0x2;
    private ToolbarAdapter toolbarAdapter;
    private boolean isPlayPause;  //视频播放进度控制
    private boolean isToolbar = false; //全屏工具编辑
    private Handler myHandler;
    private String collection_name;
    private int pageNum;
    private NewEventCloudStorageListAdapter eventCloudStorageAdapter;
    private boolean isMore;
    private CollecctionList_NewAdapter collectionAdapter;
    private CammeraDeviceMessageListAdapter messageAdapter;
    private float videoScale;
    private String collection_filepath;
    private int change_resolution;  //上次设置的分辨率
    private boolean isVioceToolbar;  //静音显示
    private int intTwinkle;  //文件名计数器
    /**
     * Width 9 to height 16 is a portrait frame. Multiply before dividing to keep int precision: a
     * width of 1000 gives 1000 * 16 / 9 = 1777, while 1000 / 9 * 16 gives 1776.
     */
    private static final int ASPECT_RATIO_WIDTH = 9;
    private static final int ASPECT_RATIO_HEIGHT = 16;
    private int storageInt;
    private int liuliangInt;
    private int wifi_strength;
    private int electricityLevel;
    private int correction_voltage;
    private int battery_status;
    private int battery_level;
    private int dev_volume;
    private String contactPath;
    private boolean isVideoCall;  //视频通话  视频通话视频横屏
    private boolean isCameStatus;
    private boolean isMute;  //麦克风静音
    private boolean isPilotLampSwitch;
    private boolean isWifi;
    private String countdown_endTime;
    private boolean isPurview;
    private boolean isTalking_mute;  //视频通话声音
    private boolean isProgress;
    /**
     * Declared final with no initializer, so every constructor must assign it exactly once. Code
     * that reads it before that assignment sees 0.
     */
    private final int REQUEST_CODED;
    private static final int RC_CAMERA = 10001;
    /**
     * Static, so the last click time is shared by every instance of this screen and outlives any
     * one of them. A check in a new instance still sees a click made in an earlier one within
     * FAST_CLICK_DELAY_TIME.
     */
    private static long lastClickTime;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔：1秒
    private boolean isCruiseOpen;  //巡航是否打开
    private boolean isDefense;
    private boolean isMotion;
    private boolean isYinsi;
    private boolean isVideoJingdi;
    private boolean isVideoDengguang;
    private boolean isFirst;
    private boolean isPTZ;
    private boolean isDefinition;
    private boolean isBackstageIntercom;
    /**
     * Like REQUEST_CODED, each constructor must assign this exactly once. Its value should differ
     * from RC_EXTERNAL_STORAGE_PICTURE, RC_CAMERA and RC_OVERLAY so each result or permission
     * callback can be matched to its request.
     */
    private final int RC_EXTERNAL_STORAGE_VIDEO;
    private final int RC_EXTERNAL_STORAGE_PICTURE;

}
