/*
 * Shows the user's cloud-storage packages, one row per returned device entry. onCreate creates an
 * empty list that it shares with CloudStorageListAdapter2 and starts a load at once.
 * getCloudStorageList sends the uids of eligible devices in EquipmentFragment.deviceList to the
 * server. It copies device details, an open flag and a package label onto each returned entry and
 * appends the entries to the shared list. endRefresh then notifies the adapter and closes the
 * refresh indicator on the UI thread. If none of the returned entries has a deadline and the flag
 * for the stored phone is unset, the screen switches to CloudStorageRecommendActivity.
 */
package com.rensatec.smartvision.Acctivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensatec.smartvision.Adapter.CloudStorageListAdapter2;
import com.rensatec.smartvision.Fragment.EquipmentFragment;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Model.CloudStorageModel2;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.SharedPreferencesUtil;
import com.rensatec.smartvision.Util.TimeUtil;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONObject;

public class NewCloudStorageListActivity extends BaseActivity {

    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.bgarefresh)
    BGARefreshLayout bgarefresh;
    @BindView(R.id.lv_cloud_storage)
    public ListView lv_cloud_storage;
    @BindView(R.id.rl_common_nodata)
    public RelativeLayout rl_common_nodata;
    @BindView(R.id.rightview)
    public TextView rightView;

    private Context mContext;
    private CloudStorageListAdapter2 cloudStorageListAdapter2 = null;
    /**
     * The adapter renders this list, which is shared with it. Responses are appended here, and
     * when a response is empty, the list's size decides whether the no-data view appears.
     */
    private ArrayList<CloudStorageModel2> data;
    /**
     * Recomputed for each non-empty response: it is true only when no returned entry has a package
     * deadline.
     */
    boolean allClosed = true;
    private int page = 1;
    private static final String TAG = NewCloudStorageListActivity.class.getSimpleName();


    public static void intentStart(Context context) {
        Intent intent = new Intent(context, NewCloudStorageListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cloud_storage_list);
        ButterKnife.bind(this);
        title.setText(getString(R.string.my_cloud_storage));
        mContext = this;
        // The order label is set but kept INVISIBLE, so it still takes up its space in the title
        // bar without showing.
        rightView.setVisibility(View.INVISIBLE);
        rightView.setText(getString(R.string.my_order));

        data = new ArrayList<>();
        cloudStorageListAdapter2 = new CloudStorageListAdapter2(mContext, data);
        lv_cloud_storage.setAdapter(cloudStorageListAdapter2);
        // The first load passes actionType 1, so when it finishes, endRefresh calls endRefreshing
        // rather than endLoadingMore.
        getCloudStorageList(1);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        bgarefresh.setRefreshViewHolder(refreshViewHolder);
        // Pull-down refresh is turned off and the load-more view hidden. When a refresh does
        // begin, the delegate below reloads with actionType 1.
        bgarefresh.setIsShowLoadingMoreView(false);
        bgarefresh.setPullDownRefreshEnable(false);
        bgarefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                getCloudStorageList(1);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return true;
            }
        });
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    /**
     * actionType is used only by endRefresh, where 1 ends a refresh and any other value ends a
     * load-more. The request carries only devices with isDeviceType and canCloudStorage set. If no
     * device qualifies, the request is still sent with an empty list.
     */
    void getCloudStorageList(int actionType) {
        ArrayList<String> ids = new ArrayList<>();
        for (CameraModel model : EquipmentFragment.deviceList) {
            if (model.isDeviceType && model.canCloudStorage)
                ids.add(model.uid);
        }
        new HttpTool().getDeviceCloud(ids, new BaseCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                Log.e(TAG,responseInfo);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    // Only code 200 is parsed. Code 403 logs the user out, and any other code
                    // shows the server's msg as a toast.
                    if (jsonObject.getInt("code") == 200) {
                        jsonObject = jsonObject.getJSONObject("data");

                        // The list is read as a string, then parsed by Gson. The TypeToken
                        // preserves the CloudStorageModel2 element type.
                        String list = jsonObject.getString("list");
                        ArrayList<CloudStorageModel2> listTemp = new Gson()
                                .fromJson(list, new TypeToken<ArrayList<CloudStorageModel2>>() {
                                }.getType());

                        if (listTemp.size() > 0) {
                            for (int j = 0; j < listTemp.size(); j++) {
                                // Each entry is matched to devices by uid. A matching device's
                                // code, name and cardOrg are copied onto the entry.
                                for (int k = 0; k < EquipmentFragment.deviceList.size(); k++) {
                                    if (listTemp.get(j).getUid().equals(EquipmentFragment.deviceList.get(k).uid)) {
                                        listTemp.get(j).setDeviceId(EquipmentFragment.deviceList.get(k).code);
                                        listTemp.get(j).setDeviceName(EquipmentFragment.deviceList.get(k).name);
                                        listTemp.get(j).setCardOrg(EquipmentFragment.deviceList.get(k).cardOrg);

                                        // A package counts as open while the end of its deadline
                                        // day, 23:59:59, is still later than now. A deadline of
                                        // today therefore stays open until the end of the day.
                                        if (listTemp.get(j).getPackageDeadline() != null && !listTemp.get(j).getPackageDeadline().isEmpty()) {
                                            Date dateTemp = TimeUtil.toDate(listTemp.get(j).getPackageDeadline() + " 23:59:59");
                                            long timeTemp = dateTemp.getTime() - System.currentTimeMillis();
                                            if (timeTemp > 0) {
                                                listTemp.get(j).setOpen(true);
                                                String name = "";
                                                // The label joins a type part, a duration part and
                                                // "套餐". For example, type 1 with policy 3 gives
                                                // "全天云存储30天套餐". An unmatched value adds an empty
                                                // string, so type 2 with policy 7 gives "事件云存储套餐".
                                                switch (listTemp.get(j).getPackageType()) {
                                                    case 1:
                                                        name = "全天云存储";
                                                        break;
                                                    case 2:
                                                        name = "事件云存储";
                                                        break;
                                                }
                                                String duration = "";
                                                switch (listTemp.get(j).getStoragePolicy()) {
                                                    case 1:
                                                        duration = "7天";
                                                        break;
                                                    case 2:
                                                        duration = "15天";
                                                        break;
                                                    case 3:
                                                        duration = "30天";
                                                        break;
                                                    case 4:
                                                        duration = "90天";
                                                        break;
                                                    case 5:
                                                        duration = "1天";
                                                        break;
                                                    case 6:
                                                        duration = "2天";
                                                        break;
                                                }
                                                listTemp.get(j).setPackageName(name + duration + "套餐");
                                                // This break leaves the device loop and skips
                                                // setOpen(false) below, so an open entry stays open.
                                                // An entry with no deadline or a past deadline is
                                                // marked closed, and the scan goes on through the
                                                // remaining devices.
                                                break;
                                            }
                                        }
                                        listTemp.get(j).setOpen(false);
                                    }
                                }
                            }
                            // The enriched entries are added to the shared list and handed back to
                            // the adapter. The row redraw itself happens in endRefresh.
                            data.addAll(listTemp);
                            cloudStorageListAdapter2.setDatas(data);

                            rl_common_nodata.setVisibility(View.GONE);

                            //智能推荐云存储
                            if (!SharedPreferencesUtil.getPrefBoolean(SharedPreferencesUtil.getPrefString("phone", "123"), false)) {
                                allClosed = true;
                                // Only this response's entries are examined. Any entry with a
                                // non-empty deadline, even an expired one, means not all are
                                // closed.
                                for (CloudStorageModel2 model : listTemp) {
                                    if (model.getPackageDeadline() != null && !model.getPackageDeadline().isEmpty()) {
                                        allClosed = false;
                                        break;
                                    }
                                }
                                if (allClosed) {
                                    SharedPreferencesUtil.setPrefBoolean(SharedPreferencesUtil.getPrefString("phone", "123"), true);
                                    // The switch to the recommendation screen and finish() go
                                    // through runOnUiThread, so this list screen leaves the back
                                    // stack.
                                    runOnUiThread(() -> {
                                        CloudStorageRecommendActivity.intentStart(mContext);
                                        finish();
                                    });
                                }
                            }

                        } else if (data.size() == 0) rl_common_nodata.setVisibility(View.VISIBLE);
                    } else if (jsonObject.getInt("code") == 403) {
                        // A 403 logs the user out and shows the remote_login message instead of
                        // updating the list.
                        UtilTool.logout(mContext);
                        UtilTool.showToast(NewCloudStorageListActivity.this, getString(R.string.remote_login));
                    } else showToast(jsonObject.getString("msg"));
                } catch (Exception e) {
                    // A parse or field error is only logged, and the shown list keeps its previous
                    // contents.
                    Log.d("secret", e.toString());
                } finally {
                    // The finally block closes the refresh indicator after every parsed response,
                    // whether the code was 200 or not and even if parsing threw.
                    endRefresh(actionType);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // A network failure also ends the refresh and leaves the existing rows as they
                // are.
                endRefresh(actionType);
            }
        });
    }


    /**
     * Runs on the UI thread. It tells the adapter the shared list may have changed, then closes
     * whichever indicator actionType names.
     */
    void endRefresh(int actionType) {
        runOnUiThread(() -> {
            cloudStorageListAdapter2.notifyDataSetChanged();
            if (actionType == 1) bgarefresh.endRefreshing();
            else bgarefresh.endLoadingMore();
        });
    }
}
