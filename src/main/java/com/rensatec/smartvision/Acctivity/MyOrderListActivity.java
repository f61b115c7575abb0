/*
 * Shows the orders for one device in a pull-to-refresh list with paging. onCreate binds the views,
 * attaches an adapter to an empty list, reads the device ID from the launching intent and loads
 * page 1. After that, the refresh layout's delegate calls OrderList with 1 for pull-down and 2 for
 * load-more. OrderList requests a page and appends the returned records, then endRefresh updates
 * the adapter and stops the matching animation on the UI thread. The page field is shared by all
 * requests and is rolled back when a load-more ends in an error.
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
import com.rensatec.smartvision.Adapter.MyOrderListAdapter;
import com.rensatec.smartvision.Model.OrderListModel;
import com.rensatec.smartvision.Model.OrderModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 我的订单列表 Activity
 */
public class MyOrderListActivity extends BaseActivity {

    @BindView(R.id.list_order)
    public ListView list_order;

    @BindView(R.id.titleview)
    public TextView title;

    @BindView(R.id.rl_common_nodata)
    public RelativeLayout rl_common_nodata;

    private MyOrderListAdapter orderAdapter = null;

    /**
     * Last requested page, starting at 1. A load-more increments it before the request and
     * decrements it again on failure, so the next load-more asks for the same page.
     */
    private int page = 1;
    private String deviceId;
    private Context mContext;
    /**
     * Backing list for the adapter. A refresh replaces it with a new list and points the adapter
     * at it via setDatas.
     */
    private ArrayList<OrderModel> orderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorderlist);
        // Must run before any use of list_order, title, rl_common_nodata or bgarefresh, which stay
        // null until bound.
        ButterKnife.bind(this);
        title.setText(getString(R.string.my_order));
        mContext = this;
        orderList = new ArrayList<OrderModel>();
        orderAdapter = new MyOrderListAdapter(mContext, orderList);
        list_order.setAdapter(orderAdapter);
        // Read from the extra set by intentStart and passed unchanged to every getOrderList
        // request.
        deviceId = getIntent().getStringExtra("deviceId");
        // The first load starts before the refresh delegate is set; its endRefresh still calls
        // endRefreshing on the layout.
        OrderList(1);

        //刷新提示语
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        //设置刷新控件与刷新提示
        bgarefresh.setRefreshViewHolder(refreshViewHolder);

        bgarefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                OrderList(1);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                OrderList(2);
                // Returning true tells the layout a load-more is in progress, so the footer stays
                // until endLoadingMore runs in endRefresh.
                return true;
            }
        });
    }

    /**
     * Launches the screen for one device; the ID travels as the deviceId extra read in onCreate.
     */
    public static void intentStart(Context context, String deviceId) {
        Intent intent = new Intent(context, MyOrderListActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);

    }

    @OnClick({R.id.backview})
    void back() {
        this.finish();
    }

    @BindView(R.id.bgarefresh)
    BGARefreshLayout bgarefresh;

    /**
     * 查询列表数据
     *
     * @param pageType 1:刷新列表数据 2:更多数据
     */
    void OrderList(final int pageType) {
        // A refresh resets to page 1 and empties the list at once, so old rows disappear before
        // the response arrives. A load-more just moves to the next page: after pages 1 to 3 are
        // shown, page is 3 and load-more requests 4.
        if (pageType == 1) {
            page = 1;
            orderList = new ArrayList<OrderModel>();
            orderAdapter.setDatas(orderList);
            orderAdapter.notifyDataSetChanged();
        } else {
            page++;
        }
        HttpTool httpUtil = new HttpTool();
        httpUtil.getOrderList(deviceId, page, new BaseCallback() {
            @Override
            public void onSuccess(String json) {
                Log.e("msg", json);
                try {
                    JSONObject object = new JSONObject(json);
                    // The body is a JSON object with an integer code. On 200, data is read as text
                    // and parsed by Gson into OrderListModel.
                    if (object.getInt("code") == 200) {
                        String data = object.getString("data");
                        OrderListModel orderListModel = new Gson().fromJson(data, OrderListModel.class);
                        // Non-empty records are appended after the rows already shown. An empty
                        // page shows the no-data view only when nothing has been loaded, so an
                        // empty load-more leaves the list as it is.
                        if (orderListModel.records.size() > 0) {
                            orderList.addAll(orderListModel.records);
                            orderAdapter.setDatas(orderList);
                            rl_common_nodata.setVisibility(View.GONE);
                        } else if (orderList.size() == 0) {
                            rl_common_nodata.setVisibility(View.VISIBLE);
                        }
                    } else if (object.getInt("code") == 403) {
                        // A 403 code logs the user out and shows the remote-login message.
                        UtilTool.logout(mContext);
                        UtilTool.showToast(MyOrderListActivity.this, getString(R.string.remote_login));
                    } else {
                        // Any other code shows the server's msg text and, for a load-more, undoes
                        // the page increment.
                        if (pageType != 1) {
                            page--;
                        }
                        MyOrderListActivity.this.showToast(object.getString("msg"));
                    }
                } catch (Exception e) {
                    // JSON or parse errors land here; only the page rollback is applied, and no
                    // message is shown.
                    Log.d("secret", e.toString());
                    if (pageType != 1) {
                        page--;
                    }
                } finally {
                    // Runs after every outcome of onSuccess, including exceptions, so the refresh
                    // or load-more animation always ends.
                    endRefresh(pageType);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure, the page is rolled back the same way and the animation is
                // ended.
                super.onFailure(call, e);
                if (pageType != 1) {
                    page--;
                }
                endRefresh(pageType);
            }
        });
    }

    /**
     * 结束刷新动画
     *
     * @param pageType 1:刷新列表数据 2:更多数据
     */
    void endRefresh(final int pageType) {
        // runOnUiThread keeps the adapter refresh and the layout calls on the UI thread, whichever
        // thread calls endRefresh. notifyDataSetChanged is what shows rows appended in onSuccess.
        runOnUiThread(() -> {
            orderAdapter.notifyDataSetChanged();
            if (pageType == 1) {
                bgarefresh.endRefreshing();
            } else {
                bgarefresh.endLoadingMore();
            }
        });
    }
}
