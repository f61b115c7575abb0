/*
 * Plays back recordings stored on a camera's storage card for one chosen day and draws them as
 * segments on a scrollable time axis. openCamera builds a MediaFetch on a background thread, and
 * the library reports connection and playback events as message codes on myHandler. The chain runs
 * from connect to paged VODSearch calls (30 records per page, collected in the search callback)
 * and then to VODSearchSuccess, which sorts the records, fills the axis and starts the first one.
 * A polling thread checks the play position once per second to move the axis cursor and roll into
 * the next record. For low-power cameras, status polling, a wake request and a 5-second keepalive
 * run on keepaliveHandler before the search is queued. recordList, currentPosition, percent and
 * the isPlay/isPause flags are shared by all these paths.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.bigkoo.pickerview.view.TimePickerView;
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
import java.io.IOException;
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

/**
 * Started through intentStart, which puts the CameraModel under CAMERA_MODEL; onCreate
 * dereferences that extra directly, so it must be present.
 */
public class DeviceNewRecordActivity extends BaseActivity {
    /**
     * Extra key written by intentStart and read back in onCreate.
     */
    private static final String CAMERA_MODEL = "CameraModel";
    @BindView(R.id.video_window)
    public View videoWindow;
    @BindView(R.id.video_window1)
    public ScaleMoveTextureView surfaceView;
    @BindView(R.id.frame_inner)
    EventRelativeLayout frameInner;
    @BindView(R.id.progress_view)
    public RelativeLayout circularProgressView;
    @BindView(R.id.nav_title_bar)
    public View navTitleBar;
    @BindView(R.id.iv_camera_mute)
    public ImageView iv_camera_mute;
    @BindView(R.id.titleview)
    public TextView titleView;
    @BindView(R.id.video_action_takephoto)
    public ImageView takePhotoImageView;
    @BindView(R.id.camera_full_screen_take_photo)
    ImageView cameraFullScreenTakePhoto;
    @BindView(R.id.video_play_action)
    public ImageView playImageView;
    /**
     * Play and pause icons come in a small set for playImageView and a big set for playImageView1;
     * every state change swaps both so the normal and full-screen controls agree.
     */
    @BindDrawable(R.mipmap.s_play)
    Drawable recordPlayDrawable;
    @BindDrawable(R.mipmap.s_pause)
    Drawable recordPauseDrawable;
    @BindDrawable(R.mipmap.big_play)
    Drawable recordPlayDrawable1;
    @BindDrawable(R.mipmap.big_pause)
    Drawable recordPauseDrawable1;
    @BindDrawable(R.mipmap.icon_record_right)
    Drawable rightDrawable;
    @BindView(R.id.video_list)
    public View videoListView;
    @BindView(R.id.donutProgress)
    DonutProgress donutProgress;
    @BindView(R.id.donutProgressRoot)
    LinearLayout donutProgressRoot;
    @BindView(R.id.errorText)
    TextView errorText;
    @BindView(R.id.cloud_action_tab)
    public View bottomActionTab;
    @BindView(R.id.video_action_fullscreen)
    public ImageView video_action_fullscreen;
    @BindDrawable(R.mipmap.s_soundoff)
    Drawable audioMuteDrawable;
    @BindDrawable(R.mipmap.s_soundon)
    Drawable audioOpenDrawable;
    @BindView(R.id.video_search_nodata)
    public View searchNodata;
    @BindView(R.id.video_action_mute)
    public ImageView audioImageView;
    @BindDrawable(R.mipmap.big_soundoff)
    Drawable audioMuteDrawable2;
    @BindDrawable(R.mipmap.big_soundon)
    Drawable audioOpenDrawable2;
    @BindView(R.id.video_action_mute2)
    public ImageView audioImageView2;
    @BindView(R.id.video_action_play2)
    public ImageView playImageView1;
    @BindView(R.id.ll_full_screen)
    LinearLayout llFullScreen;
    @BindView(R.id.video_date_text)
    public TextView videoDateText;

    /**
     * Supplies uid, DDNS host, credentials, ddnsStatus and isLowpower to the search, connect and
     * HTTP calls; ddnsStatus must be 1 before any card search runs.
     */
    private CameraModel cameraModel;
    /**
     * Null until openCamera's background thread builds it; closeCamera sets it back to null, and
     * most callers check for null before use.
     */
    private MediaFetch mediaFetch = null;
    /**
     * Created on the main thread, so the 100 ms post-connect step and the 1.5 s dismiss both run
     * there.
     */
    Handler delayHandler = new Handler();
    VideoInfo videoInfo = null;
    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;
    /**
     * Filled page by page from the search callback and sorted in VODSearchSuccess; its indexes
     * line up with the time axis items because both are built from the same sorted list.
     */
    private ArrayList<Record> recordList = new ArrayList<>();
    // 当前播放的下标
    private int currentPosition = 0;
    // 录像是否暂停
    private boolean isPause = false;
    /**
     * A page shorter than this marks the last page of a search; the callback advances the offset
     * by a literal 30, which matches this value.
     */
    private int PAGE_SIZE = 30;
    private String TAG = "DeviceNewRecordActivity";
    /**
     * While true, notifyCardProgress returns at once; playSuccess clears it.
     */
    private boolean isFrameSeek = false;
    /**
     * Set when the date picker picks a different day; once that day's search ends, rollTime jumps
     * to the picked time of day and clears it.
     */
    private boolean isSelectTime = false;
    private TimerShaftBar timeAxisView;
    private AudioManager audioManager;
    private Calendar currCalendar;
    /**
     * Day string (yyyy-MM-dd) of the loaded list; starts as today, is refreshed by
     * VODSearchSuccess, and rollTime prefixes it to the picked HH:mm:ss.
     */
    private String selectTime;
    private String filepath = "";
    /**
     * Set while the user drags the axis so notifyCardProgress stops moving the cursor; cleared
     * once a seek or new playback takes over.
     */
    private boolean isRoll = false;
    /**
     * sd_status stored by UploadParam; getStartConnect searches only when this is nonzero.
     */
    private int storageInt = 0;
    /**
     * Record offset of the next VODSearch page: reset to 0 for each new search and raised by 30
     * after each full page.
     */
    private int intOffset = 0;
    /**
     * Path of the record last started from the axis; onCardActionStop compares it to choose
     * between seeking in the loaded file and starting another.
     */
    private String videoPath = "";
    private int cameraId;
    private boolean isAudio = false;
    private boolean isMute;
    private int currVolume;
    /**
     * Lets the first online status from getStatus queue the card search once; later polls only
     * keep the keepalive running.
     */
    private boolean isConnect = true;
    /**
     * Set by onPause when it paused running playback, so onResume knows to resume it.
     */
    private boolean isPausePlay = false;

    /**
     * Main-thread handler given to MediaFetch, which posts connection and playback state codes
     * here. It also carries this class's own codes: 126 saves a snapshot, 127 starts a card
     * search, and 10002 is the showProgress timeout.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("msg_what", String.valueOf(msg.what));
            switch (msg.what) {
                // Code 1 reports playback: unless the user turned audio on, the device audio is
                // ended again and the mute icon stays selected.
                case 1://播放状态
                    isPlay = true;
                    if (!isAudio && mediaFetch != null) {
                        mediaFetch.endAudio();
                        iv_camera_mute.setSelected(true);
                    }
                    break;
                case 2:
                    connectError("连接失败...");
                    break;
                // Codes 3 and 4 carry their error text in msg.obj, which is shown as a toast and
                // brings up the retry text.
                case 3:
                    connectError(msg.obj.toString());
                    break;
                case 4:
                    connectError(msg.obj.toString());
                    break;
                case 20:
                    Log.d(TAG, "连接成功");
                    connectSuccess();
                    break;
                case 21:
                    connectError("连接失败...");
                    break;
                // Codes 23 and 24 report whether a VOD playback started; 20 and 21 report the
                // connect result.
                case 23:
                    playSuccess();
                    break;
                case 24:
                    playFailed();
                    break;
                case -1:
                    System.out.println("开始事件");
                    break;
                case -2:
                    connectError("连接超时...");
                    break;
                case 126:
                    ImageUtils.saveFileToAlbum(DeviceNewRecordActivity.this, (String) msg.obj);
                    break;
                case 127:
                    searchCardData();
                    break;
                // Same value as MSG_TIME_OUT: showProgress queues it 30 s ahead and
                // dismissProgress removes it, so it only arrives when loading never finished.
                case 10002:// 超时
                    Log.d(TAG, "已超时，关闭弹窗");
                    showToast("连接超时...");
                    dismiss();
                    break;
                // Codes 131 to 133 match keepaliveHandler's codes and run the same low-power
                // actions if they are posted here.
                case 131:
                    set_dev_low_power_keepalive();
                    break;
                case 132:
                    getStatus(2);
                    break;
                case 133:
                    WakeupBell();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Asks the server for this uid's sd_status. Whether the call succeeds, returns a non-200 code,
     * fails to parse or fails on the network, getStartConnect runs afterwards. A search starts
     * only if a nonzero status was stored.
     */
    void UploadParam() {
        JSONArray array = new JSONArray();
        array.put("sd_status");
        new HttpTool().postUploadParam(cameraModel.uid, array, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg_UploadParam", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (200 == code) {
                        JSONObject object = new JSONObject(jsonObject.getString("data"));
                        int sdStatus = object.getInt("sd_status");
                        storageInt = sdStatus;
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
     * A zero storageInt means no card was reported, so no search is queued; otherwise message 127
     * runs searchCardData on the main thread 300 ms later.
     */
    void getStartConnect() {
        if (storageInt != 0) {
            myHandler.sendEmptyMessageDelayed(127, 300);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_record_new);
        ButterKnife.bind(this);
        // currCalendar starts at today's midnight, so the axis cursor begins at the start of the
        // day until records or a drag move it.
        currCalendar = Calendar.getInstance();
        currCalendar.set(Calendar.HOUR_OF_DAY, 0);
        currCalendar.set(Calendar.MINUTE, 0);
        currCalendar.set(Calendar.SECOND, 0);
        powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // Created here but acquired in onResume and released in onPause, so it is held only while
        // the screen is in front.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Record Play Lock");
        Intent intent = getIntent();
        cameraModel = (CameraModel) intent.getSerializableExtra(CAMERA_MODEL);
        String titleName = cameraModel.name;
        cameraId = cameraModel.cameraId;
        // The play, snapshot and full-screen icons are tinted grey.
        playImageView.setColorFilter(Color.GRAY);
        takePhotoImageView.setColorFilter(Color.GRAY);
        video_action_fullscreen.setColorFilter(Color.GRAY);
        // Selected means muted; openAudio and closeAudio flip this state.
        iv_camera_mute.setSelected(true);
        if (!cameraModel.isVoice()) {
            hideMuteButton();
        }
        titleView.setText(titleName);
        donutProgress.setShowText(false);
        donutProgress.setRotation(-90);
        selectTime = TimeUtil.getTodayString();
        videoDateText.setText(selectTime);
        initTimeAxisView();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        surfaceView.setIsCanTouch(true);
        bottomActionTab.setVisibility(View.GONE);
        // A low-power camera with ddnsStatus 1 or 2 shows the spinner and starts getStatus(1),
        // which may wake the device before searching; with any other status nothing starts. Other
        // cameras queue the card search (message 127) after 300 ms.
        if (cameraModel.isLowpower) {
            if (cameraModel.ddnsStatus == 2 || cameraModel.ddnsStatus == 1) {
                showProgress();
                getStatus(1);
            }
        } else {
            myHandler.sendEmptyMessageDelayed(127, 300);
        }
    }

    private void hideMuteButton() {
        findViewById(R.id.video_action_mute).setVisibility(View.GONE);
        findViewById(R.id.video_action_mute2).setVisibility(View.GONE);
        findViewById(R.id.video_mute_line).setVisibility(View.GONE);
    }

    /**
     * True only when recordList holds at least one record; null or empty gives false.
     */
    private boolean isSearched() {
        return !(recordList == null || recordList.size() == 0);
    }

    private void initTimeAxisView() {
        timeAxisView = (TimerShaftBar) findViewById(R.id.timeAxisView);
        // Dragging only sets isRoll. When scrolling stops, a clone of the axis calendar becomes
        // currCalendar, so later axis changes can't alter it, and selectTimeVideo plays from that
        // point.
        timeAxisView.setTimerShaftLayoutListener(new TimerShaftBar.TimerShaftBarListener() {
            @Override
            public void onTimerShaftBarPosChanged(Calendar calendar) {

                isRoll = true;
            }

            @Override
            public void onTimerShaftBarDown() {
            }

            @Override
            public void onTimerShaftBarUp() {
            }

            @Override
            public void onTimerShaftBarStop(Calendar calendar) {
                currCalendar = (Calendar) calendar.clone();
                Log.d(TAG, "onTimerShaftBarStop()当前时间=" + currCalendar.getTime().toString());
                selectTimeVideo();
            }
        });
    }

    /**
     * With no network it shows a toast and returns. With records loaded it plays at the cursor
     * through onCardActionStop; otherwise currentPosition becomes -1, so the next playAction takes
     * its nearest-segment branch.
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

    //播放进度
    private int percent = 0;
    //是否正在检查，true：正在检查，进行播放
    private boolean check;
    /**
     * Each checkProgress call replaces this thread. An older loop sees it is no longer
     * checkThread, or that check is false, on its next wake and exits.
     */
    private volatile Thread checkThread;

    private void checkProgress() {
        //开始检查
        check = true;
        checkThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The sleep comes first, so the first progress update arrives about one second
                // after onResume.
                while (check && Thread.currentThread() == checkThread) {
                    try {
                        Thread.sleep(1000);
                        //正在播放，发送消息到UI主线程，去刷新进度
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
        });
        checkThread.start();
    }

    /**
     * 按时间轴当前位置播放录像
     */
    private void onCardActionStop() {
        // Axis items and recordList share indexes, so a position found on the axis picks the
        // matching record.
        ArrayList<TimerShaftRegionItem> timeShaftRegionItems = timeAxisView.getmTimeShaftItems();
        // With no records loaded, the cursor can't be matched, so a fresh card search starts
        // instead.
        if (!isSearched()) {//查询卡上录像文件
            clearRecordList();
            showProgress();
            searchCardData();
        } else {
            if (timeShaftRegionItems != null && timeShaftRegionItems.size() > 0) {//播放当前时间有录像的一段视频
                // The cursor lies inside a recorded segment: its index is found, and the cursor
                // offset within that segment is turned into a percent.
                if (TimeAxisUtil.isInVideoArea(timeShaftRegionItems, this.currCalendar)) {
                    int tempPosition = TimeAxisUtil.getBeforeNearPosition(timeShaftRegionItems, this.currCalendar);
                    currentPosition = tempPosition;
                    TimerShaftRegionItem rcItem = timeShaftRegionItems.get(currentPosition);
                    Calendar startCal = rcItem.getStartCalendar();
                    Calendar endCal = rcItem.getEndCalendar();
                    long endTime = endCal.getTimeInMillis();
                    long startTime = startCal.getTimeInMillis();
                    long totalTime = endTime - startTime;
                    long currentTime = currCalendar.getTimeInMillis() - startTime;
                    Record record = recordList.get(currentPosition);
                    Log.e(TAG, "currentTime:" + currentTime + "  totalTime:" + totalTime + "   endTime:" + endTime + " startTime:" + startTime);
                    Log.e(TAG, "currentTime:" + currCalendar.getTimeInMillis() + "   startTime:" + startTime);
                    // Example: a segment of 600000 ms with the cursor 180000 ms past its start
                    // gives 100*180000/600000 = 30. The multiply happens in long before the cast
                    // to int.
                    percent = (int) ((100 * currentTime) / totalTime);
                    showProgress();
                    // If the same file is already loaded, it is seeked directly, and percent 0
                    // just hides the spinner. A different file is started with play, and
                    // playSuccess seeks to percent one second after it starts.
                    if (videoPath.equals(record.path)) {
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
                } else {//播放离当前时间最近的一段视频
                    videoPath = "";
                    cardPause();
                    cardplayStop();
                    currentPosition = -1;
                    setCurrCalendar(currCalendar);
                    int beforeNearPosition = TimeAxisUtil.getBeforeNearPosition_new(timeShaftRegionItems, this.currCalendar);
                    Log.e("msg_beforeNearPosition", String.valueOf(beforeNearPosition));
                    if (beforeNearPosition >= 0) {
                        currentPosition = beforeNearPosition;
                        Record record = recordList.get(currentPosition);
                        // percent 0 makes the chosen record play from its beginning.
                        percent = 0;
                        showProgress();
                        play(record.path);
                        videoPath = record.path;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acquisition pairs with the release in onPause; the progress thread restarts here because
        // onPause stopped its loop.
        wakeLock.acquire();
        checkProgress();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Acts only when onPause interrupted playback. A record paused through
        // VODPauseResumePlayRecord is resumed; otherwise the current record restarts from its
        // beginning.
        if (isPausePlay) {
            isPausePlay = false;
            if (!isPlay) {
                if (isPause) {
                    playPause();
                } else {
                    showProgress();
                    play(recordList.get(currentPosition).path);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing check ends the progress loop. cardplayPause sets isPause, so onResume resumes
        // the stream instead of restarting it.
        wakeLock.release();
        check = false;
        if (isPlay) {
            cardplayPause();
            isPausePlay = true;
        }
    }

    @Override
    protected void onDestroy() {
        // The camera is closed first, then pending messages on both handlers are dropped so no
        // delayed search or keepalive request runs after destruction.
        closeCamera();
        keepaliveHandler.removeCallbacksAndMessages(null);
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * VOD playback is stopped before closecamera when playing. Nulling the field makes later
     * checks treat the camera as disconnected; openCamera's background thread also calls this.
     */
    private void closeCamera() {
        if (mediaFetch != null) {
            if (isPlay) {
                mediaFetch.VODStopPlayRecord();
            }
            int intFetch = mediaFetch.closecamera();
            Log.e(TAG, "closecamera result:" + intFetch);
            mediaFetch = null;
        }
    }

    private void dismissProgress() {
        // This drops only the 30 s timeout queued by showProgress(). Other pending messages on
        // myHandler are kept.
        myHandler.removeMessages(MSG_TIME_OUT);
        // runOnUiThread runs at once on the main thread and otherwise posts, so search callbacks
        // from other threads can call this.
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

    private void showProgress() {
        //开始计时
        myHandler.sendEmptyMessageDelayed(10002, 30000);
        Log.d(TAG, "发送超时消息计时");
        hideErrorText();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (circularProgressView != null) {
                    circularProgressView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void playFailed() {
        // Clears the play and next flags and restores the play icons; dismiss hides the spinner
        // 1.5 s later.
        isPlay = false;
        isPlayNext = false;
        playImageView.setImageDrawable(recordPlayDrawable);
        playImageView1.setImageDrawable(recordPlayDrawable1);
        showToast("播放失败");
        dismiss();
    }

    private void playSuccess() {
        Log.d(TAG, "播放成功");
        // The seek waits one second after the start report; percent is read when the runnable
        // runs, then cleared together with isRoll so cursor updates resume.
        isFrameSeek = false;
        if (percent != 0) {
            // This Handler is bound to the looper of the thread running playSuccess, which is the
            // main thread when it comes from myHandler.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != mediaFetch) {
                        int intFetch = mediaFetch.VODSeekPlayRecord(percent);
                        Log.e(TAG, "播放回放进度percent_sq=" + percent + " intFetch:" + intFetch);
                    }
                    percent = 0;
                    isRoll = false;
                }
            }, 1000);
        } else {
            // With no pending seek, isRoll is cleared at once so the cursor follows playback
            // again.
            isRoll = false;
        }
        dismiss();
        isPlay = true;
        isPlayNext = false;
        playImageView.setImageDrawable(recordPauseDrawable);
        playImageView1.setImageDrawable(recordPauseDrawable1);
    }

    /**
     * Resumes a paused stream (argument 0, per the inline note), clears isPause and restores the
     * playing state and pause icons.
     */
    private void playPause() {
        isPause = false;
        Log.d(TAG, "播放成功");
        mediaFetch.VODPauseResumePlayRecord(0);//0-继续 1-暂停
        dismiss();
        isPlay = true;
        isPlayNext = false;
        playImageView.setImageDrawable(recordPauseDrawable);
        playImageView1.setImageDrawable(recordPauseDrawable1);
    }

    /**
     * Same value as the literal 10002 used by showProgress and myHandler.
     */
    private static final int MSG_TIME_OUT = 10002;

    /**
     * Without a MediaFetch, loading ends with a toast. Otherwise opencamera runs off the main
     * thread, and its result arrives on myHandler as code 20 or 21.
     */
    private void startConnectCamera() {
        if (mediaFetch == null) {
            dismissProgress();
            showToast("未连接到相机");
            return;
        }

        //开始连接
        new Thread() {
            @Override
            public void run() {
                mediaFetch.opencamera();
            }
        }.start();
    }

    /**
     * 100 ms after a connect report, loading is hidden and searchCardDataWithTime runs; the camera
     * now reports status 2, so it goes straight to VODSearch.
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            int orientation = getResources().getConfiguration().orientation;
        }
    }

    @OnClick(R.id.nav_back)
    public void goback() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In full screen, back returns to portrait instead of closing the screen.
        if (isFullScreen) {
            fullscreen();
        } else {
            finish();
        }
    }

    //播放按钮
    @OnClick({R.id.video_action_play2, R.id.video_play_action})
    void playAction() {
        // Checks run in order: no records means nothing to play; a position of -1 takes the
        // nearest-segment path and returns whether or not a segment was found.
        if (recordList.size() == 0) {
            showToast("没有录像可播放");
            return;
        }
        if (currentPosition == -1) {
            ArrayList<TimerShaftRegionItem> timeShaftRegionItems = timeAxisView.getmTimeShaftItems();
            if (timeShaftRegionItems != null && timeShaftRegionItems.size() > 0) {
                //播放离当前时间最近的一段视频
                int beforeNearPosition = TimeAxisUtil.getBeforeNearPosition_new(timeShaftRegionItems, currCalendar);
                Log.e("msg_beforeNearPosition", String.valueOf(beforeNearPosition));
                if (beforeNearPosition >= 0) {
                    currentPosition = beforeNearPosition;
                    Record record = recordList.get(currentPosition);
                    percent = 0;
                    showProgress();
                    play(record.path);
                    videoPath = record.path;
                }
            }
            return;
        }
        // An index past the end wraps back to the first record.
        if (currentPosition >= recordList.size()) {
            currentPosition = 0;
        }
        // Toggles: a running stream is paused; a paused stream is resumed; a stopped one restarts
        // the current record from its beginning.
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

    @OnClick(R.id.iv_camera_mute)
    void camera_mute() {
        if (!isPlay) return;
        if (null != mediaFetch && 2 == mediaFetch.QueryCameraStatus()) {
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
     * Guarded by isAudio, so repeated calls do nothing; selected on iv_camera_mute means audio is
     * off.
     */
    private void closeAudio() {
        if (isAudio) {
            isAudio = false;
            mediaFetch.endAudio();
            iv_camera_mute.setSelected(true);
        }
    }

    private void openAudio() {
        if (!isAudio) {
            isAudio = true;
            mediaFetch.startAudio();
            iv_camera_mute.setSelected(false);
        }
    }

    /**
     * Called once per second from the progress thread through the UI thread.
     */
    private void notifyCardProgress() {
        Log.d(TAG, "notifyCardProgress()");
        if (isFrameSeek) {
            return;
        }
        if (mediaFetch != null) {
            int totalTime = mediaFetch.VODGetRecordTotalTime();
            int currentTimestamp = mediaFetch.VODGetCurrentTimestamp();
            // End of record: with totalTime 600 and timestamp 599, 599 + 1 >= 600, so the next
            // record starts. isPlayNext blocks repeat calls while it loads.
            if (totalTime > 0 && currentTimestamp + 1 >= totalTime) {
                Log.d(TAG, "播放完成，播放下一个视频");
                if (!isPlayNext) {
                    playNext();
                }
            } else {
                // The axis list is rebuilt from recordList on each tick; nothing updates while the
                // user is dragging (isRoll).
                if (recordList != null && recordList.size() != 0 && !isRoll) {
                    ArrayList<TimerShaftRegionItem> recordCalendarItems = recordList2AxisList(recordList);
                    if (currentPosition >= 0 && currentPosition < recordCalendarItems.size() && currentTimestamp >= 0) {
                        TimerShaftRegionItem rcItem = recordCalendarItems.get(currentPosition);
                        Calendar currRcStartCal = (Calendar) rcItem.getStartCalendar().clone();
                        // Calendar.set with an overflowing second normalizes: a start of 10:00:50
                        // plus 25 s sets second 75, which becomes 10:01:15.
                        currRcStartCal.set(Calendar.SECOND, currRcStartCal.get(Calendar.SECOND) + currentTimestamp);
                        Log.e(TAG, "currentPosition:" + currentPosition + "   currentTime:" + currentTimestamp + "  totalTime:" + totalTime);


                        setCurrCalendar(currRcStartCal);
                    }
                }
            }
        }
    }

    //是否播放下一个视频文件
    private boolean isPlayNext;

    /**
     * Marks playback stopped and stores the position as a percent without stopping the stream; for
     * example, 150 of 600 gives 150*100/600 = 25 in integer math.
     */
    private void cardPause() {
        isPlay = false;
        playImageView.setImageDrawable(recordPlayDrawable);
        playImageView1.setImageDrawable(recordPlayDrawable1);
        if (null != mediaFetch) {
            int totalTime = mediaFetch.VODGetRecordTotalTime();
            int currentTimestamp = mediaFetch.VODGetCurrentTimestamp();
            if (totalTime != 0) {
                percent = (int) (currentTimestamp * 100 / totalTime);
                Log.d(TAG, "暂停回放进度percent=" + percent);
            }
        }
    }

    /**
     * Pauses the stream (argument 1). isPause makes playAction and onResume resume rather than
     * restart.
     */
    private void cardplayPause() {
        isPlay = false;
        isPause = true;
        playImageView.setImageDrawable(recordPlayDrawable);
        playImageView1.setImageDrawable(recordPlayDrawable1);
        if (null != mediaFetch) {//暂停
            mediaFetch.VODPauseResumePlayRecord(1);
        }
    }

    private void cardplayStop() {
        isPlay = false;
        playImageView.setImageDrawable(recordPlayDrawable);
        playImageView1.setImageDrawable(recordPlayDrawable1);
        if (null != mediaFetch) {
            mediaFetch.VODStopPlayRecord();//停止
        }
    }

    /**
     * Runs on the UI thread. It sets isPlay and the pause icons before the library reports
     * success, and stops any current record first so one VOD stream plays at a time. Without a
     * MediaFetch nothing changes.
     */
    void play(String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mediaFetch) {
                    Log.e(TAG, path);
                    isPlay = true;
                    surfaceView.setVisibility(View.VISIBLE);
                    playImageView.setImageDrawable(recordPauseDrawable);
                    playImageView1.setImageDrawable(recordPauseDrawable1);
                    mediaFetch.VODStopPlayRecord();//停止播放
                    mediaFetch.VODStartPlayRecord(path);
                }
            }
        });
    }

    void playNext() {
        // Set before posting so the next progress tick does not call playNext again while this one
        // is pending.
        isPlayNext = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Moves on only when a later record exists; after the last one, cardPause leaves
                // the screen stopped.
                if (currentPosition >= 0 && currentPosition < recordList.size() - 1) {
                    currentPosition++;
                    Record record = recordList.get(currentPosition);
                    percent = 0;
                    play(record.path);
                } else {
                    cardPause();
                }
            }
        });
    }

    /**
     * Saves the current music-stream volume in currVolume before setting it to 0; canleMute
     * restores that value, so mute must run first.
     */
    private void mute() {
        currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
        audioImageView.setImageDrawable(audioMuteDrawable);
        audioImageView2.setImageDrawable(audioMuteDrawable2);
    }

    private void canleMute() {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume, AudioManager.FLAG_PLAY_SOUND);
        audioImageView.setImageDrawable(audioOpenDrawable);
        audioImageView2.setImageDrawable(audioOpenDrawable2);
    }

    @OnClick({R.id.video_action_takephoto, R.id.camera_full_screen_take_photo})
    void takePhoto() {
        if (!isPlay) {
            return;
        }
        XXPermissions.with(this).permission(Manifest.permission.READ_MEDIA_IMAGES).interceptor(new PermissionInterceptor()).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (!all) {
                    return;
                }
                photo_jt();
            }
        });
    }

    void photo_jt() {
        // Runs on a background thread. The file name comes from the current millis under the app's
        // external files folder for this uid; the folder is created on first use.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String filename = System.currentTimeMillis() + "_record.jpg";
                String folderpath = getExternalFilesDir(null).getPath() + "/" + cameraModel.uid;
                File folderfile = new File(folderpath);
                if (!folderfile.exists()) {
                    folderfile.mkdirs();
                }
                // The path travels with message 126, which saves that file one second later.
                filepath = folderpath + "/" + filename;

                Log.e(TAG, "filepath—_拍照 " + filepath);
                if (mediaFetch != null) {
                    int intfetch = mediaFetch.snap(0, filepath);
                    // snap returns 1 on success; message 126 then copies the file into the album
                    // on the main thread one second later.
                    if (intfetch == 1) {
                        showToast(getString(R.string.screenshot_successful));
                        myHandler.sendMessageDelayed(myHandler.obtainMessage(126, folderpath + "/" + filename), 1000);
                    } else {
                        showToast(getString(R.string.screenshot_failed));
                    }
                    Log.e(TAG, "filepath—_拍照 " + filepath);
                }
            }
        }).start();
    }

    private boolean isFullScreen = false;

    @OnClick({R.id.video_action_fullscreen, R.id.camera_full_screen_btn})
    void fullscreen() {
        // Each call flips the mode and resets the video zoom.
        isFullScreen = !isFullScreen;
        surfaceView.setInitScale();
        View action_bar = findViewById(R.id.video_action_bar);
        View video_menu_action_bar = findViewById(R.id.camera_full_screen_quit);
        if (isFullScreen) {//横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            videoWindow.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            navTitleBar.setVisibility(View.GONE);
            action_bar.setVisibility(View.GONE);
            bottomActionTab.setVisibility(View.GONE);
            llFullScreen.setVisibility(View.VISIBLE);
            videoWindow.setSystemUiVisibility(View.INVISIBLE);
            video_menu_action_bar.setVisibility(View.VISIBLE);
        } else {//竖屏
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // Portrait height is display height * 9/16, so a 1920-pixel-high display gives a
            // 1080-pixel video window.
            int height = windowManager.getDefaultDisplay().getHeight() * 9 / 16;
            videoWindow.getLayoutParams().height = height;
            navTitleBar.setVisibility(View.VISIBLE);
            action_bar.setVisibility(View.VISIBLE);
            // Cameras that report forward video keep the bottom tabs hidden in portrait.
            if (cameraModel.isForwardVideo()) {
                bottomActionTab.setVisibility(View.GONE);
            } else {
                bottomActionTab.setVisibility(View.VISIBLE);
            }
            llFullScreen.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoWindow.setSystemUiVisibility(View.VISIBLE);
            video_menu_action_bar.setVisibility(View.GONE);
        }
    }

    /*显示时间*/
    private Date selectDate;
    private String selectValue;
    private boolean isLoadingFile;

    /**
     * Full date and time as yyyy-MM-dd HH:mm:ss; the result feeds the same-day check and
     * onDatePick.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Time of day only; rollTime appends it to the loaded day string.
     */
    private String getTimeH(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        return format.format(date);
    }


    @OnClick(R.id.video_date_select)
    void datePicker() {
        isSelectTime = false;
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(selectValue)) {
            calendar.setTime(selectDate);
        }
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                DeviceNewRecordActivity.this.selectDate = date;
                selectValue = getTime(date);
                String pickTime = videoDateText.getText().toString();
                // selectValue (yyyy-MM-dd HH:mm:ss) starting with the shown yyyy-MM-dd means the
                // same day, so only the cursor moves. Another day is refused while loading;
                // otherwise that day loads and isSelectTime makes the search end with rollTime.
                if (selectValue.startsWith(pickTime)) {
                    rollTime();
                } else if (isLoadingFile) {
                    showToast("正在更新视频，禁止翻页");
                    return;
                } else {
                    onDatePick(TimeUtil.toDate2(selectValue));
                    isSelectTime = true;
                }
                Log.e("msg_time", getTime(date) + "videoDateText：" + pickTime);
            }
        }).setType(new boolean[]{true, true, true, true, true, true})
                .setDate(calendar)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        pvTime.show();
    }

    /**
     * Joins the loaded day with the picked time of day, moves the axis cursor there, then plays
     * from that point through selectTimeVideo.
     */
    void rollTime() {
        String CalendarStr = (selectTime + " " + getTimeH(selectDate));
        Log.e("CalendarStr:", CalendarStr);
        currCalendar.setTime(TimeUtil.toDate(CalendarStr));
        setCurrCalendar(currCalendar);
        selectTimeVideo();
        isSelectTime = false;
    }

    /*切换时间*/
    @OnClick(R.id.video_date_pre)
    void searchPreDateVideo() {
        // Day changes are refused while a search is paging in results, because it appends to the
        // same list.
        if (isLoadingFile) {
            showToast("正在更新视频，禁止翻页");
            return;
        }
        String videoDate = videoDateText.getText().toString();
        Date srcDate = TimeUtil.toDate2(videoDate);
        Date date = DateUtils.addDays(srcDate, -1);
        onDatePick(date);
    }

    @OnClick(R.id.video_date_next)
    void searchNextDateVideo() {
        if (isLoadingFile) {
            showToast("正在更新视频，禁止翻页");
            return;
        }
        String videoDate = videoDateText.getText().toString();
        Date srcDate = TimeUtil.toDate2(videoDate);
        // Stops at today; there is no later day to load.
        if (TimeUtil.isToday(videoDate)) {
            return;
        }
        Date date = DateUtils.addDays(srcDate, 1);
        onDatePick(date);
    }

    /**
     * Updates the day label and cursor before searching. The String overload searches without
     * touching either.
     */
    private void onDatePick(Date date) {
        String pickTime = TimeUtil.dateToString(date);
        Log.e("msg_time", pickTime);
        videoDateText.setText(pickTime);
        currCalendar.setTime(date);
        clearRecordList();
        searchVideo(pickTime.replace("-", ""));
    }

    private void onDatePick(String pickTime) {
        Log.d("TAG", "开始搜索=" + pickTime);
        clearRecordList();
        searchVideo(pickTime.replace("-", ""));
    }

    private boolean isPlay;

    /**
     * Runs only when ddnsStatus is 1. It stops any running stream, hides the video, resets the
     * icons and shows the spinner before the card search.
     */
    void searchVideo(String pickTime) {
        if (cameraModel.ddnsStatus != 1) {
            return;
        }
        currentPosition = 0;
        if (isPlay) {
            if (null != mediaFetch) {
                isPlay = false;
                isPause = false;
                mediaFetch.VODStopPlayRecord();//停止播放
                surfaceView.setVisibility(View.GONE);
            }
        }
        isPlay = false;
        playImageView.setImageDrawable(recordPlayDrawable);
        playImageView1.setImageDrawable(recordPlayDrawable1);
        searchNodata.setVisibility(View.GONE);
        showProgress();
        searchCardData();
    }


    /**
     * Moves the axis cursor and stores the passed instance itself as currCalendar.
     */
    private void setCurrCalendar(Calendar calendar) {
        timeAxisView.setPlayCalendarDirect(calendar);
        currCalendar = calendar;
    }

    /**
     * 查询卡上录像数据
     */
    void searchCardData() {
        // 不满足条件，不能再去搜索内容,
        if (cameraModel.ddnsStatus != 1) {
            return;
        }
        // Low-power cameras skip showProgress here; for them onCreate already shows it.
        currentPosition = 0;
        if (!cameraModel.isLowpower) {
            showProgress();
        }
        clearRecordList();
        searchCardDataWithTime();
    }

    private long beforeTimeMillis;

    /**
     * When already connected (status 2), paging starts at offset 0. Otherwise openCamera connects,
     * and its success (code 20 leads to connectSuccess) returns here.
     */
    void searchCardDataWithTime() {
        if (null != mediaFetch && 2 == mediaFetch.QueryCameraStatus()) {
            isLoadingFile = true;
            intOffset = 0;
            VODSearch();
        } else {
            openCamera();
        }
    }

    void VODSearch() {
        Log.i("msg_VODSearch", "searchCardDataWithTime:偏移量=" + intOffset + ";时间=00:00-23:59");
        // "00:00" becomes "0000" and then "000000", and "23:59" becomes "235959", each prefixed by
        // the shown day as yyyyMMdd, so the range covers the whole day.
        String beginStr = "00:00";
        String endStr = "23:59";
        if (!TextUtils.isEmpty(beginStr) && beginStr.contains(":")) {
            beginStr = beginStr.replace(":", "");
        }
        if (!TextUtils.isEmpty(endStr) && endStr.contains(":")) {
            endStr = endStr.replace(":", "");
        }
        String searchDate = new SimpleDateFormat("yyyyMMdd").format((Date) TimeUtil.toDate2(videoDateText.getText().toString()));
        String[] timeStr = (beginStr + "-" + endStr).split("-");
        if (timeStr != null && timeStr.length == 2) {
            String begin = timeStr[0] + "00";
            String end = timeStr[1] + "59";
            String beginTime = String.format("%s%s", searchDate, begin);
            String endTime = String.format("%s%s", searchDate, end);
            Log.d(TAG, "发起搜索请求");
            beforeTimeMillis = System.currentTimeMillis();
            //开始搜索，等待搜索完成，在完成回掉方法中取搜索数据
            int intFetch = mediaFetch.VODSearch((short) 0, beginTime, endTime, (short) intOffset, (short) PAGE_SIZE);
            // 1 means the request was accepted and results arrive in onVODSearchData; any other
            // value ends loading and clears the list.
            if (intFetch != 1) {
                dismissProgress();
                clearRecordList();
                isLoadingFile = false;
            }
        }
    }

    /**
     * Returns the part after the last "/", or the whole string when there is none: "a/b/c.mp4"
     * gives "c.mp4".
     */
    public String getFileName(String pathandname) {

        int start = pathandname.lastIndexOf("/");
        if (start != -1) {
            pathandname = pathandname.substring(start + 1);
        }
        return pathandname;
    }

    public static void intentStart(Context context, CameraModel cameraModel) {
        Intent intent = new Intent(context, DeviceNewRecordActivity.class);
        intent.putExtra(CAMERA_MODEL, cameraModel);
        context.startActivity(intent);
    }

    /**
     * Tapping the error text hides it and starts a fresh connection.
     */
    @OnClick(R.id.errorText)
    public void retryOpenCamera() {
        hideErrorText();
        showProgress();
        openCamera();
    }

    private void openCamera() {
        if (!NetworkUtil.isNetAvailable(this)) {
            showToast("网络不可用");
            return;
        }

        //开始连接
        new Thread() {
            @Override
            public void run() {
                // Any existing MediaFetch is closed first, which leaves the field null, so a new
                // VideoInfo and MediaFetch are built for each connect, bound to myHandler and
                // surfaceView.
                if (mediaFetch != null) {
                    closeCamera();
                }
                if (mediaFetch == null || videoInfo == null) {
                    Log.d(TAG, "创建mediaFetch");
                    videoInfo = new VideoInfo();
                    videoInfo.setDdnsServer(cameraModel.ddnsHost);
                    videoInfo.setDdnsname(cameraModel.uid);
                    boolean zhuanbool = true;
                    videoInfo.SetDistributeType(zhuanbool);
                    Log.e("msg", "转发");
                    videoInfo.setLinkTypeId(2);
                    videoInfo.setChannelId(cameraId);
                    videoInfo.setUsername(cameraModel.userName);
                    videoInfo.setPassword(cameraModel.password);
                    videoInfo.setDecoderType(1);
                    mediaFetch = MediaFetchFactory.makeMeidaFetch(myHandler, surfaceView, videoInfo);
                    mediaFetch.setVodSearchCallback(new MediaFetch.vodSearchCallback() {
                        @Override
                        public void onVODSearchData(String msg) {
                            super.onVODSearchData(msg);
                            Log.e("msg_VODSearch", "onVODSearchData, data:" + msg);
                            // A null message means the search timed out (per the inline note);
                            // loading ends with a toast.
                            if (null == msg) {//返回超时
                                dismissProgress();
                                isLoadingFile = false;
                                showToast("请求超时");
                            } else {
                                Log.e("msg_VODSearch", "searchRecordData:getVODSearchData=" + msg);
                                RecordList RecordList = new Gson().fromJson(msg, RecordList.class);
                                if (null != RecordList && null != RecordList.data && RecordList.data.size() > 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A page shorter than PAGE_SIZE is the last one. A
                                            // full page is appended and the next page is
                                            // requested: 65 records arrive as pages of 30, 30 and
                                            // 5 at offsets 0, 30 and 60.
                                            if (RecordList.data.size() < PAGE_SIZE) {
                                                //最后一页
                                                isLoadingFile = false;
                                                if (RecordList.data.size() > 0) {
                                                    recordList.addAll(RecordList.data);
                                                }
                                                VODSearchSuccess();
                                            } else {
                                                recordList.addAll(RecordList.data);
                                                intOffset = intOffset + 30;
                                                VODSearch();
                                            }
                                        }
                                    });
                                    // Logged before the posted append runs, so the count can lag
                                    // by one page.
                                    Log.e("msg_VODSearch", "查询数据：" + recordList.size() + "\t查询用时：" + ((System.currentTimeMillis() - beforeTimeMillis) * 1.0f / 1000f) + "秒");

                                } else if (null == recordList || recordList.size() == 0) {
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
                                    // An empty page after earlier pages (for example exactly 60
                                    // records) ends the search with what was collected.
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
                // Runs after the fetch is built, so the search callback is set before the
                // connection starts.
                startConnectCamera();
            }
        }.start();
    }

    /**
     * Records are sorted with CompareUtil and drawn on the axis, and the cursor moves to the first
     * record's start. A pending picker time is applied next, then the record at currentPosition
     * plays (0 unless rollTime changed it).
     */
    void VODSearchSuccess() {
        dismissProgress();
        selectTime = videoDateText.getText().toString();
        //按时间排序录像
        CompareUtil mCompareUtil = new CompareUtil();
        Collections.sort(recordList, mCompareUtil);
        timeAxisView.setTimeShaftItems(recordList2AxisList(recordList));
        searchNodata.setVisibility(View.GONE);
        isLoadingFile = false;
        ArrayList<TimerShaftRegionItem> recordCalendarItems = recordList2AxisList(recordList);
        if (recordCalendarItems != null && recordCalendarItems.size() > 0) {
            currentPosition = 0;
            if (recordCalendarItems.size() >= 0 && currentPosition >= 0) {
                TimerShaftRegionItem rcItem = recordCalendarItems.get(currentPosition);
                Calendar currRcStartCal = (Calendar) rcItem.getStartCalendar().clone();
                currRcStartCal.set(Calendar.SECOND, currRcStartCal.get(Calendar.SECOND) + 0);
                setCurrCalendar(currRcStartCal);//设置滚动条当前时间
                if (isSelectTime) {
                    rollTime();
                }
            }
        }
        if (recordList.size() > 0 && currentPosition >= 0 && currentPosition < recordList.size()) {
            showProgress();
            play(recordList.get(currentPosition).path);
        }
    }

    private void clearRecordList() {
        // Posted to the UI thread (immediate when already on it), so the axis and the list are
        // cleared together.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timeAxisView.clear(); //清除时间轴上的录像区段
                recordList.clear();
            }
        });
    }

    /**
     * Returns null for an empty list. Each path must look like prefix_START_END.ext: the second
     * "_" field is the start stamp, and the third field up to its first "." is the end stamp.
     */
    private ArrayList<TimerShaftRegionItem> recordList2AxisList(ArrayList<Record> recordList) {
        if (recordList == null || recordList.size() == 0) {
            return null;
        }
        ArrayList<TimerShaftRegionItem> items = new ArrayList<>();
        for (int i = 0; i < recordList.size(); i++) {
            // 文件名中以"_"分隔开始和结束时间戳
            String path = recordList.get(i).path;
            Log.e("msg_path", path);
            String[] split = path.split("_");
            Log.e("msg_path", split[1] + " " + split[2]);
            String splits = split[1];
            String time2 = split[2];
            String end = time2.substring(0, time2.indexOf("."));
            Log.e("msg_path", splits + "  " + end);
            String pattern1 = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern1);
            // Both stamps become "yyyy-MM-dd HH:mm:ss" strings through UtilTool and are then
            // parsed into millisecond bounds for an axis item of type 2.
            String start2 = UtilTool.stampToDate_record(splits);
            String end2 = UtilTool.stampToDate_record(end);
            Log.e("msg_path", start2 + "  " + end2);
            Date date = TimeUtil.toDate(start2);
            Date date1 = TimeUtil.toDate(end2);
            items.add(new TimerShaftRegionItem(date.getTime(), date1.getTime(), 2));

        }
        return items;
    }

    private void connectError(String err) {
        // Every error is shown as a toast except the snapshot-failed text; the retry text appears,
        // and loading is hidden after the dismiss delay.
        if (!"拍照失败".equals(err)) {
            showToast(err);
        }
        showErrorText();
        dismiss();
    }

    /**
     * 1.5 s later on the UI thread: hides the loading dialog and spinner and clears isLoadingFile,
     * which re-enables day paging.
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

    private void showErrorText() {
        errorText.setVisibility(View.VISIBLE);
    }

    private void hideErrorText() {
        errorText.setVisibility(View.GONE);
    }

    /**
     * Separate handler for the low-power status, wake and keepalive timers; onDestroy clears it
     * along with myHandler.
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
                default:
                    break;
            }
            return false;
        }
    });

    void getStatus(int i) {
        new HttpTool().getStatus(cameraModel.ddnsHost, cameraModel.uid, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", "getStatus" + response);
                // The response body is parsed as a bare integer status.
                int deviceStatus = Integer.valueOf(response);
                // Status 1 (online): the first time, the search is queued 1 s ahead and ddnsStatus
                // is set to 1 before it fires, which searchCardData requires. Keepalive starts 5 s
                // later.
                if (deviceStatus == 1) {
                    if (isConnect) {
                        isConnect = false;
                        myHandler.sendEmptyMessageDelayed(127, 1000);
                        cameraModel.ddnsStatus = deviceStatus;
                    }
                    keepaliveHandler.sendEmptyMessageDelayed(131, 5000);
                } else if (deviceStatus == 2) {
                    if (i == 1) {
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

    void WakeupBell() {
        new HttpTool().getWakeupBell(cameraModel.ddnsHost, cameraModel.uid, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.getInt("result");
                    // Result 1 means the wake request was accepted; status polling (getStatus(2))
                    // then starts after 1 s. A parse error is only logged.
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
     * Stops once the activity is destroyed; otherwise it sends the keepalive and reschedules
     * itself every 5 s after success or failure alike.
     */
    void set_dev_low_power_keepalive() {
        if (UtilTool.isDestroy(this)) {
            return;
        }
        new HttpTool().setSendMsgCall(cameraModel.ddnsHost, cameraModel.uid, "set", "dev_low_power_keepalive", 1, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg_dev_low_power_keepalive", response);
                /**
                    5s 钟发送一次
                 */
                keepaliveHandler.sendEmptyMessageDelayed(131, 5000);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                /**
                    5s 钟发送一次
                 */
                keepaliveHandler.sendEmptyMessageDelayed(131, 5000);
            }
        });
    }

    /**
     * Bound to both mute buttons; the empty body does nothing, and audio is switched on
     * iv_camera_mute through camera_mute.
     */
    @OnClick({R.id.video_action_mute, R.id.video_action_mute2})
    void audioAction() {
    }

}
