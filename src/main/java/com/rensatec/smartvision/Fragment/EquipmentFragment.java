/*
 * Shows the user's cameras in a pull-to-refresh grid and sends each tap to the matching playback
 * screen. Creating the view registers with EventBus and binds a DeviceListAdapter over the static
 * deviceList. It then starts a load through DeviceList and HomeDetail, which clears that list and
 * refills it from the device-list request. Every load and every EventBus edit ends in refreshUI,
 * which stops the spinner, toggles the empty view and redraws the grid. Records not hosted on
 * "ty-ddns" get capability and card-organisation replies written into the same CameraModel
 * objects, and later taps read those fields. Cloud-storage expiry reminders are fetched once per
 * view and open tip screens.
 */
package com.rensatec.smartvision.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.rensatec.smartvision.Acctivity.CustomActivity;
import com.rensatec.smartvision.Acctivity.Device.CloudStorageTipActivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceGunballPlayActivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceNewPlayactivity;
import com.rensatec.smartvision.Acctivity.Device.DevicePlayActivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceSharePlayActivity;
import com.rensatec.smartvision.Acctivity.Device.SetMealActivity;
import com.rensatec.smartvision.Acctivity.MonitorPlayActivity;
import com.rensatec.smartvision.Adapter.DeviceListAdapter;
import com.rensatec.smartvision.Model.CameraListResponse;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Model.CardOrgModel;
import com.rensatec.smartvision.Model.CloudRemindListModel;
import com.rensatec.smartvision.Model.CloudRemindModel;
import com.rensatec.smartvision.Model.MessageEvent;
import com.rensatec.smartvision.Model.MonitorModel;
import com.rensatec.smartvision.Model.TianYiChuanMeiStatusModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.ToastUtils;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs getContext() to be an Activity, because DeviceList and refreshUI cast it directly; any
 * other host would make those casts throw ClassCastException.
 */
public class EquipmentFragment extends Fragment {


    /**
     * Holds either one or two columns; home_grid() switches between them and tells the adapter the
     * same count.
     */
    @BindView(R.id.grid_list)
    public GridView grid_list;

    @BindView(R.id.add_device)
    public ImageView add_device;
    /**
     * Made visible by refreshUI only when deviceList is empty, and hidden otherwise.
     */
    @BindView(R.id.rl_nodata)
    RelativeLayout rl_nodata;
    /**
     * A pull-down starts DeviceList(), and refreshUI ends the spinner. After unbinding this field
     * is null, and refreshUI checks for that before touching any view.
     */
    @BindView(R.id.bgarefresh)
    BGARefreshLayout bgarefresh;
    /**
     * Its icon is swapped each time the column count changes.
     */
    @BindView(R.id.home_grid)
    ImageView home_grid;


    /**
     * Released in onDestroyView; it must come from the bind call in onCreateView before that runs.
     */
    private Unbinder unbinder;
    /**
     * Static, so all instances share it and other classes can reach it. onCreateView replaces it,
     * and the adapter is built on that instance. Reloads clear it in place instead of assigning a
     * new list, so the adapter keeps reading the same object.
     */
    public static ArrayList<CameraModel> deviceList;
    /**
     * Checked by DeviceList. HomeDetail sets it to true and back to false before any request is
     * sent, so it is false again by the time the asynchronous load runs.
     */
    private Boolean isDeviceList = false;
    private DeviceListAdapter deviceAdapter = null;
    /**
     * Rebuilt by each successful HomeDetail_TY reply, with one JSON string per owned or shared
     * device.
     */
    private ArrayList<String> stringList = null;
    private ArrayList<DeviceBean> beanList = null;
    /**
     * Rebuilt on every monitor-play tap from the current deviceList.
     */
    private ArrayList<MonitorModel> monitorList = null;
    private static final String TAG = EquipmentFragment.class.getSimpleName();
    /**
     * Filled by getCloudRemind; onCreateView gives each new view an empty list.
     */
    private List<CloudRemindModel> cloudRemindList = null;
    /**
     * Every message, whatever its what value, just calls refreshUI. DeviceList posts one two
     * seconds later when it is throttled, so a spinner started by a rapid second pull still stops.
     * The Handler is tied to the Looper of the thread that creates the fragment, and onDestroyView
     * drops its pending messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshUI();
        }
    };
    private Context mContext;


    /**
     * Leaves mContext null; onCreateView then falls back to the host activity.
     */
    public EquipmentFragment() {
    }

    /**
     * mContext is set by this constructor, or from the host activity in onCreateView when the
     * no-argument constructor was used. The adapter and every mContext.startActivity call depend on it.
     */
    public EquipmentFragment(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_equipmentfragment, container, false);
        // Binding has to happen before any @BindView field below is used; the returned Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        if (mContext == null) {
            mContext = getActivity();
        }
        // Each view creation gets fresh lists. The adapter built below holds this exact
        // deviceList, so later code must change its contents rather than assign a new list.
        deviceList = new ArrayList<>();
        beanList = new ArrayList<>();
        cloudRemindList = new ArrayList<>();
        // Paired with the unregister call in onDestroyView, so Event(...) receives MessageEvents
        // only while this view exists.
        EventBus.getDefault().register(this);
        deviceAdapter = new DeviceListAdapter(mContext, deviceList);
        grid_list.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new DeviceListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap that UtilTool.isFastClick judges too soon after the last one is ignored.
                // This keeps a double tap from opening two play screens.
                if (UtilTool.isFastClick()) return;
                // Drops a position taken from an adapter that is older than the list. For example,
                // with 3 entries a position of 3 returns at once.
                if (position > deviceList.size() - 1) {
                    return;
                }
                CameraModel cameraModel = deviceList.get(position);
                // isDeviceType cameras go through the optional card check and the wake-up
                // decision, and their CameraModel is passed as an extra. All other entries are
                // serialised to JSON for the share or plain play screen.
                if (cameraModel.isDeviceType) {
                    // Only entries whose isWhite is exactly 1 open anything. Any other value makes
                    // the tap do nothing.
                    if (deviceList.get(position).isWhite != 1) return;
                    // Only when cardOrg is "14" does a status query on the iccid choose between
                    // playing and the recharge prompt. getCardOrg may have replaced cardOrg after
                    // the list loaded, so a tap reads the latest value it wrote.
                    if ("14".equals(cameraModel.cardOrg)) {
                        HttpTool httpTool = new HttpTool();
                        // The results are posted through runOnUi, which drops them if the fragment
                        // has been detached in the meantime.
                        httpTool.tianYiChuanMeiStatus(cameraModel.iccid, new BaseCallback() {
                            @Override
                            public void onSuccess(String s) {
                                Log.e(TAG, s);
                                // Only code "200" with data "YES" (in any letter case) leads on to
                                // play. Every other outcome, including Gson returning a null
                                // model, shows the recharge dialog.
                                TianYiChuanMeiStatusModel tianYiChuanMeiStatusModel = new Gson()
                                        .fromJson(s, TianYiChuanMeiStatusModel.class);
                                if (tianYiChuanMeiStatusModel != null) {
                                    if (tianYiChuanMeiStatusModel.getCode().equals("200")) {
                                        if (tianYiChuanMeiStatusModel.getData() != null) {
                                            if ("YES".equalsIgnoreCase(tianYiChuanMeiStatusModel.getData())) {
                                                Log.e(TAG, tianYiChuanMeiStatusModel.getMsg());
                                                runOnUi(() -> updateWakeUp(cameraModel));
                                            } else {
                                                Log.e(TAG, tianYiChuanMeiStatusModel.getMsg());
                                                runOnUi(() -> showDisOnlineWithOutFlowTipTianYiChuanMei(cameraModel.iccid));
                                            }
                                        } else {
                                            Log.e(TAG, tianYiChuanMeiStatusModel.getMsg());
                                            runOnUi(() -> showDisOnlineWithOutFlowTipTianYiChuanMei(cameraModel.iccid));
                                        }
                                    } else {
                                        Log.e(TAG, tianYiChuanMeiStatusModel.getMsg());
                                        runOnUi(() -> showDisOnlineWithOutFlowTipTianYiChuanMei(cameraModel.iccid));
                                    }
                                } else {
                                    Log.e(TAG, "返回值转model为null");
                                    runOnUi(() -> showDisOnlineWithOutFlowTipTianYiChuanMei(cameraModel.iccid));
                                }
                            }

                            @Override
                            public void onFailure(Call call, IOException e) {
                                super.onFailure(call, e);
                                runOnUi(() -> updateWakeUp(cameraModel));
                            }
                        });
                    } else {
                        // Every cardOrg other than "14" goes straight to the wake-up decision,
                        // still on the UI thread because this is the click handler.
                        updateWakeUp(cameraModel);

                    }
                } else {
                    // The JSON is taken after intRan is assigned below, so the "deviceModel"
                    // extra carries the intRan value from this tap.
                    if (deviceList.get(position).isWhite != 1) return;
                    // Seeded with the current time. The value only serves to build the intRan
                    // string below.
                    Random random = new Random(System.currentTimeMillis());
                    // intRan is the current millis followed by a draw from 0 to 99, so its last
                    // part is one or two digits. For example, millis 1000 with draw 42 gives
                    // "100042", and with draw 7 gives "10007".
                    deviceList.get(position).intRan = System.currentTimeMillis() + String.valueOf(random.nextInt(100));
                    String s = new Gson().toJson(deviceList.get(position));
                    // isWifi() alone decides between the share play screen and the plain play
                    // screen; both receive the same JSON under "deviceModel".
                    if (deviceList.get(position).isWifi()) {
                        Intent intent = new Intent(mContext, DeviceSharePlayActivity.class);
                        intent.putExtra("deviceModel", s);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, DevicePlayActivity.class);
                        intent.putExtra("deviceModel", s);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        DeviceList();
        getCloudRemind();
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), false);
        bgarefresh.setRefreshViewHolder(refreshViewHolder);
        bgarefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                DeviceList();

            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return false;
            }
        });
        return view;
    }

    /**
     * Posts r to the host activity's UI thread. When the fragment is detached, getActivity() is
     * null and r is dropped, so late network replies do not touch a screen that is gone.
     */
    private void runOnUi(Runnable r) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(r);
        }
    }

    /**
     * A low-power camera whose ddnsStatus is 1 or 2 is woken before playing. Any other status, or
     * a camera that is not low-power, opens the play screen at once. isLowpower comes from
     * getCapabilitySet, so a tap before that reply arrives uses whatever value the model already
     * held.
     */
    void updateWakeUp(CameraModel cameraModel) {
        if (cameraModel.isLowpower) {
            if (cameraModel.ddnsStatus == 2 ||
                    cameraModel.ddnsStatus == 1) {
                WakeupBell(cameraModel);
            } else {
                startActivity(cameraModel);
            }
        } else {
            startActivity(cameraModel);

        }
    }

    /*唤醒门铃*/
    void WakeupBell(final CameraModel cameraModel) {
        // Asks the camera's ddnsHost to wake its uid. A JSON reply whose result is 1 opens the
        // play screen. Any other result, or a network failure, shows a retry toast. A reply that
        // is not JSON or has no "result" key is only logged.
        HttpTool httpTool = new HttpTool();
        httpTool.getWakeupBell(cameraModel.ddnsHost, cameraModel.uid,
                new BaseCallback() {
                    @Override
                    public void onSuccess(String str) {
                        Log.e("msg", str);
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            int result = jsonObject.getInt("result");
                            if (result == 1) {
                                Log.e(TAG, "WakeupBell_Success");
                                runOnUi(() -> startActivity(cameraModel));
                            } else {
                                runOnUi(() -> ToastUtils.showToast("唤醒失败,请重试"));
                                Log.e(TAG, "WakeupBell_Failure");
                            }
                        } catch (Exception e) {
                            Log.d("secret", e.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        runOnUi(() -> ToastUtils.showToast("唤醒失败,请重试"));
                    }

                });

    }


    /**
     * Overloads Fragment.startActivity(Intent). The calls inside resolve to the Intent version, so
     * this method does not call itself. Gunball cameras get their own player, and the whole model
     * is passed as the "cameramodel" extra. The fragment's startActivity is used here, so the
     * fragment must be attached.
     */
    void startActivity(CameraModel cameraModel) {
        if (cameraModel.isGunball()) {
            Intent intent = new Intent(mContext, DeviceGunballPlayActivity.class);
            intent.putExtra("cameramodel", cameraModel);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, DeviceNewPlayactivity.class);
            intent.putExtra("cameramodel", cameraModel);
            startActivity(intent);
        }
    }

    /**
     * 天翼传美用
     */
    void showDisOnlineWithOutFlowTipTianYiChuanMei(String iccid) {
        // Built on getActivity(), so it must be called while the fragment is attached; runOnUi
        // only runs it in that case.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("流量不足，充值流量后即可立即观看");
        builder.setTitle(getString(R.string.hs_notice_when_armed_changing_title));
        builder.setPositiveButton("立即充值", (di, i) -> {
            di.dismiss();
            // Despite the variable name, this is the stored phone number. It goes into the
            // recharge page's query string together with the iccid.
            String token = UtilTool.getPhone();
            String url = "https://h5.vendor.example/apph5Recharge?iccid=" + iccid + "&mchId=1&mobile=" + token;
            // The recharge page opens in SetMealActivity with ismonitor set to true.
            Intent intent = new Intent(getActivity(), SetMealActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("ismonitor", true);
            startActivity(intent);
        });
        builder.create().show();

    }


    /**
     * Both bound views start CustomActivity through the fragment's own startActivity.
     */
    @OnClick({R.id.add_device, R.id.bgaetaddervice})
    void addDevice() {
        Intent intent = new Intent(mContext, CustomActivity.class);
        startActivity(intent);
    }


    /**
     * Converts each entry of deviceList, in order, into a MonitorModel and sends them as JSON
     * shaped {"deviceList": [...]} under "deviceModels". isDeviceType entries carry their uid as
     * the device id and the whole CameraModel. The other entries carry tyId as the id and
     * ddnsStatus as the online state.
     */
    @OnClick(R.id.home_monitor_play)
    void home_monitor_play() {
        Intent intent = new Intent(mContext, MonitorPlayActivity.class);
        monitorList = new ArrayList<>();
        for (CameraModel cameraModel : deviceList) {
            MonitorModel monitorModel = new MonitorModel();
            monitorModel.setDeviceType(cameraModel.isDeviceType);
            if (cameraModel.isDeviceType) {
                monitorModel.setName(cameraModel.name);
                monitorModel.setTyDeviceId(cameraModel.uid);
                monitorModel.setCameraModel(cameraModel);
                monitorList.add(monitorModel);
            } else {
                monitorModel.setName(cameraModel.name);
                monitorModel.setTyDeviceId(cameraModel.tyId);
                monitorModel.setOnline(cameraModel.ddnsStatus);
                monitorList.add(monitorModel);
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("deviceList", monitorList);
        String s = new Gson().toJson(map);
        Log.e("msg", s);
        intent.putExtra("deviceModels", s);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.home_grid)
    void home_grid() {
        // Any column count other than 1 is treated as the grid layout and switches to one column.
        // The icon and the adapter's mode change together with it.
        if (grid_list.getNumColumns() == 1) {

            grid_list.setNumColumns(2);
            deviceAdapter.setHome_grid(2);
            home_grid.setImageResource(R.mipmap.home_grid);
        } else {
            grid_list.setNumColumns(1);
            deviceAdapter.setHome_grid(1);
            home_grid.setImageResource(R.mipmap.mall_change);
        }
        // Forces the cells to redraw so the adapter's new mode applies to the rows already on
        // screen.
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the ButterKnife fields, so later refreshUI calls stop at the bgarefresh
        // null check. Queued refresh messages are cleared, and EventBus is unregistered to match
        // onCreateView.
        super.onDestroyView();
        unbinder.unbind();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empties deviceList in place, because the adapter holds the same instance, and then requests
     * the list again. The screen is not redrawn until refreshUI runs after the reply. The SDK home
     * detail is fetched only when a positive home id is stored. Only newDeviceList adds entries to
     * deviceList.
     */
    void HomeDetail() {
        isDeviceList = true;
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        deviceList.clear();
        isDeviceList = false;
        if (UtilTool.getHomeId() > 0) {
            HomeDetail_TY();
        }
        newDeviceList();

    }


    void HomeDetail_TY() {
        // Builds a fresh stringList with owned devices first (isShare 0) and then shared devices
        // (isShare 1). Each entry holds tyDeviceId and IsOnline. On error the callback does
        // nothing, and stringList keeps its previous contents.
        TuyaHomeSdk.newHomeInstance(UtilTool.getHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                stringList = new ArrayList<>();
                if (bean.getDeviceList().size() > 0) {
                    for (DeviceBean deviceBean : bean.getDeviceList()) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("isShare", 0);
                            jsonObject.put("tyDeviceId", deviceBean.devId);
                            jsonObject.put("IsOnline", deviceBean.getIsOnline());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        stringList.add(jsonObject.toString());
                    }
                }
                if (bean.getSharedDeviceList().size() > 0) {
                    for (DeviceBean deviceBean : bean.getSharedDeviceList()) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("isShare", 1);
                            jsonObject.put("tyDeviceId", deviceBean.devId);
                            Log.e("msg_bean.devId", deviceBean.devId);
                            jsonObject.put("IsOnline", deviceBean.getIsOnline());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        stringList.add(jsonObject.toString());
                    }
                }
                Log.e("msg", stringList.toString());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }


    /**
     * When isFastClick reports a recent call, this skips the load and only schedules refreshUI two
     * seconds later. That delayed call still ends any spinner a pull started. Otherwise, unless
     * the host activity is gone, HomeDetail runs on the UI thread because it changes the list the
     * adapter reads.
     */
    public void DeviceList() {
        if (UtilTool.isFastClick()) {
            mHandler.sendEmptyMessageDelayed(1, 2000);
            return;
        }
        if (isDeviceList) return;
        // getContext() is null once the fragment is detached, and isDestroy treats null as
        // destroyed, so a detached fragment loads nothing.
        if (isDestroy((Activity) getContext())) return;
        ((Activity) getContext()).runOnUiThread(() -> HomeDetail());
    }


    /**
     * Returns true for a null activity, a finishing one, or, on API 17 and later, a destroyed one.
     * The version check exists because Activity.isDestroyed is only available from API 17.
     */
    public static boolean isDestroy(Activity mActivity) {
        boolean result = false;
        if (mActivity == null
                || mActivity.isFinishing()
                || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            result = true;
        }
        return result;
    }

    /**
     * Can be called from any thread, because all view work is posted to the host activity. An
     * empty list shows rl_nodata. The clear() in that branch keeps the same instance the adapter
     * is bound to.
     */
    void refreshUI() {
        if (isDestroy((Activity) getContext())) return;
        ((Activity) getContext()).runOnUiThread(() -> {
            if (bgarefresh == null) return;
            bgarefresh.endRefreshing();
            if (deviceList.size() > 0) {
                rl_nodata.setVisibility(View.GONE);
            } else {
                rl_nodata.setVisibility(View.VISIBLE);
                if (deviceList == null) {
                    deviceList = new ArrayList<>();
                }
                deviceList.clear();
            }
            deviceAdapter.notifyDataSetChanged();

        });

    }

    /**
     * A reply containing "html" anywhere returns before refreshUI, so a spinner already running
     * keeps spinning until some other call ends it. Codes 200, 401 and 403 are handled; any other
     * parsed code just falls through to refreshUI.
     */
    void newDeviceList() {
        HttpTool httpTools = new HttpTool();
        httpTools.postNewDeviceListDynamic(1, 100, new BaseCallback() {
            @Override
            public void onSuccess(String str) {
                Log.e("msg", str);
                if (str.contains("html")) return;
                CameraListResponse response =
                        new Gson().fromJson(str, CameraListResponse.class);
                if (response.code == 200) {
                    if (response.data != null) {
                        if (response.data.records.size() > 0) {
                            // Records are sorted and appended on the UI thread. refreshUI posts
                            // its redraw to the same thread after this block, so the grid is
                            // redrawn with the new records included.
                            runOnUi(() -> {
                            for (CameraModel cameraModel : response.data.records) {
                                // Records on host "ty-ddns" take the JSON-extra play path on tap.
                                // Every other record starts requests whose replies later write
                                // into this same CameraModel object, which is already in
                                // deviceList.
                                if (cameraModel.ddnsHost.equals("ty-ddns")) {
                                    cameraModel.isDeviceType = false;
                                } else {
                                    cameraModel.isDeviceType = true;
                                    getCapabilitySet(cameraModel);
                                    // cameraType为1且iccid有效时才请求卡商信息
                                    if (cameraModel.cameraType == 1 && cameraModel.iccid != null && !cameraModel.iccid.isEmpty()) {
                                        getCardOrg(cameraModel);
                                    }
                                }
                                deviceList.add(cameraModel);
                            }
                            });
                        }
                    }
                } else if (response.code == 403 || response.code == 401) {
                    try {
                        if (!UtilTool.isDestroy(getActivity())) {
                            UtilTool.logout(mContext);
                            UtilTool.showToast(getActivity(), getString(R.string.remote_login));
                        }
                    } catch (Exception e) {
                        Log.e("msg", e.toString());
                    }

                }

                // Runs after every reply that reaches this point, whatever its code, so the
                // spinner stops and the empty view is updated.
                refreshUI();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // A failed request still ends the spinner, and deviceList stays as it was left:
                // cleared by HomeDetail.
                Log.e("msg", "111111" + e.toString());
                refreshUI();
            }

        });

    }

    /**
     * tag:     1   修改设备名称     4    列表刷新      6   删除本地        7 更新设备状态        8 休眠状态改变
     * message：  具体数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (deviceList == null) return;
        if (event.getTag() == 6) {      // 删除本地
            Log.e("msg", "DEVICE_REMOVE" + event.getMessage());
            deleteNewDeviceName(event.getMessage());
            refreshUI();
        } else if (event.getTag() == 4) {
            DeviceList();
        } else if (event.getTag() == 1) {
            // For a rename, getRemark() carries the uid and getMessage() carries the new name, the
            // opposite order from the other tags.
            searchDeviceName(event.getRemark(), event.getMessage());
            refreshUI();
            Log.e("msg", event.getMessage() + "  " + event.getRemark());
        } else if (event.getTag() == 7) {
            Log.e("msg", event.getMessage());
            searchDeviceStatus(event.getMessage());
            refreshUI();
        } else if (event.getTag() == 8) {
            Log.e("msg", event.getMessage() + "  " + event.getStaus());
            searchDeviceDormancyStatus(event.getMessage(), event.getStaus());
            refreshUI();
        }
    }

    /*本地删除 新版*/
    void deleteNewDeviceName(String uid) {
        // Removes only the first entry whose uid matches. Breaking right after remove() stops the
        // for-each iterator from stepping over the changed list, which would throw
        // ConcurrentModificationException.
        if (UtilTool.isDestroy(getActivity())) return;
        for (CameraModel deviceModel : deviceList) {
            // TextUtils.isEmpty is already true for null, so entries with a null or empty uid are
            // skipped before equals() is called.
            if (!TextUtils.isEmpty(deviceModel.uid) && deviceModel.uid != null) {
                if (deviceModel.uid.equals(uid)) {
                    deviceList.remove(deviceModel);
                    break;
                }
            }
        }
    }
    /*搜索出设备名称 新版*/
    void searchDeviceName(String uid, String name) {
        if (UtilTool.isDestroy(getActivity())) return;
        for (CameraModel cameraModel : deviceList) {
            if (!TextUtils.isEmpty(cameraModel.uid) && cameraModel.uid != null) {
                if (cameraModel.uid.equals(uid)) {
                    cameraModel.name = name;
                    break;
                }
            }
        }
    }

    /*更新设备状态 新版*/
    void searchDeviceStatus(String uid) {
        if (UtilTool.isDestroy(getActivity())) return;
        for (CameraModel cameraModel : deviceList) {
            if (cameraModel.isDeviceType) {
                if (!TextUtils.isEmpty(cameraModel.uid) &&
                        cameraModel.uid != null) {
                    if (cameraModel.uid.equals(uid)) {
                        cameraModel.ddnsStatus = 1;
                        break;
                    }
                }
            }
        }
    }

    /*更新设备休眠状态 新版*/
    void searchDeviceDormancyStatus(String uid, int status) {
        if (UtilTool.isDestroy(getActivity())) return;
        for (CameraModel cameraModel : deviceList) {
            if (!TextUtils.isEmpty(cameraModel.uid)
                    && cameraModel.uid != null) {
                if (cameraModel.uid.equals(uid)) {
                    if (status == 1) {
                        cameraModel.isDormancy = true;
                    } else {
                        cameraModel.isDormancy = false;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Replaces cameraModel.cardOrg only when the reply has code 200 and a non-empty cardOrg;
     * otherwise the value from the list response stays. The tap handler reads this field, so a tap
     * before the reply uses the old value.
     */
    private void getCardOrg(CameraModel cameraModel) {
        new HttpTool().getCardOrg(cameraModel.iccid, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                CardOrgModel cardOrgModel = new Gson().fromJson(response, CardOrgModel.class);
                if (cardOrgModel.getCode() == 200) {
                    String cardOrg = null;
                    if (cardOrgModel.getData() != null && cardOrgModel.getData().getCardOrg() != null && !cardOrgModel.getData().getCardOrg().isEmpty()) {
                        cardOrg = cardOrgModel.getData().getCardOrg();
                        cameraModel.cardOrg = cardOrg;
                        Log.e("getCardOrg", "iccid: " + cameraModel.iccid + ",实时cardOrg: " + cameraModel.cardOrg);
                    } else {
                        Log.e("getCardOrg", "iccid: " + cameraModel.iccid + ",未获取到有效cardOrg-->使用原cardOrg:" + cameraModel.cardOrg);
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });

    }

    /**
     * Each capability is read in its own try block, so a missing or malformed key skips only that
     * field, which keeps its previous value. Nothing is applied unless code is 200. Values are
     * written straight into the CameraModel held by deviceList, and no redraw is triggered.
     */
    void getCapabilitySet(final CameraModel cameraModel) {
        HttpTool httpTools = new HttpTool();
        httpTools.postCapabilitySet(cameraModel.uid, new BaseCallback() {
            @Override
            public void onSuccess(String str) {
                Log.e("msg_postCapabilitySet", cameraModel.uid + ":" + str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        try {
                            boolean cloudEnable = jsonObject
                                    .getJSONObject("data")
                                    .getJSONObject("Cap")
                                    .getJSONObject("Storage")
                                    .getBoolean("Cloud");
                            // Gunball cameras are always marked cloud-capable. Even so, "Cloud"
                            // must still parse, or the catch skips this assignment for them too.
                            if (cameraModel.isGunball()) {
                                cameraModel.canCloudStorage = true;
                            } else {
                                cameraModel.canCloudStorage = cloudEnable;
                            }
                        } catch (Exception e) {
                            Log.d("cloudEnable", e.toString());
                        }
                        try {
                            // The contains() test only checks the raw text. If the key appears
                            // somewhere other than this path, the lookup throws and the exception
                            // is only logged.
                            if (str.contains("quality")) {
                                // Streams[0] is read as text and parsed again. This works because
                                // org.json turns an object element into its JSON text.
                                String s = jsonObject
                                        .getJSONObject("data")
                                        .getJSONObject("Cap")
                                        .getJSONObject("Video")
                                        .getJSONArray("Streams")
                                        .getString(0);
                                JSONObject jsonObject_quality = new JSONObject(s);
                                String quality = jsonObject_quality.getString("quality");
                                cameraModel.quality = quality;
                            }
                        } catch (Exception e) {
                            Log.d("quality", e.toString());
                        }
                        try {
                            if (str.contains("Channelnum")) {
                                int channelnum = jsonObject
                                        .getJSONObject("data")
                                        .getJSONObject("Cap")
                                        .getJSONObject("Video")
                                        .getInt("Channelnum");
                                cameraModel.Channelnum = channelnum;
                            }
                        } catch (Exception e) {
                            Log.d("msg", e.toString());
                        }
                        try {
                            if (str.contains("Fullcolor")) {
                                boolean fullcolor = jsonObject
                                        .getJSONObject("data")
                                        .getJSONObject("Cap")
                                        .getJSONObject("Device")
                                        .getBoolean("Fullcolor");
                                cameraModel.isFullcolor = fullcolor;
                            }
                        } catch (Exception e) {
                            Log.d("msg", e.toString());
                        }
                        try {
                            if (str.contains("screen_off")) {
                                boolean screen_off = jsonObject
                                        .getJSONObject("data")
                                        .getJSONObject("Cap")
                                        .getJSONObject("Video")
                                        .getJSONObject("VideoOut")
                                        .getBoolean("screen_off");
                                cameraModel.isScreen_off = screen_off;
                            }
                        } catch (Exception e) {
                            Log.d("msg", e.toString());
                        }
                        try {
                            if (str.contains("bgPicChangable")) {
                                boolean bgPicChangable = jsonObject
                                        .getJSONObject("data")
                                        .getJSONObject("Cap")
                                        .getJSONObject("Video")
                                        .getJSONObject("VideoOut")
                                        .getBoolean("bgPicChangable");
                                cameraModel.isBgPicChangable = bgPicChangable;
                            }
                        } catch (Exception e) {
                            Log.d("msg", e.toString());
                        }
                        try {
                            if (str.contains("SpeechRecognition")) {
                                String s = jsonObject
                                        .getJSONObject("data")
                                        .getJSONObject("Cap")
                                        .getJSONObject("AI")
                                        .getJSONArray("AiSuport")
                                        .getString(0);
                                JSONObject jsonObject_AiSuport = new JSONObject(s);
                                boolean SpeechRecognition = jsonObject_AiSuport
                                        .getJSONObject("SpeechRecognition")
                                        .getBoolean("enable");
                                cameraModel.isSpeechRecognition = SpeechRecognition;
                            }
                        } catch (Exception e) {
                            Log.d("msg", e.toString());
                        }
                        try {
                            if (str.contains("multicall")) {
                                boolean multicall = jsonObject
                                        .getJSONObject("data")
                                        .getJSONObject("Cap")
                                        .getJSONObject("Video")
                                        .getJSONObject("VideoOut")
                                        .getBoolean("multicall");
                                cameraModel.isMulticall = multicall;
                            }
                        } catch (Exception e) {
                            Log.d("msg", e.toString());
                        }
                        try {
                            // Matches any reply that has a VideoOut object, so the enable flag is
                            // read even when the other VideoOut keys are absent.
                            if (str.contains("VideoOut")) {
                                boolean enable = jsonObject
                                        .getJSONObject("data")
                                        .getJSONObject("Cap")
                                        .getJSONObject("Video")
                                        .getJSONObject("VideoOut")
                                        .getBoolean("enable");
                                cameraModel.isVideoOut = enable;
                            }
                        } catch (Exception e) {
                            Log.d("msg", e.toString());
                        }
                        try {
                            // Cruise is read as text and parsed only when that text mentions
                            // "enable". For example, {"enable":true} sets isCruise to true, while
                            // a missing PTZ block throws and leaves the field unchanged.
                            String Cruise = jsonObject
                                    .getJSONObject("data")
                                    .getJSONObject("Cap")
                                    .getJSONObject("PTZ")
                                    .getString("Cruise");
                            if (Cruise.contains("enable")) {
                                JSONObject jsonObject_Cruise = new JSONObject(Cruise);
                                boolean isCruise = jsonObject_Cruise.getBoolean("enable");
                                cameraModel.isCruise = isCruise;
                            }
                        } catch (Exception e) {
                            Log.d("Cruise", e.toString());
                        }
                        try {
                            String Led = jsonObject
                                    .getJSONObject("data")
                                    .getJSONObject("Cap")
                                    .getJSONObject("Device")
                                    .getString("Led");
                            if (Led.contains("enable")) {
                                JSONObject jsonObject_Led = new JSONObject(Led);
                                boolean isLed = jsonObject_Led.getBoolean("enable");
                                cameraModel.isLed = isLed;
                            }
                        } catch (Exception e) {
                            Log.d("Led", e.toString());
                        }
                        try {
                            // This flag is what updateWakeUp checks before deciding to send a
                            // wake-up.
                            String isLowpower = jsonObject
                                    .getJSONObject("data")
                                    .getJSONObject("Cap")
                                    .getJSONObject("Device")
                                    .getString("Lowpower");
                            if (isLowpower.contains("enable")) {
                                JSONObject jsonObject_Lowpower = new JSONObject(isLowpower);
                                boolean Lowpower = jsonObject_Lowpower.getBoolean("enable");
                                cameraModel.isLowpower = Lowpower;
                            }
                        } catch (Exception e) {
                            Log.d("Led", e.toString());
                        }
                    }
                } catch (Exception e) {
                    Log.d("CapabilitySet", e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });


    }

    /**
     * 查询云存储到期提醒
     */
    void getCloudRemind() {
        // Adds every reminder from a code-200 reply to cloudRemindList. The finally block then
        // launches one tip screen per entry, even after a parse error. onCreateView calls this
        // once per view, with an empty list.
        HttpTool httpTools = new HttpTool();
        httpTools.getCloudRemind(new BaseCallback() {
            @Override
            public void onSuccess(String str) {
                Log.e("msg_CloudRemind", str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        CloudRemindListModel model =
                                new Gson().fromJson(jsonObject.getString("data"), CloudRemindListModel.class);
                        // A reply with no "list" would throw NullPointerException here; the catch
                        // logs it, and finally still runs.
                        if (model.list.size() > 0) {
                            cloudRemindList.addAll(model.list);
                        }
                    }
                } catch (Exception e) {
                    Log.d("msg", e.toString());
                } finally {
                    // The tip screens are launched with mContext, so this path relies on it
                    // having been set.
                    if (cloudRemindList.size() > 0) {
                        for (CloudRemindModel cloudRemindModel : cloudRemindList) {
                            CloudStorageTipActivity.intentStart(mContext, cloudRemindModel.uid, cloudRemindModel.preferType);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });

    }
}
