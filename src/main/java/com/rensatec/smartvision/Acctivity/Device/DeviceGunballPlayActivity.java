/*
 * Shows live video from one camera, passed in as the "cameramodel" extra, and hosts the controls,
 * presets, alarm messages and cloud-storage panel around it. Startup reads the device's parameters
 * over HTTP (UploadParam) and then connects through initCamera or startConnectCamera, which create
 * a MediaFetch bound to two texture views and to myHandler. The connection then reports its
 * progress as handler messages, and code 1 marks the stream as playing. Low-power devices go
 * through getStatus instead, which polls the device and can ring it awake before connecting.
 * Control taps send "set" commands through setSendMsgCall, whose successful replies flip cached
 * flags that updateUI later draws onto the toolbar. onPause closes the connection and drops the
 * views; onResume rebuilds them and repeats the parameter and status reads to reconnect.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cy.translucentparent.StatusNavigationUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.MediaFetchFactory;
import com.selvenex.ipcam.VideoInfo;
import com.rensatec.smartvision.Acctivity.BaseNewActivity;
import com.rensatec.smartvision.Acctivity.MessageActivity;
import com.rensatec.smartvision.Acctivity.MessageDetailsActivity;
import com.rensatec.smartvision.Acctivity.NewCloudStorageBuyActivity;
import com.rensatec.smartvision.Acctivity.NewEventCloudStorageActivity;
import com.rensatec.smartvision.Adapter.CammeraDeviceMessageListAdapter;
import com.rensatec.smartvision.Adapter.CollecctionList_NewAdapter;
import com.rensatec.smartvision.Adapter.NewEventCloudStorageListAdapter;
import com.rensatec.smartvision.Adapter.ToolbarAdapter;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Model.CloudStorageModel2;
import com.rensatec.smartvision.Model.CollectionModel;
import com.rensatec.smartvision.Model.CollectionResponse;
import com.rensatec.smartvision.Model.MessageEvent;
import com.rensatec.smartvision.Model.MessageListModel;
import com.rensatec.smartvision.Model.MessageModel;
import com.rensatec.smartvision.Model.NewServerRecordModel;
import com.rensatec.smartvision.Model.TianYiChuanMeiStatusModel;
import com.rensatec.smartvision.Model.ToolbarModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.ImageUtils;
import com.rensatec.smartvision.Util.NetworkUtil;
import com.rensatec.smartvision.Util.PermissionInterceptor;
import com.rensatec.smartvision.Util.ScaleMoveTextureView;
import com.rensatec.smartvision.Util.SteerView;
import com.rensatec.smartvision.Util.TimeUtil;
import com.rensatec.smartvision.Util.UtilTool;
import com.rensatec.smartvision.View.ScaleTextureView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * showToast, showLoading and dismissLoading are not declared in this class and are inherited
 * through BaseNewActivity. The fields below cache the device's state (switches, signal, battery,
 * resolution, privacy). updateUI and the battery redraw read only these fields, so any new device
 * setting has to be stored here before it can be shown.
 */
public class DeviceGunballPlayActivity extends BaseNewActivity
{
    /**
     * Used as the log tag, including by the static saveBitmap, which is why it is static.
     */
    private final static String TAG = "DeviceGunballPlayActivity";

    private static final int ASPECT_RATIO_WIDTH = 9;

    private static final int ASPECT_RATIO_HEIGHT = 16;

    /**
     * Milliseconds. isFastClick reports a tap as too fast when it comes sooner than this after the
     * previous tap. In this class only view_sd checks it, to keep a double tap from opening the
     * recordings screen twice.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔

    /**
     * The value QueryCameraStatus returns once the connection can take commands. Every control
     * compares against it before calling mediaFetch, and startRecord and stopRecord silently do
     * nothing when the status differs.
     */
    private static final int MEDIA_STATE_RUNNING = 2;  //QueryCameraStatus 返回值：可操作

    // 消息类型
    private static final int MESSGAE_QUERY_CAMERA = 120;  //初始化连接
    /**
     * Posted with a 200 ms delay to run getStatus(2) again: after a successful wake call, after a
     * failed status request, and while a sleeping low-power device is being polled. Each run
     * either connects, rings or posts this again, so the chain continues until the device answers
     * 1 or something other than 1 or 2.
     */
    private static final int MESSAGE_DEVICE_ONLINE = 121;  //查询设备状态
    private static final int MESSAGE_PLAY_SUCCESS = 122;  //播放请求成功
    private static final int MESSAGE_RECORD_TIME = 123;  //录像计时
    /**
     * A one-second tick. While isRecording is true it adds one to recordTime, asks for the label
     * to be redrawn and re-arms itself. Once recording has stopped, it posts MESSAGE_RECORD_CHANGE
     * instead.
     */
    private static final int MESSAGE_RECORD_TIMING = 124;  //显示录像时间
    private static final int MESSAGE_RECORD_CHANGE = 125;  //录像状态变化
    private static final int MESSAGE_PHOTO_SAVE = 126;  //保存照片到相册
    /**
     * Handled one second after a successful snap. It copies the file named by the filepath field
     * into the album, so the field must still hold that snapshot's path when it runs.
     */
    private static final int MESSAGE_VOICE_CHANGE = 127;  //对讲状态变化
    private static final int MESSAGE_CLOSE_VIEW = 128;  //关闭视频
    /**
     * Sent when privacy mode is switched on. It stops the stream, closes the connection and
     * removes both video views, but only if a connection exists.
     */
    private static final int MESSAGE_SHOW_UI = 129;  //连接摄像机
    /**
     * Reconnects through startConnectCamera directly, skipping initCamera's network and offline
     * checks and its view rebuild. Callers therefore have to create the views first.
     */
    private static final int MESSAGE_UPDATE_UI = 130;  //更新UI
    private static final int MESSAGE_APPEND_SUCCESS = 132;  //关闭loading
    private static final int MESSAGE_COLLECTION_SUCCESS = 133;  //收藏成功
    private static final int MESSAGE_APPEND_COLLECTION = 134;  //刷新收藏列表
    /**
     * Posted 8 s after every startRealPlay as a fallback that hides the spinner even when no frame
     * has arrived.
     */
    private static final int MESSAGE_HIDE_PROGRESS = 135;  //隐藏进度
    private static final int MESSAGE_VOICE_NUM_CHANGE = 136;  //音量变化
    private static final int MESSGAE_UPLADPARAM = 137;  //获取状态
    private static final int MESSGAE_WAKEUP_BELL = 138;  //呼叫唤醒
    /**
     * Posted after a resolution-change reply. It clears isDefinition, hides the frozen snapshot
     * and relabels the quality buttons from change_resolution.
     */
    private static final int MESSGAE_CHANAGE_RESOLUTION = 139;  //切换清晰度完成
    /**
     * MESSGAE_DCHAEGL_UPDATE starts a battery and signal read. getBattery re-posts it every 60 s,
     * and MESSGAE_DCHAEGL_STATUS then draws the values it read.
     */
    private static final int MESSGAE_DCHAEGL_UPDATE = 140;  //获取电量
    private static final int MESSGAE_DCHAEGL_STATUS = 141;  //显示电量与信号
    /**
     * Posted one second after most setting replies. It hides the spinner and redraws the toolbar
     * from the cached flags.
     */
    private static final int MESSAGE_REFRESH_STATUS = 142;  //设置后刷新
    /**
     * Posted one second after the resolution snapshots are saved, to show them as a still backdrop
     * while the stream restarts.
     */
    private static final int MESSAGE_SET_RESOLUTION = 143;  //显示清晰度切换背景

    /**
     * Static, so it is shared by every instance of this screen and survives leaving it. Each
     * isFastClick call overwrites it.
     */
    private static long lastClickTime;

    /**
     * The live connection; null means not connected. It is created on a worker thread in
     * startConnectCamera and set back to null by closeCamera, which is why every use checks it
     * first.
     */
    private MediaFetch mediaFetch = null;

    private VideoInfo videoInfo = null;

    /**
     * The main video surface inside mWindowRoot. A new instance replaces it on each connect,
     * resume, reconnect or privacy exit, and onPause removes it. updateFrame sets its initial
     * scale centre.
     */
    private ScaleTextureView mVideoWindow;
    /**
     * The second surface, inside mWindowRoot_small. Touch stays off in portrait and while it is
     * the full-screen inset; switch_video turns touch on when this view becomes the large one.
     */
    private ScaleMoveTextureView mVideoWindow_small;

    /**
     * Used only by connectSuccess, to wait 200 ms before asking for the stream.
     */
    Handler delayHandler = new Handler();

    @BindView(R.id.camera_video_view_Rl)
    public RelativeLayout camera_video_view_Rl;

    @BindView(R.id.camera_video_view_Rl_small)
    public RelativeLayout camera_video_view_Rl_small;

    @BindView(R.id.camera_playvideo_view)
    public RelativeLayout mWindowRoot;

    @BindView(R.id.camera_playvideo_view_small)
    public RelativeLayout mWindowRoot_small;

    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;

    @BindView(R.id.bgarefresh)
    BGARefreshLayout bgarefresh;

    @BindView(R.id.titleview)  //当前摄像头名字
    public TextView title;

    @BindView(R.id.nav_title_bar)
    public RelativeLayout nav_title_bar;

    @BindView(R.id.rl_toobar_full)
    public RelativeLayout rl_toobar_full;

    @BindView(R.id.rl_shadow_collection)
    public RelativeLayout rl_shadow_collection;

    @BindView(R.id.rl_toobar_two_full)
    public LinearLayout rl_toobar_two_full;

    @BindView(R.id.rl_steerView_full)
    public RelativeLayout rl_steerView_full;

    @BindView(R.id.iv_camera_full_small)
    public ImageView iv_camera_full_small;

    @BindView(R.id.tv_content)
    public TextView tv_content;

    @BindView(R.id.rl_content)
    public RelativeLayout rl_content;

    @BindView(R.id.rl_Collection)  //收藏
    public RelativeLayout rl_Collection;

    @BindView(R.id.rl_no_news)  //无消息
    public RelativeLayout rl_no_news;

    @BindView(R.id.rl_YuntaiView)  //云台控制
    public RelativeLayout rl_YuntaiView;

    @BindView(R.id.ly_playback)  //回放
    public RelativeLayout ly_playback;

    @BindView(R.id.video_action_bar_Bottom)
    public LinearLayout video_action_bar_Bottom;

    @BindView(R.id.ly_setbar)
    public LinearLayout ly_setbar;

    @BindView(R.id.iv_camera_quality)
    public TextView iv_camera_quality;

    @BindView(R.id.iv_camera_quality_full)
    public TextView iv_camera_quality_full;

    @BindView(R.id.iv_camera_full)
    public ImageView iv_camera_full;

    @BindView(R.id.iv_back_camera_quality)
    public ImageView iv_back_camera_quality;

    @BindView(R.id.iv_back_camera_quality_small)
    public ImageView iv_back_camera_quality_small;

    @BindView(R.id.iv_camera_mute)
    public ImageView iv_camera_mute;

    @BindView(R.id.iv_camera_mute_full)
    public ImageView iv_camera_mute_full;

    @BindView(R.id.iv_video_open) //确定展开工具条 并改变背景
    public ImageView iv_video_open;

    @BindView(R.id.iv_control_message) //消息
    public ImageView iv_control_message;

    @BindView(R.id.iv_control_ptz_selected) //云台控制选中
    public ImageView iv_control_ptz_selected;

    @BindView(R.id.iv_control_cloud) //收藏
    public ImageView iv_control_cloud;

    @BindView(R.id.tv_control_cloud)
    public TextView tv_control_cloud;

    @BindView(R.id.iv_control_cloud_storage)  //云存储控制
    public ImageView iv_control_cloud_storage;

    @BindView(R.id.ly_control_cloud_storage)
    public LinearLayout ly_control_cloud_storage;

    @BindView(R.id.iv_control_record)  //回放
    public ImageView iv_control_record;

    @BindView(R.id.tv_video_record)
    public TextView tv_video_record;

    @BindView(R.id.iv_video_record)
    public ImageView iv_video_record;

    @BindView(R.id.iv_full_record)
    public ImageView iv_full_record;

    @BindView(R.id.tv_record_time)
    public TextView tv_record_time;

    @BindView(R.id.tv_video_voice)
    public TextView tv_video_voice;

    @BindView(R.id.iv_video_voice)
    public ImageView iv_video_voice;

    @BindView(R.id.iv_full_voice)
    public ImageView iv_full_voice;

    @BindView(R.id.tv_video_photo)
    public TextView tv_video_photo;

    @BindView(R.id.iv_video_photo)
    public ImageView iv_video_photo;

    @BindView(R.id.ly_video_record)
    public LinearLayout ly_video_record;

    @BindView(R.id.ly_video_liuliang)
    public LinearLayout ly_video_liuliang;

    @BindView(R.id.tv_video_lliuliang)
    public TextView tv_video_lliuliang;

    @BindView(R.id.iv_video_lliuliang)
    public ImageView iv_video_lliuliang;

    @BindView(R.id.ly_xiumian_view)
    public LinearLayout ly_xiumian_view;

    @BindView(R.id.tv_video_closed)
    public TextView tv_video_closed;

    @BindView(R.id.ly_video_volume)
    public LinearLayout ly_video_volume;

    @BindView(R.id.iv_video_volume)
    public ImageView iv_video_volume;

    @BindView(R.id.tv_voice)
    public TextView tv_voice;

    @BindView(R.id.seekBar)
    public SeekBar seekBar;

    @BindView(R.id.steerView)
    public SteerView steerView;

    @BindView(R.id.steerView_full)
    public SteerView steerView_full;

    @BindView(R.id.rl_shadow)
    public RelativeLayout rl_shadow; //音量布局

    @BindView(R.id.iv_virgin)
    public ImageView iv_virgin;

    @BindView(R.id.iv_virgin_full)
    public ImageView iv_virgin_full;

    @BindView(R.id.ly_control_record)
    public LinearLayout ly_control_record;

    @BindView(R.id.tv_zoom_title)
    public TextView tv_zoom_title;

    @BindView(R.id.lv_MessageList)
    public ListView lv_MessageList;

    private Context mContext;

    /**
     * Sent to the device as the VideoInfo channel id.
     */
    private int cameraId;

    /**
     * Online state: 1 online, 2 asleep, 0 offline. It is copied from currentCamera.ddnsStatus in
     * onCreate and set again when getStatus sees 1. Most controls require exactly 1, initCamera
     * stops at 0, and onResume skips reconnecting at 0.
     */
    private int cameraState;

    @BindView(R.id.toolbar_list)
    public GridView toolbar_list;

    @BindView(R.id.bgarefresh_cloud_storage)
    public BGARefreshLayout bgarefresh_cloud_storage;

    @BindView(R.id.grid_list)
    public GridView grid_list;

    @BindView(R.id.lv_CollectionList)
    public ListView lv_CollectionList;

    private NewEventCloudStorageListAdapter eventCloudStorageAdapter;  //云存储事件列表Adapter

    private ToolbarAdapter toolbarAdapter;  //菜单Adapter

    private CammeraDeviceMessageListAdapter messageAdapter;   //消息Adapter

    private CollecctionList_NewAdapter collectionAdapter; //收藏Adapter

    /**
     * The adapter receives these two lists once. Later they are cleared and refilled in place,
     * never reassigned, so the grid keeps drawing the same objects that getCloudStorage fills.
     */
    private ArrayList<NewServerRecordModel.RecordFile> recordList;  //云存储事件列表（录像文件）
    private ArrayList<NewServerRecordModel.CloudServer> serverList; //云存储事件列表（服务器）
    private ArrayList<ToolbarModel> toolbarStrList; //菜单list
    /**
     * AlarmMsgPage replaces this list wholesale, and refreshList hands each new list to the
     * adapter through setDatas. Swapping the field alone would leave the adapter on the old list.
     */
    private ArrayList<MessageModel> messageList;  //消息list
    /**
     * getPresetList reassigns this list. intIndex, isSelect, isSelectCollectionName and the
     * six-preset limit in addTitle all read this field, not the adapter's data.
     */
    private ArrayList<CollectionModel> collectionList;  //收藏list

    /**
     * Seconds recorded so far. It is reset on start and stop, and one is added per tick; after 75
     * ticks the label reads "01:15".
     */
    private int recordTime = 0;
    private int intCount=0;
    /**
     * Screen width in pixels at start, used as the width of both video containers in portrait.
     */
    private int play_width;
    /**
     * 5/21 of the screen height, computed in onCreate. A 2340-pixel screen gives 2340/21 = 111,
     * times 5 = 555 pixels per container. Overlays that span both containers are twice that.
     */
    private int play_height;
    /**
     * Read by connectSuccess for connections that are not P2P: true requests stream type 0 and
     * false requests type 1.
     */
    private boolean isHighQuality = true;
    /**
     * Whether device audio is playing. The mute buttons are shown selected while this is false.
     */
    private boolean isAudio = false;
    /**
     * Set true when the connection reports code 1. Nearly every control returns silently while it
     * is false.
     */
    private boolean isPlay = false;
    private boolean isFullScreen = false;
    /**
     * While true, leaving the screen, switching resolution and closing the connection either stop
     * the recording first or refuse with a toast.
     */
    boolean isRecording = false;
    public String videoPath = "";  //录像视频地址
    private String filepath = "";  //拍照照片地址
    private String qualitypath = ""; //视频清晰度背景照片
    private String qualitypath_small = ""; //视频清晰度背景照片
    /**
     * Changed only after startTalk or endTalk returns. While true, resolution change, cruise,
     * indicator lamp, siren and SD browsing refuse.
     */
    private boolean isTalking = false;   //是否启动语音（对讲）
    /**
     * Toolbar expanded. In portrait this makes ptzControl ignore pad presses.
     */
    private boolean isToolbar = false;   //是否展开工具栏
    private final int REQUEST_CODED = 4;
    private CameraModel currentCamera;  // 当前摄像头
    /**
     * True until initCamera first runs. onResume skips its rebuild while it is true, so the
     * onResume that follows onCreate does not open a second connection.
     */
    private boolean isFirst = true;

    private FrameLayout mFlContainer;  // 视频界面容器


    @BindView(R.id.play_rl_dianliang)
    public RelativeLayout play_rl_dianliang;

    @BindView(R.id.play_iv_dianliang)
    public ImageView play_iv_dianliang;

    @BindView(R.id.play_iv_liuliang)
    public ImageView play_iv_liuliang;

    @BindView(R.id.play_iv_wifi) //信号质量
    public ImageView play_iv_wifi;

    @BindView(R.id.play_iv_charge) //是否充电
    public ImageView play_iv_charge;

    @BindView(R.id.tv_dianliang_value)
    public TextView tv_dianliang_value;

    @BindView(R.id.dianliang_value)
    public LinearLayout dianliang_value;

    @BindView(R.id.ly_device_item_red) //红点
    public LinearLayout ly_device_item_red;

    @BindView(R.id.ll_cloud_storage_close)
    public LinearLayout ll_cloud_storage_close;

    @BindView(R.id.ll_cloud_storage_open)
    public LinearLayout ll_cloud_storage_open;

    @BindView(R.id.ll_cloud_storage_coupon)
    public RelativeLayout ll_cloud_storage_coupon;

    /**
     * These four cached switches are set from the device by UploadParam. setSendMsgCall flips them
     * after a successful reply, and updateUI draws the toolbar from them.
     */
    private boolean isVideoDengguang = false;//是否已经打开照明
    private boolean isVideoJingdi = false;//是否已经打开警笛
    private boolean isYinsi = false;//是否已经隐私
    private boolean isMotion = false;//是否已经移动侦测
    /**
     * 0 means off; otherwise 50 or 60, as chosen in video_flash. The toolbar item shows as
     * selected when the value is above 0.
     */
    private int intTwinkle = 0; //闪烁频率
    /**
     * Ranges from 1.0 to 5.0 in whole steps through the zoom buttons and returns to 1.0 when full
     * screen is left.
     */
    private float videoScale = 1.0f;  //控制视频放大倍数
    private String collection_filepath = ""; //收藏照片名字
    /**
     * The device preset slot, 1 to 6, chosen by intIndex. preSet and the upload both use it.
     */
    private int presetIndex;
    private String collection_name = "";
    /**
     * Cellular signal bars, 0 to 4, from "signal_strength". Any other value leaves the previous
     * icon in place.
     */
    private int liuliangInt = 0; //流量值
    private int wifi_strength = 0; //WIFI 值
    /**
     * The "sd_status" value. view_sd reads 0 as no card, 1 or 4 as browsable, and 3 as formatting;
     * any other value does nothing.
     */
    private int storageInt = 0; //存储状态
    /**
     * camera_quality's cycle and both labels read this value. It is updated only from a device
     * read or a successful change reply.
     */
    private int change_resolution = 1; //切换分辨率 0：标清 1：高清 2：超清
    /**
     * How many ten-message pages are shown. Each request asks for pageNum*10 messages.
     */
    private int pageNum = 1; //消息list
    /**
     * True when the last reply returned fewer messages than were asked for. That means the end has
     * been reached, and load-more then only closes its footer.
     */
    private boolean isMore = false;
    /**
     * 1 to 100: seekbar progress 0 to 99 plus one, or the device's "dev_volume".
     */
    private int dev_volume = 0; //语音大小
    /**
     * Low-power device. It hides the motion, cruise and sleep items, makes getStartConnect skip
     * connecting, and shows the battery.
     */
    private boolean isDefense = false; //是否是低功耗设备
    private boolean isCruiseOpen = false;//是否已经开启巡航
    private boolean isWifi = false;
    private int correction_voltage = 0; //电压值
    private int battery_level = 0; //电量
    private int battery_status = -1; //是否充电 0：充电中 1：未充电
    /**
     * True when camera_video_view_Rl is the large full-screen view and the other container is the
     * inset. It decides which container's tap swaps them.
     */
    private boolean isScreenExchange = true;
    private boolean isPilotLampSwitch = false;//是否已经开启指示灯
    /**
     * -1 means not yet read; 0 when battery_level is below 20 and 1 otherwise. It is set only for
     * low-power devices, and ptzControl refuses at 0.
     */
    private int electricityLevel = -1; //记录电量
    /**
     * True when purview is 2. Operating controls return silently while it is set.
     */
    private boolean isPurview = false; //权限
    /**
     * True from the start of a resolution change until its reply is handled or fails. New quality
     * taps are ignored meanwhile.
     */
    private boolean isDefinition = false; //是否分辨率设置中
    /**
     * True between onPause and onResume. getBattery returns early while it is set, which ends the
     * 60-second polling loop.
     */
    private boolean isPlayPause = false;
    /**
     * Mirrors the spinner's visibility. camera_quality refuses while it is set, and handleError
     * only dismisses the spinner when it is set.
     */
    private boolean isProgress;

    /**
     * Setup order: bind views, read the camera, size the containers, wire the preset and message
     * lists, load messages and presets, register for events, show offline tips, read device
     * parameters (which leads to connecting), start battery polling, then build the cloud-storage
     * and toolbar parts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicegunballplay);
        ButterKnife.bind(this);
        collectionList = new ArrayList<>();
        messageList = new ArrayList<>();
        // This extra is required. Without it, the next line throws a NullPointerException.
        currentCamera = (CameraModel) getIntent().getSerializableExtra("cameramodel"); //获取当前摄像头
        cameraState = currentCamera.ddnsStatus; //摄像头在线状态
        cameraId = currentCamera.cameraId; //摄像头id
        // Purview 2 marks a shared device without control rights, as video_open_toolbar's message
        // also shows.
        if (currentCamera.purview==2){
            isPurview=true;
        }
        title.setText(currentCamera.name); //设置标题
        mContext = this;
        // The selected state on both mute buttons means muted, which matches isAudio starting
        // false.
        iv_camera_mute.setSelected(true);
        iv_camera_mute_full.setSelected(true);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        play_width = windowManager.getDefaultDisplay().getWidth();
        play_height = windowManager.getDefaultDisplay().getHeight();
        // The division comes first and is an integer division, so the result is rounded down to a
        // multiple of 5; a 1920 height gives 1920/21 = 91, times 5 = 455.
        play_height = play_height / 21 * 5;
        updateFrame();
        // 收藏
        collectionAdapter = new CollecctionList_NewAdapter(mContext, collectionList);
        lv_CollectionList.setAdapter(collectionAdapter);
        // The adapter has three overloads of setOnItemClickLitener, each taking a different
        // listener type: delete, view and rename. Delete and view need the live connection because
        // they act on the device preset; rename only calls the server.
        collectionAdapter.setOnItemClickLitener(new CollecctionList_NewAdapter.DeleteClickLitener() {  //删除收藏
            @Override
            public void onItemClick(View view, int position) {
                if (!isPlay) {  //视频连接没有成功不能点击
                    return;
                }
                if (isYinsi) { //隐私屏蔽不能操作
                    return;
                }
                if (cameraState==1&&mediaFetch != null&&mediaFetch.QueryCameraStatus() == MEDIA_STATE_RUNNING){
                    // The position is checked against collectionList because the adapter's data
                    // and this field are set separately. They can differ, for example while
                    // getPresetList has emptied the field and the reply is still pending.
                    if (position<collectionList.size()){
                        CollectionModel model=collectionList.get(position);
                        PresetDelete(model.presetIndex);
                    }
                }else {
                    showToast("设备不在线");
                }
            }
        });
        collectionAdapter.setOnItemClickLitener(new CollecctionList_NewAdapter.CollecctionClickLitener() { //查看收藏
            @Override
            public void onItemClick(View view, int position) {
                if (!isPlay) {  //视频连接没有成功不能点击
                    return;
                }
                if (isYinsi) { //隐私屏蔽不能操作
                    return;
                }
                if (cameraState==1&&mediaFetch != null&&mediaFetch.QueryCameraStatus() == MEDIA_STATE_RUNNING){
                    if (position<collectionList.size()){
                        CollectionModel model=collectionList.get(position);
                        viewPreset(model.presetIndex);
                    }
                }else {
                    showToast("设备不在线");
                }

            }
        });
        collectionAdapter.setOnItemClickLitener(new CollecctionList_NewAdapter.UpdateNameClickLitener() { //修改收藏名称
            @Override
            public void onItemClick(View view, int position) {
                if (position<collectionList.size()){
                    CollectionModel model=collectionList.get(position);
                    PresetUpdateNameTitle(model.name,model.presetIndex);
                }
            }
        });
        // 消息
        messageList = new ArrayList<>();
        messageAdapter = new CammeraDeviceMessageListAdapter(mContext, messageList);
        lv_MessageList.setAdapter(messageAdapter);
        // A tapped message opens its details as JSON, with request code 1. When the details screen
        // returns result 1, onActivityResult removes that message from the list.
        lv_MessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String json = new Gson().toJson(messageList.get(position));
                Intent intent = new Intent(mContext, MessageDetailsActivity.class);
                intent.putExtra("MessageModel", json);
                intent.putExtra("isDeviceType", true);
                intent.putExtra("host", currentCamera.alarmHost);
                startActivityForResult(intent, 1);
            }
        });
        AlarmMsgPage(1);
        // Pull-to-refresh starts again from the first ten messages. Load-more widens the same
        // request rather than fetching the next page separately.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        bgarefresh.setRefreshViewHolder(refreshViewHolder);
        bgarefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                pageNum = 1;
                isMore = false;
                messageList = new ArrayList<>();
                AlarmMsgPage(1);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // isMore false means the last reply was full, so another page is allowed. For
                // example, pageNum 2 becomes 3, the request asks for 30 messages, and the list is
                // replaced by the reply. Returning true keeps the footer up until refreshList(2)
                // ends it.
                if (!isMore) {
                    pageNum++;
                    AlarmMsgPage(2);
                    return true;
                } else {
                    bgarefresh.endLoadingMore();
                }
                return false;
            }
        });
        getPresetList();
        steerViewOnclick();  //云台控制视图点击
        EventBus.getDefault().register(this);
        // When the device is not online, the error view shows at once and isPlay is cleared, so
        // the controls stay inert.
        if (cameraState==1){ //摄像头在线
            rl_content.setVisibility(View.GONE);
        }else {
            isPlay=false;
            rl_content.setVisibility(View.VISIBLE);
        }

        // Offline tips depend on the card organisation code. "01" picks the top-up dialog when
        // cardStatus is 0 and the generic offline dialog otherwise. "14" asks tianYiChuanMeiStatus
        // about the card first.
        if (cameraState==0){  //设备离线
            if ("01".equals(currentCamera.cardOrg)){
                if ( currentCamera.cardStatus==0){  //流量不足
                    showDisOnlineWithOutFlowTip();
                }else { //离线
                    showDisOnlineTip();
                }
            }else if ("14".equals(currentCamera.cardOrg)){  //天翼传美
                // The top-up dialog is shown unless the reply parses with code "200" and data
                // "YES" (case ignored). A reply whose data is "NO", or one with any other code,
                // shows the dialog.
                new HttpTool().tianYiChuanMeiStatus(currentCamera.iccid, new BaseCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        Log.e(TAG,msg);
                        TianYiChuanMeiStatusModel model = new Gson().fromJson(msg, TianYiChuanMeiStatusModel.class);
                        if (model != null) {
                            if (model.getCode().equals("200")){
                                if (model.getData()!=null){
                                    if ("YES".equalsIgnoreCase(model.getData())){  //正常状态，离线
                                        Log.e(TAG,model.getMsg());
                                        return;
                                    }
                                }
                            }
                        }
                        Log.e(TAG,model.getMsg());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                showDisOnlineWithOutFlowTipTianYiChuanMei();

                            }
                        });
                    }
                    @Override
                    public void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                    }
                });
            }
        }
        // For an online or sleeping low-power device, getStatus(2) drives the connection: it waits
        // for the device to be online without ringing it. UploadParam here only reads parameters,
        // because getStartConnect skips connecting for low-power devices.
        if (currentCamera.isLowpower){  //判断是否是低功耗设备
            isDefense=true;
            if (currentCamera.ddnsStatus == 1 || currentCamera.ddnsStatus == 2) {  //1 在线 2 休眠
                tv_content.setVisibility(View.GONE);
                showProgress();
                getStatus(2);
                UploadParam(false);
            } else {
                UploadParam(false);
            }
        }else {
            UploadParam(false);
        }
        // Starts battery and signal polling, which repeats every 60 s until onPause.
        myHandler.sendEmptyMessage(MESSGAE_DCHAEGL_UPDATE); //获取电量
        // A maximum of 99 plus the one added in onProgressChanged gives volumes 1 to 100.
        seekBar.setMax(99);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                dev_volume=progress+1;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sent only when the finger lifts, so a drag sends one request rather than one per
                // step.
                setVoiice(dev_volume); //设置音量
            }
        });
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);

        // With cloud storage, the package check runs first, and its finally block calls
        // control_cloud_storage. Without it, control_cloud_storage hides the tab and opens the PTZ
        // panel.
        if (currentCamera.canCloudStorage){
            getCloudStorageStatus();  //获取是否有云存储
        }else {
            control_cloud_storage();
        }

        recordList = new ArrayList<>();
        serverList = new ArrayList<>();
        eventCloudStorageAdapter = new NewEventCloudStorageListAdapter(mContext, recordList,serverList);
        grid_list.setAdapter(eventCloudStorageAdapter);
        grid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the event viewer at the tapped record's file path on the cloud host.
                NewEventCloudStorageActivity.intentStart(DeviceGunballPlayActivity.this,currentCamera.cloudHost,currentCamera.uid,recordList.get(position).getFilePath());
            }
        });
        BGANormalRefreshViewHolder refreshViewHolder_cloud_storage = new BGANormalRefreshViewHolder(this, true);
        bgarefresh_cloud_storage.setRefreshViewHolder(refreshViewHolder_cloud_storage);
        bgarefresh_cloud_storage.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Clears the grid and fetches today's records again; getCloudStorage ends the
                // refresh. Load-more is closed immediately because the records are not paged.
                recordList.clear();
                serverList.clear();
                eventCloudStorageAdapter.notifyDataSetChanged();
                getCloudStorage();  //获取云存储
            }
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                bgarefresh_cloud_storage.endLoadingMore();
                return false;
            }
        });
        // The toolbar is built per device, in display order. A tap is dispatched by toolbarid, not
        // by position, so items can be left out freely.
        toolbarStrList = new ArrayList<>();
        // Type 1 devices get the flow button instead of the local record button, and signal bars
        // instead of Wi-Fi. isWifi also decides which signal key getBattery asks for.
        if (currentCamera.cameraType==1){
            ly_video_liuliang.setVisibility(View.VISIBLE);
            ly_video_record.setVisibility(View.GONE);
            toolbarStrList.add(new ToolbarModel(2, "录像"));
            isWifi=false;
        }else {
            ly_video_liuliang.setVisibility(View.GONE);
            ly_video_record.setVisibility(View.VISIBLE);
            isWifi=true;
        }
        toolbarStrList.add(new ToolbarModel(3, "抗闪烁"));  //3
        if (!isDefense){
            toolbarStrList.add(new ToolbarModel(4, "移动侦测")); //4
            if (currentCamera.isCruise){
                toolbarStrList.add(new ToolbarModel(5, "巡航")); //5
            }
            toolbarStrList.add(new ToolbarModel(6, "休眠")); //6
        }
        toolbarStrList.add(new ToolbarModel(7, "警笛"));  //7
        if (currentCamera.isFullcolor){
            toolbarStrList.add(new ToolbarModel(8, "白光灯"));  //8
        }
        if (currentCamera.isLed){
            toolbarStrList.add(new ToolbarModel(9, "指示灯"));  //9
        }
        // Cloud-capable devices get playback as a toolbar item and lose the record tab in the
        // lower panel.
        if (currentCamera.canCloudStorage){
            toolbarStrList.add(new ToolbarModel(10, "回放"));  //10
            ly_control_record.setVisibility(View.GONE);
        }else {
            ly_control_record.setVisibility(View.VISIBLE);
        }
        toolbarAdapter = new ToolbarAdapter(mContext, toolbarStrList);
        toolbar_list.setAdapter(toolbarAdapter);
        toolbarAdapter.setOnItemClickLitener(new ToolbarAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("msg","toolbar_"+position);
                if (position<toolbarStrList.size()){
                    ToolbarModel model=toolbarStrList.get(position);
                    if (model.toolbarid==1){
                        video_volume();
                    }else if (model.toolbarid==2){
                        video_record();
                    }else if (model.toolbarid==3){
                        video_flash();
                    }else if (model.toolbarid==4){
                        video_motion();
                    }else if (model.toolbarid==5){
                        video_xunhang();
                    }else if (model.toolbarid==6){
                        video_yinsi();
                    }else if (model.toolbarid==7){
                        video_jingdi();
                    }else if (model.toolbarid==8){
                        video_dengguang();
                    }else if (model.toolbarid==9){
                        pilot_lamp();
                    }else if (model.toolbarid==10){
                        view_sd();
                    }
                }
            }
        });
        if (isWifi){
            play_iv_wifi.setVisibility(View.VISIBLE);
            play_iv_liuliang.setVisibility(View.GONE);
        }else {
            play_iv_wifi.setVisibility(View.GONE);
            play_iv_liuliang.setVisibility(View.VISIBLE);
        }
        // The red dot uses the same condition as the top-up dialog: organisation "01" with
        // cardStatus 0.
        if ("01".equals(currentCamera.cardOrg) && currentCamera.cardStatus==0) {
            ly_device_item_red.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Asks the server for this uid's cloud package. isCloud becomes 1 or 2 from packageType when
     * the first entry's deadline is still ahead, and today's records are then loaded; every other
     * outcome sets 0. A 403 logs out. The finally block always redraws the cloud tab on the UI
     * thread, even after a parse error.
     */
    void getCloudStorageStatus(){
        ArrayList<String> list=new ArrayList<>();
        list.add(currentCamera.uid);
        new HttpTool().getDeviceCloud(list, new BaseCallback(){
            @Override
            public void onSuccess(String msg) {
                Log.e(TAG,msg);
                try {
                    JSONObject jsonObject=new JSONObject(msg);
                    if (jsonObject.getInt("code")==200){
                        String data=jsonObject.getJSONObject("data").getString("list");
                        ArrayList<CloudStorageModel2> list=new Gson().fromJson(data, new TypeToken<ArrayList<CloudStorageModel2>>() {}.getType());
                        if (list.size()>0){
                            // The deadline date gets " 23:59:59" appended, so the deadline day
                            // itself still counts as paid. A null or empty deadline counts as no
                            // package.
                            if (list.get(0).getPackageDeadline() != null&& !list.get(0).getPackageDeadline().isEmpty()&&(TimeUtil.toDate(list.get(0).getPackageDeadline()+" 23:59:59").getTime()- System.currentTimeMillis()>0)) {
                                if (list.get(0).getPackageType()==1){
                                    currentCamera.isCloud=1;
                                    getCloudStorage();
                                }else if (list.get(0).getPackageType()==2){
                                    currentCamera.isCloud=2;
                                    getCloudStorage();
                                }else {
                                    currentCamera.isCloud=0;
                                }
                            }else {
                                currentCamera.isCloud=0;
                            }
                        }else {
                            currentCamera.isCloud=0;
                        }
                    }else if (jsonObject.getInt("code")==403){
                        UtilTool.logout(mContext);
                        UtilTool.showToast(DeviceGunballPlayActivity.this, getString(R.string.remote_login));
                    }else {
                        showToast(jsonObject.getString("msg"));
                        currentCamera.isCloud=0;
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            control_cloud_storage();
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
    /**
     * Fetches today's cloud records. When the reply is type 1 with at least one file, both lists
     * are replaced in place. Otherwise the old entries stay, and either way the grid is notified
     * and the refresh spinner ends.
     */
    void getCloudStorage(){
        new HttpTool().getRecord(currentCamera.cloudHost, currentCamera.uid, TimeUtil.getTodayString(), "YOUR_APP_ID","YOUR_APP_SECRET", new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                NewServerRecordModel model = new Gson().fromJson(msg, NewServerRecordModel.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The lists back the grid, so they are replaced on the UI thread.
                        if (model.getData() != null) {
                            if (model.getData().getType()==1) {
                                if (model.getData().getRecordFile() != null && model.getData().getRecordFile().size() > 0) {
                                    recordList.clear();
                                    serverList.clear();
                                    recordList.addAll(model.getData().getRecordFile());
                                    serverList.addAll(model.getData().getCloudServer());
                                }
                            }
                        }
                        bgarefresh_cloud_storage.endRefreshing();
                        eventCloudStorageAdapter.notifyDataSetChanged();
                    }
                });
                Log.e(TAG,msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                dismissLoading();
                runOnUiThread(()-> bgarefresh_cloud_storage.endRefreshing());
            }
        });
    }

    /**
     * In full screen, the back button returns to portrait instead of leaving. While recording it
     * refuses. Otherwise it closes the connection before finishing, so the device session is
     * released.
     */
    @OnClick(R.id.left_back)
    void back() {
        if (isFullScreen){
            camera_full();
        }else {
            if (isRecording){
                showToast("请先结束录像");
                return;
            }
            closeCamera();
            finish();
        }
    }

    /**
     * Rings the device awake. Result 1 schedules getStatus(2) 200 ms later, which polls without
     * ringing again. Any other result or a failed request hides the spinner with a toast.
     */
    void WakeupBell(){  //呼叫唤醒
        new HttpTool().getWakeupBell(currentCamera.ddnsHost, currentCamera.uid, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("msg",msg);
                try {
                    JSONObject jsonObject=new JSONObject(msg);
                    if (jsonObject.getInt("result")==1){
                        myHandler.sendEmptyMessageDelayed(MESSAGE_DEVICE_ONLINE,200);
                        Log.e(TAG,"WakeupBell_Success");
                    }else {
                        dissmissProgress();
                        showToast("唤醒失败");
                        Log.e(TAG,"WakeupBell_Failure");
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

    /**
     * Parses the reply as an integer. 1 stores online and posts MESSGAE_QUERY_CAMERA, which runs
     * initCamera. 2 (asleep) polls again when deviceStatus is 2 and rings once otherwise. Anything
     * else hides the spinner and shows the offline text. A failed request polls again after 200
     * ms. Trace: onResume calls getStatus(1) on a sleeping device, so WakeupBell rings, then
     * getStatus(2) repeats every 200 ms until it sees 1 and connects.
     */
    void getStatus(int deviceStatus) {  //是否在线 ：1 代表 在线     2 代表 休眠     0 代表离线
        // Ends the polling chain once the screen is destroyed.
        if (UtilTool.isDestroy(this)) {
            return;
        }
        new HttpTool().getStatus(currentCamera.ddnsHost, currentCamera.uid, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e(TAG,"msg_getStatus"+msg+ " "+currentCamera.ddnsHost);
                int status = Integer.valueOf(msg);
                if (status == 1) {  //在线
                    currentCamera.ddnsStatus = status;
                    cameraState = currentCamera.ddnsStatus;
                    myHandler.sendEmptyMessage(MESSGAE_QUERY_CAMERA); //初始化
                } else if (status == 2) { //休眠
                    if (deviceStatus == 2) {
                        myHandler.sendEmptyMessageDelayed(MESSAGE_DEVICE_ONLINE, 200); //重新查询状态
                    } else {
                        myHandler.sendEmptyMessage(MESSGAE_WAKEUP_BELL); //呼叫唤醒
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dissmissProgress();
                            tv_content.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                myHandler.sendEmptyMessageDelayed(MESSAGE_DEVICE_ONLINE, 200); //重新查询状态
            }
        });
    }

    /**
     * In portrait, the main container is play_width by play_height under the title bar, and the
     * small one is the same size directly below it. The spinner, error and sleep overlays are
     * twice as tall so they cover both; for 1080 by 555 that is 1080 by 1110.
     */
    private void updateFrame() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(play_width, play_height);
        params.addRule(RelativeLayout.BELOW, R.id.nav_title_bar);
        RelativeLayout.LayoutParams params_small = new RelativeLayout.LayoutParams(play_width, play_height);
        params_small.addRule(RelativeLayout.BELOW, R.id.camera_video_view_Rl);
        RelativeLayout.LayoutParams params_two = new RelativeLayout.LayoutParams(play_width, play_height * 2);
        params_two.addRule(RelativeLayout.BELOW, R.id.nav_title_bar);

        camera_video_view_Rl.setLayoutParams(params);
        camera_video_view_Rl_small.setLayoutParams(params_small);
        rlProgress.setLayoutParams(params_two);
        rl_content.setLayoutParams(params_two);
        ly_xiumian_view.setLayoutParams(params_two);

        // The initial scale centre is the middle of the container, for example (540, 277) for 1080
        // by 555.
        if (mVideoWindow != null) {
            mVideoWindow.setInitScale_Frame(play_width / 2, play_height/2);
        }
        if (mVideoWindow_small != null) {
            mVideoWindow_small.setIsCanTouch(false);
            mVideoWindow_small.setInitScale_Frame(play_width / 2, play_height/2);
        }
    }

    void initCamera() {
        // Cleared before any early return, so onResume rebuilds and reconnects later even if this
        // first attempt stops for lack of network or because the device is offline.
        isFirst=false;
        if (!NetworkUtil.isNetAvailable(this)) {
            showToast("网络不可用");
            return;
        }
        // An offline device gets the "(offline)" title suffix and the error view, and no
        // connection is attempted.
        if (cameraState==0){
            title.setText(currentCamera.name+"(已离线)");
            rl_content.setVisibility(View.VISIBLE);
            return;
        }
        // In privacy mode nothing is opened, and the sleep overlay that updateUI shows stays up.
        if (!isYinsi) {
            showProgress();  //显示loading
            // The old views are removed before new ones are added to the same roots; otherwise two
            // surfaces would stack in each container.
            if (mVideoWindow != null) {
                mWindowRoot.removeAllViews();
                mVideoWindow = null;
            }
            if (mVideoWindow_small != null) {
                mWindowRoot_small.removeAllViews();
                mVideoWindow_small = null;
            }
            // The views are built on the UI thread. startConnectCamera then moves the blocking
            // connection work to its own worker thread.
            this.runOnUiThread(() -> {
                mVideoWindow = null;
                mVideoWindow_small = null;
                mVideoWindow = new ScaleTextureView(mContext);
                mVideoWindow.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT));
                mWindowRoot.addView(mVideoWindow);
                mVideoWindow.setIsCanTouch(true);
                if (mVideoWindow_small == null) {
                    mVideoWindow_small = new ScaleMoveTextureView(mContext);
                    mVideoWindow_small.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.FILL_PARENT,
                            RelativeLayout.LayoutParams.FILL_PARENT));
                    mWindowRoot_small.addView(mVideoWindow_small);
                    mVideoWindow_small.setIsCanTouch(false);
                }
                startConnectCamera();
            });
        }
    }

    //开始连接或连接摄像机
    private void startConnectCamera() {
        // Runs on a new thread. It closes any existing connection first, which also stops a
        // running recording, then fills VideoInfo from currentCamera, creates a MediaFetch bound
        // to myHandler and both views, and opens it. Results arrive as handler codes: 20 leads to
        // connectSuccess, 1 marks playing, and -2, 4, 21 and 63 are errors. Both views must exist
        // before this runs.
        Log.e(TAG, "startConnectCamera");
            new Thread() {
                @Override
                public void run() {
                    if (null != mediaFetch) {
                        closeCamera();
                    }
                    if (null == mediaFetch) {
                        videoInfo = new VideoInfo();
                        videoInfo.setDdnsServer(currentCamera.ddnsHost);  //获取服务器地址
                        videoInfo.setDdnsname(currentCamera.uid); //获取设备登陆序列号
                        if (null == videoInfo) {
                            return;
                        }
                        // P2P devices call SetDistributeType(true); all others call it with false.
                        if(currentCamera.isP2P()){
                            Log.e("msg","转发");
                            videoInfo.SetDistributeType(true);
                        }else {
                            Log.e("msg","p2p");
                            videoInfo.SetDistributeType(false);
                        }
                        videoInfo.setLinkTypeId(2);
                        videoInfo.setChannelId(cameraId);
                        videoInfo.setUsername(currentCamera.userName); //用户名
                        videoInfo.setPassword(currentCamera.password);  //密码
                        Log.e("msg",currentCamera.userName);
                        Log.e("msg",currentCamera.ddnsHost+" "+currentCamera.uid);
                        videoInfo.setDecoderType(1);
                        // The MediaFetch is bound to myHandler and to both surfaces, so events and
                        // frames flow back into this screen.
                        mediaFetch = MediaFetchFactory.makeMeidaFetch(myHandler, mVideoWindow, mVideoWindow_small, videoInfo); //创建MediaFetch实例，调用各种接口
                        if (mediaFetch != null) {  //创建成功后打开摄像机
                            mediaFetch.opencamera();
                        }
                    }
                }
            }.start();
    }

    /**
     * Changes the view directly, so callers must be on the main thread. dissmissProgress posts its
     * change instead, so HTTP callbacks can call it.
     */
    private void showProgress() {
        isProgress=true;
        rlProgress.setVisibility(View.VISIBLE);
    }

    private void dissmissProgress() {
        runOnUiThread(() -> {
            isProgress=false;
            rlProgress.setVisibility(View.GONE);
        });
    }

    //连接成功
    private void connectSuccess() {
        // Waits 200 ms, then asks for the stream. P2P devices always get type 0; others get 0 or 1
        // depending on isHighQuality.
        Log.e(TAG, "connectSuccess Camera");
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentCamera.isP2P()) {
                    startRealPlay(0); //开始播放
                } else {
                    if (isHighQuality) {  //换清晰度
                        startRealPlay(0); //开始播放
                    } else {
                        startRealPlay(1);
                    }
                }
            }
        }, 200); //延时200毫秒播放视频
    }

    //连接失败
    private void connectError(String msg) {
        // Hides the spinner, shows the reason and raises the error view, which carries the
        // reconnect button.
        dissmissProgress();
        showToast(msg);
        showErrorText();
    }

    private void handleError(Message msg) {
        // msg.obj must be set for this code. The recording-failure text stops recording with a
        // toast. Any other error also stops a running recording, so the file is closed and copied
        // out, before the error view is shown.
        if (isProgress) {
            dissmissProgress();
        }
        if ( "录像失败".equals( msg.obj.toString() ) ) {
            recordFailed();
        } else {
            if ( isRecording ) {
                stopRecord();
            }
        }
        showErrorText();
    }

    private void recordFailed() {
        showToast("录像失败");
        stopRecord();
    }

    //显示错误界面
    private void showErrorText() {
        rl_content.setVisibility(View.VISIBLE);
        Log.e(TAG, "showErrorText()");
    }

    //开始播放
    private void startRealPlay(final int type) {
        // Asks for a stream type and requests a key frame (type 6 shows no spinner and triggers no
        // refresh). It also schedules the 8-second spinner fallback. A return of 1 posts
        // MESSAGE_PLAY_SUCCESS; anything else shows a toast. A resolution reply also calls this,
        // with 0.
        if (mediaFetch == null) {
            return;
        }
        int ret = mediaFetch.StartRealPlay(type);
        Log.e(TAG, "StartRealPlay");
        setSendMsgCall("force_iframe", 1, 6);  //强制发送IFrame
        myHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_PROGRESS,8000);
        if (ret == 1) { //视频播放请求成功
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    myHandler.sendEmptyMessage(MESSAGE_PLAY_SUCCESS);  //播放成功
                }
            });
        } else {
            showToast("播放失败");
        }
    }

    /**
     * Each of these two methods acts only when the state really changes, so repeated calls do not
     * resend to the device. Callers must make sure mediaFetch is not null.
     */
    private void closeAudio() {
        if (isAudio) {
            isAudio = false;
            mediaFetch.endAudio();
            iv_camera_mute.setSelected(true);
            iv_camera_mute_full.setSelected(true);
        }
    }

    private void openAudio() {
        if (!isAudio) {
            isAudio = true;
            mediaFetch.startAudio();
            iv_camera_mute.setSelected(false);
            iv_camera_mute_full.setSelected(false);
        }
    }

    /**
     * Toggles device audio once the connection reports running. It does not check isPlay, so it
     * works as soon as the status is running.
     */
    @OnClick({R.id.iv_camera_mute, R.id.iv_camera_mute_full})
    void camera_mute() { //设备静音 默认不开启
        if (mediaFetch != null&&(mediaFetch.QueryCameraStatus() == MEDIA_STATE_RUNNING)) {
            if (!isAudio) {
                openAudio();
            } else {
                closeAudio();
            }
        }else {
            showToast("设备不在线");
        }
    }

    /**
     * Switches to the next resolution the device supports. It takes snapshots of both views to
     * show as a still backdrop, stops the stream and sends "change_resolution". The reply restarts
     * the stream and posts MESSGAE_CHANAGE_RESOLUTION to remove the backdrop.
     */
    @OnClick({R.id.iv_camera_quality, R.id.iv_camera_quality_full})
    void camera_quality() { //切换清晰度 云台调节时不可切换
        if (!isPlay) {  //视频连接没有成功不能点击
            return;
        }
        if (isYinsi) { //隐私屏蔽不能操作
            return;
        }
        if (isProgress) { //视频连接没有成功不能点击
            return;
        }
        if (isDefinition){
            return;
        }
        if (cameraState==1&&mediaFetch != null&&mediaFetch.QueryCameraStatus() == MEDIA_STATE_RUNNING){
            if (isTalking) {
                showToast("请先结束对讲");
                return;
            }
            if (isRecording) {
                showToast(getString(R.string.end_recording));
                return;
            }
            // Set before any work, so a second tap is ignored until the reply or failure clears
            // it.
            isDefinition=true;
            // Both snapshots use fixed names under the external files directory for this uid.
            // MESSAGE_SET_RESOLUTION loads them one second later.
            String p = getExternalFilesDir(null).getPath() + "/" + currentCamera.uid;
            qualitypath = p + "/" + "camera_quality.jpg";
            qualitypath_small = p + "/" + "camera_quality_small.jpg";
            if (mVideoWindow != null&&mVideoWindow_small != null) {
                Bitmap bitmap =  mVideoWindow.getBitmap();
                Bitmap bitmap_small =  mVideoWindow_small.getBitmap();
                if (null != bitmap&&null != bitmap_small) {
                    saveBitmap(p, "camera_quality.jpg", bitmap); //保存视频文件截图作为背景
                    saveBitmap(p, "camera_quality_small.jpg", bitmap_small); //保存视频文件截图作为背景
                    myHandler.sendEmptyMessageDelayed(MESSAGE_SET_RESOLUTION,1000);
                }
            }
            // Cycles SD (0) to HD (1) to UHD (2) and back to SD, skipping levels missing from the
            // device's quality string. For example: current 1 with "02" goes to 2, current 2 with
            // "12" goes to 1, and current 0 with "2" goes to 2.
            int change_resolution_temp = change_resolution;
            if (change_resolution==0){
                if (currentCamera.quality.contains("1")){
                    change_resolution_temp=1;
                }else {
                    if (currentCamera.quality.contains("2")){
                        change_resolution_temp=2;
                    }
                }
            }else if (change_resolution==1){
                if (currentCamera.quality.contains("2")){
                    change_resolution_temp=2;
                }else {
                    if (currentCamera.quality.contains("0")){
                        change_resolution_temp=0;
                    }
                }
            }else if (change_resolution==2){
                if (currentCamera.quality.contains("0")){
                    change_resolution_temp=0;
                }else {
                    if (currentCamera.quality.contains("1")){
                        change_resolution_temp=1;
                    }
                }
            }
            // When no other level is available, nothing is sent.
            if (change_resolution_temp==change_resolution){
                return;
            }
            // The stream is stopped before the command is sent. setSendMsgCall restarts it with
            // startRealPlay(0) once the device accepts.
            if (mediaFetch != null) {
                mediaFetch.StopRealPlay();  //停止播放
            }
            setSendMsgCall("change_resolution",change_resolution_temp,7);
        }else {
            showToast("设备不在线");
        }
    }

    /**
     * In full screen, tapping the inset swaps it with the large view. isScreenExchange tells which
     * container is currently the inset, so only that container's tap swaps.
     */
    @OnClick(R.id.camera_video_view_Rl)
    void camera_video_view_Rl() {  //主画面切换
        if (!isFullScreen) { //全屏才有效
            return;
        }
        if (isScreenExchange){
            return;
        }
        switch_video();
    }
    @OnClick(R.id.camera_video_view_Rl_small)
    void camera_video_view_Rl_small() {  // small 切换
        if (!isFullScreen) { //全屏才有效
            return;
        }
        if (!isScreenExchange){
            return;
        }
        switch_video();
    }
    /**
     * Swaps the full-screen roles. One container fills the real screen; the other becomes an inset
     * play_height wide and 3/5 of play_height tall, top-right, with 30 px top and 100 px right
     * margins. Touch goes to the large view only.
     */
    void switch_video(){
        //横屏效果，手机横屏下做竖屏
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = getDpi_height();
        int width = getDpi_width();
        // For play_height 555 this gives 555/5*3 = 333, so the inset is 555 by 333.
        int height_full=play_height/5*3;
        if (isScreenExchange){
            isScreenExchange=false;
            RelativeLayout.LayoutParams params_full = new RelativeLayout.LayoutParams(width, height);
            camera_video_view_Rl_small.setLayoutParams(params_full);
            RelativeLayout.LayoutParams params_full_small = new RelativeLayout.LayoutParams(play_height, height_full);
            params_full_small.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params_full_small.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params_full_small.topMargin=30;
            params_full_small.rightMargin=100;

            camera_video_view_Rl.setLayoutParams(params_full_small);
            camera_video_view_Rl.bringToFront();
            mVideoWindow.setIsCanTouch(false);
            mVideoWindow_small.setIsCanTouch(true);
        }else {
            isScreenExchange=true;
            RelativeLayout.LayoutParams params_full = new RelativeLayout.LayoutParams(width, height);
            camera_video_view_Rl.setLayoutParams(params_full);
            RelativeLayout.LayoutParams params_full_small = new RelativeLayout.LayoutParams(play_height, height_full);
            params_full_small.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params_full_small.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params_full_small.topMargin=30;
            params_full_small.rightMargin=100;
            camera_video_view_Rl_small.setLayoutParams(params_full_small);
            camera_video_view_Rl_small.bringToFront();
            mVideoWindow.setIsCanTouch(true);
            mVideoWindow_small.setIsCanTouch(false);
        }
        // Raising a container covers the overlays, so they are raised again afterwards.
        setbringToFront();
    }
    /**
     * Later calls end up on top, so ly_setbar is topmost and the record timer is lowest. The order
     * decides what stays tappable over the video.
     */
    void setbringToFront(){ //重新设置视图顺序
        tv_record_time.bringToFront();
        rl_toobar_full.bringToFront();
        rl_steerView_full.bringToFront();
        rl_toobar_two_full.bringToFront();
        rlProgress.bringToFront();
        rl_content.bringToFront();
        ly_xiumian_view.bringToFront();
        ly_setbar.bringToFront();
    }
    /**
     * Reads the real display size, which includes the system bars, through reflection. Full-screen
     * layouts therefore cover the whole panel. Returns 0 if the reflection call fails.
     */
    private int getDpi_height() { //分辨率高
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        int height = 0;
        try {
            Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class).invoke(display, metrics);
            height = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }
    private int getDpi_width() { //分辨率宽
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        int width = 0;
        try {
            Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class).invoke(display, metrics);
            width = metrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return width;
    }

    /**
     * Toggles full screen, but only while playing and outside privacy mode. Entering requests
     * landscape, hides the title bar and lower panel, and shows the full-screen toolbars and pad.
     * Leaving restores portrait, re-runs updateFrame and resets the zoom label to "x 1.0".
     */
    @OnClick({R.id.iv_camera_full, R.id.iv_camera_full_small})
    void camera_full() {  //设备全屏切换
        if(!isPlay){
            return;
        }
        if (isYinsi){
            return;
        }
        isFullScreen = !isFullScreen;
        // Reset on every toggle, so full screen always starts with the main view large.
        isScreenExchange=true;
        if (isFullScreen) { //进入全屏
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            String str=dm.widthPixels+"* "+dm.heightPixels;
            Log.e("msg", str+" "+String.valueOf(getDpi_width())+" "+String.valueOf(getDpi_height()));
            int height = getDpi_height();
            int width = getDpi_width();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  //set it to landscape
            StatusNavigationUtils.setFullScreen(this);
            // The sizes are swapped because this still runs in portrait. A real size of 1080 by
            // 2340 becomes 2340 wide and 1080 high for the coming landscape.
            RelativeLayout.LayoutParams params_full = new RelativeLayout.LayoutParams(height, width);
            camera_video_view_Rl.setLayoutParams(params_full);
            int height_full=play_height/5*3;
            RelativeLayout.LayoutParams params_full_small = new RelativeLayout.LayoutParams(play_height, height_full);
            params_full_small.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params_full_small.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params_full_small.topMargin=30;
            params_full_small.rightMargin=100;
            camera_video_view_Rl_small.setLayoutParams(params_full_small);
            rlProgress.setLayoutParams(params_full);
            rl_content.setLayoutParams(params_full);
            ly_xiumian_view.setLayoutParams(params_full);
            nav_title_bar.setVisibility(View.GONE);  //隐藏标题栏
            video_action_bar_Bottom.setVisibility(View.GONE); //隐藏底部栏
            rl_steerView_full.setVisibility(View.VISIBLE); //云台展示

            iv_camera_quality.setVisibility(View.GONE);
            iv_camera_mute.setVisibility(View.GONE);
            iv_camera_quality_full.setVisibility(View.VISIBLE);
            iv_camera_mute_full.setVisibility(View.VISIBLE);
            rl_toobar_full.setVisibility(View.VISIBLE);  //显示工具栏
            mFlContainer.setVisibility(View.GONE);

            iv_camera_full.setVisibility(View.GONE);
            rl_toobar_two_full.setVisibility(View.VISIBLE);
            camera_video_view_Rl_small.bringToFront();
            mVideoWindow.setInitScale();
            setbringToFront();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            updateFrame();
            nav_title_bar.setVisibility(View.VISIBLE);
            video_action_bar_Bottom.setVisibility(View.VISIBLE); //显示底部栏
            rl_steerView_full.setVisibility(View.GONE); //云台收起

            iv_camera_quality.setVisibility(View.VISIBLE);
            iv_camera_mute.setVisibility(View.VISIBLE);
            rl_toobar_full.setVisibility(View.GONE);
            mFlContainer.setVisibility(View.VISIBLE);

            iv_camera_full.setVisibility(View.VISIBLE);
            rl_toobar_two_full.setVisibility(View.GONE);
            mVideoWindow.setIsCanTouch(true);

            StatusNavigationUtils.setClearFullScreen(this);
            setbringToFront();
            videoScale = 1.0f;
            tv_zoom_title.setText("x " + videoScale);
        }
        // The window flag follows the new mode, so the status bar hides only in full screen.
        if (!isFullScreen) {  //隐藏标题栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    void steerViewOnclick() {
        SteerView.OnStreeClickLisenter onStreeClickLisenter = new SteerView.OnStreeClickLisenter() {
            // One listener serves both pads. Areas 0 to 3 are passed to ptzControl as the move
            // direction, and other areas are ignored. On release the listener sends stop and shows
            // the iv_virgin hint that ptzControl hid.
            @Override
            public void onClickDown(int Area) { //云台控制上下左右
                switch (Area) {
                    case 0:
                        ptzControl(Area);
                        break;
                    case 1:
                        ptzControl(Area);
                        break;
                    case 2:
                        ptzControl(Area);
                        break;
                    case 3:
                        ptzControl(Area);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onClickStop(int Area) { //释放云台控制返回主页
                ptzStop();
                if (isFullScreen){
                    iv_virgin_full.setVisibility(View.VISIBLE);
                }else {
                    iv_virgin.setVisibility(View.VISIBLE);
                }
            }
        };
        steerView.setOnStreeClickLisenter(onStreeClickLisenter);
        steerView_full.setOnStreeClickLisenter(onStreeClickLisenter);
        steerView.setTransparent();
        steerView_full.setTransparent();
    }

    /**
     * 云台控制
     */
    public void ptzControl(int type) {
        // A move needs the stream playing, privacy off, control rights, no expanded toolbar in
        // portrait, a running connection and, on low-power devices, enough battery.
        if (!isPlay) {  //视频连接没有成功不能点击
            return;
        }
        if (isYinsi) { //隐私屏蔽不能操作
            return;
        }
        if (isPurview) { //无操作权限
            return;
        }
        if (isToolbar&&!isFullScreen){
            return;
        }
        if (cameraState==1&&mediaFetch != null&&mediaFetch.QueryCameraStatus() == MEDIA_STATE_RUNNING){
            // electricityLevel is 0 only after a battery read below 20. The unread value -1 lets
            // the move through.
            if (isDefense&&electricityLevel==0){
                showToast("电量过低无法执行");
                return;
            }
            if (isFullScreen){
                iv_virgin_full.setVisibility(View.GONE);
            }else {
                iv_virgin.setVisibility(View.GONE);
            }
            mediaFetch.ptzGo(type);
        }else {
            showToast("设备不在线");
        }
    }

    /**
     * Sends ptzGo(6) when the pad is released. Unlike ptzControl it has no rights, toolbar or
     * battery check, so the release reaches the device whenever the stream runs.
     */
    public void ptzStop() {
        if (!isPlay) {  //视频连接没有成功不能点击
            return;
        }
        if (isYinsi) { //隐私屏蔽不能操作
            return;
        }
        if (cameraState==1&&mediaFetch != null&&mediaFetch.QueryCameraStatus() == MEDIA_STATE_RUNNING){
            mediaFetch.ptzGo(6);
        }else {
            showToast("设备不在线");
        }
    }

    @OnClick(R.id.bar_more)
    void bar_more() {
        Intent intent = new Intent(this, SetupDeviceActivity.class);
        intent.putExtra("intent_devId", currentCamera.uid);
        intent.putExtra("isDeviceType", true);
        intent.putExtra("cameramodel",currentCamera);
        startActivity(intent);
    }

    /**
     * Opens the card's flow page through UtilTool.newCard with the card number and organisation.
     */
    @OnClick(R.id.ly_video_liuliang)
    void video_liuliang() {
        if (isYinsi) { //隐私屏蔽不能操作
            return;
        }
        if (isPurview) { //无操作权限
            return;
        }
        UtilTool.newCard(currentCamera.iccid, currentCamera.cardOrg,mContext);
    }

    /**
     * Toggles recording. Stopping happens at once; starting first asks for the media permission
     * through XXPermissions and runs startRecord only when every permission is granted.
     */
    @OnClick({R.id.tv_video_record, R.id.iv_video_record})
    void video_record() { //开始录像
        if (!isPlay) {  //视频连接没有成功不能点击
            return;
        }
        if (isYinsi) { //隐私屏蔽不能操作
            return;
        }
        if (isPurview) { //无操作权限
            return;
        }
        if (cameraState==1&&mediaFetch != null&&mediaFetch.QueryCameraStatus() == MEDIA_STATE_RUNNING){
            recordTime = 0;
            if (isRecording) {
                stopRecord();
            } else {
                XXPermissions.with(DeviceGunballPlayActivity.this)
                        .permission("android.permission.READ_MEDIA_IMAGES")
                        .interceptor(new PermissionInterceptor())
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (!all) {
                                    return;
                                }
                                startRecord();
                            }
                        });
            }
        }else {
            showToast("设备不在线");
        }
    }

    /**
     * On Android 11 and later this needs all-files access. From 6 to 10 it needs
     * WRITE_EXTERNAL_STORAGE. Older versions always pass.
     */
    private boolean checkExternalStoragePermission( Context context ) {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ) {
            return Environment.isExternalStorageManager();
        } else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            return EasyPermissions.hasPermissions( context, Manifest.permission.WRITE_EXTERNAL_STORAGE );
        }
        return true;
    }
    /**
     * onActivityResult returns early for these two request codes, so a settings-screen result is
     * never taken for a message deletion.
     */
    private final int RC_EXTERNAL_STORAGE_PICTURE = 10001;
    private final int RC_EXTERNAL_STORAGE_VIDEO = 10000;
    /**
     * On Android 11 and later this opens the system page for all-files access for this package.
     * From 6 to 10 it asks for WRITE_EXTERNAL_STORAGE through EasyPermissions with the given
     * rationale.
     */
    private void requestExternalStoragePermission( Context context, int requestCode, String rationale ) {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ) {
            Intent intent = new Intent( Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION );
            intent.setData( Uri.parse( "package:" + getPackageName() ) );
            startActivityForResult( intent, requestCode );
        } else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            EasyPermissions.requestPermissions( this, rationale, requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE );
        }
    }

    /**
     * Results are forwarded to EasyPermissions after the framework has seen them, so its callbacks
     * fire.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        EasyPermissions.onRequestPermissionsResult( requestCode, permissions, grantResults, this );
    }

    /**
     * The file name is the current milliseconds plus "_video.mp4", under the external files
     * directory for this uid, which is created if missing. A return of 1 sets the flag, swaps the
     * icon and starts the one-second ticks. The local filepath shadows the field of the same name.
     */
    private void startRecord() { //开启录像
        if (mediaFetch != null&&mediaFetch.QueryCameraStatus() == MEDIA_STATE_RUNNING){
            String savefilename =  System.currentTimeMillis() + "_video.mp4";
            String filepath = getExternalFilesDir(null).getPath() + "/" + currentCamera.uid;
            File videopath = new File(filepath);
            if (!videopath.exists()) {
                videopath.mkdirs();
            }
            videoPath = filepath + "/" + savefilename;
            int ret = mediaFetch.startRecord(videoPath); //开始录像
            if (ret == 1) {  //成功开启录像
                isRecording = true;
                Log.e(TAG,"发起录像请求"+ret);
                myHandler.sendEmptyMessage(MESSAGE_RECORD_CHANGE); //改变录像图标
                RecordTime(); //开始计时
                Log.e(TAG,"录像开始"+System.currentTimeMillis());
                dismissLoading();
            } else {
                showToast("开启录像失败");
            }
        }
    }

    /**
     * Only acts while the connection is running. It stops the recorder, copies the file into the
     * album, cancels the pending tick so the count stops, and changes the icon one second later.
     */
    private void stopRecord() { //关闭录像
        if (mediaFetch != null&&mediaFetch.QueryCameraStatus() == MEDIA_STATE_RUNNING){
            recordTime = 0;
            try {
                mediaFetch.stopRecord(); //停止录像
                isRecording = false;
                if(!TextUtils.isEmpty(videoPath)&&videoPath.length()>0){
                    ImageUtils.saveFileToAlbum(mContext, videoPath);  //保存到相册
                }
                myHandler.removeMessages(MESSAGE_RECORD_TIME);
                myHandler.sendEmptyMessageDelayed(MESSAGE_RECORD_CHANGE,1000);  //改变录像图标
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Schedules one tick. The tick handler re-arms it each second while recording.
     */
    void RecordTime() { //开始计时
        myHandler.sendEmptyMessageDelayed(MESSAGE_RECORD_TIME,1000);
    }

    /**
     * Takes a snapshot once the stream is live and the media permission is fully granted.
     */
    @OnClick({R.id.tv_video_photo, R.id.iv_video_photo})
    void video_photo() { //开始拍照
        if (!isPlay) {  //视频连接没有成功不能点击
            return;
        }
        if (isYinsi) { //隐私屏蔽不能操作
            return;
        }
        if (isPurview) { //无操作权限
            return;
        }
        if (cameraState==1&&mediaFetch != null&&mediaFetch.QueryCameraStatus() == MEDIA_STATE_RUNNING){
            XXPermissions.with(DeviceGunballPlayActivity.this)
                    .permission("android.permission.READ_MEDIA_IMAGES")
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
        }else {
            showToast("设备不在线");
        }
    }

    /**
     * Runs on a worker thread. The name is the current milliseconds plus "_photo.jpg". The path is
     * stored in the filepath field so that MESSAGE_PHOTO_SAVE, one second later, copies the same
     * file; a second snapshot within that second would replace the field first.
     */
    void photo_jt(){ //截图
        if (mediaFetch == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String savefilename = System.currentTimeMillis() + "_photo.jpg";
                String filepath = getExternalFilesDir(null).getPath() + "/" + currentCamera.uid;
                File videopath = new File(filepath);
                if (!videopath.exists()) {
                    videopath.mkdirs();
                }
                DeviceGunballPlayActivity.this.filepath = filepath + "/" + savefilename;
                int ret = mediaFetch.snap(DeviceGunballPlayActivity.this.filepath);
                if (ret == 1) {
                    showToast(getString(R.string.screenshot_successful));
                    myHandler.sendEmptyMessageDelayed(MESSAGE_PHOTO_SAVE,1000);  //保存到相册
                } else {
                    showToast(getString(R.string.screenshot_failed));
                }
                Log.e(TAG,"filepath—_拍照 "+ DeviceGunballPlayActivity.this.filepath);
            }
        }).start();
    }

    /**
     * Toggles two-way talk after the audio permission is granted. Every outcome posts
     * MESSAGE_VOICE_CHANGE, so the icons and toolbar match isTalking even when the device call
     * fails.
     */
    @OnClick({R.id.tv_video_voice, R.id.iv_video_voice})
    void video_voice() { //开启对讲
        if (!isPlay) {  //视频连接没有成功不能点击
            return;
        }
        if (isYinsi) { //隐私屏蔽不能操作
            return;
        }
        if (isPurview) { //无操作权限
            return;
        }
        // While the siren is on, talk is refused, and showYinsi dims the talk button to match.
        if (isVideoJingdi) {  //开启警笛
            return;
        }
        if (cameraState==1&&mediaFetch != null&&mediaFetch.QueryCameraStatus() == MEDIA_STATE_RUNNING){
            XXPermissions.with(DeviceGunballPlayActivity.this)
                    .permission("android.permission.RECORD_AUDIO")
                    .interceptor(new PermissionInterceptor())
                    .request((permissions, all) -> {
                        if (!all) {
                            return;
                        }
                        if (mediaFetch == null) {
                            return;
                        }
                        if (isTalking) {
                            int ret = mediaFetch.endTalk();  //关闭对讲
                            if (ret == 1) {
                                isTalking = false;
                                myHandler.sendEmptyMessage(MESSAGE_VOICE_CHANGE);  //改变麦克风状态
                            } else {
                                isTalking = true;
                                showToast("关闭对讲失败");
                                myHandler.sendEmptyMessage(MESSAGE_VOICE_CHANGE);  //改变麦克风状态
                            }
                        } else {
                            int ret = mediaFetch.startTalk();//打开对讲
                            // Starting talk also turns device audio on so the reply can be heard.
                            // Ending talk leaves audio as it is.
                            openAudio();
                            if (ret == 1) {
                                isTalking = true;
                                //开启对讲成功
                                myHandler.sendEmptyMessage(MESSAGE_VOICE_CHANGE);  //改变麦克风状态
                            } else {
                                isTalking = false;
                                myHandler.sendEmptyMessage(MESSAGE_VOICE_CHANGE);  //改变麦克风状态
                                showToast("开启对讲失败");
                            }
                        }
                    });
        }else {
            showToast("设备不在线");
        }
    }

    /**
     * Shows or hides the toolbar grid and swaps the arrow icon. Privacy mode and missing control
     * rights block it.
     */
    @OnClick(R.id.iv_video_open)
    void video_open_toolbar() { //展开工具栏
        if (isYinsi) { //隐私屏蔽不能操作
            return;
        }
        if (isPurview) { //无操作权限
            return;
        }
        if (currentCamera.purview == 2) { //共享设备
            showToast("提示：共享设备无权限");
            return;
        }
        isToolbar = !isToolbar;
        if (isToolbar) {
            iv_video_open.setImageResource(R.mipmap.video_open);
            toolbar_list.setVisibility(View.VISIBLE);
        } else {
            iv_video_open.setImageResource(R.mipmap.video_closed);
            toolbar_list.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the volume overlay and fills its label and bar from dev_volume. On cellular devices it
     * also marks toolbar item 1 as selected.
     */
    @OnClick(R.id.ly_video_volume)
    void video_volume() { //设备音量
        if (!isPlay) {  //视频连接没有成功不能点击
            return;
        }
        if (isYinsi) { //隐私屏蔽不能操作
            return;
        }
        if (isPurview) { //无操作权限
            return;
        }
        if (cameraState==1&&mediaFetch != null&&mediaFetch.QueryCameraStatus() == MEDIA_STATE_RUNNING){
            if (!isWifi){
                set_volume(true);
            }
            rl_shadow.setVisibility(View.VISIBLE);
            rl_shadow.bringToFront();
            iv_video_volume.setImageResource(R.mipmap.video_volume_selected);
            Log.e("msg",String.valueOf(dev_volume));
            tv_voice.setText(String.valueOf(dev_volume));
            // The bar's progress is the volume minus one, so volume 50 shows progress 49.
            seekBar.setProgress(dev_volume-1);
        }else {
            showToast("设备不在线");
        }
    }

    /**
     * Tapping the dimmed backdrop closes the overlay and clears the volume selection.
     */
    @OnClick(R.id.rl_shadow)
    void shadow_volume() {
        rl_shadow.setVisibility(View.GONE);
        iv_video_volume.setImageResource(R.mipmap.video_volume);
        if (!isWifi) {
            set_volume(false);
        }
    }
    /**
     * Only changes the first toolbar entry, and only when that entry has id 1.
     */
    void set_volume(boolean isSelect){
        if (toolbarStrList.size() > 0) {
            ToolbarModel model = toolbarStrList.get(0);
            if (model.toolbarid == 1) {
                model.isSelect=isSelect;
                runOnUiThread(()->{
                    toolbarAdapter.setDatas(toolbarStrList);
                    toolbarAdapter.notifyDataSetChanged();
                });
            }
        }
    }

    /**
     * Offers 60 Hz, 50 Hz or close, and sends the choice as "anti_flicker".
     */
    void video_flash() { //防闪烁
        if (!isPlay) {  //视频连接没有成功不能点击
            return;
        }
        if (isYinsi) { //隐私屏蔽不能操作
            return;
        }
        if (isPurview) { //无操作权限
            return;
        }
        if (cameraState==1&&mediaFetch != null&&mediaFetch.QueryCameraStatus() == MEDIA_STATE_RUNNING){
            new AlertDialog.Builder(mContext).setItems(new String[]{"60Hz", "50Hz", getString(R.string.action_close)}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Choice 0 sends 60, choice 1 sends 50, and the close item sends 0.
                    int AntiFlicker = 0;
                    if (which == 0) {
                        AntiFlicker = 60;
                    } else if (which == 1) {
                        AntiFlicker = 50;
                    }
                    setSendMsgCall("anti_flicker", AntiFlicker, 5);
                }
            }).create().show();
        }else {
            showToast("设备不在线");
        }
    }

    /**
     * Sends the opposite of the cached motion flag. The flag flips only when the device accepts,
     * and the next UploadParam resyncs it.
     */
    void video_motion() { //移动侦测
        if(isDefense){ //低功耗不做移动侦测 状态图标
            return;
        }
        if (!isPlay) {  //视频连接没有成功不能点击
            return;
        }
        if (isYinsi) { //隐私屏蔽不能操作
            return;
        }
        if (isPurview) { //无操作权限
            return;
        }
        if (cameraState==1&&mediaFetch != null&&mediaFetch.QueryCameraStatus() == MEDIA_STATE_RUNNING){
            setSendMsgCall("motion_detect", !isMotion ? 1 : 0, 4);
        }else {
            showToast("设备不在线");
        }
    }

    /**
     * Sends the opposite of the cached cruise state through the JSON form, with mode 0 and time
     * mode 0. Low-power devices and active talk block it.
     */
    void video_xunhang() { //巡航
        if(isDefense){ //低功耗设备不可操作
            return;
        }
        if (!isPlay) {  //视频连接没有成功不能点击
            return;
        }
        if (isYinsi) { //隐私屏蔽不能操作
            return;
        }
        if (isPurview) { //无操作权限
            return;
        }
        if (isTalking) { //对讲中
            return;
        }
        if (cameraState==1&&mediaFetch != null&&mediaFetch.QueryCameraStatus() == MEDIA_STATE_RUNNING){
            setSendMsgCall_Josn("cruise",!isCruiseOpen ? 1 : 0,0,0);
        }else {
            showToast("设备不在线");
        }
    }
    /**
     * Sends the opposite of the cached indicator-lamp state as "dev_indicator".
     */
    void pilot_lamp(){
        if (!isPlay) {  //视频连接没有成功不能点击
            return;
        }
        if (isYinsi) { //隐私屏蔽不能操作
            return;
        }
        if (isPurview) { //无操作权限
            return;
        }
        if (isTalking) { //对讲中
            return;
        }
        if (cameraState==1&&mediaFetch != null&&mediaFetch.QueryCameraStatus() == MEDIA_STATE_RUNNING){
            setSendMsgCall("dev_indicator",!isPilotLampSwitch?1:0,8);
        }else {
            showToast("设备不在线");
        }
    }
    /**
     * Entering privacy needs a live, running stream and sends "dev_dormancy" 1. Leaving only needs
     * cameraState 1 and goes through open_device. Both are blocked for low-power devices and
     * without control rights.
     */
    void video_yinsi() { //进入隐私状态
        if(isDefense){
            return;
        }
        if (isPurview) {  //增加权限
            return;
        }
        if (!isYinsi){ //打开屏蔽
            if (!isPlay) {  //视频连接没有成功不能点击
                return;
            }
            if (cameraState==1){
                if (mediaFetch == null||mediaFetch.QueryCameraStatus() != MEDIA_STATE_RUNNING){
                    showToast("设备不在线");
                    return;
                }
            }else {
                showToast("设备不在线");
                return;
            }
        }else if (cameraState!=1){
            showToast("设备不在线");
            return;
        }
        if (isYinsi) {
            open_device();
        } else {
            setSendMsgCall("dev_dormancy", 1, 3);
        }
    }
    /**
     * Also bound to the sleep overlay's button. It rebuilds the views that MESSAGE_CLOSE_VIEW
     * dropped and sends "dev_dormancy" 0. The accepted reply posts MESSAGE_SHOW_UI, which
     * reconnects.
     */
    @OnClick(R.id.bt_open)
    void open_device() {
        showProgress();  //显示loading
        mVideoWindow = null;
        mVideoWindow_small = null;
        mVideoWindow = new ScaleTextureView(mContext);
        mVideoWindow.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT));
        mWindowRoot.addView(mVideoWindow);
        mVideoWindow.setIsCanTouch(true);
        if (mVideoWindow_small == null) {
            mVideoWindow_small = new ScaleMoveTextureView(mContext);
            mVideoWindow_small.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT));
            mWindowRoot_small.addView(mVideoWindow_small);
            mVideoWindow_small.setIsCanTouch(false);
        }
        setSendMsgCall("dev_dormancy", 0, 3);
    }

    /**
     * Sends the opposite of the cached siren state. Active talk blocks it.
     */
    void video_jingdi() { //警笛
        if (!isPlay) {  //视频连接没有成功不能点击
            return;
        }
        if (isYinsi) { //隐私屏蔽不能操作
            return;
        }
        if (isPurview) { //无操作权限
            return;
        }
        if (isTalking) { //对讲中
            return;
        }
        if (cameraState==1&&mediaFetch != null&&mediaFetch.QueryCameraStatus() == MEDIA_STATE_RUNNING){
            setSendMsgCall("siren", !isVideoJingdi ? 1 : 0, 2);
        }else {
            showToast("设备不在线");
        }
    }

    /**
     * Sends the opposite of the cached white-light state.
     */
    void video_dengguang() { //灯光
        if (!isPlay) {  //视频连接没有成功不能点击
            return;
        }
        if (isYinsi) { //隐私屏蔽不能操作
            return;
        }
        if (isPurview) { //无操作权限
            return;
        }
        if (cameraState==1&&mediaFetch != null&&mediaFetch.QueryCameraStatus() == MEDIA_STATE_RUNNING){
            setSendMsgCall("white_light", !isVideoDengguang ? 1 : 0, 1);
        }else {
            showToast("设备不在线");
        }
    }

    /**
     * Reads voltage, battery level, charging state, and Wi-Fi or cellular signal depending on
     * isWifi. Whatever the result, it redraws and schedules the next read in 60 s; a failed
     * request only reschedules. It stops when the screen is destroyed or paused.
     */
    void getBattery() { //电量
        if(UtilTool.isDestroy(this)){
            return;
        }
        if (isPlayPause){ //暂停时不再调用
            return;
        }
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("correction_voltage");
        jsonArray.put("battery_level"); //电量
        jsonArray.put("battery_status"); // 0--- 正在充电      1 ---- 未充电
        if (isWifi) {
            jsonArray.put("wifi_strength");     //信号强度
        } else {
            jsonArray.put("signal_strength");     //信号强度
        }
        new HttpTool().postUploadParam(currentCamera.uid, jsonArray, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("msg_UploadParam", msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject jsonObject2 = new JSONObject(jsonObject.getString("data"));

                        // Each key is read only if its name appears in the raw reply text. A
                        // missing key leaves the cached value unchanged.
                        if (msg.contains("correction_voltage")){
                            correction_voltage = jsonObject2.getInt("correction_voltage");
                        }
                        if (msg.contains("battery_level")){
                            battery_level = jsonObject2.getInt("battery_level");
                        }
                        if (msg.contains("battery_status")){
                            battery_status = jsonObject2.getInt("battery_status"); //0--- 正在充电      1 ---- 未充电
                        }
                        if (msg.contains("signal_strength")) {
                            liuliangInt = jsonObject2.getInt("signal_strength");
                        }
                        if (msg.contains("wifi_strength")) {
                            wifi_strength = jsonObject2.getInt("wifi_strength");
                        }

                    } else {
                        if (jsonObject.getInt("code")==403){
                            closeCamera();
                            // A 403 closes the connection, clears every pending handler message
                            // and logs out.
                            myHandler.removeCallbacksAndMessages(null);
                            UtilTool.logout(DeviceGunballPlayActivity.this);
                            showToast(getString(R.string.remote_login));
                        }
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    Log.e("msg", "battery_status:" + battery_status);
                    myHandler.sendEmptyMessage(MESSGAE_DCHAEGL_STATUS);
                    myHandler.sendEmptyMessageDelayed(MESSGAE_DCHAEGL_UPDATE, 60000);
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                myHandler.sendEmptyMessageDelayed(MESSGAE_DCHAEGL_UPDATE, 60000);
            }
        });
    }

    /**
     * Reads the full parameter set and overwrites the cached flags. In every case, including a
     * failed request, it then calls getStartConnect. isStatus true (from onResume and Reconnect)
     * reconnects directly; false (from onCreate) goes through initCamera.
     */
    void UploadParam(Boolean isStatus) {  //获取状态
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("dev_dormancy");
        jsonArray.put("motion_detect");
        jsonArray.put("anti_flicker");
        jsonArray.put("signal_strength");
        jsonArray.put("change_resolution");
        jsonArray.put("sd_status");
        jsonArray.put("dev_volume");
        jsonArray.put("cruise");
        jsonArray.put("correction_voltage");
        jsonArray.put("battery_level"); //电量
        jsonArray.put("battery_status"); //0--- 正在充电      1 ---- 未充电
        jsonArray.put("dev_indicator"); //0关闭 1打开指示灯
        jsonArray.put("siren");
        jsonArray.put("white_light");
        new HttpTool().postUploadParam(currentCamera.uid, jsonArray, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                try {
                    Log.e("msg_UploadParam", msg);
                    JSONObject jsonObject = new JSONObject(msg);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject jsonObject2 = new JSONObject(jsonObject.getString("data"));
                        // A "dev_dormancy" of 1 turns privacy on, which makes getStartConnect skip
                        // connecting.
                        if (msg.contains("dev_dormancy")){ //休眠 1 开启休眠
                            if (jsonObject2.getInt("dev_dormancy") == 1) {
                                isYinsi = true;
                            } else {
                                isYinsi = false;
                            }
                        }
                        if (msg.contains("motion_detect")){ // 1 为开启移动侦测
                            if (jsonObject2.getInt("motion_detect") == 1) {
                                isMotion = true;
                            } else {
                                isMotion = false;
                            }
                        }
                        if (msg.contains("siren")){ // 1 开启警笛
                            if (jsonObject2.getInt("siren") == 1) {
                                isVideoJingdi = true;
                            } else {
                                isVideoJingdi = false;
                            }
                        }
                        if (msg.contains("white_light")){ // 1 开启灯光
                            if (jsonObject2.getInt("white_light") == 1) {
                                isVideoDengguang = true;
                            } else {
                                isVideoDengguang = false;
                            }
                        }
                        if (msg.contains("anti_flicker")){
                            intTwinkle = jsonObject2.getInt("anti_flicker"); //0 为关闭
                        }
                        if (msg.contains("signal_strength")) {
                            liuliangInt = jsonObject2.getInt("signal_strength");
                        }
                        if (msg.contains("correction_voltage")){
                            correction_voltage = jsonObject2.getInt("correction_voltage");
                        }
                        if (msg.contains("battery_level")){
                            battery_level = jsonObject2.getInt("battery_level");  //电量
                        }
                        if (msg.contains("change_resolution")){
                            change_resolution = jsonObject2.getInt("change_resolution");
                        }
                        if (msg.contains("sd_status")){
                            storageInt = jsonObject2.getInt("sd_status");
                        }
                        if (msg.contains("dev_volume")){
                            dev_volume = jsonObject2.getInt("dev_volume");
                        }
                        if (msg.contains("battery_status")){
                            battery_status = jsonObject2.getInt("battery_status"); //0--- 正在充电      1 ---- 未充电
                        }
                        // The cruise settings are a nested JSON string under "cruise". They are
                        // parsed only when the reply text contains "cruise_enable".
                        if (msg.contains("cruise_enable")){
                            String data=jsonObject2.getString("cruise");
                            JSONObject jsonObject3 = new JSONObject(data);
                            if (jsonObject3.getInt("cruise_enable") == 1) {
                                isCruiseOpen = true;
                            } else {
                                isCruiseOpen = false;
                            }
                        }
                        if (msg.contains("dev_indicator")){ // 1开启指示灯
                            if (jsonObject2.getInt("dev_indicator") == 1) {
                                isPilotLampSwitch = true;
                            } else {
                                isPilotLampSwitch = false;
                            }
                        }
                        Log.e("msg_dev_volume",String.valueOf(dev_volume));
                    } else {
                        if (jsonObject.getInt("code")==403){
                            closeCamera();
                            myHandler.removeCallbacksAndMessages(null);
                            UtilTool.logout(DeviceGunballPlayActivity.this);
                            showToast(getString(R.string.remote_login));
                        }
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    Log.e("msg", "battery_status:" + battery_status);
                    // Runs even after a parse error, so connecting goes ahead with the values
                    // already cached.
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

    void getStartConnect(Boolean isStatus){ //判断是否可以连接
        // Always redraws the toolbar. For devices that are not low-power and not in privacy mode,
        // it connects after 300 ms. In privacy mode it only hides the spinner. Low-power devices
        // connect through the getStatus chain instead.
        myHandler.sendEmptyMessage(MESSAGE_UPDATE_UI);  //更新UI
        if (!isDefense) {  //不是低功耗
            if (!isYinsi) {  //不屏蔽判断
                if (isStatus) {
                    myHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_UI, 300); //连接摄像机
                } else {
                    myHandler.sendEmptyMessageDelayed(MESSGAE_QUERY_CAMERA, 300); //初始化
                }
            } else {
                dissmissProgress();
            }
        }
    }

    /**
     * Sends one "set" command. Type numbers follow the trailing comment. Every type except the
     * key-frame request (6) shows the spinner. A reply is accepted when the JSON string under
     * "msg" holds "code" 0; any other code shows that inner "message".
     */
    void setSendMsgCall(String typeName,int typeStatus,int typeNumber){//1:white_light 2:siren 3:dev_dormancy 4:motion_detect 5:anti_flicker 6:force_iframe 7:change_resolution 8:dev_indicator
        if (typeNumber!=6){ //6强制请求I帧 不显示loading
            showProgress();  //显示进入loading
        }
        new HttpTool().setSendMsgCall(currentCamera.ddnsHost, currentCamera.uid, "set",typeName, typeStatus,new BaseCallback(){
            @Override
            public void onSuccess(String msg) {
                Log.e("msg",msg+" typeStatus:"+typeStatus);
                try {
                    JSONObject jsonObject=new JSONObject(msg);
                    String str=jsonObject.getString("msg");
                    JSONObject jsonObject2=new JSONObject(str);
                    if (jsonObject2.getInt("code")==0){
                        // Toggle types flip the cached flag instead of reading back the device
                        // value, so they are right only if the flag matched the device beforehand.
                        // UploadParam resyncs them on the next read.
                        if (typeNumber==1){     //1:white_light 开启关闭白光灯
                            isVideoDengguang = !isVideoDengguang;
                        }else if (typeNumber==2){   //2:siren 打开关闭警笛
                            isVideoJingdi = !isVideoJingdi;
                        }else if (typeNumber==3){   //3:点击时 dev_dormancy  1 开启休眠 / 0 关闭
                            // Broadcasts the new sleep state as a tag-8 event for other screens;
                            // this screen's Event handler ignores tag 8. State 1 then closes the
                            // stream, and state 0 reconnects.
                            MessageEvent messageEvent=new MessageEvent(8,currentCamera.uid);
                            messageEvent.setStaus(typeStatus);
                            EventBus.getDefault().post(messageEvent);
                            if (typeStatus==1){
                                isYinsi=true;
                                myHandler.sendEmptyMessage(MESSAGE_CLOSE_VIEW);
                            }else {
                                isYinsi=false;
                                myHandler.sendEmptyMessage(MESSAGE_SHOW_UI);
                            }
                        }else if (typeNumber==4){   //4:点击时 motion_detect 为1 开启,0为关闭
                            isMotion = !isMotion;
                        }else if (typeNumber==5){  //5:点击时 anti_flicker 为0为关闭，60，50为抗闪烁
                            intTwinkle = typeStatus;
                        }else if (typeNumber==6){  //6:force_iframe
                            Log.e(TAG,"force_iframe");
                        }else if (typeNumber==7){  //7:change_resolution
                            // The new level is stored before restarting the stream at type 0. The
                            // labels are updated by MESSGAE_CHANAGE_RESOLUTION.
                            change_resolution = typeStatus;
                            startRealPlay(0);
                        }else if (typeNumber==8){
                            isPilotLampSwitch = !isPilotLampSwitch;
                        }
                    }else {
                        showToast(jsonObject2.getString("message"));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    // Settings refresh the UI one second later. Type 7 ends the resolution change
                    // instead, and type 6 does neither.
                    if (typeNumber!=6&&typeNumber!=7){ //6强制请求I帧 不显示loading 7  设置清晰度不更新UI
                        myHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH_STATUS, 1000); //更新状态
                    }else {
                        if (typeNumber==7){
                            myHandler.sendEmptyMessage(MESSGAE_CHANAGE_RESOLUTION); //取消loading 关闭继续操作
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                dissmissProgress();
                // On a failed resolution request, isDefinition is cleared so the user can tap
                // again.
                if (typeNumber==7){
                    showToast("切换分辨率失败");
                    isDefinition=false;
                }
            }
        });
    }

    /**
     * Builds {"method":"set","type":type,"data":{"cruise":{...}}} with enable, a fixed "00:00"
     * start and end, and both modes. An accepted reply sets isCruiseOpen from enable rather than
     * flipping it. The toolbar is redrawn whatever the reply; a failed request does nothing, since
     * no spinner was shown.
     */
    void setSendMsgCall_Josn(String type,int enable,int cruise_mode,int cruise_time_mode){
        JSONObject josnObject = new JSONObject();
        JSONObject josnObject2 = new JSONObject();
        JSONObject josnObject3 = new JSONObject();
        try {
            josnObject3.put("cruise_enable",enable);
            josnObject3.put("cruise_time_start","00:00");
            josnObject3.put("cruise_time_end","00:00");
            josnObject3.put("cruise_mode",cruise_mode);
            josnObject3.put("cruise_time_mode",cruise_time_mode);
            josnObject2.put("cruise",josnObject3);
            josnObject.put("method","set");
            josnObject.put("type",type);
            josnObject.put("data",josnObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json_str=josnObject.toString();
        Log.e("msg",json_str);
        new HttpTool().setSendMsgCall_Josn(currentCamera.ddnsHost, currentCamera.uid, json_str,new BaseCallback(){
            @Override
            public void onSuccess(String msg) {
                Log.e("msg",msg+" typeStatus:"+enable);
                try {
                    JSONObject jsonObject=new JSONObject(msg);
                    String str=jsonObject.getString("msg");
                    JSONObject jsonObject2=new JSONObject(str);
                    if (jsonObject2.getInt("code")==0){
                        if (enable==1){
                            isCruiseOpen = true;
                        }else {
                            isCruiseOpen = false;
                        }
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    myHandler.sendEmptyMessage(MESSAGE_UPDATE_UI); //更新UI
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }
    /**
     * Redraws from the cached fields: quality buttons for the current mode, resolution label,
     * privacy dimming and overlay, and each toolbar item's selected, privacy and talk marks. It
     * must run on the main thread; the handler cases that call it post it there.
     */
    void updateUI() {  //判断是否可以操作
        if (isFullScreen) {
            iv_camera_quality.setVisibility(View.GONE);
            iv_camera_quality_full.setVisibility(View.VISIBLE);
        } else {
            iv_camera_quality.setVisibility(View.VISIBLE);
            iv_camera_quality_full.setVisibility(View.GONE);
        }
        // 2 is labelled UHD and 1 HD; any other value, including 0, is labelled SD.
        if (change_resolution==2){ //超清
            iv_camera_quality.setText(getString(R.string.ipc_resolution_uhd));
            iv_camera_quality_full.setText(getString(R.string.ipc_resolution_uhd));
        }else if (change_resolution==1){
            iv_camera_quality.setText(getString(R.string.ipc_resolution_hd));
            iv_camera_quality_full.setText(getString(R.string.ipc_resolution_hd));
        }else {
            iv_camera_quality.setText(getString(R.string.ipc_resolution_sd));
            iv_camera_quality_full.setText(getString(R.string.ipc_resolution_sd));
        }
        if (toolbarStrList.size() > 0) {
            if (isYinsi){
                hideYinsi();
            }else {
                showYinsi();
            }
            // Every item carries the privacy flag. Item 6 gets it in its own branch too, so the
            // same value results either way.
            for(ToolbarModel model:toolbarStrList){
                if (model.toolbarid!=6){
                    model.isYinsi=this.isYinsi;
                }
                if (model.toolbarid==2){ //录像
                    if (isRecording){
                        model.isSelect=true;
                    }else {
                        model.isSelect=false;
                    }
                }
                if (model.toolbarid==3){ //抗闪烁
                    if (intTwinkle>0){
                        model.isSelect=true;
                    }else {
                        model.isSelect=false;
                    }
                }
                if (model.toolbarid==4){ //移动侦测
                    if (isMotion ){
                        model.isSelect=true;
                    }else {
                        model.isSelect=false;
                    }
                }
                if (model.toolbarid==5){ //巡航
                    if (isCruiseOpen){
                        model.isSelect=true;
                    }else {
                        model.isSelect=false;
                    }
                }
                if (model.toolbarid==6){ //休眠
                    model.isYinsi=this.isYinsi;
                }
                // The siren item also carries isTalking, so it can appear disabled during talk,
                // when video_jingdi refuses.
                if (model.toolbarid==7){ //警笛
                    model.isVoice=this.isTalking;
                    if (isVideoJingdi){
                        model.isSelect=true;
                    }else {
                        model.isSelect=false;
                    }
                }
                if (model.toolbarid==8){ //灯光
                    if (this.isVideoDengguang){
                        model.isSelect=true;
                    }else {
                        model.isSelect=false;
                    }
                }
                if (model.toolbarid==9){ //指示灯
                    if (this.isPilotLampSwitch){
                        model.isSelect=true;
                    }else {
                        model.isSelect=false;
                    }
                }
            }
            toolbarAdapter.setDatas(toolbarStrList);
            toolbarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Normal, non-privacy look: full opacity and the sleep overlay hidden. Talk stays dimmed at
     * 0.4 while the siren is on.
     */
    void showYinsi() { //显示隐藏
        iv_video_lliuliang.setAlpha(1f);
        tv_video_lliuliang.setAlpha(1f);
        iv_video_photo.setAlpha(1f);
        tv_video_photo.setAlpha(1f);
        if (isVideoJingdi) {
            iv_video_voice.setAlpha(0.4f);
            tv_video_voice.setAlpha(0.4f);
        } else {
            iv_video_voice.setAlpha(1f);
            tv_video_voice.setAlpha(1f);
        }
        iv_video_record.setAlpha(1f);
        tv_video_record.setAlpha(1f);
        tv_video_closed.setAlpha(1f);
        ly_xiumian_view.setVisibility(View.GONE);
    }

    /**
     * Privacy look: the action buttons are dimmed to 0.4 and the sleep overlay with its wake
     * button is shown.
     */
    void hideYinsi() {
        iv_video_lliuliang.setAlpha(0.4f);
        tv_video_lliuliang.setAlpha(0.4f);
        iv_video_photo.setAlpha(0.4f);
        tv_video_photo.setAlpha(0.4f);
        iv_video_voice.setAlpha(0.4f);
        tv_video_voice.setAlpha(0.4f);
        iv_video_record.setAlpha(0.4f);
        tv_video_record.setAlpha(0.4f);
        tv_video_closed.setAlpha(0.4f);
        ly_xiumian_view.setVisibility(View.VISIBLE);
    }

    /**
     * Digital zoom on the main view. One step up, capped at 5: 4.0 goes to 5.0, and a further tap
     * stays at 5.0 with the label "x 5.0".
     */
    @OnClick(R.id.zoom_add)
    void zoom_add() { //放大
        if (!isPlay) {  //视频连接没有成功不能点击
            return;
        }
        if (isYinsi) { //隐私屏蔽不能操作
            return;
        }
        if (isPurview) { //无操作权限
            return;
        }
        if (cameraState==1&&mediaFetch != null&&mediaFetch.QueryCameraStatus() == MEDIA_STATE_RUNNING){
            if (mVideoWindow != null) {
                videoScale = videoScale + 1.0f;
                if (videoScale > 5.0f) {
                    videoScale = 5.0f;
                }
                mVideoWindow.setScale(videoScale);
                tv_zoom_title.setText("x " + videoScale);
            }
        }else {
            showToast("设备不在线");
        }
    }

    /**
     * One step down, floored at 1: 2.0 goes to 1.0, and a further tap stays at 1.0.
     */
    @OnClick(R.id.zoom_reduce)
    void zoom_reduce() { //缩小
        if (!isPlay) {  //视频连接没有成功不能点击
            return;
        }
        if (isYinsi) { //隐私屏蔽不能操作
            return;
        }
        if (isPurview) { //无操作权限
            return;
        }
        if (cameraState==1&&mediaFetch != null&&mediaFetch.QueryCameraStatus() == MEDIA_STATE_RUNNING){
            if (mVideoWindow != null) {
                videoScale = videoScale - 1.0f;
                if (videoScale < 1.0f) {
                    videoScale = 1.0f;
                }
                mVideoWindow.setScale(videoScale);
                tv_zoom_title.setText("x " + videoScale);
            }
        }else {
            showToast("设备不在线");
        }
    }

    /**
     * Saves a new preset once the stream is live and the connection is running; addTitle asks for
     * its name.
     */
    @OnClick(R.id.add_collect)
    void add_collect() {
        if (!isPlay) {  //视频连接没有成功不能点击
            return;
        }
        if (isYinsi) { //隐私屏蔽不能操作
            return;
        }
        if (isPurview) { //无操作权限
            return;
        }
        if (cameraState==1&&mediaFetch != null&&mediaFetch.QueryCameraStatus() == MEDIA_STATE_RUNNING){
            addTitle();
        }else {
            showToast("设备不在线");
        }
    }

    /**
     * Opens the full message screen for this device's alarms on its alarm host.
     */
    @OnClick(R.id.control_message)
    void control_message() { //消息
        Intent intent=new Intent(mContext, MessageActivity.class);
        intent.putExtra("uid",currentCamera.uid);
        intent.putExtra("deviceName",currentCamera.name);
        intent.putExtra("isDeviceType",true);
        intent.putExtra("host",currentCamera.alarmHost);
        startActivity(intent);
    }

    /**
     * Shows the PTZ panel, hides messages, playback, presets and the cloud panels, and resets the
     * other tab icons.
     */
    @OnClick(R.id.control_ptz)
    void control_ptz() { //云台
            rl_no_news.setVisibility(View.GONE);
            bgarefresh.setVisibility(View.GONE);
            rl_YuntaiView.setVisibility(View.VISIBLE);
            ly_playback.setVisibility(View.GONE);
            rl_Collection.setVisibility(View.GONE);
            iv_control_message.setImageResource(R.mipmap.control_message);
            iv_control_ptz_selected.setImageResource(R.mipmap.video_control_seleccted);
            iv_control_record.setImageResource(R.mipmap.control_record);
            iv_control_cloud.setImageResource(R.mipmap.video_collect);
            iv_control_cloud_storage.setImageResource(R.mipmap.control_cloud);
            ll_cloud_storage_close.setVisibility(View.GONE);
            ll_cloud_storage_coupon.setVisibility(View.GONE);
            ll_cloud_storage_open.setVisibility(View.GONE);
    }

    /**
     * Shows the playback panel and marks its tab icon. Missing control rights block it.
     */
    @OnClick(R.id.control_record)
    void control_record() {  //回放
        if (isPurview) { //无操作权限
            return;
        }
            rl_no_news.setVisibility(View.GONE);
            bgarefresh.setVisibility(View.GONE);
            rl_YuntaiView.setVisibility(View.GONE);
            ly_playback.setVisibility(View.VISIBLE);
            rl_Collection.setVisibility(View.GONE);
            iv_control_message.setImageResource(R.mipmap.control_message);
            iv_control_ptz_selected.setImageResource(R.mipmap.video_control);
            iv_control_record.setImageResource(R.mipmap.control_record_selected);
            iv_control_cloud.setImageResource(R.mipmap.video_collect);
            iv_control_cloud_storage.setImageResource(R.mipmap.control_cloud);
            ll_cloud_storage_close.setVisibility(View.GONE);
            ll_cloud_storage_coupon.setVisibility(View.GONE);
            ll_cloud_storage_open.setVisibility(View.GONE);
    }

    /**
     * Without cloud support the tab is hidden and the PTZ panel opens. With it, a paid package
     * (isCloud 1 or 2) shows the open panel; otherwise the trial check picks between the coupon
     * panel and nothing.
     */
    @OnClick(R.id.control_cloud_storage)
    void control_cloud_storage() {  //云存储
        if (isPurview) { //无操作权限
            return;
        }
        if (currentCamera.canCloudStorage){
            bgarefresh.setVisibility(View.GONE);
            rl_YuntaiView.setVisibility(View.GONE);
            rl_no_news.setVisibility(View.GONE);
            iv_control_message.setImageResource(R.mipmap.control_message);
            iv_control_ptz_selected.setImageResource(R.mipmap.control_ptz);
            iv_control_cloud.setImageResource(R.mipmap.video_collect);
            iv_control_cloud_storage.setImageResource(R.mipmap.control_cloud_selected);
            iv_control_record.setImageResource(R.mipmap.control_record);
            if (currentCamera.isCloud==1||(currentCamera.isCloud==2)){
                opened();
            }else {
                getCheckTrialPackagecheckTrialPackage();
            }
        }else {
            ll_cloud_storage_open.setVisibility(View.GONE);
            ll_cloud_storage_close.setVisibility(View.GONE);
            ly_control_cloud_storage.setVisibility(View.GONE);
            control_ptz();
        }
    }

    /**
     * These three panel switches post to the UI thread because HTTP callbacks call them.
     */
    void not_opened() { //没有购买云存储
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

    /**
     * Trial check: code 200 with isTrial 1 shows the coupon panel. Other replies and failures hide
     * the open and closed panels, and a 403 logs out.
     */
    void getCheckTrialPackagecheckTrialPackage(){
        new HttpTool().getCheckTrialPackagecheckTrialPackage(currentCamera.uid, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("msg",msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.getJSONObject("data").getInt("isTrial")==1){
                            coupon();
                        }else {
                            not_opened();
                        }
                    } else {
                        if (jsonObject.getInt("code")==403){
                            UtilTool.logout(mContext);
                            showToast(getString(R.string.remote_login));
                        }else {
                            not_opened();
                        }
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                Log.e("msg",String.valueOf(e.getMessage()));
                not_opened();
            }
        });
    }
    /**
     * Claims the free trial. Code 200 shows the open panel; other codes show the server message,
     * and a 403 logs out.
     */
    @OnClick(R.id.btn_free_collectio)
    void btn_free_collectio() { //申请免费云存储
        new HttpTool().postOrderTrialPackage(currentCamera.uid, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("msg",msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    if (jsonObject.getInt("code") == 200) {
                        showToast("领取成功");
                        opened();
                    } else {
                        if (jsonObject.getInt("code")==403){
                            UtilTool.logout(mContext);
                            showToast(getString(R.string.remote_login));
                        }else {
                            showToast(jsonObject.getString("message"));
                        }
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
    /**
     * Organisation "01" buys through a web page inside SetMealActivity; every other organisation
     * uses the in-app purchase screen.
     */
    @OnClick(R.id.openCloudStorage)
    void openCloudStorage() { //购买云存储
        if ("01".equals(currentCamera.cardOrg)){
            SetMealActivity.intentStart(DeviceGunballPlayActivity.this,"https://cloud.example/c/#/afOssOrderCenter?cardNum="+currentCamera.uid);
        }else {
            NewCloudStorageBuyActivity.intentStart(mContext,currentCamera.uid,currentCamera.name);
        }
    }

    /**
     * Opens the event viewer at the first record; it does nothing while the list is empty.
     */
    @OnClick(R.id.moreRecords)
    void moreRecords() { //更多
        if (recordList.size()==0){
            return;
        }
        NewEventCloudStorageActivity.intentStart(DeviceGunballPlayActivity.this,currentCamera.cloudHost,currentCamera.uid,recordList.get(0).getFilePath());
    }

    /**
     * Shows the preset overlay and reloads the list, so the slots and names match the server
     * before a new preset is added.
     */
    @OnClick(R.id.control_cloud)
    void control_cloud() { //收藏
        if (isPurview) { //无操作权限
            return;
        }
        rl_shadow_collection.setVisibility(View.VISIBLE);
        rl_Collection.setVisibility(View.VISIBLE);
        rl_shadow_collection.bringToFront();
        getPresetList();
    }

    @OnClick(R.id.rl_shadow_collection) //收藏阴影
    void hide_shadow_collection() {
        rl_shadow_collection.setVisibility(View.GONE);
    }

    /**
     * Routes by sd_status: 0 shows a no-card toast, 1 or 4 opens recordings, 3 shows a formatting
     * toast, and other values do nothing.
     */
    @OnClick(R.id.view_sd)
    void view_sd() {
        if (isYinsi) { //隐私屏蔽不能操作
            return;
        }
        if (isTalking) {
            return;
        }
       if (storageInt==0){
           showToast("您的摄像机还没有插入存储设备");
       }else if (storageInt==1||storageInt==4){
           if (isFastClick()) {return;}
           DeviceGunballRecordActivity.intentStart(mContext,currentCamera);
        }else if (storageInt==3){
           showToast("内存卡格式化中");
       }
    }

    /**
     * Opens flow management with the uid and the device's host.
     */
    void device_consumption() {//流量管理
        Intent intent = new Intent(mContext, DeviceConsumptionActivity.class);
        intent.putExtra("intent_devId", currentCamera.uid);
        intent.putExtra("cameraserverurl",currentCamera.ddnsHost);
        startActivity(intent);
    }

    /**
     * Page 1 ends pull-to-refresh and other pages end load-more. The current messageList is then
     * handed to the adapter, because AlarmMsgPage replaces the list object.
     */
    void refreshList(int page) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (page == 1) {
                    bgarefresh.endRefreshing();
                } else {
                    bgarefresh.endLoadingMore();
                }
                messageAdapter.setDatas(messageList); //直接用adapter.notifyDateChange()即可更新数据
                messageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Allows at most six presets. The slot is the lowest free one, and the default name is the
     * label plus that slot; with slots 1, 2 and 4 used, slot 3 and its name are offered.
     */
    private void addTitle() { //选择 星标 添加 收藏名称
        if (collectionList.size() >= 6) {  //按照最大星标数量 选择
            Log.e("msg_addTitle", String.valueOf(collectionList.size()));
            showToast(getString(R.string.add_collection_max));
            return;
        }
        presetIndex = intIndex();
        String namecollection = getString(R.string.collection_location) + presetIndex;
        View view=View.inflate(mContext,R.layout.activity_dialog,null);
        EditText et_collection_name=(EditText)view.findViewById(R.id.collection_name);
        et_collection_name.setText(namecollection);
        AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle(getString(R.string.add_favorites)).
                setView(view).setPositiveButton(getString(R.string.ty_confirm), null).setNegativeButton(getString(R.string.action_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create();

        dialog.show();
        // The positive button's listener is replaced after show(), so the dialog stays open on an
        // empty or duplicate name and closes only when a valid name is accepted.
        dialog
                .getButton(AlertDialog.BUTTON_POSITIVE)  //防止点击确定后对话框自动关闭
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String name = et_collection_name.getText().toString();
                        if (!TextUtils.isEmpty(name)) {
                            if (isSelectCollectionName(name)){
                                showToast( "收藏名称已重复");
                            }else {
                                dialog.dismiss();
                                showLoading();
                                collection_name = name; //收藏名称
                                addCollectionPoint(); //添加收藏
                            }
                        } else {
                            showToast(getString(R.string.scene_please_enter_name));
                        }
                    }
                });
    }

    /**
     * Stores the preset on the device first. Only if that returns 1 is a snapshot taken and
     * uploaded, so the server never lists a slot the device refused.
     */
    void addCollectionPoint() {  //添加星标
        int ret = mediaFetch.preSet(presetIndex);  //设置预置点
        Log.e("msg", "index111  " + presetIndex);
        if (ret == 1) {
            add_favoritepoints(); //添加名字
        } else {
            Log.e("msg", "index222  " + collectionList.size());
            dismissLoading();
            showToast(getString(R.string.collection_failed));
        }
    }

    /**
     * Saves a snapshot of the main view under the app's files "collection" directory for this uid
     * and uploads it with the preset name. Frames wider than 160 pixels are scaled down first. A
     * missing view or bitmap ends with the failure toast.
     */
    void add_favoritepoints() { //添加收藏点
        FileUtils.createOrExistsDir(getFilesDir() +"/" +"collection" +"/"+ currentCamera.uid);
        collection_filepath = getFilesDir() + "/" +"collection" +"/"+ currentCamera.uid +"/" +"" + System.currentTimeMillis() + ".jpg";
        if (mVideoWindow != null) {
            Bitmap bitmap = mVideoWindow.getBitmap();
            if (null != bitmap) {
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                // Width 160, with the height scaled by the same ratio: 1920 by 1080 becomes 160 by
                // 1080*160/1920 = 90.
                if (bitmapWidth>160){
                    int widthTemp=160;  //更改图片大小
                    int heightTemp=bitmapHeight*widthTemp/bitmapWidth;
                    // The scaled file gets a fresh "_.jpg" name, and collection_filepath is
                    // reassigned inline, so the upload sends the file that was actually written.
                    com.blankj.utilcode.util.ImageUtils.save(com.blankj.utilcode.util.ImageUtils.compressByScale(bitmap,widthTemp,heightTemp), collection_filepath = getFilesDir() + "/" +"collection" +"/"+ currentCamera.uid +"/" +"" + System.currentTimeMillis() + "_.jpg", Bitmap.CompressFormat.JPEG);
                    upLoadFile_presetSaveDevice(collection_name, collection_filepath);
                }else {
                    com.blankj.utilcode.util.ImageUtils.save(bitmap, collection_filepath, Bitmap.CompressFormat.JPEG);
                    upLoadFile_presetSaveDevice(collection_name, collection_filepath);
                }
            }else {
                dismissLoading();
                showToast(getString(R.string.collection_failed));
            }
        }else {
            dismissLoading();
            showToast(getString(R.string.collection_failed));
        }
    }
    /**
     * Re-encodes as JPEG until the size in whole kilobytes is at most 100, then decodes the bytes
     * back into a bitmap; null input returns null. Because the first pass inside the loop reuses
     * quality 100 before stepping down by 10, an image of 250 KB at 100 is tried at 100, then 90,
     * then 80, and so on.
     */
    private static Bitmap compressImage(Bitmap image) {  //压缩图片
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100; // 初始压缩到100%
        if (image != null){
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // 循环压缩到100K以下
            while (baos.toByteArray().length / 1024 > 100) {
                baos.reset();
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
            }
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            Bitmap bitmap = BitmapFactory.decodeStream(isBm);
            return bitmap;
        }else {
            return null;
        }
    }
    /**
     * Uploads the snapshot with the name and current presetIndex. Code 200 reloads the list and
     * shows success one second later; other codes and failures dismiss the loading dialog with a
     * message.
     */
    void upLoadFile_presetSaveDevice(String name, String filepath) {  //上传收藏点
        new HttpTool().upLoadFile_presetSaveDevice(currentCamera.uid, name, presetIndex, filepath, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("msg", msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    if (jsonObject.getInt("code") == 200) {
                        myHandler.sendEmptyMessage(MESSAGE_APPEND_COLLECTION);  //收藏列表变化
                        myHandler.sendEmptyMessageDelayed(MESSAGE_COLLECTION_SUCCESS,1000);
                    } else {
                        dismissLoading();
                        showToast(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                Log.e("msg", String.valueOf(e.getMessage()));
                dismissLoading();
                showToast(getString(R.string.collection_failed));
            }
        });
    }

    /**
     * The field is emptied before the request, so until the reply arrives intIndex, isSelect and
     * the six-preset limit see no presets. A non-empty reply replaces it on the UI thread; an
     * empty or rejected reply only clears the adapter, and a failed request leaves the field
     * empty.
     */
    void getPresetList() {  //获取收藏列表
        collectionList=new ArrayList<>();
        new HttpTool().getPresetList(currentCamera.uid, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("msg", msg);
                CollectionResponse collectionResponse = new Gson().fromJson(msg, CollectionResponse.class);
                if (collectionResponse.getCode() == 200) {
                    if (collectionResponse.data.records.size() > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                collectionList = new ArrayList<>(collectionResponse.data.records);
                                collectionAdapter.setDatas(collectionResponse.data.records);  //刷新列表
                                collectionAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<CollectionModel> list=new ArrayList<>();
                                collectionAdapter.setDatas(list);  //刷新列表
                                collectionAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<CollectionModel> list=new ArrayList<>();
                            collectionAdapter.setDatas(list);  //刷新列表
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

    /**
     * Returns the lowest slot from 1 to 6 not used by any preset, or 0 when all six are taken;
     * addTitle stops at six presets before reaching that.
     */
    int intIndex() {
        for (int i = 1; i <= 6; i++) {
            if (!isSelect(i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * True if any preset in collectionList uses this slot.
     */
    boolean isSelect(int index) { //判断这个点位是否存在
        boolean isStatus = false;
        for (CollectionModel model : collectionList) {
            if (model.presetIndex == index) {
                isStatus = true;
            }
        }
        return isStatus;
    }
    /**
     * Exact, case-sensitive comparison with every preset name.
     */
    boolean isSelectCollectionName(String collectionName) { //判断收藏名称是否重复
        boolean isStatus = false;
        for (CollectionModel model : collectionList) {
            if (model.name.equals(collectionName)) {
                isStatus = true;
            }
        }
        return isStatus;
    }
    /**
     * Removes the preset on the device first. Only if that returns 1 is the server entry deleted
     * and the list reloaded, with the loading dialog closed one second later.
     */
    void PresetDelete(int presetIndex) {  //移除星标
        showLoading();
        int ret = mediaFetch.preDel(presetIndex);
        if (ret == 1) {
            new HttpTool().getPresetDelete(currentCamera.uid, presetIndex, new BaseCallback() {
                @Override
                public void onSuccess(String msg) {
                    Log.e("msg", msg);
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        if (jsonObject.getInt("code") == 200) {
                            myHandler.sendEmptyMessage(MESSAGE_APPEND_COLLECTION);  //收藏列表变化
                            myHandler.sendEmptyMessageDelayed(MESSAGE_APPEND_SUCCESS,1000);  //关闭loading
                        } else {
                            dismissLoading();
                            showToast(jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        Log.d("secret", e.toString());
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

    /**
     * Moves the camera to the stored preset; the result is only logged.
     */
    void viewPreset(int presetIndex) {  //查看收藏
        int ret = mediaFetch.preGo(presetIndex);
        Log.e("msg", "rest  " + ret);
    }

    /**
     * Uses standard dialog buttons, so the dialog closes on confirm even when the name is empty;
     * the empty case only shows a toast.
     */
    void PresetUpdateNameTitle(String oldName,int presetIndex){ //修改收藏名字
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext);
        View view=View.inflate(mContext,R.layout.activity_dialog,null);
        EditText et_collection_name=(EditText)view.findViewById(R.id.collection_name);
        builder.setView(view);
        et_collection_name.setText(oldName);
        builder.setTitle("修改收藏点名称");
        builder.setPositiveButton(getString(R.string.ty_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {  //输入名字
                String name=et_collection_name.getText().toString();
                if (!TextUtils.isEmpty(name)) {
                    showLoading();
                    PresetUpdateName(name,presetIndex); //收藏点
                } else {
                    showToast(getString(R.string.scene_please_enter_name));
                }
            }
        });
        builder.setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {  //取消
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Renames the preset on the server only. Success reloads the list and closes the loading
     * dialog one second later.
     */
    void PresetUpdateName(String name,int index){  //修改收藏名称
        new HttpTool().postPresetUpdateName(currentCamera.uid, index, name, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("msg", msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    if (jsonObject.getInt("code") == 200) {
                        myHandler.sendEmptyMessage(MESSAGE_APPEND_COLLECTION);  //收藏列表变化
                        myHandler.sendEmptyMessageDelayed(MESSAGE_APPEND_SUCCESS,1000);  //关闭loading
                    } else {
                        dismissLoading();
                        showToast(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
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

    /**
     * Stops the stream, closes the connection and drops both views, but only when connected.
     * isPlayPause also ends the battery polling. The keep-screen-on flag is cleared so the display
     * may sleep.
     */
    @Override
    public void onPause() { // 生命周期暂停
        Log.e(TAG,"onPause");
        isPlayPause=true;
        if (mediaFetch!=null){
            mediaFetch.StopRealPlay();  //停止播放视频
            closeCamera();
            clearTextureView();
        }
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    /**
     * Removes the views from their roots and clears the fields, so the next connect starts with
     * fresh surfaces.
     */
    private void clearTextureView(){
        if (mVideoWindow != null) {
            mWindowRoot.removeAllViews();
            mVideoWindow = null;
        }
        if (mVideoWindow_small != null) {
            mWindowRoot_small.removeAllViews();
            mVideoWindow_small = null;
        }
    }
    /**
     * Skipped the first time (isFirst) and for offline devices. Otherwise it rebuilds both views,
     * repeats the parameter read, which reconnects directly, goes through getStatus(1) for
     * low-power devices, and restarts battery polling.
     */
    @Override
    public void onResume() { //进程恢复
        super.onResume();
        Log.e(TAG,"onResume");
        isPlayPause=false;
        if (!isFirst&&cameraState!=0){
            mVideoWindow = null;
            mVideoWindow_small = null;
            mVideoWindow = new ScaleTextureView(mContext);
            mVideoWindow.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT));
            mWindowRoot.addView(mVideoWindow);
            mVideoWindow.setIsCanTouch(true);
            if (mVideoWindow_small == null) {
                mVideoWindow_small = new ScaleMoveTextureView(mContext);
                mVideoWindow_small.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT));
                mWindowRoot_small.addView(mVideoWindow_small);
                mVideoWindow_small.setIsCanTouch(false);
            }
            if (isDefense){
                if (currentCamera.ddnsStatus == 1 || currentCamera.ddnsStatus == 2) {  //1 在线 2 休眠
                    tv_content.setVisibility(View.GONE);
                    showProgress();
                    getStatus(1);
                    UploadParam(true);
                } else {
                    UploadParam(true);
                }
            }else {
                showProgress();
                UploadParam(true);
            }
            myHandler.sendEmptyMessage(MESSGAE_DCHAEGL_UPDATE);
            Log.e(TAG,"startConnectCamera_two");
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The system back key leaves full screen first and refuses while recording, like the title-bar
     * back button.
     */
    @Override
    public void onBackPressed() {
        if (isFullScreen) {
            camera_full();
        } else {
            if (isRecording) {
                showToast(getString(R.string.end_recording));
                return;
            }
            super.onBackPressed();
        }
    }

    //点击重新连接
    @OnClick(R.id.camera_play_again_txt)
    void Reconnect() {
        // The error view's retry: it closes the old connection, rebuilds the views and follows the
        // same path as onResume. An offline device only gets a toast.
        if (cameraState==1){
            tv_content.setVisibility(View.GONE);
            closeCamera();
            mVideoWindow = null;
            mVideoWindow_small = null;
            mVideoWindow = new ScaleTextureView(mContext);
            mVideoWindow.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT));
            mWindowRoot.addView(mVideoWindow);
            mVideoWindow.setIsCanTouch(true);
            if (mVideoWindow_small == null) {
                mVideoWindow_small = new ScaleMoveTextureView(mContext);
                mVideoWindow_small.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT));
                mWindowRoot_small.addView(mVideoWindow_small);
                mVideoWindow_small.setIsCanTouch(false);
            }
            if (isDefense){
                if (currentCamera.ddnsStatus == 1 || currentCamera.ddnsStatus == 2) {  //1 在线 2 休眠
                    tv_content.setVisibility(View.GONE);
                    showProgress();
                    getStatus(1);
                    UploadParam(true);
                } else {
                    UploadParam(true);
                }
            }else {
                showProgress();
                UploadParam(true);
            }
        }else {
            showToast("设备不在线");
        }
    }

    //横竖屏切换监测
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Both orientations are ignored here; the layout for each is set by hand in camera_full.
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // do nothing
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // do nothing
        }
    }

    /**
     * Tag 1 renames the device and the title. Tag 8 is the sleep-state broadcast this screen posts
     * itself and is ignored. Any other tag closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getTag() == 1) {
            currentCamera.name=messageEvent.getMessage();
            title.setText(messageEvent.getMessage());  //设置标题
        }  else if (messageEvent.getTag() == 8){
            // 休眠状态变化，不处理
        } else {
            finish();
        }
    }

    /**
     * Closes the connection, clears every pending handler message so no delayed poll runs after
     * destruction, and unregisters from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG,"onDestroy");
        closeCamera();
        myHandler.removeCallbacksAndMessages(null);  // clear all handle
        EventBus.getDefault().unregister(this);
    }

    //关闭链接
    private void closeCamera() {
        // A running recording is stopped first, so its file is closed and copied into the album
        // before the connection goes. The field is then set to null so the next connect builds a
        // new MediaFetch.
        if (mediaFetch != null) {
            if (isRecording) {
                stopRecord();
            }
            int ret1 = mediaFetch.closecamera();
            Log.e(TAG, "closecamera result:" + ret1);
            mediaFetch = null;
        }
    }

    /**
     * Two seconds after playback starts, saves the main view's frame as "cover.jpg" under the
     * external files directory for this uid. It is skipped in privacy mode and when not playing.
     */
    private void takeCover() {
        if (isYinsi) {
            return;
        }
        if (!isPlay) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    String path = getExternalFilesDir(null).getPath() + "/" + currentCamera.uid;  //保存视频文件截图作为当前封面
                    if (mVideoWindow != null) {
                        Bitmap bitmap =  mVideoWindow.getBitmap();
                        if (null != bitmap) {
                            saveBitmap(path, "cover.jpg", bitmap);
                        }
                    }
                } catch (InterruptedException exception) {
                    exception.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Writes the bitmap as JPEG at quality 50 and creates missing parent directories. Any
     * exception is only printed.
     */
    public static void saveBitmap(String path, String bitName, Bitmap bmp) {
        try {
            File file = new File(path, bitName);
            File fileName = file.getParentFile();
            Log.d(TAG, file.getAbsolutePath());
            if (!fileName.exists()) {
                fileName.mkdirs();
            }
            FileOutputStream out;
            Bitmap mbitmap = bmp;
            out = new FileOutputStream(file);
            mbitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The top-up dialog for the "14" card organisation. Without a card number it shows a toast;
     * otherwise it opens the recharge page in SetMealActivity with the card number and the user's
     * phone as query parameters.
     */
    void showDisOnlineWithOutFlowTipTianYiChuanMei(){
        androidx.appcompat.app.AlertDialog.Builder builder=new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("流量不足，充值流量后即可立即观看");
        builder.setTitle(getString(R.string.hs_notice_when_armed_changing_title));
        builder.setPositiveButton("立即充值", (dialog, which) -> {
            dialog.dismiss();
            if (currentCamera.iccid==null||currentCamera.iccid.length()==0){
                showToast("暂无卡号");
                return;
            }
            String url="https://recharge.example/apph5Recharge?iccid="+currentCamera.iccid+"&mchId=1"+"&mobile="+UtilTool.getPhone();
            Intent intent=new Intent(this,SetMealActivity.class);
            intent.putExtra("url",url);
            intent.putExtra("ismonitor",true);
            startActivity(intent);
        }
    );
        builder.create().show();
    }

    /**
     * Offers customer service or a top-up page built from the card number; without a card number
     * the top-up shows a toast.
     */
    void showDisOnlineWithOutFlowTip() { //流量到期提示弹框
        androidx.appcompat.app.AlertDialog.Builder builder=new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("您的摄像头当前流量已到期，将无法查看内容，请及时充值流量，避免错过异常情况");
        builder.setTitle(getString(R.string.hs_notice_when_armed_changing_title));
        builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getCardCustomerServiceContact();
                        dialog.dismiss();
                    }
                }
        );
        builder.setNegativeButton("立即充值", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (currentCamera.iccid==null||currentCamera.iccid.length()==0){
                            showToast("暂无卡号");
                            return;
                        }
                        String url="http://card.example/?iccid="+currentCamera.iccid;
                        Intent intent=new Intent(DeviceGunballPlayActivity.this,SetMealActivity.class);
                        intent.putExtra("url",url);
                        startActivity(intent);
                    }
                }
        );
        builder.create().show();
    }

    /**
     * The generic offline dialog offers customer service only.
     */
    void showDisOnlineTip() {
        androidx.appcompat.app.AlertDialog.Builder builder=new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("您的摄像头当前异常离线，将无法查看内容，请联系客服，避免错过异常情况");
        builder.setTitle(getString(R.string.hs_notice_when_armed_changing_title));
        builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getCardCustomerServiceContact();
                        dialog.dismiss();
                    }
                }
        );
        builder.create().show();
    }

    /**
     * Codes 0 and 3 carry a contact. A non-empty contact closes this screen and opens the
     * customer-service screen with it and the card number.
     */
    void getCardCustomerServiceContact(){
        new HttpTool().getCardCustomerServiceContact(currentCamera.iccid, new BaseCallback(){
            @Override
            public void onSuccess(String msg) {
                Log.e("msg", msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    int code=jsonObject.getInt("code");
                    if (code==0||code==3){
                        String data=jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        String contract=jsonObject1.getString("contact");
                        if (!TextUtils.isEmpty(contract)&&contract.length()>0){
                            finish();
                            Intent intent=new Intent(DeviceGunballPlayActivity.this,DeviceCustomerServiceActivity.class);
                            intent.putExtra("contact",contract);
                            intent.putExtra("iccid",currentCamera.iccid);
                            startActivity(intent);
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

    /*
     * 获取权限
     */
    private void requestPermission() {
        // Collects whichever of storage write, storage read and audio record are not yet granted
        // and requests them together with REQUEST_CODED; nothing is requested when all are
        // granted.
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= 23) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= 23) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= 23) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_CODED);
            }

        }
    }

    /**
     * Sends "dev_volume" with the chosen value. An accepted reply redraws the label and bar from
     * dev_volume, which the seekbar has already set.
     */
    void setVoiice(int voiice){
        new HttpTool().setSendMsgCall(currentCamera.ddnsHost, currentCamera.uid, "set","dev_volume", voiice,new BaseCallback(){
            @Override
            public void onSuccess(String msg) {
                Log.e("msg",msg+" typeStatus:"+voiice);
                try {
                    JSONObject jsonObject=new JSONObject(msg);
                    String str=jsonObject.getString("msg");
                    JSONObject jsonObject2=new JSONObject(str);
                    if (jsonObject2.getInt("code")==0){
                        myHandler.sendEmptyMessage(MESSAGE_VOICE_NUM_CHANGE);  //更新音量显示
                    }else {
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
     * Result 1 carries the id of a message deleted in the details screen; entries with that remote
     * id are removed and the list redrawn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ( requestCode == RC_EXTERNAL_STORAGE_VIDEO || requestCode == RC_EXTERNAL_STORAGE_PICTURE ) {
            return;
        }
        if (resultCode == 1) {
            String id=data.getExtras().getString("mId");
            for(int i=0;i<messageList.size();i++){
                if (messageList.get(i).getRemoteId().equals(id)){
                    messageList.remove(i);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            messageAdapter.setDatas(messageList); //直接用adapter.notifyDateChange()即可更新数据
                            messageAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    }
    /**
     * Every message in the reply is tagged with the device name and type, and its image path is
     * prefixed with the reply's storage prefix.
     */
    void AlarmMsgPage(int page) {
        // As the message screen pages the camera's alarms, ten a page: the newest pageNum pages, newest first.
        new HttpTool().getHistoryAlarmMsg(currentCamera.alarmHost, currentCamera.uid,
                String.valueOf(System.currentTimeMillis()), pageNum * 10, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        MessageListModel messageListModel = new Gson().fromJson(jsonObject.getString("data"), MessageListModel.class);
                        for (MessageModel newModel : messageListModel.getMessages()) {
                            newModel.setDeviceName(currentCamera.name);
                            newModel.setDeviceType(true);
                            newModel.setImageUrl(messageListModel.getOssPrefix() + newModel.getImageUrl());
                        }
                        // The list is replaced, not appended, because each request already covers
                        // every page shown so far.
                        messageList = messageListModel.getMessages();
                        // With pageNum 2, the request asks for 20 messages. A reply of 14 sets
                        // isMore true, so the next load-more only closes; a reply of 20 allows
                        // another page.
                        isMore = messageList.size() < pageNum * 10;
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    refreshList(page);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                refreshList(page);
            }
        });
    }
    // 快速点击判断
    public static boolean isFastClick() {
        // Clicks at 0 and 600 ms report the second as fast. The timestamp moves on every call, so
        // a third click at 1700 ms is 1100 ms after the second and passes.
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= FAST_CLICK_DELAY_TIME) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    /************************************************ 消息处理 ***********************************************************/

    private Handler myHandler = new Handler(new Handler.Callback() {
        // Runs on the main thread. It handles this class's own codes from 120 up, together with
        // the small codes (-2 to 100) that handleMessage switches on for connection events, using
        // the same handler that was given to MediaFetchFactory.
        @Override
        public boolean handleMessage(Message msg) {
            Log.e(TAG, "msg:" + String.valueOf(msg.what));
            switch (msg.what) {
                // Code -2 is a connection timeout; it gets the same treatment as a failure, with a
                // different message.
                case -2: //连接超时
                    connectError("连接超时...");
                    break;
                case -1:
                    System.out.println("开始事件");
                    break;
                // Marks the stream as playing, applies the current audio state to the device,
                // hands the connection to the main view, hides the spinner and schedules the cover
                // snapshot.
                case 1: //播放打开成功
                    isPlay = true;
                    if (mediaFetch != null) {
                        if (isAudio) {
                            mediaFetch.startAudio();
                        } else {
                            mediaFetch.endAudio();
                        }
                    }
                    mVideoWindow.mediaFetch = null;
                    mVideoWindow.mediaFetch = mediaFetch;
                    dissmissProgress();
                    takeCover();
                    break;
                case 21:
                case 63: //连接失败
                    connectError("连接失败...");
                    break;
                case 100:
                    Log.e("Message_msg:", String.valueOf(msg.what));
                    break;
                case 3: //摄像机错误信息
                    if (!TextUtils.isEmpty(msg.obj.toString()) && msg.obj.toString().length() > 0) {
                        Log.e("msg camera err=", msg.obj.toString());
                    }
                    break;
                // handleError first stops any recording and hides the spinner, then connectError
                // shows the error text.
                case 4: //错误
                    handleError(msg);
                    connectError(msg.obj.toString());
                    break;
                case 20: //连接视频数据成功
                    connectSuccess();
                    break;
                // Runs initCamera, which checks the network and offline state and builds the views
                // before connecting.
                case MESSGAE_QUERY_CAMERA:  //连接
                    runOnUiThread(new Runnable() {
                        public void run() {
                            initCamera();
                        }
                    });
                    break;
                case MESSAGE_DEVICE_ONLINE:
                    getStatus(2);
                    break;
                case MESSAGE_RECORD_TIME:
                    if (isRecording) {
                        recordTime++;
                        myHandler.sendEmptyMessage(MESSAGE_RECORD_TIMING); //显示时间
                        RecordTime();
                    } else {
                        myHandler.sendEmptyMessage(MESSAGE_RECORD_CHANGE);  //改变录像图标
                    }
                    break;
                // Under a minute the label reads "00:42". Under an hour it reads minutes and
                // seconds, so 75 shows "01:15". From an hour on, 3725 gives 1 hour, 125/60 = 2
                // minutes and 5 seconds, shown as "1:02:05".
                case MESSAGE_RECORD_TIMING:
                    String strTime="";
                    if (recordTime<60){
                        strTime = String.format("00:%02d",recordTime);
                    }else {
                        if (recordTime < 60 * 60) {
                            strTime = String.format("%02d:%02d",recordTime / 60,recordTime % 60);
                        } else {
                            int hour = recordTime / (60 * 60);
                            int minute = (recordTime - hour * 60 * 60)/60;
                            int second =(recordTime - hour * 60 * 60)%60;
                            strTime = String.format("%d:%02d:%02d",hour,minute,second);
                        }
                    }
                    tv_record_time.setText(strTime);
                    break;
                // The stopped branch also resets the timer label and shows the success toast.
                case MESSAGE_RECORD_CHANGE: //录像状态变化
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
                        showToast(getString(R.string.video_recording_succeeded));
                    }
                    break;
                case MESSAGE_PHOTO_SAVE:
                    ImageUtils.saveFileToAlbum(mContext, filepath);  //保存到相册
                    break;
                case MESSAGE_VOICE_CHANGE:
                    if (isTalking) {
                        iv_video_voice.setImageResource(R.mipmap.video_voice_select);
                        iv_full_voice.setImageResource(R.mipmap.full_voice_selected);
                    } else {
                        iv_video_voice.setImageResource(R.mipmap.video_voice);
                        iv_full_voice.setImageResource(R.mipmap.full_voice);
                    }
                    updateUI();
                    break;
                case MESSAGE_CLOSE_VIEW: //关闭视频
                    if (mediaFetch != null) {
                        mediaFetch.StopRealPlay();//停止播放
                        closeCamera();
                        clearTextureView();
                    }
                    break;
                case MESSAGE_SHOW_UI: //连接摄像机
                    runOnUiThread(()->startConnectCamera());
                    break;
                case MESSAGE_UPDATE_UI: //更新UI
                    runOnUiThread(()->updateUI());
                    break;
                case MESSAGE_APPEND_SUCCESS:
                    dismissLoading();
                    break;
                case MESSAGE_COLLECTION_SUCCESS:
                    dismissLoading();
                    showToast(getString(R.string.collection_success));
                    break;
                // The path is cleared before reloading, so the next preset starts with a new file.
                case MESSAGE_APPEND_COLLECTION: //刷新收藏列表
                    collection_filepath = "";
                    getPresetList();
                    break;
                case MESSAGE_HIDE_PROGRESS:
                    dissmissProgress();
                    break;
                case MESSAGE_VOICE_NUM_CHANGE: //音量变化
                    tv_voice.setText(String.valueOf(dev_volume));
                    seekBar.setProgress(dev_volume - 1);
                    break;
                case MESSGAE_UPLADPARAM: //获取状态
                    UploadParam(false);
                    break;
                case MESSGAE_WAKEUP_BELL: //呼叫唤醒
                    WakeupBell();
                    break;
                case MESSGAE_CHANAGE_RESOLUTION: //切换清晰度完成
                    isDefinition = false;
                    dissmissProgress();
                    iv_back_camera_quality.setVisibility(View.GONE);
                    iv_back_camera_quality_small.setVisibility(View.GONE);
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
                    break;
                case MESSGAE_DCHAEGL_UPDATE:
                    getBattery();
                    break;
                // Only low-power devices show the battery. Below 20 sets electricityLevel to 0,
                // which blocks PTZ; for example 15 gives 0. The requested orientation is applied
                // again to match full screen. The signal icon uses 0 to 4 bars and falls back to 0
                // whenever the device is offline.
                case MESSGAE_DCHAEGL_STATUS:
                    if (isDefense){
                        play_rl_dianliang.setVisibility(View.VISIBLE);
                        Log.e("msg_dianliang",correction_voltage+"  "+battery_level);
                        if (battery_level<20){
                            electricityLevel=0;
                        }else {
                            electricityLevel=1;
                        }
                        tv_dianliang_value.setText(String.valueOf(battery_level));
                        if (battery_status==0){
                            play_iv_charge.setVisibility(View.VISIBLE);
                        }else {
                            play_iv_charge.setVisibility(View.GONE);
                        }
                        if (isFullScreen){
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                    if (isWifi){ //wifi  0-4 四格
                        play_iv_wifi.setVisibility(View.VISIBLE);
                        play_iv_liuliang.setVisibility(View.GONE);
                        if (cameraState==0){
                            play_iv_wifi.setImageResource(R.mipmap.device_wifi_0);
                        }else {
                            if (wifi_strength==0){
                                play_iv_wifi.setImageResource(R.mipmap.device_wifi_0);
                            }else if (wifi_strength==1){
                                play_iv_wifi.setImageResource(R.mipmap.device_wifi_1);
                            }else if (wifi_strength==2){
                                play_iv_wifi.setImageResource(R.mipmap.device_wifi_2);
                            }else if (wifi_strength==3){
                                play_iv_wifi.setImageResource(R.mipmap.device_wifi_3);
                            }else if (wifi_strength==4){
                                play_iv_wifi.setImageResource(R.mipmap.device_wifi_4);
                            }
                        }
                    }else {
                        play_iv_wifi.setVisibility(View.GONE);
                        play_iv_liuliang.setVisibility(View.VISIBLE);
                        if (cameraState==0){
                            play_iv_liuliang.setImageResource(R.mipmap.device_signal_0);
                        }else {
                            if (liuliangInt==0){
                                play_iv_liuliang.setImageResource(R.mipmap.device_signal_0);
                            }else if (liuliangInt==1){
                                play_iv_liuliang.setImageResource(R.mipmap.device_signal_1);
                            }else if (liuliangInt==2){
                                play_iv_liuliang.setImageResource(R.mipmap.device_signal_2);
                            }else if (liuliangInt==3){
                                play_iv_liuliang.setImageResource(R.mipmap.device_signal_3);
                            }else if (liuliangInt==4){
                                play_iv_liuliang.setImageResource(R.mipmap.device_signal_4);
                            }
                        }

                    }
                    break;
                // This case only hides the spinner and redraws the toolbar after a setting.
                case MESSAGE_REFRESH_STATUS: //设置后刷新
                    runOnUiThread(()->{
                        dissmissProgress();
                        updateUI();
                    });
                    break;
                // Shows the saved snapshots over both views as a still backdrop during the
                // resolution change. Memory and disk caching are off because the file names are
                // fixed, so a cached copy would show the previous snapshot.
                case MESSAGE_SET_RESOLUTION:
                    iv_back_camera_quality.setVisibility(View.VISIBLE);
                    iv_back_camera_quality_small.setVisibility(View.VISIBLE);
                    File light_file = new File(qualitypath);
                    Glide.with(iv_back_camera_quality.getContext())
                            .load(light_file)
                            .dontAnimate()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_back_camera_quality);
                    File light_file_small = new File(qualitypath_small);
                    Glide.with(iv_back_camera_quality_small.getContext())
                            .load(light_file_small)
                            .dontAnimate()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_back_camera_quality_small);
                    iv_back_camera_quality.bringToFront();
                    iv_back_camera_quality_small.bringToFront();
                    iv_camera_mute.bringToFront();
                    iv_camera_quality.bringToFront();
                    iv_camera_full.bringToFront();
                    rlProgress.bringToFront();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well after this
            // callback.
            return false;
        }
    });


}
