/*
 * Plays back one day of a camera's cloud recordings at a time, with the clips laid out as regions
 * on a scrollable timeline bar. A day is looked up through TransferTool.getRecord, and the reply
 * takes one of two forms. It either lists the files with their server ids, which addNewCloudVideo
 * turns into presigned S3 URLs, or lists storage servers, which CyclicQuery pages through with
 * ListObjects one server after another on a background thread. Both paths append to cloudList, and
 * cloudList2AxisList turns each record into a timeline region by parsing timestamps out of its
 * file name, so currentPosition indexes both lists together. Playback streams the presigned URL
 * into the video view, completion moves on to the next record, and a polling thread moves the
 * timeline marker each second. showProgress starts a 30-second timeout on myHandler that
 * dismissProgress clears, and dismiss hides the spinners after a 1.5-second delay.
 */
package com.solvivo.cloudstoragelibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.solvivo.cloudstoragelibrary.HttpTool.BaseCallback;
import com.solvivo.cloudstoragelibrary.HttpTool.TransferTool;
import com.solvivo.cloudstoragelibrary.Model.CameraModel;
import com.solvivo.cloudstoragelibrary.Model.CloudServerListModel;
import com.solvivo.cloudstoragelibrary.Model.CloudServerModel;
import com.solvivo.cloudstoragelibrary.Model.Record;
import com.solvivo.cloudstoragelibrary.Model.RecordFileListModel;
import com.solvivo.cloudstoragelibrary.Model.RecordFileModel;
import com.solvivo.cloudstoragelibrary.Util.FileUtil;
import com.solvivo.cloudstoragelibrary.Util.ImageUtils;
import com.solvivo.cloudstoragelibrary.Util.TimeUtil;
import com.solvivo.cloudstoragelibrary.View.EventRelativeLayout;
import com.solvivo.cloudstoragelibrary.View.Newtask.GenericTask;
import com.solvivo.cloudstoragelibrary.View.Newtask.TaskListener;
import com.solvivo.cloudstoragelibrary.View.ScaleIjkVideoView;
import com.solvivo.cloudstoragelibrary.View.Timeaxis.TimeAxisUtil;
import com.solvivo.cloudstoragelibrary.View.Timershaft.TimerShaftBar;
import com.solvivo.cloudstoragelibrary.View.Timershaft.TimerShaftRegionItem;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.apache.commons.lang3.time.DateUtils;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Launched through intentStart, which passes the CameraModel together with the record service URL,
 * app id and app secret key that onCreate reads back. BaseActivity supplies showToast,
 * showToast_BOTTOM, dismissLoading and getContext, and the TaskListener callbacks at the end of
 * the class are left empty.
 */
public class CameraRecordActivity extends BaseActivity implements TaskListener {

    public ImageView takePhotoImageView;
    TextView spendText;
    public RelativeLayout circularProgressView;
    LinearLayout ll_full_screen;
    /**
     * Controls of the full-screen overlay. cameraFullScreenTakePhoto and
     * camera_full_screen_take_photo are both looked up from the same view id in onCreate.
     */
    ImageView cameraFullScreenTakePhoto, camera_full_screen_quit, camera_full_screen_take_photo, camera_full_screen_spend;
    LinearLayout donutProgressRoot;
    DonutProgress donutProgress;
    boolean isProcessing;
    ImageView backview;
    TextView video_action_spend;
    ImageView video_play_action, video_action_play2;
    ImageView video_action_mute, video_action_mute2, video_action_takephoto, video_action_fullscreen;
    ImageView video_date_left, video_date_right;

    /**
     * The partial wake lock is acquired in onResume and released in onPause, so it is held only
     * while the screen is in the foreground.
     */
    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;
    /**
     * Timeline bar. Its regions come from cloudList2AxisList, and its stop callback is what starts
     * a seek.
     */
    private TimerShaftBar timeAxisView;
    String TAG = "CameraRecordActivity";

    /**
     * frame_inner is set to intercept while the spinner or the donut progress is visible, and is
     * released when they are hidden.
     */
    EventRelativeLayout frame, frame_inner;
    public View navTitleBar, videoWindow;
    public TextView titleView, videoDateText;
    public ScaleIjkVideoView videoView;
    public ImageView playImageView, playImageView1, audioImageView, audioImageView2;
    MediaController mediaController;
    public View videoListView, searchNodata;
    private static final int ASPECT_RATIO_HEIGHT = 16;
    private static final int ASPECT_RATIO_WIDTH = 9;

    /**
     * isPlay means playback is meant to be running; it drives the play icons and gates the
     * progress poll. isMute records whether this screen zeroed the music stream.
     */
    private boolean isFullScreen, isPlay, isMute;
    /**
     * Portrait height of the video window, set to 9/16 of the display width, which fullscreen
     * restores when leaving landscape.
     */
    private int play_height;
    /**
     * True while a finger is on the timeline, so the poll does not move the marker under the
     * user's drag.
     */
    private boolean isTouchScreen;

    /**
     * Records for the day being shown, in the order the service or the listing returned them.
     * Index i here matches region i built by cloudList2AxisList.
     */
    private ArrayList<Record> cloudList = new ArrayList<>();
    AudioManager am;
    /**
     * currVolume keeps the music volume from before muting, so canleMute can restore it.
     */
    private int currVolume, cameraId;

    /**
     * Camera code from the CameraModel. It is sent as the record query's camera, used as the uid
     * segment of the S3 prefix, and names the folder that snapshots go into.
     */
    private String cameraCode = "";
    /**
     * Set when the picker chose a different day. Once that day's records arrive, rollTime then
     * seeks to the picked time of day.
     */
    private boolean isSelectTime;
    /**
     * selectValue and selectDate keep the last picked date-time, so the picker reopens at it.
     */
    private String selectValue;
    private Date selectDate;

    /**
     * Puts the music stream back to currVolume, the level saved by mute or by the volume-down
     * handler, and switches both mute icons back to sound-on.
     */
    private void canleMute() {
        am.setStreamVolume(am.STREAM_MUSIC, currVolume, AudioManager.FLAG_PLAY_SOUND);
        audioImageView.setImageResource(R.mipmap.s_soundon);
        audioImageView2.setImageResource(R.mipmap.big_soundon);
    }

    /**
     * Binds views, reads the launch extras, wires up the player, timeline and controls, then
     * starts the first search for today. cameraModel is dereferenced right away, so the
     * CameraModel extra must be present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_record_new);
        frame = (EventRelativeLayout) findViewById(R.id.frame);
        frame_inner = (EventRelativeLayout) findViewById(R.id.frame_inner);

        cameraFullScreenTakePhoto = (ImageView) findViewById(R.id.camera_full_screen_take_photo);
        ll_full_screen = (LinearLayout) findViewById(R.id.ll_full_screen);
        donutProgress = (DonutProgress) findViewById(R.id.donutProgress);
        donutProgressRoot = (LinearLayout) findViewById(R.id.donutProgressRoot);
        videoWindow = findViewById(R.id.video_window);
        videoView = (ScaleIjkVideoView) findViewById(R.id.video_window2);
        navTitleBar = findViewById(R.id.nav_title_bar);
        titleView = (TextView) findViewById(R.id.titleview);

        playImageView1 = (ImageView) findViewById(R.id.video_action_play2);
        playImageView = (ImageView) findViewById(R.id.video_play_action);
        audioImageView = (ImageView) findViewById(R.id.video_action_mute);
        audioImageView2 = (ImageView) findViewById(R.id.video_action_mute2);
        takePhotoImageView = (ImageView) findViewById(R.id.video_action_takephoto);
        circularProgressView = (RelativeLayout) findViewById(R.id.progress_view);

        videoDateText = (TextView) findViewById(R.id.video_date_text);
        searchNodata = findViewById(R.id.video_search_nodata);
        videoListView = findViewById(R.id.video_list);
        spendText = (TextView) findViewById(R.id.video_action_spend);
        camera_full_screen_spend = (ImageView) findViewById(R.id.camera_full_screen_spend);

        backview = (ImageView) findViewById(R.id.backview);

        video_play_action = (ImageView) findViewById(R.id.video_play_action);
        video_action_play2 = (ImageView) findViewById(R.id.video_action_play2);
        video_action_mute = (ImageView) findViewById(R.id.video_action_mute);
        video_action_mute2 = (ImageView) findViewById(R.id.video_action_mute2);
        video_action_takephoto = (ImageView) findViewById(R.id.video_action_takephoto);
        camera_full_screen_take_photo = (ImageView) findViewById(R.id.camera_full_screen_take_photo);

        video_action_takephoto = (ImageView) findViewById(R.id.video_action_takephoto);
        video_action_spend = (TextView) findViewById(R.id.video_action_spend);
        video_action_fullscreen = (ImageView) findViewById(R.id.video_action_fullscreen);
        camera_full_screen_quit = (ImageView) findViewById(R.id.camera_full_screen_quit);
        video_date_left = (ImageView) findViewById(R.id.video_date_left);
        video_date_right = (ImageView) findViewById(R.id.video_date_right);

        // Midnight of today in the default time zone, which is where the timeline marker starts.
        currCalendar = Calendar.getInstance();
        currCalendar.set(Calendar.HOUR_OF_DAY, 0);
        currCalendar.set(Calendar.MINUTE, 0);
        currCalendar.set(Calendar.SECOND, 0);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The wake lock is tagged with the class name, and the extras read next use the same keys
        // that intentStart writes.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());
        cameraModel = (CameraModel) getIntent().getSerializableExtra(CAMERA_MODEL);
        recordUrl = getIntent().getStringExtra("recordUrl");
        appId = getIntent().getStringExtra("appId");
        appsecretkey = getIntent().getStringExtra("appsecretkey");
        String name = cameraModel.name;
        cameraCode = cameraModel.code;
        cameraId = cameraModel.cameraId;
        // Cameras without audio get no mute controls.
        if (!cameraModel.isVoice()) {
            hideMuteButton();
        }
        titleView.setText(name);
        donutProgress.setShowText(false);
        donutProgress.setRotation(-90);

        // selectTime is the day whose records fill the timeline. rollTime prefixes it to the
        // picked time of day.
        selectTime = TimeUtil.getTodayString();
        videoDateText.setText(selectTime);
        initVideoView();
        initTimeAxisView();
        ActionClick();
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Starts the progress poll. onResume, which follows onCreate, starts another one, and this
        // first thread then exits because checkThread no longer points to it.
        checkProgress();
        videoView.setIsCanTouch(true);
        // The label was just set to today, so the first query is for today. showProgress comes
        // first so the timeout is already running when the request goes out.
        String tSearchDate = videoDateText.getText().toString();
        showProgress();
        listRecord(tSearchDate);
    }

    /**
     * Each action has a small control and a full-screen control, and both route to the same
     * handler. The date label opens the picker, and the arrows page one day back or forward.
     */
    void ActionClick() {
        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraRecordActivity.this.goback();
            }
        });
        video_play_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraRecordActivity.this.playAction();
            }
        });
        video_action_play2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraRecordActivity.this.playAction();
            }
        });
        video_action_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraRecordActivity.this.audioAction();
            }
        });
        video_action_mute2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraRecordActivity.this.audioAction();
            }
        });
        video_action_takephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraRecordActivity.this.takePhoto();
            }
        });
        camera_full_screen_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraRecordActivity.this.takePhoto();
            }
        });
        video_action_spend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraRecordActivity.this.updateSpend();
            }
        });
        camera_full_screen_spend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraRecordActivity.this.camera_full_screen_spend();
            }
        });
        video_action_fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraRecordActivity.this.fullscreen();
            }
        });
        camera_full_screen_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraRecordActivity.this.fullscreen();
            }
        });
        videoDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraRecordActivity.this.datePicker();
            }
        });

        video_date_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraRecordActivity.this.searchPreDateVideo();
            }
        });
        video_date_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraRecordActivity.this.searchNextDateVideo();
            }
        });
    }

    /**
     * Hides both mute buttons and the divider beside them.
     */
    private void hideMuteButton() {
        findViewById(R.id.video_action_mute).setVisibility(View.GONE);
        findViewById(R.id.video_action_mute2).setVisibility(View.GONE);
        findViewById(R.id.video_mute_line).setVisibility(View.GONE);
    }

    private void initTimeAxisView() {
        timeAxisView = (TimerShaftBar) findViewById(R.id.timeAxisView);
        timeAxisView.setTimerShaftLayoutListener(new TimerShaftBar.TimerShaftBarListener() {
            @Override
            public void onTimerShaftBarStop(Calendar cal) {
                // The calendar is cloned so that later changes the bar makes to its own Calendar
                // do not move currCalendar.
                currCalendar = (Calendar) cal.clone();
                Log.d(TAG, "onTimerShaftBarStop()当前时间="
                        + currCalendar.getTime().toString());
                selectTimeVideo();
            }

            @Override
            public void onTimerShaftBarPosChanged(Calendar cal) {
            }

            // Down and up bracket a drag. checkProgress skips marker updates while isTouchScreen
            // is true.
            @Override
            public void onTimerShaftBarDown() {
                isTouchScreen = true;
            }

            @Override
            public void onTimerShaftBarUp() {
                isTouchScreen = false;
            }
        });
    }

    /**
     * Pauses any clip, then seeks to the record nearest currCalendar. If nothing is loaded, it
     * shows a toast saying there is no recording at that time.
     */
    public void selectTimeVideo() {
        if (isPlay) {
            cloudPause();
        }
        if (cloudList.size() > 0) {
            onCloudActionStop();
        } else {
            showToast("该时间点没有录像");
        }
    }

    /**
     * Finds the timeline region nearest currCalendar, snaps the marker to that region's start, and
     * plays the matching record.
     */
    private void onCloudActionStop() {
        ArrayList<TimerShaftRegionItem> axisList = timeAxisView.getmTimeShaftItems();

        // cloudList has records but the bar has none, for example when the first record was not on
        // the label's day and isCurrentDate rejected the list, so the day is searched again.
        if (axisList == null || axisList.size() == 0) {
            searchCouldFile();
            return;
        }

        // A negative result means no region matched. The bar's items come from
        // cloudList2AxisList(cloudList), which makes one region per record in order, so newPos is
        // also used as an index into cloudList.
        int newPos = TimeAxisUtil.getNearPosition(axisList, currCalendar);
        if (newPos >= 0) {
            currentPosition = newPos;
            setCurrCalendar(axisList.get(newPos).getStartCalendar());
            videoView.pause();
            downloadAndPlay(cloudList.get(newPos));
        } else {
            showToast("该时间点没有录像");
        }
    }

    /**
     * Re-acquires the wake lock and starts a fresh progress poll, the counterpart of onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        wakeLock.acquire();
        checkProgress();
    }

    /**
     * Clearing check ends the poll loop once its current one-second sleep finishes.
     */
    @Override
    public void onPause() {
        super.onPause();
        wakeLock.release();
        check = false;
    }

    @Override
    protected void onDestroy() {
        // Restores the volume if muted, stops the stream and drops pending handler messages,
        // including the timeout, before the activity goes.
        if (isMute) {
            canleMute();
        }
        videoView.stopPlayback();
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Registers the player callbacks. Completion advances to the next record, an error hides the
     * spinner and deletes the file at currLocalPath, and preparation hides the spinner and marks
     * the clip as playing.
     */
    void initVideoView() {
        mediaController = new MediaController(this);
        mediaController.setVisibility(View.GONE);
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                CameraRecordActivity.this.playCloudNext();
            }
        });
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                CameraRecordActivity.this.dismissProgress();
                CameraRecordActivity.this.cancleDownload();
                return true;
            }
        });
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                videoView.setAspectRatio(0);
                iMediaPlayer.setScreenOnWhilePlaying(true);
                CameraRecordActivity.this.dismissProgress();
                isPlay = true;
            }
        });
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Integer 16:9 height, for example 1080 px wide gives 1080 * 9 / 16 = 607 px.
        play_height = wm.getDefaultDisplay().getWidth() * 9 / 16;
        videoWindow.getLayoutParams().height = play_height;
    }

    /**
     * Clears every pending message on myHandler, including all MSG_TIME_OUT timeouts, and then
     * hides the spinner. The view changes are posted to the UI thread so that callers on other
     * threads can use it.
     */
    private void dismissProgress() {
        myHandler.removeCallbacksAndMessages(null);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CameraRecordActivity.this.circularProgressView != null) {
                    CameraRecordActivity.this.circularProgressView.setVisibility(View.GONE);
                }
                CameraRecordActivity.this.frame_inner.setIntercept(false);
            }
        });
    }

    /**
     * Each call queues another 30-second MSG_TIME_OUT, and only dismissProgress or
     * showDonutProgress remove them. A spinner left up that long ends with a timeout toast and
     * dismiss.
     */
    private void showProgress() {
        myHandler.sendEmptyMessageDelayed(MSG_TIME_OUT, 30000);
        Log.d(TAG, "发送超时消息计时");
        if (CameraRecordActivity.this.circularProgressView != null) {
            CameraRecordActivity.this.circularProgressView.setVisibility(View.VISIBLE);
            CameraRecordActivity.this.frame_inner.setIntercept(true);
        }
    }


    /**
     * Builds one timeline region per record, in order, from timestamps in the file name's last
     * path segment. It returns null for a null or empty list, so callers check for null before
     * using the result.
     */
    private ArrayList<TimerShaftRegionItem> cloudList2AxisList
            (ArrayList<Record> cloudList) {
        ArrayList<TimerShaftRegionItem> axisList = null;

        if (cloudList == null || cloudList.size() == 0) {
            return null;
        }

        axisList = new ArrayList<>();

        for (int i = 0; i < cloudList.size(); i++) {
            String file = cloudList.get(i).fileName;
            file = file.substring(file.lastIndexOf("/") + 1);

            String videoStartTime = "";
            String videoEndTime = "";

            // Names are expected as start_end. A name without an underscore leaves files[1] out of
            // range, and a start shorter than 8 digits breaks the substrings below.
            String[] files = file.split("_");

            // A "TYY" prefix is dropped from the start time. The end keeps only hhmmss, so the
            // start's 8-digit day is prepended: "TYY" + D + "120000_120500..." gives start D120000
            // and end D120500, where D is the day.
            if (file.startsWith("TYY")) {
                videoStartTime = files[0].substring(3);
                videoEndTime = videoStartTime.substring(0, 8) + files[1].substring(0, 6);
            } else {
                // If the part after the underscore holds a full 14-digit end, it is used as is;
                // otherwise the start's day is prepended to its first 6 digits.
                if (files[1].length() >= 14) {
                    videoStartTime = files[0];
                    videoEndTime = files[1].substring(0, 14);
                } else {
                    videoStartTime = files[0];
                    videoEndTime = videoStartTime.substring(0, 8) + files[1].substring(0, 6);
                }
            }
            // Only the last record is clamped. If its end falls on a later day, the end is set to
            // 235956 on the start day, so the region stays within the displayed day.
            if (i == cloudList.size() - 1) {
                int beginDate = Integer.parseInt(videoStartTime.substring(0, 8));
                int endDate = Integer.parseInt(videoEndTime.substring(0, 8));
                if (endDate > beginDate) {
                    videoEndTime = videoStartTime.substring(0, 8) + "235956";
                }
            }

            Date startTime, endTime;
            // The end is padded by adding 32 to the timestamp read as a number, so an end ending
            // in ...120500 becomes ...120532 before TimeUtil.toDate3 parses it.
            String endTimeStr = String.valueOf(Long.parseLong(videoEndTime) + 32);
            startTime = TimeUtil.toDate3(videoStartTime);
            endTime = TimeUtil.toDate3(endTimeStr);

            axisList.add(new TimerShaftRegionItem(
                    startTime.getTime(),
                    endTime.getTime(),
                    1));
        }
        return axisList;
    }

    /**
     * Tells whether a region starts on the day shown in the date label. The paging code uses it to
     * keep a list for a different day off the timeline.
     */
    public boolean isCurrentDate(TimerShaftRegionItem region) {
        Date currDate = TimeUtil.toDate2(videoDateText.getText().toString());
        Date tempDate = new Date(region.getStartTime());
        return isSameDay(currDate, tempDate);
    }

    /**
     * Converts both Dates to Calendars in the default time zone and compares them. A null argument
     * throws IllegalArgumentException.
     */
    public static boolean isSameDay(final Date date1, final Date date2) {
        if (date1 == null || date2 == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        final Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        final Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return isSameDay(cal1, cal2);
    }

    /**
     * Same-day test on era, year and day of year, ignoring the time of day.
     */
    public static boolean isSameDay(final Calendar cal1, final Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR))
                ;
    }


    /**
     * Shows msg and schedules dismiss, so the spinner is hidden 1.5 s later.
     */
    private void connectError(String msg) {
        showToast(msg);
        dismiss();
    }

    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper.
     */
    Handler delayHandler = new Handler();

    /**
     * After 1.5 s, hides the loading dialog and the spinner and clears isLoadingFile on the UI
     * thread. This is the common exit of every search path, whether it succeeds or fails.
     */
    private void dismiss() {
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((Activity) getContext()).runOnUiThread(() -> {
                    dismissLoading();
                    dismissProgress();
                    isLoadingFile = false;
                });
            }
        }, 1500);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
        } else if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
        }
    }

    /**
     * what code of the 30-second loading timeout that showProgress queues.
     */
    private static final int MSG_TIME_OUT = 10002;

    /**
     * Runs on the main looper. Cases 3 and 4 expect a message whose obj is the error text. The
     * callback returns false, so Handler.handleMessage is also invoked afterwards.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("msg", String.valueOf(msg.what));
            switch (msg.what) {
                case 4:
                case 3:
                    connectError(msg.obj.toString());
                    break;
                case -2:
                    connectError("连接超时...");
                    break;
                case 5:
                    // Passes filepath to ImageUtils.saveFileToAlbum.
                    ImageUtils.saveFileToAlbum(CameraRecordActivity.this, filepath);
                    break;
                // The spinner stayed up for 30 s, so it shows a timeout toast and tears the
                // loading state down through dismiss.
                case MSG_TIME_OUT:
                    Log.d(TAG, "已超时，关闭弹窗");
                    showToast("连接超时...");
                    dismiss();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * While the donut progress is up, back cancels the download instead of leaving.
     */
    public void goback() {
        if (isDownload) {
            cancleDownload();
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Back is handled in order: cancel an active download, then leave full screen, and only then
     * finish.
     */
    @Override
    public void onBackPressed() {
        if (isDownload) {
            cancleDownload();
            return;
        }
        if (isFullScreen) {
            fullscreen();
        } else {
            finish();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Index of the current record in cloudList and on the timeline. New searches reset it to 0.
     */
    private int currentPosition = 0;

    /**
     * Toggles playback. It resumes a paused clip where possible, or else streams the record at
     * currentPosition.
     */
    void playAction() {
        if (cloudList.size() == 0) {
            showToast("没有录像可播放");
            return;
        }
        // The list can shrink after a new day is loaded, so an out-of-range index falls back to
        // the first record.
        if (currentPosition >= cloudList.size()) {
            currentPosition = 0;
        }
        if (isPlay) {
            cloudPause();
        } else {
            Record file = cloudList.get(currentPosition);
            if (file != null) {
                isPlay = true;
                playImageView.setImageResource(R.mipmap.s_pause);
                playImageView1.setImageResource(R.mipmap.big_pause);
                // resumePlay fails when nothing was played yet, for example position 0, and then
                // the record is loaded from its URL.
                if (!resumePlay()) {
                    downloadAndPlay(file);
                }
            }
        }
    }


    private boolean check;
    private volatile Thread checkThread;

    /**
     * Polls once a second on its own thread while check is true. onPause clears check to end the
     * loop, and onResume starts a new one, which also ends an earlier one still asleep. The
     * timeline is moved only during playback and not while the user is dragging it.
     */
    private void checkProgress() {
        check = true;
        checkThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (check && Thread.currentThread() == checkThread) {
                    try {
                        Thread.sleep(1000);
                        // notifyCloudProgress touches views, so each tick is posted to the UI
                        // thread.
                        if (isPlay && !isTouchScreen) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CameraRecordActivity.this.notifyCloudProgress();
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
     * Moves the marker to the current region's start plus the elapsed playback seconds. The region
     * list is rebuilt from cloudList on every tick.
     */
    private void notifyCloudProgress() {
        int pos = videoView.getCurrentPosition() / 1000;
        ArrayList<TimerShaftRegionItem> axisList = cloudList2AxisList(cloudList);
        if (axisList != null && axisList.size() > 0 && currentPosition < axisList.size()) {
            Calendar calendar =
                    (Calendar) axisList.get(currentPosition).getStartCalendar().clone();
            // Calendar is lenient by default, so seconds overflow into minutes. A start of
            // 12:00:00 with the player at 65,400 ms gives pos 65, 0 + 65 + 1 = 66 seconds, and a
            // marker at 12:01:06.
            calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) + pos + 1);
            // pos is 1 only while the player is between 1000 and 1999 ms, so the chosen speed is
            // reapplied early in each clip.
            if (pos == 1) {
                videoView.setSpeed(indexSpend);
            }
            setCurrCalendar(calendar);
        }
    }

    /**
     * A position above 0 means a clip is loaded and was paused mid-way, so it is restarted in
     * place. Otherwise false tells playAction to load it.
     */
    private boolean resumePlay() {
        if (videoView.getCurrentPosition() > 0) {
            videoView.start();
            return true;
        }
        return false;
    }

    /**
     * Marks playback stopped, shows the play icons and pauses the player without releasing it, so
     * resumePlay can continue from the same point.
     */
    private void cloudPause() {
        isPlay = false;
        playImageView.setImageResource(R.mipmap.s_play);
        playImageView1.setImageResource(R.mipmap.big_play);
        videoView.pause();
    }


    /**
     * Runs on completion. It pauses, then moves to the next record if there is one; after the last
     * record playback stays paused.
     */
    private void playCloudNext() {
        Log.i(TAG, "播放下一个视频 cloudList.size()=" + cloudList.size());
        cloudPause();
        if (currentPosition < cloudList.size() - 1) {
            currentPosition++;
            Record file = cloudList.get(currentPosition);
            downloadAndPlay(file);
        }
    }

    /**
     * Passes the given URI straight to playUrl. downloadAndPlay calls it with the record's
     * presigned fileUrl.
     */
    private void playLocalFile(String videoURI) {
        playUrl(videoURI);
    }

    /**
     * Stops any current clip and streams videoURI, and ignores null. The play icons and isPlay
     * change before the clip is prepared, and the spinner with its timeout stays up until
     * onPrepared or onError calls dismissProgress.
     */
    void playUrl(String videoURI) {
        Log.d(TAG, "videoURI:" + videoURI);
        if (videoURI != null) {
            isPlay = true;
            playImageView.setImageResource(R.mipmap.s_pause);
            playImageView1.setImageResource(R.mipmap.big_pause);
            videoView.stopPlayback();
            videoView.setVisibility(View.GONE);
            showProgress();
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(videoURI);
            videoView.start();
        }
    }

    /**
     * Flips isMute and applies it to the system music stream.
     */
    void audioAction() {
        isMute = !isMute;
        if (isMute) {
            mute();
        } else {
            canleMute();
        }
    }

    /**
     * Saves the current music volume before setting it to 0, so canleMute can put it back. This is
     * the device-wide stream volume, which is why onDestroy restores it.
     */
    private void mute() {
        currVolume = am.getStreamVolume(am.STREAM_MUSIC);
        am.setStreamVolume(am.STREAM_MUSIC, 0, am.FLAG_PLAY_SOUND);
        audioImageView.setImageResource(R.mipmap.s_soundoff);
        audioImageView2.setImageResource(R.mipmap.big_soundoff);
    }

    /**
     * Takes over the volume keys so the mute icons stay in step with the music stream, and
     * consumes both keys.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                // Any raise counts as unmuting, whatever the saved level.
                isMute = false;
                audioImageView.setImageResource(R.mipmap.s_soundon);
                audioImageView2.setImageResource(R.mipmap.big_soundon);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                int previousVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Stepping down to 0 from a level above 0 counts as muting. mute() reads the new
                // level, which is 0, so currVolume is then set to the level before the press, for
                // example 1, so that unmuting restores 1.
                if (currentVolume == 0 && previousVolume > 0) {
                    mute();
                    currVolume = previousVolume;
                    isMute = true;
                }
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Snapshots only while playing and once downloadAndPlay has set currLocalPath.
     */
    void takePhoto() {
        if (!isPlay) return;
        if (!TextUtils.isEmpty(currLocalPath)) {
            takeCloudPhoto();
        }
    }

    /**
     * Grabs the current frame from the video view and saves it. A null frame is ignored.
     */
    private void takeCloudPhoto() {
        if (currLocalPath != null) {
            Log.d(TAG, "snap picture:" + currLocalPath);
            Bitmap photo = videoView.getShortcut();
            if (null == photo) return;
            saveBitmap(this, photo);
        }
    }

    /**
     * Writes the frame as JPEG quality 100 to <app external files
     * dir>/<cameraCode>/<currentTimeMillis>.jpg. It then copies that file into the MediaStore
     * images and broadcasts a media scan for it.
     */
    public void saveBitmap(Context activity, Bitmap bitmap) {
        String fileName = System.currentTimeMillis() + ".jpg";
        String path = getExternalFilesDir(null).getPath() + "/"+ cameraCode;
        File dirPath = new File(path);
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }
        File file = new File(path + "/" + fileName);
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // insertImage reads the file back. Its FileNotFoundException is what shows the failure
        // toast.
        try {
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(),
                    fileName, fileName);
            showToast_BOTTOM("拍照成功，图片保存在我的相册");
        } catch (FileNotFoundException e) {
            showToast_BOTTOM("拍照失败");
            e.printStackTrace();
        }
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
    }

    /**
     * Sizes the speed dialog from the real screen width, which is divided by 5 when the camera has
     * audio and by 4 when it does not. For example, 1080 px gives 216 or 270.
     */
    void updateSpend() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        int marginWidth = outMetrics.widthPixels;
        marginWidth = cameraModel.isVoice() ? marginWidth / 5 : marginWidth / 4;
        showTypeDialog(marginWidth);
    }

    private Dialog dialog;

    /**
     * Reuses the dialog_select_photo layout as a speed menu. The first two rows are relabelled
     * 0.5X and 1X, and the hidden third row is shown for 2X. Each choice stores indexSpend,
     * updates both speed controls and applies it to the player.
     */
    private void showTypeDialog(int marginWidth) {
        dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.dialog_select_photo, null);
        TextView tv_select_gallery = (TextView) view.findViewById(R.id.tv_select_gallery);
        tv_select_gallery.setText("0.5X");
        TextView tv_select_camera = (TextView) view.findViewById(R.id.tv_select_camera);
        tv_select_camera.setText("1X");
        TextView tv_select_spend = (TextView) view.findViewById(R.id.tv_select_spend);
        tv_select_spend.setVisibility(View.VISIBLE);

        tv_select_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexSpend = 0.5f;
                dialog.dismiss();
                spendText.setText("0.5X");
                camera_full_screen_spend.setImageResource(R.mipmap.icon_home_big_one);
                videoView.setSpeed(indexSpend);
            }
        });


        tv_select_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1X is stored as 1.01f, and camera_full_screen_spend treats both 1f and 1.01f as
                // 1X.
                indexSpend = 1.01f;
                dialog.dismiss();
                spendText.setText("1X");
                camera_full_screen_spend.setImageResource(R.mipmap.icon_home_big_two);
                videoView.setSpeed(indexSpend);
            }
        });
        tv_select_spend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexSpend = 2.0f;
                dialog.dismiss();
                spendText.setText("2X");
                camera_full_screen_spend.setImageResource(R.mipmap.icon_home_big_theree);
                videoView.setSpeed(indexSpend);
            }
        });

        dialog.setContentView(view);


        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP);

        Window dialogWindow = dialog.getWindow();

        // The second setGravity replaces the first, so the dialog is anchored top-right.
        dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = marginWidth;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The offset is computed with integer division. For example, 216 gives 216 - (200 - 216) /
        // 2 = 216 - (-8) = 224, and 270 gives 270 - (-35) = 305.
        lp.x = marginWidth - (200 - marginWidth) / 2;
        lp.y = 225;

        window.setAttributes(lp);

        // setLayout replaces the width and height set in lp above, so the dialog ends up 200 px
        // wide and as tall as its content.
        window.setLayout(200, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();

    }

    /**
     * Full-screen speed button that cycles 0.5X, 1X, 2X and back to 0.5X. The starting value 1f
     * goes to 2X. The exact float comparisons work because indexSpend is assigned only these
     * literals.
     */
    void camera_full_screen_spend() {
        if (indexSpend == 0.5f) {
            indexSpend = 1.01f;
            if (dialog != null) dialog.dismiss();
            spendText.setText("1X");
            camera_full_screen_spend.setImageResource(R.mipmap.icon_home_big_two);
        } else if (indexSpend == 1f || indexSpend == 1.01f) {
            indexSpend = 2.0f;
            if (dialog != null) dialog.dismiss();
            spendText.setText("2X");
            camera_full_screen_spend.setImageResource(R.mipmap.icon_home_big_theree);
        } else {
            indexSpend = 0.5f;
            if (dialog != null) dialog.dismiss();
            spendText.setText("0.5X");
            camera_full_screen_spend.setImageResource(R.mipmap.icon_home_big_one);

        }
        videoView.setSpeed(indexSpend);
    }

    /**
     * Playback speed. It starts at 1f, is set to 0.5f, 1.01f or 2.0f, and is reapplied by
     * notifyCloudProgress early in each clip.
     */
    private float indexSpend = 1f;

    /**
     * Toggles between portrait with the action bar and landscape with the full-screen overlay.
     * Back also calls it while in full screen.
     */
    void fullscreen() {
        isFullScreen = !isFullScreen;
        View actionBar = findViewById(R.id.video_action_bar);
        View full_screen_quit = findViewById(R.id.camera_full_screen_quit);
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // -1 is MATCH_PARENT, so the video fills the landscape screen.
            videoWindow.getLayoutParams().height = -1;
            navTitleBar.setVisibility(View.GONE);
            actionBar.setVisibility(View.GONE);
            ll_full_screen.setVisibility(View.VISIBLE);
            videoWindow.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            full_screen_quit.setVisibility(View.VISIBLE);
        } else {
            // Returning to portrait restores the 16:9 height computed in initVideoView.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoWindow.getLayoutParams().height = play_height;
            navTitleBar.setVisibility(View.VISIBLE);

            actionBar.setVisibility(View.VISIBLE);
            ll_full_screen.setVisibility(View.GONE);
            videoWindow.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            full_screen_quit.setVisibility(View.GONE);
        }
    }

    /**
     * Formats as yyyy-MM-dd HH:mm:ss in the default locale. datePicker compares this text with the
     * date label by prefix.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = format.format(date);
        return str;
    }

    /**
     * Time-of-day part only, which rollTime appends to selectTime.
     */
    private String getTimeH(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        String str = format.format(date);
        return str;
    }

    /**
     * Opens a date-and-time picker at the last picked value, or at now. A pick on the day already
     * shown seeks at once. A pick on another day loads that day first and sets isSelectTime, so
     * rollTime seeks once the records arrive.
     */
    void datePicker() {
        isSelectTime = false;
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(selectValue)) {
            calendar.setTime(selectDate);
        }
        TimePickerView pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTimeSelect(Date date, View v) {
                selectDate = date;
                selectValue = getTime(date);
                String tSearchDate = videoDateText.getText().toString();
                // The picked text starts with the label text when the label holds the same
                // yyyy-MM-dd day, and then no new search is needed.
                if (selectValue.startsWith(tSearchDate)) {
                    rollTime();
                } else {
                    videoView.stopPlayback();
                    // Playback is stopped first, but a new day is refused while a listing is still
                    // running.
                    if (isLoadingFile) {
                        showToast("正在更新视频，禁止翻页");
                        return;
                    }
                    onDatePick(TimeUtil.toDate2(selectValue));
                    isSelectTime = true;
                }
                Log.e("msg_time", getTime(date) + "videoDateText：" + tSearchDate);
            }
        }).setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                .setDate(calendar).setLabel("年", "月", "日", "时", "分", "秒").build();
        pickerView.show();
    }

    private String selectTime;

    /**
     * Parses selectTime plus the picked time of day with TimeUtil.toDate, moves the marker there,
     * and plays the record nearest it.
     */
    void rollTime() {
        String timeCalendarStr = selectTime + " " + getTimeH(selectDate);
        Log.e("CalendarStr:", timeCalendarStr);
        currCalendar.setTime(TimeUtil.toDate(timeCalendarStr));
        setCurrCalendar(currCalendar);
        selectTimeVideo();
        isSelectTime = false;
    }

    /**
     * Loads the day before the label. Playback is stopped even when the change is refused because
     * a listing is still running.
     */
    void searchPreDateVideo() {
        videoView.stopPlayback();
        if (isLoadingFile) {
            showToast("正在更新视频，禁止翻页");
            return;
        }
        Date before = DateUtils.addDays(TimeUtil.toDate2(videoDateText.getText().toString()), -1);
        onDatePick(before);
    }

    /**
     * Loads the day after the label, but goes no further than today according to TimeUtil.isToday.
     */
    void searchNextDateVideo() {
        videoView.stopPlayback();
        if (isLoadingFile) {
            showToast("正在更新视频，禁止翻页");
            return;
        }
        String dateText = videoDateText.getText().toString();
        Date date = TimeUtil.toDate2(dateText);
        if (TimeUtil.isToday(dateText)) {
            return;
        }
        Date after = DateUtils.addDays(date, 1);
        onDatePick(after);
    }

    /**
     * Shows the new day, moves currCalendar to it and starts the search. The dashes become slashes
     * here and listRecord turns them back into dashes.
     */
    @SuppressLint("SetTextI18n")
    private void onDatePick(Date date) {
        String searchDate = TimeUtil.dateToString(date);
        Log.e("msg_time", searchDate);
        videoDateText.setText(searchDate);
        currCalendar.setTime(date);
        searchVideo(searchDate.replace("-", "/"));
    }

    /**
     * True while a server listing is running. Day paging and new picks are refused while it is
     * set.
     */
    private boolean isLoadingFile;

    /**
     * Resets to the first record, stops playback and hides the video, then lists the records of
     * searchDateStr behind the spinner.
     */
    void searchVideo(String searchDateStr) {
        currentPosition = 0;
        if (isPlay) {
            videoView.pause();
        }
        isPlay = false;
        videoView.setVisibility(View.GONE);
        playImageView.setImageResource(R.mipmap.s_play);
        playImageView1.setImageResource(R.mipmap.big_play);
        showProgress();
        listRecord(searchDateStr);
    }

    /**
     * Searches the label's day again from its start. It hides the speed controls, empties the list
     * and timeline, and moves the marker to midnight.
     */
    void searchCouldFile() {
        currentPosition = 0;
        spendText.setVisibility(View.GONE);
        camera_full_screen_spend.setVisibility(View.GONE);
        showProgress();
        clearCloudList();
        switchTab(true);
        isPlay = false;
        playImageView.setImageResource(R.mipmap.s_play);
        playImageView1.setImageResource(R.mipmap.big_play);
        listRecord(videoDateText.getText().toString());
        videoView.setVisibility(View.VISIBLE);
        videoView.seekTo(0);
    }

    private Calendar currCalendar;

    /**
     * Moves the bar's play marker and keeps the same Calendar object, not a copy, so callers that
     * need their own value pass a clone.
     */
    private void setCurrCalendar(Calendar cal) {
        timeAxisView.setPlayCalendarDirect(cal);
        currCalendar = cal;
    }

    /**
     * Resets currCalendar to midnight of its own day and moves the marker there.
     */
    private void switchTab(boolean cloud) {
        currCalendar.set(Calendar.HOUR_OF_DAY, 0);
        currCalendar.set(Calendar.MINUTE, 0);
        currCalendar.set(Calendar.SECOND, 0);
        setCurrCalendar(currCalendar);
        videoView.setVisibility(View.VISIBLE);
    }


    /**
     * Servers that are still to be listed. Each server is removed when its turn starts, so each
     * one is queried at most once per search.
     */
    private List<CloudServerModel> listCloudDevices;
    private CloudServerModel cloudDevice;
    /**
     * Set after the last page of the last server, so a pending time seek waits for the full day.
     */
    private boolean isComplete;

    /**
     * Starts paging one server's listing on a new thread, since the S3 client calls block. It
     * passes the cloudDevice field, which searchData set to the same server it passes in. A null
     * device only schedules dismiss.
     */
    void getCloudFile(CloudServerModel device, final String uid, String strdate) {
        isLoadingFile = true;
        isComplete = false;
        final String str_date = strdate.replace("-", "/");
        if (device == null) {
            dismiss();
            return;
        }
        clearCloudList();
        searchNodata.setVisibility(View.GONE);
        new Thread() {
            @Override
            public void run() {
                CyclicQuery(uid, str_date, "", cloudDevice);
                isLoadingFile = false;
            }
        }.start();
    }

    /**
     * Lists one page of up to 1000 keys under <accessKeyId>/<uid>/<date> and posts the matching
     * records to the UI thread. It then recurses for the next page, or else for the next server
     * taken from listCloudDevices.
     */
    private void CyclicQuery(String newUid, String strdate, String Marker, CloudServerModel device) {
        AmazonS3Client aws = getAmazonS3Client(device);
        boolean isData = false;
        try {
            isData = aws.doesBucketExist(device.bucket);
        } catch (AmazonClientException exception) {
            exception.printStackTrace();
            // If the bucket check throws, the next remaining server is tried. The loop takes only
            // the first server and breaks right after removing it; with no servers left, the
            // search ends through dismiss.
            if (listCloudDevices.size() > 0) {
                for (CloudServerModel newDevice : listCloudDevices) {
                    listCloudDevices.remove(newDevice);
                    CyclicQuery(newUid, strdate, "", newDevice);
                    isLoadingFile = false;
                    break;
                }
            } else {
                dismiss();
            }
        }
        if (isData) {
            String prefix = String.format("%s/%s/%s", device.accessKeyId, newUid, strdate);
            ListObjectsRequest tloc = new ListObjectsRequest();
            tloc.setPrefix(prefix);
            tloc.setMaxKeys(1000);
            tloc.setBucketName(device.bucket);
            // An empty marker starts at the beginning. On later calls it is the last key of the
            // previous page, which is how the V1 ListObjects call continues a truncated listing.
            tloc.setMarker(Marker);
            ObjectListing listing = aws.listObjects(tloc);

            final ArrayList<Record> pageList = new ArrayList<>();
            for (S3ObjectSummary os : listing.getObjectSummaries()) {
                String Key = os.getKey();
                // Keeps only .mp4 keys without "ALAM" whose last path segment contains '_', which
                // cloudList2AxisList needs in order to split start and end times.
                if (Key.endsWith(".mp4") && !Key.contains("ALAM") && getFileName(Key).contains("_")) {
                    Date now = new Date();
                    Date newDate = DateUtils.addDays(now, 1);
                    // Each URL is signed locally to expire one day from now, so a record's fileUrl
                    // stops working after that.
                    GeneratePresignedUrlRequest req = new GeneratePresignedUrlRequest(device.bucket, Key);
                    req.setExpiration(newDate);
                    URL url = aws.generatePresignedUrl(req);
                    Log.e("sdecloud key=", Key);

                    Record file = new Record();
                    file.type = 1;
                    file.fileName = Key;
                    // time is the 14 characters just before the first underscore in the whole key,
                    // which is the start timestamp.
                    if (Key.contains("_")) {
                        int s = Key.indexOf("_");
                        file.time = Key.substring(s - 14, s);
                    }
                    file.fileUrl = url.toString();
                    pageList.add(file);
                }
            }
            // cloudList and the bar are changed only on the UI thread, so each page is appended
            // there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cloudList.addAll(pageList);
                    // The timeline is replaced with the whole list so far, but only when its first
                    // region is on the label's day. This keeps a result for a previous day off the
                    // bar.
                    ArrayList<TimerShaftRegionItem> axisList = cloudList2AxisList(cloudList);
                    if (axisList != null && axisList.size() > 0
                            && isCurrentDate(axisList.get(0))) {
                        timeAxisView.setTimeShaftItems(axisList);
                        selectTime = videoDateText.getText().toString();
                    }
                    isLoadingFile = false;

                    // Puts the marker one second after the current record's start.
                    axisList = cloudList2AxisList(cloudList);
                    if (axisList != null && axisList.size() > 0 && currentPosition < axisList.size()) {
                        Calendar calendar = (Calendar) axisList.get(currentPosition).getStartCalendar().clone();
                        calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) + 1);
                        setCurrCalendar(calendar);
                    }
                    // rollTime runs only from a page update that already sees isComplete set by
                    // the final page.
                    if (isComplete && isSelectTime) rollTime();
                }
            });
            Log.d("ver=", String.valueOf(listing.isTruncated()) + "  " + Marker);
            if (listing.isTruncated()) {
                String marker = listing.getObjectSummaries().get(listing.getObjectSummaries().size() - 1).getKey();
                CyclicQuery(newUid, strdate, marker, device);
                isLoadingFile = true;
            } else {
                // This server is exhausted, so the next one is listed from an empty marker, or the
                // search is completed once none remain.
                if (listCloudDevices.size() > 0) {
                    for (CloudServerModel newDevice : listCloudDevices) {
                        listCloudDevices.remove(newDevice);
                        CyclicQuery(newUid, strdate, "", newDevice);
                        isLoadingFile = false;
                        break;
                    }
                } else {
                    isComplete = true;
                    dismiss();
                }
            }
        }
    }

    /**
     * Defaults that onCreate replaces with the launch extras.
     */
    private String recordUrl = "https://";
    private String appId = "";
    private String appsecretkey = "";

    /**
     * The service expects dashes, so "x/y/z" becomes "x-y-z".
     */
    private void listRecord(String strdate) {
        String dateStr = strdate.replace("/", "-");
        searchData(dateStr);
    }

    /**
     * Empties the list and timeline, then asks the record service for the day. A code 0 reply
     * either lists files directly (type 1) or lists storage servers to be paged through.
     */
    void searchData(String strdate) {
        clearCloudList();
        new TransferTool().getRecord(CameraRecordActivity.this, recordUrl,
                cameraCode, strdate, appId, appsecretkey, new BaseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        isLoadingFile = false;
                        Log.e("msg_ss", "cameraModel.code: " + cameraCode + "  date:  " + strdate);

                        // A body containing "html" is treated as a failed reply.
                        if (response.contains("html")) {

                            dismiss();
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            int code = object.getInt("code");
                            if (code == 0) {
                                String data = object.getString("data");
                                Gson gson = new Gson();
                                // data is parsed twice. First as CloudServerListModel, to read
                                // type and the server list, and then, for type 1, as
                                // RecordFileListModel for the files.
                                CloudServerListModel listModel = gson.fromJson(data, CloudServerListModel.class);
                                if (listModel != null && listModel.type == 1) {
                                    RecordFileListModel recordFileListModel = gson.fromJson(data, RecordFileListModel.class);
                                    if (recordFileListModel.recordFile != null && recordFileListModel.recordFile.size() > 0) {
                                        addNewCloudVideo(recordFileListModel, listModel);
                                    } else {
                                        dismiss();
                                    }
                                } else {
                                    // In server mode the first server is removed and listed now.
                                    // The rest stay in listCloudDevices for CyclicQuery to take
                                    // one by one.
                                    if (listModel == null || listModel.cloudServer == null) {
                                        dismiss();
                                    } else {
                                        listCloudDevices = listModel.cloudServer;
                                        if (listCloudDevices != null && listCloudDevices.size() > 0) {
                                            cloudDevice = listCloudDevices.get(0);
                                            listCloudDevices.remove(cloudDevice);
                                            getCloudFile(cloudDevice, cameraCode, strdate);
                                        } else {
                                            dismiss();
                                        }
                                    }
                                }
                            } else {
                                Log.e("msg", "失败");
                                dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        Log.e("msg", String.valueOf(e.getMessage()));
                        isLoadingFile = false;
                        dismiss();
                    }
                });
    }


    /**
     * Turns the service's file list into records with presigned URLs from each file's own server.
     * It skips "ALAM" paths, empty paths and files whose serverId matches no listed server, then
     * appends the batch on the UI thread.
     */
    private void addNewCloudVideo(RecordFileListModel recordFileListModel, CloudServerListModel listModel) {
        final ArrayList<Record> pageList = new ArrayList<>();
        for (RecordFileModel fileModel : recordFileListModel.recordFile) {
            if (fileModel.filePath.contains("ALAM")) {
                continue;
            }
            if (fileModel.filePath.length() > 0) {
                CloudServerModel tempModel = selectCloudServer(listModel.cloudServer, fileModel.serverId);
                if (tempModel != null) {
                    AmazonS3Client awsNew = getAmazonS3NewClient(tempModel);
                    Date now = new Date();
                    // Presigning needs no network call, so this runs on whatever thread delivered
                    // the reply. Each URL is valid for one day.
                    Date newDate = DateUtils.addDays(now, 1);
                    GeneratePresignedUrlRequest req = new GeneratePresignedUrlRequest(tempModel.bucket, fileModel.filePath);
                    req.setExpiration(newDate);
                    URL url = awsNew.generatePresignedUrl(req);
                    Log.e("sdecloud key=", fileModel.filePath);

                    Record file = new Record();
                    file.type = 1;
                    file.serverModel = tempModel;
                    file.fileName = fileModel.filePath;
                    // time is the 14 characters before the first underscore, taken only from paths
                    // longer than 14 characters.
                    if (fileModel.filePath.contains("_") && fileModel.filePath.length() > 14) {
                        int s = fileModel.filePath.indexOf("_");
                        file.time = fileModel.filePath.substring(s - 14, s);
                    }
                    file.fileUrl = url.toString();
                    pageList.add(file);
                }
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cloudList.addAll(pageList);
                ArrayList<TimerShaftRegionItem> axisList = cloudList2AxisList(cloudList);
                if (axisList != null && axisList.size() > 0
                        && isCurrentDate(axisList.get(0))) {
                    timeAxisView.setTimeShaftItems(axisList);
                    selectTime = videoDateText.getText().toString();
                }
                isLoadingFile = false;

                axisList = cloudList2AxisList(cloudList);
                if (axisList != null && axisList.size() > 0 && currentPosition < axisList.size()) {
                    Calendar calendar = (Calendar) axisList.get(currentPosition).getStartCalendar().clone();
                    calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) + 1);
                    setCurrCalendar(calendar);
                }
                // This is the whole day in one batch, so a pending time seek runs right away.
                if (isSelectTime) rollTime();
            }
        });
        // Schedules the spinner to be hidden 1.5 s later, whether or not any record was added.
        dismiss();
    }

    /**
     * Linear search for the first server whose cloudServerId equals serverId. It returns null when
     * none matches.
     */
    private CloudServerModel selectCloudServer(List<CloudServerModel> cloudServer, int serverId) {
        for (CloudServerModel cloudServerModel : cloudServer) {
            if (cloudServerModel.cloudServerId == serverId) {
                return cloudServerModel;
            }
        }
        return null;
    }

    /**
     * Empties the timeline and cloudList. Called on the UI thread it runs at once; from another
     * thread it is queued ahead of the page updates that CyclicQuery posts later.
     */
    private void clearCloudList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timeAxisView.clear();
                cloudList.clear();
            }
        });
    }


    /**
     * Key of the CameraModel extra, shared by intentStart and onCreate.
     */
    private CameraModel cameraModel;
    private static final String CAMERA_MODEL = "CameraModel";

    /**
     * Streams the record from its presigned URL. It first sets currLocalPath to the download
     * folder plus the key's last segment, the path that takePhoto checks and cancleDownload
     * deletes.
     */
    public void downloadAndPlay(final Record file) {
        String localName = getFileName(file.fileName);
        currLocalPath = FileUtil.getDownloadPath() + File.separator + localName;
        playLocalFile(file.fileUrl);
    }

    /**
     * filepath is read only by myHandler's case 5.
     */
    private String currLocalPath, filepath = "";
    private boolean isDownload;

    /**
     * Clears pending handler messages, including timeouts, then shows the donut at 0 and blocks
     * touches. isDownload makes back cancel instead of leave.
     */
    private void showDonutProgress() {
        myHandler.removeCallbacksAndMessages(null);
        isDownload = true;
        frame_inner.setIntercept(true);
        donutProgress.setProgress(0);
        donutProgressRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes showDonutProgress: clears isDownload, releases touches and hides the donut.
     */
    private void dismissDonutProgress() {
        isDownload = false;
        frame_inner.setIntercept(false);
        donutProgressRoot.setVisibility(View.GONE);
    }

    /**
     * Builds an S3 client for one server with its endpoint and keys, path-style bucket URLs and
     * payload signing.
     */
    public AmazonS3Client getAmazonS3Client(CloudServerModel device) {
        String bucket = device.bucket;
        String endPoint = device.getEndPoint();
        String accessKeyId = device.accessKeyId;
        String accessSecretKey = device.accessSecretKey;
        S3ClientOptions mClientOptions = S3ClientOptions.builder().setPathStyleAccess(true)
                .setPayloadSigningEnabled(true).build();

        BasicAWSCredentials mAWSCredentials = new BasicAWSCredentials(accessKeyId, accessSecretKey);
        AmazonS3Client mAmazonS3Client;
        // signVersion 1 selects the SDK's legacy S3SignerType signer; any other value keeps the
        // SDK default.
        if (device.signVersion == 1) {
            ClientConfiguration conf = new ClientConfiguration();
            conf.setSignerOverride("S3SignerType");
            mAmazonS3Client = new AmazonS3Client(mAWSCredentials, conf);
        } else {
            mAmazonS3Client = new AmazonS3Client(mAWSCredentials);
        }
        mAmazonS3Client.setEndpoint(endPoint);
        mAmazonS3Client.setS3ClientOptions(mClientOptions);
        return mAmazonS3Client;
    }

    /**
     * Builds a client with the same settings as getAmazonS3Client; addNewCloudVideo uses it for
     * presigning.
     */
    public AmazonS3Client getAmazonS3NewClient(CloudServerModel device) {
        String bucket = device.bucket;
        String endPoint = device.getEndPoint();
        String accessKeyId = device.accessKeyId;
        String accessSecretKey = device.accessSecretKey;
        S3ClientOptions mClientOptions = S3ClientOptions.builder().setPathStyleAccess(true)
                .setPayloadSigningEnabled(true).build();

        BasicAWSCredentials mAWSCredentials = new BasicAWSCredentials(accessKeyId, accessSecretKey);
        AmazonS3Client mAmazonS3Client;
        if (device.signVersion == 1) {
            ClientConfiguration conf = new ClientConfiguration();
            conf.setSignerOverride("S3SignerType");
            mAmazonS3Client = new AmazonS3Client(mAWSCredentials, conf);
        } else {
            mAmazonS3Client = new AmazonS3Client(mAWSCredentials);
        }
        mAmazonS3Client.setEndpoint(endPoint);
        mAmazonS3Client.setS3ClientOptions(mClientOptions);
        return mAmazonS3Client;
    }

    /**
     * Returns the text after the last '/', for example "a/b/c.mp4" gives "c.mp4". A name without a
     * slash is returned unchanged.
     */
    public String getFileName(String pathandname) {

        int start = pathandname.lastIndexOf("/");
        if (start != -1) {
            pathandname = pathandname.substring(start + 1);
            return pathandname;
        } else {
            return pathandname;
        }

    }

    /**
     * Hides the donut, then deletes the file at currLocalPath if there is one.
     */
    private void cancleDownload() {
        dismissDonutProgress();
        if (!TextUtils.isEmpty(currLocalPath)) {
            File file = new File(currLocalPath);
            if (file.exists()) {
                file.delete();
            }
        }

    }

    /**
     * Starts the screen with the extras that onCreate reads. The model is stored under
     * CAMERA_MODEL and read back with getSerializableExtra.
     */
    public static void intentStart(Context context, CameraModel model,
                                   String recordUrl, String appId, String appsecretkey) {
        Intent intent = new Intent(context, CameraRecordActivity.class);
        intent.putExtra(CAMERA_MODEL, model);
        intent.putExtra("recordUrl", recordUrl);
        intent.putExtra("appId", appId);
        intent.putExtra("appsecretkey", appsecretkey);
        context.startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isProcessing = false;
    }

    /**
     * The TaskListener callbacks have empty bodies.
     */
    @Override
    public void onPreExecute(GenericTask task) {

    }

    @Override
    public void onProgressUpdate(GenericTask task, Bundle param) {

    }

    @Override
    public void onCancelled(GenericTask task, Bundle result) {

    }

    @Override
    public void onPostExecute(GenericTask task, Bundle result) {

    }

}
