/*
 * Shows one day's cloud-stored recordings for a device in a two-column grid and plays a chosen one
 * in an embedded video player. Started with a host, a uid and an object path, it reloads the day's
 * record list through HttpTool on every resume and inserts hour header strings between the
 * records. On the first load that finds the given path, it signs that record as a presigned S3 URL
 * and plays it; tapping a record signs and plays that one instead. The play, mute, fullscreen and
 * date controls share the isPlay, isMute and isFullScreen flags with the player callbacks and the
 * once-a-second progress handler. Each path that starts or stops playback sets these flags and the
 * button icons together.
 */
package com.rensatec.smartvision.Acctivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.solvivo.cloudstoragelibrary.View.ScaleIjkVideoView;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.rensatec.smartvision.Adapter.NewEventCloudStorageRecycleViewAdapter;
import com.rensatec.smartvision.Model.NewServerRecordModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.ScreenUtil;
import com.rensatec.smartvision.Util.TimeUtil;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

import okhttp3.Call;

import org.apache.commons.lang3.time.DateUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class NewEventCloudStorageActivity extends BaseActivity {

    private static final String TAG = NewEventCloudStorageActivity.class.getSimpleName();

    @BindView(R.id.smartRefreshLayout) SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_record_list) public RecyclerView rv_record_list;
    @BindView(R.id.video_action_play) public ImageView video_action_play;
    @BindView(R.id.video_action_mute) public ImageView video_action_mute;
    @BindView(R.id.video_action_play2) public ImageView video_action_play2;
    @BindView(R.id.video_action_mute2) public ImageView video_action_mute2;
    @BindView(R.id.camera_full_screen_quit) View camera_full_screen_quit;
    @BindView(R.id.progress_view) RelativeLayout progress_view;
    @BindView(R.id.ll_full_screen) public LinearLayout ll_full_screen;
    @BindView(R.id.tv_video_date) TextView tv_video_date;
    @BindView(R.id.video_window) View videoWindow;
    @BindView(R.id.video_window2) ScaleIjkVideoView videoView;
    @BindView(R.id.video_action_bar) View video_action_bar;
    @BindView(R.id.sb_progress) SeekBar sb_progress;
    @BindView(R.id.sb_progress_big) SeekBar sb_progress_big;
    @BindView(R.id.iv_video_date_left) ImageView iv_video_date_left;
    @BindView(R.id.iv_video_date_right) ImageView iv_video_date_right;
    @BindView(R.id.tv_empty_hit) public TextView tv_empty_hit;

    /**
     * filePath first holds the object path passed in the intent. It is replaced by the presigned
     * URL once that path is found in the record list, or when a record is tapped.
     */
    private String uid = "", host = "", filePath = "";
    private boolean isFullScreen;
    private boolean isPlay;
    private boolean isMute;
    /**
     * Set in onCreate and cleared on the first successful load that signs the requested path, so
     * that video plays once rather than on every refresh.
     */
    private boolean fromIntentStart = false;
    private Context mContext;
    private int play_height;
    /**
     * Volume saved by mute() and written back by cancelMute(). After volume-down reaches zero, it
     * holds the level from before that key press.
     */
    private int currVolume;
    private AudioManager am;
    /**
     * Holds RecordFile items and hour header Strings together, in display order. The adapter was
     * built with this same list instance, so loading clears and refills it in place instead of
     * replacing it.
     */
    private ArrayList<Object> recordList;
    /**
     * Server entries for the current records. A record's serverId picks its entry, from which the
     * S3 client and bucket are taken.
     */
    private ArrayList<NewServerRecordModel.CloudServer> serverList;
    private NewEventCloudStorageRecycleViewAdapter adapter = null;
    /**
     * Date sent with the record request. It is kept equal to tv_video_date's text, which the date
     * arrows parse to step by one day.
     */
    private String currentSelectedDayStr = TimeUtil.getTodayString();
    private static final int ASPECT_RATIO_WIDTH = 9;
    private static final int ASPECT_RATIO_HEIGHT = 16;

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // While isPlay is true this message re-sends itself every second, so the seek bars
            // follow the player second by second. Setting isPlay to false is the only thing that
            // ends the loop.
            if (msg.what == 10000) {
                if (isPlay) {
                    // Both bars are updated because the small one shows in portrait and the big
                    // one in fullscreen.
                    sb_progress.setProgress((int) videoView.getCurrentPosition());
                    sb_progress_big.setProgress((int) videoView.getCurrentPosition());
                    mHandler.sendEmptyMessageDelayed(10000, 1000);
                }
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_cloud_storage_play);
        ButterKnife.bind(this);
        // The extras are read without a null check, so the screen expects to be opened through
        // intentStart, which puts all three.
        uid = getIntent().getExtras().getString("uid", "");
        host = getIntent().getExtras().getString("host", "");
        filePath = getIntent().getExtras().getString("filePath", "");
        fromIntentStart = true;
        mContext = this;
        // Pull-to-refresh is the only loading path. Load-more is switched off and its listener
        // does nothing.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getCloudStorage(refreshlayout);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
        });

        rv_record_list.setLayoutManager(new GridLayoutManager(this, 2));
        recordList = new ArrayList<>();
        serverList = new ArrayList<>();
        adapter = new NewEventCloudStorageRecycleViewAdapter(mContext, recordList, serverList);
        adapter.setOnItemClickListener(new NewEventCloudStorageRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped item is read as a RecordFile, and its serverId selects the server.
                // When no server matches, nothing is signed or played.
                NewServerRecordModel.CloudServer cloudServer = adapter.selectCloudServer(serverList,
                        ((NewServerRecordModel.RecordFile) recordList.get(position)).getServerId());
                if (cloudServer != null) {
                    AmazonS3Client amazon = adapter.getAmazonS3NewClient(cloudServer);
                    // The signed link expires one day after the tap. The request names the
                    // server's bucket and the record's object path.
                    Date d = DateUtils.addDays(new Date(), 1);
                    GeneratePresignedUrlRequest generatePresignedUrlRequest = new
                            GeneratePresignedUrlRequest(cloudServer.getBucket(),
                            ((NewServerRecordModel.RecordFile) recordList.get(position)).getFilePath());
                    generatePresignedUrlRequest.setExpiration(d);
                    URL url = amazon.generatePresignedUrl(generatePresignedUrlRequest);
                    // Kept in filePath so that field always names the video last sent to the
                    // player.
                    filePath = url.toString();
                    playUrl(filePath);

                    Log.e(TAG, "filePath url = " + url.toString());
                }
            }
        });
        rv_record_list.setAdapter(adapter);
        rv_record_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a 5 dp gap to the left of and below each grid cell.
                outRect.left = ScreenUtil.dip2px(5);
                outRect.bottom = ScreenUtil.dip2px(5);
            }
        });

        videoView.setOnCompletionListener(iMediaPlayer -> {
            // Clearing isPlay makes the progress loop stop at its next tick, and both bars return
            // to the start.
            isPlay = false;
            video_action_play.setImageResource(R.mipmap.s_play);
            video_action_play2.setImageResource(R.mipmap.big_play);
            sb_progress.setProgress(0);
            sb_progress_big.setProgress(0);
        });
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                // Clearing isPlay stops the progress loop, and the loading overlay shown by
                // playUrl is hidden so it does not stay up after a failed load.
                isPlay = false;
                runOnUiThread(() -> dismissProgress());
                video_action_play.setImageResource(R.mipmap.s_play);
                video_action_play2.setImageResource(R.mipmap.big_play);
                return false;
            }
        });
        videoView.setOnPreparedListener(iMediaPlayer -> {
            videoView.setAspectRatio(0);
            iMediaPlayer.setScreenOnWhilePlaying(true);
            runOnUiThread(() -> {
                dismissProgress();
                // The bar maximums can only be set here, once the duration is known. Progress is
                // then taken from the player's current position.
                sb_progress.setMax((int) videoView.getDuration());
                sb_progress_big.setMax((int) videoView.getDuration());
                sb_progress.setProgress((int)videoView.getCurrentPosition());
                sb_progress_big.setProgress((int)videoView.getCurrentPosition());
                // Starts the once-a-second loop in mHandler. It keeps running while isPlay stays
                // true.
                mHandler.sendEmptyMessage(10000);
            });
        });

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Height is width × 9 / 16. For example, a 1080-pixel-wide display gives 9720 / 16 = 607
        // after integer division, a 16:9 box in portrait.
        play_height = wm.getDefaultDisplay().getWidth()  * ASPECT_RATIO_WIDTH / ASPECT_RATIO_HEIGHT;
        videoWindow.getLayoutParams().height = play_height;
        am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // Shows the same day that currentSelectedDayStr starts with, so the first request and the
        // date label agree.
        tv_video_date.setText(TimeUtil.getTodayString());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume, including the first after onCreate, triggers onRefresh and so
        // getCloudStorage, reloading the selected day.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Opens this screen. filePath is the object path of the recording to play first; it is
     * compared with each record's file path when the list loads.
     */
    public static void intentStart(Context mContext, String host, String uid, String filePath) {
        Intent i = new Intent(mContext, NewEventCloudStorageActivity.class);
        i.putExtra("uid", uid);
        i.putExtra("host", host);
        i.putExtra("filePath", filePath);
        mContext.startActivity(i);
    }

    void getCloudStorage(RefreshLayout refreshlayout) {
        // Asks for the records of currentSelectedDayStr. The lists are changed inside
        // runOnUiThread, on the same thread that calls notifyDataSetChanged.
        new HttpTool().getRecord(host, uid, currentSelectedDayStr, "YOUR_APP_ID", "YOUR_APP_SECRET", new BaseCallback() {
            @Override
            public void onSuccess(String message) {
                NewServerRecordModel model = new Gson().fromJson(message, NewServerRecordModel.class);

                runOnUiThread(() -> {
                // Only a response whose data has type 1 changes the lists. With null data or any
                // other type, the old lists stay, but the empty hint and the refresh spinner below
                // are still updated.
                if (null != model.getData() && model.getData().getType() == 1) {

                    if (null != model.getData().getRecordFile() && model.getData().getRecordFile().size() > 0) {
                        LinkedHashMap<Integer, String> map = new LinkedHashMap<>();
                        String hourStr = "";
                        for (int i = 0; i < model.getData().getRecordFile().size(); i++) {
                            NewServerRecordModel.RecordFile model1 = (NewServerRecordModel.RecordFile) model.getData().getRecordFile().get(i);

                            // Matches the record whose object path equals the one passed in the
                            // intent, so it can be signed exactly as a tap would sign it.
                            if (filePath.equals(model1.getFilePath())) {
                                NewServerRecordModel.CloudServer cloudServer = adapter.selectCloudServer(model.getData().getCloudServer(), model1.getServerId());
                                if (cloudServer != null) {
                                    AmazonS3Client amazon = adapter.getAmazonS3NewClient(cloudServer);
                                    Date d = DateUtils.addDays(new Date(), 1);
                                    GeneratePresignedUrlRequest generatePresignedUrlRequest = new
                                            GeneratePresignedUrlRequest(cloudServer.getBucket(), model1.getFilePath());
                                    generatePresignedUrlRequest.setExpiration(d);
                                    URL url = amazon.generatePresignedUrl(generatePresignedUrlRequest);
                                    filePath = url.toString();

                                    // The flag is cleared first, so later refreshes sign the
                                    // record again without restarting playback. This code already
                                    // runs on the main thread, so runOnUiThread runs the block at
                                    // once.
                                    if (fromIntentStart) {
                                        fromIntentStart = false;
                                        runOnUiThread(() -> {
                                                playUrl(filePath);
                                        });
                                    }
                                    Log.e(TAG, "filePath url = " + url.toString());
                                }
                            }

                            // Remember where a new hour starts so a header can be inserted there
                            if (hourStr.isEmpty()) {
                                // Records are walked in response order. For example, begin hours
                                // of 10, 10 and 11 give the map {0 → hour 10, 2 → hour 11}.
                                hourStr = UtilTool.stampToHour(model1.getBeginTime());
                                map.put(i, hourStr);
                            } else {
                                if (!hourStr.equals(UtilTool.stampToHour(model1.getBeginTime()))) {
                                    hourStr = UtilTool.stampToHour(model1.getBeginTime());
                                    map.put(i, hourStr);
                                }
                            }
                        }

                        // Both lists are emptied and refilled rather than reassigned, because the
                        // adapter holds these same instances.
                        recordList.clear();
                        serverList.clear();
                        recordList.addAll(model.getData().getRecordFile());
                        serverList.addAll(model.getData().getCloudServer());

                        // Each inserted header shifts the following positions by one
                        int offset = 0;
                        // With the map {0, 2}, the first header goes to index 0 and the second to
                        // 2 + 1 = 3, giving [h10, r0, r1, h11, r2]. This relies on the
                        // LinkedHashMap returning keys in the rising order they were put.
                        for (int i : map.keySet()) {
                            recordList.add(offset + i, map.get(i));
                            offset++;
                        }
                    } else {
                        // An empty record list clears both lists, so the previous day's items do
                        // not stay on screen.
                        recordList.clear();
                        serverList.clear();
                    }

                }

                runOnUiThread(() -> {
                    // The empty hint depends on the list size, which counts headers as well as
                    // records.
                    if (recordList.size() > 0) {
                        tv_empty_hit.setVisibility(View.GONE);
                    } else {
                        tv_empty_hit.setVisibility(View.VISIBLE);
                    }
                    // Stops the pull-to-refresh spinner that autoRefresh or the user started.
                    refreshlayout.finishRefresh();
                    adapter.notifyDataSetChanged();
                });
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // On failure the lists keep their previous content; only the spinner is stopped.
                dismissLoading();
                runOnUiThread(() -> {
                    refreshlayout.finishRefresh();
                });
            }
        });
    }

    void playUrl(String videoUri) {
        Log.d(TAG, "videoURI:" + videoUri);
        if (videoUri != null) {
            // isPlay and the pause icons are set before the video is prepared. The progress loop
            // itself starts only in onPrepared.
            isPlay = true;
            video_action_play.setImageResource(R.mipmap.s_pause);
            video_action_play2.setImageResource(R.mipmap.big_pause);
            // Any current video is stopped before the new path is set. The loading overlay stays
            // until onPrepared or onError hides it.
            videoView.stopPlayback();
            videoView.setVisibility(View.GONE);
            showProgress();
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(videoUri);
            videoView.start();
        }
    }

    private void showProgress() {
        progress_view.setVisibility(View.VISIBLE);
    }

    private void dismissProgress() {
        progress_view.setVisibility(View.GONE);
    }

    @OnClick({R.id.video_action_play, R.id.video_action_play2})
    void playAction() {

        // The shared play button toggles the player, pausing if it is playing and otherwise trying
        // to resume.
        if (isPlay)
            pausePlay();
        else {
            // Icons, the flag and the progress loop change only when resuming succeeds, so a press
            // with nothing loaded leaves everything as it was.
            if (resumePlay()) {
                video_action_play.setImageResource(R.mipmap.s_pause);
                video_action_play2.setImageResource(R.mipmap.big_pause);
                isPlay = true;
                mHandler.sendEmptyMessage(10000);
            }
        }
    }

    private boolean resumePlay() {
        // A position of 0 means nothing has played yet, for example before any record is chosen,
        // so there is nothing to resume.
        if (videoView.getCurrentPosition() > 0) {
            videoView.start();
            return true;
        }
        return false;
    }

    private void pausePlay() {
        video_action_play.setImageResource(R.mipmap.s_play);
        video_action_play2.setImageResource(R.mipmap.big_play);
        // Pausing keeps the position above 0, which lets resumePlay continue from it. With isPlay
        // false, the progress loop ends at its next tick.
        videoView.pause();
        isPlay = false;
    }

    @OnClick({R.id.video_action_mute, R.id.video_action_mute2})
    void audioAction() {
        if (!isMute) {
            mute();
        } else {
            cancelMute();
        }
    }

    private void mute() {
        // The music stream level is saved before it is set to 0, so cancelMute can put it back.
        currVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 0,
                AudioManager.FLAG_PLAY_SOUND);
        video_action_mute.setImageResource(R.mipmap.s_soundoff);
        video_action_mute2.setImageResource(R.mipmap.big_soundoff);
        isMute = true;
    }

    private void cancelMute() {
        // Restores the level saved by the last mute, or by volume-down reaching 0.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume,
                AudioManager.FLAG_PLAY_SOUND);
        video_action_mute.setImageResource(R.mipmap.s_soundon);
        video_action_mute2.setImageResource(R.mipmap.big_soundon);
        isMute = false;
    }

    /**
     * Toggled by either bound view and by back press while in fullscreen. Each branch sets the
     * same group of views, so the two states mirror each other.
     */
    @OnClick({2131365503, R.id.camera_full_screen_quit})
    void fullscreen() {

        isFullScreen = !isFullScreen;

        if (isFullScreen) {
            // Fullscreen forces landscape, fills the parent with the video window, hides the list
            // and the small bar, and shows the big bar and the quit button.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            videoWindow.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            video_action_bar.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.GONE);
            ll_full_screen.setVisibility(View.VISIBLE);
            videoWindow.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            camera_full_screen_quit.setVisibility(View.VISIBLE);
            sb_progress.setVisibility(View.GONE);
            sb_progress_big.setVisibility(View.VISIBLE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Returning to portrait restores the 9:16 height computed in onCreate.
            videoWindow.getLayoutParams().height = play_height;
            video_action_bar.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
            ll_full_screen.setVisibility(View.GONE);
            videoWindow.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            camera_full_screen_quit.setVisibility(View.GONE);
            sb_progress.setVisibility(View.VISIBLE);
            sb_progress_big.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_video_date_left})
    void reduceDate() {
        // Steps back one day from the shown date, with no lower limit, then reloads through
        // autoRefresh.
        currentSelectedDayStr = TimeUtil.dateToString(DateUtils.addDays(TimeUtil.toDate2(tv_video_date.getText().toString()), -1));
        tv_video_date.setText(currentSelectedDayStr);
        smartRefreshLayout.autoRefresh();
    }

    @OnClick({R.id.iv_video_date_right})
    void increaseDate() {
        String currentDate = tv_video_date.getText().toString();
        Date date = TimeUtil.toDate2(tv_video_date.getText().toString());

        // Today is the upper limit. The check compares strings, so the label must be in the format
        // that getTodayString returns.
        if (TimeUtil.getTodayString().equals(currentDate))
            return;

        currentSelectedDayStr = TimeUtil.dateToString(DateUtils.addDays(date, 1));
        tv_video_date.setText(currentSelectedDayStr);
        smartRefreshLayout.autoRefresh();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback, so the position is kept and the play button can
        // resume it.
        if (isPlay)
            pausePlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // The player is stopped and released when the activity is destroyed, so it holds no
            // media resources afterwards.
            videoView.stopPlayback();
            videoView.stopBackgroundPlay();
            videoView.release(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Raising the volume always counts as unmuted. currVolume is left unchanged here.
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                video_action_mute.setImageResource(R.mipmap.s_soundon);
                video_action_mute2.setImageResource(R.mipmap.big_soundon);
                isMute = false;
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Read before lowering, so the level from before this press is known if the stream
                // reaches 0.
                int prevVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                // When volume down reaches 0 this counts as muted. The level before the key
                // press is kept as the level to restore.
                if (am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0 && !isMute) {
                    mute();
                    // mute() has just saved 0, since the stream was already at 0. Overwriting it
                    // with the earlier level makes cancelMute restore, for example, 1 instead of
                    // 0.
                    currVolume = prevVolume;
                    isMute = true;
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen and restores the portrait layout. Only a second press
        // closes the screen.
        if (isFullScreen)
            fullscreen();
        else
            super.onBackPressed();
    }
}
