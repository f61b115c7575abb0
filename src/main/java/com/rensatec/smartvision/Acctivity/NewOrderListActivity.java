/*
 * Shows the user's orders in a paged list with pull-down refresh and pull-up load-more. onCreate
 * binds the views, attaches an adapter over orderList, reads uid from the launching intent and
 * requests the first page. The refresh delegate then calls getOrderList with 1 for refresh or 2
 * for load-more. getOrderList keeps page in step with the request, posts it through HttpTool,
 * appends returned records on the UI thread and ends the matching indicator through endRefresh.
 * page, orderList and the adapter are shared between the network callback and the UI thread.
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
import com.rensatec.smartvision.Adapter.NewOrderListAdapter;
import com.rensatec.smartvision.Model.NewOrderDetailModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class NewOrderListActivity extends BaseActivity {
    private static final String TAG = NewOrderListActivity.class.getSimpleName();
    private NewOrderListAdapter orderAdapter = null;

    @BindView(R.id.bgarefresh)
    BGARefreshLayout bgarefresh;
    @BindView(R.id.list_order)
    public ListView list_order;
    @BindView(R.id.rl_common_nodata)
    public RelativeLayout rl_common_nodata;

    private Context mContext;

    @BindView(R.id.titleview)
    public TextView title;

    private String uid;

    /**
     * page counts from 1; pageSize asks for 10 records per request.
     */
    private int page = 1;
    private int pageSize = 10;
    //存放数据的列表
    private ArrayList<NewOrderDetailModel.OrderInfo> orderList;

    /**
     * Starting the screen this way sets the uid extra that onCreate reads.
     */
    public static void intentStart(Context context, String uid) {
        Intent intent = new Intent(context, NewOrderListActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neworderlist);
        ButterKnife.bind(this);

        title.setText(getString(R.string.my_order));
        mContext = this;
        orderList = new ArrayList<>();
        // The adapter receives orderList here; when getOrderList replaces the list, the new one is
        // handed over again through setDatas.
        orderAdapter = new NewOrderListAdapter(mContext, orderList);

        list_order.setAdapter(orderAdapter);

        uid = getIntent().getStringExtra("uid");

        //下拉刷新
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        bgarefresh.setRefreshViewHolder(refreshViewHolder);
        bgarefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // 下拉刷新
                getOrderList(1);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // 上拉加载更多
                getOrderList(2);
                // Returning true tells the layout a load is under way; endRefresh ends it once the
                // request completes.
                return true;
            }
        });
        getOrderList(1);
    }

    /**
     * type 1 restarts at page 1 with a fresh list; any other value moves to the next page.
     * Example: after two load-mores page is 3; a pull-down resets it to 1 and drops the earlier
     * records.
     */
    void getOrderList(int type) {
        if (type == 1) {
            page = 1;
            orderList = new ArrayList<>();
        } else {
            page++;
        }

        new HttpTool().postNewOrderList(uid, page, pageSize, new BaseCallback() {
            @Override
            public void onSuccess(final String response) {
                Log.e(TAG, response);
                try {
                    NewOrderDetailModel model = new Gson().fromJson(response, NewOrderDetailModel.class);
                    // Only code 200 changes the list; 403 logs the user out, and any other code
                    // shows the server's message.
                    if (model.getCode() == 200) {
                        //返回结果成功
                        if (model.getData() != null && model.getData().getRecords() != null && model.getData().getRecords().size() > 0) {
                            //有订单数据
                            runOnUiThread(() -> {
                                // Records are appended on the UI thread because the adapter and
                                // ListView are touched only there.
                                orderList.addAll(model.getData().getRecords());

                                orderAdapter.setDatas(orderList);
                                //隐藏无数据提示
                                rl_common_nodata.setVisibility(View.GONE);
                            });
                        } else if (orderList.size() == 0) {//无数据
                            // Reached when a response has no records and nothing is listed yet, so
                            // the empty-data view is shown; an empty load-more on a non-empty list
                            // leaves the list and page as they are.
                            runOnUiThread(() -> {
                                orderAdapter.setDatas(orderList);
                                //显示无数据提示
                                rl_common_nodata.setVisibility(View.VISIBLE);
                            });
                        }
                    } else if (model.getCode() == 403) {
                        //remote-login
                        UtilTool.logout(mContext);
                        UtilTool.showToast(NewOrderListActivity.this,getString(R.string.remote_login));
                    } else {
                        // A failed load-more steps page back so the next attempt asks for the same
                        // page. Example: page 2 fails, page returns to 1, and the next load-more
                        // asks for 2 again.
                        if (type != 1) {
                            page--;
                        }
                        showToast(model.getMessage());
                    }
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                    if (type != 1) {
                        page--;
                    }
                } finally {
                    // finally stops the refresh or load-more indicator whichever branch ran, parse
                    // errors included.
                    endRefresh(type);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                if (type != 1) {
                    page--;
                }
                endRefresh(type);
            }
        });
    }

    /**
     * Posted to the UI thread because it is called from the network callback; type chooses which
     * indicator to stop.
     */
    void endRefresh(int type) {
        runOnUiThread(() -> {
            orderAdapter.notifyDataSetChanged();
            if (type == 1) {
                bgarefresh.endRefreshing();

            } else {
                bgarefresh.endLoadingMore();
            }
        });
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }
}
