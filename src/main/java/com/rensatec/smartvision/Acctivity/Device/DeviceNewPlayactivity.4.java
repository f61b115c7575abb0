package com.rensatec.smartvision.Acctivity.Device;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.MediaFetchFactory;
import com.selvenex.ipcam.VideoInfo;
import com.rensatec.smartvision.Acctivity.BaseNewActivity;
import com.rensatec.smartvision.Adapter.NewEventCloudStorageListAdapter;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Model.CloudStorageModel2;
import com.rensatec.smartvision.Model.MessageEvent;
import com.rensatec.smartvision.Model.NewServerRecordModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.NetworkUtil;
import com.rensatec.smartvision.Util.TimeUtil;
import com.rensatec.smartvision.Util.UtilTool;
import com.rensatec.smartvision.View.ScaleTextureView;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DeviceNewPlayactivity extends BaseNewActivity{

    @BindView(R.id.bgarefresh_cloud_storage)//云存储/事件视频汇总刷新
    public BGARefreshLayout bgarefresh_cloud_storage;

    private NewEventCloudStorageListAdapter eventCloudStorageAdapter;//云存储/事件视频汇总
    private ArrayList<NewServerRecordModel.RecordFile> recordList;
    private ArrayList<NewServerRecordModel.CloudServer> serverList;

    @BindView(R.id.iv_camera_mute)
    public ImageView iv_camera_mute;
    @BindView(R.id.iv_camera_mute_full)
    public ImageView iv_camera_mute_full;

    @BindView(R.id.camera_playvideo_view)
    public RelativeLayout mWindowRoot;
    @BindView(R.id.camera_video_view_Rl)
    public RelativeLayout camera_video_view_Rl;//播放区域
    @BindView(R.id.camera_video_view_Rl_call)
    public RelativeLayout camera_video_view_Rl_call;//接听/拨打

    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.rl_progress_call)
    RelativeLayout rl_progress_call;

    @BindView(R.id.rl_content)
    public RelativeLayout rl_content;
    @BindView(R.id.tv_content)
    public TextView tv_content;

    @BindView(R.id.titleview)
    public TextView title;//标题

    private ScaleTextureView mVideoWindow;//监控视频
    private int cameraId = 0;//传递的监控视频id
    private CameraModel currentCamera;//传递的监控视频数据

    private MediaFetch mediaFetch = null;//监控视频
    private VideoInfo videoInfo = null;//监控视频

    private int play_width;//传递的视频区域宽高
    private int play_height;//传递的视频区域宽高

    Handler delayHandler = new Handler();

    //监控视频-状态
    private int cameraState;//传递的监控视频在线 1在线、0离线
    private boolean isHighQuality = true;//高清,流畅
    private boolean isAudio = false;//播放监控音频实时数据
    private boolean isPlay = false;//播放监控视频实时数据
    private boolean isProgress;//圆圈
    private boolean isYinsi;//隐私
    private boolean isFullScreen = false;//全屏
    boolean isRecording = false;//录像
    private boolean isTalking =  false;//对讲
    private int change_resolution;//大小码流切换
    private boolean isDefense;//是否布防
    private boolean isTalking_mute;//是否打开音频来自于接听
    private boolean isDefinition;//切换分辨率

    @BindView(R.id.rl_countdown_time)
    public RelativeLayout rl_countdown_time;//倒计时
    @BindView(R.id.tv_countdown_time)
    public TextView tv_countdown_time;//倒计时
    private String countdown_endTime;//倒计时

    private Handler myHandler;
    private Context mContext;

    @OnClick(R.id.close_time)
    void close_time() {//关闭倒计时进度
        rl_countdown_time.setVisibility(View.GONE);
    }

    //获取云存储状态
    void getCloudStorageStatus(){
        // The query covers a single uid, the current camera.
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
                        // An empty list means no package, so isCloud becomes 0.
                        if(list_result.size()>0){
                            long time_now = System.currentTimeMillis();
                            long TimeDifferenceResults;
                            // Only the first entry of the list is examined. A null or empty
                            // deadline counts as not purchased.
                            if(list_result.get(0).getPackageDeadline()!=null && !list_result.get(0).getPackageDeadline().isEmpty()){//防止空时间报异常
                                // The deadline is a date only, so " 23:59:59" is appended to keep
                                // the package valid until the last second of that day. A positive
                                // difference means it has not yet expired.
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
                    // The finally block runs control_cloud_storage on the UI thread even when
                    // parsing threw. In that case isCloud keeps whatever value it had before.
                    runOnUiThread(()-> {
                        control_cloud_storage();
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure leaves isCloud unchanged and never reaches
                // control_cloud_storage.
                super.onFailure(call, e);
            }
        });
    }

    //获取云存储视频列表
    void getCloudStorage(){
        // Only records for today's date are requested.
        new HttpTool().getRecord(currentCamera.cloudHost,currentCamera.uid, TimeUtil.getTodayString(),"YOUR_APP_ID","YOUR_APP_SECRET",new  BaseCallback(){

            @Override
            public void onSuccess(String response) {
                NewServerRecordModel recordModel = new Gson().fromJson(response, NewServerRecordModel.class);

                // The lists are replaced only when type is 1 and at least one record file came
                // back. Any other reply keeps the previous rows, but the adapter is still
                // refreshed.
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

                // Ending the refresh and notifying the adapter are posted to the UI thread.
                runOnUiThread(()-> {
                    bgarefresh_cloud_storage.endRefreshing();
                    eventCloudStorageAdapter.notifyDataSetChanged();
                });
                Log.e("DeviceNewPlayactivity", response);
            }

            @Override
            public void onFailure(Call call, IOException e) {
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
        // Full screen is left first. An active recording blocks leaving, otherwise the camera is
        // closed before finish.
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
        // Requests are skipped once the activity is destroyed.
        if (UtilTool.isDestroy(this))
            return;
        new HttpTool().getWakeupBell(currentCamera.ddnsHost,currentCamera.uid,new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Result 1 posts message 121 after 200 ms. Anything else posts message 138
                    // after 5 s.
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
        if (UtilTool.isDestroy(this))
            return;
        new HttpTool().getStatus(currentCamera.ddnsHost,currentCamera.uid,new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("DeviceNewPlayactivity", "msg_getStatus" + response);
                // The response body is expected to be a bare integer.
                int status = Integer.valueOf(response);
                if (status == 1) {
                    // The defence event is posted only when status is 1 and isDefense is set.
                    if (isDefense) {
                        MessageEvent messageEvent = new MessageEvent(7, currentCamera.uid);
                        EventBus.getDefault().post(messageEvent);
                    }
                    currentCamera.ddnsStatus = status;
                    cameraState = status;
                    myHandler.sendEmptyMessage(120);//获取status后
                } else if (status == 2) {
                    // Status 2 with i == 2 retries through message 121 after 200 ms. Any other i
                    // posts message 138 at once.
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
                // A network failure takes the same 200 ms retry path as status 2 with i == 2.
                myHandler.sendEmptyMessageDelayed(121, 200);
            }
        });
    }

    //初始化播放
    void initCamera(){
        if (!NetworkUtil.isNetAvailable(DeviceNewPlayactivity.this)) {//无网
            dissmissProgress();
            showToast("网络不可用");
            return;
        }

        // Being offline does not return here. A non-private camera still goes on to build the view
        // and connect.
        if (cameraState == 0) {//播放-离线
            runOnUiThread(()-> {
                dissmissProgress();
                title.setText(currentCamera.name + "(已离线)");
                tv_content.setVisibility(View.VISIBLE);
            });
        }

        // In private mode no video window is built and no connection is started.
        if (!isYinsi){//播放-非隐私
            showProgress();
            //清视频
            if (mVideoWindow != null) {
                mWindowRoot.removeAllViews();
                mVideoWindow = null;
            }

            //播放-开始连接
            runOnUiThread(()-> {
                // Because the field is nulled first, the check below always passes, and each call
                // adds a new ScaleTextureView.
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
        // The connection runs on a new thread. Any existing fetcher is closed before a new one is
        // opened.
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
                    // The distribute flag simply mirrors isP2P().
                    if(currentCamera.isP2P()){
                        Log.e("msg","转发");
                        videoInfo.SetDistributeType(true);
                    }else{
                        Log.e("msg","p2p");
                        videoInfo.SetDistributeType(false);
                    }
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
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(play_width,play_height);
        lp.addRule(RelativeLayout.BELOW,R.id.nav_title_bar);
        camera_video_view_Rl.setLayoutParams(lp);
        if(mVideoWindow != null){
            // The initial scale centre is half the frame. For example, 1080x608 gives 540, 304.
            mVideoWindow.setInitScale_Frame(play_width/2, play_height/2);
        }
        // The call background is kept the same height as the video area.
        camera_video_view_Rl_call.getLayoutParams().height = play_height;//接听/拨打的背景高等于监控视频
    }
    // 开启等待进度动画
    private void showProgress() {
        isProgress = true;
        rlProgress.setVisibility(View.VISIBLE);
        rl_progress_call.setVisibility(View.VISIBLE);
    }
    // 停止等待进度动画
    private void dissmissProgress() {
        // The work is posted to the UI thread, so this can be called from network callbacks.
        // showProgress does not post and must run on the UI thread.
        runOnUiThread(()->{
            isProgress = false;
            rlProgress.setVisibility(View.GONE);
            rl_progress_call.setVisibility(View.GONE);
        });
    }

    //判断是否到了倒计时
    void countdown_time(){
        if(UtilTool.isDestroy(this))
            return;
        // The current time is formatted with the same pattern that countdown_endTime is compared
        // in.
        String str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
       if(UtilTool.time_difference_boolean(str,countdown_endTime)){
           rl_countdown_time.setVisibility(View.VISIBLE);
           String dayStr = UtilTool.time_difference_Str(str,countdown_endTime);
           tv_countdown_time.setText(dayStr);
           // It reschedules itself every 60000 ms only while the end time is still ahead. Once it
           // passes, the banner hides and the loop stops.
           myHandler.sendEmptyMessageDelayed(143,60000);//每分钟执行一下
           Log.e("msg_dayStr",dayStr);
       }else{
           rl_countdown_time.setVisibility(View.GONE);
       }
    }

    //连接成功回调-后续处理
    private void connectSuccess() {
        Log.e("DeviceNewPlayactivity","connectSuccess Camera");
        // Playback starts 200 ms after connecting. Index 0 is used when isHighQuality is set,
        // otherwise index 1.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isHighQuality){
                    startRealPlay(0,1);
                }else{
                    startRealPlay(1,1);
                }

                if(mediaFetch!=null){
                    // endAudio is called after play starts, so video begins without sound. isAudio
                    // is not touched here.
                    mediaFetch.endAudio();
                }
            }
        },200);//延迟200
    }

    //连接失败回调-后续处理
    private void connectError(String code) {
        dissmissProgress();
        if (!TextUtils.isEmpty(code)) {
            showToast(code);
        }
        showErrorText();
    }
    private void handleError(Message msg) {
        if (isProgress) {
            dissmissProgress();
        }
        // msg.obj must be non-null. Only the exact text "录像失败" takes the record-failed path, while
        // any other error stops an active recording.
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
        runOnUiThread(() -> {
            tv_content.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.VISIBLE);
            isPlay = false;
        });
        Log.e("DeviceNewPlayactivity","showErrorText()");
    }
    //开始播放
    private void startRealPlay(final int index, int Source) {
        if (mediaFetch == null) return;
        final int ret = mediaFetch.StartRealPlay(index);
        Log.e("DeviceNewPlayactivity", "StartRealPlay");
        // Two-channel devices request an I-frame on the index being played. Others always ask for
        // index 1.
        if(currentCamera.Channelnum ==2){
            setSendMsgCall("force_iframe",index,6);
        }else{
            setSendMsgCall("force_iframe",1,6);
        }
        // Return value 1 counts as success. Source 1, the first play, posts message 122, and
        // Source 2, a quality switch, posts message 139.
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
            // Clearing isDefinition on failure lets camera_quality run again.
            isDefinition = false;
            showToast("播放失败");
        }
    }
    private void closeAudio() {//关闭音频
        // The mediaFetch calls here and in openAudio assume it is non-null. camera_mute checks
        // this before calling either.
        if (isAudio) {
            isAudio = false;
            mediaFetch.endAudio();
            // A selected mute icon means audio is off. Both the normal and full-screen icons are
            // kept in step.
            iv_camera_mute.setSelected(true);
            iv_camera_mute_full.setSelected(true);
        }
    }
    //主要是判断是否播放接听声音
    private void openAudio(int Source) {//打开音频
        if (!isAudio) {
            // Source 2 marks audio opened by answering a call, and every other Source clears that
            // mark.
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
        // Any QueryCameraStatus value other than 2 is reported as offline.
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
        // These guards run in order. The early ones return silently, while the later ones explain
        // the refusal with a toast.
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

        // While this is true, further quality taps return early.
        isDefinition = true;

        if(currentCamera.Channelnum ==2){//多通道
            // On two-channel devices, switching only toggles between stream index 0 and 1.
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
            // Each tap moves to the next stream the camera supports, in the cycle 0→1→2→0, and
            // skips any digit missing from quality. For example, with quality "02" and current 0,
            // "1" is absent, so res becomes 2. If no other digit is present, res stays equal and
            // nothing is switched.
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
            // The live stream is stopped before the change_resolution command is sent.
            // change_resolution itself is not updated here.
            if(mediaFetch!=null)
                mediaFetch.StopRealPlay();
            setSendMsgCall("change_resolution",res, 7);
        }
    }
}
