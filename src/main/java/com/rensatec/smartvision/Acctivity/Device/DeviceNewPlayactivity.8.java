package com.rensatec.smartvision.Acctivity.Device;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.blankj.utilcode.util.FileUtils;
import com.google.gson.Gson;
import com.selvenex.ipcam.MediaFetch;
import com.rensatec.smartvision.Acctivity.BaseNewActivity;
import com.rensatec.smartvision.Adapter.CammeraDeviceMessageListAdapter;
import com.rensatec.smartvision.Adapter.CollecctionList_NewAdapter;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Model.CollectionModel;
import com.rensatec.smartvision.Model.CollectionResponse;
import com.rensatec.smartvision.Model.MessageEvent;
import com.rensatec.smartvision.Model.MessageModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;
import com.rensatec.smartvision.View.ScaleTextureView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Camera playback screen: live view, preset (favorite point) list and dialogs,
 * lifecycle callbacks, orientation changes and cover capture.
 */
public class DeviceNewPlayactivity extends BaseNewActivity {

    @BindView(R.id.bgarefresh)
    BGARefreshLayout bgarefresh;

    private int cameraState;

    //====================sd卡
    private int storageInt;

    private Context mContext;

    private MediaFetch mediaFetch = null;
    @BindView(R.id.camera_playvideo_view)
    public RelativeLayout mWindowRoot;
    private ScaleTextureView mVideoWindow;

    private boolean isPlay = false;
    private boolean isFullScreen = false;
    private boolean isTalking = false;

    /*****collect********/
    private String   collection_name ;
    private int     presetIndex;
    private String   collection_filepath;
    @BindView(R.id.rl_content)
    public RelativeLayout rl_content;
    @BindView(R.id.titleview)
    public TextView title;

    private boolean isDefense;
    private boolean isCameStatus;

    @BindView(R.id.tv_content)
    public TextView tv_content;
    private CameraModel currentCamera;

    @OnClick(R.id.view_sd)
    void view_sd(){
        // The storage view is blocked during a video call, when isYinsi is set, or while talking.
        if (isVideoCall) {
            return;
        }
        if (isYinsi) {
            return;
        }
        if (isTalking) {
            return;
        }
        // Storage state 0 shows a no-storage toast, 1 or 4 opens recordings, and 3 shows a
        // formatting toast. Any other value does nothing.
        if (storageInt == 0) {
            showToast("您的摄像机还没有插入存储设备");
        } else if (storageInt == 1 || storageInt == 4) {
            // The fast-click guard applies only on the path that opens the recordings screen.
            if (isFastClick()) {
                return;
            }
            DeviceNewRecordActivity.intentStart(mContext, currentCamera);
        } else if (storageInt == 3){
            showToast("内存卡格式化中");
        }
    }

    boolean isRecording = false;


    void refreshList(int index){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Index 1 ends a pull-to-refresh; any other value ends a load-more. Both update
                // the adapter on the UI thread.
                if (index == 1){
                    bgarefresh.endRefreshing();
                }else {
                    bgarefresh.endLoadingMore();
                }
                messageAdapter.setDatas(messageList);
                messageAdapter.notifyDataSetChanged();
            }
        });
    }

    private ArrayList<MessageModel> messageList;
    private CammeraDeviceMessageListAdapter messageAdapter;


    private ArrayList<CollectionModel> collectionList;


    private CollecctionList_NewAdapter collectionAdapter;

    private void addTitle() {
        // Six presets is the limit, which matches the 1 to 6 slot range searched in intIndex.
        if (collectionList.size()>=6) {
            Log.e("msg_addTitle", String.valueOf(collectionList.size()));
            showToast(getString(R.string.add_collection_max));
        }else {
            presetIndex = intIndex();
            String stId = String.valueOf(presetIndex);
            String stName = getString(R.string.collection_location) + stId;

            View viewDialog = View.inflate(mContext, R.layout.activity_dialog, null);
            EditText et_collection_name = (EditText) viewDialog.findViewById(R.id.collection_name);
            et_collection_name.setText(stName);
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setTitle(getString(R.string.add_favorites))
                    .setView(viewDialog)
                    .setPositiveButton(getString(R.string.ty_confirm), null)
                    .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            dialog.show();
            // The positive button was created with a null listener and gets its own listener only
            // after show(), because getButton returns the button only once the dialog is shown.
            // This keeps the dialog open on an empty or duplicate name; only a valid name
            // dismisses it.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String stName = et_collection_name.getText().toString();
                    if (!TextUtils.isEmpty(stName)) {
                        //判断这次收藏名称是否重复
                        boolean bol = isSelectCollectionName(stName);
                        if (bol) {
                            showToast("收藏名称已重复");
                        }else {
                            dialog.dismiss();
                            showLoading();
                            collection_name = stName;
                            addCollectionPoint();
                        }

                    } else {
                        showToast(getString(R.string.scene_please_enter_name));
                    }
                }

            });

        }
    }


    void  addCollectionPoint() {
        //收藏
        int iRet = mediaFetch.preSet(presetIndex);
        Log.e("msg", "index111  " + presetIndex);

        // The snapshot and save follow only if the device returns 1 for preSet. Any other value
        // ends the flow with a failure toast.
        if (iRet == 1) {
            add_favoritepoints();
        } else {
            Log.e("msg", "index222  " + collectionList.size());
            dismissLoading();
            showToast(getString(R.string.collection_failed));
        }

    }

    void   add_favoritepoints() {
        //创建目录
        FileUtils.createOrExistsDir(getFilesDir()+"/collection/" + currentCamera.uid);
        // The file is named with the current time in milliseconds, so each capture gets a new file
        // in the camera's collection folder.
        collection_filepath = getFilesDir()+"/collection/" + currentCamera.uid + "/" + System.currentTimeMillis() + ".jpg";
        int snapRet = mediaFetch.snap(collection_filepath);
        // Only the failure path dismisses the loading indicator here.
        if (snapRet != 1) {
            Log.e("msg", "index333  " + collectionList.size());
            dismissLoading();
            showToast(getString(R.string.collection_failed));

        }


    }

    private static Bitmap compressImage(Bitmap beforeBitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        Bitmap outputBitmap = null;
        if (beforeBitmap != null) {
            //质量压缩方法，100表示不压缩，把压缩后的数据存放到outputStream中
            beforeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            int options = 100;
            //判断得到的图片是否大于100kb,大于继续压缩
            while (outputStream.toByteArray().length / 1024 > 100) {
                //再重置outputStream,即清空outputStream
                outputStream.reset();
                beforeBitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream);
                //每次都减小10
                options -= 10;
            }
            //利用解码方法获得最后压缩后的图片
            outputBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(outputStream.toByteArray()));
        }
        return outputBitmap;
    }


    void upLoadFile_presetSaveDevice(String CollectionName, String collection_filepath){
        new HttpTool().upLoadFile_presetSaveDevice(currentCamera.uid, CollectionName, presetIndex, collection_filepath, new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("msg",data);
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.getInt("code") == 200) {
                        // On code 200, message 134 is posted at once and 133 one second later. Any
                        // other code shows the server message. A JSON parse error is only logged.
                        myHandler.sendEmptyMessage(134);
                        myHandler.sendEmptyMessageDelayed(133,1000L);
                    }else {
                        dismissLoading();
                        showToast(object.getString("message"));
                    }
                }catch (Exception e){
                    Log.d("secret",e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                Log.e("msg",e.getMessage());
                dismissLoading();
                showToast(getString(R.string.collection_failed));
            }
        });

    }

    void  getPresetList(){

        // The list is replaced before the request goes out, so until the response arrives
        // isSelect, intIndex and the six-item limit all see an empty list. On failure it stays
        // empty.
        collectionList = new ArrayList<>();

        new HttpTool().getPresetList(currentCamera.uid, new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("msg",data);
                Gson gson = new Gson();
                // 获取对象
                final CollectionResponse collectionResponse = gson.fromJson(data, CollectionResponse.class);

                if (collectionResponse.getCode() == 200) {
                    if (collectionResponse.data.records.size()>0) {
                        // collectionList is filled on the callback thread, while the adapter is
                        // given the response's own records list on the UI thread.
                        collectionList.addAll(collectionResponse.data.records);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                collectionAdapter.setDatas(collectionResponse.data.records);
                                collectionAdapter.notifyDataSetChanged();
                            }
                        });

                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                collectionAdapter.setDatas(new ArrayList<CollectionModel>());
                                collectionAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            collectionAdapter.setDatas(new ArrayList<CollectionModel>());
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
     * Returns the lowest preset slot from 1 to 6 that no entry in collectionList uses, or 0 when
     * all six are taken. Example: used slots {1, 2, 4} give 3.
     */
    int  intIndex() {
        int PositionIndex = 0;
        for (int i = 1; i <=6; i++) {
            boolean bolInt = isSelect(i);
            if (!bolInt) {
                PositionIndex = i;
                break;
            }
        }
        return PositionIndex;
    }

    boolean isSelectCollectionName(String CollectionName) {
        boolean bol = false;
        for (CollectionModel cl : collectionList) {
            if (cl.name.equals(CollectionName)) {
                bol = true;
            }
        }
        return bol;
    }

    boolean isSelect(int id) {
        boolean bol = false;
        for (CollectionModel cl : collectionList) {
            if (cl.presetIndex==id) {
                bol = true;
            }
        }
        return bol;
    }



    void PresetDelete(int index){
        showLoading();
        int iRet = mediaFetch.preDel(index);
        if (iRet == 1) {
            // The server record is deleted only after the device reports success (1) for preDel. A
            // device failure never reaches the server.
            new HttpTool().getPresetDelete(currentCamera.uid, index, new BaseCallback() {
                @Override
                public void onSuccess(String data) {
                    Log.e("msg",data);
                    try {
                        JSONObject object = new JSONObject(data);
                        if (object.getInt("code") == 200) {
                            // On success this uses the same message pattern as the rename: 134
                            // now, 132 after 1000 ms.
                            myHandler.sendEmptyMessage(134);
                            myHandler.sendEmptyMessageDelayed(132,1000L);
                        }else {
                            dismissLoading();
                            showToast(object.getString("message"));
                        }
                    }catch (Exception e){
                        Log.d("secret",e.toString());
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



    void viewPreset(int index)
    {
        int rest = mediaFetch.preGo(index);
        Log.e("msg","rest  " + rest);


    }




    //预置位 修改名称
    void  PresetUpdateNameTitle(String title,int index){
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext);

        View viewDialog = View.inflate(mContext, R.layout.activity_dialog, null);
        EditText et_collection_name = (EditText) viewDialog.findViewById(R.id.collection_name);
        builder.setView(viewDialog);
        et_collection_name.setText(title);
        builder.setTitle("修改收藏点名称");
        // Unlike the add dialog, these builder buttons close the dialog on click, so an empty name
        // shows the toast after the dialog has already closed.
        builder.setPositiveButton(getString(R.string.ty_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String stName = et_collection_name.getText().toString();
                if (!TextUtils.isEmpty(stName)) {
                    showLoading();
                    PresetUpdateName(stName,index);
                }else {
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


    void PresetUpdateName(String name,int index){
        new HttpTool().postPresetUpdateName(currentCamera.uid, index, name, new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("msg",data);
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.getInt("code") == 200) {
                        myHandler.sendEmptyMessage(134);
                        myHandler.sendEmptyMessageDelayed(132,1000L);
                    }else {
                        dismissLoading();
                        showToast(object.getString("message"));
                    }
                }catch (Exception e){
                    Log.d("secret",e.toString());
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



    @Override
    public void onPause() {
        Log.e("DeviceNewPlayactivity", "onPause");
        isPlayPause = true;
        if (!isVideoCall) {
            if (mediaFetch != null) {
                mediaFetch.StopRealPlay();
                // The session and texture view are torn down here so that onResume builds a fresh
                // ScaleTextureView and connection.
                closeCamera();
                clearTextureView();
            }
        }else {
            // The call is hung up only when isCameStatus is set. isBackstageIntercom tells
            // onResume to restart it.
            if (isCameStatus) {
                play_video_call_off();
                isBackstageIntercom = true;
            }

        }
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    private void clearTextureView() {
        if (mVideoWindow != null) {
            // This removes every child of mWindowRoot, not only the video view.
            mWindowRoot.removeAllViews();
            mVideoWindow = null;
        }
    }



    private boolean isFirst;

    @Override
    public void onResume() {
        super.onResume();
        isPlayPause = false;
        Log.e("DeviceNewPlayactivity", "onResume");

        if (!isVideoCall) {
            // The connection is made only when isFirst is false. isFirst is reset to false right
            // after, so at most one resume is skipped.
            if (!isFirst){
                // cameraState 0 means offline, and no connection is attempted. Reconnect is
                // stricter and accepts only state 1.
                if (cameraState != 0) {//设备离线时不连接摄像机
                    tv_content.setVisibility(View.GONE);
                    rl_content.setVisibility(View.GONE);
                    showProgress();
                    mVideoWindow = null;
                    mVideoWindow = new ScaleTextureView(mContext);
                    mVideoWindow.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mWindowRoot.addView(mVideoWindow);
                    mVideoWindow.setIsCanTouch(true);
                    // With isDefense set and ddnsStatus 1 or 2, getStatus(1) runs before
                    // UploadParam. Every other branch calls only UploadParam(true).
                    if (isDefense) {//布防

                        if (currentCamera.ddnsStatus == 2 || currentCamera.ddnsStatus == 1) {

                            tv_content.setVisibility(View.GONE);
                            rl_content.setVisibility(View.GONE);
                            showProgress();

                            getStatus(1);
                            UploadParam(true);
                        }else {
                            UploadParam(true);
                        }

                    }else {
                        UploadParam(true);
                    }

                    myHandler.sendEmptyMessage(140);
                    // The card query and contact lookup run only when cardOrg is exactly "01".
                    if ("01".equals(currentCamera.cardOrg)) {
                        QueryCardInfo(currentCamera.iccid);
                        getCustomerContact();
                    }
                    Log.e("DeviceNewPlayactivity", "startConnectCamera_two");

                }
            }
            isFirst = false;
        }else {
            if (isBackstageIntercom) {
                play_video_call();
            }
            isBackstageIntercom = false;

        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private boolean isYinsi;

    private Handler myHandler;
    private boolean isBackstageIntercom;
    private boolean isVideoCall;

    @Override
    public void onBackPressed() {
        // In full screen, back calls camera_full instead of leaving. While recording, back only
        // shows a toast.
        if (isFullScreen) {
            camera_full();
        } else {
            if (isRecording) {
                showToast(getString(R.string.end_recording));
            }else {
                super.onBackPressed();
            }
        }

    }

    @OnClick({R.id.connect_camera,R.id.tv_reconnect})
    void  Reconnect(){
        if (isVideoCall) {
            return;
        }
        if (cameraState == 1) {
            closeCamera();
            tv_content.setVisibility(View.GONE);
            rl_content.setVisibility(View.GONE);
            showProgress();
            mVideoWindow = null;
            mVideoWindow = new ScaleTextureView(mContext);
            mVideoWindow.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mWindowRoot.addView(mVideoWindow);
            mVideoWindow.setIsCanTouch(true);
            if (isDefense) {
                if (currentCamera.ddnsStatus == 2 || currentCamera.ddnsStatus == 1) {
                    tv_content.setVisibility(View.GONE);
                    rl_content.setVisibility(View.GONE);
                    showProgress();
                    getStatus(1);
                    UploadParam(true);
                } else {
                    UploadParam(true);

                }
            } else {
                UploadParam(true);
            }
        } else {
            showToast("设备不在线");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Orientation is read from the current resources rather than newConfig. Any orientation
        // other than landscape or portrait is ignored.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("msg_ss","横屏");
            landscape_screen();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.e("msg_ss","竖屏");
            vertical_screen();
        }
    }

    private boolean isPlayPause;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Tag 1 renames the camera, tags 7 and 8 are ignored, and any other tag closes this
        // screen.
        if (messageEvent.getTag() == 1) {
            currentCamera.name = messageEvent.getMessage();
            title.setText(messageEvent.getMessage());
        } else if (messageEvent.getTag() != 7 && messageEvent.getTag() != 8) {
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("DeviceNewPlayactivity", "onDestroy");
        closeCamera();
        // Pending handler messages are removed here, including the delayed ones posted after
        // preset changes, so none run on a destroyed activity.
        myHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * An active recording is stopped before the session is closed. mediaFetch is set to null
     * afterwards, so later null checks skip the device calls.
     */
    private void closeCamera() {
        if (mediaFetch != null) {
            if (isRecording) {
                stopRecord();
            }
            Log.e("DeviceNewPlayactivity", "closecamera result:" + mediaFetch.closecamera());
            mediaFetch = null;
        }
    }

    /**
     * A cover is captured only while video is playing and isYinsi is false.
     */
    private void takeCover() {
        if (isYinsi) {
            return;
        }
        if (!isPlay) {
            return;
        }
        // The snapshot runs on a worker thread so the two-second wait does not block the UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    long time = System.currentTimeMillis();
                    String path = DeviceNewPlayactivity.this.getExternalFilesDir(null).getPath();
                    String dir = path + "/" + currentCamera.uid;
                    File rootDir = new File(dir);
                    if (!rootDir.exists()) rootDir.mkdirs();
                    // Each capture writes the same cover.jpg under the camera's uid folder and
                    // replaces the earlier one.
                    String filepath = dir + "/cover.jpg";
                    // mediaFetch is checked again after the sleep because closeCamera may have set
                    // it to null during the two seconds.
                    if (DeviceNewPlayactivity.this.mediaFetch != null) {
                        if (!TextUtils.isEmpty(filepath) && filepath.length() > 0) {
                            DeviceNewPlayactivity.this.mediaFetch.snap(filepath);
                        }
                    }
                    Log.i("msg_TAG", "拍照成功,用时" + (System.currentTimeMillis() - time));
                    Log.e("msg_filepath—_封面", filepath);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //流量卡流量不足时提示充值
    void showDisOnlineWithOutFlowTipTianYiChuanMei() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("流量不足，充值流量后即可立即观看");
        builder.setTitle(getString(R.string.hs_notice_when_armed_changing_title));
        builder.setPositiveButton("立即充值", (di, i) -> {
            di.dismiss();
            // A null or empty iccid stops the flow with a toast. The dialog has already been
            // dismissed by then.
            if (currentCamera.iccid == null || currentCamera.iccid.length() == 0) {
                showToast("暂无卡号");
                return;
            }
            String url = "https://h5.recharge.example/apph5Recharge?iccid=" + currentCamera.iccid + "&mchId=1&mobile=" + UtilTool.getPhone();
            Intent reChargeIntent = new Intent(DeviceNewPlayactivity.this, SetMealActivity.class);
            reChargeIntent.putExtra("url", url);
            reChargeIntent.putExtra("ismonitor", true);
            DeviceNewPlayactivity.this.startActivity(reChargeIntent);
        });
        builder.create().show();
    }


}
