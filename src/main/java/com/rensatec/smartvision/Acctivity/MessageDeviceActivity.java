package com.rensatec.smartvision.Acctivity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.rensatec.smartvision.Adapter.MessageDeviceListAdapter;
import com.rensatec.smartvision.Adapter.MessageListAdapter;
import com.rensatec.smartvision.Fragment.EquipmentFragment;
import com.rensatec.smartvision.Model.CameraListResponse;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Model.DeviceMessageModel;
import com.rensatec.smartvision.Model.MessageListModel;
import com.rensatec.smartvision.Model.MessageLoadModel;
import com.rensatec.smartvision.Model.MessageModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.SharedPreferencesUtil;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * Message center screen. It shows one row per device, and each row opens that device's alarm
 * messages. A row's unread mark is worked out from the MessageModel rows stored locally for that
 * device's uid.
 */
public class MessageDeviceActivity extends BaseActivity {

    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.list_message)
    public ListView list_message;
    private Context mContext;
    /**
     * This is static, and onCreate hands the same reference to the adapter. refreshMessage clears
     * it and loadAlarmMessage appends to it.
     */
    public static ArrayList<DeviceMessageModel> deviceMessageModelList;
    @BindView(R.id.delete_action_view)
    public RelativeLayout delete_action_view;
    @BindView(R.id.iv_select_all)
    public ImageView iv_select_all;
    private MessageDeviceListAdapter messageAdapter = null;
    @BindView(R.id.bgarefresh)
    BGARefreshLayout bgarefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagedevice);
        ButterKnife.bind(this);
        title.setText(getString(R.string.message_center));
        mContext = this;
        deviceMessageModelList = new ArrayList<>();

        messageAdapter = new MessageDeviceListAdapter(mContext, deviceMessageModelList);
        list_message.setAdapter(messageAdapter);

        messageAdapter.setOnItemClickLitener(new MessageListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(final View view, final int position) {

                // Checks that the position is still inside the list, because a refresh clears the
                // list before it is filled again.
                if (deviceMessageModelList.size() > position) {
                    DeviceMessageModel messageModel = deviceMessageModelList.get(position);
                    Intent intentMain = new Intent(mContext, MessageActivity.class);
                    intentMain.putExtra("uid", messageModel.uid);
                    intentMain.putExtra("deviceName", messageModel.name);
                    intentMain.putExtra("isDeviceType", messageModel.isDeviceType);
                    intentMain.putExtra("host", "https://" + messageModel.host);
                    startActivityForResult(intentMain, 1);
                }
            }
        });

        messageAdapter.setOnItemSelectClickLitener(new MessageListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(final View view, final int position) {

            }
        });

        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        bgarefresh.setRefreshViewHolder(refreshViewHolder);
        bgarefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                refreshMessage();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false turns off load-more, so only pull-to-refresh does anything.
                return false;
            }
        });

        // This fires the delegate, so the first load goes through refreshMessage just like a pull
        // does.
        bgarefresh.beginRefreshing();
    }

    /**
     * Rebuilds the device rows. The device list is cached in EquipmentFragment.deviceList and is
     * only fetched when that field is null. Otherwise the cached list is reused.
     */
    void refreshMessage() {

        // Clears the rows first, because loadAlarmMessage only appends and would otherwise add
        // duplicates.
        deviceMessageModelList.clear();

        if (EquipmentFragment.deviceList == null) {
            //设备列表
            HttpTool httpTool = new HttpTool();
            httpTool.postNewDeviceListDynamic(1, 100, new BaseCallback() {
                @Override
                public void onSuccess(String response) {

                    CameraListResponse cameraListResponse = new Gson().fromJson(response, CameraListResponse.class);
                    if (cameraListResponse.code == 200) {

                        ArrayList<CameraModel> listDeviceName = new ArrayList();
                        if (cameraListResponse.data != null && cameraListResponse.data.records != null && cameraListResponse.data.records.size() > 0) {

                            for (CameraModel mirror : cameraListResponse.data.records) {
                                // Only a ddnsHost of "ty-ddns" makes isDeviceType false. Every
                                // other value sets it true.
                                if (mirror.ddnsHost.equals("ty-ddns")) {
                                    mirror.isDeviceType = false;
                                } else {
                                    mirror.isDeviceType = true;
                                }
                                listDeviceName.add(mirror);
                            }

                            // The list is cached only when it is non-empty. With no devices, every
                            // refresh asks the server again.
                            EquipmentFragment.deviceList = listDeviceName;
                            loadAlarmMessage();
                        } else {
                            refreshUI();
                        }

                    } else if (cameraListResponse.code == 403) {
                        Log.e("mqtt", "token过期");
                        refreshUI();
                    } else {
                        refreshUI();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    Log.d("checkToken onFailure: ", e.toString());
                    refreshUI();
                }
            });
        } else {

            loadAlarmMessage();

        }

    }


    /**
     * Adds one DeviceMessageModel per cached device. Then, for each one, it either loads the
     * history, fetches messages newer than the stored baseTime, or only checks local unread rows.
     * refreshUI runs once per finished device, so the list redraws and endRefreshing is called
     * several times in one refresh.
     */
    private void loadAlarmMessage() {

        if (EquipmentFragment.deviceList != null && EquipmentFragment.deviceList.size() > 0) {

            for (int i = 0; i < EquipmentFragment.deviceList.size(); i++) {

                // Devices with isDeviceType true use their uid and alarmHost. The others use
                // deviceId as the uid and a fixed host. Both kinds of row get isDeviceType true.
                if (EquipmentFragment.deviceList.get(i).isDeviceType) {

                    DeviceMessageModel deviceMessageModel = new DeviceMessageModel();
                    deviceMessageModel.name = EquipmentFragment.deviceList.get(i).name;
                    deviceMessageModel.uid = EquipmentFragment.deviceList.get(i).uid;
                    deviceMessageModel.isDeviceType = true;
                    deviceMessageModel.host = EquipmentFragment.deviceList.get(i).alarmHost;
                    deviceMessageModel.flagRead = EquipmentFragment.deviceList.get(i).flagRead;
                    deviceMessageModelList.add(deviceMessageModel);

                } else {

                    DeviceMessageModel alarmDeviceMessageModel = new DeviceMessageModel();
                    alarmDeviceMessageModel.name = EquipmentFragment.deviceList.get(i).name;
                    alarmDeviceMessageModel.uid = EquipmentFragment.deviceList.get(i).deviceId;
                    alarmDeviceMessageModel.isDeviceType = true;
                    alarmDeviceMessageModel.host = "aialarm1.example";

                    deviceMessageModelList.add(alarmDeviceMessageModel);
                }
            }

            for (int i = 0; i < deviceMessageModelList.size(); i++) {

                DeviceMessageModel deviceMessageModel = deviceMessageModelList.get(i);

                // There is one MessageLoadModel per uid, and its baseTime marks how far messages
                // have been fetched. If none exists, nothing has been fetched for this uid yet.
                MessageLoadModel messageLoadModel = LitePal
                        .where("uid = ?", deviceMessageModel.uid)
                        .findFirst(MessageLoadModel.class);

                // Taken before the request is sent. It becomes the stored baseTime, so the next
                // fetch starts from the moment this request left, not from when the reply came
                // back.
                String requesetTimeStr = String.valueOf(System.currentTimeMillis());

                if (messageLoadModel == null) {
                    // There is no load record yet, so the history before now is requested with a
                    // limit argument of 500.
                    new HttpTool().getHistoryAlarmMsg(deviceMessageModel.host, deviceMessageModel.uid, requesetTimeStr, 500, new BaseCallback() {
                        @Override
                        public void onSuccess(String response) {

                            Log.e("msg", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                if (jsonObject.getInt("code") == 200) {
                                    String data = jsonObject.getString("data");

                                    MessageListModel historyMessageModel = new Gson().fromJson(data, MessageListModel.class);
                                    if (historyMessageModel != null && historyMessageModel.getMessages() != null && historyMessageModel.getMessages().size() > 0) {

                                        deviceMessageModel.flagRead = 0;

                                        ArrayList<MessageModel> localList = new ArrayList<>();
                                        for (MessageModel messageModel : historyMessageModel.getMessages()) {
                                            messageModel.setDeviceName(deviceMessageModel.name);
                                            messageModel.setDeviceType(true);
                                            // The saved URL is ossPrefix followed by the message's
                                            // own imageUrl. For example, "p/" and "x.jpg" give
                                            // "p/x.jpg".
                                            messageModel.setImageUrl(historyMessageModel.getOssPrefix() + messageModel.getImageUrl());
                                            localList.add(messageModel);
                                        }

                                        LitePal.saveAll(localList);

                                        // The unread state comes from the local table, not from
                                        // this response. Any row for this uid with flagRead "0"
                                        // marks the device unread. One row is enough because only
                                        // its existence matters.
                                        List<MessageModel> allList = LitePal
                                                .where("uid = ? and flagRead = ?", deviceMessageModel.uid, "0")
                                                .order("alarmTime desc")
                                                .limit(1)
                                                .find(MessageModel.class);

                                        if (allList != null && allList.size() > 0) {
                                            deviceMessageModel.flagRead = 0;
                                        } else {
                                            deviceMessageModel.flagRead = 1;
                                        }

                                        // The load record is written only after a 200 reply.
                                        // Failed requests leave no record, so the next refresh
                                        // loads the history again.
                                        MessageLoadModel messageModel = new MessageLoadModel();
                                        messageModel.setBaseTime(requesetTimeStr);
                                        messageModel.setLoaded(1);
                                        messageModel.setUid(deviceMessageModel.uid);
                                        messageModel.save();

                                        refreshUI();

                                    } else {

                                        // An empty history still gets a load record, so later
                                        // refreshes switch to incremental fetches from
                                        // requesetTimeStr.
                                        deviceMessageModel.flagRead = 1;

                                        MessageLoadModel messageModel = new MessageLoadModel();
                                        messageModel.setBaseTime(requesetTimeStr);
                                        messageModel.setLoaded(1);
                                        messageModel.setUid(deviceMessageModel.uid);
                                        messageModel.save();

                                        refreshUI();
                                    }

                                } else if (jsonObject.getInt("code") == 403) {
                                    // A 403 means the token was rejected. The user is logged out
                                    // and shown the remote_login text.
                                    UtilTool.logout(MessageDeviceActivity.this);
                                    showToast(getString(R.string.remote_login));
                                } else {
                                    showToast("" + jsonObject.getInt("status"));
                                    refreshUI();
                                }
                            } catch (Exception e) {
                                Log.d("secret", e.toString());
                                refreshUI();
                            }
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            super.onFailure(call, e);
                            refreshUI();
                        }
                    });

                } else {

                    // Fetches newer messages when either condition holds. The first is that the
                    // time stored under NOTIFY_ALARM_MESSAGE (default 0) is later than baseTime.
                    // The second is that baseTime is at least 60 000 ms old. For example, with
                    // baseTime 1 000 000 and nothing newer stored, a check at 1 059 999 stays
                    // local and a check at 1 060 000 fetches.
                    if (Long.parseLong(messageLoadModel.getBaseTime()) < SharedPreferencesUtil.getPrefLong("NOTIFY_ALARM_MESSAGE", 0L)
                            || System.currentTimeMillis() - Long.parseLong(messageLoadModel.getBaseTime()) >= 60 * 1000) {

                        new HttpTool().getRecentlyAlarmMsg(deviceMessageModel.host, deviceMessageModel.uid, messageLoadModel.getBaseTime(), 500, new BaseCallback() {
                            @Override
                            public void onSuccess(String response) {

                                Log.e("msg", response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getInt("code") == 200) {
                                        String data = jsonObject.getString("data");
                                        MessageListModel requestModelList = new Gson().fromJson(data, MessageListModel.class);
                                        if (requestModelList != null && requestModelList.getMessages() != null && requestModelList.getMessages().size() > 0) {//有数据
                                            ArrayList<MessageModel> localList = new ArrayList<>();
                                            // The new baseTime is the newest alarmTime among the
                                            // returned messages, and never lower than the old
                                            // baseTime. For example, a base of 1000 with alarms at
                                            // 1200 and 1500 gives 1500.
                                            Long request_time = Long.parseLong(messageLoadModel.getBaseTime());
                                            for (MessageModel messageModel : requestModelList.getMessages()) {
                                                messageModel.setDeviceName(deviceMessageModel.name);
                                                messageModel.setDeviceType(true);
                                                messageModel.setImageUrl(requestModelList.getOssPrefix() + messageModel.getImageUrl());
                                                localList.add(messageModel);

                                                if (request_time < Long.parseLong(messageModel.getAlarmTime())) {
                                                    request_time = Long.parseLong(messageModel.getAlarmTime());
                                                }

                                            }

                                            LitePal.saveAll(localList);

                                            List<MessageModel> allList = LitePal
                                                    .where("uid = ? and flagRead = ?", deviceMessageModel.uid, "0")
                                                    .order("alarmTime desc")
                                                    .limit(1)
                                                    .find(MessageModel.class);

                                            if (allList != null && allList.size() > 0) {
                                                deviceMessageModel.flagRead = 0;
                                            } else {
                                                deviceMessageModel.flagRead = 1;
                                            }

                                            ContentValues values = new ContentValues();
                                            values.put("baseTime", request_time);
                                            LitePal.updateAll(MessageLoadModel.class, values, "uid = ?", messageLoadModel.getUid());

                                            refreshUI();

                                        } else {//没有数据

                                            // No new messages came back, so baseTime moves forward
                                            // to the time this request was sent and the 60-second
                                            // window starts again.
                                            ContentValues values = new ContentValues();
                                            values.put("baseTime", requesetTimeStr);
                                            LitePal.updateAll(MessageLoadModel.class, values, "uid = ?", messageLoadModel.getUid());

                                            List<MessageModel> allList = LitePal
                                                    .where("uid = ? and flagRead = ?", deviceMessageModel.uid, "0")
                                                    .order("alarmTime desc")
                                                    .limit(1)
                                                    .find(MessageModel.class);

                                            if (allList != null && allList.size() > 0) {
                                                deviceMessageModel.flagRead = 0;
                                            } else {
                                                deviceMessageModel.flagRead = 1;
                                            }

                                            refreshUI();

                                        }

                                    } else if (jsonObject.getInt("code") == 403) {
                                        UtilTool.logout(MessageDeviceActivity.this);
                                        showToast(getString(R.string.remote_login));
                                    } else {
                                        refreshUI();
                                    }
                                } catch (Exception e) {
                                    Log.d("secret", e.toString());
                                    refreshUI();
                                }
                            }

                            @Override
                            public void onFailure(Call call, IOException e) {
                                super.onFailure(call, e);
                                refreshUI();
                            }
                        });

                    } else { //小于1分钟不请求

                        // Less than a minute has passed and nothing newer is stored, so no request
                        // is made. Only the unread flag is worked out again from local rows.
                        List<MessageModel> allList = LitePal
                                .where("uid = ? and flagRead = ?", deviceMessageModel.uid, "0")
                                .order("alarmTime desc")
                                .limit(1)
                                .find(MessageModel.class);

                        if (allList != null && allList.size() > 0) {
                            deviceMessageModel.flagRead = 0;
                        } else {
                            deviceMessageModel.flagRead = 1;
                        }

                        refreshUI();
                    }
                }
            }

        } else {
            refreshUI();
        }

    }

    /**
     * Callers include HTTP callbacks. Posting to the UI thread keeps the adapter and refresh
     * layout calls on the main thread, whatever thread calls this.
     */
    void refreshUI() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // When there are no rows, the adapter is not given data and only the refresh
                // indicator is stopped.
                if (deviceMessageModelList.size() > 0) {
                    messageAdapter.setDatas(deviceMessageModelList);
                    messageAdapter.notifyDataSetChanged();
                }

                bgarefresh.endRefreshing();
            }
        });

    }

    @OnClick({R.id.backview})
    void back() {
        finish();
    }

}
