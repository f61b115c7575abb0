/*
 * Shows the live video of one camera and lets the user drive it. onCreate reads a CameraModel from
 * the intent's JSON and sets up a P2P object and a video view. onResume connects, mHandler starts
 * the preview once the connect result arrives, and onPause and onDestroy tear the session down.
 * Most buttons publish device data points through publishDps or the PTZ instance; their success
 * callbacks flip local flags and post to playHandler, where showMotion redraws the icons from
 * those flags. Preset points and alarm messages load asynchronously into lists that back two
 * ListView adapters, and many controls do nothing while isYinsi is set or the device was offline
 * at creation.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.solvivo.cloudstoragelibrary.CameraRecordActivity;
import com.cy.translucentparent.StatusNavigationUtils;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.api.ITYCameraMessage;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCMsg;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCPTZ;
import com.tuya.smart.android.camera.sdk.bean.CollectionPointBean;
import com.tuya.smart.android.demo.camera.utils.Constants;
import com.tuya.smart.android.demo.camera.utils.MessageUtil;
import com.tuya.smart.android.demo.camera.utils.ToastUtil;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderDirectionCallback;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderZoomListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.rensatec.smartvision.Acctivity.BaseNewActivity;
import com.rensatec.smartvision.Acctivity.MessageActivity;
import com.rensatec.smartvision.Acctivity.MessageDetailsActivity;
import com.rensatec.smartvision.Adapter.CammeraMessageListAdapter;
import com.rensatec.smartvision.Adapter.CollecctionListAdapter;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Model.MessageEvent;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.ImageUtils;
import com.rensatec.smartvision.Util.PermissionInterceptor;
import com.rensatec.smartvision.Util.SteerView;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class DeviceSharePlayActivity extends BaseNewActivity implements View.OnClickListener {

    /**
     * Static, so a P2P object can outlive one activity instance. initData destroys any leftover
     * before creating a new one, and onDestroy destroys it and sets it to null.
     */
    private static ITuyaSmartCameraP2P mCameraP2P;

    private static final String TAG = "CameraPanelActivity";
    /**
     * Together with ASPECT_RATIO_HEIGHT this sizes the portrait player: play_height = width * 9 /
     * 16, so a 1080 px wide screen gives 9720 / 16 = 607 px after integer division.
     */
    private static final int ASPECT_RATIO_WIDTH = 9;
    private static final int ASPECT_RATIO_HEIGHT = 16;
    public Context mContext;
    private String devId;
    private String deviceId;
    private String name;
    private CameraModel deviceModel;
    /**
     * Read only by handleGetVideoClarity; when it is empty that handler shows the failure toast
     * instead of a clarity label.
     */
    private String currVideoClarity;
    /**
     * These flags mirror device data points. reacquireData reloads them from the cached device
     * state, and publish callbacks toggle them locally after a successful write.
     */
    private boolean isMotion=false;
    private boolean isCruiseOpen=false;
    private boolean isYinsi=false;
    /**
     * Seconds elapsed in the current recording. RecordTime increments it once per second, and
     * playHandler message 4 formats it for tv_record_time.
     */
    private int recordTime=0;
    private boolean isSpeaking=false;
    private boolean isRecording=false;
    /**
     * True once startPreview succeeds; false after a preview failure, an offline start, a failed
     * connect or a pause that stops the preview.
     */
    private boolean isPlay=false;
    private int previewMute=1;  // 1:静音  0:开启声音
    /**
     * Clarity passed to startPreview. setVideoClarity toggles between 4 and 2, and handleClarity
     * labels 4 as hd and any other value as sd.
     */
    private int videoClarity=4;

    private TuyaCameraView mVideoView;
    private boolean isFullScreen=false;
    private boolean isToolbar=false;
    /**
     * Mirrors DP 241: true shows the hd label, false the uhd label, on both the portrait and
     * full-screen quality buttons.
     */
    private boolean isVideoClarity=false;
    /**
     * Integer value of DP 188; zero shows the plain flash icon and any other value the selected
     * one.
     */
    private int intTwinkle=0;
    /**
     * Integer value of DP 110; the value 5 dims the record entry in showMotion and makes
     * control_record return at once.
     */
    private int storageInt=0;
    /**
     * Chooses which of the message and PTZ tab icons showMotion and showYinsi draw as selected.
     */
    private boolean isMessage=false;
    private boolean isVoice_Update=true;
    private int play_height;

    /**
     * Replaced wholesale by getCollecctionList. addTitle uses its size both for the limit of six
     * presets and for the number in the next default name.
     */
    private ArrayList<CollectionPointBean> collectionList;
    private  ArrayList<CameraMessageBean> messageList;

    private CollecctionListAdapter collectionAdapter =null;
    private CammeraMessageListAdapter messageAdapter =null;

    @BindView(R.id.iv_virgin)
    public ImageView iv_virgin;

    @BindView(R.id.iv_virgin_full)
    public ImageView iv_virgin_full;

    @BindView(R.id.titleview)
    public TextView title;  // 标题

    @BindView(R.id.nav_title_bar)  // 标题
    public RelativeLayout nav_title_bar;

    @BindView(R.id.video_action_bar)
    public LinearLayout video_action_bar;

    @BindView(R.id.video_action_bar_Bottom)
    public LinearLayout video_action_bar_Bottom;

    @BindView(R.id.video_action_bar_two)  // toolbar
    public LinearLayout video_action_bar_two;

    /**
     * Setup order matters: the model must be parsed before any SDK call that uses devId,
     * tuyaIPCPTZ must exist before showMotion(true) reads cruise_switch through it, and
     * play_height must be set before updateFrame uses it. Connecting to the camera is left to
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deviceshareplay);
        ButterKnife.bind(this);
        mContext = this;
        // The intent must carry "deviceModel" as a CameraModel JSON string; every later step reads
        // fields from deviceModel.
        String strDeviceModel = getIntent().getStringExtra("deviceModel");
        deviceModel = new Gson().fromJson(strDeviceModel, CameraModel.class);
        devId = deviceModel.tyId;
        name = deviceModel.name;
        deviceId = deviceModel.deviceId;
        // Online state comes from the SDK's cached DeviceBean and is read only here. A missing
        // bean counts as offline, and that blocks most controls for this activity instance.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceModel.tyId);
        if (deviceBean != null) {
            isDeviceState = deviceBean.getIsOnline();
        } else {
            isDeviceState = false;
        }
        title.setText(name);
        int width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // The blank spacer takes one fifth of the screen width; for example, 1080 px gives 216 px.
        rl_blank.getLayoutParams().width = width / 5;
        play_height = width * ASPECT_RATIO_WIDTH / ASPECT_RATIO_HEIGHT;
        mVideoView = (TuyaCameraView) findViewById(R.id.camera_playvideo_view);
        mVideoView.setEnabled(false);
        // Relies on play_height from the line above, because updateFrame builds the container's
        // layout params from it.
        updateFrame();
        // Both mute icons start selected to match the initial previewMute of 1.
        iv_camera_mute.setSelected(true);
        iv_camera_mute_full.setSelected(true);
        // Creates the P2P object and binds the video view before anything tries to connect.
        initData();
        initListener();
        tuyaIPCPTZ = TuyaIPCSdk.getPTZInstance(devId);
        // Registered for MessageEvent posts handled by Event; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        steerViewOnclick();
        // Passes true so the flags are first reloaded from the device's cached data points and
        // then drawn.
        showMotion(true);

        // 预置点列表
        collectionList = new ArrayList<>();
        collectionAdapter = new CollecctionListAdapter(mContext, collectionList, deviceModel.isWifi());
        lv_CollectionList.setAdapter(collectionAdapter);
        // The adapter takes two listener types: this one deletes a preset and the next one moves
        // the camera to it.
        collectionAdapter.setOnItemClickLitener(new CollecctionListAdapter.DeleteClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position check guards against a stale row, because getCollecctionList can
                // swap collectionList for a new list when its callback lands.
                if (position < collectionList.size()) {
                    deleteCollectionPoint(collectionList.get(position));
                }
            }
        });
        collectionAdapter.setOnItemClickLitener(new CollecctionListAdapter.CollecctionClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < collectionList.size()) {
                    viewCollectionPoint(collectionList.get(position));
                }
            }
        });
        getCollecctionList();

        // 消息列表
        messageList = new ArrayList<>();
        messageAdapter = new CammeraMessageListAdapter(mContext, messageList);
        lv_MessageList.setAdapter(messageAdapter);
        // Opens the message detail with request code 1; onActivityResult removes the message whose
        // id comes back when the result code is 1.
        lv_MessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String strMessageBean = new Gson().toJson(messageList.get(position));
                Intent intent = new Intent(mContext, MessageDetailsActivity.class);
                intent.putExtra("MessageBean", strMessageBean);
                intent.putExtra("imgUrlKey", 1);
                startActivityForResult(intent, 1);
            }
        });

        // Wi-Fi devices label this slot as cloud storage and open the cloud record screen; other
        // devices show motion detection and open DetectActivity, as in control_cloud.
        if (deviceModel.isWifi()) {
            tv_control_cloud.setText(getString(R.string.ipc_cloudstorage_title));
            iv_control_cloud.setImageResource(R.mipmap.control_cloud);
        } else {
            tv_control_cloud.setText(getString(R.string.ipc_settings_page_motion_detected_txt));
            iv_control_cloud.setImageResource(R.mipmap.control_warning);
        }

        // For an online device only the progress spinner is shown here, and not while isYinsi is
        // set. The connection itself starts in onResume.
        if (isDeviceState) {
            tv_content.setVisibility(View.GONE);
            if (isYinsi) {
                return;
            }
            showProgress();
        } else {
            isPlay = false;
            tv_content.setVisibility(View.VISIBLE);
        }
    }

    // --------------------------------返回键--------------------------------
    @OnClick({R.id.iv_top_return})
    void back() {
        finish();
    }

    // --------------------------------更多--------------------------------
    @OnClick({R.id.title_more})
    void bar_more() {
        // Passes device details to the settings screen; isWifi is sent as the int 1 or 0 rather
        // than as a boolean.
        Intent intent = new Intent(this, SetupDeviceActivity.class);
        intent.putExtra("intent_devId", devId);
        intent.putExtra("cameramodel", deviceModel);
        intent.putExtra("name", name);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("iccid", deviceModel.iccid);
        intent.putExtra("isShare", deviceModel.isShare);
        if (deviceModel.isWifi()) {
            intent.putExtra("isWifi", 1);
        } else {
            intent.putExtra("isWifi", 0);
        }
        intent.putExtra("version", deviceModel.version);
        intent.putExtra("deviceModelName", deviceModel.deviceModelName);
        startActivity(intent);
    }

    /**
     * Tag 1 renames the title, and tag 8 is ignored. Tag 8 is also what publishDps posts when the
     * isYinsi state changes, so this activity's own posts arrive here and do nothing. Every other
     * tag closes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getTag()==1){
            title.setText(messageEvent.getMessage());
        }else if(messageEvent.getTag()==8){

        }else {
            finish();
        }

    }

    // --------------------------------静音--------------------------------
    @BindView(R.id.iv_camera_mute)
    public ImageView iv_camera_mute;

    @OnClick({R.id.iv_camera_mute, R.id.iv_camera_mute_full})
    void camera_mute() {
        muteClick();
    }

    // --------------------------------标清/高清--------------------------------
    @BindView(R.id.iv_camera_quality)
    public TextView iv_camera_quality;

    @OnClick({R.id.iv_camera_quality,R.id.iv_camera_quality_full})
    void camera_quality() {
        publishDps("241",!isVideoClarity,1);
    }

    // --------------------------------拍照--------------------------------
    @BindView(R.id.iv_video_photo)
    public ImageView iv_video_photo;
    @BindView(R.id.tv_video_photo)
    public TextView tv_video_photo;

    @OnClick({R.id.iv_video_photo,R.id.iv_full_photo})
    void video_photo() {
        if (isYinsi){
            return;
        }
        if (!isDeviceState){
            return;
        }
        XXPermissions.with(this).permission(Permission.READ_MEDIA_IMAGES).interceptor(new PermissionInterceptor()).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (!all) {
                    return;
                }
                snapShotClick();
            }
        });


    }

    // --------------------------------语音--------------------------------
    @BindView(R.id.iv_video_voice)
    public ImageView iv_video_voice;
    @BindView(R.id.tv_video_voice)
    public TextView tv_video_voice;
    /**
     * Set while a talk start or stop request is in flight, so repeated taps are ignored until
     * speakClick's callback clears it.
     */
    private boolean isVoice=false;

    @OnClick({R.id.iv_video_voice,R.id.iv_full_voice})
    void video_voice() {
        if (isYinsi){
            return;
        }
        if (!isDeviceState){
            return;
        }
        if (isVoice){
            return;
        }
        XXPermissions.with(this).permission(Permission.RECORD_AUDIO).interceptor(new PermissionInterceptor()).request((permissions, all) -> {
            if (!all) {
                return;
            }
            speakClick();
        });
        String[] perms = {Manifest.permission.RECORD_AUDIO};
    }

    // --------------------------------录像--------------------------------
    @BindView(R.id.iv_video_record)
    public ImageView iv_video_record;
    @BindView(R.id.tv_video_record)
    public TextView tv_video_record;
    @BindView(R.id.tv_record_time)
    public TextView tv_record_time;

    @OnClick({R.id.iv_video_record,R.id.iv_full_record})
    void video_record() {
        if (isYinsi){
            return;
        }
        if (!isDeviceState){
            return;
        }
        XXPermissions.with(this).permission(Permission.READ_MEDIA_IMAGES).interceptor(new PermissionInterceptor()).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (!all) {
                    return;
                }
                recordClick();
            }
        });

    }

    /**
     * Request codes that onActivityResult checks for storage results, kept apart from request code
     * 1 used for message details.
     */
    private static final int RC_EXTERNAL_STORAGE_VIDEO = 10000;
    private static final int RC_EXTERNAL_STORAGE_PICTURE = 10001;

    /**
     * 检查外部存储权限
     *
     * @param context
     * @return true 已有权限 false 没有权限
     */
    private boolean checkExternalStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            return true;
        }
    }

    /**
     * 对外部存储权限的管理
     * targetApi >= 23 通过EasyPermissions进行动态权限申请
     * targetApi >= 30 通过系统Intent跳转到应用所有文件权限设置页面
     *
     * @param context
     * @param requestCode
     * @param rationale
     */
    private void requestExternalStoragePermission(Context context, int requestCode, String rationale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, requestCode);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            EasyPermissions.requestPermissions(this, rationale, requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can dispatch its own grant and deny callbacks to
        // this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, DeviceSharePlayActivity.this);

    }
    // --------------------------------开关--------------------------------
    @BindView(R.id.iv_video_open)
    public ImageView iv_video_open;
    @OnClick(R.id.iv_video_open)
    void video_open_toolbar() {
        if (isYinsi){
            return;
        }
        if (!isDeviceState){
            return;
        }
        isToolbar = !isToolbar;
        if (isToolbar){
            iv_video_open.setImageResource(R.mipmap.video_open);
            video_action_bar_two.setVisibility(View.VISIBLE);
        }else {
            iv_video_open.setImageResource(R.mipmap.video_closed);
            video_action_bar_two.setVisibility(View.GONE);
        }

    }
    // --------------------------------切换布局--------------------------------
    @BindView(R.id.tv_PTZcontrol)
    public TextView tv_PTZcontrol;
    @BindView(R.id.magin_view_PTZcontrol)
    public LinearLayout magin_view_PTZcontrol;
    @BindView(R.id.tv_CollectionPoint)
    public TextView tv_CollectionPoint;
    @BindView(R.id.magin_view_CollectionPoint)
    public LinearLayout magin_view_CollectionPoint;
    @BindView(R.id.rl_PTZcontrol_view)
    public RelativeLayout rl_PTZcontrol_view;
    @BindView(R.id.ly_PTZcontrol_Collection)
    public LinearLayout ly_PTZcontrol_Collection;
    @BindView(R.id.ly_zoom)
    public LinearLayout ly_zoom;

    @BindView(R.id.ly_CollectionPoint_Collection)
    public LinearLayout ly_CollectionPoint_Collection;
    @BindView(R.id.lv_CollectionList)
    public ListView lv_CollectionList;

    @BindView(R.id.lv_MessageList)
    public ListView lv_MessageList;


    @OnClick(R.id.ly_PTZcontrol_Collection)
    void PTZcontrol() {
        if (isYinsi){
            return;
        }
        if (!isDeviceState){
            return;
        }
        tv_PTZcontrol.setTextColor(getResources().getColor(R.color.color_theme));
        tv_CollectionPoint.setTextColor(getResources().getColor(R.color.bg_black));
        magin_view_PTZcontrol.setBackgroundColor(getResources().getColor(R.color.color_theme));
        magin_view_CollectionPoint.setBackgroundColor(getResources().getColor(R.color.bg_black));
        rl_PTZcontrol_view.setVisibility(View.VISIBLE);
        ly_PTZcontrol_Collection.setVisibility(View.VISIBLE);
        ly_CollectionPoint_Collection.setVisibility(View.GONE);
        lv_CollectionList.setVisibility(View.GONE);
        ly_zoom.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.ly_CollectionPoint_Collection)
    void CollectionPoint() {
        if (isYinsi) {
            return;
        }
        if (!isDeviceState) {
            return;
        }
        tv_PTZcontrol.setTextColor(getResources().getColor(R.color.bg_black));
        tv_CollectionPoint.setTextColor(getResources().getColor(R.color.color_theme));
        magin_view_PTZcontrol.setBackgroundColor(getResources().getColor(R.color.bg_black));
        magin_view_CollectionPoint.setBackgroundColor(getResources().getColor(R.color.color_theme));
        rl_PTZcontrol_view.setVisibility(View.GONE);
        ly_PTZcontrol_Collection.setVisibility(View.GONE);
        ly_CollectionPoint_Collection.setVisibility(View.VISIBLE);
        lv_CollectionList.setVisibility(View.VISIBLE);
        ly_zoom.setVisibility(View.GONE);

        getCollecctionList();

    }
    // --------------------------------添加预置--------------------------------
    @OnClick({R.id.iv_collection_point,R.id.collection_point})
    void add_collect() {
        if (isYinsi){
            return;
        }
        if (!isDeviceState){
            return;
        }
        addTitle();
    }

    // --------------------------------音量--------------------------------
    @BindView(R.id.iv_video_volume)
    public ImageView iv_video_volume;

    @BindView(R.id.tv_video_volume)
    public TextView tv_video_volume;
    @OnClick({R.id.iv_video_volume})
    void video_volume() {
        if (isYinsi){
            return;
        }
        if (!isDeviceState){
            return;
        }
        Intent intent = new Intent(this, DeviceVoiceActivity.class);
        intent.putExtra("intent_devId", devId);
        startActivity(intent);
    }
    // --------------------------------闪光灯--------------------------------
    @BindView(R.id.iv_video_flash)
    public ImageView iv_video_flash;
    @BindView(R.id.tv_video_flash)
    public TextView tv_video_flash;
    @OnClick({R.id.iv_video_flash})
    void video_flash() {
        if (isYinsi){
            return;
        }
        if (!isDeviceState){
            return;
        }
        final String[] items = {"60Hz","50Hz",getString(R.string.action_close)};
        android.app.AlertDialog.Builder listDialog = new android.app.AlertDialog.Builder( this);
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which==0){
                    publishDps("188","2",2);//60
                }else if (which==1){
                    publishDps("188","1",2);//50
                }else {
                    publishDps("188", "0", 2);//no
                }
            }
        });
        listDialog.create().show();
    }
    // --------------------------------移动侦测--------------------------------
    @BindView(R.id.iv_video_motion)
    public ImageView iv_video_motion;
    @BindView(R.id.tv_video_motion)
    public TextView tv_video_motion;
    @OnClick({R.id.iv_video_motion})
    void video_motion() {
        if (isYinsi){
            return;
        }
        if (!isDeviceState){
            return;
        }
        // Sends the negation of isMotion for DP 134; intValue 3 flips the local flag on success
        // and redraws.
        publishDps("134",!isMotion,3);
    }

    /**
     * Redraws every indicator from the flags. Pass true to reload the flags from cached device
     * data first, or false to redraw after a local flip. The blocks run in order, so the storage
     * block sets the record entry's alpha last, after whatever showYinsi or hideYinsi set.
     */
    void showMotion(Boolean isReacquire){
        if (isReacquire){
            reacquireData();
        }
        if (isMotion){
            iv_video_motion.setImageResource(R.mipmap.video_motion_selected);
        }else {
            iv_video_motion.setImageResource(R.mipmap.video_motion);
        }

        if (isCruiseOpen){
            iv_video_xunhang.setImageResource(R.mipmap.video_xunhang_selected);
        }else {
            iv_video_xunhang.setImageResource(R.mipmap.video_xunhang);
        }

        if (isVideoClarity){
            iv_camera_quality.setText(getString(R.string.ipc_resolution_hd));
            iv_camera_quality_full.setText(getString(R.string.ipc_resolution_hd));
        }else {
            iv_camera_quality.setText(getString(R.string.ipc_resolution_uhd));
            iv_camera_quality_full.setText(getString(R.string.ipc_resolution_uhd));
        }

        if (intTwinkle==0){
            iv_video_flash.setImageResource(R.mipmap.video_flash);
        }else {
            iv_video_flash.setImageResource(R.mipmap.video_flash_selected);
        }

        if (isYinsi){
            hideYinsi();
        }else {
            showYinsi();
        }

        // Read on every call, even when isReacquire is false, so the record entry follows the
        // latest cached value.
        storageInt = UtilTool.querySupportByDPID_Int(devId, "110");
        if (storageInt==5){
            iv_control_record.setAlpha(0.4f);
            tv_control_record.setAlpha(0.4f);
        }else {
            iv_control_record.setAlpha(1f);
            tv_control_record.setAlpha(1f);
        }

        if (isMessage){
            iv_control_message.setImageResource(R.mipmap.control_message_selected);
            iv_control_ptz_selected.setImageResource(R.mipmap.control_ptz);
        }else {
            iv_control_message.setImageResource(R.mipmap.control_message);
            iv_control_ptz_selected.setImageResource(R.mipmap.control_ptz_selected);
        }

    }

    /**
     * Reads cached data points through UtilTool and the cruise state through the PTZ instance; a
     * null cruise value gives false.
     */
    void reacquireData(){
        isMotion = UtilTool.querySupportByDPID(devId,"134");
        isCruiseOpen = Boolean.TRUE == tuyaIPCPTZ.getCurrentValue("cruise_switch", Boolean.class);
        isVideoClarity=UtilTool.querySupportByDPID(devId,"241");
        intTwinkle=UtilTool.querySupportByDPID_Int(devId,"188");
        isYinsi=UtilTool.querySupportByDPID(devId,"105");
    }

    /**
     * Reverses hideYinsi: every control goes back to full opacity and the ly_xiumian_view overlay
     * is hidden.
     */
    void showYinsi(){
        iv_video_yinsi.setImageResource(R.mipmap.video_yinsi);

        iv_video_photo.setAlpha(1f);
        tv_video_photo.setAlpha(1f);

        iv_video_voice.setAlpha(1f);
        tv_video_voice.setAlpha(1f);

        iv_video_record.setAlpha(1f);
        tv_video_record.setAlpha(1f);

        tv_video_closed.setAlpha(1f);

        iv_video_volume.setAlpha(1f);
        tv_video_volume.setAlpha(1f);

        iv_video_flash.setAlpha(1f);
        tv_video_flash.setAlpha(1f);

        iv_video_motion.setAlpha(1f);
        tv_video_motion.setAlpha(1f);

        iv_video_xunhang.setAlpha(1f);
        tv_video_xunhang.setAlpha(1f);

        iv_control_message.setAlpha(1f);
        tv_control_message.setAlpha(1f);

        // Redraws the selected icon for whichever tab is active, because hideYinsi had set the PTZ
        // icon to its unselected image.
        if (isMessage){
            iv_control_message.setImageResource(R.mipmap.control_message_selected);
        }else {
            iv_control_ptz_selected.setImageResource(R.mipmap.control_ptz_selected);
        }


        iv_control_ptz_selected.setAlpha(1f);
        tv_control_ptz_selected.setAlpha(1f);

        iv_control_record.setAlpha(1f);
        tv_control_record.setAlpha(1f);

        iv_control_cloud.setAlpha(1f);
        tv_control_cloud.setAlpha(1f);

        ly_xiumian_view.setVisibility(View.GONE);
    }

    /**
     * Dims every control to 0.4 alpha and shows the ly_xiumian_view overlay while isYinsi is true.
     */
    void hideYinsi(){
        iv_video_yinsi.setImageResource(R.mipmap.video_yinsi_selected);

        iv_video_photo.setAlpha(0.4f);
        tv_video_photo.setAlpha(0.4f);

        iv_video_voice.setAlpha(0.4f);
        tv_video_voice.setAlpha(0.4f);

        iv_video_record.setAlpha(0.4f);
        tv_video_record.setAlpha(0.4f);

        tv_video_closed.setAlpha(0.4f);

        iv_video_volume.setAlpha(0.4f);
        tv_video_volume.setAlpha(0.4f);

        iv_video_flash.setAlpha(0.4f);
        tv_video_flash.setAlpha(0.4f);

        iv_video_motion.setAlpha(0.4f);
        tv_video_motion.setAlpha(0.4f);

        iv_video_xunhang.setAlpha(0.4f);
        tv_video_xunhang.setAlpha(0.4f);

        iv_control_message.setAlpha(0.4f);
        tv_control_message.setAlpha(0.4f);

        iv_control_ptz_selected.setImageResource(R.mipmap.control_ptz);
        iv_control_ptz_selected.setAlpha(0.4f);
        tv_control_ptz_selected.setAlpha(0.4f);

        iv_control_record.setAlpha(0.4f);
        tv_control_record.setAlpha(0.4f);

        iv_control_cloud.setAlpha(0.4f);
        tv_control_cloud.setAlpha(0.4f);

        ly_xiumian_view.setVisibility(View.VISIBLE);
    }

    // --------------------------------巡航--------------------------------
    @BindView(R.id.iv_video_xunhang)
    public ImageView iv_video_xunhang;
    @BindView(R.id.tv_video_xunhang)
    public TextView tv_video_xunhang;
    @OnClick({R.id.iv_video_xunhang})
    void video_xunhang() {
        if (isYinsi){
            return;
        }
        if (!isDeviceState){
            return;
        }
        // Cruise is written through the PTZ instance by name, not through publishDps; a successful
        // write flips the local flag and posts message 0 to redraw.
        tuyaIPCPTZ.publishDps("cruise_switch", !isCruiseOpen, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("msg","publishDps err "+error);
                showToast(getString(R.string.fail));
            }
            @Override
            public void onSuccess() {
                isCruiseOpen=!isCruiseOpen;
                playHandler.sendEmptyMessage(0);
            }
        });

    }

    // --------------------------------隐私--------------------------------
    @BindView(R.id.iv_video_yinsi)
    public ImageView iv_video_yinsi;
    @OnClick({R.id.iv_video_yinsi})
    void video_yinsi() {
        if (isYinsi){
            open_device();
        }else {
            publishDps("105", true,6);
        }

    }
    // --------------------------------视频关闭--------------------------------
    @BindView(R.id.tv_video_closed)
    public TextView tv_video_closed;
    @OnClick({R.id.tv_video_closed})
    void open_device() {
        // Also bound to tv_video_closed, so that button always publishes DP 105 as false, whatever
        // the current state.
        publishDps("105", false,7);
    }

    // --------------------------------无网络提示--------------------------------
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.rl_no_news)
    public RelativeLayout rl_no_news;
    @BindView(R.id.iv_control_message)
    public ImageView iv_control_message;
    @BindView(R.id.tv_control_message)
    public TextView tv_control_message;
    @BindView(R.id.iv_control_ptz_selected)
    public ImageView iv_control_ptz_selected;
    @BindView(R.id.tv_control_ptz_selected)
    public TextView tv_control_ptz_selected;
    @BindView(R.id.iv_control_record)
    public ImageView iv_control_record;
    @BindView(R.id.tv_control_record)
    public TextView tv_control_record;
    @BindView(R.id.iv_control_cloud)
    public ImageView iv_control_cloud;
    @BindView(R.id.tv_control_cloud)
    public TextView tv_control_cloud;
    @BindView(R.id.ly_xiumian_view)
    public LinearLayout ly_xiumian_view;
    @BindView(R.id.rl_YuntaiView)
    public RelativeLayout rl_YuntaiView;

    @OnClick(R.id.iv_control_message)
    void control_message() {

        // Opens the message screen for this device's uid and alarm host. Unlike most controls it
        // is not gated on isYinsi or online state.
        Intent intent = new Intent(mContext, MessageActivity.class);
        intent.putExtra("uid",deviceModel.uid);
        intent.putExtra("deviceName",deviceModel.name);
        intent.putExtra("isDeviceType",true);
        intent.putExtra("host",deviceModel.alarmHost);
        startActivity(intent);
    }

    @OnClick(R.id.iv_xiumian_control_ptz)
    void control_ptz() {
        if (isYinsi){
            return;
        }

        lv_MessageList.setVisibility(View.GONE);
        rl_YuntaiView.setVisibility(View.VISIBLE);
        iv_control_message.setImageResource(R.mipmap.control_message);
        iv_control_ptz_selected.setImageResource(R.mipmap.control_ptz_selected);
        isMessage=false;
        rl_no_news.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_xiumian_control_record})
    void control_record() {
        if (isYinsi)
            return;
        if (storageInt == 5)
            return;
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        bundle.putBoolean("destroyCamera", true);
        UrlRouter.execute(new UrlBuilder(this, "camera_playback_panel").putExtras(bundle));

    }

    @OnClick({R.id.iv_xiumian_control_cloud})
    void control_cloud() {
        if (isYinsi)
            return;

        // Wi-Fi devices open the cloud record screen for the uid; all others open DetectActivity
        // with the device id, version and model.
        if (deviceModel.isWifi()) {
            com.solvivo.cloudstoragelibrary.Model.CameraModel info =
                    new com.solvivo.cloudstoragelibrary.Model.CameraModel();
            info.code = deviceModel.uid;
            info.name = getString(R.string.ipc_cloudstorage_entry);
            CameraRecordActivity.intentStart(this, info, "https://cloud.example/api/ecloud/getRecord", "2", "YOUR_CLOUD_STORAGE_KEY");
        } else {
            Intent intent = new Intent(this, DetectActivity.class);
            intent.putExtra("intent_devId", devId);
            intent.putExtra("version", deviceModel.version);
            intent.putExtra("deviceModelName", deviceModel.model);
            startActivity(intent);
        }
    }

    // --------------------------------摇杆1--------------------------------
    @BindView(R.id.steerView)
    public SteerView steerView;
    // --------------------------------摇杆2--------------------------------
    @BindView(R.id.steerView_full)
    public SteerView steerView_full;
    // --------------------------------摇杆3--------------------------------
    @BindView(R.id.rl_steerView_full)
    public RelativeLayout rl_steerView_full;
    // --------------------------------摇杆--------------------------------
    @BindView(R.id.rl_blank)
    public LinearLayout rl_blank;
    /**
     * Wires both joysticks only when DP 119 appears in the device's cached data points. Areas 0 to
     * 3 send "0", "4", "6" and "2", the same strings initData sends for up, down, right and left
     * swipes on the video.
     */
    void steerViewOnclick(){
        if (!querySupportByDPID("119")){
            return;
        }

        SteerView.OnStreeClickLisenter onStreeClickLisenter =new SteerView.OnStreeClickLisenter() {
            @Override
            public void onClickDown(int areaType) {
                switch (areaType) {
                    case 0:
                        ptzControl("0");
                        break;
                    case 1:
                        ptzControl("4");
                        break;
                    case 2:
                        ptzControl("6");
                        break;
                    case 3:
                        ptzControl("2");
                        break;
                }
            }
            @Override
            public void onClickStop(int areaType) {
                // On release it stops the motion and shows the hint image again that ptzControl
                // hid, choosing the full-screen or portrait copy to match the current mode.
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
     * Hides the hint image for the current mode and publishes ptz_control with the direction
     * string. Both callbacks are empty, so a failed move gives no feedback.
     */
    public void ptzControl(String parameter) {
        if (isYinsi){
            return;
        }
        if (!isDeviceState){
            return;
        }
        if (isFullScreen){
            iv_virgin_full.setVisibility(View.GONE);
        }else {
            iv_virgin.setVisibility(View.GONE);
        }
        tuyaIPCPTZ.publishDps("ptz_control", parameter, new IResultCallback() {
            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    public void ptzStop() {
        if (isYinsi){
            return;
        }
        if (!isDeviceState){
            return;
        }
        // Publishes ptz_stop; the steer views and the swipe callback's onCancel both call this on
        // release.
        tuyaIPCPTZ.publishDps("ptz_stop", true, new IResultCallback() {
            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    // --------------------------------全屏--------------------------------
    @BindView(R.id.iv_camera_full)
    public ImageView iv_camera_full;
    @BindView(R.id.iv_camera_mute_full)
    public ImageView iv_camera_mute_full;
    @BindView(R.id.iv_camera_quality_full)
    public TextView iv_camera_quality_full;
    @BindView(R.id.iv_full_voice)
    public ImageView iv_full_voice;
    @BindView(R.id.iv_full_record)
    public ImageView iv_full_record;
    @BindView(R.id.rl_toobar_full)
    public RelativeLayout rl_toobar_full;

    @BindView(R.id.camera_video_view_Rl)  // 播放视频View
    public RelativeLayout camera_video_view_Rl;
    @BindView(R.id.tv_zoom_title)
    public TextView tv_zoom_title;
    /**
     * Kept between 1 and 5 by the zoom buttons and overwritten by the render zoom listener after
     * pinch zooming; leaving full screen resets it to 1.
     */
    private float videoScale = 1;  // 视频大小比例

    /**
     * Despite its name, returns the physical display height in pixels from getRealMetrics, reached
     * through reflection, or 0 if reflection fails.
     */
    private int getDpi(){
        int realDpi=0;
        Display display=getWindowManager().getDefaultDisplay();
        DisplayMetrics dm=new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c=Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method=c.getMethod("getRealMetrics",DisplayMetrics.class);
            method.invoke(display,dm);
            realDpi=dm.heightPixels;
        }catch (Exception e){
            e.printStackTrace();
        }
        return realDpi;
    }

    @OnClick({R.id.camera_full})
    void camera_full() {

        // The flag flips before the branch, so true here means the activity is entering full
        // screen.
        isFullScreen= !isFullScreen;

        if (isFullScreen){
            DisplayMetrics dm1 = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm1);
            // Measured while still in portrait, so the width here becomes the landscape height.
            // For example, a 1080 x 2340 portrait screen gives a video container 2340 px wide and
            // 1080 px tall.
            int width = dm1.widthPixels;         // 屏幕宽（像素，如：480px）
            int height = dm1.heightPixels;       // 屏幕高（像素，如：800p）
            Log.e("msg",width+"* "+height+" "+getDpi());

            int dpi=getDpi();

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 强制横屏
            StatusNavigationUtils.setFullScreen(this);
            camera_video_view_Rl.getLayoutParams().height=width;
            camera_video_view_Rl.getLayoutParams().width=dpi;
            nav_title_bar.setVisibility(View.GONE);
            video_action_bar_Bottom.setVisibility(View.GONE);
            rl_steerView_full.setVisibility(View.VISIBLE);
            iv_camera_quality.setVisibility(View.GONE);
            iv_camera_mute.setVisibility(View.GONE);
            iv_camera_quality_full.setVisibility(View.VISIBLE);
            iv_camera_mute_full.setVisibility(View.VISIBLE);
            rl_toobar_full.setVisibility(View.VISIBLE);
            steerView_full.setTransparent();
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Rebuilds the portrait container size (screen width by play_height) that full screen
            // had overwritten.
            updateFrame();
            nav_title_bar.setVisibility(View.VISIBLE);
            video_action_bar_Bottom.setVisibility(View.VISIBLE);
            rl_steerView_full.setVisibility(View.GONE);
            iv_camera_quality.setVisibility(View.VISIBLE);
            iv_camera_mute.setVisibility(View.VISIBLE);
            iv_camera_quality_full.setVisibility(View.GONE);
            iv_camera_mute_full.setVisibility(View.GONE);
            rl_toobar_full.setVisibility(View.GONE);

            if (mVideoView != null ){
                // Full-screen zoom is dropped, so the portrait view starts back at 1x.
                videoScale = 1;
                mVideoView.setMonitorScaleMultiple(1);
            }

            /* 清除状态栏半透明 */
            StatusNavigationUtils.setClearFullScreen(this);

        }

    }

    // --------------------------------缩放--------------------------------
    @OnClick(R.id.zoom_add)
    void zoom_add() {
        if (isYinsi){
            return;
        }
        if (!isDeviceState){
            return;
        }
        // Steps up by one and clamps at 5: 4 becomes 5, and 5 stays 5.
        videoScale += 1;
        if (videoScale > 5) {
            videoScale = 5;
        }
        mVideoView.setMonitorScaleMultiple(videoScale);
    }

    @OnClick(R.id.zoom_reduce)
    void zoom_reduce() {
        if (isYinsi){
            return;
        }
        if (!isDeviceState){
            return;
        }
        // Steps down by one and clamps at 1, so 1 stays 1.
        videoScale -= 1;
        if (videoScale < 1) {
            videoScale = 1;
        }
        mVideoView.setMonitorScaleMultiple(videoScale);
    }

    // --------------------------------预置点--------------------------------
    void getCollecctionList(){
        collectionList=new ArrayList<>();
        if (tuyaIPCPTZ != null) {
            tuyaIPCPTZ.requestCollectionPointList(new ITuyaResultCallback<List<CollectionPointBean>>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                }
                @Override
                public void onSuccess(List<CollectionPointBean> result) {
                    if (result.size()>0){
                        // Reverses in place, so the adapter, which receives result itself, and
                        // collectionList hold the same order.
                        Collections.reverse(result);
                        collectionList = new ArrayList<>(result);
                        collectionAdapter.setDatas(result);
                        collectionAdapter.notifyDataSetChanged();
                    }else {
                        collectionList = new ArrayList<>();
                        collectionAdapter.setDatas(new ArrayList<>());
                        collectionAdapter.notifyDataSetChanged();
                    }

                }
            });
        }
    }

    // --------------------------------预置点删除--------------------------------
    private void deleteCollectionPoint(CollectionPointBean collectionPointBean) {
        if (tuyaIPCPTZ != null) {
            showLoading();
            List<CollectionPointBean> list = new ArrayList<>();
            list.add(collectionPointBean);
            tuyaIPCPTZ.deleteCollectionPoints (list, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    Log.d(TAG, "deleteCollectionPoint invoke error");
                    showToast(getString(R.string.ipc_cloud_delete_failure));
                    dismissLoading();
                }

                @Override
                public void onSuccess() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getCollecctionList();
                            dismissLoading();
                        }
                    },1000);

                }
            });
            // Runs 20 s after the request whatever the outcome, so the list is reloaded and the
            // loading dialog dismissed even if no callback arrives.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCollecctionList();
                    dismissLoading();
                }
            },20000);
        } else {
            showToast(getString(R.string.device_not_online));
        }
    }

    // --------------------------------预置点查看--------------------------------
    private void viewCollectionPoint(CollectionPointBean collectionPointBean) {
        // Asks the PTZ instance to turn the camera to the saved preset; only errors are logged.
        if (tuyaIPCPTZ != null) {
            tuyaIPCPTZ.viewCollectionPoint(collectionPointBean, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    Log.d(TAG, "viewCollectionPoint invoke error");
                }
                @Override
                public void onSuccess() {
                }
            });
        } else {
            showToast(getString(R.string.device_not_online));
        }
    }

    // --------------------------------预置点添加--------------------------------

    private void addTitle() {
        // Presets cannot be added while cruise is on; the toast tells the user to turn cruise off.
        if (isCruiseOpen){
            showToast("巡航开启，不能收藏,请关闭巡航！");
            return;
        }
        // Caps presets at six loaded entries; the check uses the list last loaded, not a fresh
        // query.
        if (collectionList.size()>=6) {
            Log.e("msg_addTitle",String.valueOf(collectionList.size()));
            showToast(getString(R.string.add_collection_max));
            return;
        }
        // Numbers the new preset one past the count. With two loaded it suggests
        // collection_location followed by "3", and intName "3" later names the cover folder.
        final String intName=String.valueOf(collectionList.size()+1);
        final String strEditContent=getString(R.string.collection_location)+intName;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final View view = View.inflate(mContext, R.layout.activity_dialog, null);
        EditText collection_name=(EditText)view.findViewById(R.id.collection_name);
        builder.setView(view);
        collection_name.setText(strEditContent);
        builder.setTitle(getString(R.string.add_favorites));
        builder.setPositiveButton(getString(R.string.ty_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = collection_name.getText().toString();
                // An emptied name field is rejected with a toast, and no request is sent.
                if (!TextUtils.isEmpty(name)) {
                    addCollectionPoint(name,intName);
                } else {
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

    /**
     * Saves the current camera position under pointName. On success it takes a cover snapshot for
     * intName, reloads the list after 1 s and shows the success toast after 1.5 s. A 20 s fallback
     * reloads and dismisses the loading dialog whatever the outcome.
     */
    private void addCollectionPoint(String  pointName,String intName ) {
        if (tuyaIPCPTZ != null) {
            showLoading();
            tuyaIPCPTZ.addCollectionPoint(pointName, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    showToast(getString(R.string.collection_failed));
                    dismissLoading();
                }

                @Override
                public void onSuccess() {
                    collectionCover(intName);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getCollecctionList();
                        }
                    },1000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            showToast(getString(R.string.collection_success));
                        }
                    },1500);
                }
            });
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCollecctionList();
                    dismissLoading();
                }
            },20000);
        } else {
            showToast(getString(R.string.device_not_online));
        }
    }

    //--------------------------消息列表-------------------------------------
    void getMessageList(){
        ITuyaIPCMsg  mITuyaIPCMsg = TuyaIPCSdk.getMessage();
        if (mITuyaIPCMsg != null) {
            mTyCameraMessage  = mITuyaIPCMsg.createCameraMessage();
        }

        mTyCameraMessage.queryAlarmDetectionClassify(devId,
                new ITuyaResultCallback<List<CameraMessageClassifyBean>>() {
                    @Override
                    public void onSuccess(List<CameraMessageClassifyBean> result) {
                        if ( result.size()>0){
                            getAlarmDetectionMessageList(result.get(0));
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {

                    }
                });
    }

    private ITYCameraMessage mTyCameraMessage;
    /**
     * The end time is now in epoch seconds (milliseconds divided by 1000). Results are appended to
     * messageList, while the adapter is given only the new result.
     */
    void getAlarmDetectionMessageList(CameraMessageClassifyBean cameraMessageClassifyBean){
        mTyCameraMessage.getAlarmDetectionMessageList(devId,
                1568649600,
                (int) (System.currentTimeMillis() / 1000),
                cameraMessageClassifyBean.getMsgCode(),
                0,
                100,
                new ITuyaResultCallback<List<CameraMessageBean>>() {
                    @Override
                    public void onSuccess(List<CameraMessageBean> result) {
                        Log.e("msg",result.toString());
                        if (result.size()>0){
                            messageList.addAll(result);
                            messageAdapter.setDatas(result);
                            messageAdapter.notifyDataSetChanged();
                        }else {
                            messageAdapter.setDatas(new ArrayList<>());
                            messageAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {

                    }
                });
    }

    /**
     * Replaces the container's layout params with full screen width by play_height, anchored below
     * the title bar, undoing the full-screen sizes.
     */
    private void updateFrame() {
        //默认为竖屏时候的大小
        int width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(width,play_height);
        params.addRule(RelativeLayout.BELOW, R.id.nav_title_bar);
        camera_video_view_Rl.setLayoutParams(params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            int orientation = getResources().getConfiguration().orientation;
        }
    }

    // 监听
    private AbsP2pCameraListener p2pCameraListener = new AbsP2pCameraListener() {
        @Override
        public void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate) {
            if (mCameraP2P != null) {
                int length = pcm.capacity();
                Log.d(TAG, "receiveSpeakerEchoData pcmlength " + length + " sampleRate " + sampleRate);
                byte[] pcmData = new byte[length];
                pcm.get(pcmData, 0, pcmData.length);
                mCameraP2P.sendAudioTalkData(pcmData, pcmData.length);
            }
        }

    };

    /**
     * Destroys any P2P object left from an earlier instance, because the field is static, then
     * creates a fresh one for devId and binds the render view to it once the view exists.
     */
    private void initData() {
        if (mCameraP2P != null){
            mCameraP2P.destroyP2P();
        }
        ITuyaIPCCore cameraInstance = TuyaIPCSdk.getCameraInstance();
        if (cameraInstance != null) {
            mCameraP2P = cameraInstance.createCameraP2P(devId);
        }
        mVideoView.setViewCallback(new AbsVideoViewCallback() {
            @Override
            public void onCreated(Object view) {
                super.onCreated(view);
                if (mCameraP2P != null) {
                    mCameraP2P.generateCameraView(view);
                }
                // The render view allows zoom up to 5x, the same limit the zoom buttons use.
                mVideoView.setMaxScaleFactor(5);
                mVideoView.mMonitor.setZoomListener(new OnRenderZoomListener() {
                    @Override
                    public void onZoomFree(float freeStatus, float currentVideoScale) {
                        Log.e("msg",freeStatus+"   "+currentVideoScale);


                        // Locale.US keeps the decimal point a dot, so Float.parseFloat can read
                        // the formatted value back. For example, a scale of 2.345 shows as "x
                        // 2.3".
                        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                        tv_zoom_title.setText("x "+String.valueOf(Float.parseFloat(df.format(currentVideoScale))));
                        videoScale = currentVideoScale;

                    }
                });
            }
        });
        // 创建播放视频View
        mVideoView.createVideoView(devId);
        // Without a camera instance there is no P2P object, so the user is told the device is
        // unsupported, and the null checks elsewhere skip every P2P call.
        if (mCameraP2P == null) {
            showNotSupportToast();
        }
        // 屏幕(控制器)
        mVideoView.setOnRenderDirectionCallback(new OnRenderDirectionCallback() {
            @Override
            public void onLeft() {
                ptzControl("2");
                Log.e("msg","Left");
            }

            @Override
            public void onRight() {
                ptzControl("6");
                Log.e("msg","Right");
            }

            @Override
            public void onUp() {
                ptzControl("0");
                Log.e("msg","Up");
            }

            @Override
            public void onDown() {
                ptzControl("4");
                Log.e("msg","Down");
            }

            @Override
            public void onCancel() {
                ptzStop();
                Log.e("msg","Cancel");
            }
        });

    }

    private void showNotSupportToast() {
        ToastUtil.shortToast(DeviceSharePlayActivity.this, getString(R.string.not_support_device));
    }

    // 开始预览
    private void preview() {
        // Starts the stream at videoClarity. On success it marks the activity playing, hides the
        // spinner, and 2.5 s later takes a cover snapshot once per activity instance, guarded by
        // isTakeCover.
        mCameraP2P.startPreview(videoClarity, new OperationDelegateCallBack() {  // 开始播放
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                Log.d(TAG, "start preview onSuccess");

                isPlay=true;
                dissmissProgress();

                // The success callback may not run on the main thread, so the delayed Handler is
                // created inside runOnUiThread to bind it to the main looper.
                DeviceSharePlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isPlay=true;
                         new Handler().postDelayed(new Runnable() {
                             @Override
                             public void run() {
                                 dissmissProgress();
                                 if (!isTakeCover){
                                     isTakeCover=true;
                                     takeCover();
                                 }
                             }
                         },2500);


                    }
                });

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                Log.d(TAG, "start preview onFailure, errCode: " + errCode);

                isPlay=false;
                dissmissProgress();
            }
        });
    }

    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;

    private void showProgress() {
        rlProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Posts to the UI thread because SDK callbacks also call this and may run on other threads.
     */
    private void dissmissProgress() {
        DeviceSharePlayActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlProgress.setVisibility(View.GONE);
            }
        });


    }


    private void initListener() {
        if (mCameraP2P == null) {
            return;
        }
    }

    /**
     * Routes UI updates from SDK callbacks onto the main thread by message code: 0 redraws from
     * the current flags, 1 is a mute result, 2 updates the talk icons, 3 updates the record icons,
     * 4 updates the record timer, 5 reloads and redraws, and 6 redraws and reconnects.
     */
    private Handler playHandler  = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showMotion(false);
            } else if (msg.what == 1) {
                handleMute(msg);
            }else if (msg.what == 2) {
                if (isSpeaking){
                    iv_video_voice.setImageResource(R.mipmap.video_voice_select);
                    iv_full_voice.setImageResource(R.mipmap.full_voice_selected);
                }else {
                    iv_video_voice.setImageResource(R.mipmap.video_voice);
                    iv_full_voice.setImageResource(R.mipmap.full_voice);
                }
            }else if (msg.what == 3) {
                if (isRecording){
                    iv_video_record.setImageResource(R.mipmap.video_record_selected);
                    iv_full_record.setImageResource(R.mipmap.full_record_selected);
                    // Stopping resets the timer text to "00:00" and the counter to 0, ready for
                    // the next recording.
                    tv_record_time.setVisibility(View.VISIBLE);
                }else {
                    iv_video_record.setImageResource(R.mipmap.video_record);
                    iv_full_record.setImageResource(R.mipmap.full_record);
                    tv_record_time.setVisibility(View.GONE);
                    tv_record_time.setText("00:00");
                    recordTime=0;
                }
            }else if (msg.what == 4) {
                String recordTimeStr;
                // Under a minute shows "00:ss", for example 42 gives "00:42"; under an hour shows
                // "mm:ss", for example 75 gives "01:15".
                if (recordTime < 60) {
                    recordTimeStr = String.format("00:%02d", recordTime);
                } else if (recordTime < 3600) {
                    recordTimeStr = String.format("%02d:%02d", recordTime / 60, recordTime % 60);
                } else {
                    // An hour or more gives h:mm:ss. For 3725 s, hour is 1 and left is 125, which
                    // gives "1:02:05".
                    int hour = recordTime / 3600;
                    int left = recordTime - 3600 * hour;
                    recordTimeStr = String.format("%d:%02d:%02d", hour, left / 60, left % 60);
                }
                tv_record_time.setText(recordTimeStr);
            }else if (msg.what == 5) {
                showMotion(true);
            }else if (msg.what == 6) { // 隐私关闭后重新连接
                showMotion(false);
                mVideoView.onResume();
                connectDevice();
            }

        }
    };

    // 设置静音回调
    private void handleMute(Message msg) {
        if (msg.arg1 == 0){
            iv_camera_mute.setSelected (previewMute==1);
            iv_camera_mute_full.setSelected (previewMute==1);
        }
    }

    /**
     * Click handler from the OnClickListener interface; only camera_quality is handled, and it
     * switches stream clarity through setVideoClarity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_quality:
                setVideoClarity();
                break;
        }
    }

    // 文件路径
    public String getSaveToGalleryVideoPath() {

        File moviesDir = Environment.
                getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        if (!moviesDir.exists()) {
            moviesDir.mkdirs();//创建文件夹
        }

        String mPhotoPath = moviesDir.getAbsolutePath() + "/" +devId ;

        File file = new File(mPhotoPath);
        if (!file.exists()) {
            file.mkdirs();//创建文件夹
        }

        return mPhotoPath;
    }

    // 录像
    private void recordClick() {
        // Reset on both start and stop; on stop, playHandler message 3 also resets it after the
        // stop succeeds.
        recordTime = 0;
        if (!isRecording) {
            if (mCameraP2P == null) {
                return;
            }
            String fileName = System.currentTimeMillis() + ".mp4";
            String strLocalPath = getExternalFilesDir(null).getPath() + "/" + devId;
            File dirs = new File(strLocalPath);
            if (!dirs.exists()) {
                dirs.mkdirs();//创建文件夹
            }
            Log.e("msg", strLocalPath);
            mCameraP2P.startRecordLocalMp4(strLocalPath, fileName, this, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isRecording = true;
                    playHandler.sendEmptyMessage(3);
                    RecordTime();
                    Log.i(TAG, "record :" + data);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    showToast(getString(R.string.fail));
                    Log.e("msg", sessionId + "   " + requestId + "  " + errCode);
                }
            });
        } else {
            stopRecord();
        }
    }

    // 停止录像
    void stopRecord() {
        if (mCameraP2P == null) {
            return;
        }
        mCameraP2P.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                Log.e("msg+data", data);
                isRecording = false;
                playHandler.sendEmptyMessage(3);
                ImageUtils.saveFileToAlbum(DeviceSharePlayActivity.this, data);
                showToast(getString(R.string.video_recording_succeeded));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
                showToast(getString(R.string.fail));
            }
        });
    }

    /**
     * Asks the media scanner, through a broadcast, to index the file so the gallery picks it up.
     */
    public void saveImageToGallery(Context context, File file) {
        Uri uri = Uri.fromFile(file);
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
    }

    /**
     * Only the file path column is filled; the context and time arguments are not used.
     */
    public static ContentValues getVideoContentValues(Context paramContext, File paramFile, long paramLong) {
        ContentValues values = new ContentValues();
        values.put("_data", paramFile.getAbsolutePath());
        return values;
    }

    // 录像计时，每秒刷新一次
    void RecordTime() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRecording) {
                    recordTime++;
                    playHandler.sendEmptyMessage(4);
                    RecordTime();
                } else {
                    playHandler.sendEmptyMessage(3);
                }
            }
        }, 1000);
    }

    /**
     * Returns a "photos" folder under a fixed directory in shared external storage, creating it if
     * needed.
     */
    public static String getPhotoPath() {
        String strPath = Environment.getExternalStorageDirectory() + File.separator + "ZTIOT" + File.separator + "photos";
        File file = new File(strPath);
        if (!file.exists()) {
            file.mkdirs();//创建文件夹
        }
        return strPath;
    }

    // 拍照
    private void snapShotClick() {
        if (mCameraP2P == null) {
            return;
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        String strLocalPath = getExternalFilesDir(null).getPath() + "/" + devId;
        File dirs = new File(strLocalPath);
        if (!dirs.exists()) {
            dirs.mkdirs();//创建文件夹
        }
        Log.e("msg", strLocalPath);
        mCameraP2P.snapshot(strLocalPath, fileName, this, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                Log.e("msg+data", data);
                ImageUtils.saveFileToAlbum(DeviceSharePlayActivity.this, data);
                showToast(getString(R.string.screenshot_successful));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                showToast(getString(R.string.screenshot_failed));
            }
        });
    }

    /**
     * Builds MediaStore-style columns for a JPEG; paramLong fills the date taken, modified and
     * added columns alike.
     */
    public static ContentValues getImageContentValues(Context paramContext, File paramFile, long paramLong) {
        ContentValues values = new ContentValues();
        values.put("title", paramFile.getName());
        values.put("_display_name", paramFile.getName());
        values.put("mime_type", "image/jpeg");
        values.put("datetaken", paramLong);
        values.put("date_modified", paramLong);
        values.put("date_added", paramLong);
        values.put("orientation", 0);
        values.put("_data", paramFile.getAbsolutePath());
        values.put("_size", paramFile.length());
        return values;
    }

    // 静音切换
    private void muteClick() {
        if (mCameraP2P == null) {
            return;
        }
        mCameraP2P.setMute(previewMute == 1 ? 0 : 1, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                previewMute = Integer.valueOf(data);
                playHandler.sendMessage(MessageUtil.getMessage(1, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                playHandler.sendMessage(MessageUtil.getMessage(1, 1));
            }
        });
    }

    // 对讲切换
    private void speakClick() {
        if (mCameraP2P == null) {
            return;
        }
        isVoice = true;
        if (isSpeaking) {
            mCameraP2P.stopAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isSpeaking = false;
                    isVoice = false;
                    playHandler.sendEmptyMessage(2);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    isSpeaking = false;
                    isVoice = false;
                    playHandler.sendEmptyMessage(2);
                    showToast(getString(R.string.fail));
                }
            });
        } else if (Constants.hasRecordPermission()) {
            mCameraP2P.startAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isSpeaking = true;
                    isVoice = false;
                    playHandler.sendEmptyMessage(2);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    isSpeaking = false;
                    isVoice = false;
                    playHandler.sendEmptyMessage(2);
                    showToast(getString(R.string.fail));
                }
            });
        }
    }

    /**
     * Handles SDK results by code. connectDevice sends 2033 and setVideoClarity sends 2054; the
     * other codes only show toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 2054:
                    handleClarity(msg);
                    break;

                case 2033:
                    handleConnect(msg);
                    break;

                case 2053:
                    handleGetVideoClarity(msg);
                    break;
                case 2022:
                    handleStartTalk(msg);
                    break;
                case 2020:
                    handleVideoRecordOver(msg);
                    break;
                case 2017:
                    handlesnapshot(msg);
                    break;

                case 2018:
                    ToastUtil.shortToast(DeviceSharePlayActivity.this, getString(R.string.operation_failed));
                    break;
                case 2019:
                    ToastUtil.shortToast(DeviceSharePlayActivity.this, getString(R.string.operation_suc));
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The talk, record and snapshot result handlers share one rule: arg1 0 shows the success toast
     * and anything else the failure toast.
     */
    private void handleStopTalk(Message msg) {
        if (msg.arg1 == 0) {
            ToastUtil.shortToast(DeviceSharePlayActivity.this, getString(R.string.operation_suc));
        } else {
            ToastUtil.shortToast(DeviceSharePlayActivity.this, getString(R.string.operation_failed));
        }
    }

    // 对讲开始回调
    private void handleStartTalk(Message msg) {
        if (msg.arg1 == 0) {
            ToastUtil.shortToast(DeviceSharePlayActivity.this, getString(R.string.operation_suc));
        } else {
            ToastUtil.shortToast(DeviceSharePlayActivity.this, getString(R.string.operation_failed));
        }
    }

    private void handleVideoRecordOver(Message msg) {
        if (msg.arg1 == 0) {
            ToastUtil.shortToast(DeviceSharePlayActivity.this, getString(R.string.operation_suc));
        } else {
            ToastUtil.shortToast(DeviceSharePlayActivity.this, getString(R.string.operation_failed));
        }
    }
    private void handlesnapshot(Message msg) {
        if (msg.arg1 == 0) {
            ToastUtil.shortToast(this,  getString(R.string.operation_suc));
        } else {
            ToastUtil.shortToast(this, getString(R.string.operation_failed));
        }

    }
    // 清晰度
    private void handleClarity(Message msg) {
        // On success the label reads hd for clarity 4 and sd for any other value.
        if (msg.arg1 == 0) {
            iv_camera_quality.setText(getString(videoClarity == 4 ? R.string.hd : R.string.sd));
        } else {
            ToastUtil.shortToast(DeviceSharePlayActivity.this, getString(R.string.operation_failed));
        }
    }


    /**
     * Connection attempt counter: each failure while it is 3 or less increments it and reconnects.
     * From 1 that allows three retries (1→2, 2→3, 3→4), and the fourth failure gives up.
     */
    private int intConnect=1;
    private void handleConnect(Message msg) {
        if (msg.arg1 == 0) {
            tv_content.setVisibility(View.GONE);
            // Preview starts only after a connect succeeds, which is why onResume only connects.
            preview();
        }else {
            if (intConnect<=3){
                intConnect++;
                mVideoView.onResume();
                connectDevice();
            }else {
                // After the retries run out the spinner is hidden and the offline text shown, with
                // a toast about weak signal.
                dissmissProgress();
                isPlay=false;
                Log.e("msg","连接失败");
                tv_content.setVisibility(View.VISIBLE);
                showToast("设备位置信号差请移动位置或联系客服");
            }
        }
    }

    private void handleGetVideoClarity(Message msg) {
        String settingClarity = null;
        if (msg.arg1 == 0 && !TextUtils.isEmpty(currVideoClarity)) {
            settingClarity = getString(R.string.other);
            if (currVideoClarity.equals(String.valueOf(4))) {
                settingClarity = getString(R.string.hd);
            } else if (currVideoClarity.equals(String.valueOf(2))) {
                settingClarity = getString(R.string.sd);
            }
            ToastUtil.shortToast(DeviceSharePlayActivity.this, getString(R.string.get_current_clarity) + settingClarity);
        } else {
            ToastUtil.shortToast(DeviceSharePlayActivity.this, getString(R.string.operation_failed));
        }
    }


    /**
     * Toggles between 4 and 2 and stores the clarity the SDK returns; the result reaches
     * handleClarity as message 2054.
     */
    private void setVideoClarity() {  // 切换清晰度
        mCameraP2P.setVideoClarity(videoClarity == 4 ? 2 : 4, new OperationDelegateCallBack() {  // 清晰度回调
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {   // 清晰度切换回调
                videoClarity = Integer.valueOf(data);
                mHandler.sendMessage(MessageUtil.getMessage(2054, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2054, 1));
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Flags are reloaded on every resume, so changes made on the settings screen show up when
        // the user returns.
        showMotion(true);
        if (isYinsi){
            return;
        }

        if (!isDeviceState){
            return;
        }
        // onPause disconnects, so each resume reconnects for an online device when isYinsi is not
        // set.
        mVideoView.onResume();
        connectDevice();
    }

    // 重新链接
    @OnClick({R.id.rl_no_news})
    void Reconnect() {
        if (isYinsi){
            return;
        }

        showProgress();
        mVideoView.onResume();
        connectDevice();
    }

    /**
     * Registers the echo listener and binds the created view before connecting, so audio and video
     * have somewhere to go once the session opens. The result comes back to mHandler as 2033.
     */
    void connectDevice(){
        if (mCameraP2P != null){
            mCameraP2P.registerP2PCameraListener(p2pCameraListener);
            mCameraP2P.generateCameraView(mVideoView.createdView());
            mCameraP2P.connect(devId, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 1));
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing is torn down while isYinsi is set and nothing is playing, or when the device was
        // offline at creation.
        if (isYinsi && !isPlay){
            return;
        }
        if (!isDeviceState){
            return;
        }
        // 正在录制的时候，停止录制
        if (isRecording){
            stopRecord();
        }
        mVideoView.onPause();
        if (mCameraP2P != null) {
            // 正在对讲的时候， 停止对讲
            if (isSpeaking){
                mCameraP2P.stopAudioTalk(null);
                isSpeaking = false;
                playHandler.sendEmptyMessage(2);
            }
            // 正在预览的时候，停止预览
            if (isPlay){
                mCameraP2P.stopPreview(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                    }
                });
                isPlay=false;

            }
            // 1. 移除监听
            mCameraP2P.removeOnP2PCameraListener();
            // 2. 断开连接
            mCameraP2P.disconnect(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending SDK result messages so their handlers don't touch views of a destroyed
        // activity.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mCameraP2P != null) {
            mCameraP2P.removeOnP2PCameraListener();
            mCameraP2P.disconnect(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {

                }
                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {

                }
            });
            // Destroys and nulls the static P2P object, so a later initData does not act on it
            // again.
            mCameraP2P.destroyP2P();
            mCameraP2P = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Created on first use by publishDps and reused for every later data point write.
     */
    private ITuyaDevice iTuyaDevice;
    private ITuyaIPCPTZ tuyaIPCPTZ;
    /**
     * Set once in onCreate from the cached device bean and not updated afterwards in the code
     * shown.
     */
    private boolean isDeviceState=false;

    /**
     * Reports true only when the map's string form contains the id followed by "=true"; for
     * example, dps {134=true} with dpId "134" gives true.
     */
    private boolean querySupportByDPID_DPID(String dpId){
        boolean supported = false;
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            Map map = deviceBean.getDps();
            if (map != null && map.get(dpId) != null) {
                if (map.toString().indexOf(dpId+"=true")==-1){
                    supported = false;
                }else {
                    supported = true;
                }
            }
        }
        return supported;
    }

    /**
     * Reports only whether the id is present in the cached data points; its value is ignored.
     */
    private boolean querySupportByDPID(String dpId){
        boolean supported = false;
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            Map map = deviceBean.getDps();
            if (map != null && map.get(dpId) != null) {
                supported = true;
            }
        }
        return supported;
    }

    /**
     * Wraps one data point as JSON; for example, publishDps("241", true, 1) sends {"241":true}.
     * intValue chooses what the success callback does: 1 and 3 flip a flag, 2 reloads after a
     * delay, and 6 and 7 change isYinsi.
     */
    private void publishDps(String dpId, Object param,int intValue) {
        if (iTuyaDevice == null) {
            iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        }
        JSONObject json = new JSONObject();
        json.put(dpId,param);
        String dps = json.toString();
        iTuyaDevice.publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("msg","publishDps err "+dps);
                showToast(getString(R.string.fail));
            }

            @Override
            public void onSuccess() {
                Log.e("msg","publishDps suc "+dps);
                if (intValue==1){
                    isVideoClarity=!isVideoClarity;
                    playHandler.sendEmptyMessage(0);
                }else if (intValue==2){
                    playHandler.sendEmptyMessageDelayed(5,400);
                }else if (intValue==3){
                    isMotion=!isMotion;
                    playHandler.sendEmptyMessage(0);
                }else if (intValue==6){//隐私打开
                    // Posts tag 8 with status 1 for this uid, then sets isYinsi and redraws, which
                    // dims the controls.
                    MessageEvent messageEvent = new MessageEvent(8,deviceModel.uid);
                    messageEvent.setStaus(1);
                    EventBus.getDefault().post(messageEvent);
                    isYinsi=true;
                    playHandler.sendEmptyMessage(0);
                }else if (intValue==7){//隐私关闭
                    // Posts tag 8 with status 0, clears isYinsi, then after 600 ms playHandler
                    // message 6 reconnects the video.
                    MessageEvent messageEvent = new MessageEvent(8,deviceModel.uid);
                    messageEvent.setStaus(0);
                    EventBus.getDefault().post(messageEvent);
                    isYinsi=false;
                    playHandler.sendEmptyMessageDelayed(6,600);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen, then refuses to leave while recording, and only after
        // that closes the activity.
        if (isFullScreen){
            camera_full();
        }else {
            if (isRecording){
                showToast(getString(R.string.end_recording));
            }else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_EXTERNAL_STORAGE_VIDEO){
            //文件路径类型权限
        }else if (requestCode == RC_EXTERNAL_STORAGE_PICTURE){
            //文件路径类型权限

        } else {
            // 消息详情返回，删除对应消息
            if (resultCode == 1){
                String strMessageId =  data.getExtras().getString("mId");
                for (int i=0;i<messageList.size();i++){
                    if (messageList.get(i).getId().equals(strMessageId)){
                        messageList.remove(i);
                        DeviceSharePlayActivity.this.runOnUiThread(new Runnable() {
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

    }

    public void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks for RECORD_AUDIO with request code 0 on Android 6 and above.
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        }
    }
    /**
     * Makes takeCover run at most once per activity instance, at the first successful preview.
     */
    private boolean isTakeCover=false;
    /**
     * 拍摄封面
     */
    private void takeCover(){
        if (isYinsi){
            return;
        }
        if (!isDeviceState){
            return;
        }

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(mContext, perms)) {
            return;
        }

        // 延时
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    // Copies the static field into a local, so the null check and the snapshot
                    // call use the same object even if onDestroy nulls the field meanwhile.
                    ITuyaSmartCameraP2P cameraP2P = mCameraP2P;
                    if (cameraP2P == null) {
                        return;
                    }
                    long startTime =  System.currentTimeMillis();
                    String strLocalPath = DeviceSharePlayActivity.this.getExternalFilesDir(null).getPath() + "/" + devId;  // 封面保存目录
                        File dirs = new File(strLocalPath); // 路径
                        if (!dirs.exists()) {
                            dirs.mkdirs();//创建文件夹
                        }
                    cameraP2P.snapshot(strLocalPath, "cover.jpg", DeviceSharePlayActivity.this, new OperationDelegateCallBack() {   // 播放拍照回调

                            @Override
                            public void onSuccess(int sessionId, int requestId, String strPicPath) { // 播放拍照回调
                                Log.e("msg+data", strPicPath);


                            }

                            @Override
                            public void onFailure(int sessionId, int requestId, int errCode) {

                            }
                        });
                    long endTime =  System.currentTimeMillis();
                    Log.i("msg_TAG", "拍照成功,用时"+(endTime-startTime));
                    Log.e("msg_filepath—_封面",strLocalPath);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 预置点拍摄封面
     */
    private void collectionCover(String mpId){

        new Thread(new Runnable() {
            @Override
            public void run() {
                    long startTime =  System.currentTimeMillis();
                String strLocalPath = DeviceSharePlayActivity.this.getExternalFilesDir(null).getPath() + "/collection/" + devId+"collection_"+mpId;  // 封面保存目录
                File dirs = new File(strLocalPath); // 路径
                if (!dirs.exists()) {
                    dirs.mkdirs();//创建文件夹
                }
                mCameraP2P.snapshot(strLocalPath, "collectionCover.jpg", DeviceSharePlayActivity.this, new OperationDelegateCallBack() {   // 播放拍照回调

                    @Override
                    public void onSuccess(int sessionId, int requestId, String strPicPath) { // 播放拍照回调
                        Log.e("msg+data", strPicPath);


                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        Log.e("msg+data", String.valueOf(errCode));
                    }
                });
                    long endTime =  System.currentTimeMillis();
                    Log.i("msg_TAG", "拍照成功,用时"+(endTime-startTime));
                    Log.e("msg_filepath—_封面",strLocalPath);

            }
        }).start();

    }
}
