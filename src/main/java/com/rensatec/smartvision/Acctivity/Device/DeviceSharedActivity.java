/*
 * Shows the users a device is shared with and opens screens to view one entry or add a new share.
 * Each onResume asks the HTTP service for the share list of uid. When isDeviceType is true, the
 * result is shown directly on the UI thread. Otherwise it is stored in loadedList, and the handler
 * triggers initData, which queries the Tuya share list for the current home and fills in member
 * ids before showing it. sharedUserList is the list that the adapter, item clicks and the add
 * button all read, and it is only replaced on the UI thread.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.Adapter.SharedListAdapter;
import com.rensatec.smartvision.Model.SharedUserInfoList;
import com.rensatec.smartvision.Model.SharedUserInfoModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Reads the intent_devId, uid and isDeviceType extras and passes the same three on to both child
 * screens.
 */
public class DeviceSharedActivity extends BaseActivity {
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.btn_preservation)
    public TextView btn_preservation;
    @BindView(R.id.list_shared)
    public ListView list_shared;
    private ArrayList<SharedUserInfoModel> sharedUserList; // 设备分享用户list
    private volatile ArrayList<SharedUserInfoModel> loadedList; // latest list from the server, not yet shown
    private Context mContext;
    /**
     * devId is only forwarded to other screens, while uid keys the HTTP share query.
     */
    private String devId,uid;

    private SharedListAdapter sharedAdapter = null;
    /**
     * Chooses the refresh path in DeviceShareList: true shows the server list as parsed, while
     * false goes through initData to fill in member ids.
     */
    public Boolean isDeviceType = false;

    /**
     * Created with the activity, so it uses the main looper and handleMessage runs initData on the
     * main thread. The message's what value and contents are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deviceshared);
        ButterKnife.bind(this);
        mContext = this;
        title.setText(getString(R.string.friend));
        btn_preservation.setVisibility(View.VISIBLE);
        btn_preservation.setText(getString(R.string.home_add));
        // A missing extra gives null for devId and uid, and false for isDeviceType.
        devId = getIntent().getStringExtra("intent_devId");
        uid = getIntent().getStringExtra("uid");
        isDeviceType = getIntent().getBooleanExtra("isDeviceType",false);
        sharedUserList = new ArrayList<>();
        // The adapter starts with this list; sharedUserList is replaced on the UI thread together
        // with each setDatas call.
        sharedAdapter = new SharedListAdapter(mContext,sharedUserList);
        list_shared.setAdapter(sharedAdapter);
        list_shared.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Gson gson = new Gson();
                // The entry is passed as JSON text, so the details screen works on its own copy
                // and its changes do not reach this list.
                String userInfo = gson.toJson(sharedUserList.get(position));
                Intent intent =  new Intent(mContext,SharedDetailsActivity.class);
                intent.putExtra("SharedUserInfoBean",userInfo);
                intent.putExtra("intent_devId",devId);
                intent.putExtra("uid",uid);
                intent.putExtra("isDeviceType",isDeviceType);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means that returning from the add or details screen shows the
        // current server list.
        DeviceShareList();
    }

    void initData(){
        // With no home id above zero nothing is queried, so on this path loadedList is never shown
        // and the old list stays.
        if (UtilTool.getHomeId() > 0) {
            TuyaHomeSdk.getDeviceShareInstance()
                    .queryUserShareList(UtilTool.getHomeId(), new ITuyaResultCallback<List<SharedUserInfoBean>>() {
                        @Override
                        public void onSuccess(final List<SharedUserInfoBean> sharedUserInfoBeans) {
                            // The loaded list becomes the shown list and gets its member ids
                            // during the UI-thread refresh.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // loadedList is read when this runnable runs, not when the
                                    // query started. If a newer DeviceShareList result arrived
                                    // meanwhile, the newer list is the one shown.
                                    sharedUserList = loadedList;
                                    // With no beans, the member ids stay as parsed from the
                                    // server.
                                    if (sharedUserInfoBeans.size() > 0){
                                        for (SharedUserInfoBean model: sharedUserInfoBeans){
                                            searchDeviceMemberId(model);
                                        }
                                    }
                                    sharedAdapter.setDatas(sharedUserList);
                                    sharedAdapter.notifyDataSetChanged();
                                }
                            });

                        }

                        // Errors are ignored, so the previous list stays on screen.
                        @Override
                        public void onError(String code, String error) {

                        }
                    });
        }
    }

    /**
     * 按用户名匹配分享用户，写入对应的memberId
     */
    void searchDeviceMemberId(SharedUserInfoBean model){
        // Walks the currently shown list, so it must run after sharedUserList has been set to
        // loadedList, as initData does.
        for (SharedUserInfoModel shar : sharedUserList){
            // Matches by substring, so every entry whose phone appears in the user name is
            // updated, and a later bean overwrites an earlier one. An entry without a phone is skipped.
            if (shar.phone != null && model.getUserName().contains(shar.phone)){
                // For example, with phones "138" and "13800001111", the user name "13800001111"
                // gives both entries the same memberId.
                shar.memberId = model.getMemeberId();
            }
        }
    }

    void DeviceShareList(){
        // Each call builds a fresh list, so results of overlapping requests never mix entries.
        // Whichever callback finishes last decides what is shown.
        final ArrayList<SharedUserInfoModel> newList = new ArrayList<>();
        HttpTool tool = new HttpTool();
        tool.getDeviceShareList(uid, new BaseCallback() {
            @Override
            public void onSuccess(String e) {
                Log.e("msg",e);
                try {
                    JSONObject json = new JSONObject(e);
                    // Only code 200 fills the list. Any other code, bad JSON or a missing data or
                    // list field leaves it empty, and the finally block still shows that empty
                    // list.
                    if (json.getInt("code") == 200){
                        String dataStr = json.getString("data");
                        SharedUserInfoList sharedUserInfoList = new Gson().fromJson(dataStr,SharedUserInfoList.class);
                        if (sharedUserInfoList.list.size() > 0) {
                            newList.addAll(sharedUserInfoList.list);
                        }
                    }
                }catch (Exception e1){
                    Log.d("secret", e1.toString());
                }finally {
                    //最后无论如何都刷新数据
                    if (isDeviceType){
                        // The swap and adapter update are posted to the UI thread, where the
                        // adapter and sharedUserList are always changed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sharedUserList = newList;
                                sharedAdapter.setDatas(sharedUserList);
                                sharedAdapter.notifyDataSetChanged();
                            }
                        });

                    }else {
                        // Stored before the message is sent, so the UI-thread step in initData
                        // finds this list.
                        loadedList = newList;
                        mHandler.sendEmptyMessage(0);
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    @OnClick(R.id.backview)
    void back(){
        finish();
    }

    private static long lastClickTime;


    @OnClick(R.id.btn_preservation)
    void preservation(){
        // Counts the list currently shown, so with 20 or more entries on screen the add screen is
        // not opened.
        if (sharedUserList.size() >= 20){
            this.showToast("分享数超过上限20个！");
            return;
        }
        Intent intent = new Intent(this,DeviceAddSharedActivity.class);
        intent.putExtra("intent_devId",devId);
        intent.putExtra("uid",uid);
        intent.putExtra("isDeviceType",isDeviceType);
        startActivity(intent);
    }

    /**
     * 启动分享列表页面
     */
    public static void intentStart(Context context,String devId,String uid,Boolean isDeviceType){
        // Uses the same extra keys that onCreate reads.
        Intent intent = new Intent(context,DeviceSharedActivity.class);
        intent.putExtra("intent_devId",devId);
        intent.putExtra("uid",uid);
        intent.putExtra("isDeviceType",isDeviceType);
        context.startActivity(intent);
    }
}
