/*
 * Shows the alarm messages for one camera and lets the user page through them, filter them by type
 * or by day, mark them read and delete them. The launching intent's isDeviceType flag picks one of
 * two data paths. When it is true, messages are synced from an HTTP service into a local LitePal
 * table, with a per-uid MessageLoadModel row recording the last sync time, and the list is paged
 * out of that table. When it is false, up to 100 messages come straight from the camera SDK's
 * message service, and deletes and read marks go to the SDK or to a separate HTTP call.
 * messageList backs the adapter and is shared by every path; selectedMessageIdList and
 * selectedMessageList hold the ticked rows and are reset after each batch action. Network
 * callbacks use runOnUiThread before they touch views, and refreshList is the usual place where a
 * pull-to-refresh or load-more gesture ends.
 */
package com.rensatec.smartvision.Acctivity;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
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

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.api.ITYCameraMessage;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCMsg;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.rensatec.smartvision.Adapter.MessageListAdapter;
import com.rensatec.smartvision.Model.MessageListModel;
import com.rensatec.smartvision.Model.MessageLoadModel;
import com.rensatec.smartvision.Model.MessageModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseApplication;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.SharedPreferencesUtil;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class MessageActivity extends BaseActivity {
    private String TAG=MessageActivity.class.getSimpleName();
    /**
     * Device id taken from the intent. It is the value bound to "uid = ?" in every local query and
     * is passed to the SDK and HTTP calls.
     */
    private String uid;
    private String deviceName;
    /**
     * True selects the local-database/HTTP path and false selects the camera-SDK path. It defaults
     * to false when the intent lacks the extra, and it decides which id each selected row
     * contributes and which delete or read routine runs.
     */
    private boolean isDeviceType;
    private Context mContext;
    /**
     * Created in getMessageList and then used by getAlarmDetectionMessageList, which only runs
     * from inside the classify callback on this instance, so it is non-null there.
     */
    private ITYCameraMessage mTyCameraMessage;

    @BindView(R.id.titleview)
    public TextView title;

    @BindView(R.id.list_message)
    public ListView list_message;
    @BindView(R.id.delete_action_view)
    public RelativeLayout delete_action_view;
    @BindView(R.id.iv_batch)
    public ImageView iv_batch;
    @BindView(R.id.iv_select_all)
    public ImageView iv_select_all;
    @BindView(R.id.bgarefresh)
    BGARefreshLayout bgarefresh;
    private MessageListAdapter messageAdapter = null;
    /**
     * The same list object is handed to the adapter in onCreate. Most loaders clear and refill it
     * in place rather than replacing it, and refreshList re-sets it on the adapter so the
     * adapter's data matches it.
     */
    private ArrayList<MessageModel> messageList;
    /**
     * True means the delete bar is hidden and the next press of the edit button will show it.
     * update_delete_action_view flips it, and edite_done forces it to false so the bar stays open
     * after a batch action.
     */
    private boolean isEdite = true; //是否可编辑
    /**
     * Set by select_all and recomputed by seacch_all. While it is true, refreshList ticks every
     * row it shows, and on the device path the read and remove actions switch to the _all
     * routines, which act on every matching database row rather than only the loaded page.
     */
    private boolean isSelect_all = false;
    /**
     * Filled only on the device path. Its entries are the same MessageModel objects held in
     * messageList, so messageList.removeAll can drop them after a delete. The SDK path keeps ids
     * only.
     */
    private ArrayList<MessageModel> selectedMessageList = null;
    /**
     * On the device path this holds each row's remoteId, and on the SDK path it holds the wrapped
     * bean's id. The two kinds are never mixed because isDeviceType is fixed for the life of the
     * activity.
     */
    private List<String> selectedMessageIdList = null; //选择的消息id

    /**
     * The type sheet and the date sheet are each built once on first use and then reused, so the
     * check marks and listeners set up in typeFilter and timeFilter survive between openings.
     */
    private BottomSheetDialog bottomSheetDialogFilter;
    private BottomSheetBehavior mDialogBehaviorFilter;
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetBehavior mDialogBehavior;

    /**
     * Zero-based page index for load-more on the device path; the query offset is localPageSize *
     * pageNum. For example, pageNum 2 with a page size of 10 skips 20 rows and returns rows 21 to
     * 30.
     */
    private int pageNum = 0; //页数
    private boolean isMore = false;//是否加载更多
    /**
     * Server host from the intent, passed to every device-path HttpTool call and forwarded to the
     * details screen.
     */
    private String host = "";
    private int localPageSize = 10; //每页大小
    /**
     * The values set in this class are "all", "personsDetection" and "motionDetect". Anything
     * other than "all" is matched against the alarmType column.
     */
    private String localType = "all";//消息类型
    /**
     * Epoch-millisecond strings for the chosen day's bounds. A day filter applies only when both
     * are non-empty, and loadMessage clears both on each refresh.
     */
    private String localStartTime = ""; //开始时间
    private String localEndTime = ""; //结束时间
    /**
     * Stays 0 until the calendar's day changes; the confirm button treats 0 as "use today".
     */
    private int currentSelectedYear;
    private int currentSelectedMonth;
    private int currentSelectedDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Views must be bound before the title or any other @BindView field is touched.
        ButterKnife.bind(this);
        title.setText(getString(R.string.message_center));
        mContext=MessageActivity.this;
        messageList = new ArrayList<>();
        selectedMessageList = new ArrayList<>();
        selectedMessageIdList = new ArrayList<>();
        uid=getIntent().getStringExtra("uid");
        deviceName=getIntent().getStringExtra("deviceName");
        isDeviceType=getIntent().getBooleanExtra("isDeviceType",false);
        // The host extra is only read by the device path; on the SDK path it may be absent.
        host=getIntent().getStringExtra("host");

        /**
         * 初始化消息列表
         */
        messageAdapter = new MessageListAdapter(mContext, messageList);
        // The adapter shares messageList, so in-place changes only need notifyDataSetChanged to
        // show.
        list_message.setAdapter(messageAdapter);
        // Opens the details screen with request code 1. The device path sends the whole
        // MessageModel as JSON plus the host, and the SDK path sends only the wrapped bean. The
        // details screen's answer is read in onActivityResult by result code, not by request code.
        messageAdapter.setOnItemClickLitener(new MessageListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Gson gson = new Gson();
                // Guards against a click on a position that no longer exists after the list
                // shrank.
                if(messageList.size()>position){
                    if (isDeviceType){
                        MessageModel mData = messageList.get(position);
                        String mBean = gson.toJson(mData);
                        Intent intent = new Intent(mContext, MessageDetailsActivity.class);
                        intent.putExtra("MessageModel", mBean);//字符串
                        intent.putExtra("isDeviceType", true);//是否是设备类型的消息
                        intent.putExtra("host", host);
                        startActivityForResult(intent, 1);

                    }else {
                        CameraMessageBean mData = messageList.get(position).getBean();
                        String mBean = gson.toJson(mData);
                        Intent intent = new Intent(mContext, MessageDetailsActivity.class);
                        intent.putExtra("MessageBean", mBean);//字符串
                        intent.putExtra("imgUrlKey", 1);//固定值，标识可以获取到imgUrl
                        startActivityForResult(intent, 1);
                    }
                }
            }
        });
        // Toggles one row's tick and keeps the selection lists in step with it.
        // List.remove(Object) drops the first equal entry, so an id that was added once is removed
        // once.
        messageAdapter.setOnItemSelectClickLitener(new MessageListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                MessageModel mData = messageList.get(position);
                // 选择
                mData.setChoose(!mData.isChoose());

                if (mData.isChoose()) {
                    if (isDeviceType){
                        selectedMessageIdList.add(mData.getRemoteId());
                        selectedMessageList.add(mData);
                    }else {
                        selectedMessageIdList.add(mData.getBean().getId());
                    }

                } else {
                    if (isDeviceType){
                        selectedMessageIdList.remove(mData.getRemoteId());
                        selectedMessageList.remove(mData);
                    }else {
                        selectedMessageIdList.remove(mData.getBean().getId());
                    }
                }

                messageAdapter.notifyDataSetChanged();
                // Recomputes whether every loaded row is ticked, so the select-all icon follows
                // single taps. For example, ticking the last of 10 loaded rows gives 10 of 10 and
                // shows the selected icon.
                seacch_all();
                if (isSelect_all) {
                    iv_select_all.setImageResource(R.mipmap.mine_selected);
                } else {
                    iv_select_all.setImageResource(R.mipmap.mine_disselected);
                }
            }
        });


        // Second argument true turns on the load-more footer, which drives
        // onBGARefreshLayoutBeginLoadingMore below.
        BGANormalRefreshViewHolder headerViewHolder = new BGANormalRefreshViewHolder(this, true);
        bgarefresh.setRefreshViewHolder(headerViewHolder);
        bgarefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                pageNum=0;
                isMore=false;
                selectedMessageIdList = new ArrayList<>();
                selectedMessageList = new ArrayList<>();
                for (MessageModel model : messageList) {
                    model.setChoose(false);
                }
                messageAdapter.notifyDataSetChanged();
                iv_select_all.setImageResource(R.mipmap.mine_disselected);
                isSelect_all=false;
                // The device path re-syncs through loadMessage, and the SDK path re-queries the
                // camera service.
                if (isDeviceType){
                    loadMessage();
                }else {
                    getMessageList();
                }

            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                if (isDeviceType){
                    pageNum=pageNum+1;
                    List<MessageModel> message_list;
                    // Both time bounds are exclusive (alarmTime < end and alarmTime > start), and
                    // results are newest first to match the first page.
                    if (!localStartTime.isEmpty()&&!localEndTime.isEmpty()){
                        //加载指定时间的消息
                        if ("all".equals(localType)) {
                            message_list = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?",uid,localEndTime,localStartTime)
                                    .order("alarmTime desc").limit(localPageSize).offset(localPageSize * pageNum)
                                    .find(MessageModel.class);
                        } else {
                            message_list = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?",uid,localEndTime,localStartTime,localType)
                                    .order("alarmTime desc").offset(localPageSize * pageNum).limit(localPageSize).find(MessageModel.class);
                        }

                    }else {
                        //加载所有时间的消息
                        if ("all".equals(localType)) {
                            message_list = LitePal.where("uid = ?",uid)
                                    .order("alarmTime desc").limit(localPageSize).offset(localPageSize * pageNum)
                                    .find(MessageModel.class);
                        } else {
                            message_list = LitePal.where("uid = ? and alarmType = ?",uid,localType)
                                    .order("alarmTime desc").limit(localPageSize).offset(localPageSize * pageNum)
                                    .find(MessageModel.class);
                        }
                    }
                    // An empty page rolls pageNum back, so the next pull-up asks for the same page
                    // again instead of skipping one.
                    if(message_list.size()==0){
                        pageNum=pageNum-1;
                    }else {
                        // Appends rather than replaces, so earlier pages stay on screen.
                        messageList.addAll(message_list);
                    }
                    // Type 2 ends the load-more footer rather than the refresh header.
                    refreshList(2);
                }
                return false;
            }
        });

        // On the device path, beginRefreshing fires the delegate above, which calls loadMessage
        // while the header shows. On the SDK path, getMessageList is called directly.
        if (isDeviceType){
            bgarefresh.beginRefreshing();
        }else {
            getMessageList();
        }
    }

    /**
     * Toggles the batch-delete bar and the adapter's edit mode together. Both branches set the
     * same batch icon, so only visibility and edit mode actually change.
     */
    void update_delete_action_view(){
        if (isEdite){
            iv_batch.setImageResource(R.mipmap.icon_message_batch);
            delete_action_view.setVisibility(View.VISIBLE);
            isEdite = false;
            messageAdapter.setEdit(true);
        } else {
            iv_batch.setImageResource(R.mipmap.icon_message_batch);
            delete_action_view.setVisibility(View.GONE);
            isEdite = true;
            messageAdapter.setEdit(false);
        }
        messageAdapter.notifyDataSetChanged();
    }



    /**
     * Called after each batch read or delete: it keeps edit mode on, clears select-all and resets
     * its icon, then redraws.
     */
    void edite_done(){
        iv_batch.setImageResource(R.mipmap.icon_message_batch);
        delete_action_view.setVisibility(View.VISIBLE);
        isEdite = false;
        messageAdapter.setEdit(true);
        isSelect_all=false;
        iv_select_all.setImageResource(R.mipmap.mine_disselected);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * 设备端消息服务调用
     * 1）获取告警消息类型--queryAlarmDetectionClassify
     * 2）请求设备端告警列表--getAlarmDetectionMessageList
     */
    void getMessageList() {
        // 获取消息服务器实例
        ITuyaIPCMsg mIpcMsg = TuyaIPCSdk.getMessage();

        // 获取告警消息类型
        if (mIpcMsg != null) {
            // A fresh message object is created on each call. If getMessage returns null, the
            // field keeps whatever an earlier call created.
            mTyCameraMessage = mIpcMsg.createCameraMessage();
        }
        // Without a message object nothing can be queried, so the refresh header is ended here
        // rather than left spinning.
        if (mTyCameraMessage == null) {
            bgarefresh.endRefreshing();
            return;
        }
        mTyCameraMessage.queryAlarmDetectionClassify(uid, new ITuyaResultCallback<List<CameraMessageClassifyBean>>() {
            @Override
            public void onSuccess(List<CameraMessageClassifyBean> result) {
                // Only the first alarm classification returned is used to fetch the list.
                if (result.size() > 0) {
                    // 获取该设备对应的告警列表
                    getAlarmDetectionMessageList(result.get(0));
                } else {
                    bgarefresh.endRefreshing();
                    showToast("当前设备无告警信息");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                bgarefresh.endRefreshing();
                showToast(errorCode + " " + errorMessage);
            }
        });

    }

    /**
     * Fetches one page of alarms for the given classification between a fixed start second and
     * now. The SDK works in seconds, so the current millisecond clock is divided by 1000 and
     * narrowed to int. Offset 0 and size 100 cap the SDK path at 100 messages, since nothing here
     * requests further pages.
     */
    void getAlarmDetectionMessageList(CameraMessageClassifyBean cameraMessageClassifyBean){
        // startDay 开始日期
        int startDay = 1568649600;
        long endDay=System.currentTimeMillis()/1000L;
        // offset pageSize 分页数据设置
        mTyCameraMessage.getAlarmDetectionMessageList(uid, startDay, (int) endDay, cameraMessageClassifyBean.getMsgCode(), 0, 100, new ITuyaResultCallback<List<CameraMessageBean>>() {
            @Override
            public void onSuccess(List<CameraMessageBean> result) {
                bgarefresh.endRefreshing();
                Log.e(TAG,result.toString());
                if (result.size() > 0) {
                    // A non-empty result replaces the whole list; each SDK bean is wrapped in a
                    // MessageModel flagged as non-device so the adapter and click handlers read it
                    // through getBean.
                    messageList.clear();
                    for (CameraMessageBean mCameraMessageBean : result) {
                        MessageModel mMessageModel = new MessageModel();
                        mMessageModel.setDeviceName(deviceName);
                        mMessageModel.setBean(mCameraMessageBean);
                        mMessageModel.setDeviceType(false);
                        messageList.add(mMessageModel);
                    }
                    messageAdapter.setDatas(messageList);
                    messageAdapter.notifyDataSetChanged();
                }else {
                    // An empty result hands the adapter a new empty list instead of clearing
                    // messageList.
                    messageAdapter.setDatas(new ArrayList<>());
                    messageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                bgarefresh.endRefreshing();
                messageAdapter.setDatas(new ArrayList<>());
                messageAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Loads the device path's list. With no sync record for this uid, it pulls history up to now
     * in batches of 500. If a record exists, it reads straight from the local table when the last
     * sync is under a minute old and no newer alarm notification has arrived since then; otherwise
     * it pulls the messages newer than the recorded time. Every branch ends the refresh header.
     */
    private void loadMessage() {
        int batchSize = 500; //每次请求的消息数
        // A refresh always drops the day filter, but the type filter in localType is kept.
        localStartTime = ""; //开始时间
        localEndTime = ""; //结束时间
        MessageLoadModel messageLoadModel = LitePal.where("uid = ?",uid).findFirst(MessageLoadModel.class);
        // Taken before the request so that it can be stored as the sync point; a message arriving
        // during the request then falls after it and is fetched next time.
        String requestTimeStr = String.valueOf(System.currentTimeMillis()); //目前时间戳
        if (messageLoadModel == null) {
            //首次进入，请求历史消息
            HttpTool httpTool = new HttpTool();
            httpTool.getHistoryAlarmMsg(host, uid, requestTimeStr, batchSize, new BaseCallback() {
                @Override
                public void onSuccess(String response) {
                    List<MessageModel> messages;
                    Log.e(TAG,response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            String data = jsonObject.getString("data");
                            // The response's data field holds the message array plus an image
                            // prefix; ossPrefix is joined in front of each message's relative
                            // image path before saving.
                            MessageListModel messageListModel = new Gson().fromJson(data, MessageListModel.class);
                            if (messageListModel.getMessages().size() > 0) {
                                List<MessageModel> models = new ArrayList<>();
                                messages = messageListModel.getMessages();
                                for (MessageModel newModel : messages) {
                                    newModel.setDeviceName(deviceName);
                                    newModel.setDeviceType(true);
                                    newModel.setImageUrl(messageListModel.getOssPrefix() + newModel.getImageUrl());
                                    models.add(newModel);
                                }
                                // Rows are saved first; the queries that follow then read back the
                                // first page already sorted by alarmTime.
                                LitePal.saveAll(models);
                                //存储完后新建一个baseTime记录，并刷新列表
                                MessageLoadModel newLoad = new MessageLoadModel(); //这时候request就是请求的最新时间戳
                                newLoad.setBaseTime(requestTimeStr);
                                newLoad.setLoaded(1);
                                newLoad.setUid(uid);
                                newLoad.save();
                                List<MessageModel> message_list;
                                if ("all".equals(localType)) {
                                    message_list = LitePal.where("uid = ? ", uid).order("alarmTime desc").limit(localPageSize).find(MessageModel.class);
                                } else {
                                    message_list = LitePal.where("uid = ? and alarmType = ?", uid, localType)
                                            .order("alarmTime desc").limit(localPageSize).find(MessageModel.class);
                                }
                                // The adapter shows this list, so it changes on the UI thread only.
                                runOnUiThread(() -> {
                                    messageList.clear();
                                    messageList.addAll(message_list);
                                });
                                refreshList(1);
                            } else {

                                // 没有告警信息也新建一个baseTime的记录
                                MessageLoadModel newLoad = new MessageLoadModel(); //这时候request就是请求的最新时间戳
                                newLoad.setBaseTime(requestTimeStr);
                                newLoad.setLoaded(1);
                                newLoad.setUid(uid);
                                newLoad.save();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        bgarefresh.endRefreshing();
                                    }
                                });
                                showToast("当前设备无告警信息");
                            }

                        } else if (code==403){
                            UtilTool.logout(MessageActivity.this);
                            showToast(getString(R.string.remote_login));
                        } else {
                            // Any other code shows the reply's status field as the toast text.
                            int status = jsonObject.getInt("status");
                            showToast(status + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bgarefresh.endRefreshing();
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.d("secret", e.toString());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bgarefresh.endRefreshing();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bgarefresh.endRefreshing();
                        }
                    });
                }
            });
        } else {
            //读出已经存储的数据，并刷新列表
            if (Long.parseLong(messageLoadModel.getBaseTime()) >= SharedPreferencesUtil.getPrefLong("NOTIFY_ALARM_MESSAGE", 0) &&
                    System.currentTimeMillis() - Long.parseLong(messageLoadModel.getBaseTime()) < 60 *1000) {
                List<MessageModel> message_list; //baseTime在一分钟内且没有更新的告警通知，直接读取本地数据
                if ("all".equals(localType)) {
                    message_list = LitePal.where("uid = ? ", uid).order("alarmTime desc").limit(localPageSize).find(MessageModel.class);
                } else {
                    message_list = LitePal.where("uid = ? and alarmType = ?", uid, localType)
                            .order("alarmTime desc").limit(localPageSize).find(MessageModel.class);
                }
                // This branch runs on the thread that called loadMessage (the refresh delegate),
                // so the list is changed directly without runOnUiThread.
                messageList.clear();
                messageList.addAll(message_list);

                if (message_list.size()<=0){
                    showToast("当前设备无告警信息");
                }
                refreshList(1);
            } else {
                //否则请求baseTime之后的新消息
                HttpTool httpTool = new HttpTool();
                // Asks the server for messages after the stored baseTime, in batches of up to 500.
                httpTool.getRecentlyAlarmMsg(host, uid, messageLoadModel.getBaseTime(), batchSize, new BaseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e(TAG,response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                String data = jsonObject.getString("data");
                                MessageListModel messageListModel = new Gson().fromJson(data, MessageListModel.class);
                                if (messageListModel.getMessages().size() > 0) {
                                    // The new sync point is the latest alarmTime seen, never
                                    // earlier than the old one. For example, an old baseTime of
                                    // 5000 with alarms at 6000 and 5500 becomes 6000.
                                    Long newBaseTime = Long.valueOf(messageLoadModel.getBaseTime());
                                    List<MessageModel> models = new ArrayList<>();
                                    for (MessageModel newModel : messageListModel.getMessages()) {
                                        newModel.setDeviceName(deviceName);
                                        newModel.setDeviceType(true);
                                        newModel.setImageUrl(messageListModel.getOssPrefix() + newModel.getImageUrl());
                                        models.add(newModel);
                                        if (newBaseTime< Long.parseLong(newModel.getAlarmTime())) {
                                            newBaseTime = Long.parseLong(newModel.getAlarmTime());
                                        }

                                    }

                                    LitePal.saveAll(models);
                                    //存储完后更新baseTime记录，并刷新列表
                                    ContentValues updateBaseTime = new ContentValues();
                                    updateBaseTime.put("baseTime", newBaseTime);
                                    // Updates every sync record for this uid; the query that found
                                    // the record returns only the first such row.
                                    LitePal.updateAll(MessageLoadModel.class, updateBaseTime,
                                            "uid = ?", messageLoadModel.getUid());
                                    List<MessageModel> message_list;
                                    if ("all".equals(localType)) {
                                        message_list = LitePal.where("uid = ? ", uid).order("alarmTime desc").limit(localPageSize).find(MessageModel.class);
                                    } else {
                                        message_list = LitePal.where("uid = ? and alarmType = ?", uid, localType)
                                                .order("alarmTime desc").limit(localPageSize).find(MessageModel.class);
                                    }
                                    runOnUiThread(() -> {
                                        messageList.clear();
                                        messageList.addAll(message_list);
                                    });
                                    refreshList(1);
                                } else {
                                    //没有新消息了，也更新baseTime为请求时间
                                    ContentValues updateBaseTime = new ContentValues();
                                    // With nothing new, the sync point moves up to the request
                                    // time, so the one-minute window check above starts counting
                                    // from this request.
                                    updateBaseTime.put("baseTime", requestTimeStr);
                                    LitePal.updateAll(MessageLoadModel.class, updateBaseTime,
                                            "uid = ?", messageLoadModel.getUid());
                                    List<MessageModel> message_list;
                                    if ("all".equals(localType)) {
                                        message_list = LitePal.where("uid = ? ", uid).order("alarmTime desc").limit(localPageSize).find(MessageModel.class);
                                    } else {
                                        message_list = LitePal.where("uid = ? and alarmType = ?", uid, localType)
                                                .order("alarmTime desc").limit(localPageSize).find(MessageModel.class);
                                    }
                                    runOnUiThread(() -> {
                                        messageList.clear();
                                        messageList.addAll(message_list);
                                    });
                                    if (message_list.size()<=0){
                                        showToast("当前设备无告警信息");
                                    }
                                    refreshList(1);
                                }

                            } else if (code==403){
                                UtilTool.logout(MessageActivity.this);
                                showToast(getString(R.string.remote_login));
                            } else {
                                // The header is ended before the status toast is shown.
                                runOnUiThread(()-> bgarefresh.endRefreshing() );
                                int status = jsonObject.getInt("status");
                                showToast(status + "");
                            }
                        } catch (Exception e) {
                            Log.d("secret", e.toString());
                            runOnUiThread(()-> bgarefresh.endRefreshing() );
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        runOnUiThread(()-> bgarefresh.endRefreshing() );
                    }
                });
            }
        }
    }


    //type=1是refresh top，type=2是loadmore
    void refreshList(int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type==1){
                    bgarefresh.endRefreshing();
                }else {
                    bgarefresh.endLoadingMore();
                }
                if (isSelect_all&&messageList.size()>0){
                    for (MessageModel model:messageList){
                        model.setChoose(true);
                    }
                }
                messageAdapter.setDatas(messageList);
                messageAdapter.notifyDataSetChanged();

            }
        });
    }

    @OnClick(R.id.return_btn)
    void back(){
        finish();
    }

    @OnClick(R.id.btn_edit)
    void btn_edit(){
        update_delete_action_view();
    }

    @OnClick(R.id.btn_filter)
    void btn_filter(){
        typeFilter();
    }


    @OnClick(R.id.btn_date)
    void btn_date(){
        timeFilter();
    }

    /**
     * Toggles ticks on every loaded row and rebuilds both selection lists from scratch, so a
     * second press fully undoes the first. Only rows in messageList are added; on the device path
     * the _all actions fetch the rest from the database themselves.
     */
    @OnClick(R.id.select_all)
    void select_all() {
        if (isSelect_all) {
            isSelect_all = false;
            for (MessageModel model : messageList) {
                model.setChoose(false);
            }
            selectedMessageIdList = new ArrayList<>();
            selectedMessageList = new ArrayList<>();
            messageAdapter.setDatas(messageList);
            messageAdapter.notifyDataSetChanged();
            iv_select_all.setImageResource(R.mipmap.mine_disselected);
        } else {
            isSelect_all = true;
            selectedMessageIdList = new ArrayList<>();
            selectedMessageList = new ArrayList<>();
            for (MessageModel model : messageList) {
                model.setChoose(true);
                if (isDeviceType) {
                    selectedMessageIdList.add(model.getRemoteId());
                    selectedMessageList.add(model);
                } else {
                    selectedMessageIdList.add(model.getBean().getId());
                }
            }
            messageAdapter.setDatas(messageList);
            messageAdapter.notifyDataSetChanged();
            iv_select_all.setImageResource(R.mipmap.mine_selected);
        }
    }


    /**
     * Select-all is inferred by comparing counts. For example, 10 selected ids against 10 loaded
     * rows gives true, but after load-more brings the list to 20 it gives false until the new rows
     * are ticked.
     */
    void seacch_all() {
        if (selectedMessageIdList.size()==messageList.size()){
            isSelect_all=true;
        }else {
            isSelect_all=false;
        }
    }

    @OnClick(R.id.message_read)
    void message_read(){
        // The prompt appears when nothing is selected or the list is empty.
        if (selectedMessageIdList.size()==0||messageList.size()==0){
            showToast("未选择需要标记消息");
            return;
        }
        UpdateBatcgReadFlagById();
    }

    /**
     * Asks for confirmation first. On the device path, select-all clears both lists so that
     * deleteNewMessage_all can refill them with every matching database row; otherwise only the
     * ticked rows are removed. The SDK path deletes through the SDK.
     */
    @OnClick(R.id.remove)
    void remove(){
        if (selectedMessageIdList.size()==0||messageList.size()==0){
            showToast(getString(R.string.no_delete_message_selected));
            return;
        }
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(getString(R.string.remove_message));
            builder.setTitle(getString(R.string.hs_notice_when_armed_changing_title));
            builder.setPositiveButton(getString(R.string.login_with_phone_sure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (isDeviceType){
                                if (isSelect_all){
                                    selectedMessageIdList = new ArrayList<>();
                                    selectedMessageList = new ArrayList<>();
                                    deleteNewMessage_all();
                                }else {
                                    deleteNewMessage();
                                }
                            }else {
                                deleteMessaage();
                            }
                        }
                    });

            builder.setNegativeButton(getString(R.string.not_save),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode ==1){
            String mId = data.getExtras().getString("mId");
            if (mId!=null&&!mId.isEmpty()){
                bgarefresh.beginRefreshing();
            }

        }else if(resultCode ==2){
            Bundle extras = data.getExtras();
            String mId = extras.getString("mId");
            String localImageUrl = extras.getString("localImageUrl");
            for (int i = 0;i<messageList.size();i++){
                MessageModel model = messageList.get(i);
                // The match uses getRemoteId, which is the device path's message id.
                if (model.getRemoteId().equals(mId)){
                    model.setFlagRead(1);
                    if (localImageUrl!=null&&!localImageUrl.isEmpty()){
                        model.setLocalImageUrl(localImageUrl);
                    }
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



    //删除云端消息
    void deleteMessaage(){
        showLoading();
        TuyaHomeSdk.getMessageInstance().deleteMessages(selectedMessageIdList, new IBooleanCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<MessageModel> messages = messageList;
                        for (String mId:selectedMessageIdList){
                            for (int i = 0;i<messageList.size();i++){
                                if (messageList.get(i).getBean().getId().equals(mId)){
                                    messages.remove(i);
                                }
                            }
                        }
                        messageList = messages;
                        dismissLoading();
                        showToast(getString(R.string.ty_del_scene_succ));
                        selectedMessageIdList = new ArrayList<>();
                        messageAdapter.setDatas(messageList);
                        messageAdapter.notifyDataSetChanged();
                        if (messageList.size()==0){
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    getMessageList();
                                }
                            }, 1000);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    iv_select_all.setImageResource(R.mipmap.mine_disselected);
                                }
                            });

                        }

                    }
                });
                Log.e(TAG,"onSuccess");
            }

            // On failure the list and selection are left as they were, so the user can retry with
            // the same ticks.
            @Override
            public void onError(String code, String error) {
                Log.e(TAG,code+" "+error);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(getString(R.string.ipc_cloud_delete_failure));
                        dismissLoading();
                    }
                });

            }
        });
    }

    //删除本地数据库及服务端的选中消息
    void deleteNewMessage(){
        showLoading();
        for (int i=0;i<selectedMessageIdList.size();i++){
            // One async delete per remoteId; the listener only logs.
            LitePal.deleteAllAsync(MessageModel.class, "remoteId = ?", selectedMessageIdList.get(i)).listen(delRowsNum -> Log.e("msg","onSuccess"));
        }
        HttpTool httpTool = new HttpTool();
        httpTool.deleteMsgById(host, selectedMessageIdList, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG,response);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                Log.e(TAG,e.toString());
            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // removeAll matches by equals against the ticked MessageModel instances, which are
                // the same objects held in messageList.
                messageList.removeAll(selectedMessageList);
                selectedMessageIdList = new ArrayList<>();
                selectedMessageList = new ArrayList<>();
                messageAdapter.setDatas(messageList);
                edite_done();
                dismissLoading();
            }
        });

    }

    /**
     * Builds the delete set from every local row matching the current type and day filters (no
     * page limit), so rows that were never loaded are deleted too. search_Model finds the loaded
     * copy of each row, since only those objects can be removed from messageList. If nothing
     * matches, it returns before any delete is started.
     */
    void deleteNewMessage_all(){
        showLoading();
        List<MessageModel> message_list;
        if (!localStartTime.isEmpty()&&!localEndTime.isEmpty()){
            //加载指定时间的消息
            if ("all".equals(localType)) {
                message_list = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?",uid,localEndTime,localStartTime)
                        .order("alarmTime desc").find(MessageModel.class);
            } else {
                message_list = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?",uid,localEndTime,localStartTime,localType)
                        .order("alarmTime desc").find(MessageModel.class);
            }

        }else {
            //加载所有时间的消息
            if ("all".equals(localType)) {
                message_list = LitePal.where("uid = ?",uid).order("alarmTime desc").find(MessageModel.class);
            } else {
                message_list = LitePal.where("uid = ? and alarmType = ?",uid,localType)
                        .order("alarmTime desc").find(MessageModel.class);
            }
        }
        Log.e("msg","messageModels:"+message_list.size());
        if(message_list.size()==0){
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        MessageModel messageModel;
        for (int i=0;i<message_list.size();i++){
            messageModel = message_list.get(i);
            if (i!=0){
                stringBuffer.append(",");
            }
            stringBuffer.append(messageModel.getRemoteId());
            selectedMessageIdList.add(messageModel.getRemoteId());
            MessageModel model = search_Model(messageModel.getRemoteId());
            if (model!=null){
                selectedMessageList.add(model);
            }
            LitePal.deleteAllAsync(MessageModel.class, "remoteId = ?", messageModel.getRemoteId()).listen(delRowsNum -> Log.e("msg","onSuccess"));
        }
        HttpTool httpTool = new HttpTool();
        httpTool.deleteMsgById(host, selectedMessageIdList, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG,response);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                Log.e(TAG,e.toString());
            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageList.removeAll(selectedMessageList);
                selectedMessageIdList = new ArrayList<>();
                selectedMessageList = new ArrayList<>();
                messageAdapter.setDatas(messageList);
                edite_done();
                dismissLoading();
            }
        });
    }

    /**
     * Linear search of the loaded rows by remoteId; returns null when the row has not been paged
     * in.
     */
    private MessageModel search_Model(String RemoteId){
        for(MessageModel model:messageList){
            if (model.getRemoteId().equals(RemoteId)){
                return model;
            }
        }
        return null;
    }


    /**
     * 批量标记消息已读
     */
    void UpdateBatcgReadFlagById(){
        showLoading();
        if (isDeviceType){
            // Both lists are emptied here because updateMsgReadFlagById_all fills
            // selectedMessageIdList from the database.
            if (isSelect_all){
                selectedMessageIdList = new ArrayList<>();
                selectedMessageList = new ArrayList<>();
                updateMsgReadFlagById_all();
            }else {
                updateMsgReadFlagById();
            }

        }else {
            new HttpTool().postUpdateBatcgReadFlagById(selectedMessageIdList, new BaseCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.e(TAG,response);
                    dismissLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for(String mId : selectedMessageIdList){
                                        for (int i = 0;i<messageList.size();i++){
                                            MessageModel model = messageList.get(i);
                                            // SDK rows are matched by the wrapped bean's id, the
                                            // same id that was collected when they were ticked.
                                            if (model.getBean().getId().equals(mId)){
                                                model.setFlagRead(1);
                                            }
                                        }
                                    }
                                    selectedMessageIdList = new ArrayList<>();
                                    for (MessageModel model : messageList) {
                                        model.setChoose(false);
                                    }
                                    messageAdapter.setDatas(messageList);
                                    edite_done();
                                }
                            });

                        } else if (code==403){
                            UtilTool.logout(MessageActivity.this);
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
                    showToast("标记失败");
                    dismissLoading();
                }
            });
        }
    }

    //标记选中消息已读
    void updateMsgReadFlagById(){
        ContentValues updateFlagRead = new ContentValues();
        updateFlagRead.put("flagRead", 1);
        // One async update per id; the empty listener just lets the update run.
        for (int i=0;i<selectedMessageIdList.size();i++){
            LitePal.updateAllAsync(MessageModel.class, updateFlagRead, "remoteId = ?", selectedMessageIdList.get(i)).listen(new UpdateOrDeleteCallback() {
                @Override
                public void onFinish(int rowsAffected) {

                }
            });
        }
        HttpTool httpTool = new HttpTool();
        httpTool.updateMsgReadFlagById(host, selectedMessageIdList, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG,response);
            }
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);

            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nested loops compare every id against every loaded row; for example, 3 ids and
                // 10 rows make 30 comparisons.
                for(String mId : selectedMessageIdList){
                    for (int i = 0;i<messageList.size();i++){
                        MessageModel model = messageList.get(i);
                        if (model.getRemoteId().equals(mId)){
                            model.setFlagRead(1);
                        }
                    }
                }

                selectedMessageIdList = new ArrayList<>();
                selectedMessageList = new ArrayList<>();
                for (MessageModel model : messageList) {
                    model.setChoose(false);
                }
                messageAdapter.setDatas(messageList);
                edite_done();
                dismissLoading();
            }
        });
    }

    //标记所有消息已读
    void updateMsgReadFlagById_all(){
        List<MessageModel> message_list;
        if (!localStartTime.isEmpty()&&!localEndTime.isEmpty()){
            //加载指定时间的消息
            if ("all".equals(localType)) {
                message_list = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?",uid,localEndTime,localStartTime)
                        .order("alarmTime desc").find(MessageModel.class);
            } else {
                message_list = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?",uid,localEndTime,localStartTime,localType)
                        .order("alarmTime desc").find(MessageModel.class);
            }

        }else {
            //加载所有时间的消息
            if ("all".equals(localType)) {
                message_list = LitePal.where("uid = ?",uid).order("alarmTime desc").find(MessageModel.class);
            } else {
                message_list = LitePal.where("uid = ? and alarmType = ?",uid,localType)
                        .order("alarmTime desc").find(MessageModel.class);
            }
        }
        Log.e("msg","messageModels:"+message_list.size());
        if(message_list.size()==0){
            return;
        }
        ContentValues updateFlagRead = new ContentValues();
        updateFlagRead.put("flagRead", 1);
        StringBuffer stringBuffer = new StringBuffer();
        MessageModel messageModel;
        for (int i=0;i<message_list.size();i++){
            messageModel = message_list.get(i);
            if (i!=0){
                stringBuffer.append(",");
            }
            stringBuffer.append(messageModel.getRemoteId());
            selectedMessageIdList.add(messageModel.getRemoteId());
            LitePal.updateAllAsync(MessageModel.class, updateFlagRead, "remoteId = ?", messageModel.getRemoteId()).listen(new UpdateOrDeleteCallback() {
                @Override
                public void onFinish(int rowsAffected) {

                }
            });
        }
        HttpTool httpTool = new HttpTool();
        httpTool.updateMsgReadFlagById(host, selectedMessageIdList, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG,response);
            }
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);

            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for(String mId : selectedMessageIdList){
                    for (int i = 0;i<messageList.size();i++){
                        MessageModel model = messageList.get(i);
                        if (model.getRemoteId().equals(mId)){
                            model.setFlagRead(1);
                        }
                    }
                }

                selectedMessageIdList = new ArrayList<>();
                selectedMessageList = new ArrayList<>();
                for (MessageModel model : messageList) {
                    model.setChoose(false);
                }
                messageAdapter.setDatas(messageList);
                edite_done();
                dismissLoading();
            }
        });
    }

    //缓存image
    public void loadImage(){
        Glide.with(BaseApplication.application).asBitmap().load("").into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

            }
        });
    }

    /**
     * 消息类型选择弹窗
     */
    private void typeFilter() {
        // The date sheet is closed first so that only one sheet is open at a time.
        if (bottomSheetDialog!=null&&bottomSheetDialog.isShowing()){
            bottomSheetDialog.dismiss();
        }
        if (bottomSheetDialogFilter==null){
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_bottomsheet_type_picker, null, false);
            ImageView iv_all = view.findViewById(R.id.iv_all);
            ImageView iv_person = view.findViewById(R.id.iv_person);
            ImageView iv_move = view.findViewById(R.id.iv_move);
            LinearLayout ll_all = view.findViewById(R.id.ll_all);
            // Each row sets localType, moves the check mark, and reloads page 0 from the local
            // table, keeping any day filter. Tapping the type already chosen just closes the
            // sheet.
            ll_all.setOnClickListener(v -> {
                if (localType.equals("all")){
                    bottomSheetDialogFilter.dismiss();
                    return;
                }
                localType = "all";
                iv_all.setVisibility(View.VISIBLE);
                iv_person.setVisibility(View.INVISIBLE);
                iv_move.setVisibility(View.INVISIBLE);
                pageNum = 0;
                List<MessageModel> message_list;
                if (!localStartTime.isEmpty()&&!localEndTime.isEmpty()){
                    message_list = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?",uid,localEndTime,localStartTime)
                            .order("alarmTime desc").limit(localPageSize).find(MessageModel.class);
                }else {
                    message_list = LitePal.where("uid = ? ",uid).order("alarmTime desc").limit(localPageSize).find(MessageModel.class);
                }
                if (messageList != null && messageList.size() > 0) {
                    messageList.clear();
                }
                if (messageList == null) {
                    messageList = new ArrayList<>();
                }
                // The filtered first page replaces the list, and refreshList(1) pushes it to the
                // adapter.
                messageList.addAll(message_list);
                refreshList(1);
                pageNum = 0;
                bottomSheetDialogFilter.dismiss();
            });
            LinearLayout ll_person = view.findViewById(R.id.ll_person);
            ll_person.setOnClickListener(v -> {
                if (localType.equals("personsDetection")){
                    bottomSheetDialogFilter.dismiss();
                    return;
                }
                localType = "personsDetection";
                iv_all.setVisibility(View.INVISIBLE);
                iv_person.setVisibility(View.VISIBLE);
                iv_move.setVisibility(View.INVISIBLE);
                pageNum = 0;
                List<MessageModel> message_list;
                if (!localStartTime.isEmpty()&&!localEndTime.isEmpty()){
                    message_list = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?",uid,localEndTime,localStartTime,localType)
                            .order("alarmTime desc").limit(localPageSize).find(MessageModel.class);
                }else {
                    message_list = LitePal.where("uid = ? and alarmType = ?",uid,localType)
                            .order("alarmTime desc").limit(localPageSize).find(MessageModel.class);
                }
                if (messageList != null && messageList.size() > 0) {
                    messageList.clear();
                }
                if (messageList == null) {
                    messageList = new ArrayList<>();
                }
                messageList.addAll(message_list);
                refreshList(1);
                pageNum = 0;
                bottomSheetDialogFilter.dismiss();
            });
            LinearLayout ll_move = view.findViewById(R.id.ll_move);
            ll_move.setOnClickListener(v -> {
                if (localType.equals("motionDetect")){
                    bottomSheetDialogFilter.dismiss();
                    return;
                }
                localType = "motionDetect";
                iv_all.setVisibility(View.INVISIBLE);
                iv_person.setVisibility(View.INVISIBLE);
                iv_move.setVisibility(View.VISIBLE);
                pageNum = 0;
                List<MessageModel> message_list;
                if (!localStartTime.isEmpty()&&!localEndTime.isEmpty()){
                    message_list = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?",uid,localEndTime,localStartTime,localType)
                            .order("alarmTime desc").limit(localPageSize).find(MessageModel.class);
                }else {
                    message_list = LitePal.where("uid = ? and alarmType = ?",uid,localType)
                            .order("alarmTime desc").limit(localPageSize).find(MessageModel.class);
                }
                if (messageList != null && messageList.size() > 0) {
                    messageList.clear();
                }
                if (messageList == null) {
                    messageList = new ArrayList<>();
                }
                messageList.addAll(message_list);
                refreshList(1);
                pageNum = 0;
                bottomSheetDialogFilter.dismiss();
            });
            bottomSheetDialogFilter = new BottomSheetDialog(this, R.style.BottomSheetDialog);
            bottomSheetDialogFilter.setCanceledOnTouchOutside(true);
            bottomSheetDialogFilter.setContentView(view);
            mDialogBehaviorFilter = BottomSheetBehavior.from((View) view.getParent());
            // A peek height equal to the full screen height lets the sheet open at its full
            // content height instead of partly collapsed.
            mDialogBehaviorFilter.setPeekHeight(getWindowHeight());
        }

        bottomSheetDialogFilter.show();
        // Registered again on every show. Dragging the sheet hidden dismisses the dialog and
        // resets the behaviour to collapsed, so the next show opens normally.
        mDialogBehaviorFilter.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialogFilter.dismiss();
                    mDialogBehaviorFilter.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

    }

    /**
     * 时间选择弹窗
     */
    private void timeFilter() {
        // The type sheet is closed first so that only one sheet is open at a time.
        if (bottomSheetDialogFilter!=null&&bottomSheetDialogFilter.isShowing()){
            bottomSheetDialogFilter.dismiss();
        }
        if (bottomSheetDialog==null){
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_bottomsheet_datapicker, null, false);
            CalendarView cv_date = view.findViewById(R.id.cv_date);
            // CalendarView reports months from 0, the same base that Date and Calendar use below,
            // so the values are stored unchanged.
            cv_date.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                @Override
                public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                    Log.e("timeFilter","select date: year-->" + year + " month-->"
                            + (month + 1) + " dayOfMonth-->" + dayOfMonth);
                    currentSelectedYear= year;
                    currentSelectedMonth=month;
                    currentSelectedDay=dayOfMonth;
                }
            });
            Button bt_confirm = view.findViewById(R.id.bt_confirm);
            bt_confirm.setOnClickListener(v -> {
                if (currentSelectedYear==0){
                    Calendar calendar = new GregorianCalendar();
                    currentSelectedYear = calendar.get(Calendar.YEAR);
                    currentSelectedMonth=calendar.get(Calendar.MONTH);
                    currentSelectedDay=calendar.get(Calendar.DAY_OF_MONTH);
                }
                // The deprecated Date constructor takes years counted from 1900 and uses the
                // device's local time zone. start is 00:00:00 of the chosen day and end is
                // 23:59:59, which puts end 86 399 000 ms after start on a day with no clock
                // change.
                long start = TimeUtils.date2Millis(new Date(currentSelectedYear-1900,currentSelectedMonth,currentSelectedDay,0,0,0));
                long end = TimeUtils.date2Millis(new Date(currentSelectedYear-1900,currentSelectedMonth,currentSelectedDay,23,59,59));
                // Confirming the same day twice only closes the sheet and keeps the current list
                // and paging.
                if (localStartTime.equals(String.valueOf(start))&&localEndTime.equals(String.valueOf(end))){
                    bottomSheetDialog.dismiss();
                    return;
                }
                localStartTime= String.valueOf(start);
                localEndTime=String.valueOf(end);
                pageNum = 0;
                List<MessageModel> message_list;
                // Both named types narrow the query by alarmType; any other localType, such as
                // "all", uses the day bounds alone.
                if ("motionDetect".equals(localType)||"personsDetection".equals(localType)){
                    message_list = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?  and alarmType = ?",uid,localEndTime,localStartTime,localType)
                            .order("alarmTime desc").limit(localPageSize).find(MessageModel.class);
                }else {
                    message_list = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?",uid,localEndTime,localStartTime)
                            .order("alarmTime desc").limit(localPageSize).find(MessageModel.class);
                }
                if (messageList != null && messageList.size() > 0) {
                    messageList.clear();
                }
                if (messageList == null) {
                    messageList = new ArrayList<>();
                }
                messageList.addAll(message_list);
                refreshList(1);
                pageNum = 0;
                bottomSheetDialog.dismiss();
            });
            bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
            bottomSheetDialog.setCanceledOnTouchOutside(true);
            bottomSheetDialog.setContentView(view);
            mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
            mDialogBehavior.setPeekHeight(getWindowHeight());
        }
        bottomSheetDialog.show();
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog.dismiss();
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }


    /**
     * Screen height in pixels from the display metrics, used as both sheets' peek height.
     */
    private int getWindowHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }



}
