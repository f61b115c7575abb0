package com.rensatec.smartvision.Acctivity.Device;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.selvenex.ipcam.MediaFetch;
import com.rensatec.smartvision.Acctivity.BaseNewActivity;
import com.rensatec.smartvision.Acctivity.MessageActivity;
import com.rensatec.smartvision.Acctivity.NewCloudStorageBuyActivity;
import com.rensatec.smartvision.Acctivity.NewEventCloudStorageActivity;
import com.rensatec.smartvision.Adapter.ToolbarAdapter;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Model.NewServerRecordModel;
import com.rensatec.smartvision.Model.ToolbarModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;
import com.rensatec.smartvision.View.ScaleTextureView;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live-view screen for one camera (currentCamera). The bottom tabs (PTZ, playback, cloud storage,
 * collect list) share one area: each tab handler shows its own panel, hides the others and swaps
 * every tab icon so only one reads as selected. While isVideoCall is set, almost every click
 * handler returns at once.
 */
public class DeviceNewPlayactivity extends BaseNewActivity {

    private CameraModel currentCamera;
    private Context mContext;
    @BindView(R.id.bgarefresh)
    BGARefreshLayout bgarefresh;
    @BindView(R.id.iv_control_message)
    public ImageView iv_control_message;
    @BindView(R.id.iv_control_ptz_selected)
    public ImageView iv_control_ptz_selected;
    @BindView(R.id.iv_control_record)
    public ImageView iv_control_record;
    @BindView(R.id.iv_control_cloud_storage)
    public ImageView iv_control_cloud_storage;
    @BindView(R.id.ly_control_cloud_storage)
    public LinearLayout ly_control_cloud_storage;
    @BindView(R.id.ly_playback)
    public RelativeLayout ly_playback;
    @BindView(R.id.iv_camera_quality)
    public TextView iv_camera_quality;
    @BindView(R.id.iv_camera_quality_full)
    public TextView iv_camera_quality_full;
    @BindView(R.id.ll_cloud_storage_close)
    public LinearLayout ll_cloud_storage_close;

    @BindView(R.id.ll_cloud_storage_coupon)
    public RelativeLayout ll_cloud_storage_coupon;

    @BindView(R.id.ll_cloud_storage_open)
    public LinearLayout ll_cloud_storage_open;

    @BindView(R.id.ll_collect_list)
    public LinearLayout ll_collect_list;

    @BindView(R.id.rl_YuntaiView)
    public RelativeLayout rl_YuntaiView;

    @BindView(R.id.rl_no_news)
    public RelativeLayout rl_no_news;

    //其他
    @BindView(R.id.tv_video_lliuliang)
    public TextView tv_video_lliuliang;
    @BindView(R.id.tv_video_photo)
    public TextView tv_video_photo;
    @BindView(R.id.iv_collect)
    public ImageView iv_collect;
    @BindView(R.id.tv_video_voice)
    public TextView tv_video_voice;
    @BindView(R.id.tv_video_closed)
    public TextView tv_video_closed;
    @BindView(R.id.tv_video_volume)
    public TextView tv_video_volume;
    @BindView(R.id.tv_video_call)
    public TextView tv_video_call;
    @BindView(R.id.tv_video_record)
    public TextView tv_video_record;
    @BindView(R.id.iv_video_lliuliang)
    public ImageView iv_video_lliuliang;
    @BindView(R.id.iv_video_photo)
    public ImageView iv_video_photo;
    @BindView(R.id.iv_video_voice)
    public ImageView iv_video_voice;
    @BindView(R.id.iv_video_volume)
    public ImageView iv_video_volume;
    @BindView(R.id.iv_video_call)
    public ImageView iv_video_call;
    @BindView(R.id.iv_video_record)
    public ImageView iv_video_record;
    @BindView(R.id.ly_xiumian_view)
    public LinearLayout ly_xiumian_view;
    @BindView(R.id.tv_zoom_title)
    public TextView tv_zoom_title;

    /**
     * Compared against 1 in the zoom and collect handlers; any other value makes them show the
     * offline toast.
     */
    private int cameraState;//是否在線
    private ScaleTextureView mVideoWindow;
    private MediaFetch mediaFetch = null;
    private ArrayList<NewServerRecordModel.RecordFile> recordList;
    private ArrayList<ToolbarModel> toolbarStrList;
    private ToolbarAdapter toolbarAdapter;
    private boolean isHighQuality = true;
    private boolean isPlay = false;
    private boolean isFullScreen = false;
    boolean isRecording = false;
    private boolean isTalking = false;
    private boolean isVideoDengguang;
    private boolean isVideoJingdi;
    private boolean isYinsi;
    private boolean isMotion;
    private int intTwinkle;
    private float videoScale;
    private int change_resolution;
    private boolean isCruiseOpen;
    private boolean isPilotLampSwitch;
    private boolean isPurview;


    /**
     * Receives message 130 after every cruise reply that reaches onSuccess, whether or not the
     * reply parsed.
     */
    private Handler myHandler;


    //设置自动巡航消息
    void setSendMsgCall_Josn(String type, int typeStatus, int cruise_mode, int cruise_time_mode) {
        final JSONObject root1_json = new JSONObject();
        JSONObject root2_json = new JSONObject();
        JSONObject root3_json = new JSONObject();

        try {
            root3_json.put("cruise_enable", typeStatus);  //1开
            root3_json.put("cruise_time_start", "00:00");
            root3_json.put("cruise_time_end", "00:00");
            root3_json.put("cruise_mode", cruise_mode);
            root3_json.put("cruise_time_mode", cruise_time_mode);
            root2_json.put("cruise", root3_json);
            root1_json.put("method", "set");
            root1_json.put("type", type);
            root1_json.put("data", root2_json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = root1_json.toString();
        Log.e("msg", msg);
        // If currentCamera is null this throws before any request is made.
        new HttpTool().setSendMsgCall_Josn(currentCamera.ddnsHost, currentCamera.uid, msg, new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("msg", result + " typeStatus:" + typeStatus);
                try {
                    // The reply nests JSON twice: its "msg" field is a JSON string that must be
                    // parsed again to read "code".
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("msg");
                    JSONObject json = new JSONObject(message);
                    int code = json.getInt("code");
                    // isCruiseOpen changes only when the device returns code 0. On any other code
                    // or a parse error it keeps its old value, so the toolbar goes on showing the
                    // previous cruise state.
                    if (code == 0) {
                        if (typeStatus == 1) {
                            isCruiseOpen = true;
                        } else {
                            isCruiseOpen = false;
                        }
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    // Sent from finally so the handler refreshes even when parsing throws. A
                    // network failure goes to onFailure instead and sends nothing.
                    myHandler.sendEmptyMessage(130);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    //更新UI
    void updateUI() {
        if (isFullScreen) {
            iv_camera_quality.setVisibility(View.GONE);
            iv_camera_quality_full.setVisibility(View.VISIBLE);
        } else {
            iv_camera_quality.setVisibility(View.VISIBLE);
            iv_camera_quality_full.setVisibility(View.GONE);
        }


        // Two-channel cameras show only UHD or HD from isHighQuality. Other cameras read
        // change_resolution: 2 is UHD, 1 is HD, and any other value, including 0 or negative, is
        // SD.
        if (currentCamera.Channelnum == 2) {
            if (isHighQuality) {
                iv_camera_quality.setText(getString(R.string.ipc_resolution_uhd));
                iv_camera_quality_full.setText(getString(R.string.ipc_resolution_uhd));
            } else {
                iv_camera_quality.setText(getString(R.string.ipc_resolution_hd));
                iv_camera_quality_full.setText(getString(R.string.ipc_resolution_hd));
            }
        } else {
            if (change_resolution == 2) {
                iv_camera_quality.setText(getString(R.string.ipc_resolution_uhd));
                iv_camera_quality_full.setText(getString(R.string.ipc_resolution_uhd));
            } else if (change_resolution == 1) {
                iv_camera_quality.setText(getString(R.string.ipc_resolution_hd));
                iv_camera_quality_full.setText(getString(R.string.ipc_resolution_hd));
            } else {
                iv_camera_quality.setText(getString(R.string.ipc_resolution_sd));
                iv_camera_quality_full.setText(getString(R.string.ipc_resolution_sd));
            }
        }


        // With an empty toolbar list, neither the dimming of the privacy controls nor the adapter
        // refresh runs.
        if (toolbarStrList.size() > 0) {
            // isYinsi true calls hideYinsi, which dims the controls and shows the overlay. false
            // calls showYinsi, which restores them.
            if (isYinsi) {
                hideYinsi();
            } else {
                showYinsi();
            }


            // Every entry ends up carrying the current isYinsi. Id 6 skips the first assignment
            // but gets the same value further down. Each other id reflects one flag: 2
            // isRecording, 3 intTwinkle above 0, 4 isMotion, 5 isCruiseOpen, 7 isVideoJingdi (plus
            // isVoice from isTalking), 8 isVideoDengguang, 9 isPilotLampSwitch.
            for (ToolbarModel toolbarModel : toolbarStrList) {
                if (toolbarModel.toolbarid != 6) {
                    toolbarModel.isYinsi = isYinsi;
                }
                if (toolbarModel.toolbarid == 2) {
                    if (isRecording) {
                        toolbarModel.isSelect = true;
                    } else {
                        toolbarModel.isSelect = false;
                    }
                }
                if (toolbarModel.toolbarid == 3) {
                    if (intTwinkle > 0) {
                        toolbarModel.isSelect = true;
                    } else {
                        toolbarModel.isSelect = false;
                    }
                }
                if (toolbarModel.toolbarid == 4) {
                    if (isMotion) {
                        toolbarModel.isSelect = true;
                    } else {
                        toolbarModel.isSelect = false;
                    }
                }
                if (toolbarModel.toolbarid == 5) {
                    if (isCruiseOpen) {
                        toolbarModel.isSelect = true;
                    } else {
                        toolbarModel.isSelect = false;
                    }
                }
                if (toolbarModel.toolbarid == 6) {
                    toolbarModel.isYinsi = isYinsi;
                }
                if (toolbarModel.toolbarid == 7) {
                    toolbarModel.isVoice = isTalking;
                    if (isVideoJingdi) {
                        toolbarModel.isSelect = true;
                    } else {
                        toolbarModel.isSelect = false;
                    }
                }
                if (toolbarModel.toolbarid == 8) {
                    if (isVideoDengguang) {
                        toolbarModel.isSelect = true;
                    } else {
                        toolbarModel.isSelect = false;
                    }
                }

                if (toolbarModel.toolbarid == 9) {
                    if (isPilotLampSwitch) {
                        toolbarModel.isSelect = true;
                    } else {
                        toolbarModel.isSelect = false;
                    }
                }

            }
            toolbarAdapter.setDatas(toolbarStrList);
            // The entries are changed in place, so the adapter must be told to redraw them.
            toolbarAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Restores full opacity on the live-view controls and hides ly_xiumian_view. The voice control
     * stays at 0.4 while isVideoJingdi is set, so it keeps reading as muted.
     */
    void showYinsi() {
        iv_video_lliuliang.setAlpha(1.0f);
        tv_video_lliuliang.setAlpha(1.0f);
        iv_video_photo.setAlpha(1.0f);
        tv_video_photo.setAlpha(1.0f);
        if (isVideoJingdi) {
            iv_video_voice.setAlpha(0.4f);
            tv_video_voice.setAlpha(0.4f);
        } else {
            iv_video_voice.setAlpha(1.0f);
            tv_video_voice.setAlpha(1.0f);
        }

        iv_video_call.setAlpha(1.0f);
        tv_video_call.setAlpha(1.0f);

        tv_video_closed.setAlpha(1.0f);
        iv_video_volume.setAlpha(1.0f);
        tv_video_volume.setAlpha(1.0f);

        iv_video_record.setAlpha(1.0f);
        tv_video_record.setAlpha(1.0f);

        ly_xiumian_view.setVisibility(View.GONE);
    }

    /**
     * Dims every live-view control to 0.4 and shows ly_xiumian_view over the video. It does not
     * disable the controls: the click handlers check isYinsi themselves.
     */
    void hideYinsi() {
        iv_video_lliuliang.setAlpha(0.4f);
        tv_video_lliuliang.setAlpha(0.4f);
        iv_video_photo.setAlpha(0.4f);
        tv_video_photo.setAlpha(0.4f);
        iv_video_voice.setAlpha(0.4f);
        tv_video_voice.setAlpha(0.4f);
        tv_video_closed.setAlpha(0.4f);
        iv_video_volume.setAlpha(0.4f);
        tv_video_volume.setAlpha(0.4f);
        iv_video_call.setAlpha(0.4f);
        tv_video_call.setAlpha(0.4f);
        iv_video_record.setAlpha(0.4f);
        tv_video_record.setAlpha(0.4f);
        ly_xiumian_view.setVisibility(View.VISIBLE);
    }

    private boolean isVideoCall;


    /**
     * During a video call, before playback starts, in privacy mode or with isPurview set, the tap
     * does nothing at all. The toast appears only when the online check fails, and that includes a
     * null mediaFetch.
     */
    @OnClick(R.id.add_zoom)
    void zoom_add() {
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
        if (cameraState == 1 && mediaFetch != null && (mediaFetch.QueryCameraStatus() == 2)) {
            if (mVideoWindow != null) {
                // The zoom steps by 1.0 and stops at 5.0: from 4.0 one tap gives 5.0, and a second
                // tap stays at 5.0.
                videoScale += 1.0f;
                if (videoScale > 5.0f) {
                    videoScale = 5.0f;
                }
                mVideoWindow.setScale(videoScale);
                // Float concatenation gives a label like "x 3.0".
                tv_zoom_title.setText("x " + videoScale);
            }
        } else {
            showToast("设备不在线");
        }
    }


    @OnClick(R.id.reduce_zoom)
    void zoom_reduce() {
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
        if (cameraState == 1 && mediaFetch != null && (mediaFetch.QueryCameraStatus() == 2)) {
            if (mVideoWindow != null) {
                // Floored at 1.0, so taps at 1.0 leave the scale unchanged.
                videoScale -= 1.0f;
                if (videoScale < 1.0f) {
                    videoScale = 1.0f;
                }
                mVideoWindow.setScale(videoScale);
                tv_zoom_title.setText("x " + videoScale);
            }
        } else {
            showToast("设备不在线");
        }
    }


    /**
     * Uses the same guards and online check as the zoom buttons before asking for a name.
     */
    @OnClick(R.id.add_collect)
    void add_collect() {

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
        if (cameraState == 1 && mediaFetch != null && (mediaFetch.QueryCameraStatus() == 2)) {
            addTitle();
        } else {
            showToast("设备不在线");
        }
    }

    @OnClick(R.id.control_message)
    void control_message() {
        if (isVideoCall) {
            return;
        }
        Intent intent = new Intent(mContext, MessageActivity.class);
        intent.putExtra("uid", currentCamera.uid);
        intent.putExtra("deviceName", currentCamera.name);
        intent.putExtra("isDeviceType", true);
        // The message screen receives the camera's alarmHost under the key "host".
        intent.putExtra("host", currentCamera.alarmHost);
        startActivity(intent);
    }


    /**
     * Also the fallback view when cloud storage is unavailable.
     */
    @OnClick(R.id.control_ptz)
    void control_ptz() {
        if (isVideoCall) {
            return;
        }
        bgarefresh.setVisibility(View.GONE);
        rl_YuntaiView.setVisibility(View.VISIBLE);
        iv_control_message.setImageResource(R.mipmap.control_message);
        iv_control_ptz_selected.setImageResource(R.mipmap.control_ptz_selected);
        iv_control_record.setImageResource(R.mipmap.control_record);
        iv_control_cloud_storage.setImageResource(R.mipmap.control_cloud);
        iv_collect.setImageResource(R.mipmap.video_collect);
        rl_no_news.setVisibility(View.GONE);
        ll_cloud_storage_close.setVisibility(View.GONE);//云存储关闭提示
        ll_cloud_storage_open.setVisibility(View.GONE);  //录像回放界面
        ll_collect_list.setVisibility(View.GONE);
        ly_playback.setVisibility(View.GONE);
    }

    @OnClick(R.id.control_record)
    void control_record() {
        if (isVideoCall) {
            return;
        }
        rl_no_news.setVisibility(View.GONE);
        bgarefresh.setVisibility(View.GONE);
        rl_YuntaiView.setVisibility(View.GONE);
        ly_playback.setVisibility(View.VISIBLE);
        ll_collect_list.setVisibility(View.GONE);
        iv_control_message.setImageResource(R.mipmap.control_message);
        iv_control_ptz_selected.setImageResource(R.mipmap.video_control);
        iv_control_record.setImageResource(R.mipmap.control_record_selected);
        iv_collect.setImageResource(R.mipmap.video_collect);
        iv_control_cloud_storage.setImageResource(R.mipmap.control_cloud);
        ll_cloud_storage_close.setVisibility(View.GONE);//云存储关闭提示
        ll_cloud_storage_open.setVisibility(View.GONE);  //录像回放界面

    }

    @OnClick(R.id.control_cloud_storage)
    void control_cloud_storage() {
        if (isVideoCall) {
            return;
        }
        if (isPurview) {
            return;
        }
        // Cameras without cloud storage lose the cloud entry entirely and land on the PTZ tab.
        if (currentCamera.canCloudStorage) {
            bgarefresh.setVisibility(View.GONE);
            rl_YuntaiView.setVisibility(View.GONE);
            rl_no_news.setVisibility(View.GONE);
            ll_collect_list.setVisibility(View.GONE);
            ly_playback.setVisibility(View.GONE);
            iv_control_message.setImageResource(R.mipmap.control_message);
            iv_control_ptz_selected.setImageResource(R.mipmap.control_ptz);
            iv_control_record.setImageResource(R.mipmap.control_record);
            iv_control_cloud_storage.setImageResource(R.mipmap.control_cloud_selected);
            iv_collect.setImageResource(R.mipmap.video_collect);
            // isCloud 1 or 2 shows the open-storage panel right away. Any other value asks the
            // server whether a free trial can be claimed.
            if (currentCamera.isCloud == 1 || currentCamera.isCloud == 2) {
                opened();
            } else {
                getCheckTrialPackagecheckTrialPackage();
            }
        } else {
            ll_cloud_storage_open.setVisibility(View.GONE);
            ll_cloud_storage_close.setVisibility(View.GONE);
            ly_control_cloud_storage.setVisibility(View.GONE);
            control_ptz();
        }
    }

    /**
     * These three panel setters post to the UI thread because they are also called from HTTP
     * callbacks.
     */
    void not_opened() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_cloud_storage_open.setVisibility(View.GONE);
                ll_cloud_storage_close.setVisibility(View.GONE);
            }
        });
    }


    void coupon() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_cloud_storage_open.setVisibility(View.GONE);
                ll_cloud_storage_close.setVisibility(View.GONE);
                ll_cloud_storage_coupon.setVisibility(View.VISIBLE);
            }
        });
    }

    void opened() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_cloud_storage_open.setVisibility(View.VISIBLE);
                ll_cloud_storage_close.setVisibility(View.GONE);
                ll_cloud_storage_coupon.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Code 200 with isTrial 1 shows the coupon panel. Code 403 logs the user out. Any other code,
     * or a network failure, shows neither storage panel. A reply that fails to parse is only
     * logged and leaves the panels as they were.
     */
    void getCheckTrialPackagecheckTrialPackage() {
        HttpTool httpTool = new HttpTool();
        httpTool.getCheckTrialPackagecheckTrialPackage(currentCamera.uid, new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("msg", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                        int isTrial = jsonObject2.getInt("isTrial");
                        if (isTrial == 1) {
                            coupon();
                        } else {
                            not_opened();
                        }
                    } else if (code == 403) {
                        UtilTool.logout(mContext);
                        showToast(getString(R.string.remote_login));
                    } else {
                        not_opened();
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                Log.e("msg", e.getMessage());
                not_opened();
            }
        });

    }

    /**
     * Claims the free trial. On 200 it switches straight to the open-storage panel without asking
     * the server again. Other codes show the server's "message" text.
     */
    @OnClick(R.id.btn_free_collectio)
    void btn_free_collectio() {
        HttpTool httpTool = new HttpTool();
        httpTool.postOrderTrialPackage(currentCamera.uid, new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("msg", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        showToast("领取成功");
                        opened();
                    } else if (code == 403) {
                        UtilTool.logout(mContext);
                        showToast(getString(R.string.remote_login));
                    } else {
                        showToast(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                showToast("请求超时");
            }
        });

    }


    @OnClick(R.id.openCloudStorage)
    void openCloudStorage() {
        if (isVideoCall) {
            return;
        }
        // Cameras whose cardOrg is "01" order through a web page keyed by uid. All others use the
        // in-app purchase screen.
        if ("01".equals(currentCamera.cardOrg)) {
            SetMealActivity.intentStart(this, "https://cloud.vendor.example/c/#/afOssOrderCenter?cardNum=" + currentCamera.uid);
        }
        else{
            NewCloudStorageBuyActivity.intentStart(mContext,currentCamera.uid,currentCamera.name);
        }
    }


    @OnClick(R.id.moreRecords)
    void moreRecords() {
        if (isVideoCall) {
            return;
        }
        // There is nothing to open without at least one record. The event screen starts from the
        // first record's path.
        if (recordList.size() == 0) {
            return;
        }
        NewEventCloudStorageActivity.intentStart(this, currentCamera.cloudHost, currentCamera.uid, recordList.get(0).getFilePath());
    }


    /**
     * The collect-list tab. It reloads the preset list every time it is opened.
     */
    @OnClick(R.id.control_cloud)
    void control_cloud() {
        if (isVideoCall) {
            return;
        }
        if (isPurview) {
            return;
        }
        rl_no_news.setVisibility(View.GONE);
        bgarefresh.setVisibility(View.GONE);
        rl_YuntaiView.setVisibility(View.GONE);
        ll_cloud_storage_open.setVisibility(View.GONE);
        ll_cloud_storage_close.setVisibility(View.GONE);
        ll_collect_list.setVisibility(View.VISIBLE);
        ly_playback.setVisibility(View.GONE);
        iv_control_message.setImageResource(R.mipmap.control_message);
        iv_control_ptz_selected.setImageResource(R.mipmap.control_ptz);
        iv_control_record.setImageResource(R.mipmap.control_record);
        iv_control_cloud_storage.setImageResource(R.mipmap.control_cloud);
        iv_collect.setImageResource(R.mipmap.video_collect_selected);
        getPresetList();
    }
}
