/*
 * Lets the user choose a cloud-storage package for one device and pay for it through Alipay or
 * WeChat. On create it fetches the package list once and splits it by record type into an event
 * list and an all-day list, and one grid adapter shows either list. Each resume fetches the
 * device's current package again; that result sets canRenew, the renewal id and the upgrade or
 * downgrade amounts. Tapping an item or switching tabs runs assignmentTitle, which sets
 * selectPackageModel and the price summary. Paying opens a bottom sheet and posts an order with
 * the package id and pay type, then passes the returned parameters to the matching SDK. Both
 * sheets close on Alipay success through mHandler, or when an EventPayWx is posted.
 */
package com.rensatec.smartvision.Acctivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.rensatec.smartvision.Adapter.NewCloudStorageBuyAdapter;
import com.rensatec.smartvision.Model.CloudStorageModel2;
import com.rensatec.smartvision.Model.NewOrderModel;
import com.rensatec.smartvision.Model.NewPackageModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseApplication;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.TimeUtil;
import com.rensatec.smartvision.Util.UtilTool;
import com.rensatec.smartvision.event.EventPayWx;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The activity is the grid's item listener, so onItemClick below handles taps on whichever list
 * the adapter is showing at the time.
 */
public class NewCloudStorageBuyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.cloud_grid_list)
    public GridView cloud_grid_list;

    @BindView(R.id.titleview)
    public TextView title;

    /**
     * One adapter serves both tabs: setDatas swaps the list it shows, and the per-item selected
     * flags live on the list models themselves.
     */
    private NewCloudStorageBuyAdapter cloudStorageAdapter = null;
    /**
     * Packages with record type 2, filled once by packageList and shown under the event tab.
     */
    private ArrayList<NewPackageModel.NewCloudStorageModel> event_cloudStorageList = null;
    /**
     * Packages with record type 1, shown under the all-day tab.
     */
    private ArrayList<NewPackageModel.NewCloudStorageModel> allday_cloudStorageList = null;

    private Context mContext;

    @BindView(R.id.tv_selected_price)
    public TextView tv_selected_price;

    @BindView(R.id.tv_total_price)
    public TextView tv_total_price;

    @BindView(R.id.tv_total_package)
    public TextView tv_total_package;

    /**
     * Sheet for buying the selected package; it is built on the first action_pay and reused after
     * that.
     */
    private BottomSheetDialog bottomSheetDialog;   //底部弹窗
    /**
     * Sheet for renewing the active package; it is built on the first renew and reused after that.
     */
    private BottomSheetDialog bottomSheetDialogRenew;   //底部弹窗
    /**
     * Behavior of the purchase sheet's container, used to set the peek height and to react when
     * the sheet is hidden.
     */
    private BottomSheetBehavior mDialogBehavior;  // behavior
    private BottomSheetBehavior mDialogBehaviorRenew;  // behaviorRenew

    @BindView(R.id.ll_package_change)
    public LinearLayout ll_package_change;


    @BindView(R.id.tv_package_change)
    public TextView tv_package_change;

    @BindView(R.id.tv_package_selected)
    public TextView tv_package_selected;

    @BindView(R.id.tv_change_price)
    public TextView tv_change_price;

    @BindView(R.id.tv_event_cloud_package)
    public TextView tv_event_cloud_package;

    @BindView(R.id.tv_allday_cloud_package)
    public TextView tv_allday_cloud_package;

    @BindView(R.id.tv_renew)
    public TextView tv_renew;

    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_packageTitle)
    public TextView tv_packageTitle;
    @BindView(R.id.tv_packageTime)
    public TextView tv_packageTime;

    @BindView(R.id.rightview)
    public TextView rightview;

    /**
     * True while the event tab is active, and it picks the list onItemClick reads from. It starts
     * true to match the adapter, which is created with the event list.
     */
    private boolean isEventCloud = true;
    /**
     * Both sheets share this field: tapping a pay row in either sheet sets it, and the confirm
     * button reads it at click time.
     */
    private int selectPayType = 2; //1位微信支付，2为支付宝支付
    /**
     * Device id from the launching intent; it is sent with the current-package and order requests
     * and shown in the sheets.
     */
    private String uid;
    private String name;

    /**
     * The package the summary shows as selected, or null after a deselect or an empty list;
     * action_pay stops with a toast while it is null.
     */
    private NewPackageModel.NewCloudStorageModel selectPackageModel;

    /**
     * The device's active package from the last currentPackage response whose deadline was still
     * ahead; assignmentTitle reads its type, daily price and deadline only while canRenew is true.
     */
    private CloudStorageModel2 mCloudStorageModel;
    /**
     * Each currentPackage response sets this flag: it is true only when a deadline exists and the
     * end of that day is still ahead.
     */
    private boolean canRenew = false;  //可以续订吗

    /**
     * Trimmed id of the active package; renew parses it as an int to find the matching list entry,
     * and an empty value hides the renew button.
     */
    private String renewPackageId = "";   //续订套餐id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloudstorage_buy);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so Event gets posts for the activity's
        // whole lifetime.
        EventBus.getDefault().register(this);

        mContext = this;
        title.setText(getString(R.string.cloud_storage_subscription));

        rightview.setVisibility(View.VISIBLE);
        rightview.setTextSize(16);
        rightview.setTextColor(getResources().getColor(R.color.color_theme));
        rightview.setText(getString(R.string.my_order));

        // These keys match the extras that intentStart writes.
        uid = getIntent().getStringExtra("deviceId");
        name = getIntent().getStringExtra("name");

        // The lists are created before the adapter, so the adapter and packageList work on the
        // same instances.
        event_cloudStorageList = new ArrayList<>();
        allday_cloudStorageList = new ArrayList<>();

        //建立适配器, 参数
        cloudStorageAdapter = new NewCloudStorageBuyAdapter(mContext, event_cloudStorageList);

        // 把适配器和GridView连接
        cloud_grid_list.setAdapter(cloudStorageAdapter);

        //布局每一项的时间点击的监听
        cloud_grid_list.setOnItemClickListener(this);

        // The adapter above wraps the same event_cloudStorageList instance, so packages the
        // callback adds appear after notifyDataSetChanged.
        packageList();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, not only in onCreate, so returning from a payment or the order
        // list refreshes canRenew and the renew button.
        currentPackage();  //获取当前设备套餐
    }

    //套餐列表
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewPackageModel.NewCloudStorageModel model;
        if (isEventCloud) {
            // position indexes the list the adapter is showing, and the tab handlers keep that
            // list in step with isEventCloud.
            model = event_cloudStorageList.get(position);
            updateSelect(model, event_cloudStorageList);
        } else {
            model = allday_cloudStorageList.get(position);
            updateSelect(model, allday_cloudStorageList);
        }
        // The toggle runs after updateSelect. Tapping the selected item clears it, and tapping
        // another item moves the selection; for example, with item 0 selected, a tap on item 2
        // clears item 0 and sets item 2.
        model.setSelect(!model.isSelect());

        if (model.isSelect()) {
            if (isEventCloud)
                assignmentTitle(event_cloudStorageList);
            else
                assignmentTitle(allday_cloudStorageList);
        } else {
            // Null makes assignmentTitle clear the summary and selectPackageModel, so a pay tap
            // then asks the user to choose first.
            assignmentTitle(null);
        }

        // The flags were changed on the models in place, so the grid has to redraw to show them.
        cloudStorageAdapter.notifyDataSetChanged();

        Log.e("msg", "你点击了第" + position + "项");
    }

    @OnClick(R.id.ib_back)
    void back() {
        finish();
    }

    //设备当前所在套餐
    void currentPackage() {
        // UI changes inside this callback are posted with runOnUiThread. The fields canRenew,
        // mCloudStorageModel and renewPackageId are written directly.
        new HttpTool().getNewCurrentPackage(uid, new BaseCallback() {
            @Override
            public void onSuccess(String u) {
                Log.e("msg", u);
                String code = "0";
                try {
                    JSONObject jsonObject = new JSONObject(u);
                    // The numeric code is turned into a string and compared as text against 200
                    // and 403; any other code is ignored here.
                    code = jsonObject.getInt("code") + "";
                    if (code.equals("200") || code == "200") {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String Package = data.getString("package");
                        // The package field holds a JSON string, which Gson parses a second time
                        // into CloudStorageModel2.
                        CloudStorageModel2 newModel = new Gson().fromJson(Package, CloudStorageModel2.class);
                        // The deadline is a date string. Adding 23:59:59 counts the package as
                        // valid through the end of that day, and a missing, empty or past deadline
                        // all count as no active package.
                        if (newModel.getPackageDeadline() == null || newModel.getPackageDeadline().isEmpty() || (TimeUtil.toDate(newModel.getPackageDeadline() + " 23:59:59").getTime()
                                - System.currentTimeMillis()) <= 0) {
                            // Any earlier mCloudStorageModel stays in the field, but
                            // assignmentTitle does not read it while canRenew is false.
                            canRenew = false;

                            runOnUiThread(() -> {
                                tv_name.setText(name);
                                tv_renew.setVisibility(View.INVISIBLE);
                                tv_packageTitle.setText(getString(R.string.no_package));
                                tv_packageTime.setText(getString(R.string.cloud_storage_package));
                            });
                        } else {
                            canRenew = true;
                            mCloudStorageModel = newModel;
                            mCloudStorageModel.setOpen(true);
                            String packagename = "";
                            // packageType 1 and 2 map to the all-day and event labels, the same
                            // split as record types 1 and 2 in packageList; any other value leaves
                            // the label empty.
                            switch (newModel.getPackageType()) {
                                case 1:
                                    packagename = "全天云存储";
                                    break;
                                case 2:
                                    packagename = "事件云存储";
                                    break;

                            }

                            String time = "";
                            // policy maps to a duration label. A value outside 1 to 6 leaves it
                            // empty, so the name is just the type label plus the suffix.
                            switch (newModel.getPolicy()) {
                                case 1:
                                    time = "7天";
                                    break;
                                case 2:
                                    time = "15天";
                                    break;
                                case 3:
                                    time = "30天";
                                    break;
                                case 4:
                                    time = "90天";
                                    break;
                                case 5:
                                    time = "1天";
                                    break;
                                case 6:
                                    time = "2天";
                                    break;
                            }

                            newModel.setPackageName(packagename + time + "套餐");

                            // A null id leaves renewPackageId at its previous value.
                            if (newModel.getPackageId() != null)
                                renewPackageId = newModel.getPackageId().trim();

                            runOnUiThread(() -> {
                                tv_name.setText(name);
                                tv_renew.setText("立即续订");
                                // The posted runnable reads renewPackageId after the assignment
                                // above, so the button shows only when an id is known.
                                if (renewPackageId.isEmpty())
                                    tv_renew.setVisibility(View.INVISIBLE);
                                else
                                    tv_renew.setVisibility(View.VISIBLE);
                                tv_packageTitle.setText(newModel.getPackageName());
                                tv_packageTime.setText("到期时间：" + newModel.getPackageDeadline());
                            });

                        }

                    } else if (code.equals("403") || code == "403") {
                        // Code 403 signs the user out and shows the remote-login message.
                        UtilTool.logout(mContext);
                        UtilTool.showToast(NewCloudStorageBuyActivity.this, getString(R.string.remote_login));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Failure handling is left to BaseCallback, and the current-package views keep
                // their last values.
                super.onFailure(call, e);
            }
        });
    }
    //套餐列表
    void packageList() {
        new HttpTool().getNewPackageList(new BaseCallback() {
            @Override
            public void onSuccess(String u) {
                Log.e("msg", u);

                // The whole body is parsed into NewPackageModel, and the code field decides the
                // branch.
                NewPackageModel newPackageModel = new Gson().fromJson(u, NewPackageModel.class);
                if (newPackageModel.getCode() == 200) {

                    // A null data or an empty package list leaves both lists empty and the summary
                    // unchanged.
                    if (newPackageModel.getData() != null && newPackageModel.getData().getPackageList().size() > 0) {
                        for (NewPackageModel.NewCloudStorageModel model : newPackageModel.getData().getPackageList()) {
                            // Record type 2 goes to the event list and 1 to the all-day list; any
                            // other type is dropped.
                            if (model.getRecordType() == 2) {
                                event_cloudStorageList.add(model);
                            } else if (model.getRecordType() == 1) {
                                allday_cloudStorageList.add(model);
                            }
                        }

                        // The first entry of each list is preselected, so each tab opens with a
                        // package already chosen.
                        if (event_cloudStorageList.size() > 0) {
                            event_cloudStorageList.get(0).setSelect(true);  //设置第第一项默认为选中
                        }
                        if (allday_cloudStorageList.size() > 0) {
                            allday_cloudStorageList.get(0).setSelect(true);  //设置第第一项默认为选中
                        }

                        // The grid starts on the event tab, matching the initial true value of
                        // isEventCloud.
                        cloudStorageAdapter.setDatas(event_cloudStorageList);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The summary uses canRenew as it is at this moment. If
                                // currentPackage has not answered yet, the plain price shows until
                                // the next tap or tab switch.
                                assignmentTitle(event_cloudStorageList);
                                cloudStorageAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } else if (newPackageModel.getCode() == 403) {
                    UtilTool.logout(mContext);
                    UtilTool.showToast(NewCloudStorageBuyActivity.this, getString(R.string.remote_login));
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }


    //事件云存储
    @OnClick(R.id.tv_event_cloud_package)
    void event_cloud_package() {
        // Switching tabs keeps each model's selected flag, so the package chosen earlier in this
        // tab comes back selected.
        isEventCloud = true;
        tv_event_cloud_package.setTextColor(getResources().getColor(R.color.bg_black));
        tv_event_cloud_package.setTextSize(15.5f);
        tv_allday_cloud_package.setTextColor(getResources().getColor(R.color.bg_select_grey));
        tv_allday_cloud_package.setTextSize(14f);

        cloudStorageAdapter.setDatas(event_cloudStorageList);
        cloudStorageAdapter.notifyDataSetChanged();

        // The summary is recomputed from this tab's selection, so selectPackageModel always
        // belongs to the visible tab.
        assignmentTitle(event_cloudStorageList);
    }

    //全天云存储
    @OnClick(R.id.tv_allday_cloud_package)
    void allday_cloud_package() {
        isEventCloud = false;
        tv_event_cloud_package.setTextColor(getResources().getColor(R.color.bg_select_grey));
        tv_event_cloud_package.setTextSize(14f);
        tv_allday_cloud_package.setTextColor(getResources().getColor(R.color.bg_black));
        tv_allday_cloud_package.setTextSize(15.5f);

        cloudStorageAdapter.setDatas(allday_cloudStorageList);
        cloudStorageAdapter.notifyDataSetChanged();

        assignmentTitle(allday_cloudStorageList);
    }

    @OnClick(R.id.tv_renew) //续订
    void renew() {
        NewPackageModel.NewCloudStorageModel model = null;
        try {
            // The all-day list is searched first, then the event list, matching on the numeric id.
            // A non-numeric renewPackageId makes parseInt throw; the exception is swallowed and
            // model stays null.
            for (int i = 0; i < allday_cloudStorageList.size(); i++) {
                if (allday_cloudStorageList.get(i).getId() == Integer.parseInt(renewPackageId)) {
                    model = allday_cloudStorageList.get(i);
                    break;
                }
            }
            if (model == null) {
                for (int i = 0; i < event_cloudStorageList.size(); i++) {
                    if (event_cloudStorageList.get(i).getId() == Integer.parseInt(renewPackageId)) {
                        model = event_cloudStorageList.get(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }

        // With no matching package, the renew tap does nothing.
        if (model == null) return;

        // The sheet is inflated only once, and its labels, price and confirm action are bound to
        // the package found on this first call.
        if (bottomSheetDialogRenew == null) {
            View dView = LayoutInflater.from(this).inflate(R.layout.dialog_bottomsheet, null, false);

            ImageView iv_close = (ImageView) dView.findViewById(R.id.iv_close);
            TextView tv_uid = (TextView) dView.findViewById(R.id.tv_uid);
            TextView tv_name = (TextView) dView.findViewById(R.id.tv_name);
            TextView tv_time = (TextView) dView.findViewById(R.id.tv_time);
            TextView tv_money = (TextView) dView.findViewById(R.id.tv_money);
            LinearLayout ll_pay_ali = (LinearLayout) dView.findViewById(R.id.ll_pay_ali);
            LinearLayout ll_pay_wx = (LinearLayout) dView.findViewById(R.id.ll_pay_wx);
            ImageView iv_pay_ali = (ImageView) dView.findViewById(R.id.iv_pay_ali);
            ImageView iv_pay_wx = (ImageView) dView.findViewById(R.id.iv_pay_wx);
            Button bt_pay_confirm = (Button) dView.findViewById(R.id.bt_pay_confirm);

            // The lambdas below need an effectively final copy of model.
            NewPackageModel.NewCloudStorageModel finalModel = model;
            iv_close.setOnClickListener(v -> bottomSheetDialogRenew.dismiss());
            tv_uid.setText(uid);
            tv_name.setText(finalModel.getName());
            tv_time.setText("即时生效");
            // The renewal sheet shows the list price, not a realPrice from assignmentTitle.
            tv_money.setText(finalModel.getPrice() + "元");

            ll_pay_ali.setOnClickListener(v -> {
                selectPayType = 2;
                iv_pay_ali.setVisibility(View.VISIBLE);
                iv_pay_wx.setVisibility(View.INVISIBLE);
            });
            ll_pay_wx.setOnClickListener(v -> {
                selectPayType = 1;
                iv_pay_ali.setVisibility(View.INVISIBLE);
                iv_pay_wx.setVisibility(View.VISIBLE);
            });
            // Dispatches on the pay type at click time: 1 orders through WeChat and 2 through
            // Alipay.
            bt_pay_confirm.setOnClickListener(v -> {
                if (selectPayType == 1)
                    createOrderWx(finalModel);
                if (selectPayType == 2)
                    createOrderAli(finalModel);
            });

            bottomSheetDialogRenew = new BottomSheetDialog(this, R.style.BottomSheetDialog);
            bottomSheetDialogRenew.setCanceledOnTouchOutside(true);
            bottomSheetDialogRenew.setContentView(dView);
            // The behavior belongs to the sheet's container, which is the parent of the inflated
            // view once setContentView has run.
            mDialogBehaviorRenew = BottomSheetBehavior.from((View) dView.getParent());
            // A peek height equal to the screen height makes the sheet open fully rather than
            // partly.
            mDialogBehaviorRenew.setPeekHeight(getWindowHeight());    //高度为浮层窗口的高度
        }

        // The callback is set again on every show, and each new one replaces the old one with the
        // same behavior.
        bottomSheetDialogRenew.show();
        // 监听
        mDialogBehaviorRenew.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Dragging the sheet away hides it. Dismissing it and resetting the state to
                // collapsed stops the reused sheet from reopening in the hidden state.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialogRenew.dismiss();
                    mDialogBehaviorRenew.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }


    //已选套餐和价格更改
    void updateSelect(NewPackageModel.NewCloudStorageModel selectModel, ArrayList<NewPackageModel.NewCloudStorageModel> cloudStorageList) {
        // Clears every other model by comparing ids and leaves the tapped one for onItemClick to
        // toggle. An entry that shares the tapped id is not cleared.
        for (NewPackageModel.NewCloudStorageModel model : cloudStorageList) {
            if (selectModel.getId() != model.getId()) model.setSelect(false);
        }
    }

    /**
     * Builds the price summary from the selected package in the list, or clears it when the list
     * is null or empty. It sets selectPackageModel and its realPrice, which the purchase sheet
     * shows.
     */
    void assignmentTitle(ArrayList<NewPackageModel.NewCloudStorageModel> cloudStorageList) {
        if (cloudStorageList != null && cloudStorageList.size() > 0)
            for (NewPackageModel.NewCloudStorageModel model : cloudStorageList) {
                if (model.isSelect()) {

                    selectPackageModel = model;
                    if (canRenew) {
                        ll_package_change.setVisibility(View.VISIBLE);
                        // Remaining days, rounded down and then plus one. A deadline ending 36
                        // hours from now gives 129600000 / 86400000 = 1, plus 1 = 2.
                        long endTime = (TimeUtil.toDate(mCloudStorageModel.getPackageDeadline() + " 23:59:59").getTime() - System.currentTimeMillis()) / 86400000 + 1;
                        // A record type below the current package type is shown as an upgrade, for
                        // example choosing all-day (1) while holding event (2).
                        if (model.getRecordType() < mCloudStorageModel.getPackageType()) {
                            // Remaining value of the current package is days times its daily
                            // price; 2 days at 0.5 gives 1.0.
                            float price = endTime * mCloudStorageModel.getPriceDay();
                            tv_package_change.setVisibility(View.VISIBLE);
                            tv_package_change.setText(" 升级补交金额:");
                            tv_change_price.setVisibility(View.VISIBLE);
                            tv_change_price.setText("¥" + price);

                            tv_selected_price.setText(String.valueOf("¥" + model.getPrice()));
                            // The upgrade total adds the remaining value: a list price of 30 plus
                            // 1.0 shows ¥31.0, and that sum becomes realPrice.
                            tv_total_price.setText(String.valueOf("¥" + (model.getPrice() + price)));

                            tv_total_package.setText(String.format(getString(R.string.selected_package), model.getName()));
                            tv_total_package.setVisibility(View.VISIBLE);

                            selectPackageModel.setRealPrice(price + model.getPrice());
                            return;

                        } else if (model.getRecordType() > mCloudStorageModel.getPackageType()) {
                            // A higher record type than the current one, such as event while
                            // holding all-day, is shown as a downgrade, and the remaining value is
                            // subtracted from the list price.
                            float price = endTime * mCloudStorageModel.getPriceDay();
                            tv_package_change.setVisibility(View.VISIBLE);
                            tv_package_change.setText(" 降级退回金额:");
                            tv_change_price.setVisibility(View.VISIBLE);
                            tv_change_price.setText("¥" + price);

                            tv_selected_price.setText(String.valueOf("¥" + model.getPrice()));
                            // The total never goes below zero. A price of 10 with a refund of 4.0
                            // gives 6.0; with a refund of 12.0 it shows ¥0.0 and realPrice 0.
                            if ((model.getPrice() - price) <= 0) {
                                tv_total_price.setText("¥0.0");
                                selectPackageModel.setRealPrice(0f);
                            } else {
                                tv_total_price.setText("¥" + (model.getPrice() - price));
                                selectPackageModel.setRealPrice(model.getPrice() - price);
                            }


                            tv_total_package.setText(String.format(getString(R.string.selected_package), model.getName()));
                            tv_total_package.setVisibility(View.VISIBLE);
                            return;

                        } else {
                            // Same type as the current package: the change row is hidden and the
                            // total is the list price.
                            ll_package_change.setVisibility(View.GONE);
                            tv_total_price.setText(String.valueOf(model.getPrice()));

                            tv_total_package.setText(String.format(getString(R.string.selected_package), model.getName()));
                            tv_total_package.setVisibility(View.VISIBLE);

                            selectPackageModel.setRealPrice(model.getPrice());
                        }
                    } else {
                        // With no active package, the total is the list price and the change row
                        // stays hidden.
                        ll_package_change.setVisibility(View.GONE);
                        tv_total_price.setText(String.valueOf(model.getPrice()));

                        tv_total_package.setText(String.format(getString(R.string.selected_package), model.getName()));
                        tv_total_package.setVisibility(View.VISIBLE);

                        selectPackageModel.setRealPrice(model.getPrice());
                    }
                }
            }
        else {
            // The summary and selection are cleared, so action_pay rejects the tap until a package
            // is chosen.
            tv_total_price.setText("");
            tv_total_package.setVisibility(View.INVISIBLE);
            selectPackageModel = null;
            ll_package_change.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.bt_action_pay)
    void action_pay() {
        if (selectPackageModel == null) {
            UtilTool.showToast(NewCloudStorageBuyActivity.this, "请先选择套餐!!!");
            return;
        }
        Log.e("msg", String.valueOf(selectPackageModel.getId()));

        // The purchase sheet is built on the first tap and reused after that; its confirm button
        // reads selectPackageModel at click time.
        if (bottomSheetDialog == null) {
            View dView = LayoutInflater.from(this).inflate(R.layout.dialog_bottomsheet, null, false);

            ImageView iv_close = (ImageView) dView.findViewById(R.id.iv_close);
            TextView tv_uid = (TextView) dView.findViewById(R.id.tv_uid);
            TextView tv_name = (TextView) dView.findViewById(R.id.tv_name);
            TextView tv_time = (TextView) dView.findViewById(R.id.tv_time);
            TextView tv_money = (TextView) dView.findViewById(R.id.tv_money);
            LinearLayout ll_pay_ali = (LinearLayout) dView.findViewById(R.id.ll_pay_ali);
            LinearLayout ll_pay_wx = (LinearLayout) dView.findViewById(R.id.ll_pay_wx);
            ImageView iv_pay_ali = (ImageView) dView.findViewById(R.id.iv_pay_ali);
            ImageView iv_pay_wx = (ImageView) dView.findViewById(R.id.iv_pay_wx);
            Button bt_pay_confirm = (Button) dView.findViewById(R.id.bt_pay_confirm);

            iv_close.setOnClickListener(v -> bottomSheetDialog.dismiss());
            tv_uid.setText(uid);
            tv_name.setText(selectPackageModel.getName());
            tv_time.setText("即时生效");
            // Shows realPrice from assignmentTitle. The order request itself sends only the device
            // id, the package id and the pay type.
            tv_money.setText(selectPackageModel.getRealPrice() + "元");

            ll_pay_ali.setOnClickListener(v -> {
                selectPayType = 2;
                iv_pay_ali.setVisibility(View.VISIBLE);
                iv_pay_wx.setVisibility(View.INVISIBLE);
            });
            ll_pay_wx.setOnClickListener(v -> {
                selectPayType = 1;
                iv_pay_ali.setVisibility(View.INVISIBLE);
                iv_pay_wx.setVisibility(View.VISIBLE);
            });
            bt_pay_confirm.setOnClickListener(v -> {
                if (selectPayType == 1)
                    createOrderWx(selectPackageModel);
                if (selectPayType == 2)
                    createOrderAli(selectPackageModel);
            });

            bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
            bottomSheetDialog.setCanceledOnTouchOutside(true);
            bottomSheetDialog.setContentView(dView);
            mDialogBehavior = BottomSheetBehavior.from((View) dView.getParent());
            mDialogBehavior.setPeekHeight(getWindowHeight());    //高度为浮层窗口的高度
        }

        bottomSheetDialog.show();
        // 监听
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Same hide handling as the renewal sheet: dismiss, then collapse so the reused
                // sheet can open again.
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
     * Full display height in pixels, used as the peek height for both sheets.
     */
    private int getWindowHeight() {
        Resources res = this.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        return dm.heightPixels;
    }


    /**
     * Posts an order for the model's id with pay type 1, then passes the returned orderParams to
     * wxPay. Loading shows first and is dismissed in finally or in onFailure, so each response
     * path hides it.
     */
    void createOrderWx(NewPackageModel.NewCloudStorageModel model) {
        showLoading();
        new HttpTool().postNewOrderUrl(uid, model.getId(), 1, new BaseCallback() {
            @Override
            public void onSuccess(String u) {
                Log.e("msg", u);
                String code = "0";
                try {
                    JSONObject jsonObject = new JSONObject(u);
                    code = jsonObject.getInt("code") + "";
                    if (code.equals("200") || code == "200") {
                        double price = jsonObject.getJSONObject("data").getDouble("price");
                        String orderParams = jsonObject.getJSONObject("data").getString("orderParams");

                        // orderParams is itself a JSON string, and Gson maps it onto the fields
                        // that PayReq needs.
                        NewOrderModel newOrderModel = new Gson().fromJson(orderParams, NewOrderModel.class);
                        JSONObject params = new JSONObject(orderParams);
                        wxPay(newOrderModel, newOrderModel.getPackageValue());

                    } else if (code.equals("403") || code == "403") {
                        UtilTool.logout(mContext);
                        UtilTool.showToast(NewCloudStorageBuyActivity.this, getString(R.string.remote_login));
                    } else {
                        // Any other code shows the server's msg text to the user.
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                dismissLoading();
            }
        });
    }


    /**
     * Copies the order fields into a PayReq and sends it through the app-wide SDK api. The outcome
     * is not returned here; Event below closes the sheets when an EventPayWx is posted.
     */
    void wxPay(NewOrderModel newOrderModel, String packageValue) {
        PayReq req = new PayReq();
        req.appId = newOrderModel.getAppId();
        req.partnerId = newOrderModel.getPartnerId();
        req.prepayId = newOrderModel.getPrepayId();
        req.packageValue = packageValue;
        req.nonceStr = newOrderModel.getNonceStr();
        req.timeStamp = newOrderModel.getTimestamp();
        req.sign = newOrderModel.getSign();
        BaseApplication.api.sendReq(req);
    }


    /**
     * Same flow as createOrderWx but with pay type 2; orderParams is passed unchanged to aliPay as
     * the order string.
     */
    void createOrderAli(NewPackageModel.NewCloudStorageModel model) {
        showLoading();
        new HttpTool().postNewOrderUrl(uid, model.getId(), 2, new BaseCallback() {
            @Override
            public void onSuccess(String u) {
                Log.e("msg", u);
                String code = "0";
                try {
                    JSONObject jsonObject = new JSONObject(u);
                    code = jsonObject.getInt("code") + "";
                    if (code.equals("200") || code == "200") {
                        double price = jsonObject.getJSONObject("data").getDouble("price");
                        String orderParams = jsonObject.getJSONObject("data").getString("orderParams");

                        aliPay(orderParams);

                    } else if (code.equals("403") || code == "403") {
                        UtilTool.logout(mContext);
                        UtilTool.showToast(NewCloudStorageBuyActivity.this, getString(R.string.remote_login));
                    } else {
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                dismissLoading();
            }
        });
    }


    /**
     * The handler is created while the activity is constructed on the main thread, so it binds to
     * the main looper and handleMessage can show dialogs.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // The SDK result map is wrapped in PayResult so its resultStatus can be read
                    // by key.
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showAlert(NewCloudStorageBuyActivity.this, "支付成功");
                        // On success both sheets close, whichever one was open. On failure they
                        // stay open so the user can try again.
                        if (bottomSheetDialog != null) bottomSheetDialog.dismiss();
                        if (bottomSheetDialogRenew != null) bottomSheetDialogRenew.dismiss();
                    } else {
                        showAlert(NewCloudStorageBuyActivity.this, "支付失败");
                    }
                    break;
                }
            }
        }
    };

    /**
     * payV2 returns only when the payment flow ends, so it runs on a new thread. Its result map
     * goes to mHandler with SDK_PAY_FLAG and is handled on the main thread.
     */
    void aliPay(String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(NewCloudStorageBuyActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The what value that ties aliPay's messages to the handler's single case.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Shorthand for an alert with no dismiss listener.
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * Shows the message with one confirm button that only closes the dialog; onDismiss may be
     * null.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }


    /**
     * Holds the three known keys of an Alipay result map; any other key is ignored.
     */
    public static class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public PayResult(Map<String, String> rawResult) {
            // A null map leaves all three fields null. resultStatus then does not equal 9000, so
            // handleMessage reports a failure.
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        /**
         * @return the resultStatus
         */
        public String getResultStatus() {
            return resultStatus;
        }

        /**
         * @return the memo
         */
        public String getMemo() {
            return memo;
        }

        /**
         * @return the result
         */
        public String getResult() {
            return result;
        }
    }

    /**
     * Launch helper. The extras it writes are the ones onCreate reads into uid and name.
     */
    public static void intentStart(Context context, String deviceId, String name) {
        Intent intent = new Intent(context, NewCloudStorageBuyActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @OnClick(R.id.rightview)
    void rightview() {
        // Opens the order list for this device id.
        NewOrderListActivity.intentStart(this, uid);
    }


    /**
     * Runs on the main thread and closes both sheets whenever an EventPayWx is posted on the
     * default bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventPayWx eventPayWx) {
        if (bottomSheetDialog != null) bottomSheetDialog.dismiss();
        if (bottomSheetDialogRenew != null) bottomSheetDialogRenew.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so the bus no longer holds this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
