/*
 * Shows the live P2P video of one camera, decoded from a JSON DeviceModel extra, and drives its
 * pan/tilt, saved positions, alarm message list, local recording, snapshots, talk-back and device
 * switches. onCreate posts message 11 so that createCameraP2P builds the P2P object and its render
 * view. Each onResume posts message 7, which calls connectDevice. The connect result comes back on
 * mHandler as 2033, and handleConnect either starts the preview or posts 14 to tear down and
 * reconnect, which loops back through 7. Many SDK callbacks only post to playHandler or mHandler,
 * both created on the main looper with the activity, and the view work happens in their switch
 * cases. Shared flags such as isYinsi, isDeviceState, isPlay, isSpeaking and isRecording gate most
 * click handlers and lifecycle steps.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.Manifest;
import android.annotation.TargetApi;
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
import android.provider.MediaStore;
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
import com.solvivo.cloudstoragelibrary.Model.CameraModel;
import com.cy.translucentparent.StatusNavigationUtils;
import com.google.gson.Gson;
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
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.Acctivity.MessageDetailsActivity;
import com.rensatec.smartvision.Adapter.CammeraMessageListAdapter;
import com.rensatec.smartvision.Adapter.CollecctionListAdapter;
import com.rensatec.smartvision.Model.DeviceModel;
import com.rensatec.smartvision.Model.MessageEvent;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.ImageUtils;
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

public class CsDevicePlayActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.camera_video_view_Rl)
    public RelativeLayout camera_video_view_Rl;

    @BindView(R.id.nav_title_bar)
    public RelativeLayout nav_title_bar;

    @BindView(R.id.titleview)
    public TextView title;

    @BindView(R.id.video_action_bar_Bottom)
    public LinearLayout video_action_bar_Bottom;

    @BindView(R.id.video_action_bar_two)
    public LinearLayout video_action_bar_two;

    @BindView(R.id.iv_video_record)
    public ImageView iv_video_record;

    @BindView(R.id.tv_video_record)
    public TextView tv_video_record;

    @BindView(R.id.tv_video_closed)
    public TextView tv_video_closed;

    @BindView(R.id.tv_record_time)
    public TextView tv_record_time;

    @BindView(R.id.tv_video_flash)
    public TextView tv_video_flash;

    @BindView(R.id.tv_video_lliuliang)
    public TextView tv_video_lliuliang;

    @BindView(R.id.tv_video_volume)
    public TextView tv_video_volume;

    @BindView(R.id.tv_video_photo)
    public TextView tv_video_photo;

    @BindView(R.id.tv_video_motion)
    public TextView tv_video_motion;

    @BindView(R.id.tv_video_voice)
    public TextView tv_video_voice;

    @BindView(R.id.tv_video_xunhang)
    public TextView tv_video_xunhang;

    @BindView(R.id.tv_video_jingdi)
    public TextView tv_video_jingdi;

    @BindView(R.id.tv_video_dengguang)
    public TextView tv_video_dengguang;

    @BindView(R.id.iv_video_open)
    public ImageView iv_video_open;

    @BindView(R.id.iv_video_flash)
    public ImageView iv_video_flash;

    @BindView(R.id.iv_video_lliuliang)
    public ImageView iv_video_lliuliang;

    @BindView(R.id.iv_video_volume)
    public ImageView iv_video_volume;

    @BindView(R.id.iv_video_photo)
    public ImageView iv_video_photo;

    @BindView(R.id.iv_full_record)
    public ImageView iv_full_record;

    @BindView(R.id.iv_full_voice)
    public ImageView iv_full_voice;

    @BindView(R.id.iv_video_motion)
    public ImageView iv_video_motion;

    @BindView(R.id.iv_video_voice)
    public ImageView iv_video_voice;

    @BindView(R.id.iv_video_xunhang)
    public ImageView iv_video_xunhang;

    @BindView(R.id.iv_video_jingdi)
    public ImageView iv_video_jingdi;

    @BindView(R.id.iv_video_dengguang)
    public ImageView iv_video_dengguang;

    @BindView(R.id.iv_video_yinsi)
    public ImageView iv_video_yinsi;

    @BindView(R.id.iv_camera_quality)
    public TextView iv_camera_quality;

    @BindView(R.id.iv_camera_mute)
    public ImageView iv_camera_mute;

    @BindView(R.id.iv_camera_full)
    public ImageView iv_camera_full;

    @BindView(R.id.iv_camera_quality_full)
    public TextView iv_camera_quality_full;

    @BindView(R.id.iv_camera_mute_full)
    public ImageView iv_camera_mute_full;

    @BindView(R.id.tv_zoom_title)
    public TextView tv_zoom_title;

    @BindView(R.id.tv_content)
    public TextView tv_content;

    @BindView(R.id.iv_virgin)
    public ImageView iv_virgin;

    @BindView(R.id.iv_virgin_full)
    public ImageView iv_virgin_full;

    @BindView(R.id.magin_view_CollectionPoint)
    public LinearLayout magin_view_CollectionPoint;

    @BindView(R.id.magin_view_PTZcontrol)
    public LinearLayout magin_view_PTZcontrol;

    @BindView(R.id.rl_PTZcontrol_view)
    public RelativeLayout rl_PTZcontrol_view;

    @BindView(R.id.tv_PTZcontrol)
    public TextView tv_PTZcontrol;

    @BindView(R.id.rl_blank)
    public LinearLayout rl_blank;

    @BindView(R.id.rl_toobar_full)
    public RelativeLayout rl_toobar_full;

    @BindView(R.id.rl_steerView_full)
    public RelativeLayout rl_steerView_full;

    @BindView(R.id.video_action_bar)
    public LinearLayout video_action_bar;

    @BindView(R.id.rl_YuntaiView)
    public RelativeLayout rl_YuntaiView;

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

    @BindView(R.id.tv_CollectionPoint)
    public TextView tv_CollectionPoint;

    @BindView(R.id.ly_PTZcontrol_Collection)
    public LinearLayout ly_PTZcontrol_Collection;

    @BindView(R.id.ly_CollectionPoint_Collection)
    public LinearLayout ly_CollectionPoint_Collection;

    @BindView(R.id.lv_CollectionList)
    public ListView lv_CollectionList;

    @BindView(R.id.lv_MessageList)
    public ListView lv_MessageList;

    @BindView(R.id.rl_no_news)
    public RelativeLayout rl_no_news;

    @BindView(R.id.ly_xiumian_view)
    public LinearLayout ly_xiumian_view;

    @BindView(R.id.ly_zoom)
    public LinearLayout ly_zoom;

    @BindView(R.id.steerView)
    public SteerView steerView;

    @BindView(R.id.steerView_full)
    public SteerView steerView_full;

    @BindView(R.id.ly_video_liuliang)
    public LinearLayout ly_video_liuliang;

    /**
     * Set to this activity in onCreate and passed wherever an adapter, dialog or permission check
     * needs a Context.
     */
    public Context mContext;

    private static final String TAG = "CameraPanelActivity";
    private DeviceModel deviceModel;
    /**
     * Static, so the P2P object outlives any one instance of the activity. initData tears down one
     * left over from an earlier instance before message 11 creates a new one, and onDestroy
     * destroys it and sets it to null.
     */
    private static ITuyaSmartCameraP2P mCameraP2P;
    private String name;
    private String devId,deviceId,uuid;
    /**
     * PTZ helper for devId, obtained in onCreate. It is used for the direction commands, the
     * cruise switch and the saved-position list. reacquireData dereferences it, so it must be set
     * before the first showMotion(true).
     */
    private ITuyaIPCPTZ tuyaIPCPTZ;
    /**
     * Current zoom factor. zoom_add and zoom_reduce keep it between 1 and 5, and the render view's
     * zoom listener overwrites it after pinch gestures. It starts at 0, so the first zoom_add
     * gives 1 and a first zoom_reduce clamps -1 up to 1.
     */
    private float videoScale;


    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;

    /**
     * Created lazily by publishDps on its first call and reused for every later publish.
     */
    private ITuyaDevice iTuyaDevice;
    private ITYCameraMessage mTyCameraMessage;

    /**
     * Local copies of device states. reacquireData reloads them and the publish success callbacks
     * flip them. While isYinsi is true, hideYinsi dims the toolbars and most handlers return
     * early.
     */
    private boolean isMotion =false,isCruiseOpen =false,isYinsi =false;

    private boolean isRecording;
    private int recordTime = 0;
    private boolean isSpeaking;
    private boolean isPlay; 
    /**
     * Starts at 1, which matches the mute icons being marked selected in onCreate. muteClick
     * requests the opposite value and stores whatever number the SDK returns.
     */
    private int previewMute = 1;

    /**
     * Used as height = width * 9 / 16, which gives a landscape 16:9 frame. For example, a width of
     * 1080 gives 9720 / 16 = 607 after integer division.
     */
    private static final int ASPECT_RATIO_WIDTH = 9;
    private static final int ASPECT_RATIO_HEIGHT = 16;
    /**
     * Passed to startPreview. setVideoClarity switches it between 4 and 2, and handleClarity shows
     * the hd label for 4 and the sd label for any other value.
     */
    private int videoClarity = 4;
    private TuyaCameraView mVideoView;

    private boolean isFullScreen = false;
    private boolean isToolbar = false;
    private boolean isVideoClarity = false;
    private boolean isVideoDengguang = false;
    private boolean isVideoJingdi = false;
    /**
     * Read from data point "188". showMotion draws the plain flash icon for 0 and the selected
     * icon for any other value.
     */
    private int intTwinkle = 0;
    /**
     * Read from data point "110" in showMotion. A value of 5 dims the playback control and makes
     * control_record do nothing.
     */
    private int storageInt = 0;   // 5时不支持存储卡


    private String currVideoClarity;
    private int play_height;
    private ArrayList<CollectionPointBean> collectionList;
    private CollecctionListAdapter collectionAdapter = null;
    private ArrayList<CameraMessageBean> messageList;
    private CammeraMessageListAdapter messageAdapter = null;

    private boolean isMessage = false;
    private boolean isDeviceState = false;

    private int intConnect = 1;

    
    /**
     * Makes message 12 start takeCover only once per activity instance, on the first successful
     * preview.
     */
    private boolean isTakeCover = false;
    /**
     * Set when speakClick starts and cleared by each talk callback. video_voice ignores taps while
     * it is set, so a second talk request is not sent before the first one answers.
     */
    private boolean isVoice = false;     //对讲操作进行中
    private boolean isVoice_Update = true;

    private boolean isCCConnect = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deviceplay);
        ButterKnife.bind(CsDevicePlayActivity.this);
        mContext = CsDevicePlayActivity.this;

        // The intent must carry this extra as DeviceModel JSON, because deviceModel is
        // dereferenced on the next lines with no null check.
        final String s = getIntent().getStringExtra("deviceModel");
        deviceModel = new Gson().fromJson(s, DeviceModel.class);
        devId = deviceModel.tyDeviceId;
        name = deviceModel.getName();
        deviceId = deviceModel.deviceId;
        uuid = deviceModel.uuid;
        if(deviceModel.isOnline){
            isDeviceState = true;
        }else{
            isDeviceState = false;
        }
        title.setText(name);


        // The spacer is sized from the default display width, dividing before multiplying. For
        // example, 1080 / 5 * 3 gives 648.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        rl_blank.getLayoutParams().width = width/5*3;


        int height = width * ASPECT_RATIO_WIDTH / ASPECT_RATIO_HEIGHT;
        // updateFrame reads play_height, so this assignment must come before the call just below.
        play_height = height;

        mVideoView=findViewById(R.id.camera_playvideo_view);
        // The render view stays disabled. Taps and swipes reach it only through the callbacks set
        // in createCameraP2P.
        mVideoView.setEnabled(false);
        updateFrame();
        iv_camera_mute.setSelected(true);
        iv_camera_mute_full.setSelected(true);
        // initData only posts message 11, so createCameraP2P runs on the main loop after onCreate
        // returns. By then tuyaIPCPTZ, assigned next, is already set.
        initData();
        tuyaIPCPTZ = TuyaIPCSdk.getPTZInstance(devId);
        EventBus.getDefault().register(this);
        steerViewOnclick();
        // Passing true reads fresh states from the device before drawing. This sets isYinsi, which
        // the online branch at the end of onCreate checks.
        showMotion(true);

        collectionList = new ArrayList<>();
        collectionAdapter = new CollecctionListAdapter(mContext, collectionList, deviceModel.isWifi());
        lv_CollectionList.setAdapter(collectionAdapter);
        // The adapter has two listener setters for different interfaces. This one handles delete
        // taps and removes the point on the device; the next one handles taps that turn the camera
        // to the saved point.
        collectionAdapter.setOnItemClickLitener(new CollecctionListAdapter.DeleteClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                deleteCollectionPoint(collectionList.get(position));
            }
        });


        collectionAdapter.setOnItemClickLitener(new CollecctionListAdapter.CollecctionClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                viewCollectionPoint(collectionList.get(position));
            }
        });
        // Asynchronous. The list fills in when the PTZ callback returns.
        getCollecctionList();

        messageList = new ArrayList<>();
        messageAdapter = new CammeraMessageListAdapter(mContext, messageList);
        lv_MessageList.setAdapter(messageAdapter);
        // Opens the message details screen with request code 1. When that screen returns result
        // code 1, onActivityResult removes the message whose id it sends back.
        lv_MessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String s = new Gson().toJson(messageList.get(position));
                Intent intent = new Intent(mContext, MessageDetailsActivity.class);
                intent.putExtra("MessageBean",s);
                intent.putExtra("imgUrlKey",1);
                startActivityForResult(intent,1);
            }
        });
        getMessageList();

        // The fourth control tab depends on connection type: cloud storage for Wi-Fi devices,
        // otherwise alarm settings. control_cloud branches on the same test.
        if(deviceModel.isWifi()){
            tv_control_cloud.setText(getString(R.string.ipc_cloudstorage_title));
            iv_control_cloud.setImageResource(R.mipmap.control_cloud);
        }else{
            tv_control_cloud.setText(getString(R.string.ipc_settings_page_motion_detected_txt));
            iv_control_cloud.setImageResource(R.mipmap.control_warning);
        }


        // Online devices hide the offline text and show the spinner unless privacy mode is on. The
        // spinner stays until a preview succeeds and calls dissmissProgress.
        if(isDeviceState){
            tv_content.setVisibility(View.GONE);
            if (isYinsi){
                 return;
            }
            showProgress();

        }else{
            isPlay = false;
            tv_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载
     */
    private void showProgress() {
        rlProgress.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载
     */
    private void dissmissProgress() {
        // Posted to the UI thread because preview success callbacks call it outside the handlers.
        runOnUiThread(() -> rlProgress.setVisibility(View.GONE));
    }

    //获取收藏列表
    void getCollecctionList(){

        // collectionList is replaced here and again in the callback. The adapter and this list
        // always receive the same order, so a clicked position indexes the matching point.
        collectionList = new ArrayList<>();
        if (tuyaIPCPTZ != null) {
            tuyaIPCPTZ.requestCollectionPointList(new ITuyaResultCallback<List<CollectionPointBean>>() {
                @Override
                public void onSuccess(List<CollectionPointBean> result) {
                    if (result.size()>0){
                        // Reverses the SDK list in place before copying it. Both the adapter and
                        // collectionList therefore hold the reversed order. On error the callback
                        // changes nothing.
                        Collections.reverse(result);
                        collectionList = new ArrayList<>(result);
                        collectionAdapter.setDatas(result);
                        collectionAdapter.notifyDataSetChanged();
                    }else{
                        collectionList = new ArrayList<>();
                        collectionAdapter.setDatas(new ArrayList<CollectionPointBean>());
                        collectionAdapter.notifyDataSetChanged();
                    }


                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        }

    }

    /**
     * Shows the loading dialog. On success it posts message 10 one second later, which reloads the
     * list and hides the dialog. Message 8, ten seconds out, hides the dialog whatever the
     * outcome, in case no callback arrives.
     */
    private void deleteCollectionPoint(CollectionPointBean collectionPointBean) {
        if (tuyaIPCPTZ != null) {
            showLoading();
            List<CollectionPointBean> list = new ArrayList<>();
            list.add(collectionPointBean);
            tuyaIPCPTZ.deleteCollectionPoints(list, new IResultCallback() {
                @Override
                public void onError(final String code, final String error) {
                    Log.d(TAG, "deleteCollectionPoint invoke error");
                    showToast(getString(R.string.ipc_cloud_delete_failure));
                    dismissLoading();
                }

                @Override
                public void onSuccess() {
                    playHandler.sendEmptyMessageDelayed(10,1000);
                }
            });
            playHandler.sendEmptyMessageDelayed(8, 10000);
        } else {
            showToast(getString(R.string.device_not_online));
        }
    }

    private void viewCollectionPoint(CollectionPointBean collectionPointBean) {
        if (tuyaIPCPTZ != null) {
            tuyaIPCPTZ.viewCollectionPoint(collectionPointBean, new IResultCallback() {
                @Override
                public void onError(final String code, final String error) {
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

    /**
     * Refuses while cruise is on, and once six points exist. The suggested name appends size+1 to
     * the label; with two points the index is "3". That index also names the cover snapshot folder
     * built in collectionCover.
     */
    private void addTitle() {
        if(isCruiseOpen){
            showToast("巡航开启，不能收藏,请关闭巡航！");
            return;
        }
        if (collectionList.size()>=6){
            Log.e("msg_addTitle",String.valueOf(collectionList.size()));
            showToast(getString(R.string.add_collection_max));
            return;
        }
        final String intName = String.valueOf(collectionList.size()+1);
        final String s = getString(R.string.collection_location)+ intName;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View v = View.inflate(mContext, R.layout.activity_dialog, null);
        final EditText collection_name = v.findViewById(R.id.collection_name);
        builder.setView(v);
        collection_name.setText(s);
        builder.setTitle(getString(R.string.add_favorites));
        builder.setPositiveButton(getString(R.string.ty_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String input = collection_name.getText().toString();

                // An empty name shows a toast and the dialog closes without publishing anything.
                if (!TextUtils.isEmpty(input)) {
                    addCollectionPoint(input,intName);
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
     * On success it takes a cover snapshot for the new point and posts message 9 after 1.5
     * seconds, which reloads the list, hides the dialog and shows the success toast. Message 8
     * after ten seconds hides the dialog if neither callback comes.
     */
    private void addCollectionPoint(String name,String intName) {
        if (tuyaIPCPTZ != null) {
            showLoading();
            tuyaIPCPTZ.addCollectionPoint(name, new IResultCallback() {
                @Override
                public void onError(final String code, final String error) {
                    showToast(getString(R.string.collection_failed));
                    dismissLoading();
                }

                @Override
                public void onSuccess() {
                    //发送截图
                    collectionCover(intName);
                    playHandler.sendEmptyMessageDelayed(9,1500);


                }
            });
            playHandler.sendEmptyMessageDelayed(8, 10000);
        } else {
            showToast(getString(R.string.device_not_online));
        }

    }

    /**
     * Creates the camera message helper, then asks for the alarm classifications. Only the first
     * classification returned is used to load messages; an empty result loads nothing.
     */
    void getMessageList(){

        ITuyaIPCMsg messageInstance = TuyaIPCSdk.getMessage();
        if (messageInstance != null) {
            mTyCameraMessage = messageInstance.createCameraMessage();
        }


        mTyCameraMessage.queryAlarmDetectionClassify(devId, new ITuyaResultCallback<List<CameraMessageClassifyBean>>() {
            @Override
            public void onSuccess(List<CameraMessageClassifyBean> result) {
                if (result.size()>0){
                    getAlarmDetectionMessageList(result.get(0));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

    void getAlarmDetectionMessageList(CameraMessageClassifyBean cameraMessageClassifyBean){

        // The query window runs from a fixed start value to the current time. Both values are
        // epoch seconds, and the end is narrowed to int for the SDK call.
        int startTime = 1568649600;
        long endTime = System.currentTimeMillis() / 1000;

        // Requests page 0 with up to 100 messages for the chosen classification code.
        mTyCameraMessage.getAlarmDetectionMessageList(devId, startTime, (int) endTime, cameraMessageClassifyBean.getMsgCode(), 0, 100, new ITuyaResultCallback<List<CameraMessageBean>>() {
            @Override
            public void onSuccess(List<CameraMessageBean> result) {
                Log.e("msg",result.toString());
                if (result.size()>0){
                    // Results are appended to messageList, which control_message checks to decide
                    // whether to show the "no news" panel. The adapter receives just this result.
                    messageList.addAll(result);
                    messageAdapter.setDatas(result);
                    messageAdapter.notifyDataSetChanged();
                }else{
                    messageAdapter.setDatas(new ArrayList<CameraMessageBean>());
                    messageAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Direction pads are wired only when data point "119" is present in the cached dps, whatever
     * its value. Steer types map to the same codes the render view's swipe callbacks send: 0 like
     * onUp, 1 like onDown, 2 like onRight and 3 like onLeft. Releasing a pad stops movement and
     * re-shows the overlay that ptzControl hid.
     */
    void steerViewOnclick(){
       boolean is = querySupportByDPID("119");
        if (is){

            SteerView.OnStreeClickLisenter o = new SteerView.OnStreeClickLisenter() {
                @Override
                public void onClickDown(int type) {
                    switch (type){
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
                public void onClickStop(int type) {                     //停止
                    ptzStop();
                    if (isFullScreen){
                        iv_virgin_full.setVisibility(View.VISIBLE);
                    }else{
                        iv_virgin.setVisibility(View.VISIBLE);
                    }
                }
            };
            // One listener serves both the portrait and the full-screen pad, so both send
            // identical commands.
            steerView.setOnStreeClickLisenter(o);
            steerView_full.setOnStreeClickLisenter(o);
            steerView.setTransparent();
            steerView_full.setTransparent();

        }
    }

    /**
     * ptz 控制
     */
    public void ptzControl(String type) {
        // Ignored in privacy mode or when the device is offline. Otherwise it hides the overlay
        // image for the current screen mode and publishes the code under "ptz_control". Both
        // results are discarded, so a failed move gives no feedback.
        if (isYinsi){
            return;
        }
        if(!isDeviceState){
            return;
        }

        //渲染界面上隐藏
        if (isFullScreen){
            iv_virgin_full.setVisibility(View.GONE);
        }else{
            iv_virgin.setVisibility(View.GONE);
        }
        tuyaIPCPTZ.publishDps("ptz_control", type, new IResultCallback() {
            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Publishes true under "ptz_stop", with the same privacy and online guards as ptzControl. It
     * is sent when a pad is released or a swipe is cancelled.
     */
    public void ptzStop() {
        if (isYinsi){
            return;
        }
        if(!isDeviceState){
            return;
        }
        tuyaIPCPTZ.publishDps("ptz_stop", true, new IResultCallback() {
            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    @OnClick(R.id.img_back_bar)
    void back(){
        finish();
    }

    @OnClick(R.id.ol_bar_more)
    void bar_more(){
        Intent intent = new Intent(CsDevicePlayActivity.this, SetupDeviceActivity.class);
        intent.putExtra("intent_devId", devId);
        intent.putExtra("uuid", uuid);
        intent.putExtra("name", name);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("iccid",deviceModel.iccid);
        intent.putExtra("isShare", deviceModel.isShare);
        // The settings screen receives the connection type as 1 for Wi-Fi and 0 otherwise.
        if (deviceModel.isWifi()) {
            intent.putExtra("isWifi", 1);
        } else {
            intent.putExtra("isWifi", 0);
        }
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Tag 1 carries a new device name for the title. Any other tag closes this screen.
        if (messageEvent.getTag() == 1){
            title.setText(messageEvent.getMessage());
        }else{
            finish();
        }
    }

    @OnClick({R.id.iv_camera_mute,R.id.iv_camera_mute_full})
    void camera_mute(){
        muteClick();
    }

    @OnClick({R.id.iv_camera_quality,R.id.iv_camera_quality_full})
    void camera_quality(){
        // Publishes the negated flag on "241". intValue 1 makes the success callback flip
        // isVideoClarity and post message 0, and showMotion then redraws both quality labels.
        publishDps("241",!isVideoClarity,1);
    }

    @OnClick(R.id.ly_video_liuliang)
    void video_liuliang(){
        if (isYinsi){
            return;
        }
        if(!isDeviceState){
            return;
        }

        //判断是不是有卡号
        if(deviceModel.iccid.length() == 0){
            showToast("暂无卡号");
            return;
        }
        int intBoyi = UtilTool.isBoYi(deviceId);
        Log.e("msg_deviceId",deviceId +" intBoyi:"+intBoyi);
        if(intBoyi == 1){
            String url = "http://sim-recharge.example/?iccid="+deviceModel.iccid;
            Intent setMenu = new Intent(CsDevicePlayActivity.this,SetMealActivity.class);
            setMenu.putExtra("url",url);
            startActivity(setMenu);
        }else if(intBoyi == 2){
            showToast("该功能暂未开放，请扫描摄像头下方二维码进行流量充值");
        }else{
            String url = "https://card-pay.example/webpay?card_no="+deviceModel.iccid;
            Intent setMenu = new Intent(CsDevicePlayActivity.this,SetMealActivity.class);
            setMenu.putExtra("url",url);
            startActivity(setMenu);
        }
    }

    @OnClick({R.id.ly_video_photo,R.id.iv_video_photo})
    void video_photo(){
        if (isYinsi){
             return;
        }
        if(!isDeviceState){
            return;
        }
        snapShotClick();
    }

    @OnClick({R.id.ly_video_voice,R.id.iv_video_voice})
    void video_voice(){
        if (isYinsi){
            return;
        }
        if(!isDeviceState){
            return;
        }
        // Besides the privacy and online guards, taps are dropped while the siren flag is on or a
        // talk request is pending. RECORD_AUDIO must already be granted, because this method only
        // checks it and never asks.
        if (isVideoJingdi){   //前提是警笛开启是，不能点击
            return;
        }
        if (isVoice){
            return;
        }
        final String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO,
        };

        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            speakClick();
        }
    }

    @OnClick({R.id.ly_video_record,R.id.iv_video_record})
    void video_record(){
        if (isYinsi){
            return;
        }
        if(!isDeviceState){
            return;
        }
        recordClick();
    }

    @OnClick(R.id.ly_video_open)
    void video_open_toolbar(){
        if (isYinsi){
             return;
        }
        if(!isDeviceState){
            return;
        }
        // Toggles the second toolbar row and its arrow icon. The state is not persisted, so a new
        // activity instance starts with the row in its layout default.
        isToolbar = !isToolbar;
        if (isToolbar){
            iv_video_open.setImageResource(R.mipmap.video_open);
            video_action_bar_two.setVisibility(View.VISIBLE);
        }else{
            iv_video_open.setImageResource(R.mipmap.video_closed);
            video_action_bar_two.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ly_PTZcontrol)
    void PTZcontrol(){
        if (isYinsi){
            return;
        }
        if(!isDeviceState){
            return;
        }
        // Selects the PTZ tab. It recolours both tab titles and underlines, shows the direction
        // pad and zoom controls, and hides the saved-position list.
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

    @OnClick(R.id.ly_CollectionPoint)
    void CollectionPoint(){
        if (isYinsi){
            return;
        }
        if(!isDeviceState){
            return;
        }
        // Selects the saved-position tab. It hides the pad and zoom controls, shows the list, and
        // reloads the list from the device on every selection.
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

    @OnClick({R.id.add_collect01,R.id.add_collect02})
    void add_collect(){
        if (isYinsi){
            return;
        }
        if(!isDeviceState){
            return;
        }
        addTitle();
    }

    @OnClick(R.id.ly_video_volume)
    void video_volume(){
        if (isYinsi){
            return;
        }
        if(!isDeviceState){
            return;
        }
        Intent gatewayMange = new Intent(CsDevicePlayActivity.this, DeviceVoiceActivity.class);
        gatewayMange.putExtra("intent_devId", devId);
        startActivity(gatewayMange);
    }

    @OnClick(R.id.ly_video_flash)
    void video_flash(){
        if (isYinsi){
            return;
        }
        if(!isDeviceState){
            return;
        }
        // Dialog items 0, 1 and 2 publish "2", "1" and "0" on "188". intValue 2 then reloads every
        // state from the device 400 ms later via message 5, because this value is not a simple
        // boolean flip.
        new android.app.AlertDialog.Builder(CsDevicePlayActivity.this).setItems(new String[]{"60Hz","50Hz", getString(R.string.action_close)},new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if(which == 0){
                    publishDps("188","2",2);
                }else if(which == 1){
                    publishDps("188","1",2);
                }else{
                    publishDps("188","0",2);
                }
            }
        }).create().show();
    }

    @OnClick(R.id.ly_video_motion)
    void video_motion(){
        if (isYinsi){
            return;
        }
        if(!isDeviceState){
            return;
        }
        // intValue 3 makes the success callback flip isMotion and redraw the icons.
        publishDps("134",!isMotion,3);
    }
    //显示图标图片
    void showMotion(Boolean isReacquire){

        // Passing true rereads every flag from the device cache first. Message 0 and the success
        // paths pass false so that flags flipped locally are kept.
        if (isReacquire){
            reacquireData();
        }


        if (isMotion){
            iv_video_motion.setImageResource(R.mipmap.video_motion_selected);
        }else{
            iv_video_motion.setImageResource(R.mipmap.video_motion);
        }

        if (isCruiseOpen){
            iv_video_xunhang.setImageResource(R.mipmap.video_xunhang_selected);
        }else{
            iv_video_xunhang.setImageResource(R.mipmap.video_xunhang);
        }

        if (isVideoClarity){
            String clarity = getString(R.string.ipc_resolution_hd);
            iv_camera_quality.setText(clarity);
            iv_camera_quality_full.setText(clarity);
        }else{
             String clarity1 = getString(R.string.ipc_resolution_uhd);
            iv_camera_quality.setText(clarity1);
            iv_camera_quality_full.setText(clarity1);
        }

        if (isVideoDengguang){
            iv_video_dengguang.setImageResource(R.mipmap.video_dengguang_selected);
        }else{
            iv_video_dengguang.setImageResource(R.mipmap.video_dengguang);
        }

        if (intTwinkle == 0){    ///0关闭，1 50HZ，2 60HZ
            iv_video_flash.setImageResource(R.mipmap.video_flash);
        }else{
            iv_video_flash.setImageResource(R.mipmap.video_flash_selected);
        }

        // The privacy styling is applied after the icon choices above. The storage and siren
        // blocks run after it, so their alpha values override what showYinsi or hideYinsi set for
        // the playback and voice controls.
        if (isYinsi){
            hideYinsi();
        }else{
           showYinsi();
        }

        // Read on each redraw, so control_record always checks the latest cached value.
        storageInt = UtilTool.querySupportByDPID_Int(devId,"110");
        if (storageInt == 5){
            iv_control_record.setAlpha((float) 0.4);
            tv_control_record.setAlpha((float) 0.4);
        }else{
            iv_control_record.setAlpha((float) 1.0);
            tv_control_record.setAlpha((float) 1.0);
        }


        if (isVideoJingdi){     //警笛开启，声音不能点击
            iv_video_jingdi.setImageResource(R.mipmap.video_jingdi_selected);
            iv_video_voice.setAlpha((float) 0.4);
            tv_video_voice.setAlpha((float) 0.4);
        }else{
            iv_video_jingdi.setImageResource(R.mipmap.video_jingdi);
            iv_video_voice.setAlpha((float) 1.0);
            tv_video_voice.setAlpha((float) 1.0);
        }



    }

    void reacquireData(){
        // Each boolean is true when its data point exists in the cached dps, via UtilTool. Cruise
        // is read from the PTZ helper instead and counts as on only when it returns exactly
        // Boolean.TRUE; null gives false.
        isMotion  = UtilTool.querySupportByDPID(devId,"134");
        isCruiseOpen = Boolean.TRUE == tuyaIPCPTZ.getCurrentValue("cruise_switch",Boolean.class);
        isVideoClarity = UtilTool.querySupportByDPID(devId,"241");
        isVideoDengguang = UtilTool.querySupportByDPID(devId,"242");
        isVideoJingdi = UtilTool.querySupportByDPID(devId,"159");
        intTwinkle = UtilTool.querySupportByDPID_Int(devId,"188");
        isYinsi = UtilTool.querySupportByDPID(devId,"105");
    }

    /**
     * Restores full opacity on every toolbar control and hides the sleep cover. isMessage decides
     * which bottom tab regains its selected image.
     */
    void showYinsi(){
        iv_video_yinsi.setImageResource(R.mipmap.video_yinsi);
        iv_video_lliuliang.setAlpha((float) 1.0);
        tv_video_lliuliang.setAlpha((float) 1.0);
        iv_video_photo.setAlpha((float) 1.0);
        tv_video_photo.setAlpha((float) 1.0);
        iv_video_voice.setAlpha((float) 1.0);
        tv_video_voice.setAlpha((float) 1.0);
        iv_video_record.setAlpha((float) 1.0);
        tv_video_record.setAlpha((float) 1.0);
        tv_video_closed.setAlpha((float) 1.0);
        iv_video_volume.setAlpha((float) 1.0);
        tv_video_volume.setAlpha((float) 1.0);
        iv_video_flash.setAlpha((float) 1.0);
        tv_video_flash.setAlpha((float) 1.0);
        iv_video_motion.setAlpha((float) 1.0);
        tv_video_motion.setAlpha((float) 1.0);
        iv_video_xunhang.setAlpha((float) 1.0);
        tv_video_xunhang.setAlpha((float) 1.0);
        iv_video_jingdi.setAlpha((float) 1.0);
        tv_video_jingdi.setAlpha((float) 1.0);
        iv_video_dengguang.setAlpha((float) 1.0);
        tv_video_dengguang.setAlpha((float) 1.0);
        iv_control_message.setAlpha((float) 1.0);
        tv_control_message.setAlpha((float) 1.0);
        if (isMessage){
            iv_control_message.setImageResource(R.mipmap.control_message_selected);
        }else{
            iv_control_ptz_selected.setImageResource(R.mipmap.control_ptz_selected);
        }
        iv_control_ptz_selected.setAlpha((float) 1.0);
        tv_control_ptz_selected.setAlpha((float) 1.0);
        iv_control_record.setAlpha((float) 1.0);
        tv_control_record.setAlpha((float) 1.0);
        iv_control_cloud.setAlpha((float) 1.0);
        tv_control_cloud.setAlpha((float) 1.0);

        ly_xiumian_view.setVisibility(View.GONE);
    }

    /**
     * Dims every toolbar control to 0.4, resets the PTZ tab image, and shows the sleep cover over
     * the video.
     */
    void hideYinsi(){
        iv_video_yinsi.setImageResource(R.mipmap.video_yinsi_selected);
        iv_video_lliuliang.setAlpha((float) 0.4);
        tv_video_lliuliang.setAlpha((float) 0.4);
        iv_video_photo.setAlpha((float) 0.4);
        tv_video_photo.setAlpha((float) 0.4);
        iv_video_voice.setAlpha((float) 0.4);
        tv_video_voice.setAlpha((float) 0.4);
        iv_video_record.setAlpha((float) 0.4);
        tv_video_record.setAlpha((float) 0.4);
        tv_video_closed.setAlpha((float) 0.4);
        iv_video_volume.setAlpha((float) 0.4);
        tv_video_volume.setAlpha((float) 0.4);
        iv_video_flash.setAlpha((float) 0.4);
        tv_video_flash.setAlpha((float) 0.4);
        iv_video_motion.setAlpha((float) 0.4);
        tv_video_motion.setAlpha((float) 0.4);
        iv_video_xunhang.setAlpha((float) 0.4);
        tv_video_xunhang.setAlpha((float) 0.4);
        iv_video_jingdi.setAlpha((float) 0.4);
        tv_video_jingdi.setAlpha((float) 0.4);
        iv_video_dengguang.setAlpha((float) 0.4);
        tv_video_dengguang.setAlpha((float) 0.4);
        iv_control_message.setAlpha((float) 0.4);
        tv_control_message.setAlpha((float) 0.4);
        iv_control_ptz_selected.setImageResource(R.mipmap.control_ptz);
        iv_control_ptz_selected.setAlpha((float) 0.4);
        tv_control_ptz_selected.setAlpha((float) 0.4);
        iv_control_record.setAlpha((float) 0.4);
        tv_control_record.setAlpha((float) 0.4);
        iv_control_cloud.setAlpha((float) 0.4);
        tv_control_cloud.setAlpha((float) 0.4);

        ly_xiumian_view.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.ly_video_xunhang)
    void video_xunhang(){
        if (isYinsi){
            return;
        }
        if(!isDeviceState){
            return;
        }

        // Uses the PTZ helper rather than publishDps. On success it flips isCruiseOpen and posts
        // message 0 so the icon is redrawn on the main looper. addTitle reads this flag to block
        // saving positions.
        tuyaIPCPTZ.publishDps("cruise_switch", !isCruiseOpen, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("msg", "publishDps err " + error);
                showToast(getString(R.string.fail));
            }

            @Override
            public void onSuccess() {
                isCruiseOpen = !isCruiseOpen;
                playHandler.sendEmptyMessage(0);
            }
        });

    }

    @OnClick(R.id.ly_video_yinsi)
    void video_yinsi(){
           // When privacy is already on, a tap turns it off through open_device. Otherwise it
           // publishes true with intValue 6, which sets isYinsi and redraws the dimmed state.
           if (isYinsi){
               open_device();
               return;
           }
           publishDps("105",true,6);
    }

    @OnClick(R.id.open_device)
    void open_device(){
        // intValue 7 clears isYinsi and posts message 6 after 600 ms, which redraws the controls,
        // resumes rendering and reconnects.
        publishDps("105",false,7);
    }

    @OnClick(R.id.ly_video_jingdi)
    void video_jingdi(){
        if (isYinsi){
            return;
        }
        if(!isDeviceState){
            return;
        }
        // intValue 4 flips isVideoJingdi on success. showMotion then dims the voice control while
        // it is on, and video_voice refuses taps.
        publishDps("159",!isVideoJingdi,4);
    }

    @OnClick(R.id.ly_video_dengguang)
    void video_dengguang(){
        if (isYinsi){
            return;
        }
        if(!isDeviceState){
            return;
        }
        // intValue 5 flips isVideoDengguang on success and redraws the light icon.
        publishDps("242",!isVideoDengguang,5);
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
        }
        else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
        }
    }

    /**
     * Sizes the video container to the full display width and play_height, placed below the title
     * bar. Full-screen exit calls it again to undo the landscape sizes.
     */
    private void updateFrame() {
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, play_height);
        params.addRule(RelativeLayout.BELOW, R.id.nav_title_bar);
        camera_video_view_Rl.setLayoutParams(params);
    }

    /**
     * Reads the real display metrics by reflection on getRealMetrics and returns their
     * heightPixels, including any system bars. Any reflection failure returns 0.
     */
    private int getDpi(){
        int dpi = 0;
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics",DisplayMetrics.class);
            method.invoke(display,displayMetrics);
            dpi=displayMetrics.heightPixels;
        }catch(Exception e){
            e.printStackTrace();
        }
        return dpi;
    }


    @OnClick(R.id.iv_camera_full)
    void camera_full(){
        // 全屏
        isFullScreen = !isFullScreen;

        // Sizes are measured before the rotation takes effect. The container therefore gets the
        // portrait width as its height and the real portrait height as its width; a 1080 by 2340
        // phone gives a 2340 by 1080 frame.
        if (isFullScreen){

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels; //当前屏幕的宽度
            int screenHeight = dm.heightPixels; //当前屏幕的高度
            String str = screenWidth + "* "+ screenHeight;
            Log.e("msg",str + " " +getDpi());

            int realDpi = getDpi();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            StatusNavigationUtils.setFullScreen(this);

            camera_video_view_Rl.getLayoutParams().height = screenWidth;
            camera_video_view_Rl.getLayoutParams().width = realDpi;


            //Bar
            nav_title_bar.setVisibility(View.GONE);
            //底部操作栏
            video_action_bar_Bottom.setVisibility(View.GONE);
            //全屏方向
            rl_steerView_full.setVisibility(View.VISIBLE);
            //分辨率
            iv_camera_quality.setVisibility(View.GONE);
            //静音
            iv_camera_mute.setVisibility(View.GONE);

            iv_camera_quality_full.setVisibility(View.VISIBLE);
            iv_camera_mute_full.setVisibility(View.VISIBLE);

            //toolbar
            rl_toobar_full.setVisibility(View.VISIBLE);

            steerView_full.setTransparent();
        }else{
            // Returning to portrait restores the container through updateFrame, then re-shows the
            // title bar and bottom bar and hides the full-screen controls.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            updateFrame();
            //Bar
            nav_title_bar.setVisibility(View.VISIBLE);
            //底部操作栏
            video_action_bar_Bottom.setVisibility(View.VISIBLE);
            //全屏方向
            rl_steerView_full.setVisibility(View.GONE);
            //分辨率
            iv_camera_quality.setVisibility(View.VISIBLE);
            //静音
            iv_camera_mute.setVisibility(View.VISIBLE);

            iv_camera_quality_full.setVisibility(View.GONE);
            iv_camera_mute_full.setVisibility(View.GONE);

            //toolbar
            rl_toobar_full.setVisibility(View.GONE);

            StatusNavigationUtils.setClearFullScreen(this);

        }

    }

    @OnClick(R.id.ly_control_message)
    void control_message(){
        if (isYinsi){
            return;
        }
        // Switches the lower area to the alarm message list. The "no news" panel is shown only
        // when messageList is empty at the moment of the tap.
        lv_MessageList.setVisibility(View.VISIBLE);
        rl_YuntaiView.setVisibility(View.GONE);
        iv_control_message.setImageResource(R.mipmap.control_message_selected);
        iv_control_ptz_selected.setImageResource(R.mipmap.control_ptz);
        isMessage = true;

        if (messageList.size()>0){
            rl_no_news.setVisibility(View.GONE);
        }else{
            rl_no_news.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ly_control_ptz)
    void control_ptz(){
        if (isYinsi){
            return;
        }
        lv_MessageList.setVisibility(View.GONE);
        rl_YuntaiView.setVisibility(View.VISIBLE);
        iv_control_message.setImageResource(R.mipmap.control_message);
        iv_control_ptz_selected.setImageResource(R.mipmap.control_ptz_selected);
        isMessage = false;
        rl_no_news.setVisibility(View.GONE);
    }

    @OnClick(R.id.ly_control_record)
    void control_record(){
        if (isYinsi){
            return;
        }
        // Does nothing when storage reads 5. Otherwise it opens the SDK playback panel through the
        // URL router, with devId under the camera uuid key.
        if (storageInt == 5){
             return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        UrlRouter.execute(new UrlBuilder(CsDevicePlayActivity.this, "camera_playback_panel").putExtras(bundle));
    }

    @OnClick(R.id.ly_control_cloud)
    void control_cloud(){
        if (isYinsi){
            return;
        }
        // Wi-Fi devices open the cloud storage library's record screen for deviceId. Other devices
        // open DetectActivity with devId.
        if(deviceModel.isWifi()){
            CameraModel model = new CameraModel();
            model.code = deviceModel.deviceId;
            model.name = getString(R.string.ipc_cloudstorage_entry);
            CameraRecordActivity.intentStart(this, model, "https://cloud.example/api/ecloud/getRecord","2","YOUR_CLOUD_STORAGE_KEY");

        }else{
            Intent intent = new Intent(CsDevicePlayActivity.this, DetectActivity.class);
            intent.putExtra("intent_devId", devId);
            startActivity(intent);

        }
    }

    @OnClick(R.id.zoom_add)
    void zoom_add(){
        if (isYinsi){
            return;
        }
        if(!isDeviceState){
            return;
        }
        // Steps the zoom by one, capped at 5. A pinch that left the scale at 2.6 becomes 3.6 after
        // one tap.
        videoScale += 1f;
        if (videoScale > 5f){
            videoScale = 5f;
        }
        mVideoView.setMonitorScaleMultiple(videoScale);
    }

    @OnClick(R.id.zoom_reduce)
    void zoom_reduce(){
        if (isYinsi){
            return;
        }
        if(!isDeviceState){
            return;
        }
        videoScale -= 1f;
        if (videoScale < 1f){
            videoScale = 1f;
        }
        mVideoView.setMonitorScaleMultiple(videoScale);

    }


    private void initData() {
        // Tears down any leftover static P2P instance before posting message 11, which creates a
        // new one for this device.
        if (mCameraP2P!=null){
            destroyCameraP2P();
        }
        playHandler.sendEmptyMessage(11);
    }

     /**
      * The P2P object must exist before createVideoView fires onCreated, where the render view is
      * bound to it. The zoom listener mirrors pinch gestures into videoScale and the label,
      * formatted to one decimal with a dot: a scale of 2.36 shows "x 2.4".
      */
     void createCameraP2P() {
        ITuyaIPCCore cameraInstance = TuyaIPCSdk.getCameraInstance();
        if (null != cameraInstance) {
            mCameraP2P = cameraInstance.createCameraP2P(devId);
            Log.d(TAG,"createCameraP2P");
        }
        mVideoView.setViewCallback(new AbsVideoViewCallback() {
            @Override
            public void onCreated(Object view) {
                super.onCreated(view);
                if (mCameraP2P != null) {
                    mCameraP2P.generateCameraView(view);
                }
                mVideoView.setMaxScaleFactor(5f);

                TuyaCameraView cameraView = mVideoView;
                cameraView.mMonitor.setZoomListener(new OnRenderZoomListener() {
                    @Override
                    public void onZoomFree(float freeStatus, float currentVideoScale) {
                        Log.e("msg",freeStatus + "   " +currentVideoScale);
                        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                        tv_zoom_title.setText("x " + Float.parseFloat(df.format(currentVideoScale)));
                        videoScale = currentVideoScale;
                    }
                });
            }
        });
        mVideoView.createVideoView(devId);
        // A null P2P object shows the not-supported toast. connectDevice and the other actions
        // then return early.
        if (mCameraP2P == null) {
            showNotSupportToast();
        }
        // Swipes on the video send the same direction codes as the pads, and onCancel stops
        // movement. Each direction goes through ptzControl, so privacy and offline states block
        // them.
        mVideoView.setOnRenderDirectionCallback(new OnRenderDirectionCallback() {
            @Override
            public void onLeft() {  //左
                ptzControl("2");
                Log.e("msg","Left");
            }

            @Override
            public void onRight() {  //右
                ptzControl("6");
                Log.e("msg","Right");
            }

            @Override
            public void onUp() {   // 上
                ptzControl("0");
                Log.e("msg","Up");
            }

            @Override
            public void onDown() { // 下
                ptzControl("4");
                Log.e("msg","Down");
            }

            @Override
            public void onCancel() {  //取消
                ptzStop();
                Log.e("msg","Cancel");
            }
        });

    }

    private void showNotSupportToast() {
        ToastUtil.shortToast(this, getString(R.string.not_support_device));
    }

    /**
     * Handles result codes from the connect and clarity flows. 2033 carries the connect result in
     * arg1, 0 for success, and 2054 carries the clarity change result. Other cases only show
     * success or failure toasts by arg1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2022:
                    handleStartTalk(msg);
                    break;

                case 2033:   //p2p连接状态
                    handleConnect(msg);
                    break;

                case 2053:
                    handleGetVideoClarity(msg);
                    break;

                case 2054:   //清晰度
                    handleClarity(msg);
                    break;

                case 2017:     //存图片
                    handlesnapshot(msg);
                    break;

                case 2018:
                    ToastUtil.shortToast(CsDevicePlayActivity.this, getString(R.string.operation_failed));
                    break;

                case 2019:
                    ToastUtil.shortToast(CsDevicePlayActivity.this, getString(R.string.operation_suc));
                    break;

                case 2020:    //录像结束
                    handleVideoRecordOver(msg);
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Echo PCM from the speaker is copied into a byte array of the buffer's capacity and sent back
     * as talk audio. It is registered on each connectDevice and removed before each disconnect.
     */
    private AbsP2pCameraListener p2pCameraListener = new AbsP2pCameraListener() {
        @Override
        public void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate) {
            if (mCameraP2P != null) {
                int length = pcm.capacity();
                Log.d(TAG, "receiveSpeakerEchoData pcmlength " + length + " sampleRate " + sampleRate);
                byte[] pcmData = new byte[length];
                pcm.get(pcmData, 0, length);
                mCameraP2P.sendAudioTalkData(pcmData, length);
            }
        }
    };

    /**
     * Starts the stream at the current videoClarity. Success hides the spinner and schedules
     * message 12 after 2.5 seconds for the one-time cover snapshot. Failure posts 2033 with arg1
     * 1, which handleConnect turns into a full reconnect.
     */
    private void preview() {
        if (mCameraP2P == null) {
            return;
        }
        mCameraP2P.startPreview(videoClarity, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                Log.d(TAG,"start preview onSuccess");
                isPlay = true;
                intConnect = 1;

                dissmissProgress();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isPlay = true;

                        playHandler.sendEmptyMessageDelayed(12,2500);
                    }
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                Log.d(TAG,"start preview onFailure, errCode: " + errCode);
                isPlay = false;
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1));
            }
        });
    }


    /**
     * The only id handled here is camera_quality, which switches the stream clarity.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.camera_quality) {
            setVideoClarity();

        }
    }

    /**
     * Creates, if needed, the public Movies folder and a subfolder named by devId, and returns the
     * subfolder path.
     */
    public String getSaveToGalleryVideoPath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = dir.getAbsolutePath() + "/" + devId;
        File appDir = new File(fileName);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return fileName;
    }

    private void recordClick(){

        // The counter is reset before the null check, so every tap starts the displayed time from
        // zero.
        recordTime=0;

        if (mCameraP2P == null) {
            return;
        }

        if (!isRecording) {

            // Files go into a devId folder under the app's external files directory, named by the
            // current millisecond time plus .mp4. On success isRecording is set, message 3
            // switches the icons, and RecordTime starts the one-second tick chain.
            String name = System.currentTimeMillis() + ".mp4";
            File f =getExternalFilesDir(null);
            String  fileName = f.getPath() + "/" + devId;
            File appDir = new File(fileName);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            Log.e("msg",fileName);

            mCameraP2P.startRecordLocalMp4(fileName, name, CsDevicePlayActivity.this, new OperationDelegateCallBack() {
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
                }
            });
        } else {

            // A second tap while recording ends it through stopRecord.
            stopRecord();
        }
    }

    /**
     * On success the SDK returns the file path in data, which is copied to the album. isRecording
     * is cleared on both outcomes, but only success posts message 3 to reset the icons and timer.
     */
    void stopRecord(){

        if (mCameraP2P == null) {
            return;
        }

        mCameraP2P.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

                Log.e("msg+data",data);
                isRecording = false;
                playHandler.sendEmptyMessage(3);
                ImageUtils.saveFileToAlbum(CsDevicePlayActivity.this,data);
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
     * Asks the media scanner, by broadcast, to index the given file.
     */
    public void saveImageToGallery(Context context, File photoFile) {
        Uri uri = Uri.fromFile(photoFile);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }


    /**
     * Fills only the DATA column with the file's absolute path. The context and timestamp
     * arguments are not used.
     */
    public static ContentValues getVideoContentValues(Context context, File paramFile, long timestamp) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, paramFile.getAbsolutePath());
        return values;
    }

    /**
     * Schedules the next tick. Each message 13 adds one second while isRecording holds and calls
     * this again; otherwise it posts message 3 and stops the chain.
     */
    void RecordTime(){
                playHandler.sendEmptyMessageDelayed(13,1000);
    }




    /**
     * Builds and creates a ZTIOT/photos folder under the external storage root and returns its
     * path.
     */
    public static String getPhotoPath() {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory());
        sb.append(File.separator);
        sb.append("ZTIOT");
        sb.append(File.separator);
        sb.append("photos");

        String photoDir = sb.toString();
        File appDir = new File(photoDir);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return photoDir;
    }

    private void snapShotClick() {
        if (mCameraP2P == null) {
            return;
        }
        final String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Storage permissions must already be granted. Without them the tap does nothing and shows
        // no message.
        if (!EasyPermissions.hasPermissions(mContext, permissions)) {
            return;
        }
        // The image goes into the same devId folder as recordings, named by millisecond time, and
        // is then copied to the album from the path the SDK returns.
        String name = System.currentTimeMillis() + ".jpg";
        File f =getExternalFilesDir(null);
        String  fileName = f.getPath() + "/" + devId;
        File appDir = new File(fileName);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        Log.e("msg",fileName);
        mCameraP2P.snapshot(fileName, name, CsDevicePlayActivity.this, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                Log.e("msg+data",data);

                ImageUtils.saveFileToAlbum(CsDevicePlayActivity.this,data);

                showToast(getString(R.string.screenshot_successful));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                showToast(getString(R.string.screenshot_failed));
            }
        });
    }

    /**
     * Fills MediaStore image columns by raw column name. paramLong is used for the taken, modified
     * and added dates, and orientation is fixed at 0.
     */
    public static ContentValues getImageContentValues(Context context, File paramFile, long paramLong) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("title", paramFile.getName());
        localContentValues.put("_display_name", paramFile.getName());
        localContentValues.put("mime_type", "image/jpeg");
        localContentValues.put("datetaken", Long.valueOf(paramLong));
        localContentValues.put("date_modified", Long.valueOf(paramLong));
        localContentValues.put("date_added", Long.valueOf(paramLong));
        localContentValues.put("orientation", Integer.valueOf(0));
        localContentValues.put("_data", paramFile.getAbsolutePath());
        localContentValues.put("_size", Long.valueOf(paramFile.length()));
        return localContentValues;
    }


    private void muteClick() {
        if (mCameraP2P == null) {
            return;
        }
        // Requests 0 when previewMute is 1 and 1 otherwise. On success the returned number becomes
        // previewMute and message 1 with arg1 0 updates the icons. On failure arg1 is 1, which
        // handleMute ignores.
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

    private void speakClick() {
              isVoice = true;

        if (mCameraP2P == null) {
            return;
        }
        // While talking, a tap stops talk-back. Both callbacks clear isSpeaking and isVoice and
        // post message 2 to redraw the talk icons.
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
            return;
        }
        // Talk-back starts only if Constants reports the recording permission.
        if (!Constants.hasRecordPermission()) {
            return;
        }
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

    private void setVideoClarity() {
        // Asks for 2 when the current value is 4, and 4 for any other value. On success the
        // returned number becomes videoClarity and mHandler receives 2054.
        mCameraP2P.setVideoClarity(videoClarity == 4 ? 2 : 4, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                videoClarity = Integer.valueOf(data);
                mHandler.sendMessage(MessageUtil.getMessage(2054, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2054, 1));
            }
        });
    }

    /**
     * Dispatches work posted from callbacks and delays. 0 redraws from flags, 5 rereads and
     * redraws, 6 and 7 reconnect, 8 to 10 finish saved-position edits, 11 creates P2P, 12 hides
     * the spinner and takes the cover, 13 and 4 drive the recording clock, and 14 restarts the
     * connection.
     */
    private Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showMotion(false);
            }else if(msg.what == 1){
                handleMute(msg);
            }else if(msg.what == 2){
                if(isSpeaking){
                    iv_video_voice.setImageResource(R.mipmap.video_voice_select);
                    iv_full_voice.setImageResource(R.mipmap.full_voice_selected);
                }else{
                    iv_video_voice.setImageResource(R.mipmap.video_voice);
                    iv_full_voice.setImageResource(R.mipmap.full_voice);
                }
            }else if(msg.what == 3){    //录制视频
              // isRecording decides the icon pair. Stopping also hides the timer and resets it to
              // "00:00" and zero seconds.
              if(isRecording){
                iv_video_record.setImageResource(R.mipmap.video_record_selected);
                iv_full_record.setImageResource(R.mipmap.full_record_selected);
                tv_record_time.setVisibility(View.VISIBLE);
              }else{
                iv_video_record.setImageResource(R.mipmap.video_record);
                iv_full_record.setImageResource(R.mipmap.full_record);
                tv_record_time.setVisibility(View.GONE);
                tv_record_time.setText("00:00");
                recordTime = 0;
               }
            }else if (msg.what == 4){
                String timeString;
                // Formats elapsed seconds. 42 gives "00:42", 75 gives "01:15", and 3725 gives
                // "1:02:05", since 3725 / 3600 is 1 hour, 125 / 60 is 2 minutes and 5 seconds are
                // left.
                if (recordTime < 60) { // < 1分钟
                    timeString = String.format("00:%02d", recordTime);
                } else {
                    if (recordTime < 60 * 60) { // 1分钟--1小时
                        int minite = recordTime / 60;
                        int second = recordTime - minite * 60;
                        timeString = String.format("%02d:%02d", minite, second);
                    } else {
                        int hour = recordTime / 3600;
                        int minite = (recordTime - hour * 3600) / 60;
                        int second = (recordTime - hour * 3600 - minite * 60);

                        timeString = String.format("%d:%02d:%02d", hour, minite, second);
                    }
                }
                tv_record_time.setText(timeString);
            }else if(msg.what == 5){
                showMotion(true);
            }else if(msg.what == 6){   //隐私关闭
                showMotion(false);
                mVideoView.onResume();
                Log.d(TAG, "func onResume call connectDevice");
                connectDevice();

            }else if(msg.what == 7){  //重新连接设备
                 // Sent by every onResume and after every teardown disconnect. It rereads states,
                 // then reconnects only when privacy is off and the device is online, and shows
                 // the spinner during the attempt.
                 showMotion(true);
                 if (isYinsi){
                    return;
                 }
                 if(!isDeviceState){
                    return;
                 }
                mVideoView.onResume();
                showProgress();
                Log.d(TAG, "func onResume call connectDevice");
                connectDevice();
            }else if(msg.what == 8){
                // The ten-second fallback for saved-position requests. It hides the loading dialog
                // even if a success message already did so.
                dismissLoading();
            }else if(msg.what == 9){
                getCollecctionList();
                dismissLoading();
                showToast(getString(R.string.collection_success));

            }else if(msg.what == 10){
                getCollecctionList();
                dismissLoading();
            }else if(msg.what == 11){
                createCameraP2P();
            }else if(msg.what == 12){
                // Arrives 2.5 seconds after a preview succeeds. It hides the spinner again and
                // takes the cover snapshot the first time only.
                dissmissProgress();
                if(!isTakeCover){
                     isTakeCover = true;
                     takeCover();
                 }

            }else if(msg.what == 13){
                // One recording clock tick. It counts a second, redraws the label through message
                // 4 and schedules the next tick; once recording stops, it resets the display
                // instead.
                if(isRecording){
                    recordTime++;
                    playHandler.sendEmptyMessage(4);
                    RecordTime();
                }else{
                   playHandler.sendEmptyMessage(3);
                }
            }else if(msg.what == 14){
                // Restarts the connection after a failed connect or preview through
                // duplicateConnection.
                duplicateConnection();
            }
        }
    };

    /**
     * Acts only on success. Both mute icons are shown as selected exactly when previewMute is 1.
     */
    private void handleMute(Message msg) {
        if (msg.arg1 == 0) {
            iv_camera_mute.setSelected(previewMute == 1);
            iv_camera_mute_full.setSelected(previewMute == 1);
        }
    }

    private void handleVideoRecordOver(Message msg) {
        if (msg.arg1 == 0) {
            ToastUtil.shortToast(this, getString(R.string.operation_suc));
        } else {
            ToastUtil.shortToast(this, getString(R.string.operation_failed));
        }
    }

    private void handlesnapshot(Message msg) {
        if (msg.arg1 == 0) {
            ToastUtil.shortToast(this, getString(R.string.operation_suc));
        } else {
            ToastUtil.shortToast(this, getString(R.string.operation_failed));
        }
    }

    private void handleStartTalk(Message msg) {
        if (msg.arg1 == 0) {
            ToastUtil.shortToast(this, getString(R.string.operation_suc));
        } else {
            ToastUtil.shortToast(this, getString(R.string.operation_failed));
        }
    }

    /**
     * On success only the portrait quality label is updated. The full-screen label keeps the text
     * showMotion last gave it.
     */
    private void handleClarity(Message msg) {
        if (msg.arg1 == 0) {
            iv_camera_quality.setText(getString(videoClarity == 4 ? R.string.hd : R.string.sd));
        } else {
            ToastUtil.shortToast(this, getString(R.string.operation_failed));
        }
    }

    /**
     * Needs a non-empty currVideoClarity. "4" shows hd, "2" shows sd, any other value shows the
     * other label. Failure or an empty value shows the failure toast.
     */
    private void handleGetVideoClarity(Message msg) {
        if (msg.arg1 == 0 && !TextUtils.isEmpty(currVideoClarity)) {
            String clarity = getString(R.string.other);
            if (currVideoClarity.equals(String.valueOf(4))) {
                clarity = getString(R.string.hd);
            } else if (currVideoClarity.equals(String.valueOf(2))) {
                clarity = getString(R.string.sd);
            }
            ToastUtil.shortToast(this, getString(R.string.get_current_clarity) + clarity);
        } else {
            ToastUtil.shortToast(this, getString(R.string.operation_failed));
        }
    }

    //连接状态
    private void handleConnect(Message msg) {

        // A successful connect hides the offline text and starts the preview. A failed one posts
        // message 14, but only if a P2P object exists; otherwise nothing retries.
        if (msg.arg1 == 0) {
            tv_content.setVisibility(View.GONE);
            if (mCameraP2P != null) {
                preview_duplicate();
            }
        } else {
            if (mCameraP2P != null) {
                  playHandler.sendEmptyMessage(14);
            }

        }
    }

    /**
     * Same as preview except on failure, which posts message 14 after two seconds. A device that
     * keeps refusing is retried through teardown and message 7 until a preview succeeds or
     * onDestroy clears the handlers.
     */
    private void preview_duplicate() {
        if (mCameraP2P == null) {
            return;
        }
        mCameraP2P.startPreview(videoClarity, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                Log.d(TAG,"start preview onSuccess");
                isPlay = true;

                dissmissProgress();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isPlay = true;

                        playHandler.sendEmptyMessageDelayed(12,2500);
                    }
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                Log.d(TAG,"start preview onFailure, errCode: " + errCode);
                isPlay = false;
                playHandler.sendEmptyMessageDelayed(14,2000);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the first after onCreate, goes through message 7, which rereads
        // states and connects.
        playHandler.sendEmptyMessage(7);

    }

    @OnClick(R.id.show_View)      //点击重连
    void Reconnect(){

        // Tapping the offline area reconnects directly, with the same privacy and online guards,
        // showing the spinner until the preview succeeds.
        if (isYinsi){
            return;
        }
        if(!isDeviceState){
            return;
        }

        tv_content.setVisibility(View.GONE);
        intConnect = 1;
        showProgress();
        mVideoView.onResume();
        Log.d(TAG, "func Reconnect call connectDevice");
        connectDevice();
    }



    /**
     * Registers the echo listener, binds the render view, then connects. The result reaches
     * mHandler as 2033 with arg1 0 for success and 1 for failure. With no P2P object nothing
     * happens and the spinner stays.
     */
    void connectDevice() {
        Log.d(TAG, "func connectDevice");
        if (mCameraP2P!=null){
            Log.d(TAG, "registerP2PCameraListener");
            mCameraP2P.registerP2PCameraListener(p2pCameraListener);
            mCameraP2P.generateCameraView(mVideoView.createdView());
            Log.d(TAG, "connect");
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

        // In privacy mode or offline, pausing skips all teardown. Otherwise it stops recording,
        // rendering, talk-back and preview, then removes the listener and disconnects. The flags
        // are cleared at once rather than in the callbacks.
        if (isYinsi){
            return;
        }
        if(!isDeviceState){
            return;
        }

        if (isRecording){
            stopRecord();
        }
        mVideoView.onPause();
        if (mCameraP2P != null) {

            if (isSpeaking) {
                Log.d(TAG, "stoptalk");
                mCameraP2P.stopAudioTalk(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int i, int i1, String s) {
                        Log.d(TAG, "stoptalk success");

                    }

                    @Override
                    public void onFailure(int i, int i1, int i2) {
                        Log.d(TAG, "stoptalk failed");

                    }

                });
                isSpeaking = false;
            }
            if (isPlay){
                Log.d(TAG, "stoppreview");
                mCameraP2P.stopPreview(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int i, int i1, String s) {

                    }

                    @Override
                    public void onFailure(int i, int i1, int i2) {

                    }
                });
                isPlay = false;
            }
           Log.d(TAG, "disconnect");
           mCameraP2P.removeOnP2PCameraListener();      //移除摄像头实时采集数据的回调Listener

           mCameraP2P.disconnect(new OperationDelegateCallBack() {    //断开与设备端P2P信令
                @Override
                public void onSuccess(int i, int i1, String s) {
                }
                @Override
                public void onFailure(int i, int i1, int i2) {
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isCCConnect = false;

        // Clearing both handlers drops pending delayed messages such as retry 14 or tick 13, so
        // none run against a destroyed activity. The static P2P instance is then destroyed and
        // cleared.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (playHandler != null) {
            playHandler.removeCallbacksAndMessages(null);
        }

        if (null != mCameraP2P) {
            mCameraP2P.destroyP2P();
            mCameraP2P = null;
            Log.d(TAG, "destroy");
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Matches the text of the dps map, which prints entries as key=value. A map holding "105" as
     * true prints "{105=true}", so the search for "105=true" succeeds.
     */
    private boolean querySupportByDPID_DPID(String DPID) {
        boolean is =false;
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if(deviceBean !=null ){
            Map<String, Object> dps = deviceBean.getDps();
            if (dps != null && dps.get(DPID) != null){
                if (dps.toString().indexOf(DPID + "=true") != -1){
                    is =true;
                }
            }
        }
        return is;
    }

    /**
     * True when the key exists in the cached dps, whatever its value. A key holding false still
     * counts as present.
     */
    private boolean querySupportByDPID(String DPID) {
        boolean is =false;
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if(deviceBean !=null ){
            Map<String, Object> dps = deviceBean.getDps();
            if (dps != null && dps.get(DPID) != null){
                is =true;
            }
        }
        return is;
    }

    /**
     * Wraps one data point in a single-key JSON object, for example {"105":true}, and publishes
     * it. intValue tells the success callback what to do: 1, 3, 4 and 5 flip a flag and redraw; 2
     * rereads everything after 400 ms; 6 and 7 set or clear privacy. Failures only show a toast.
     */
    private void publishDps(final String DPID,Object object,final int intValue){
        if(iTuyaDevice == null){
            iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        }
        final JSONObject obj = new JSONObject();
        obj.put(DPID, object);
        final String dps = obj.toString();
        iTuyaDevice.publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("msg","publishDps err " + dps);
                showToast(getString(R.string.fail));
            }

            @Override
            public void onSuccess() {
                Log.e("msg","publishDps suc " + dps);
                if(intValue == 1){
                    isVideoClarity = !isVideoClarity;
                    playHandler.sendEmptyMessage(0);
                }else if(intValue == 2){
                    playHandler.sendEmptyMessageDelayed(5,400);
                }else if(intValue == 3){
                    isMotion = !isMotion;
                    playHandler.sendEmptyMessage(0);
                }else if(intValue == 4){
                    isVideoJingdi = !isVideoJingdi;
                    playHandler.sendEmptyMessage(0);
                }else if(intValue == 5){
                    isVideoDengguang = !isVideoDengguang;
                    playHandler.sendEmptyMessage(0);
                }else if(intValue == 6){     //隐私开启
                    isYinsi = true;
                    playHandler.sendEmptyMessage(0);
                }else if(intValue == 7){     //隐私关闭
                    isYinsi = false;
                    playHandler.sendEmptyMessageDelayed(6,600);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In full screen, Back first returns to portrait. Outside it, Back is refused while a
        // recording runs, so stopRecord must finish it first.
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


    @Override
    public  void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 means the details screen sent back a message id to drop. Matching entries
        // are removed from messageList and the adapter is refreshed with the whole list.
        if (resultCode == 1){
            String mId = data.getExtras().getString("mId");
            for (int i = 0;i<messageList.size();i++){
                if (messageList.get(i).getId().equals(mId)){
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



    @TargetApi(23)
    public void requestPermission() {
        // On API 23 and above, asks for RECORD_AUDIO with request code 0.
        if (Build.VERSION.SDK_INT >= 23) {
            // API 23才需要动态权限判断
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        }
    }


    private void takeCover() {
        if (isYinsi){
            return;
        }
        if(!isDeviceState){
            return;
        }

        final String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (!EasyPermissions.hasPermissions(mContext, permissions)) {
            return;
        }

        // Runs on a new thread that waits two seconds after message 12, about 4.5 seconds after
        // the preview starts, before asking for the snapshot. The image is named cover.jpg in the
        // devId folder. The logged time covers only issuing the request, because the snapshot
        // completes in its callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    long startime = System.currentTimeMillis();
                    //filepath
                    File f =getExternalFilesDir(null);
                    String  fileName = f.getPath() + "/" + devId;
                    File appDir = new File(fileName);
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }

                    if(mCameraP2P != null){
                        mCameraP2P.snapshot(fileName, "cover.jpg", CsDevicePlayActivity.this, new OperationDelegateCallBack() {
                            @Override
                            public void onSuccess(int sessionId, int requestId, String data) {
                                Log.e("msg+data",data);
                            }
                            @Override
                            public void onFailure(int sessionId, int requestId, int errCode) {
                            }
                        });
                    }

                    Log.i("msg_TAG","拍照成功,用时"+(System.currentTimeMillis() - startime));
                    Log.e("msg_filepath—_封面",fileName);
                } catch (InterruptedException e) {
                        e.printStackTrace();
                }
            }
        }).start();



    }

    private void collectionCover(String mpId) {
        if (isYinsi){
            return;
        }
        if(!isDeviceState){
            return;
        }
        final String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (!EasyPermissions.hasPermissions(mContext, permissions)) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                long startime = System.currentTimeMillis();
                //filepath
                File f =getExternalFilesDir(null);
                // No separator sits between devId and "collection_". With devId "abc" and point
                // index 3, the file lands in abccollection_3/collectionCover.jpg under the app's
                // external files directory.
                String  fileName = f.getPath() + "/" + devId + "collection_"+mpId;
                File appDir = new File(fileName);
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }

                if(mCameraP2P != null){
                    mCameraP2P.snapshot(fileName, "collectionCover.jpg", CsDevicePlayActivity.this, new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            Log.e("msg+data",data);
                        }
                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                        }
                    });
                }

                Log.i("msg_TAG","拍照成功,用时"+(System.currentTimeMillis() - startime));
                Log.e("msg_filepath—_封面",fileName);
            }
        }).start();



    }

    void duplicateConnection(){
        // Entry point for message 14. It marks the connection attempt and restarts it through
        // connection.
        intConnect = 1;
        connection();
    }

    void connection(){
        // Tears down an existing P2P session, whose disconnect callback reconnects through message
        // 7, and shows the spinner either way.
        if (mCameraP2P!=null){
            duplicateCameraP2P();
        }
        showProgress();
    }

    /**
     * Stops recording, rendering, talk-back and preview, then removes the listener and
     * disconnects. Success and failure of the disconnect both post message 7, so a reconnect
     * always follows unless privacy or the offline state stops it there.
     */
    void duplicateCameraP2P(){
        if (isRecording){
            stopRecord();
        }
        Log.d(TAG, "reconnect begin");
        mVideoView.onPause();   //停止渲染视图
        if (mCameraP2P != null) {
            if (isSpeaking) {
                mCameraP2P.stopAudioTalk(null);    //停止语音
            }

            if (isPlay) {
                mCameraP2P.stopPreview(new OperationDelegateCallBack() {     //停止 视频流，不再接收音视频数据
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                    }
                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                    }
                });
                isPlay = false;
            }

            Log.d(TAG, "disconnect");
            mCameraP2P.removeOnP2PCameraListener();
            mCameraP2P.disconnect(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {

                    Log.d(TAG, "disconnect success");
                    playHandler.sendEmptyMessage(7);

                }
                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {

                    Log.d(TAG, "disconnect failed");
                    playHandler.sendEmptyMessage(7);

                }
            });
        }
    }

    /**
     * Runs the full teardown, then destroys the static P2P object and clears it. The disconnect
     * callback from the teardown still posts message 7, which reconnects with whatever mCameraP2P
     * holds when that message is handled.
     */
    void destroyCameraP2P(){
        duplicateCameraP2P();
        if (null != mCameraP2P) {
            mCameraP2P.destroyP2P();
            mCameraP2P = null;
            Log.d(TAG, "destroy");
        }
    }

}
