/*
 * Plays up to four cameras side by side in a full-screen landscape grid, using a device list
 * passed in as JSON. The user ticks devices in a picker list. tv_ok tears down whatever is playing
 * and then schedules each selected slot on playHandler, 200 ms apart. A device with isDeviceType()
 * true goes the MediaFetch way: zt_play, then an optional HTTP status and wake-up loop in
 * getStatus and WakeupBell, then play_start, startConnectCamera_N on a worker thread, the slot's
 * myHandler_N, connectSuccess and startRealPlay. Any other device goes the ITuyaSmartCameraP2P
 * way: initData, the view's onCreated callback, connectDevice, mHandler, handleConnect and
 * previewN. Slot N always reads devIdList index N-1 and owns its own set of views, handles, flags
 * and handler.
 */
package com.rensatec.smartvision.Acctivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cy.translucentparent.StatusNavigationUtils;
import com.google.gson.Gson;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.MediaFetchFactory;
import com.selvenex.ipcam.VideoInfo;
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;
import com.tuya.smart.android.demo.camera.utils.MessageUtil;
import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.rensatec.smartvision.Adapter.MessageListAdapter;
import com.rensatec.smartvision.Adapter.MonitorPlayDeviceListAdapter;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Model.MonitorMModel;
import com.rensatec.smartvision.Model.MonitorModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.ScaleMoveTextureView;
import com.rensatec.smartvision.Util.UtilTool;
import com.rensatec.smartvision.View.ScaleTextureView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 视频播放
 */
public class MonitorPlayActivity extends BaseNewActivity {
    /**
     * Monitor Play页面
     */

    @BindView(R.id.rl_progress_One)
    RelativeLayout rlProgress_One;

    /**
     * Slots one to four each have a progress overlay. showProgress makes it visible while a slot
     * connects, and dissmissProgress hides it on success or failure.
     */
    @BindView(R.id.rl_progress_two)
    RelativeLayout rlProgress_Two;

    @BindView(R.id.rl_progress_three)
    RelativeLayout rlProgress_Three;

    @BindView(R.id.rl_progress_four)
    RelativeLayout rlProgress_Four;

    /**
     * Each slot's title overlay and its text view show "offline" or "connect failed" text over the
     * video area. The overlay is hidden again when playHandler starts that slot.
     */
    @BindView(R.id.rl_title_One)
    RelativeLayout rl_title_One;

    @BindView(R.id.tv_title_One)
    TextView tv_title_One;

    @BindView(R.id.rl_title_Two)
    RelativeLayout rl_title_Two;

    @BindView(R.id.tv_title_Two)
    TextView tv_title_Two;

    @BindView(R.id.rl_title_Three)
    RelativeLayout rl_title_Three;

    @BindView(R.id.tv_title_Three)
    TextView tv_title_Three;

    @BindView(R.id.rl_title_Four)
    RelativeLayout rl_title_Four;

    @BindView(R.id.tv_title_Four)
    TextView tv_title_Four;

    /**
     * The device picker panel. select_device shows it. tv_cancel hides it, and tv_ok hides it only
     * when the selection holds one to four devices.
     */
    @BindView(R.id.ly_device_list)
    public RelativeLayout ly_device_list;

    @BindView(R.id.list_select_device)
    public ListView list_select_device;

    /**
     * The container whose size, read after layout in onCreate, becomes screenWidth and
     * screenHeight for every video window layout.
     */
    @BindView(R.id.rl_width_height)
    public RelativeLayout rl_width_height;

    /**
     * Adapter over monitorList. Item clicks flip each MonitorModel's ischeckBox_Device, and tv_ok
     * later reads that flag through query.
     */
    private MonitorPlayDeviceListAdapter monitorPlayDeviceListAdapter = null;//布控数据

    /**
     * Every device from the intent. It is the same list object the adapter shows, so the check
     * flags set by clicks are read back by query.
     */
    private ArrayList<MonitorModel> monitorList = null;//布控列表
    /**
     * Camera views used only by the P2P path. initData creates their video surface, and
     * destroyCameraP2P pauses and hides them.
     */
    private TuyaCameraView mVideoViewOne;
    private TuyaCameraView mVideoViewTwo;
    private TuyaCameraView mVideoViewThree;
    private TuyaCameraView mVideoViewFour;

    /**
     * P2P handles per slot. initData sets one, and destroyCameraP2P destroys it and resets it to
     * null. connectDevice, previewN and the echo listeners skip their slot while it is null.
     */
    private ITuyaSmartCameraP2P mCameraP2POne;
    private ITuyaSmartCameraP2P mCameraP2PTwo;
    private ITuyaSmartCameraP2P mCameraP2PThree;
    private ITuyaSmartCameraP2P mCameraP2PFour;

    /**
     * Set true by a successful startPreview and false on failure or destroy. duplicateCameraP2P
     * calls stopPreview only when the flag is true.
     */
    private boolean isPlay_One = false;
    private boolean isPlay_Two = false;
    private boolean isPlay_Three = false;
    private boolean isPlay_Four = false;
    /**
     * Passed unchanged as the first argument of every startPreview call. Nothing else in this
     * class reads it.
     */
    private int videoClarity = 4;

    private Context mContext;

    /**
     * Each slot has a main root that holds a ScaleTextureView built in play_start. Its small root
     * holds a ScaleMoveTextureView, created only for a gunball camera and handed to
     * MediaFetchFactory as a second window.
     */
    @BindView(R.id.camera_zt_playvideo_view_one)
    public RelativeLayout mWindowRoot_one;
    private ScaleTextureView mVideoWindow_one;

    @BindView(R.id.camera_zt_playvideo_view_small_one)
    public RelativeLayout mWindowRoot_small_one;
    private ScaleMoveTextureView mVideoWindow_small_one;

    @BindView(R.id.camera_zt_playvideo_view_two)
    public RelativeLayout mWindowRoot_two;
    private ScaleTextureView mVideoWindow_two;

    @BindView(R.id.camera_zt_playvideo_view_small_two)
    public RelativeLayout mWindowRoot_small_two;
    private ScaleMoveTextureView mVideoWindow_small_two;

    @BindView(R.id.camera_zt_playvideo_view_three)
    public RelativeLayout mWindowRoot_three;
    private ScaleTextureView mVideoWindow_three;

    @BindView(R.id.camera_zt_playvideo_view_small_three)
    public RelativeLayout mWindowRoot_small_three;
    private ScaleMoveTextureView mVideoWindow_small_three;

    @BindView(R.id.camera_zt_playvideo_view_four)
    public RelativeLayout mWindowRoot_four;
    private ScaleTextureView mVideoWindow_four;

    @BindView(R.id.camera_zt_playvideo_view_small_four)
    public RelativeLayout mWindowRoot_small_four;
    private ScaleMoveTextureView mVideoWindow_small_four;

    /**
     * The devices chosen in the last accepted tv_ok, in monitorList order. Slot N uses element N-1
     * in playHandler, play_start, getStatus, WakeupBell and startConnectCamera_N.
     */
    private ArrayList<MonitorModel> devIdList=null;

    /**
     * One MediaFetch per slot. The worker thread in startConnectCamera_N assigns it, and
     * closeCamera closes it and resets it to null so the next start builds a fresh one.
     */
    private MediaFetch mediaFetch_one = null;
    private MediaFetch mediaFetch_two = null;
    private MediaFetch mediaFetch_three = null;
    private MediaFetch mediaFetch_four = null;

    /**
     * Carries the 200 ms delay posted by connectSuccess. tv_ok and onDestroy clear it so that a
     * pending startRealPlay does not run on a torn-down slot.
     */
    Handler delayHandler = new Handler();

    private static final String TAG = "MonitorPlayActivity";

    /**
     * These stay zero until the runnable posted in onCreate runs after layout. Every LayoutParams
     * in play_start and the switch methods is built from them.
     */
    private int screenHeight;
    private int screenWidth;

    /**
     * Size of the small overlay window, a quarter of the container width and a third of its
     * height. For example, 1920 by 1080 gives 480 by 360.
     */
    private int play_width;
    private int play_height;

    /**
     * True means the slot's main window fills the slot and the small window is the overlay. The
     * switch methods flip it on each tap.
     */
    private boolean isScreenExchange_one = true;
    private boolean isScreenExchange_two = true;
    private boolean isScreenExchange_three = true;
    private boolean isScreenExchange_four = true;

    /**
     * tv_ok sets it true and getStatus clears it. WakeupBell returns at once while it is true, so
     * a wake-up request only goes out after getStatus has run.
     */
    private boolean isWakeupBell = false;

    private static final int ASPECT_RATIO_WIDTH = 9;
    private static final int ASPECT_RATIO_HEIGHT = 14;

    /**
     * Binds the views, forces landscape full screen, and parses the device list. It also reads the
     * container size after layout, without starting any playback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_monitorplay);
        ButterKnife.bind(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 设置requestedOrientation
        StatusNavigationUtils.setClearFullScreen(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏
        Intent intent = getIntent();
        String deviceModels = intent.getStringExtra("deviceModels");
        Gson gson = new Gson();
        MonitorMModel monitorMModel = gson.fromJson(deviceModels, MonitorMModel.class);

        //布控列表
        monitorList = new ArrayList<MonitorModel>();
        // This replaces the empty list made just above, so monitorList is whatever getDeviceList
        // returns. The adapter below is built on this same object.
        monitorList = monitorMModel.getDeviceList();

        mContext = this;

// 视频view1
        mVideoViewOne = (TuyaCameraView) findViewById(R.id.camera_playvideo_view_one);
// 视频view2
        mVideoViewTwo = (TuyaCameraView) findViewById(R.id.camera_playvideo_view_two);
// 视频view3
        mVideoViewThree = (TuyaCameraView) findViewById(R.id.camera_playvideo_view_three);
// 视频view4
        mVideoViewFour = (TuyaCameraView) findViewById(R.id.camera_playvideo_view_four);

        monitorPlayDeviceListAdapter = new MonitorPlayDeviceListAdapter(mContext, monitorList);
        list_select_device.setAdapter(monitorPlayDeviceListAdapter);

        // A click only toggles the selection flag on the model and redraws the rows. Nothing plays
        // until tv_ok reads the flags.
        monitorPlayDeviceListAdapter.setOnItemClickLitener(new MessageListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                MonitorModel monitorModel = monitorList.get(position);
                if (monitorModel.ischeckBox_Device) {
                    monitorModel.ischeckBox_Device = false;
                } else {
                    monitorModel.ischeckBox_Device = true;
                }

                // Redraws the adapter rows so that the toggled check state shows.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        monitorPlayDeviceListAdapter.notifyDataSetChanged();
                    }
                });
                Log.e("msg", String.valueOf(position) + monitorModel.ischeckBox_Device);
            }
        });
        // Both values are still their default of zero here, because the runnable that measures the
        // container has not run yet.
        Log.e("msg_ss", "screenHeight" + screenHeight);
        Log.e("msg_ss", "screenWidth" + screenWidth);

        // post runs the measurement after the view has been laid out, so getWidth and getHeight
        // return real sizes rather than zero.
        rl_width_height.post(new Runnable() {
            @Override
            public void run() {
                screenWidth = rl_width_height.getWidth();
                screenHeight = rl_width_height.getHeight();
                // Integer division drops remainders. For example, a 1000 by 700 container gives a
                // small window of 250 by 233.
                play_width = screenWidth / 4;
                play_height = screenHeight / 3;
            }
        });

    }

    //返回
    @OnClick(R.id.tv_back)
    void back() {
        // Finishing leads to onDestroy, which closes every MediaFetch and P2P session.
        finish();
    }

    /**
     * All four per-slot select icons open the same shared picker. The selection always refills
     * slots starting from slot one, whichever icon was tapped.
     */
    @OnClick({R.id.iv_device_select_one, R.id.iv_device_select_two, R.id.iv_device_select_three, R.id.iv_device_select_four})
    void select_device() {
        ly_device_list.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_cancel)
    void tv_cancel() {
        ly_device_list.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_ok)
    void tv_ok() {
        // A fresh list each time, so the previous selection is discarded before query refills it
        // from the current check flags.
        devIdList = new ArrayList<MonitorModel>();

        query();
        // More than four selected devices are rejected with a toast. The panel stays open and
        // nothing that is already playing is stopped.
        if (devIdList.size()>4){
            showToast("最多可同时播放4台设备！");
            return;
        }
        // With no device selected nothing happens at all: the panel stays visible and current
        // playback continues.
        if (devIdList.size() > 0) {
            isWakeupBell = true;
            ly_device_list.setVisibility(View.GONE);
            //停止播放
            destroyCameraP2P();
            closeCamera(1);
            closeCamera(2);
            closeCamera(3);
            closeCamera(4);
            myHandler_one.removeCallbacksAndMessages(null);
            myHandler_two.removeCallbacksAndMessages(null);
            myHandler_three.removeCallbacksAndMessages(null);
            myHandler_four.removeCallbacksAndMessages(null);
            // Drops any connectSuccess delay that is still waiting, so startRealPlay is not called
            // for a MediaFetch that was just closed.
            delayHandler.removeCallbacksAndMessages(null);
            hideView();

            // Slot i gets message what = i-1 after (i-1)*200 ms. For example, three devices post
            // what 0, 1 and 2 at 0, 200 and 400 ms, and no message is posted for slot four.
            for (int i = 1; i <= devIdList.size(); i++) {
                if (i == 1) {
                    playHandler.sendEmptyMessage(0);
                } else if (i == 2) {
                    playHandler.sendEmptyMessageDelayed(1, 200);
                } else if (i == 3) {
                    playHandler.sendEmptyMessageDelayed(2, 400);
                } else if (i == 4) {
                    playHandler.sendEmptyMessageDelayed(3, 600);
                }
            }
        }
    }

    /**
     * Appends every checked device in monitorList order to devIdList, which must already be
     * non-null. It returns whether any device was checked. tv_ok ignores that result and uses the
     * list size instead.
     */
    boolean query() {
        boolean isDevice = false;
        for (int i = 0; i < monitorList.size(); i++) {
            MonitorModel profileModel = monitorList.get(i);
            if (profileModel.ischeckBox_Device) {
                isDevice = true;
                devIdList.add(profileModel);
            }
        }
        return isDevice;
    }

    /**
     * Starts slot index (1 to 4) on the P2P path. It creates the P2P handle through the SDK
     * singleton; if that is null, the handle stays null and connectDevice later does nothing. The
     * connection itself is started from the view's onCreated callback, which is installed before
     * createVideoView is called.
     */
    private void initData(String devIdStr, int index) {

        if (index == 1) {
            ITuyaIPCCore tuyaIPCSDK = TuyaIPCSdk.getCameraInstance();
            if (tuyaIPCSDK != null) {
                Log.d(TAG, "createCameraP2P_one");
                mCameraP2POne = tuyaIPCSDK.createCameraP2P(devIdStr);
            }

            // When the surface exists, this binds it to the handle, shows the view and the
            // progress overlay, and then connects. The captured devIdStr and index pick the slot.
            mVideoViewOne.setViewCallback(new AbsVideoViewCallback() {
                @Override
                public void onCreated(Object view) {
                    super.onCreated(view);
                    if (mCameraP2POne != null) {
                        mCameraP2POne.generateCameraView(view);
                    }
                    mVideoViewOne.setVisibility(View.VISIBLE);
                    showProgress(rlProgress_One);
                    connectDevice(devIdStr, index);
                }
            });
            mVideoViewOne.createVideoView(devIdStr);
        } else if (index == 2) {
            ITuyaIPCCore tuyaIPCSDK = TuyaIPCSdk.getCameraInstance();
            if (tuyaIPCSDK != null) {
                Log.d(TAG, "createCameraP2P_two");
                mCameraP2PTwo = tuyaIPCSDK.createCameraP2P(devIdStr);
            }

            mVideoViewTwo.setViewCallback(new AbsVideoViewCallback() {
                @Override
                public void onCreated(Object view) {
                    super.onCreated(view);
                    if (mCameraP2PTwo != null) {
                        mCameraP2PTwo.generateCameraView(view);
                    }
                    mVideoViewTwo.setVisibility(View.VISIBLE);
                    showProgress(rlProgress_Two);
                    connectDevice(devIdStr, index);
                }
            });
            mVideoViewTwo.createVideoView(devIdStr);
        } else if (index == 3) {
            ITuyaIPCCore tuyaIPCSDK = TuyaIPCSdk.getCameraInstance();
            if (tuyaIPCSDK != null) {
                mCameraP2PThree = tuyaIPCSDK.createCameraP2P(devIdStr);
            }

            mVideoViewThree.setViewCallback(new AbsVideoViewCallback() {
                @Override
                public void onCreated(Object view) {
                    super.onCreated(view);
                    if (mCameraP2PThree != null) {
                        mCameraP2PThree.generateCameraView(view);
                    }
                    mVideoViewThree.setVisibility(View.VISIBLE);
                    showProgress(rlProgress_Three);
                    connectDevice(devIdStr, index);
                }
            });
            mVideoViewThree.createVideoView(devIdStr);
        } else if (index == 4) {
            ITuyaIPCCore tuyaIPCSDK = TuyaIPCSdk.getCameraInstance();
            if (tuyaIPCSDK != null) {
                mCameraP2PFour = tuyaIPCSDK.createCameraP2P(devIdStr);
            }

            mVideoViewFour.setViewCallback(new AbsVideoViewCallback() {
                @Override
                public void onCreated(Object view) {
                    super.onCreated(view);
                    if (mCameraP2PFour != null) {
                        mCameraP2PFour.generateCameraView(view);
                    }
                    mVideoViewFour.setVisibility(View.VISIBLE);
                    showProgress(rlProgress_Four);
                    connectDevice(devIdStr, index);
                }
            });
            mVideoViewFour.createVideoView(devIdStr);
        }

    }

    /**
     * Registers the slot's echo listener, binds the created view and calls connect. Both outcomes
     * go to mHandler as MSG_CONNECT_N, with arg1 0 for success and 1 for failure. mHandler was
     * made on the main thread, so handleConnect runs there whatever thread the SDK calls back on.
     */
    void connectDevice(String devIdStr, int index) {
        Log.d(TAG, "func connectDevice" + index);
        if (index == 1) {
            if (mCameraP2POne != null) {
                Log.d(TAG, "registerP2PCameraListener_" + index);
                mCameraP2POne.registerP2PCameraListener(p2pCameraListenerOne);
                mCameraP2POne.generateCameraView(mVideoViewOne.createdView());
                Log.d(TAG, "connect_" + index);
                mCameraP2POne.connect(devIdStr, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        Log.d(TAG, "connect_success_" + index + devIdStr);
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_CONNECT_ONE, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        Log.d(TAG, "connect_failure" + index);
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_CONNECT_ONE, 1));
                    }
                });
            }
        } else if (index == 2) {
            // Slot two follows the same steps as slot one, with its own handle, listener, view and
            // message code.
            if (mCameraP2PTwo != null) {
                Log.d(TAG, "registerP2PCameraListener_" + index);
                mCameraP2PTwo.registerP2PCameraListener(p2pCameraListenerTwo);
                mCameraP2PTwo.generateCameraView(mVideoViewTwo.createdView());
                Log.d(TAG, "connect_ " + index);

                mCameraP2PTwo.connect(devIdStr, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        Log.d(TAG, "connect_success_" + index + devIdStr);
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_CONNECT_TWO, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        Log.d(TAG, "connect_failure_" + index);
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_CONNECT_TWO, 1));
                    }
                });
            }
        } else if (index == 3) {
            // Slot three follows the same steps, posting MSG_CONNECT_THREE.
            if (mCameraP2PThree != null) {
                Log.d(TAG, "registerP2PCameraListener_ " + index);
                mCameraP2PThree.registerP2PCameraListener(p2pCameraListenerThree);
                mCameraP2PThree.generateCameraView(mVideoViewThree.createdView());
                Log.d(TAG, "connect _" + index);
                mCameraP2PThree.connect(devIdStr, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        Log.d(TAG, "connect_success_" + index + devIdStr);
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_CONNECT_THREE, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        Log.d(TAG, "connect_failure_" + index);
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_CONNECT_THREE, 1));
                    }
                });
            }
        } else if (index == 4) {
            // Slot four follows the same steps, posting MSG_CONNECT_FOUR.
            if (mCameraP2PFour != null) {
                Log.d(TAG, "registerP2PCameraListener_ss " + index);
                mCameraP2PFour.registerP2PCameraListener(p2pCameraListenerFour);
                mCameraP2PFour.generateCameraView(mVideoViewFour.createdView());
                Log.d(TAG, "connect_" + index);

                mCameraP2PFour.connect(devIdStr, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        Log.d(TAG, "connect_success_" + index + devIdStr);
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_CONNECT_FOUR, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        Log.d(TAG, "connect_failure_" + index);
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_CONNECT_FOUR, 1));
                    }
                });
            }
        }

    }

    /**
     * Shows slot one's title overlay with the offline text. It is called from playHandler before
     * any progress overlay has been shown for that run.
     */
    void device_offline_one() {
        tv_title_One.setText("设备不在线");
        rl_title_One.setVisibility(View.VISIBLE);

    }

    /**
     * Hides the slot's progress overlay and shows its title with the connect-failed text. It is
     * called from the MediaFetch handlers and from the HTTP failure branches of getStatus and
     * WakeupBell.
     */
    void device_connect_fail(int index) {
        if (index == 1) {
            dissmissProgress(rlProgress_One);
            tv_title_One.setText("连接失败");
            rl_title_One.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            dissmissProgress(rlProgress_Two);
            tv_title_Two.setText("连接失败");
            rl_title_Two.setVisibility(View.VISIBLE);
        } else if (index == 3) {
            dissmissProgress(rlProgress_Three);
            tv_title_Three.setText("连接失败");
            rl_title_Three.setVisibility(View.VISIBLE);
        } else if (index == 4) {
            dissmissProgress(rlProgress_Four);
            tv_title_Four.setText("连接失败");
            rl_title_Four.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Slot two's offline overlay, as for slot one.
     */
    void device_offline_two() {
        tv_title_Two.setText("设备不在线");
        rl_title_Two.setVisibility(View.VISIBLE);

    }

    /**
     * Slot three's offline overlay.
     */
    void device_offline_three() {
        tv_title_Three.setText("设备不在线");
        rl_title_Three.setVisibility(View.VISIBLE);

    }

    /**
     * Slot four's offline overlay.
     */
    void device_offline_four() {
        tv_title_Four.setText("设备不在线");
        rl_title_Four.setVisibility(View.VISIBLE);

    }

    void ty_play() {
    }

    /**
     * Shows the slot's progress overlay and main root. A low-power camera is first checked over
     * HTTP with getStatus(intdex, 1); any other camera goes straight to play_start.
     */
    void zt_play(int intdex, CameraModel cameraModel) {
        if (intdex == 1) {
            showProgress(rlProgress_One);
            mWindowRoot_one.setVisibility(View.VISIBLE);
        } else if (intdex == 2) {
            showProgress(rlProgress_Two);
            mWindowRoot_two.setVisibility(View.VISIBLE);

        } else if (intdex == 3) {
            showProgress(rlProgress_Three);
            mWindowRoot_three.setVisibility(View.VISIBLE);

        } else if (intdex == 4) {
            showProgress(rlProgress_Four);
            mWindowRoot_four.setVisibility(View.VISIBLE);

        }
        if (cameraModel.isLowpower) {
            getStatus(intdex, 1);
        } else {
            play_start(intdex);
        }

    }


    /**
     * Both controls of slot one swap its main and small windows.
     */
    @OnClick({R.id.imag_camera_zt_playvideo_num_one, R.id.iv_device_select_Layout_one})
    void playvideo_view_one() {
        switch_video_one();
    }

    /**
     * Runs on the main thread and receives the staggered messages from tv_ok. The value of what (0
     * to 3) selects devIdList index what and slot what+1. It needs at least what+1 selected
     * devices, which tv_ok guarantees.
     */
    private Handler playHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                MonitorModel monitorModel_one = devIdList.get(0);
                // For the MediaFetch path, a ddnsStatus above zero counts as reachable. The P2P
                // path instead requires isOnline() to equal 1. Otherwise only the offline overlay
                // is shown.
                if (monitorModel_one.isDeviceType()) {
                    if (monitorModel_one.getCameraModel().ddnsStatus > 0) {
                        rl_title_One.setVisibility(View.GONE);
                        zt_play(1, monitorModel_one.getCameraModel());
                    } else {
                        device_offline_one();
                    }
                } else {
                    if (monitorModel_one.isOnline() == 1) {
                        rl_title_One.setVisibility(View.GONE);
                        initData(monitorModel_one.getTyDeviceId(), 1);
                    } else {
                        device_offline_one();
                    }
                }

            } else if (msg.what == 1) {
                MonitorModel monitorModel_two = devIdList.get(1);
                if (monitorModel_two.isDeviceType()) {
                    if (monitorModel_two.getCameraModel().ddnsStatus > 0) {
                        rl_title_Two.setVisibility(View.GONE);
                        zt_play(2, monitorModel_two.getCameraModel());
                    } else {
                        device_offline_two();
                    }
                } else {
                    if (monitorModel_two.isOnline() == 1) {
                        rl_title_Two.setVisibility(View.GONE);
                        initData(monitorModel_two.getTyDeviceId(), 2);
                    } else {
                        device_offline_two();
                    }
                }

            } else if (msg.what == 2) {
                MonitorModel monitorModel_three = devIdList.get(2);
                if (monitorModel_three.isDeviceType()) {
                    if (monitorModel_three.getCameraModel().ddnsStatus > 0) {
                        rl_title_Three.setVisibility(View.GONE);
                        zt_play(3, monitorModel_three.getCameraModel());
                    } else {
                        device_offline_three();
                    }
                } else {
                    if (monitorModel_three.isOnline() == 1) {
                        rl_title_Three.setVisibility(View.GONE);
                        initData(monitorModel_three.getTyDeviceId(), 3);
                    } else {
                        device_offline_three();
                    }
                }

            } else if (msg.what == 3) {
                MonitorModel monitorModel_four = devIdList.get(3);
                if (monitorModel_four.isDeviceType()) {
                    if (monitorModel_four.getCameraModel().ddnsStatus > 0) {
                        rl_title_Four.setVisibility(View.GONE);
                        zt_play(4, monitorModel_four.getCameraModel());
                    } else {
                        device_offline_four();
                    }
                } else {
                    if (monitorModel_four.isOnline() == 1) {
                        rl_title_Four.setVisibility(View.GONE);
                        initData(monitorModel_four.getTyDeviceId(), 4);
                    } else {
                        device_offline_four();
                    }
                }

            }
        }

    };

    /**
     * Swaps which window of slot 1 is full screen. True means the main window is full size and the
     * small one is the overlay. The first branch enlarges the small root and shrinks the main root
     * to the top-right, then moves touch to the small view. The else branch restores the main root
     * to full size. play_start creates the small window only for a gunball camera; a slot without
     * one does not swap.
     */
    void switch_video_one() {
        if (mVideoWindow_small_one == null) return;

        if (isScreenExchange_one) {
            isScreenExchange_one = false;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    screenWidth,
                    screenHeight);
            mWindowRoot_small_one.setLayoutParams(params);


            RelativeLayout.LayoutParams params_small = new RelativeLayout.LayoutParams(
                    play_width,
                    play_height);
            params_small.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params_small.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            mWindowRoot_one.setLayoutParams(params_small);



            // Bringing the shrunk main root forward keeps it drawn above the now full-size small
            // root.
            mWindowRoot_one.bringToFront();
            mVideoWindow_one.setIsCanTouch(false);
            mVideoWindow_small_one.setIsCanTouch(true);
        } else {
            isScreenExchange_one = true;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    screenWidth,
                    screenHeight);
            mWindowRoot_one.setLayoutParams(params);

            RelativeLayout.LayoutParams params_small = new RelativeLayout.LayoutParams(
                    play_width,
                    play_height);
            // No vertical rule is added here, so the small root sits at the parent's top by
            // default, which matches the first branch.
            params_small.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            mWindowRoot_small_one.setLayoutParams(params_small);

            mWindowRoot_small_one.bringToFront();

            mVideoWindow_one.setIsCanTouch(true);
            mVideoWindow_small_one.setIsCanTouch(false);
        }
        // The video roots were just reordered, so the slot's progress and title overlays are
        // raised again to stay above both windows.
        setbringToFront(1);

    }

    /**
     * Raises slot index's progress and title overlays above its video roots. Any other index does
     * nothing.
     */
    void setbringToFront(int index) {
        if (index == 1) {
            rlProgress_One.bringToFront();
            rl_title_One.bringToFront();
        } else if (index == 2) {
            rlProgress_Two.bringToFront();
            rl_title_Two.bringToFront();
        } else if (index == 3) {
            rlProgress_Three.bringToFront();
            rl_title_Three.bringToFront();
        } else if (index == 4) {
            rlProgress_Four.bringToFront();
            rl_title_Four.bringToFront();
        }
    }

    /**
     * Slot two uses different control ids from slot one, but does the same swap.
     */
    @OnClick({R.id.iv_device_play_Layout_two, R.id.iv_device_select_Layout_two})
    void playvideo_view_two() {
        switch_video_two();
    }

    /**
     * Same swap as switch_video_one, using slot two's roots, windows and flag. It does nothing
     * when slot two has no small window.
     */
    void switch_video_two() {
        if (mVideoWindow_small_two == null) return;
        if (isScreenExchange_two) {
            isScreenExchange_two = false;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    screenWidth,
                    screenHeight);
            mWindowRoot_small_two.setLayoutParams(params);


            RelativeLayout.LayoutParams params_small = new RelativeLayout.LayoutParams(
                    play_width,
                    play_height);
            params_small.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params_small.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            mWindowRoot_two.setLayoutParams(params_small);



            mWindowRoot_two.bringToFront();
            mVideoWindow_two.setIsCanTouch(false);
            mVideoWindow_small_two.setIsCanTouch(true);
        } else {
            isScreenExchange_two = true;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    screenWidth,
                    screenHeight);
            mWindowRoot_two.setLayoutParams(params);


            RelativeLayout.LayoutParams params_small = new RelativeLayout.LayoutParams(
                    play_width,
                    play_height);
            params_small.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            mWindowRoot_small_two.setLayoutParams(params_small);

            mWindowRoot_small_two.bringToFront();

            mVideoWindow_two.setIsCanTouch(true);
            mVideoWindow_small_two.setIsCanTouch(false);
        }

        setbringToFront(2);
    }


    /**
     * Either control of slot three swaps its windows.
     */
    @OnClick({R.id.iv_device_play_Layout_three, R.id.iv_device_select_Layout_three})
    void playvideo_view_three() {
        switch_video_three();
    }

    /**
     * Slot three's swap, identical in logic to slot one's.
     */
    void switch_video_three() {
        if (mVideoWindow_small_three == null) return;
        if (isScreenExchange_three) {
            isScreenExchange_three = false;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    screenWidth,
                    screenHeight);
            mWindowRoot_small_three.setLayoutParams(params);


            RelativeLayout.LayoutParams params_small = new RelativeLayout.LayoutParams(
                    play_width,
                    play_height);
            params_small.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params_small.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            mWindowRoot_three.setLayoutParams(params_small);



            mWindowRoot_three.bringToFront();
            mVideoWindow_three.setIsCanTouch(false);
            mVideoWindow_small_three.setIsCanTouch(true);
        } else {
            isScreenExchange_three = true;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    screenWidth,
                    screenHeight);
            mWindowRoot_three.setLayoutParams(params);


            RelativeLayout.LayoutParams params_small = new RelativeLayout.LayoutParams(
                    play_width,
                    play_height);
            params_small.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            mWindowRoot_small_three.setLayoutParams(params_small);

            mWindowRoot_small_three.bringToFront();

            mVideoWindow_three.setIsCanTouch(true);
            mVideoWindow_small_three.setIsCanTouch(false);
        }

        setbringToFront(3);
    }

    /**
     * Either control of slot four swaps its windows.
     */
    @OnClick({R.id.imag_camera_zt_playvideo_num_four, R.id.iv_device_select_Layout_four})
    void playvideo_view_four() {
        switch_video_four();
    }

    /**
     * Slot four's swap, identical in logic to slot one's.
     */
    void switch_video_four() {
        if (mVideoWindow_small_four == null) return;
        if (isScreenExchange_four) {
            isScreenExchange_four = false;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    screenWidth,
                    screenHeight);
            mWindowRoot_small_four.setLayoutParams(params);


            RelativeLayout.LayoutParams params_small = new RelativeLayout.LayoutParams(
                    play_width,
                    play_height);
            params_small.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params_small.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            mWindowRoot_four.setLayoutParams(params_small);



            mWindowRoot_four.bringToFront();
            mVideoWindow_four.setIsCanTouch(false);
            mVideoWindow_small_four.setIsCanTouch(true);
        } else {
            isScreenExchange_four = true;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    screenWidth,
                    screenHeight);
            mWindowRoot_four.setLayoutParams(params);


            RelativeLayout.LayoutParams params_small = new RelativeLayout.LayoutParams(
                    play_width,
                    play_height);
            params_small.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            mWindowRoot_small_four.setLayoutParams(params_small);

            mWindowRoot_small_four.bringToFront();

            mVideoWindow_four.setIsCanTouch(true);
            mVideoWindow_small_four.setIsCanTouch(false);
        }
        setbringToFront(4);
    }

    /**
     * Rebuilds the video windows of slot intdex and starts its MediaFetch connection. An intdex
     * larger than devIdList.size() does nothing. Old texture views are removed first, so each root
     * holds only the views created in this call.
     */
    void play_start(int intdex) {

        if (intdex <= devIdList.size()) {
            // The model is read once here and captured by the lambda, so the gunball check and the
            // connection use the device that was selected when this ran.
            final CameraModel cameraModel1 = devIdList.get(intdex - 1).getCameraModel();

            if (intdex == 1) {
                if (mVideoWindow_one != null) {
                    mWindowRoot_one.removeAllViews();
                    mVideoWindow_one = null;
                }
                if (mVideoWindow_small_one != null) {
                    mWindowRoot_small_one.removeAllViews();
                    mVideoWindow_small_one = null;
                }

                // play_start is reached from handlers on the main thread, and runOnUiThread runs
                // the block immediately when called from the UI thread.
                runOnUiThread(() -> {
                    mVideoWindow_one = null;
                    mVideoWindow_small_one = null;
                    // The main window always starts full size with touch enabled, which matches
                    // isScreenExchange_one being true.
                    mVideoWindow_one = new ScaleTextureView(mContext);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            screenWidth,
                            screenHeight);
                    mWindowRoot_one.setLayoutParams(params);

                    mWindowRoot_one.addView(mVideoWindow_one);
                    mVideoWindow_one.setIsCanTouch(true);

                    // The small window was just reset to null, so this reduces to isGunball(). It
                    // is placed top-right at play_width by play_height, above the main root.
                    if (cameraModel1.isGunball() && mVideoWindow_small_one == null) {
                        mVideoWindow_small_one = new ScaleMoveTextureView(mContext);
                        mWindowRoot_small_one.addView(mVideoWindow_small_one);
                        mVideoWindow_small_one.setIsCanTouch(false);

                        RelativeLayout.LayoutParams params_small = new RelativeLayout.LayoutParams(
                                play_width,
                                play_height);
                        params_small.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                        mWindowRoot_small_one.setLayoutParams(params_small);
                        mWindowRoot_small_one.setVisibility(View.VISIBLE);
                        mWindowRoot_small_one.bringToFront();
                    }

                    // Called after the windows are attached, so MediaFetchFactory receives the new
                    // views, not the ones removed above.
                    startConnectCamera_one(intdex);
                });
            } else if (intdex == 2) {
                // Slot two is rebuilt the same way as slot one.
                if (mVideoWindow_two != null) {
                    mWindowRoot_two.removeAllViews();
                    mVideoWindow_two = null;
                }
                if (mVideoWindow_small_two != null) {
                    mWindowRoot_small_two.removeAllViews();
                    mVideoWindow_two = null;
                }

                // Same window build as slot one for slot two, ending in startConnectCamera_two.
                runOnUiThread(() -> {
                    mVideoWindow_two = null;
                    mVideoWindow_small_two = null;
                    mVideoWindow_two = new ScaleTextureView(mContext);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            screenWidth,
                            screenHeight);
                    mWindowRoot_two.setLayoutParams(params);

                    mWindowRoot_two.addView(mVideoWindow_two);
                    mVideoWindow_two.setIsCanTouch(true);

                    if (cameraModel1.isGunball() && mVideoWindow_small_two == null) {
                        mVideoWindow_small_two = new ScaleMoveTextureView(mContext);
                        mWindowRoot_small_two.addView(mVideoWindow_small_two);
                        mVideoWindow_small_two.setIsCanTouch(false);

                        RelativeLayout.LayoutParams params_small = new RelativeLayout.LayoutParams(
                                play_width,
                                play_height);
                        params_small.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                        mWindowRoot_small_two.setLayoutParams(params_small);
                        mWindowRoot_small_two.setVisibility(View.VISIBLE);
                        mWindowRoot_small_two.bringToFront();
                    }

                    startConnectCamera_two(intdex);
                });
            } else if (intdex == 3) {
                // Slot three is rebuilt the same way.
                if (mVideoWindow_three != null) {
                    mWindowRoot_three.removeAllViews();
                    mVideoWindow_three = null;
                }
                if (mVideoWindow_small_three != null) {
                    mWindowRoot_small_three.removeAllViews();
                    mVideoWindow_three = null;
                }

                // Builds slot three's windows. Here the view is added before the root's size is
                // set, but the resulting layout is the same.
                runOnUiThread(() -> {
                    mVideoWindow_three = null;
                    mVideoWindow_small_three = null;

                    mVideoWindow_three = new ScaleTextureView(mContext);
                    mWindowRoot_three.addView(mVideoWindow_three);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            screenWidth,
                            screenHeight);
                    mWindowRoot_three.setLayoutParams(params);


                    mVideoWindow_three.setIsCanTouch(true);
                    if (cameraModel1.isGunball() && mVideoWindow_small_three == null) {
                        mVideoWindow_small_three = new ScaleMoveTextureView(mContext);
                        mWindowRoot_small_three.addView(mVideoWindow_small_three);
                        mVideoWindow_small_three.setIsCanTouch(false);

                        RelativeLayout.LayoutParams params_small = new RelativeLayout.LayoutParams(
                                play_width,
                                play_height);
                        params_small.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                        mWindowRoot_small_three.setLayoutParams(params_small);
                        mWindowRoot_small_three.setVisibility(View.VISIBLE);
                        mWindowRoot_small_three.bringToFront();
                    }

                    startConnectCamera_three(intdex);
                });
            } else if (intdex == 4) {
                // Slot four is rebuilt the same way.
                if (mVideoWindow_four != null) {
                    mWindowRoot_four.removeAllViews();
                    mVideoWindow_four = null;
                }
                if (mVideoWindow_small_four != null) {
                    mWindowRoot_small_four.removeAllViews();
                    mVideoWindow_four = null;
                }

                // Builds slot four's windows, then starts its connection.
                runOnUiThread(() -> {
                    mVideoWindow_four = null;
                    mVideoWindow_small_four = null;

                    mVideoWindow_four = new ScaleTextureView(mContext);
                    mWindowRoot_four.addView(mVideoWindow_four);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            screenWidth,
                            screenHeight);
                    mWindowRoot_four.setLayoutParams(params);


                    mVideoWindow_four.setIsCanTouch(true);
                    if (cameraModel1.isGunball() && mVideoWindow_small_four == null) {
                        mVideoWindow_small_four = new ScaleMoveTextureView(mContext);
                        mWindowRoot_small_four.addView(mVideoWindow_small_four);
                        mVideoWindow_small_four.setIsCanTouch(false);

                        RelativeLayout.LayoutParams params_small = new RelativeLayout.LayoutParams(
                                play_width,
                                play_height);
                        params_small.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                        mWindowRoot_small_four.setLayoutParams(params_small);
                        mWindowRoot_small_four.setVisibility(View.VISIBLE);
                        mWindowRoot_small_four.bringToFront();
                    }

                    startConnectCamera_four(intdex);
                });
            }


        }
    }

    /**
     * Asks the HTTP status endpoint about slot intdex's camera and schedules the next step on that
     * slot's handler. Status 1 sends 120, which calls play_start. Status 2 with inttype 1 sends
     * 123, which calls WakeupBell. Status 2 with inttype 2 sends 121 after 200 ms, so getStatus is
     * called again. Any other status, or a network failure, shows the failure overlay.
     */
    void getStatus(int intdex, int inttype) {
        if (UtilTool.isDestroy(this))
            return;
        // Clearing the flag lets the WakeupBell call that may follow this check actually send its
        // request.
        isWakeupBell = false;
        CameraModel cameraModel = devIdList.get(intdex - 1).getCameraModel();
        HttpTool httpTool = new HttpTool();
        httpTool.getStatus(cameraModel.ddnsHost, cameraModel.uid, new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("MonitorPlayActivity", "msg_getStatus" + result + " " + cameraModel.ddnsHost);
                // The body must be a plain integer; anything else makes Integer.valueOf throw
                // NumberFormatException inside this callback.
                final int status = Integer.valueOf(result);

                if (status == 1) {

                    if (intdex == 1) {
                        myHandler_one.sendEmptyMessage(120);
                    } else if (intdex == 2) {
                        myHandler_two.sendEmptyMessage(120);
                    } else if (intdex == 3) {
                        myHandler_three.sendEmptyMessage(120);
                    } else if (intdex == 4) {
                        myHandler_four.sendEmptyMessage(120);
                    }
                } else if (status == 2) {
                    // Example for low-power slot 2: zt_play calls getStatus(2, 1), which gets 2
                    // and sends 123. WakeupBell(2) gets result 1 and sends 121 after 200 ms.
                    // getStatus(2, 2) repeats every 200 ms while the status is 2, and the first 1
                    // leads through 120 to play_start(2).
                    if (inttype == 1) {
                        if (intdex == 1) {
                            myHandler_one.sendEmptyMessage(123);
                        } else if (intdex == 2) {
                            myHandler_two.sendEmptyMessage(123);
                        } else if (intdex == 3) {
                            myHandler_three.sendEmptyMessage(123);
                        } else if (intdex == 4) {
                            myHandler_four.sendEmptyMessage(123);
                        }
                    } else {
                        if (intdex == 1) {
                            myHandler_one.sendEmptyMessageDelayed(121, 200);
                        } else if (intdex == 2) {
                            myHandler_two.sendEmptyMessageDelayed(121, 200);
                        } else if (intdex == 3) {
                            myHandler_three.sendEmptyMessageDelayed(121, 200);
                        } else if (intdex == 4) {
                            myHandler_four.sendEmptyMessageDelayed(121, 200);
                        }
                    }

                } else {
                    device_connect_fail(intdex);
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                device_connect_fail(intdex);
            }
        });
    }

    /**
     * Sends the wake-up request for slot intdex unless tv_ok has set isWakeupBell or the activity
     * is destroyed. A result of 1 starts polling with 121 after 200 ms. Any other result retries
     * the wake-up through 123 after 5000 ms.
     */
    void WakeupBell(int intdex) {
        if (isWakeupBell) {
            return;
        }
        if (UtilTool.isDestroy(this))
            return;
        CameraModel cameraModel = devIdList.get(intdex - 1).getCameraModel();
        HttpTool httpTool = new HttpTool();
        httpTool.getWakeupBell(cameraModel.ddnsHost, cameraModel.uid, new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("msg", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    int status = obj.getInt("result");
                    if (status == 1) {
                        if (intdex == 1) {
                            myHandler_one.sendEmptyMessageDelayed(121, 200);
                        } else if (intdex == 2) {
                            myHandler_two.sendEmptyMessageDelayed(121, 200);
                        } else if (intdex == 3) {
                            myHandler_three.sendEmptyMessageDelayed(121, 200);
                        } else if (intdex == 4) {
                            myHandler_four.sendEmptyMessageDelayed(121, 200);
                        }
                        Log.e("MonitorPlayActivity", "WakeupBell_Success");
                    } else {
                        if (intdex == 1) {
                            myHandler_one.sendEmptyMessageDelayed(123, 5000);
                        } else if (intdex == 2) {
                            myHandler_two.sendEmptyMessageDelayed(123, 5000);
                        } else if (intdex == 3) {
                            myHandler_three.sendEmptyMessageDelayed(123, 5000);
                        } else if (intdex == 4) {
                            myHandler_four.sendEmptyMessageDelayed(123, 5000);
                        }
                        Log.e("MonitorPlayActivity", "WakeupBell_Failure");
                    }
                } catch (Exception e) {
                    // A body that is not JSON or has no int "result" is only logged. No message is
                    // scheduled, so the slot keeps its progress overlay with no further retry.
                    Log.d("secret", e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                device_connect_fail(intdex);
            }
        });
    }

    /**
     * Slot one's message hub, bound to the main thread's looper. It is handed to
     * MediaFetchFactory, so MediaFetch events arrive here next to this class's own codes: 120
     * calls play_start, 121 calls getStatus and 123 calls WakeupBell. Returning false lets the
     * handler's own handleMessage run afterwards.
     */
    private Handler myHandler_one = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("MonitorPlayActivity", "msg:" + String.valueOf(msg.what));
            switch (msg.what) {
                case 1:
                    // Stops audio and hides the progress overlay. It expects mediaFetch_one to be
                    // set when this code arrives.
                    mediaFetch_one.endAudio();
                    dissmissProgress(rlProgress_One);
                    break;
                case 20:    // start
                    // Passes this slot's MediaFetch and handler, so the delayed startRealPlay
                    // reports back to this same handler.
                    connectSuccess(mediaFetch_one,myHandler_one);
                    break;
                case 21:
                case 4:
                case -2:
                case 63:
                    device_connect_fail(1);
                    break;
                case 3:
                    // msg.obj must be non-null, since toString is called on it before anything is
                    // checked.
                    if (!TextUtils.isEmpty(msg.obj.toString()) && msg.obj.toString().length() > 0)
                        Log.e("msg camera err=", msg.obj.toString());
                    break;
                case 121:
                    getStatus(1, 2);
                    break;
                case 120:
                    play_start(1);
                    break;
                case 123:
                    WakeupBell(1);
                    break;
                case -1:
                    System.out.println("开始事件");
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Slot two's handler, with the same codes and actions as slot one, acting on mediaFetch_two
     * and slot two.
     */
    private Handler myHandler_two = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("MonitorPlayActivity", "msg:" + String.valueOf(msg.what));
            switch (msg.what) {
                case 1:
                    mediaFetch_two.endAudio();
                    dissmissProgress(rlProgress_Two);
                    break;
                case 20://开始
                    connectSuccess(mediaFetch_two,myHandler_two);
                    break;
                case 21:
                case 4:
                case -2:
                case 63:
                    device_connect_fail(2);
                    break;
                case 3:
                    if (!TextUtils.isEmpty(msg.obj.toString()) && msg.obj.toString().length() > 0)
                        Log.e("msg camera err=", msg.obj.toString());
                    break;
                case 121:
                    getStatus(2, 2);
                    break;
                case 120:
                    play_start(2);
                    break;
                case 123:
                    WakeupBell(2);
                    break;
                case -1:
                    System.out.println("开始事件");
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Slot three's handler, with the same codes as slot one.
     */
    private Handler myHandler_three = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("MonitorPlayActivity", "msg:" + String.valueOf(msg.what));
            switch (msg.what) {
                case 1:
                    mediaFetch_three.endAudio();
                    dissmissProgress(rlProgress_Three);
                    break;
                case 20://开始
                    connectSuccess(mediaFetch_three,myHandler_three);
                    break;
                case 21:
                case 4:
                case -2:
                case 63:
                    device_connect_fail(3);
                    break;
                case 3:
                    if (!TextUtils.isEmpty(msg.obj.toString()) && msg.obj.toString().length() > 0)
                        Log.e("msg camera err=", msg.obj.toString());
                    break;
                case 121:
                    getStatus(3, 2);
                    break;
                case 120:
                    play_start(3);
                    break;
                case 123:
                    WakeupBell(3);
                    break;
                case -1:
                    System.out.println("开始事件");
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Slot four's handler, with the same codes as slot one.
     */
    private Handler myHandler_four = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("MonitorPlayActivity", "msg:" + String.valueOf(msg.what));
            switch (msg.what) {
                case 1:
                    mediaFetch_four.endAudio();
                    dissmissProgress(rlProgress_Four);
                    break;
                case 20://开始
                    connectSuccess(mediaFetch_four,myHandler_four);
                    break;
                case 21:
                case 4:
                case -2:
                case 63:
                    device_connect_fail(4);
                    break;
                case 3:
                    if (!TextUtils.isEmpty(msg.obj.toString()) && msg.obj.toString().length() > 0)
                        Log.e("msg camera err=", msg.obj.toString());
                    break;
                case 121:
                    getStatus(4, 2);
                    break;
                case 120:
                    play_start(4);
                    break;
                case 123:
                    WakeupBell(4);
                    break;
                case -1:
                    System.out.println("开始事件");
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Hides every slot's video roots and title overlays before a new selection starts. Progress
     * overlays are left to closeCamera, and the P2P views to destroyCameraP2P.
     */
    void hideView() {
        mWindowRoot_one.setVisibility(View.GONE);
        mWindowRoot_small_one.setVisibility(View.GONE);
        rl_title_One.setVisibility(View.GONE);

        mWindowRoot_two.setVisibility(View.GONE);
        mWindowRoot_small_two.setVisibility(View.GONE);
        rl_title_Two.setVisibility(View.GONE);

        mWindowRoot_three.setVisibility(View.GONE);
        mWindowRoot_small_three.setVisibility(View.GONE);
        rl_title_Three.setVisibility(View.GONE);

        mWindowRoot_four.setVisibility(View.GONE);
        mWindowRoot_small_four.setVisibility(View.GONE);
        rl_title_Four.setVisibility(View.GONE);
    }

    /**
     * Each call hides all four progress overlays, whatever the index. Only the given slot's
     * MediaFetch is closed and its roots hidden, and only if it exists. The field is then set to
     * null so startConnectCamera_N will build a new instance.
     */
    private void closeCamera(int index) {
        dissmissProgress(rlProgress_One);
        dissmissProgress(rlProgress_Two);
        dissmissProgress(rlProgress_Three);
        dissmissProgress(rlProgress_Four);
        if (index == 1) {
            if (mediaFetch_one != null) {
                int result = mediaFetch_one.closecamera();
                Log.e("MonitorPlayActivity", "closecamera result:" + result);
                mWindowRoot_one.setVisibility(View.GONE);
                mWindowRoot_small_one.setVisibility(View.GONE);
                mediaFetch_one = null;
            }
        } else if (index == 2) {
            if (mediaFetch_two != null) {

                int result = mediaFetch_two.closecamera();
                Log.e("MonitorPlayActivity", "closecamera result:" + result);
                mWindowRoot_two.setVisibility(View.GONE);
                mWindowRoot_small_two.setVisibility(View.GONE);
                mediaFetch_two = null;
            }
        } else if (index == 3) {
            if (mediaFetch_three != null) {

                int result = mediaFetch_three.closecamera();
                Log.e("MonitorPlayActivity", "closecamera result:" + result);
                mWindowRoot_three.setVisibility(View.GONE);
                mWindowRoot_small_three.setVisibility(View.GONE);
                mediaFetch_three = null;
            }
        } else if (index == 4) {
            if (mediaFetch_four != null) {

                int result = mediaFetch_four.closecamera();
                Log.e("MonitorPlayActivity", "closecamera result:" + result);
                mWindowRoot_four.setVisibility(View.GONE);
                mWindowRoot_small_four.setVisibility(View.GONE);
                mediaFetch_four = null;
            }
        }
    }

    /**
     * Closes any earlier instance, then builds the connection settings from the slot's model and
     * opens the camera on a new thread, off the UI thread. The inner null check means nothing is
     * created if the field is already set when the thread runs.
     */
    private void startConnectCamera_one(int intdex) {
        if (mediaFetch_one != null) {
            closeCamera(1);
        }
        final CameraModel cameraModel = devIdList.get(intdex - 1).getCameraModel();
        Log.e(TAG, "startConnectCamera");
        new Thread() {
            @Override
            public void run() {
                if (mediaFetch_one == null) {
                    VideoInfo tmp_info = new VideoInfo();
                    tmp_info.setDdnsServer(cameraModel.ddnsHost);
                    tmp_info.setDdnsname(cameraModel.uid);
                    // The distribution flag passed to VideoInfo is simply the model's isP2P value.
                    if (cameraModel.isP2P()) {
                        Log.e("msg", "转发");
                        tmp_info.SetDistributeType(true);
                    } else {
                        Log.e("msg", "p2p");
                        tmp_info.SetDistributeType(false);
                    }

                    // Link type and decoder type are fixed values, the same in all four slots. The
                    // channel comes from the model's cameraId.
                    tmp_info.setLinkTypeId(2);
                    tmp_info.setChannelId(cameraModel.cameraId);

                    tmp_info.setUsername(cameraModel.userName);
                    tmp_info.setPassword(cameraModel.password);
                    Log.e("msg", cameraModel.userName);
                    Log.e("msg", cameraModel.ddnsHost + " " + cameraModel.uid);

                    tmp_info.setDecoderType(1);
                    // 实例化播放类
                    if (cameraModel.isGunball()) {
                        mediaFetch_one = MediaFetchFactory.makeMeidaFetch(myHandler_one, mVideoWindow_one, mVideoWindow_small_one, tmp_info);
                    } else {
                        mediaFetch_one = MediaFetchFactory.makeMeidaFetch(myHandler_one, mVideoWindow_one, tmp_info);
                    }
                    // 设备连接
                    if (mediaFetch_one != null) {
                        mediaFetch_one.opencamera();
                    }
                }
            }
        }.start();
    }

    /**
     * Same as startConnectCamera_one for slot two, using myHandler_two and slot two's windows.
     */
    private void startConnectCamera_two(int intdex) {
        if (mediaFetch_two != null) {
            closeCamera(2);
        }
        final CameraModel cameraModel = devIdList.get(intdex - 1).getCameraModel();
        Log.e(TAG, "startConnectCamera");
        new Thread() {
            @Override
            public void run() {
                if (mediaFetch_two == null) {
                    VideoInfo TempInfo = new VideoInfo();
                    TempInfo.setDdnsServer(cameraModel.ddnsHost);
                    TempInfo.setDdnsname(cameraModel.uid);
                    if (cameraModel.isP2P()) {
                        Log.e("msg", "转发");
                        TempInfo.SetDistributeType(true);
                    } else {
                        Log.e("msg", "p2p");
                        TempInfo.SetDistributeType(false);
                    }
                    TempInfo.setLinkTypeId(2);
                    TempInfo.setChannelId(cameraModel.cameraId);

                    TempInfo.setUsername(cameraModel.userName);
                    TempInfo.setPassword(cameraModel.password);
                    Log.e("msg", cameraModel.userName);
                    Log.e("msg", cameraModel.ddnsHost + " " + cameraModel.uid);

                    TempInfo.setDecoderType(1);
                    if (cameraModel.isGunball()) {
                        mediaFetch_two = MediaFetchFactory.makeMeidaFetch(myHandler_two, mVideoWindow_two, mVideoWindow_small_two, TempInfo);
                    } else {
                        mediaFetch_two = MediaFetchFactory.makeMeidaFetch(myHandler_two, mVideoWindow_two, TempInfo);
                    }

                    if (mediaFetch_two != null) {
                        mediaFetch_two.opencamera();
                    }
                }
            }
        }.start();
    }

    /**
     * Same as startConnectCamera_one for slot three.
     */
    private void startConnectCamera_three(int intdex) {
        if (mediaFetch_three != null) {
            closeCamera(3);
        }
        final CameraModel cameraModel = devIdList.get(intdex - 1).getCameraModel();
        Log.e(TAG, "startConnectCamera_three");
        new Thread() {
            @Override
            public void run() {
                if (mediaFetch_three == null) {
                    VideoInfo TempInfo = new VideoInfo();
                    TempInfo.setDdnsServer(cameraModel.ddnsHost);
                    TempInfo.setDdnsname(cameraModel.uid);
                    if (cameraModel.isP2P()) {
                        Log.e("msg", "转发");
                        TempInfo.SetDistributeType(true);
                    } else {
                        Log.e("msg", "p2p");
                        TempInfo.SetDistributeType(false);
                    }
                    TempInfo.setLinkTypeId(2);
                    TempInfo.setChannelId(cameraModel.cameraId);

                    TempInfo.setUsername(cameraModel.userName);
                    TempInfo.setPassword(cameraModel.password);
                    Log.e("msg", cameraModel.userName);
                    Log.e("msg", cameraModel.ddnsHost + " " + cameraModel.uid);
                    TempInfo.setDecoderType(1);
                    if (cameraModel.isGunball()) {
                        mediaFetch_three = MediaFetchFactory.makeMeidaFetch(myHandler_three, mVideoWindow_three, mVideoWindow_small_three, TempInfo);
                    } else {
                        mediaFetch_three = MediaFetchFactory.makeMeidaFetch(myHandler_three, mVideoWindow_three, TempInfo);
                    }

                    if (mediaFetch_three != null) {
                        mediaFetch_three.opencamera();
                    }
                }
            }
        }.start();
    }

    /**
     * Same as startConnectCamera_one for slot four.
     */
    private void startConnectCamera_four(int intdex) {
        if (mediaFetch_four != null) {
            closeCamera(4);
        }
        final CameraModel cameraModel = devIdList.get(intdex - 1).getCameraModel();
        Log.e(TAG, "startConnectCamera");
        new Thread() {
            @Override
            public void run() {
                if (mediaFetch_four == null) {
                    VideoInfo TempInfo = new VideoInfo();
                    TempInfo.setDdnsServer(cameraModel.ddnsHost);
                    TempInfo.setDdnsname(cameraModel.uid);
                    if (cameraModel.isP2P()) {
                        Log.e("msg", "转发");
                        TempInfo.SetDistributeType(true);
                    } else {
                        Log.e("msg", "p2p");
                        TempInfo.SetDistributeType(false);
                    }
                    TempInfo.setLinkTypeId(2);
                    TempInfo.setChannelId(cameraModel.cameraId);

                    TempInfo.setUsername(cameraModel.userName);
                    TempInfo.setPassword(cameraModel.password);
                    Log.e("msg", cameraModel.userName);
                    Log.e("msg", cameraModel.ddnsHost + " " + cameraModel.uid);
                    TempInfo.setDecoderType(1);
                    if (cameraModel.isGunball()) {
                        mediaFetch_four = MediaFetchFactory.makeMeidaFetch(myHandler_four, mVideoWindow_four, mVideoWindow_small_four, TempInfo);
                    } else {
                        mediaFetch_four = MediaFetchFactory.makeMeidaFetch(myHandler_four, mVideoWindow_four, TempInfo);
                    }

                    if (mediaFetch_four != null) {
                        mediaFetch_four.opencamera();
                    }
                }
            }
        }.start();
    }

    /**
     * 连接成功后，延迟200ms开始实时播放
     */
    private void connectSuccess(final MediaFetch mediaFetch,Handler handler) {
        Log.e(TAG, "connectSuccess Camera");
        // The delay is posted on delayHandler so that tv_ok and onDestroy can cancel it. The
        // MediaFetch reference is captured now, so the runnable uses this instance even if the
        // slot's field changes in the meantime.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startRealPlay(0, mediaFetch,handler);
            }
        }, 200);
    }

    /**
     * 开始获取流(StartRealPlay)，成功后向handler发送122
     *
     * @param channelNo 通道号
     */
    private void startRealPlay(final int channelNo, MediaFetch mediaFetch, final Handler handler) {
        // Runs on the main thread, because delayHandler belongs to the main looper. A null
        // MediaFetch, for example one whose creation returned null, is skipped.
        if (mediaFetch == null) return;
        final int scaleTmp = mediaFetch.StartRealPlay(channelNo);//开始播放
        Log.e(TAG, "StartRealPlay");
        // Only a return of 1 counts as success. The 122 it sends matches no case in the slot
        // handlers and falls through to default. Any other value only shows a toast.
        if (scaleTmp == 1) {
            runOnUiThread(new Runnable() {
                public void run() {
                    handler.sendEmptyMessage(122);//发送已成功的消息
                }
            });
        } else {
            showToast("播放失败");
        }
    }


    /**
     * Sets the full-screen flag again whenever the activity comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏
    }


    /**
     * What codes for P2P connection results. They go only to mHandler, apart from the per-slot
     * MediaFetch codes.
     */
    public static final int MSG_CONNECT_ONE = 30001;
    public static final int MSG_CONNECT_TWO = 30002;
    public static final int MSG_CONNECT_THREE = 30003;
    public static final int MSG_CONNECT_FOUR = 30004;

    /**
     * Created on the main thread, so handleConnect and the preview start run there. It sends each
     * MSG_CONNECT_N to handleConnect with slot N. Other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_CONNECT_ONE: {
                    handleConnect(msg, 1);
                    break;
                }
                case MSG_CONNECT_TWO: {
                    handleConnect(msg, 2);
                    break;
                }
                case MSG_CONNECT_THREE: {
                    handleConnect(msg, 3);
                    break;
                }
                case MSG_CONNECT_FOUR: {
                    handleConnect(msg, 4);
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * An arg1 of 0 starts the slot's preview. Anything else hides its progress overlay and shows
     * its title overlay. No text is set here, so the overlay shows whatever text it last held.
     */
    private void handleConnect(Message msg, int index) {
        if (msg.arg1 == 0) {
            Log.d(TAG, "connect_success_index:" + index);
            if (index == 1) {
                previewOne();
            } else if (index == 2) {
                previewTwo();
            } else if (index == 3) {
                previewThree();
            } else if (index == 4) {
                previewFour();
            }
        } else {
            if (index == 1) {
                dissmissProgress(rlProgress_One);
                rl_title_One.setVisibility(View.VISIBLE);
                Log.d(TAG, "connect_failure_1");
            } else if (index == 2) {
                dissmissProgress(rlProgress_Two);
                rl_title_Two.setVisibility(View.VISIBLE);
                Log.d(TAG, "connect_failure_2");
            } else if (index == 3) {
                dissmissProgress(rlProgress_Three);
                rl_title_Three.setVisibility(View.VISIBLE);
                Log.d(TAG, "connect_failure_3");
            } else if (index == 4) {
                dissmissProgress(rlProgress_Four);
                rl_title_Four.setVisibility(View.VISIBLE);
                Log.d(TAG, "connect_failure_4");
            }
        }
    }

    /**
     * 设备连接成功后开始预览
     */
    private void previewOne() {
        if (mCameraP2POne != null) {
            mCameraP2POne.startPreview(videoClarity, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    Log.d(TAG, "start preview onSuccess_1");
                    dissmissProgress(rlProgress_One);
                    isPlay_One = true;
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    Log.d(TAG, "start preview onFailure_1, errCode: " + errCode);
                    dissmissProgress(rlProgress_One);
                    isPlay_One = false;
                }
            });
        }
    }

    /**
     * Slot two's preview start, same as slot one.
     */
    private void previewTwo() {
        if (mCameraP2PTwo != null) {
            mCameraP2PTwo.startPreview(videoClarity, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    Log.d(TAG, "start preview onSuccess_2");
                    isPlay_Two = true;
                    dissmissProgress(rlProgress_Two);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    Log.d(TAG, "start preview onFailure_2, errCode: " + errCode);
                    dissmissProgress(rlProgress_Two);
                    isPlay_Two = false;
                }
            });
        }
    }

    /**
     * Slot three's preview start, same as slot one.
     */
    private void previewThree() {
        if (mCameraP2PThree != null) {
            mCameraP2PThree.startPreview(videoClarity, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    Log.d(TAG, "start preview onSuccess_3");
                    isPlay_Three = true;
                    dissmissProgress(rlProgress_Three);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    Log.d(TAG, "start preview onFailure_3, errCode: " + errCode);
                    isPlay_Three = false;
                    dissmissProgress(rlProgress_Three);
                }
            });
        }
    }

    /**
     * Slot four's preview start, same as slot one.
     */
    private void previewFour() {
        if (mCameraP2PFour != null) {
            mCameraP2PFour.startPreview(videoClarity, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    Log.d(TAG, "start preview onSuccess_4");
                    isPlay_Four = true;
                    dissmissProgress(rlProgress_Four);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    Log.d(TAG, "start preview onFailure_4, errCode: " + errCode);
                    isPlay_Four = false;
                    dissmissProgress(rlProgress_Four);
                }
            });
        }
    }

    // 收到的回声数据作为对讲数据发回设备
    private AbsP2pCameraListener p2pCameraListenerOne = new AbsP2pCameraListener() {
        @Override
        public void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate) {
            if (mCameraP2POne != null) {
                int length = pcm.capacity();
                Log.d("msg", "receiveSpeakerEchoData pcmlength " + length + " sampleRate " + sampleRate);
                byte[] pcmdata = new byte[length];
                pcm.get(pcmdata, 0, length);
                mCameraP2POne.sendAudioTalkData(pcmdata, length);
            }
        }
    };

    /**
     * Slot two's echo forwarder, same as slot one.
     */
    private AbsP2pCameraListener p2pCameraListenerTwo = new AbsP2pCameraListener() {

        @Override
        public void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate) {
            if (mCameraP2PTwo != null) {
                int length = pcm.capacity();
                Log.d("msg", "receiveSpeakerEchoData pcmlength " + length + " sampleRate " + sampleRate);
                byte[] pcmdata = new byte[length];
                pcm.get(pcmdata, 0, length);
                mCameraP2PTwo.sendAudioTalkData(pcmdata, length);
            }
        }

    };
    /**
     * Slot three's echo forwarder.
     */
    private AbsP2pCameraListener p2pCameraListenerThree = new AbsP2pCameraListener() {
        @Override
        public void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate) {
            if (mCameraP2PThree != null) {
                int length = pcm.capacity();
                Log.d("msg", "receiveSpeakerEchoData pcmlength " + length + " sampleRate " + sampleRate);
                byte[] pcmdata = new byte[length];
                pcm.get(pcmdata, 0, length);
                mCameraP2PThree.sendAudioTalkData(pcmdata, length);
            }
        }
    };

    /**
     * Slot four's echo forwarder.
     */
    private AbsP2pCameraListener p2pCameraListenerFour = new AbsP2pCameraListener() {

        @Override
        public void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate) {
            if (mCameraP2PFour != null) {
                int length = pcm.capacity();
                Log.d("msg", "receiveSpeakerEchoData pcmlength " + length + " sampleRate " + sampleRate);
                byte[] pcmdata = new byte[length];
                pcm.get(pcmdata, 0, length);
                mCameraP2PFour.sendAudioTalkData(pcmdata, length);
            }
        }

    };

    /**
     * Sets visibility directly, so callers must already be on the UI thread, as initData's
     * callbacks and zt_play are.
     */
    private void showProgress(RelativeLayout rlProgress) {
        rlProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the change to the UI thread, so SDK callbacks and MediaFetch-related code on other
     * threads can call it.
     */
    private void dissmissProgress(final RelativeLayout rlProgress) {
        runOnUiThread(() -> {
            rlProgress.setVisibility(View.GONE);
        });
    }


    /**
     * Clears the P2P result and start queues first, then closes every MediaFetch slot. Slot
     * handlers are cleared after the cameras close, so messages queued up to that point are
     * dropped. P2P sessions are destroyed last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 清除 Message 队列
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (playHandler != null) {
            playHandler.removeCallbacksAndMessages(null);
        }
        delayHandler.removeCallbacksAndMessages(null);

        closeCamera(1);
        closeCamera(2);
        closeCamera(3);
        closeCamera(4);
        if (myHandler_one != null)
            myHandler_one.removeCallbacksAndMessages(null);
        if (myHandler_two != null)
            myHandler_two.removeCallbacksAndMessages(null);
        if (myHandler_three != null)
            myHandler_three.removeCallbacksAndMessages(null);
        if (myHandler_four != null)
            myHandler_four.removeCallbacksAndMessages(null);

        destroyCameraP2P();
    }

    /**
     * Pauses the view, calls stopPreview only when isPlay is true, removes the listener and
     * disconnects; the results of both calls are only logged or ignored. With a null handle only
     * the view is paused. isPlay is a copy of the flag, so the caller resets the field itself.
     */
    void duplicateCameraP2P(TuyaCameraView mVideoView, ITuyaSmartCameraP2P mCameraP2P, Boolean isPlay) {
        mVideoView.onPause();
        if (mCameraP2P != null) {
            if (isPlay) {
                mCameraP2P.stopPreview(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {

                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {

                    }
                });
            }
            final String pTag = TAG;
            Log.d(pTag, "disconnect");
            mCameraP2P.removeOnP2PCameraListener();
            mCameraP2P.disconnect(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    Log.d(pTag, "disconnect_success");
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    Log.d(pTag, "disconnect_Failure");
                }
            });
        }
    }

    /**
     * For each slot it stops and disconnects the session, then destroys it, clears the play flag,
     * hides the view and sets the handle to null. Slots without a handle only get their view
     * paused, so it can run on any mix of active and empty slots.
     */
    void destroyCameraP2P() {
        duplicateCameraP2P(mVideoViewOne, mCameraP2POne, isPlay_One);
        if (mCameraP2POne != null) {
            mCameraP2POne.destroyP2P();
            isPlay_One = false;
            mVideoViewOne.setVisibility(View.GONE);
            mCameraP2POne = null;
            Log.d(TAG, "destroy_1");
        }

        duplicateCameraP2P(mVideoViewTwo, mCameraP2PTwo, isPlay_Two);
        if (mCameraP2PTwo != null) {
            mCameraP2PTwo.destroyP2P();
            isPlay_Two = false;
            mCameraP2PTwo = null;
            mVideoViewTwo.setVisibility(View.GONE);
            Log.d(TAG, "destroy_2");
        }

        duplicateCameraP2P(mVideoViewThree, mCameraP2PThree, isPlay_Three);
        if (mCameraP2PThree != null) {
            mCameraP2PThree.destroyP2P();
            isPlay_Three = false;
            mCameraP2PThree = null;
            mVideoViewThree.setVisibility(View.GONE);
            Log.d(TAG, "destroy_3");
        }

        duplicateCameraP2P(mVideoViewFour, mCameraP2PFour, isPlay_Four);
        if (mCameraP2PFour != null) {
            mCameraP2PFour.destroyP2P();
            isPlay_Four = false;
            mCameraP2PFour = null;
            mVideoViewFour.setVisibility(View.GONE);
            Log.d(TAG, "destroy_4");
        }
    }

    /**
     * 获取屏幕分辨率高
     */
    private int getDpi_height() {
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int i = 0;
        try {
            @SuppressWarnings({"rawtypes", "unchecked"})
            Class cl = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = cl.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            i = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;

    }

    /**
     * 获取屏幕分辨率宽
     */
    private int getDpi_width() {
        // Same as getDpi_height but returns widthPixels, or 0 if the reflective call fails.
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int i = 0;
        try {
            @SuppressWarnings({"rawtypes", "unchecked"})

            Class cl = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = cl.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            i = dm.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;

    }
}
