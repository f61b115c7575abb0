package com.rensatec.smartvision.Acctivity.Device;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.cy.translucentparent.StatusNavigationUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.selvenex.ipcam.MediaFetch;
import com.rensatec.smartvision.Acctivity.BaseNewActivity;
import com.rensatec.smartvision.Adapter.ToolbarAdapter;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Model.ToolbarModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.PermissionInterceptor;
import com.rensatec.smartvision.Util.SteerView;
import com.rensatec.smartvision.Util.UtilTool;
import com.rensatec.smartvision.View.ScaleTextureView;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

public class DeviceNewPlayactivity extends BaseNewActivity      {


    private static final String TAG = "DeviceNewPlayactivity";
    @BindView(R.id.camera_video_view_Rl)
    public RelativeLayout camera_video_view_Rl;

    @BindView(R.id.nav_title_bar)
    public RelativeLayout nav_title_bar;
    @BindView(R.id.rl_steerView_full)
    public RelativeLayout rl_steerView_full;

    @BindView(R.id.steerView_full)
    public SteerView steerView_full;

    @BindView(R.id.steerView_call)
    public SteerView steerView_call;

    @BindView(R.id.rl_shadow)
    public RelativeLayout rl_shadow;

    @BindView(R.id.iv_camera_quality)
    public TextView iv_camera_quality;

    @BindView(R.id.iv_camera_mute)
    public ImageView iv_camera_mute;

    @BindView(R.id.iv_camera_quality_full)
    public TextView iv_camera_quality_full;

    @BindView(R.id.iv_camera_mute_full)
    public ImageView iv_camera_mute_full;

    @BindView(R.id.iv_virgin_full)
    public ImageView iv_virgin_full;
    @BindView(R.id.rl_toobar_full)
    public RelativeLayout rl_toobar_full;

    @BindView(R.id.steerView)
    public SteerView steerView;

    @BindView(R.id.video_action_bar_Bottom)
    public LinearLayout video_action_bar_Bottom;


    @BindView(R.id.iv_video_open)
    public ImageView iv_video_open;

    @BindView(R.id.iv_virgin)
    public ImageView iv_virgin;
    @BindView(R.id.iv_video_volume)
    public ImageView iv_video_volume;
    @BindView(R.id.tv_voice)
    public TextView tv_voice;
    @BindView(R.id.seekBar)
    public SeekBar seekBar;
    @BindView(R.id.tv_zoom_title)
    public TextView tv_zoom_title;
    @BindView(R.id.iv_virgin_call)
    public ImageView iv_virgin_call;
    @BindView(R.id.toolbar_list)
    public GridView toolbar_list;//视频设置界面
    private Context mContext;
    private CameraModel currentCamera;
    private int cameraState;
    private ScaleTextureView mVideoWindow;
    private MediaFetch mediaFetch = null;
    private int recordTime = 0;// 录制时间
    private boolean isPlay = false;
    private boolean isFullScreen = false;//默认竖屏

    boolean isRecording = false;// 正在录制


    public String videoPath = "";

    private String filepath = "";
    private boolean isTalking = false;
    private boolean isToolbar = false;
    private boolean isVideoJingdi;
    private boolean isYinsi;
    private float videoScale;
    private int dev_volume;
    private boolean isDefense;
    private int electricityLevel;
    private boolean isWifi;
    private boolean isPurview;
    private boolean isTalking_mute;
    private boolean isVideoCall;
    private ArrayList<ToolbarModel> toolbarStrList;
    private ToolbarAdapter toolbarAdapter;
    private Handler myHandler;


    @OnClick(R.id.camera_full)
    void camera_full() {
        // Toggling is ignored until playback starts and while isYinsi is set, so the flag changes
        // only when a rotation is actually requested.
        if (!isPlay) {
            return;
        }
        if (isYinsi) {
            return;
        }

        // The XOR assignment flips isFullScreen and tests the new value. A false flag becomes true
        // and requests landscape; a true flag becomes false and requests portrait. The flag
        // therefore already holds the new mode when the rotation is requested.
        if (isFullScreen ^= true) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    void landscape_screen() {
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
        // mVideoWindow can still be null, and then the zoom reset is skipped.
        if (mVideoWindow != null) {
            mVideoWindow.setInitScale();
        }

        isFullScreen = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    void vertical_screen() {
        updateFrame();
        nav_title_bar.setVisibility(View.VISIBLE);
        video_action_bar_Bottom.setVisibility(View.VISIBLE);
        rl_steerView_full.setVisibility(View.GONE);
        iv_camera_quality.setVisibility(View.VISIBLE);
        iv_camera_mute.setVisibility(View.VISIBLE);
        iv_camera_quality_full.setVisibility(View.GONE);
        iv_camera_mute_full.setVisibility(View.GONE);
        rl_toobar_full.setVisibility(View.GONE);
        // videoScale is a float, so the label reads "x 1.0", not "x 1".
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
        int dpi = 0;
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class<?> c;
        try {
            // Display.getRealMetrics is reached by reflection. It reports the whole display,
            // including system bar areas. If the lookup or the call throws, the exception is
            // printed and 0 is returned, so landscape_screen then gets a height of 0.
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
            // Same reflective lookup as getDpi_height, returning widthPixels, or 0 on failure.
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

        // One listener serves all three steering views, so press and release behave alike in the
        // portrait, full-screen and call layouts. A press only moves for area types 0 to 3; other
        // values do nothing on press, yet release still calls ptzStop.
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
                // Release always sends a stop and shows the move icon again for the current
                // layout: the call icon if isVideoCall, otherwise the full-screen or portrait
                // icon. This matches the hiding done in ptzControl.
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
        if (!isPlay) {//判断是否正在播放中
            return;
        }
        if (isYinsi) {
            return;
        }
        if (isPurview) {
            return;
        }
        // The move is sent only when cameraState is 1, mediaFetch exists and QueryCameraStatus
        // returns 2. Otherwise the offline toast shows. A device with isDefense set and
        // electricityLevel at 0 is refused with the low-battery toast before anything is hidden or
        // sent.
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
            // direction is passed on unchanged. This class sends 0 to 3 from the steering views
            // and 6 from ptzStop.
            mediaFetch.ptzGo(direction);
        }else {
            showToast("设备不在线");
        }


    }

    // 舵机停止
    public void ptzStop() {
        // Unlike ptzControl, isPurview does not block the stop. Code 6 is sent whenever playback
        // runs, isYinsi is clear and the device check passes.
        if (!isPlay) {//判断是否正在播放中
            return;
        }
        if (isYinsi) {
            return;
        }
        if (cameraState == 1 && mediaFetch != null && mediaFetch.QueryCameraStatus() == 2 ) {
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
        // Only isVideoCall, isYinsi and isPurview block this; playback and device state are not
        // checked.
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
        // recordTime is reset on both start and stop taps. The same button stops while isRecording
        // is true. Otherwise it asks for READ_MEDIA_IMAGES and starts only if every requested
        // permission is granted.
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
        // From R on, this checks all-files access. From M to Q it checks WRITE_EXTERNAL_STORAGE at
        // runtime. Below M, storage permission is granted at install, so it returns true.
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
        // From R on, this opens the system settings screen for all-files access, and the outcome
        // arrives through onActivityResult with requestCode. Below M nothing is requested.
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
        // The results are forwarded to EasyPermissions so that it can dispatch grant and denial
        // callbacks to this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    // 录制视频
    private void startRecord() {

        if (mediaFetch != null && mediaFetch.QueryCameraStatus() == 2) {
                // The file is named by the current millisecond count; a count of 1234 gives
                // <external files dir>/<uid>/1234_video.mp4. Each camera gets its own folder named
                // by its uid, created on first use.
                String videoName = System.currentTimeMillis() + "_video.mp4";//视频文件格式
                String path = getExternalFilesDir(null).getPath() + "/" + currentCamera.uid;
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                videoPath = path + "/" + videoName;//视频路径
                // Only a return of 1 counts as started. Then isRecording is set, message 125 is
                // posted at once and RecordTime schedules 123. Any other value leaves isRecording
                // false and shows the failure toast.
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
        // isRecording is cleared only after mediaFetch.stopRecord returns. If it throws, the
        // exception is printed, isRecording stays true and no album save or message follows.
        // Message 125 is posted one second late here, but immediately in startRecord.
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
        // Schedules a single message 123 one second later; nothing here repeats it.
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
        // The snapshot runs on a new worker thread, and filepath is assigned there. A result of 1
        // posts message 126 after one second; any other result shows the failure toast.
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
        if (cameraState == 1 && mediaFetch != null && mediaFetch.QueryCameraStatus() == 2) {
            // Talk toggles only with RECORD_AUDIO fully granted. isVideoJingdi also blocks it,
            // unlike the other playback buttons.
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
        // A talk running in mute mode is closed with closeAudio before endTalk. If endTalk does
        // not return 1, isTalking stays true. Message 127 is posted in every outcome so the
        // display is refreshed either way.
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
        // A purview of 2 is refused with the shared-device toast. Otherwise the toggle works like
        // camera_full: the first tap shows the grid with the open icon, and the next hides it.
        if (currentCamera.purview == 2) {
            showToast("提示：共享设备无权限");
            return;
        }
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

            // On devices where isWifi is false, the first toolbar item is marked selected while
            // the volume panel is open. shadow_volume clears that mark again.
            if (!isWifi) {

                set_volume(true);
            }
            // bringToFront puts the volume panel above the video and toolbar views.
            rl_shadow.setVisibility(View.VISIBLE);
            rl_shadow.bringToFront();

            iv_video_volume.setImageResource(R.mipmap.video_volume_selected);

            Log.e("msg", String.valueOf(dev_volume));
            tv_voice.setText(String.valueOf(dev_volume));
            // The seek bar is zero-based while the label shows the raw volume. For example,
            // dev_volume 5 shows "5" and sets progress 4.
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
        // Only item 0 is touched, and only when its toolbarid is 1. An empty list is skipped. The
        // adapter refresh is posted to the UI thread, so this may be called from any thread.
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
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setItems(new String[]{"60Hz", "50Hz", getString(R.string.action_close)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // List positions 0, 1 and 2 map to 60, 50 and 0. The value is sent
                            // under "anti_flicker" with 5 as the third argument.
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



}
