/*
 * Plays back a camera's stored recordings for one day on a time axis, drawn on two video surfaces
 * that can swap places in landscape. onCreate reads a CameraModel from the intent; low-power
 * cameras first run an HTTP status, wake and keepalive loop on keepaliveHandler, while other
 * cameras post message 127 to myHandler after 300 ms to start a search. A search opens the
 * MediaFetch connection if needed, pages through VODSearch results in the search callback, sorts
 * them, draws them on the TimerShaftBar and plays the first one. A polling thread started in
 * onResume moves the axis marker each second and chains to the next recording at the end of a
 * file. Dragging the axis or picking a time seeks by percentage, and the shared flags isPlay,
 * isPause, isRoll and isLoadingFile keep these paths from running over each other.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.MediaFetchFactory;
import com.selvenex.ipcam.VideoInfo;
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Model.Record;
import com.rensatec.smartvision.Model.RecordList;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.CompareUtil;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.ImageUtils;
import com.rensatec.smartvision.Util.NetworkUtil;
import com.rensatec.smartvision.Util.PermissionInterceptor;
import com.rensatec.smartvision.Util.ScaleMoveTextureView;
import com.rensatec.smartvision.Util.TimeUtil;
import com.rensatec.smartvision.Util.UtilTool;
import com.rensatec.smartvision.View.EventRelativeLayout;
import com.rensatec.smartvision.View.timershaft.TimeAxisUtil;
import com.rensatec.smartvision.View.timershaft.TimerShaftBar;
import com.rensatec.smartvision.View.timershaft.TimerShaftRegionItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.apache.commons.lang3.time.DateUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceGunballRecordActivity extends BaseActivity {
    /**
     * Together with ASPECT_RATIO_HEIGHT this gives each video window a 16:9 box: play_height =
     * play_width * 9 / 16, so a 1080 px wide screen gives 1080 * 9 / 16 = 607 px (integer division
     * drops the .5).
     */
    final private static int ASPECT_RATIO_WIDTH = 9;
    final private static int ASPECT_RATIO_HEIGHT = 16;
    private static final String CAMERA_MODEL = "CameraModel";
    /**
     * Matches case 10002 in myHandler; showProgress schedules it 30 s ahead, and dismissProgress
     * cancels it by clearing all of myHandler's messages.
     */
    private static final int MSG_TIME_OUT = 10002;
    /**
     * Built on a worker thread in openCamera and set back to null by closeCamera, so most callers
     * test it for null before each use.
     */
    private MediaFetch mediaFetch = null;
    /**
     * Created with the no-argument constructor while the activity is constructed, so its runnables
     * run on the main thread; it carries the delayed dismiss, the post-connect search and the
     * album copy of snapshots.
     */
    Handler delayHandler = new Handler();
    VideoInfo videoInfo = null;
    PowerManager powerManager = null;
    /**
     * Partial wake lock acquired in onResume and released in onPause, so it is held only while the
     * screen is in front.
     */
    PowerManager.WakeLock wakeLock = null;
    /**
     * Pages from the search callback are appended here and then sorted in VODSearchSuccess; the
     * time axis items are built from this list in the same order, so one index (currentPosition)
     * addresses both.
     */
    private ArrayList<Record> recordList = new ArrayList<>();
    /**
     * Index into recordList and the axis items; -1 means the selected time has no recording and
     * playAction must find the nearest one first.
     */
    private int currentPosition = 0;
    /**
     * Set by cardplayPause and cleared by playPause; when isPlay is false it decides whether play
     * resumes the paused stream or restarts the current file.
     */
    private boolean isPause = false;
    /**
     * A page shorter than this marks the last page of a search.
     */
    private int PAGE_SIZE = 30;              // 分页大小

    @BindView(R.id.nav_title_bar)
    public View navTitleBar;       // 导航条

    @BindView(R.id.video_list)
    public View videoListView;      // 录像列表

    @BindView(R.id.cloud_action_tab)
    public View bottomActionTab;    // 底部选项卡

    @BindView(R.id.video_search_nodata)
    public View searchNodata;       // 无数据

    // 标题
    @BindView(R.id.titleview)
    public TextView titleView;

    @BindView(R.id.video_date_text)
    public TextView videoDateText;  // 录像日期

    /************************************时间轴相关*****************************************************/
    private TimerShaftBar timeAxisView; // 时间轴

    @BindView(R.id.donutProgressRoot)
    LinearLayout donutProgressRoot;

    @BindView(R.id.ll_full_screen)
    LinearLayout llFullScreen;

    /************************************播放器相关*****************************************************/

    @BindView(R.id.surfaceView)
    public ScaleMoveTextureView surfaceView;     // 视频渲染视图
    /**
     * Both surfaces are handed to MediaFetchFactory in openCamera; isScreenExchange records which
     * container currently holds the full-size window.
     */
    @BindView(R.id.surfaceView_small)
    public ScaleMoveTextureView surfaceView_small;     // 视频渲染视图

    @BindView(R.id.rl_video_surfaceView)
    public RelativeLayout rl_video_surfaceView;     //surfaceView 容器
    @BindView(R.id.rl_video_surfaceView_small)
    public RelativeLayout rl_video_surfaceView_small;     //surfaceView_small 容器
    @BindView(R.id.rl_video_view)
    public RelativeLayout rl_video_view;     //surfaceView 容器

    /**
     * dismissProgress turns this layout's intercept flag off once a load finishes.
     */
    @BindView(R.id.frame_inner)
    EventRelativeLayout frameInner;

    /**
     * Shown by showProgress and hidden by dismissProgress; setbringToFront keeps it above the
     * video windows after layout changes.
     */
    @BindView(R.id.progress_view)
    public RelativeLayout circularProgressView;    // 进度图标

    /**
     * The drawables named with a trailing 1 or 2 go to playImageView1 and audioImageView2, the
     * others to playImageView and audioImageView; every state change sets both sets of controls
     * together.
     */
    @BindDrawable(R.mipmap.big_play)
    Drawable recordPlayDrawable1;
    @BindDrawable(R.mipmap.big_pause)
    Drawable recordPauseDrawable1;
    @BindView(R.id.donutProgress)
    DonutProgress donutProgress;

    @BindDrawable(R.mipmap.big_soundon)
    Drawable audioOpenDrawable2;
    @BindDrawable(R.mipmap.big_soundoff)
    Drawable audioMuteDrawable2;

    @BindDrawable(R.mipmap.s_pause)
    Drawable recordPauseDrawable;
    @BindDrawable(R.mipmap.s_play)
    Drawable recordPlayDrawable;
    @BindDrawable(R.mipmap.s_soundon)
    Drawable audioOpenDrawable;
    @BindDrawable(R.mipmap.s_soundoff)
    Drawable audioMuteDrawable;

    @BindDrawable(R.mipmap.icon_record_right)
    Drawable rightDrawable;


    @BindView(R.id.video_play_action)
    public ImageView playImageView;

    @BindView(R.id.video_action_play2)
    public ImageView playImageView1;

    @BindView(R.id.video_action_fullscreen)
    public ImageView video_action_fullscreen;
    @BindView(R.id.camera_full_screen_take_photo)
    ImageView cameraFullScreenTakePhoto;

    @BindView(R.id.video_action_mute2)
    public ImageView audioImageView2;
    @BindView(R.id.video_action_mute)
    public ImageView audioImageView;

    @BindView(R.id.video_action_takephoto)
    public ImageView takePhotoImageView;

    /**
     * Toggled by fullscreen(); onBackPressed uses it to leave full screen before finishing.
     */
    private boolean isFullScreen;
    private CameraModel cameraModel;        // 摄像机数据模型
    /**
     * Channel number given to VideoInfo when the connection is built.
     */
    private int cameraId;
    /**
     * Filled from sd_status in UploadParam; getStartConnect searches only when it is non-zero.
     */
    private int storageInt = 0;
    /**
     * Search offset for paging; searchCardDataWithTime resets it to 0 and each full page moves it
     * on by 30.
     */
    private int intOffset = 0;  //查询偏移量（分页）
    /**
     * Starts at today's 00:00:00 and follows the axis marker; the axis listener, setCurrCalendar,
     * rollTime and onDatePick replace or update it.
     */
    private Calendar currCalendar;      // 当前选中时间

    @BindView(R.id.errorText)
    TextView errorText;

    /**
     * play_width is the display width, play_height its 16:9 height; updateFrame, switch_video and
     * fullscreen size the windows from them.
     */
    private int play_width, play_height;
    /**
     * Set while a move to the next recording is pending, so the 1 s poll that keeps seeing the end
     * of a file does not call playNext again; playSuccess, playFailed and playPause clear it.
     */
    private boolean isPlayNext;
    /**
     * Set by play() as soon as a start is requested, before the library answers, and cleared on
     * pause, stop, failure or a new search.
     */
    private boolean isPlay;
    private String TAG = "DeviceNewRecordActivity";
    /**
     * notifyCardProgress does nothing while this is true; playSuccess resets it to false.
     */
    private boolean isFrameSeek = false;
    /**
     * True while a paged search is running; the date buttons and the picker refuse to change day
     * while it is set.
     */
    private boolean isLoadingFile; // 文件正在读取
    /**
     * Set after the picker chooses a time on another day, so that search completion calls rollTime
     * to move to that time instead of playing the first file.
     */
    private boolean isSelectTime = false;
    /**
     * Day text that rollTime joins with the picked time of day; VODSearchSuccess copies it from
     * videoDateText.
     */
    private String selectTime;
    /**
     * Last picker result; selectValue is its "yyyy-MM-dd HH:mm:ss" form, and once selectValue is
     * non-empty the picker opens on selectDate.
     */
    private Date selectDate;
    private String selectValue;
    /**
     * Path of the last snapshot taken by photo_jt.
     */
    private String filepath = "";
    /**
     * Set while the user drags the axis so notifyCardProgress stops moving the marker; cleared
     * once the seek or the new file is under way.
     */
    private boolean isRoll = false; //用来标识是否触发手动刷新
    private boolean isMute;//是否已静音
    /**
     * Seek target in percent of the current file, 0 to 100; 0 means play from the start, and
     * playSuccess or onCardActionStop consume it and reset it to 0.
     */
    private int percent; //百分比
    /**
     * Time a search request was sent, used only to log how long the search took.
     */
    private long beforeTimeMillis;
    /**
     * Music-stream volume saved by mute() and restored by canleMute().
     */
    private int currVolume;
    /**
     * Path of the recording last loaded; onCardActionStop compares it with the chosen record to
     * seek within the same file instead of restarting it.
     */
    private String videoPath = "";
    /**
     * Whether the user turned sound on; while false, message 1 ends audio again when playback
     * starts.
     */
    private boolean isAudio = false;
    /**
     * check stops every polling thread when false; progressGen is bumped by each checkProgress
     * call so an older thread exits once a newer one starts.
     */
    private volatile boolean check;
    private volatile int progressGen;
    /**
     * Lets only the first "online" status reply post the 127 search; later online replies only
     * schedule keepalives.
     */
    private boolean isConnect = true;
    /**
     * true while surfaceView's container is the full-size window, false after switch_video has put
     * surfaceView_small there.
     */
    private boolean isScreenExchange = true; //surfaceView切换，true 默认播放在大窗口
    /**
     * Set by onPause when something was playing, so onResume knows to resume or restart playback.
     */
    private boolean isPausePlay = false; // 进入后台时是否正在播放

    private AudioManager audioManager;


    /**
     * This handler is given to MediaFetchFactory in openCamera. Codes not posted in this class
     * (besides 127, 131 to 133 and MSG_TIME_OUT) must come through that object.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("msg_what", String.valueOf(msg.what));
            // Codes 127, 131 to 133 and MSG_TIME_OUT are posted by this activity; the other codes
            // arrive from MediaFetch, and each error code ends in connectError, which shows the
            // error text and schedules dismiss.
            switch (msg.what) {
                case -2:
                    connectError("连接超时...");
                    break;
                case -1:
                    System.out.println("开始事件");
                    break;
                // Playback has started; unless the user turned sound on, audio is ended again and
                // both mute icons are reset, so each new file starts silent.
                case 1:
                    isPlay = true;
                    if (!isAudio) {
                        if (mediaFetch != null) {
                            mediaFetch.endAudio();
                            audioImageView.setImageDrawable(audioMuteDrawable);
                            audioImageView2.setImageDrawable(audioMuteDrawable2);
                        }
                    }
                    break;
                case 2:
                    connectError("连接失败...");
                    break;
                case 3:
                    // Codes 3 and 4 carry their message text in msg.obj, which must be non-null
                    // here.
                    String errorMsg = msg.obj.toString();
                    connectError(errorMsg);
                    break;
                case 4:
                    String errorMsg2 = msg.obj.toString();
                    connectError(errorMsg2);
                    break;
                case 20:
                    Log.d(TAG, "连接成功");
                    connectSuccess();
                    break;
                case 21:
                    connectError("连接失败...");
                    break;
                case 23:
                    playSuccess();
                    break;
                case 24:
                    playFailed();
                    break;
                // Posted from onCreate, getStartConnect and getStatus to begin a record search
                // once the camera is reachable.
                case 127:
                    searchCardData();
                    break;
                case 131:
                    set_dev_low_power_keepalive();
                    break;
                case 132:
                    getStatus(2);
                    break;
                case 133:
                    WakeupBell();
                    break;
                // Timeout after 30 s of showing the spinner; the case runs into default, which
                // does nothing more.
                case 10002: // 超时
                    Log.d(TAG, "已超时，关闭弹窗");
                    showToast("连接超时...");
                    dismiss();
                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run as well, which does nothing for a
            // plain Handler.
            return false;
        }
    });

    /**
     * Runs the low-power keepalive, status and wake loop; keeping these messages off myHandler
     * means dismissProgress, which clears every myHandler message, does not stop the loop.
     */
    private Handler keepaliveHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("msg_what", String.valueOf(msg.what));
            switch (msg.what) {
                case 131:
                    set_dev_low_power_keepalive();
                    break;
                case 132:
                    getStatus(2);
                    break;
                case 133:
                    WakeupBell();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_record_gunball);
        ButterKnife.bind(this);

        // Hour, minute and second are zeroed; the milliseconds keep whatever value
        // Calendar.getInstance gave.
        currCalendar = Calendar.getInstance();
        currCalendar.set(Calendar.HOUR_OF_DAY, 0);
        currCalendar.set(Calendar.MINUTE, 0);
        currCalendar.set(Calendar.SECOND, 0);

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A partial wake lock keeps the CPU running during playback; it is acquired and released
        // in onResume and onPause.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Record Play Lock");
        Intent intent = getIntent();
        // The activity requires this extra, as intentStart provides; name and cameraId are read
        // from it at once.
        cameraModel = (CameraModel) intent.getSerializableExtra(CAMERA_MODEL);
        String name = cameraModel.name;
        cameraId = cameraModel.cameraId;
        playImageView.setColorFilter(Color.GRAY);
        takePhotoImageView.setColorFilter(Color.GRAY);
        video_action_fullscreen.setColorFilter(Color.GRAY);
        titleView.setText(name);
        donutProgress.setShowText(false);
        donutProgress.setRotation(-90);

        String todayString = TimeUtil.getTodayString();
        selectTime = todayString;
        videoDateText.setText(todayString);

        initTimeAxisView();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        bottomActionTab.setVisibility(View.GONE);
        // 动态宽高
        WindowManager wm = (WindowManager) DeviceGunballRecordActivity.this.getSystemService(WINDOW_SERVICE);
        // getWidth is the portrait width here, so play_height is derived from it as in the
        // ASPECT_RATIO_WIDTH example.
        play_width = wm.getDefaultDisplay().getWidth();
        play_height = play_width * ASPECT_RATIO_WIDTH / ASPECT_RATIO_HEIGHT;

        updateFrame();
        // 控件初始化
        audioImageView.setImageDrawable(audioMuteDrawable);
        audioImageView2.setImageDrawable(audioMuteDrawable2);

        // Low-power cameras with ddnsStatus 1 or 2 first go through getStatus(1), which wakes the
        // device and later posts 127; a low-power camera with any other status starts nothing, and
        // other cameras search after 300 ms.
        if (cameraModel.isLowpower) {
            if (cameraModel.ddnsStatus == 2 || cameraModel.ddnsStatus == 1) {
                showProgress();
                getStatus(1);
            }
        } else {
            myHandler.sendEmptyMessageDelayed(127, 300);
        }
    }

    /**
     * Stacks the two video containers one play_height apart below the title bar inside a parent
     * twice as tall, then centres each surface's scaling frame; only the top surface accepts touch
     * at first.
     */
    private void updateFrame() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                play_width, play_height);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.nav_title_bar);

        RelativeLayout.LayoutParams layoutParams_small = new RelativeLayout.LayoutParams(
                play_width, play_height);
        layoutParams_small.addRule(RelativeLayout.BELOW, R.id.rl_video_surfaceView);

        RelativeLayout.LayoutParams layoutParams_total = new RelativeLayout.LayoutParams(
                play_width, play_height * 2);
        layoutParams_total.addRule(RelativeLayout.BELOW, R.id.nav_title_bar);

        rl_video_surfaceView.setLayoutParams(layoutParams); //默认surfaceView
        rl_video_surfaceView_small.setLayoutParams(layoutParams_small); //surfaceView_small
        rl_video_view.setLayoutParams(layoutParams_total); //上面两者容器

        setbringToFront();
        if (surfaceView != null) {
            surfaceView.setIsCanTouch(true);
            surfaceView.setInitScale_Frame(play_width / 2, play_height / 2);
        }

        if (surfaceView_small != null) {
            surfaceView_small.setIsCanTouch(false);
            surfaceView_small.setInitScale_Frame(play_width / 2, play_height / 2);
        }
    }


    /**
     * Asks the server for sd_status and stores it in storageInt when the reply code is 200; on a
     * parse error, another code or a network failure, storageInt keeps its value, and every path
     * still ends in getStartConnect.
     */
    void UploadParam() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("sd_status");
        new HttpTool().postUploadParam(cameraModel.uid, jsonArray, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg_UploadParam", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONObject jsonObjectData = new JSONObject(jsonObject.getString("data"));
                        storageInt = jsonObjectData.getInt("sd_status");
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    getStartConnect();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                getStartConnect();
            }
        });

    }

    /**
     * A zero storageInt leaves the screen idle; any other value posts the 127 search after 300 ms.
     */
    void getStartConnect() {
        if (storageInt != 0)
            myHandler.sendEmptyMessageDelayed(127, 300);
    }

    private boolean isSearched() {
        if (recordList == null || recordList.size() == 0) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Dragging only sets isRoll so the progress poll stops moving the marker; when the bar stops,
     * the time is cloned so later changes inside the bar cannot alter currCalendar, and the
     * recording at that time is chosen.
     */
    private void initTimeAxisView() {
        timeAxisView = findViewById(R.id.timeAxisView);
        timeAxisView.setTimerShaftLayoutListener(new TimerShaftBar.TimerShaftBarListener() {
            @Override
            public void onTimerShaftBarDown() {

            }

            @Override
            public void onTimerShaftBarPosChanged(Calendar currCalendar) {
                isRoll = true;

            }

            @Override
            public void onTimerShaftBarUp() {

            }

            @Override
            public void onTimerShaftBarStop(Calendar currCalendar) {
                DeviceGunballRecordActivity.this.currCalendar = (Calendar) currCalendar.clone();
                Log.d(TAG, "onTimerShaftBarStop()当前时间=" + DeviceGunballRecordActivity.this.currCalendar.getTime().toString());
                selectTimeVideo();
            }
        });
    }

    /**
     * With records loaded, onCardActionStop seeks or plays; with none, currentPosition becomes -1
     * so playAction searches the axis later.
     */
    public void selectTimeVideo() {
        if (!NetworkUtil.isNetAvailable(this)) {
            showToast("无网络连接");
            return;
        }

        if (recordList.size() > 0) {
            onCardActionStop();
        } else {
            currentPosition = -1;
            showToast("该时间点没有录像");
        }
    }

    /**
     * Starts a thread that wakes every 1000 ms and, while isPlay is set, runs notifyCardProgress
     * on the UI thread; it ends when check is false or a newer call has changed progressGen.
     */
    private void checkProgress() {
        check = true;
        // Example: the first onResume starts generation 1; a second onResume makes progressGen 2,
        // so the first thread leaves its loop after its next wake and only one poll keeps running.
        final int gen = ++progressGen;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (check && gen == progressGen) {
                    try {
                        Thread.sleep(1000);
                        if (isPlay) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    notifyCardProgress();
                                }
                            });
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Maps currCalendar to a recording: if the list is empty a fresh search runs; inside a region
     * it seeks or starts that file at a percentage; outside every region it stops playback and
     * plays the nearest file returned by getBeforeNearPosition_new, from its start.
     */
    private void onCardActionStop() {
        // 判断有无录像查询
        ArrayList<TimerShaftRegionItem> arrayList = timeAxisView.getmTimeShaftItems();
        if (!isSearched()) {
            clearRecordList();
            showProgress();
            searchCardData();
        } else {
            // 播放录像
            if (arrayList != null && arrayList.size() > 0) {
                // The axis index found here is used to read recordList, which works because both
                // lists come from the sorted recordList in the same order.
                if (TimeAxisUtil.isInVideoArea(arrayList, currCalendar)) {
                    currentPosition = TimeAxisUtil.getBeforeNearPosition(arrayList, currCalendar);
                    // 寻找与currentTime最近的下标currentIndex
                    TimerShaftRegionItem item = arrayList.get(currentPosition);
                    // 获取该段的起始时间和结束时间
                    Calendar startCalendar = item.getStartCalendar();
                    Calendar endCalendar = item.getEndCalendar();
                    // 转换为毫秒数
                    long totalTime = endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis();
                    // Both values are milliseconds from the start of the region.
                    long currentTime = (long) currCalendar.getTimeInMillis() -
                            startCalendar.getTimeInMillis();
                    Record record = recordList.get(currentPosition);
                    Log.e(TAG, "currentTime:" + currentTime + "  totalTime:" + totalTime + "   endTime:" + endCalendar.getTimeInMillis() + " startTime:" + startCalendar.getTimeInMillis());
                    Log.e(TAG, "currentTime:" + currCalendar.getTimeInMillis() + "   startTime:" + startCalendar.getTimeInMillis());
                    // Example: a region from 10:00:00 to 10:10:00 is 600000 ms; a stop at 10:02:30
                    // is 150000 ms in, so percent = 150000 * 100 / 600000 = 25.
                    percent = (int) (currentTime * 100 / totalTime);
                    showProgress();
                    // Same file already loaded: seek it directly by percent, or, for 0, leave it
                    // running and just clear the spinner and isRoll. Another file: play() starts
                    // it and playSuccess applies percent a second after it begins.
                    if (videoPath.equals(record.path)) {
                        // 同一段录像，直接跳转进度
                        if (percent != 0) {
                            dismissProgress();
                            int intFetch = mediaFetch.VODSeekPlayRecord(percent);
                            Log.e(TAG, "播放回放进度percent_sq=" + percent + " intFetch:" + intFetch);
                            percent = 0;
                            isRoll = false;
                        } else {
                            dismissProgress();
                            isRoll = false;
                        }
                    } else {
                        play(record.path);
                    }

                    videoPath = record.path;

                } else {
                    // The selected time lies in no region; playback stops, the marker stays at the
                    // chosen time, and currentPosition stays -1 unless a nearest recording is
                    // found.
                    videoPath = "";
                    // 不在播放区域内，显示最近录像
                    cardPause();
                    cardplayStop();
                    currentPosition = -1;
                    setCurrCalendar(currCalendar);
                    int beforeNearPosition_new = TimeAxisUtil.getBeforeNearPosition_new(arrayList, currCalendar);
                    Log.e("msg_beforeNearPosition", String.valueOf(beforeNearPosition_new));
                    if (beforeNearPosition_new >= 0) {
                        // 寻找时间区域最近的视频
                        currentPosition = beforeNearPosition_new;
                        Record record = recordList.get(beforeNearPosition_new);
                        percent = 0;
                        showProgress();
                        play(record.path);
                        videoPath = record.path;
                    }
                }
            }
        }
    }

    /**
     * Restarts the progress poll and keeps the screen on; if onPause interrupted playback, a
     * paused stream is resumed, otherwise the current file is started again.
     */
    @Override
    public void onResume() {
        super.onResume();
        wakeLock.acquire();
        checkProgress();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // onPause called cardplayPause, which sets isPause, so the usual path here is playPause
        // resuming the stream.
        if (isPausePlay) {
            isPausePlay = false;
            if(!isPlay){
                if(isPause){
                    playPause();
                }else {
                    showProgress();
                    play(recordList.get(currentPosition).path);
                }
            }
        }
    }

    /**
     * Stops the poll thread through check and pauses a running file, marking isPausePlay so
     * onResume can pick it up again.
     */
    @Override
    public void onPause() {
        super.onPause();
        wakeLock.release();
        check = false;
        if (isPlay) {
            cardplayPause();
            isPausePlay = true;
        }
    }

    /**
     * Closes the connection before clearing both handlers, so no queued search, keepalive or
     * timeout message runs after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        closeCamera();
        keepaliveHandler.removeCallbacksAndMessages(null);
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Stops a running playback before closing the connection, then drops the MediaFetch so the
     * next openCamera builds a new one.
     */
    private void closeCamera() {
        // 关闭视频监听
        if (mediaFetch != null) {
            // 关闭视频录像
            if (isPlay) {
                mediaFetch.VODStopPlayRecord(); // 先停止回放
            }

            int intFetch = mediaFetch.closecamera();
            Log.e(TAG, "closecamera result:" + intFetch);
            mediaFetch = null;
        }
    }

    private void dismissProgress() {
        // Drops every pending myHandler message. That includes the 30 s MSG_TIME_OUT from
        // showProgress and a delayed 127 search.
        myHandler.removeCallbacksAndMessages(null);

        // Posted to the UI thread because the search callback and the HTTP callbacks call this
        // method from other threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (circularProgressView != null) {
                    circularProgressView.setVisibility(View.GONE);
                }
                frameInner.setIntercept(false);


            }
        });
    }

    /**
     * Each call queues its own 30 s timeout; only dismissProgress removes them, by clearing every
     * message on myHandler.
     */
    private void showProgress() {
        myHandler.sendEmptyMessageDelayed(MSG_TIME_OUT, 30000);
        Log.d(TAG, "发送超时消息计时");
        hideErrorText();
        if (circularProgressView != null) {
            circularProgressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets play state and both play icons, then hides the spinner through the delayed dismiss.
     */
    private void playFailed() {
        isPlay = false;
        isPlayNext = false;
        playImageView.setImageDrawable(recordPlayDrawable);
        playImageView1.setImageDrawable(recordPlayDrawable1);
        showToast("播放失败");
        dismiss();
    }

    /**
     * Runs on message 23 once a file plays; a pending percent is applied 1000 ms later through a
     * main-thread Handler, then percent and isRoll are reset so the progress poll resumes moving
     * the marker.
     */
    private void playSuccess() {
        Log.d(TAG, "播放成功");
        isFrameSeek = false;
        if (percent != 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mediaFetch != null) {
                        int intFetch = mediaFetch.VODSeekPlayRecord(percent);
                        Log.e(TAG, "播放回放进度percent_sq=" + percent + " intFetch:" + intFetch);
                    }
                    percent = 0;
                    isRoll = false;
                }
            }, 1000);

        } else {
            isRoll = false;
        }

        dismiss();
        isPlay = true;
        isPlayNext = false;

        playImageView.setImageDrawable(recordPauseDrawable);
        playImageView1.setImageDrawable(recordPauseDrawable1);
    }

    //暂停录像开始录像
    private void playPause() {
        // Counterpart of cardplayPause: that method passes 1 to VODPauseResumePlayRecord, this one
        // passes 0 to continue the paused file and restores the pause icons and isPlay.
        isPause = false;
        Log.d(TAG, "播放成功");
        mediaFetch.VODPauseResumePlayRecord(0);
        dismiss();
        isPlay = true;
        isPlayNext = false;

        playImageView.setImageDrawable(recordPauseDrawable);
        playImageView1.setImageDrawable(recordPauseDrawable1);
    }

    /**
     * Without a MediaFetch the spinner is hidden and a toast shown; otherwise opencamera runs on
     * its own thread and the outcome arrives as myHandler codes such as 20 and 21.
     */
    private void startConnectCamera() {
        // 开启连接
        if (mediaFetch == null) {
            dismissProgress();
            showToast("未连接到相机");
            return;
        }
        new Thread() {
            @Override
            public void run() {
                mediaFetch.opencamera();
            }
        }.start();
    }

    /**
     * Code 20: after 100 ms the spinner dismissal is queued and the search runs again, now finding
     * the camera connected.
     */
    private void connectSuccess() {
        Log.d(TAG, "连接成功connectSuccess---");

        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                searchCardDataWithTime();
            }
        }, 100);
    }

    /**
     * Builds the connection off the UI thread: any old MediaFetch is closed first, which sets it
     * to null, so a new VideoInfo and MediaFetch are always created here before
     * startConnectCamera.
     */
    private void openCamera() {
        if (!NetworkUtil.isNetAvailable(this)) {
            showToast("网络不可用");
            return;
        }

        new Thread() {
            @Override
            public void run() {
                if (mediaFetch != null) {
                    closeCamera();
                }

                // After closeCamera mediaFetch is null, so this branch runs on every call.
                if (mediaFetch == null || videoInfo == null) {
                    Log.d(TAG, "创建mediaFetch");
                    videoInfo = new VideoInfo();
                    videoInfo.setDdnsServer(cameraModel.ddnsHost);
                    videoInfo.setDdnsname(cameraModel.uid);
                    videoInfo.SetDistributeType(true);
                    Log.e("msg", "转发");
                    // Link type 2 selects the relay path, as the log line above states.
                    videoInfo.setLinkTypeId(2); // 转发模式
                    videoInfo.setChannelId(cameraId);
                    videoInfo.setUsername(cameraModel.userName);
                    videoInfo.setPassword(cameraModel.password);
                    videoInfo.setDecoderType(1);
                    // 创建MediaFetch
                    mediaFetch = MediaFetchFactory.makeMeidaFetch(myHandler, surfaceView, surfaceView_small, videoInfo);

                    // Search results arrive here as JSON text; a null result counts as a timeout,
                    // and list changes are posted to the UI thread so recordList is changed only
                    // there.
                    mediaFetch.setVodSearchCallback(new MediaFetch.vodSearchCallback() {
                        @Override
                        public void onVODSearchData(String data) {
                            super.onVODSearchData(data);
                            Log.e("msg_VODSearch", "onVODSearchData, data:" + data);

                            if (data == null) {
                                isLoadingFile = false;
                                dismissProgress();
                                showToast("请求超时");
                                return;
                            }
                            Log.e("msg_VODSearch", "searchRecordData:getVODSearchData=" + data);
                            // Example of paging: 65 recordings come back as pages of 30, 30 and 5;
                            // the two full pages add their items and request the next offset, and
                            // the short third page ends the search with 65 items.
                            RecordList records = new Gson().fromJson(data, RecordList.class);
                            // 有录像
                            if (records != null && records.data != null && records.data.size() > 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 不足一页即为最后一页
                                        if (records.data.size() < PAGE_SIZE) {
                                            isLoadingFile = false;
                                            if (records.data.size() > 0) {
                                                recordList.addAll(records.data);
                                            }
                                            VODSearchSuccess();
                                        } else {
                                            recordList.addAll(records.data);
                                            intOffset = intOffset + 30;
                                            VODSearch();
                                        }

                                    }
                                });

                                Log.e("msg_VODSearch", "查询数据：" + recordList.size() + "\t查询用时：" + (System.currentTimeMillis() - beforeTimeMillis) * 1.0f / 1000 + "秒");

                            } else {
                                // An empty page with nothing collected means the day has no
                                // recordings; with items already collected, as when a day has
                                // exactly 60 and the third page is empty, the search completes
                                // with what it has.
                                if (recordList == null || recordList.size() == 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissProgress();
                                            showToast("未查到录像");
                                            isLoadingFile = false;
                                            if (isSelectTime) {
                                                rollTime();
                                            }
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (recordList.size() > 0) {
                                                isLoadingFile = false;
                                                VODSearchSuccess();
                                            } else {
                                                dismissProgress();
                                                isLoadingFile = false;
                                                if (isSelectTime) {
                                                    rollTime();
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                }

                startConnectCamera();
            }
        }.start();
    }

    /**
     * Ends a search: sorts the records by CompareUtil, draws them on the axis, moves the marker to
     * the start of the first one, then either jumps to a picked time (isSelectTime) or starts the
     * first recording.
     */
    void VODSearchSuccess() {
        dismissProgress();
        selectTime = videoDateText.getText().toString();


        // 按时间排序
        CompareUtil compareUtil = new CompareUtil();
        // Sorting must happen before the axis items are built, because the axis index and the
        // recordList index are used interchangeably.
        Collections.sort(recordList, compareUtil);

        /* 更新UI */
        timeAxisView.setTimeShaftItems(recordList2AxisList(recordList));

        searchNodata.setVisibility(View.GONE);
        isLoadingFile = false;
        // 设置播放
        ArrayList<TimerShaftRegionItem> itemArrayList =
                recordList2AxisList(recordList);
        // recordList2AxisList returns null for an empty list, so the null check covers a search
        // that found nothing.
        if (itemArrayList != null && itemArrayList.size() > 0) {
            currentPosition = 0;
            if (itemArrayList.size() >= 0 && currentPosition >= 0) {
                TimerShaftRegionItem item = itemArrayList.get(currentPosition);
                Calendar startCalendar = (Calendar) item.getStartCalendar().clone();
                startCalendar.set(Calendar.SECOND, startCalendar.get(Calendar.SECOND) + 0);
                setCurrCalendar(startCalendar);
                //设置时间
                if (isSelectTime) {
                    rollTime();
                    return;
                }

            }
        }
        // currentPosition is 0 here, so this starts the first recording of the day.
        if (recordList.size() > 0 && currentPosition <= recordList.size()) {
            // 第一段
            showProgress();
            play(recordList.get(currentPosition).path);
        }
    }

    /**
     * 清除录像数据
     */
    private void clearRecordList() {
        // runOnUiThread runs at once on the UI thread and posts from other threads, so the axis
        // and the list are always cleared on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timeAxisView.clear();
                recordList.clear();
            }
        });
    }

    /**
     * 将录像列表转为刻度尺列表
     *
     * @param recordList 录像列表
     * @return 刻度尺列表
     */
    private ArrayList<TimerShaftRegionItem> recordList2AxisList(ArrayList<Record> recordList)
    {
        // Callers must handle the null result for an empty list.
        if (recordList == null || recordList.size() == 0) return null;

        ArrayList<TimerShaftRegionItem> shaftRegionItems = new ArrayList<>();
        for (int i=0; i < recordList.size(); i++)
        {
            String path = recordList.get(i).path;
            Log.e("msg_path",path);

            // Each path must hold at least two underscores: the part after the first is the start
            // stamp, the part after the second the end stamp followed by an extension; fewer
            // parts, or an end part without a dot, throws here or in substring.
            String[] st_et = path.split("_");
            Log.e("msg_path",""+st_et[1] + " " + st_et[2]);
            String st = st_et[1];
            String et = st_et[2];
            // Drops the extension, e.g. an end part "E.ext" becomes "E".
            String et_substring = et.substring(0, et.indexOf("."));
            Log.e("msg_path",st + "  " + et_substring);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Each stamp becomes date text through UtilTool and then a Date through TimeUtil,
            // whose millisecond values bound the axis region.
            String stamp_to_time = UtilTool.stampToDate_record(st);
            String stamp_to_time1 = UtilTool.stampToDate_record(et_substring);
            Log.e("msg_path",stamp_to_time + "  " + stamp_to_time1);

            Date _stTime = TimeUtil.toDate(stamp_to_time);
            Date _etTime = TimeUtil.toDate(stamp_to_time1);

            shaftRegionItems.add(new TimerShaftRegionItem(_stTime.getTime(), _etTime.getTime(), 2));
        }

        return shaftRegionItems;
    }


    /**
     * Every error text except the photo-failure text is shown as a toast; the error label is then
     * shown so a tap can retry.
     */
    private void connectError(String errorMsg) {
        if (!"拍照失败".equals(errorMsg)) {
            showToast(errorMsg);
        }
        showErrorText();
        dismiss();
    }

    /**
     * Waits 1500 ms before hiding the loading dialog and spinner and clearing isLoadingFile, so a
     * quick status change does not flash the spinner.
     */
    private void dismiss() {
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    dismissLoading();
                    dismissProgress();
                    isLoadingFile = false;
                });

            }
        }, 1500);

    }

    /**
     * 设备方向改变事件
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    @OnClick(2131362028)
    public void goback() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * In full screen, back returns to portrait instead of closing.
     */
    @Override
    public void onBackPressed() {
        if (isFullScreen) {
            fullscreen();
        } else {
            finish();
        }
    }

    /**
     * 播放录像
     */
    @OnClick({R.id.video_play_action, R.id.video_action_play2})
    void playAction() {
        // With no records there is nothing to play; this also protects the recordList.get calls
        // below.
        if (recordList.size() == 0) {
            showToast("没有录像可播放");
            return;
        }


        // currentPosition -1 means the marker is outside every recording; the nearest one before
        // it is played from its start, or nothing happens if none is found.
        if (currentPosition == -1) {
            // 判断有无录像查询
            ArrayList<TimerShaftRegionItem> arrayList = timeAxisView.getmTimeShaftItems();
            if (arrayList != null && arrayList.size() > 0) {
                int beforeNearPosition_new = TimeAxisUtil.getBeforeNearPosition_new(arrayList, currCalendar);
                Log.e("msg_beforeNearPosition", String.valueOf(beforeNearPosition_new));
                if (beforeNearPosition_new >= 0) {
                    // 寻找时间区域最近的视频
                    currentPosition = beforeNearPosition_new;
                    Record record = recordList.get(beforeNearPosition_new);
                    percent = 0;
                    showProgress();
                    play(record.path);
                    videoPath = record.path;
                }
            }

            return;
        }


        // Wraps a stale index back to the first recording.
        if (currentPosition >= recordList.size()) {
            currentPosition = 0;
        }

        // Toggle: playing pauses; paused resumes; stopped or finished restarts the current file.
        if (isPlay) {
            cardplayPause();
        } else {
            if (isPause) {
                playPause();
            } else {
                showProgress();
                play(recordList.get(currentPosition).path);
            }
        }
    }

    /**
     * Callers must ensure mediaFetch is set; audioAction checks it and the camera status first.
     */
    private void closeAudio() {
        if (isAudio) {
            isAudio = false;
            mediaFetch.endAudio();
            audioImageView.setImageDrawable(audioMuteDrawable);
            audioImageView2.setImageDrawable(audioMuteDrawable2);
        }
    }

    /**
     * Starts sound from the stream and switches both speaker icons to the open state.
     */
    private void openAudio() {
        if (!isAudio) {
            isAudio = true;
            mediaFetch.startAudio();

            audioImageView.setImageDrawable(audioOpenDrawable);
            audioImageView2.setImageDrawable(audioOpenDrawable2);
        }
    }

    /**
     * 播放进度
     */
    private void notifyCardProgress() {
        // Called each second by the poll thread: at the end of a file it moves to the next one,
        // otherwise it places the axis marker at the current playback second.
        Log.d(TAG, "notifyCardProgress()");
        if (isFrameSeek) return;
        if (mediaFetch != null) {
            int totalTime = mediaFetch.VODGetRecordTotalTime();
            int currentTime = mediaFetch.VODGetCurrentTimestamp();
            // End test allows one unit of slack: with totalTime 300, a currentTime of 299 already
            // counts as finished.
            if (totalTime > 0 && currentTime + 1 >= totalTime) {
                Log.d(TAG, "播放完成，播放下一个视频");
                if (!isPlayNext) {
                    playNext();
                }
            } else {
                // While the user drags (isRoll) the marker is left alone.
                if (recordList == null || recordList.size() == 0 || isRoll) {
                    return;
                }
                ArrayList<TimerShaftRegionItem> itemArrayList =
                        recordList2AxisList(recordList);
                if (currentPosition >= 0 && currentPosition < itemArrayList.size()) {
                    if (currentTime >= 0) {
                        TimerShaftRegionItem item = itemArrayList.get(currentPosition);
                        Calendar startCalendar = (Calendar) item.getStartCalendar().clone();
                        // Calendar is lenient, so adding seconds past 59 rolls over; a region
                        // starting 10:00:00 with currentTime 75 puts the marker at 10:01:15.
                        startCalendar.set(Calendar.SECOND, startCalendar.get(Calendar.SECOND) + currentTime);
                        Log.e(TAG, "currentPosition:" + currentPosition + "   currentTime:" + currentTime + "  totalTime:" + totalTime);
                        setCurrCalendar(startCalendar);
                    }
                }

            }
        }
    }

    /**
     * Does not pause the stream itself; it only clears isPlay and resets the icons, and it saves
     * the playback position as a percentage for later use.
     */
    private void cardPause() {
        isPlay = false;

        playImageView.setImageDrawable(recordPlayDrawable);
        playImageView1.setImageDrawable(recordPlayDrawable1);

        if (mediaFetch != null) {
            int totalTime = mediaFetch.VODGetRecordTotalTime();
            int currentTime = mediaFetch.VODGetCurrentTimestamp();
            // Example: at 90 of 360 the saved percent is 90 * 100 / 360 = 25; a zero total leaves
            // percent unchanged.
            if (totalTime != 0) {
                percent = ((int) currentTime * 100) / totalTime;
                Log.d(TAG, "暂停回放进度percent=" + percent);
            }
        }
    }

    /**
     * Pauses the stream and sets isPause, so playAction and onResume resume rather than restart.
     */
    private void cardplayPause() {
        isPlay = false;
        isPause = true;

        playImageView.setImageDrawable(recordPlayDrawable);
        playImageView1.setImageDrawable(recordPlayDrawable1);
        if (mediaFetch != null) {

            mediaFetch.VODPauseResumePlayRecord(1);
        }
    }

    /**
     * Stops the stream fully; the next play must start a file again.
     */
    private void cardplayStop() {
        isPlay = false;

        playImageView.setImageDrawable(recordPlayDrawable);
        playImageView1.setImageDrawable(recordPlayDrawable1);
        if (mediaFetch != null) {
            mediaFetch.VODStopPlayRecord();
        }
    }

    /**
     * On the UI thread: marks playing, shows both surfaces, stops any current stream and starts
     * path; success or failure comes back later as message 23 or 24.
     */
    void play(final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mediaFetch != null) {
                    Log.e(TAG, path);
                    isPlay = true;
                    surfaceView.setVisibility(View.VISIBLE);
                    surfaceView_small.setVisibility(View.VISIBLE);

                    playImageView.setImageDrawable(recordPauseDrawable);
                    playImageView1.setImageDrawable(recordPauseDrawable1);
                    // 先停止回放
                    mediaFetch.VODStopPlayRecord();
                    mediaFetch.VODStartPlayRecord(path);
                }
            }
        });


    }

    /**
     * isPlayNext is set before posting so the next poll tick cannot queue a second playNext; at
     * the last recording, or with no position, play just stops.
     */
    void playNext() {
        isPlayNext = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (currentPosition < 0 || currentPosition >= recordList.size() - 1) {
                    cardPause();
                } else {
                    currentPosition++;
                    Record record = recordList.get(currentPosition);
                    percent = 0;
                    play(record.path);
                    videoPath = record.path;

                }
            }
        });
    }

    /**
     * 声音开关
     */
    @OnClick({R.id.video_action_mute2, R.id.video_action_mute})
    void audioAction() {
        // Sound can be toggled only while playing and while the camera reports status 2, the
        // connected state used by searchCardDataWithTime.
        if (!isPlay) return;
        if (mediaFetch != null && mediaFetch.QueryCameraStatus() == 2) {
            if (!isAudio) {
                openAudio();
            } else {
                closeAudio();
            }

        } else {
            showToast("设备不在线");
        }
    }

    /**
     * Saves the music-stream volume and sets it to 0; canleMute restores the saved value.
     */
    private void mute() {
        currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0,
                AudioManager.FLAG_PLAY_SOUND);
        audioImageView.setImageDrawable(audioMuteDrawable);
        audioImageView2.setImageDrawable(audioMuteDrawable2);
    }

    private void canleMute() {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume,
                AudioManager.FLAG_PLAY_SOUND);

        audioImageView.setImageDrawable(audioOpenDrawable);
        audioImageView2.setImageDrawable(audioOpenDrawable2);
    }

    /**
     * 截图并保存本地
     */
    @OnClick({R.id.video_action_takephoto, R.id.camera_full_screen_take_photo})
    void takePhoto() {
        // Snapshots need a running stream; the image permission is requested first and the capture
        // runs only if every requested permission is granted.
        if (!isPlay) return;
        XXPermissions.with(this)
                // 申请单个权限
                .permission(Manifest.permission.READ_MEDIA_IMAGES)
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
    }

    /**
     * Captures a frame on a worker thread into the app's external files directory, in a folder
     * named by the camera uid, and copies it to the album after the snapshot succeeds.
     */
    void photo_jt() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The current time in milliseconds keeps names unique for snapshots taken at
                // different moments.
                String fileName = System.currentTimeMillis() + ".jpg";
                String dirPath = getExternalFilesDir(null).getPath() + "/" + cameraModel.uid;
                File file = new File(dirPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                filepath = dirPath + "/" + fileName;

                int intFetch = mediaFetch.snap(0, filepath);
                // snap returns 1 on success. The album copy runs 1000 ms later on delayHandler.
                if (intFetch == 1) {
                    showToast(getString(R.string.screenshot_successful));
                    final String path = filepath;
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ImageUtils.saveFileToAlbum(DeviceGunballRecordActivity.this, path);
                        }
                    }, 1000);
                } else {
                    showToast(getString(R.string.screenshot_failed));
                }
                Log.e(TAG, "filepath—_拍照 " + filepath);
            }
        }).start();
    }


    /**
     * Scales to exactly dst_w by dst_h with separate x and y factors, so the aspect ratio is not
     * kept; 1920x1080 to 960x540 scales both axes by 0.5.
     */
    public Bitmap imageScale(Bitmap qipan, int dst_w, int dst_h) {
        int src_w = qipan.getWidth();
        int src_h = qipan.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) dst_w / src_w, (float) dst_h / src_h);
        return Bitmap.createBitmap(qipan, 0, 0, src_w, src_h, matrix, true);
    }

    /**
     * Creates missing parent folders, writes a JPEG at quality 50, and only prints any exception.
     */
    public static void saveBitmap(String picPath, String fileName, Bitmap bitmap) {
        try {
            String path = picPath;
            File file = new File(path, fileName);
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                parentFile.mkdirs();
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places foreground directly under background on a bitmap as wide as background and twice its
     * height; a null background returns null, and any part of foreground wider or taller than that
     * area is cut off.
     */
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        if (background == null) {
            return null;
        }

        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int fgWidth = foreground.getWidth();
        int fgHeight = foreground.getHeight();

        // 上下拼接两张图
        Bitmap newmap = Bitmap.createBitmap(bgWidth, bgHeight * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newmap);

        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(foreground, 0, bgHeight, null);

        canvas.save();
        canvas.restore();

        return newmap;
    }

    /**
     * In full screen a tap on the small window swaps it with the large one; a tap on the large one
     * does nothing, and in portrait neither tap reacts.
     */
    @OnClick(R.id.rl_video_surfaceView)
    void camera_video_view_Rl() {
        if (!isFullScreen)
            return;
        if (isScreenExchange)
            return;

        switch_video();
    }

    @OnClick(R.id.rl_video_surfaceView_small)
    void camera_video_view_Rl_small() {
        if (!isFullScreen)
            return;
        if (!isScreenExchange)
            return;

        switch_video();
    }

    /**
     * Swaps which container fills the real display and which floats as the small top-right window
     * with 30 px top and 100 px right margins, and moves touch handling to the large one.
     */
    void switch_video() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int dpi_height = getDpi_height();
        int dpi_width = getDpi_width();
        // Integer steps keep this whole: a play_height of 607 gives 607 / 5 = 121, times 3 = 363,
        // so the small window is 607 by 363.
        int play_height_small = play_height / 5 * 3;

        if (isScreenExchange) {
            isScreenExchange = false;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    dpi_width, dpi_height);
            rl_video_surfaceView_small.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams_small = new RelativeLayout.LayoutParams(
                    play_height, play_height_small);
            layoutParams_small.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams_small.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams_small.topMargin = 30;
            layoutParams_small.rightMargin = 100;
            rl_video_surfaceView.setLayoutParams(layoutParams_small);
            rl_video_surfaceView.bringToFront();
            surfaceView.setIsCanTouch(false);
            surfaceView_small.setIsCanTouch(true);
        } else {
            isScreenExchange = true;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    dpi_width, dpi_height);
            rl_video_surfaceView.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams_small = new RelativeLayout.LayoutParams(
                    play_height, play_height_small);
            layoutParams_small.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams_small.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams_small.topMargin = 30;
            layoutParams_small.rightMargin = 100;
            rl_video_surfaceView_small.setLayoutParams(layoutParams_small);
            rl_video_surfaceView_small.bringToFront();
            surfaceView.setIsCanTouch(true);
            surfaceView_small.setIsCanTouch(false);
        }
        setbringToFront();
    }

    /**
     * Keeps the spinner and error text above both video windows after any reordering.
     */
    void setbringToFront() {
        circularProgressView.bringToFront();
        errorText.bringToFront();
    }

    /**
     * 横竖屏切换
     */
    @OnClick({R.id.video_action_fullscreen, R.id.camera_full_screen_quit})
    void fullscreen() {
        // Each switch resets the swap state and the zoom on both surfaces, so full screen always
        // starts with surfaceView as the large window.
        isFullScreen = !isFullScreen;
        isScreenExchange = true;

        surfaceView.setInitScale();
        surfaceView_small.setInitScale();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The real display size is read before the orientation request takes effect, so height and
        // width are passed swapped to get landscape dimensions.
        int dpi_height = getDpi_height();
        int dpi_width = getDpi_width();
        View videoActionBar = findViewById(R.id.video_action_bar);
        View videoFullscreenQuit = findViewById(R.id.camera_full_screen_quit);

        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    dpi_height, dpi_width);
            rl_video_view.setLayoutParams(layoutParams);
            rl_video_surfaceView.setLayoutParams(layoutParams);
            navTitleBar.setVisibility(View.GONE);
            videoActionBar.setVisibility(View.GONE);
            bottomActionTab.setVisibility(View.GONE);
            llFullScreen.setVisibility(View.VISIBLE);
            videoFullscreenQuit.setVisibility(View.VISIBLE);
            rl_video_surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

            int play_height_small = play_height / 5 * 3;
            RelativeLayout.LayoutParams layoutParams_small = new RelativeLayout.LayoutParams(
                    play_height, play_height_small);
            layoutParams_small.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams_small.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams_small.topMargin = 30;
            layoutParams_small.rightMargin = 100;
            rl_video_surfaceView_small.setLayoutParams(layoutParams_small);
            rl_video_surfaceView_small.bringToFront();
        } else {
            // Back in portrait the stacked layout is rebuilt by updateFrame; the bottom tab stays
            // hidden for cameras whose isForwardVideo is true.
            updateFrame();
            navTitleBar.setVisibility(View.VISIBLE);
            videoActionBar.setVisibility(View.VISIBLE);
            videoActionBar.bringToFront();
            if (cameraModel.isForwardVideo()) {
                bottomActionTab.setVisibility(View.GONE);
            } else {
                bottomActionTab.setVisibility(View.VISIBLE);
            }
            llFullScreen.setVisibility(View.GONE);
            rl_video_surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoFullscreenQuit.setVisibility(View.GONE);
        }
    }


    /**
     * Uses Display.getRealMetrics through reflection to get the full display height in pixels; any
     * failure returns 0.
     */
    private int getDpi_height() {
        int dpi = 0;
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            dpi = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    /**
     * Same as getDpi_height, returning the full display width in pixels, or 0 on failure.
     */
    private int getDpi_width() {
        int dpi = 0;
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            dpi = dm.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    /**
     * Formats a date as "yyyy-MM-dd HH:mm:ss"; datePicker compares this text with the shown day.
     */
    private String getTime(Date date) {//可根据需要自行修改时间格式
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Time-of-day part only, which rollTime joins to the day text.
     */
    private String getTimeH(Date date) {//可根据需要自行修改时间格式
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format2 = new SimpleDateFormat("HH:mm:ss");
        return format2.format(date);
    }

    /**
     * 日期选择
     */
    @OnClick(R.id.video_date_text)
    void datePicker() {
        // Cleared first so a cancelled picker leaves no pending jump to a time.
        isSelectTime = false;
        Calendar startDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(selectValue)) {
            startDate.setTime(selectDate);
        }
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                selectDate = date;
                selectValue = getTime(date);
                String dateText = videoDateText.getText().toString();
                // A pick on the shown day jumps straight to the time; a pick on another day loads
                // that day first, and isSelectTime makes the search completion call rollTime.
                if (selectValue.startsWith(dateText)) {
                    rollTime();
                } else {
                    if (isLoadingFile) {
                        showToast("正在更新视频，禁止翻页");
                        return;
                    } else {
                        onDatePick(TimeUtil.toDate2(selectValue));
                        isSelectTime = true;
                    }
                }

                Log.e("msg_time", getTime(date) + "videoDateText：" + dateText);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})
                .setDate(startDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build()
                .show();
    }

    /**
     * Builds the day text plus the picked time of day, moves the marker there and plays or seeks
     * to it; selectDate must already be set.
     */
    void rollTime() {
        String CalendarStr = selectTime + " " + getTimeH(selectDate);
        Log.e("CalendarStr:", CalendarStr);
        currCalendar.setTime(TimeUtil.toDate(CalendarStr));// 时间
        setCurrCalendar(currCalendar);

        selectTimeVideo();

        isSelectTime = false;

    }

    /**
     * 搜索前一天录像
     */
    @OnClick(R.id.video_date_pre)
    void searchPreDateVideo() {
        // Day changes are refused while a paged search is still adding records.
        if (isLoadingFile) {
            showToast("正在更新视频，禁止翻页");
            return;
        }
        onDatePick(DateUtils.addDays(TimeUtil.toDate2(videoDateText.getText().toString()), -1));
    }

    /**
     * 搜索后一天录像
     */
    @OnClick(R.id.video_date_next)
    void searchNextDateVideo() {
        if (isLoadingFile) {
            showToast("正在更新视频，禁止翻页");
            return;
        }
        // The forward button stops at today.
        String dateText = videoDateText.getText().toString();
        Date date = TimeUtil.toDate2(dateText);

        // 如果选择的是当天时间则不继续了
        if (TimeUtil.isToday(dateText)) {
            return;
        }
        onDatePick(DateUtils.addDays(date, 1));

    }


    /**
     * Shows the new day and resets the axis; searchVideo reads the day from videoDateText, which
     * is why the text is set before the search.
     */
    private void onDatePick(Date date) {
        // 加载并显示日期
        String dateText = TimeUtil.dateToString(date);
        Log.e("msg_time",dateText);
        videoDateText.setText(dateText);
        currCalendar.setTime(date);

        clearRecordList();

        searchVideo(dateText.replace("-", ""));
    }

    /**
     * Clears and searches without changing videoDateText, so the search uses the day already
     * shown.
     */
    private void onDatePick(String date) {
        Log.d("TAG", "开始搜索=" + date);
        clearRecordList();
        searchVideo(date.replace("-", ""));
    }

    /**
     * 搜索录像
     */
    void searchVideo(String date) {
        // Searches only when ddnsStatus is 1; getStatus sets that for low-power cameras once they
        // report online.
        if (cameraModel.ddnsStatus != 1) {
            return;
        }

        // Stops and hides any running playback so the old file does not keep playing under the new
        // day's axis.
        currentPosition = 0;
        if (isPlay && mediaFetch != null) {
            isPlay = false;
            isPause = false;
            mediaFetch.VODStopPlayRecord();
            surfaceView.setVisibility(View.GONE);
            surfaceView_small.setVisibility(View.GONE);
        }
        isPlay = false;
        playImageView.setImageDrawable(recordPlayDrawable);
        playImageView1.setImageDrawable(recordPlayDrawable1);

        searchNodata.setVisibility(View.GONE);
        showProgress();
        searchCardData();


    }


    /**
     * 设置当前日历
     *
     * @param calendar
     */
    private void setCurrCalendar(Calendar calendar) {
        // The calendar object is stored as given, so callers pass a clone when they keep using
        // their own.
        timeAxisView.setPlayCalendarDirect(calendar);
        currCalendar = calendar;
    }

    /**
     * Entry point for message 127: resets the index, shows the spinner for cameras that are not
     * low-power, clears the old list and starts the paged search.
     */
    void searchCardData() {
        if (cameraModel.ddnsStatus != 1) {
            return;
        }

        currentPosition = 0;

        //低功耗相机不显示进度条
        if (!cameraModel.isLowpower) {
            showProgress();
        }

        // 清除已经有的列表
        clearRecordList();

        searchCardDataWithTime();

    }

    /**
     * 搜索录像列表
     */
    void searchCardDataWithTime() {
        // Connected (status 2): start paging from offset 0. Not connected: openCamera connects
        // first, and its code 20 leads through connectSuccess back to this method.
        if (mediaFetch != null && mediaFetch.QueryCameraStatus() == 2 /*连接成功*/) {
            isLoadingFile = true;
            intOffset = 0; //每次换天的时候，初始偏移量为0
            VODSearch();
        } else {
            openCamera();
        }
    }

    void VODSearch() {
        String address = "00:00-23:59";
        Log.i("msg_VODSearch", "searchCardDataWithTime:偏移量=" + intOffset + ";时间=" + address);
        // The range becomes "0000" to "2359", then seconds are appended, so a day D is searched
        // from D000000 to D235959.
        address = address.replace(":", "");
        String date = videoDateText.getText().toString();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String simpleDate = format.format(TimeUtil.toDate2(date));
        String[] arr = address.split("-");
        String start;
        String end;
        if (arr.length == 2) {
            start = arr[0] + "00";
            end = arr[1] + "59";
            start = String.format("%s%s", simpleDate, start);
            end = String.format("%s%s", simpleDate, end);

            Log.d(TAG, "发起搜索请求");
            beforeTimeMillis = System.currentTimeMillis();
            // Offset and page size are sent as short values.
            int intFetch = mediaFetch.VODSearch((short) 0, start, end, (short) intOffset, (short) PAGE_SIZE);
            // A rejected request is treated like a day with no recordings: loading ends and the
            // axis is cleared.
            if (intFetch != 1) {
                // 显示无录像
                isLoadingFile = false;
                dismissProgress();
                clearRecordList();
            }
        }
    }

    /**
     * Returns the part after the last slash, e.g. "a/b/c.mp4" gives "c.mp4"; a path with no slash
     * is returned as is.
     */
    public String getFileName(String filePath) {
        int index = filePath.lastIndexOf("/");
        if (index != -1) {
            filePath = filePath.substring(index + 1);
        }
        return filePath;
    }


    /**
     * Puts the camera model under the same extra key that onCreate reads.
     */
    public static void intentStart(Context context, CameraModel cameraModel) {
        Intent intent = new Intent(context, DeviceGunballRecordActivity.class);
        intent.putExtra(CAMERA_MODEL, cameraModel);
        context.startActivity(intent);
    }

    /**
     * 重新连接
     */
    @OnClick(R.id.errorText)
    public void retryOpenCamera() {
        // Tapping the error text hides it, shows the spinner and builds a new connection.
        hideErrorText();
        showProgress();
        openCamera();
    }


    private void showErrorText() {
        errorText.setVisibility(View.VISIBLE);
    }

    private void hideErrorText() {
        errorText.setVisibility(View.GONE);
    }

    /**
     * The reply must be a plain integer. 1 (online): the first time posts 127 after 1 s and sets
     * ddnsStatus to 1, then schedules a keepalive in 5 s. 2 (standby): at start-up (status 1)
     * wakes the device, otherwise asks again in 1 s. Anything else stops the spinner.
     */
    void getStatus(final int status /*1：启动；2：促活*/) {
        new HttpTool().getStatus(cameraModel.ddnsHost, cameraModel.uid, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", "getStatus" + response);
                int result = Integer.valueOf(response);
                // 在线则发起连接并保活；待机时，启动进入则唤醒铃铛，否则稍后再次查询状态
                if (result == 1) {
                    if (isConnect) {
                        isConnect = false;

                        // 发起重连创建命令
                        myHandler.sendEmptyMessageDelayed(127, 1000);
                        // searchCardData only searches when ddnsStatus is 1, so this must be set
                        // before the 127 message runs.
                        cameraModel.ddnsStatus = result;
                    }

                    //发起保活
                    keepaliveHandler.sendEmptyMessageDelayed(131, 5000);
                } else if (result == 2) {
                    // Example start-up: reply 2 sends 133 to wake, a successful wake sends 132,
                    // which calls getStatus(2) each second until the reply is 1.
                    if (status == 1) {
                        keepaliveHandler.sendEmptyMessage(133);
                    } else {
                        keepaliveHandler.sendEmptyMessageDelayed(132, 1000);
                    }

                } else {
                    dismissProgress();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                dismissProgress();
            }
        });
    }

    /**
     * A JSON result of 1 means the wake was sent, so status is checked again after 1 s; any other
     * result, or a network failure, stops the spinner, and a parse error is only logged.
     */
    void WakeupBell() {
        new HttpTool().getWakeupBell(cameraModel.ddnsHost, cameraModel.uid, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.getInt("result");
                    if (result == 1) {

                        keepaliveHandler.sendEmptyMessageDelayed(132, 1000);
                    } else {
                        dismissProgress();
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                dismissProgress();
            }
        });
    }

    /**
     * 设置低功耗相机保活
     * set_dev_low_power_keepalive
     */
    void set_dev_low_power_keepalive() {
        // The loop stops once the activity is destroyed; onDestroy also clears any pending 131.
        if (UtilTool.isDestroy(this)) return;
        new HttpTool().setSendMsgCall(cameraModel.ddnsHost, cameraModel.uid, "set", "dev_low_power_keepalive", 1,
                new BaseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("msg", response);

                        // Every reply, success or failure, schedules the next keepalive 5 s later,
                        // so the loop runs until the activity ends.
                        keepaliveHandler.sendEmptyMessageDelayed(131, 5000);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        keepaliveHandler.sendEmptyMessageDelayed(131, 5000);
                    }
                });
    }
}
