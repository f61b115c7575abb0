/*
 * Lets the user pick and pay for a cloud storage package for one device, whose id and name arrive
 * as intent extras. onCreate fetches the package list once and splits it into an event list
 * (recordType 2) and an all-day list (recordType 1). The grid shows one list at a time, chosen by
 * two tab views through isPackage, and each list keeps its own single selection. The selected
 * item's price, name and id feed the summary and selectPackageId, which confirm_payment sends to
 * create an order before handing the reply to the WeChat Open SDK as a PayReq. onResume refetches
 * the device's current package for the header.
 */
package com.rensatec.smartvision.Acctivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.rensatec.smartvision.Adapter.CloudStorageListAdapter;
import com.rensatec.smartvision.Model.CloudStorageModel;
import com.rensatec.smartvision.Model.PackageModel;
import com.rensatec.smartvision.Model.PayModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseApplication;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

public class CloudStorageUIActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.cloud_grid_list) public GridView cloud_grid_list;
    @BindView(R.id.tv_event_cloud_package) public TextView tv_event_cloud_package;
    @BindView(R.id.tv_allday_cloud_package) public TextView tv_allday_cloud_package;
    @BindView(R.id.tv_name) public TextView tv_name;
    @BindView(R.id.tv_packageTitle) public TextView tv_packageTitle;
    @BindView(R.id.tv_packageTime) public TextView tv_packageTime;
    @BindView(R.id.tv_total_price) public TextView tv_total_price;
    @BindView(R.id.tv_total_package) public TextView tv_total_package;
    @BindView(R.id.rightview) public TextView rightview;
    @BindView(R.id.titleview) public TextView title;

    private Context mContext;
    private String deviceId;
    private String name;
    private CloudStorageListAdapter cloudStorageAdapter = null;
    /**
     * Packages with recordType 2, filled only by PackageList; the grid starts on this list.
     */
    private ArrayList<CloudStorageModel> event_cloudStorageList = null;
    /**
     * Packages with recordType 1; items with any other recordType are kept in neither list.
     */
    private ArrayList<CloudStorageModel> allday_cloudStorageList = null;
    /**
     * True while the event tab is shown; the tab handlers set it together with the adapter's data
     * so that a grid position in onItemClick indexes the list on screen.
     */
    private boolean isPackage = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloudstorage_ui);
        ButterKnife.bind(this);
        mContext = this;
        title.setText(getString(R.string.cloud_storage_subscription));
        rightview.setVisibility(View.VISIBLE);
        rightview.setText(getString(R.string.my_order));

        deviceId = getIntent().getStringExtra("deviceId");
        name = getIntent().getStringExtra("name");

        event_cloudStorageList = new ArrayList<>();
        allday_cloudStorageList = new ArrayList<>();


        // The adapter starts on the still empty event list; PackageList fills it later and
        // refreshes the grid.
        cloudStorageAdapter = new CloudStorageListAdapter(mContext,event_cloudStorageList);
        cloud_grid_list.setAdapter(cloudStorageAdapter);
        cloud_grid_list.setOnItemClickListener(this);
        // Called only here, so the two lists are filled once per activity instance and not
        // appended to again on resume.
        PackageList();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, so the header is refetched whenever the
        // screen comes back to the front.
        CurrentPackage();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CloudStorageModel cloud ;
        if(isPackage)
        {
            cloud = event_cloudStorageList.get(position);
            // Clearing the others before the toggle keeps at most one item selected: with A (id 5)
            // selected, tapping B (id 7) clears A, then selects B and sets selectPackageId to 7.
            updateSelect(cloud,event_cloudStorageList);
        }else
        {
            cloud = allday_cloudStorageList.get(position);
            updateSelect(cloud,allday_cloudStorageList);
        }
        // Tapping the selected item deselects it, leaving nothing selected; price and label keep
        // their last values, since assignmentTitle runs only on select, and selectPackageId returns to 0.
        cloud.select = !cloud.select;

        if(cloud.select)
        {
            if(isPackage)
            {
                assignmentTitle(event_cloudStorageList);
            }else
            {
                assignmentTitle(allday_cloudStorageList);
            }

        }else
        {
            selectPackageId = 0;
        }


        cloudStorageAdapter.notifyDataSetChanged();

        Log.e("msg", "你点击了第" + position + "项");
    }


    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    /**
     * Fetches the device's current package and fills the header with the device name, package
     * title and expiry. Only codes 200 and 403 are acted on; other codes leave the header as it
     * was, and parse errors are only logged.
     */
    void CurrentPackage() {
        HttpTool tool = new HttpTool();
        tool.getCurrentPackage(deviceId, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {

                            String data = jsonObject.getString("data");
                            JSONObject dataObject = new JSONObject(data);

                        // An empty isServe, or the text null that org.json's getString gives for a
                        // JSON null, is shown as no package.
                        String s = dataObject.getString("isServe");
                        if(TextUtils.isEmpty(s) || s.equals("null"))
                        {
                            runOnUiThread(() -> {
                                tv_name.setText(name);
                                tv_packageTitle.setText(getString(R.string.no_package));
                                tv_packageTime.setText(getString(R.string.cloud_storage_package));
                            });
                        }else
                        {
                            String deviceCode =dataObject.getString("deviceCode");
                            String packageName =dataObject.getString("packageName");
                            String endTime =dataObject.getString("endTime");
                            runOnUiThread(() -> {
                                // Example: name Door with deviceCode X1 shows as Door（X1）, with
                                // full-width parentheses.
                                tv_name.setText(name + "（"+deviceCode+"）");
                                tv_packageTitle.setText(packageName);
                                tv_packageTime.setText("到期时间："+endTime);
                            });
                        }




                    } else if (jsonObject.getInt("code") == 403) {
                        // A 403 ends the session through UtilTool.logout and shows the
                        // remote_login message.
                        UtilTool.logout(mContext);
                        UtilTool.showToast(CloudStorageUIActivity.this, getString(R.string.remote_login));
                    }

                } catch (Exception e) {
                    Log.d("secret", e.toString());
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    /**
     * Parses the whole response with Gson into PackageModel. On code 200 the items are split by
     * recordType and the grid and summary are filled; on 403 the session is ended as in
     * CurrentPackage.
     */
    void PackageList() {
        HttpTool tool = new HttpTool();
        tool.getPackageList(new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response);
                Gson gson = new Gson();
                PackageModel mModel = gson.fromJson(response, PackageModel.class);
                if (mModel.getCode() == 200) {


                    // The lists back the grid, and the summary and grid refresh touch views, so
                    // all of it is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    for(CloudStorageModel model : mModel.getData())
                    {
                        if(model.getRecordType() == 2)
                        {
                                event_cloudStorageList.add(model);
                        }else if(model.getRecordType() == 1)
                        {
                            allday_cloudStorageList.add(model);
                        }
                    }

                    // Preselects the first item of each list so each tab opens with a choice:
                    // event items with ids 3 and 4 leave 3 selected, and assignmentTitle below
                    // sets selectPackageId to 3 with no tap.
                    if(event_cloudStorageList.size()>0)
                        event_cloudStorageList.get(0).select = true;

                    if(allday_cloudStorageList.size()>0)
                        allday_cloudStorageList.get(0).select = true;


                    // setDatas comes before assignmentTitle and the redraw, so the summary and the
                    // grid both show the event list's preselected item.
                    cloudStorageAdapter.setDatas(event_cloudStorageList);
                            assignmentTitle(event_cloudStorageList);
                            cloudStorageAdapter.notifyDataSetChanged();
                        }
                    });





                } else if (mModel.getCode() == 403) {
                    UtilTool.logout(mContext);
                    UtilTool.showToast(CloudStorageUIActivity.this, getString(R.string.remote_login));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    /**
     * Switches to the event tab: its text turns black and the other grey, the grid shows the event
     * list, and the summary is recomputed from that list's own selection, which survives tab
     * switches.
     */
    @OnClick(R.id.tv_event_cloud_package)
    void event_cloud_package()
    {
        isPackage = true;
        tv_event_cloud_package.setTextColor(getResources().getColor(R.color.bg_black));
        tv_allday_cloud_package.setTextColor(getResources().getColor(R.color.bg_select_grey));
        cloudStorageAdapter.setDatas(event_cloudStorageList);
        cloudStorageAdapter.notifyDataSetChanged();
        assignmentTitle(event_cloudStorageList);
    }

    @OnClick(R.id.tv_allday_cloud_package)
    void allday_cloud_package()
    {
        isPackage = false;
        tv_event_cloud_package.setTextColor(getResources().getColor(R.color.bg_select_grey));
        tv_allday_cloud_package.setTextColor(getResources().getColor(R.color.bg_black));
        cloudStorageAdapter.setDatas(allday_cloudStorageList);
        cloudStorageAdapter.notifyDataSetChanged();
        assignmentTitle(allday_cloudStorageList);
    }


    /**
     * Clears select on every item whose id differs from selectModel's. Items sharing its id, the
     * tapped one included, keep their state so the caller can toggle it.
     */
    void updateSelect(CloudStorageModel selectModel,ArrayList<CloudStorageModel> cloudStorageList)
    {
        for(CloudStorageModel model : cloudStorageList)
        {
            if(selectModel.getId() != model.getId())
            {
                model.select = false;
            }
        }
    }

    /**
     * Copies the selected item's price and name into the summary and records its id. If several
     * are selected, the last one wins; if none is, the id returns to 0 and the summary is left.
     */
    void assignmentTitle(ArrayList<CloudStorageModel> cloudStorageList)
    {
        // The reset comes first so a list with nothing selected yields 0 rather than the id left
        // over from the other tab.
        selectPackageId = 0;
        for(CloudStorageModel model : cloudStorageList)
        {
            if(model.select) {
                tv_total_price.setText(model.getPrice());
                tv_total_package.setText(String.format(getString(R.string.selected_package),model.getName()));
                selectPackageId = model.getId();
            }
        }
    }

    /**
     * 0 while no package is selected; confirm_payment sends whatever this holds.
     */
    private int selectPackageId;

    /**
     * Sends an order for deviceId and selectPackageId. On code 200 it starts WeChat payment with
     * the returned data, on 403 it ends the session, and any other code shows the server's msg.
     */
    @OnClick(R.id.button_confirm_payment)
    void confirm_payment() {

        Log.e("msg",String.valueOf(selectPackageId));

        // The loading indicator is dismissed in the finally block for every response and in
        // onFailure, so each callback path clears it.
        showLoading();

        HttpTool tool = new HttpTool();
        tool.postOrderUrl(deviceId, selectPackageId, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {

                        String data = jsonObject.getString("data");
                        // The same data is parsed twice: Gson fills PayModel, while the package
                        // value is read with org.json and passed to WXPay separately.
                        PayModel payModel = new Gson().fromJson(data, PayModel.class);

                        JSONObject object = new JSONObject(data);

                        String packageValue = object.getString("package");

                        WXPay(payModel,packageValue);

                    } else if (jsonObject.getInt("code") == 403) {
                        UtilTool.logout(mContext);
                        UtilTool.showToast(CloudStorageUIActivity.this, getString(R.string.remote_login));
                    }else
                    {
                        showToast(jsonObject.getString("msg"));
                    }

                } catch (Exception e) {
                    // Errors such as a missing key are only logged here, so the user sees no
                    // message for them.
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
     * Copies the order fields and packageValue into a PayReq and sends it through the shared
     * BaseApplication.api; nothing in this class receives the payment result.
     */
    void WXPay(PayModel payModel,String packageValue)
    {
        PayReq request = new PayReq();
        request.appId = payModel.getAppid();
        request.partnerId = payModel.getPartnerid();
        request.prepayId= payModel.getPrepayid();
        request.packageValue = packageValue;
        request.nonceStr= payModel.getNoncestr();
        request.timeStamp= payModel.getTimestamp();
        request.sign= payModel.getSign();
        BaseApplication.api.sendReq(request);
    }


    /**
     * The extra keys deviceId and name must match the ones onCreate reads; a missing extra leaves
     * that field null.
     */
    public static void intentStart(Context context,String deviceId,String name)
    {
        Intent intent = new Intent(context, CloudStorageUIActivity.class);
        intent.putExtra("deviceId",deviceId);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    @OnClick(R.id.rightview)
    void rightview()
    {
        // Opens the order list for the same device.
        MyOrderListActivity.intentStart(CloudStorageUIActivity.this,deviceId);
    }



}
