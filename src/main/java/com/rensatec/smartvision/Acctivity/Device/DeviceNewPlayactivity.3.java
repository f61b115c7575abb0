package com.rensatec.smartvision.Acctivity.Device;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.daying.encoder.CameraView;
import com.daying.encoder.IEncodedDataListener;
import com.google.gson.Gson;
import com.selvenex.ipcam.MediaFetch;
import com.rensatec.smartvision.Acctivity.BaseNewActivity;
import com.rensatec.smartvision.Acctivity.MessageDetailsActivity;
import com.rensatec.smartvision.Acctivity.NewEventCloudStorageActivity;
import com.rensatec.smartvision.Adapter.CammeraDeviceMessageListAdapter;
import com.rensatec.smartvision.Adapter.CollecctionList_NewAdapter;
import com.rensatec.smartvision.Adapter.NewEventCloudStorageListAdapter;
import com.rensatec.smartvision.Adapter.ToolbarAdapter;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Model.CollectionModel;
import com.rensatec.smartvision.Model.MessageModel;
import com.rensatec.smartvision.Model.NewServerRecordModel;
import com.rensatec.smartvision.Model.TianYiChuanMeiStatusModel;
import com.rensatec.smartvision.Model.ToolbarModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Live-view screen for the camera passed in as the "cameramodel" extra. It combines playback
 * controls, the preset list, alarm messages, cloud-storage records and a toolbar built from the
 * camera's capability flags.
 */
public class DeviceNewPlayactivity extends BaseNewActivity {
    private Context mContext;
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.seekBar)
    public SeekBar seekBar;
    @BindView(R.id.lv_CollectionList)
    public ListView lv_CollectionList;
    @BindView(R.id.lv_MessageList)
    public ListView lv_MessageList;
    @BindView(R.id.grid_list)
    public GridView grid_list;
    @BindView(R.id.iv_camera_mute)
    public ImageView iv_camera_mute;
    @BindView(R.id.iv_camera_mute_full)
    public ImageView iv_camera_mute_full;
    @BindView(R.id.bgarefresh)
    BGARefreshLayout bgarefresh;
    @BindView(R.id.bgarefresh_cloud_storage)
    public BGARefreshLayout bgarefresh_cloud_storage;
    @BindView(R.id.ly_device_item_red)
    public LinearLayout ly_device_item_red;
    @BindView(R.id.tv_content)
    public TextView tv_content;

    private ArrayList<CollectionModel> collectionList;
    private CollecctionList_NewAdapter collectionAdapter;

    private CammeraDeviceMessageListAdapter messageAdapter;
    private ArrayList<MessageModel> messageList;

    //收集
    private int presetIndex;

    private ArrayList<NewServerRecordModel.RecordFile> recordList;           //云存储不翻页列表
    private ArrayList<NewServerRecordModel.CloudServer> serverList;
    private NewEventCloudStorageListAdapter eventCloudStorageAdapter;

    private int cameraState;
  private   int cameraId = 0;
    //流量
    @BindView(R.id.ly_video_liuliang)
    public LinearLayout ly_video_liuliang;
    private boolean isWifi;
    @BindView(R.id.ly_video_volume)
    public LinearLayout ly_video_volume;
    @BindView(R.id.ly_control_record)
    public LinearLayout ly_control_record;
    private MediaFetch mediaFetch = null;
    private boolean isPlay = false;
    private boolean isYinsi;

    private CameraModel currentCamera;
    private int play_width;
    private int play_height;
    private boolean isMore;
    private int pageNum;
    private boolean isPurview;
    @BindView(R.id.titleview_call)
    public TextView titleview_call;
    @BindView(R.id.seekBar_call)
    public SeekBar seekBar_call;
    private CameraView cameraView;
    private byte[] sg_buffer;

    @BindView(R.id.ly_video_record)
    public LinearLayout ly_video_record;

    private AudioManager am;
    private int dev_volume;
    private boolean isDefense;
    @BindView(R.id.toolbar_list)
    public GridView toolbar_list;

    private ToolbarAdapter toolbarAdapter;
    private ArrayList<ToolbarModel> toolbarStrList;
    private Handler myHandler;

    private String countdown_endTime;                              //倒计时

    @BindView(R.id.ly_video_call)
    public LinearLayout ly_video_call;
    @BindView(R.id.iv_customer_service)
    public ImageView iv_customer_service;

    private String contactPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicenewplay);
        ButterKnife.bind(this);

        collectionList = new ArrayList<>();
        messageList = new ArrayList<>();

        // The extra must be present. Every later step reads currentCamera without a null check.
        currentCamera = (CameraModel) getIntent().getSerializableExtra("cameramodel");
        cameraState = currentCamera.ddnsStatus;

        cameraId = currentCamera.cameraId;

        // Only purview value 2 sets isPurview; any other value leaves it false.
        if (currentCamera.purview == 2)
            isPurview = true;

        title.setText(currentCamera.name);
        titleview_call.setText(currentCamera.name);
        mContext = this;
        // Both mute icons start selected so the inline and full-screen controls show the same
        // state.
        iv_camera_mute.setSelected(true);
        iv_camera_mute_full.setSelected(true);

        //播放窗口自适应16:9的比例
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The height is derived from the width at 16:9. A 1080-pixel-wide display gives 1080 * 9 /
        // 16 = 607, because integer division drops the fraction. Both values are set before
        // updateFrame() is called.
        play_width = manager.getDefaultDisplay().getWidth();
        play_height = play_width * 9 / 16;

        updateFrame();

        //收藏操作
        collectionAdapter = new CollecctionList_NewAdapter(mContext, collectionList);
        lv_CollectionList.setAdapter(collectionAdapter);
        // Three listeners are registered through overloads, one per listener interface: delete,
        // open and rename. The argument type selects the overload that receives each one.
        collectionAdapter.setOnItemClickLitener(new CollecctionList_NewAdapter.DeleteClickLitener() {     //删除
            @Override
            public void onItemClick(View view, int position) {
                // Deleting a preset requires active playback, isYinsi false, cameraState 1, a
                // non-null mediaFetch and QueryCameraStatus() returning 2. Every other path only
                // shows the offline toast.
                if (!isPlay) return;
                if (isYinsi) return;

                if (cameraState == 1) {
                    if (mediaFetch != null) {
                        int getStatus = mediaFetch.QueryCameraStatus();
                        //如果不能获取状态，默认下线状态
                        if (getStatus == 2) {
                            // A position at or past the list size is ignored silently.
                            if (position < collectionList.size()) {
                                CollectionModel collection = collectionList.get(position);
                                PresetDelete(collection.presetIndex);
                            }
                        } else {
                            showToast("设备不在线");
                        }
                    } else {
                        showToast("设备不在线");
                    }
                } else {
                    showToast("设备不在线");
                }
            }
        });
        collectionAdapter.setOnItemClickLitener(new CollecctionList_NewAdapter.CollecctionClickLitener() {  //点击跳转
            @Override
            public void onItemClick(View view, int position) {
                // This uses the same gate as delete. The camera moves to a preset only when the
                // device reports status 2.
                if (!isPlay) return;
                if (isYinsi) return;

                if (cameraState == 1) {
                    if (mediaFetch != null) {
                        int getStatus = mediaFetch.QueryCameraStatus();
                        if (getStatus == 2) {
                            if (position < collectionList.size()) {
                                CollectionModel collection = collectionList.get(position);
                                viewPreset(collection.presetIndex);
                            }
                        } else {
                            showToast("设备不在线");
                        }
                    } else {
                        showToast("设备不在线");
                    }
                } else {
                    showToast("设备不在线");
                }
            }
        });
        collectionAdapter.setOnItemClickLitener(new CollecctionList_NewAdapter.UpdateNameClickLitener() {  //更改名字
            @Override
            public void onItemClick(View view, int position) {
                // Renaming has no playback or online gate, unlike delete and open.
                if (position < collectionList.size()) {
                    CollectionModel collection = collectionList.get(position);
                    PresetUpdateNameTitle(collection.name, collection.presetIndex);
                }
            }
        });

        //消息操作
        messageList = new ArrayList<>();
        messageAdapter = new CammeraDeviceMessageListAdapter(mContext, messageList);
        lv_MessageList.setAdapter(messageAdapter);
        lv_MessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Gson gson = new Gson();
                // The position indexes messageList directly. The model travels as a JSON string
                // under "MessageModel", and request code 1 identifies the result from the details
                // screen.
                String jsonStr = gson.toJson(messageList.get(position));
                Intent intent = new Intent(mContext, MessageDetailsActivity.class);
                intent.putExtra("MessageModel", jsonStr);
                intent.putExtra("isDeviceType", true);
                startActivityForResult(intent, 1);
            }
        });

        //拉报警信息
        AlarmMsgPage(1);

        BGANormalRefreshViewHolder holder = new BGANormalRefreshViewHolder(this, true);
        bgarefresh.setRefreshViewHolder(holder);
        bgarefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Pull-to-refresh resets paging. pageNum goes back to 1 and isMore is cleared
                // before page 1 is requested again.
                pageNum = 1;
                isMore = false;
                messageList = new ArrayList<MessageModel>();
                AlarmMsgPage(1);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Load-more proceeds only while isMore is false. When isMore is true, the footer
                // is closed and false is returned.
                if (!isMore) {
                    pageNum = pageNum + 1;
                    AlarmMsgPage(2);
                    return true;
                } else {
                    bgarefresh.endLoadingMore();
                    return false;
                }
            }
        });

        getPresetList();
        steerViewOnclick();

        EventBus.getDefault().register(this);

        // Only ddnsStatus 1 hides the notice. Any other value also forces isPlay to false.
        if (cameraState == 1) {
            tv_content.setVisibility(View.GONE);
        } else {
            isPlay = false;
            tv_content.setVisibility(View.VISIBLE);
        }

        // For status 0 the tip depends on cardOrg. With "01", cardStatus 0 picks the without-flow
        // tip. With "14", the server is queried. Any other cardOrg shows no tip.
        if (cameraState == 0) {
            if ("01".equals(currentCamera.cardOrg)) {
                if (currentCamera.cardStatus == 0) {
                    showDisOnlineWithOutFlowTip();
                } else {
                    showDisOnlineTip();
                }
            } else if ("14".equals(currentCamera.cardOrg)) {
                HttpTool httpTool = new HttpTool();
                httpTool.tianYiChuanMeiStatus(currentCamera.iccid, new BaseCallback() {
                    @Override
                    public void onSuccess(String content) {
                        Log.e("DeviceNewPlayactivity", content);
                        TianYiChuanMeiStatusModel tianYiChuanMeiStatusModel = new Gson().fromJson(content, TianYiChuanMeiStatusModel.class);
                        // The tip is shown unless the reply parses, has code "200" and has data
                        // equal to "YES" (case ignored). It is posted with runOnUiThread so it is
                        // shown on the main thread, whichever thread delivers the callback.
                        if (tianYiChuanMeiStatusModel == null || !tianYiChuanMeiStatusModel.getCode().equals("200") || tianYiChuanMeiStatusModel.getData() == null || !"YES".equalsIgnoreCase(tianYiChuanMeiStatusModel.getData())) {
                            if (tianYiChuanMeiStatusModel != null)
                                Log.e("DeviceNewPlayactivity", tianYiChuanMeiStatusModel.getMsg());
                            runOnUiThread(() -> showDisOnlineWithOutFlowTipTianYiChuanMei());
                        } else {
                            Log.e("DeviceNewPlayactivity", tianYiChuanMeiStatusModel.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                    }
                });
            }
        }

        //低功耗设备
        if (currentCamera.isLowpower) {
            // Low-power cameras set isDefense, which later leaves toolbar items 4, 5 and 6 out.
            // Status 1 or 2 also hides the notice and calls getStatus(2). Every branch shows
            // progress and calls UploadParam(false).
            isDefense = true;
            if (currentCamera.ddnsStatus == 2 || currentCamera.ddnsStatus == 1) {
                tv_content.setVisibility(View.GONE);
                showProgress();
                getStatus(2);
                UploadParam(false);
            } else {
                showProgress();
                UploadParam(false);
            }
        } else {
            showProgress();
            UploadParam(false);
        }

        myHandler.sendEmptyMessage(140);

        // Progress 0..99 maps to volume 1..100 through progress + 1, so the value sent is never 0.
        // For example, progress 49 sends 50. The volume is sent only when the drag stops, not on
        // each change.
        seekBar.setMax(99);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                dev_volume = progress + 1;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setVoiice(dev_volume);
            }
        });

        // The call-panel slider shares dev_volume with the main slider. Whichever slider was
        // released last sets the value sent.
        seekBar_call.setMax(99);
        seekBar_call.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                dev_volume = progress + 1;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setVoiice(dev_volume);
            }
        });

        //判断是否支持回放
        if (currentCamera.canCloudStorage) {
            getCloudStorageStatus();
        } else {
            control_cloud_storage();
        }

        recordList = new ArrayList<>();
        serverList = new ArrayList<>();
        eventCloudStorageAdapter = new NewEventCloudStorageListAdapter(mContext, recordList, serverList);
        grid_list.setAdapter(eventCloudStorageAdapter);
        grid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The record is chosen by its position in recordList and opened with the camera's
                // cloudHost and uid.
                NewEventCloudStorageActivity.intentStart(DeviceNewPlayactivity.this, currentCamera.cloudHost, currentCamera.uid, recordList.get(position).getFilePath());
            }
        });

        BGANormalRefreshViewHolder holderCloudStorage = new BGANormalRefreshViewHolder(this, true);
        bgarefresh_cloud_storage.setRefreshViewHolder(holderCloudStorage);
        bgarefresh_cloud_storage.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Refresh replaces both lists with new instances before getCloudStorage() runs.
                recordList = new ArrayList<>();
                serverList = new ArrayList<>();
                getCloudStorage();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                bgarefresh.endLoadingMore();
                return false;
            }
        });

        //视频通话
        if (currentCamera.isVideoOut) {
            ly_video_call.setVisibility(View.VISIBLE);
            cameraView = (CameraView) findViewById(R.id.cv_encoder);
            cameraView.setEncodeDataListener(new IEncodedDataListener() {
                @Override
                public void onData(int type, byte[] data, int len) {
                    // Each encoded frame is forwarded with type 1, using the current wall-clock
                    // milliseconds as its timestamp.
                    sg_buffer = data;
                    long msg_EncoderYuvData = 0;
                    msg_EncoderYuvData = System.currentTimeMillis();
                    Log.e("msg_EncoderYuvData", "111 " + data.length);
                    Log.e("msg_EncoderYuvData", "222" + Arrays.toString(sg_buffer) + " " + 0 + "  " + msg_EncoderYuvData);
                    mediaFetch.sendReverVideoData(sg_buffer, 1, msg_EncoderYuvData);
                }
            });

            am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        } else {
            ly_video_call.setVisibility(View.GONE);
        }

        //工具栏
        toolbarStrList = new ArrayList<>();
        if (currentCamera.cameraType == 1) {
            ly_video_liuliang.setVisibility(View.VISIBLE);

            if (currentCamera.isVideoOut) {
                ly_video_volume.setVisibility(View.GONE);
                toolbarStrList.add(new ToolbarModel(1, "设备音量"));
                ly_video_record.setVisibility(View.GONE);
            } else {
                ly_video_volume.setVisibility(View.VISIBLE);
            }

            toolbarStrList.add(new ToolbarModel(2, "录像"));
            isWifi = false;
        } else {
            ly_video_liuliang.setVisibility(View.GONE);
            ly_video_volume.setVisibility(View.VISIBLE);
            if (currentCamera.isVideoOut) {
                toolbarStrList.add(new ToolbarModel(2, "录像"));
                ly_video_record.setVisibility(View.GONE);
            } else {
                ly_video_record.setVisibility(View.VISIBLE);
            }
            isWifi = true;
        }
        // Items 3 and 7 are always present. Items 4, 5 and 6 need isDefense false, and item 5 also
        // needs isCruise.
        toolbarStrList.add(new ToolbarModel(3, "抗闪烁"));
        if (!isDefense) {
            toolbarStrList.add(new ToolbarModel(4, "移动侦测"));
            if (currentCamera.isCruise)
                toolbarStrList.add(new ToolbarModel(5, "巡航"));
            toolbarStrList.add(new ToolbarModel(6, "休眠"));
        }
        toolbarStrList.add(new ToolbarModel(7, "警笛"));

        if (currentCamera.isFullcolor)
            toolbarStrList.add(new ToolbarModel(8, "白光灯"));
        if (currentCamera.isLed)
            toolbarStrList.add(new ToolbarModel(9, "指示灯"));

        // The playback item and ly_control_record are exclusive; exactly one of them is offered.
        if (currentCamera.canCloudStorage) {
            toolbarStrList.add(new ToolbarModel(10, "回放"));
            ly_control_record.setVisibility(View.GONE);
        } else {
            ly_control_record.setVisibility(View.VISIBLE);
        }

        toolbarAdapter = new ToolbarAdapter(mContext, toolbarStrList);
        toolbar_list.setAdapter(toolbarAdapter);
        toolbarAdapter.setOnItemClickLitener(new ToolbarAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("msg", "toolbar_" + position);
                // Dispatch is by toolbarid, not by position, because the list contents vary per
                // camera.
                if (position < toolbarStrList.size()) {
                    ToolbarModel tool = toolbarStrList.get(position);
                    if (tool.toolbarid == 1)
                        video_volume();
                    else if (tool.toolbarid == 2)
                        video_record();
                    else if (tool.toolbarid == 3)
                        video_flash();
                    else if (tool.toolbarid == 4)
                        video_motion();
                    else if (tool.toolbarid == 5)
                        video_xunhang();
                    else if (tool.toolbarid == 6)
                        video_yinsi();
                    else if (tool.toolbarid == 7)
                        video_jingdi();
                    else if (tool.toolbarid == 8)
                        video_dengguang();
                    else if (tool.toolbarid == 9)
                        pilot_lamp();
                    else if (tool.toolbarid == 10)
                        view_sd();
                }
            }
        });

        // Card org "01" with cardStatus 0 shows the red banner.
        if ("01".equals(currentCamera.cardOrg)) {
            if (currentCamera.cardStatus == 0) {
                ly_device_item_red.setVisibility(View.VISIBLE);
            }
        }

        // For card org "01", card info and the customer contact are fetched, and the service icon
        // is shown.
        if ("01".equals(currentCamera.cardOrg)) {
            QueryCardInfo(currentCamera.iccid);
            getCustomerContact();
            iv_customer_service.setVisibility(View.VISIBLE);
        }
    }

    void QueryCardInfo(String iccid) {
        // An empty iccid skips the request, so countdown_endTime stays unset and message 143 is
        // never scheduled from here.
        if (UtilTool.isEmpty(iccid))
            return;

        HttpTool httpTool = new HttpTool();
        httpTool.postQueryCardInfo(iccid, new BaseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.e("msg", content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Code 0 stores endTime and code 403 logs the user out. Note that this
                    // endpoint treats 0 as success, while the contact request treats 200 as
                    // success.
                    if (jsonObject.getInt("code") == 0) {
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject2 = new JSONObject(data);
                        countdown_endTime = jsonObject2.getString("endTime");
                    } else if (jsonObject.getInt("code") == 403) {
                        UtilTool.logout(mContext);
                        showToast(getString(R.string.remote_login));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }finally {
                       // Message 143 is scheduled one second later on every successful response,
                       // including ones that fail to parse. Only the onSuccess path schedules it
                       // here.
                       myHandler.sendEmptyMessageDelayed(143, 1000L);
                }
            }
        });
    }

    void getCustomerContact() {
        HttpTool httpTool = new HttpTool();
        httpTool.getCustomerContact(new BaseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.e("msg_getCustomerContact", content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // A missing data, customerServer or contactPath key throws; the exception is
                    // only logged, and contactPath keeps its previous value.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                        JSONObject jsonObject3 = jsonObject2.getJSONObject("customerServer");
                        contactPath = jsonObject3.getString("contactPath");
                    } else if (jsonObject.getInt("code") == 403) {
                        UtilTool.logout(mContext);
                        showToast(getString(R.string.remote_login));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    @OnClick(R.id.iv_customer_service)
    void customer_service() {
        // The button does nothing until a non-empty contactPath has been loaded. The path is then
        // opened as a URI with ACTION_VIEW.
        if (TextUtils.isEmpty(contactPath))
            return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(contactPath));
        startActivity(intent);
    }

}
