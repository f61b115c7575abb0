/*
 * Lets the user choose which phone number a device keypad button calls, then saves that choice to
 * the server. The choices are a "*" entry, the user's own phone, and the users the device is
 * shared with. onResume reloads them into sharedUserList on the main thread and marks the entry
 * matching the passed-in phone. A tap sets selectModel and re-marks the rows. set_up falls back to
 * a selection derived from phone when nothing was tapped, then creates a new setting when phone is
 * empty or modifies the record named by id otherwise; a 200 reply closes the screen and a 403 logs
 * out.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.Adapter.CallPhoneListAdapter;
import com.rensatec.smartvision.Model.SharedUserInfoList;
import com.rensatec.smartvision.Model.SharedUserInfoModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

public class SetCallActivity extends BaseActivity {
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.list_call_phone)
    public ListView list_call_phone;
    private Context mContext;
    /**
     * Device id, sent with the share-list request and with both save and modify calls.
     */
    private String uid;
    /**
     * keypad, id and phone all come from the launching intent; id names an existing call-setting
     * record, and phone is the number currently configured, empty when none exists yet.
     */
    private String keypad;
    private String id;
    private CallPhoneListAdapter callPhoneListAdapter = null;
    private String phone;
    /**
     * Replaced wholesale by DeviceShareList, so the adapter is handed the new list through
     * setDatas rather than relying on the reference given at construction.
     */
    private ArrayList<SharedUserInfoModel> sharedUserList;
    /**
     * Entry whose phone and id are sent on save; stays null until a row is tapped or
     * search_call_phone finds a match, and is never reset afterwards.
     */
    private SharedUserInfoModel selectModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setcall);
        ButterKnife.bind(this);
        title.setText("按钮1呼叫设置");
        mContext = this;
        uid = getIntent().getStringExtra("uid");
        keypad = getIntent().getStringExtra("keypad");
        id = getIntent().getStringExtra("id");
        phone = getIntent().getStringExtra("phone");

        // Starts empty so the adapter can be attached before the network reply arrives.
        sharedUserList = new ArrayList<SharedUserInfoModel>();
        callPhoneListAdapter = new CallPhoneListAdapter(mContext, sharedUserList);
        list_call_phone.setAdapter(callPhoneListAdapter);
        list_call_phone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("msg", String.valueOf(position));
                // The position indexes sharedUserList, the same list given to the adapter by
                // setDatas, so rows and entries line up.
                selectModel = sharedUserList.get(position);
                // With a non-empty phone this marks every entry whose phone matches and clears the
                // rest; if the user's own number is also in the shared list, both rows end up
                // marked.
                search_call(selectModel.phone);
                callPhoneListAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    @OnClick(R.id.btn_set_up)
    void set_up() {
        // Example: phone "*" with no tap selects index 0, the "*" entry; a phone matching a shared
        // number selects that entry; a phone matching nothing leaves selectModel null, so the
        // toast below shows.
        search_call_phone(phone);
        if (selectModel == null) {
            showToast("请选择呼叫号码");
            return;
        }
        // No configured number means no record exists yet, so a new one is created; otherwise the
        // record named by id is changed.
        if (TextUtils.isEmpty(phone)) {
            setSave();
        } else {
            setModify();
        }
    }

    @Override
    public void onResume() { // 跳转页面或者弹出框回来后都执行
        super.onResume();
        // Runs after onCreate too, so the list is loaded on first display and again each time the
        // screen returns.
        DeviceShareList();
    }

    /**
     * Rebuilds the choices: a "*" entry and the user's own phone, both carrying the user's id,
     * with the server's shared users appended. The field is replaced on the main thread together
     * with setDatas below.
     */
    void DeviceShareList() {

        final ArrayList<SharedUserInfoModel> list = new ArrayList<SharedUserInfoModel>();
        SharedUserInfoModel sharedModel1 = new SharedUserInfoModel();
        sharedModel1.phone = "*";
        sharedModel1.id = UtilTool.getUserId();
        list.add(sharedModel1);

        SharedUserInfoModel sharedModel2 = new SharedUserInfoModel();
        sharedModel2.phone = UtilTool.getPhone();
        sharedModel2.id = UtilTool.getUserId();
        list.add(sharedModel2);

        // The two fixed entries are already in the list, so they are shown even when the reply is
        // unusable; onFailure does not touch the list, leaving the previous one (empty on first
        // load).
        new HttpTool().getDeviceShareList(uid, new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("msg", result);
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 200) {
                        String data = object.getString("data");

                        SharedUserInfoList root = new Gson().fromJson(data, SharedUserInfoList.class);
                        // If data has no list field, root.list is null, the exception is caught,
                        // and finally still publishes the two fixed entries.
                        if (root.list.size() > 0) {
                            list.addAll(root.list);
                        }
                    } else if (code == 403) {
                        UtilTool.logout(SetCallActivity.this);
                        UtilTool.showToast(SetCallActivity.this, getString(R.string.remote_login));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());

                } finally {
                    // The callback may arrive off the main thread; the list field and adapter are
                    // only swapped on it so the ListView never sees a half-updated list.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sharedUserList = list;
                            // Marks the entry for the stored phone; with an empty phone the "*"
                            // entry is marked.
                            search_call(phone);
                            callPhoneListAdapter.setDatas(sharedUserList);
                            callPhoneListAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    /**
     * With a non-empty str, each entry's isSelect becomes true only if its phone equals str. With
     * an empty or null str, "*" entries are set true and all others keep their previous flag.
     */
    void search_call(String str) {
        for (SharedUserInfoModel model : sharedUserList) {
            if (!TextUtils.isEmpty(str)) {
                if (str.equals(model.phone)) {
                    model.isSelect = true;
                } else {
                    model.isSelect = false;
                }

            } else {
                if (model.phone.equals("*")) {
                    model.isSelect = true;
                }
            }
        }
    }

    /**
     * Acts only when no row was tapped. An empty or "*" str picks index 0, which DeviceShareList
     * fills with the "*" entry; any other str picks the first entry with that phone. The size
     * check covers a list not loaded yet.
     */
    void search_call_phone(String str) {
        if (selectModel == null) {
            if (TextUtils.isEmpty(str) || str.equals("*")) {
                if (sharedUserList.size() > 0) {
                    selectModel = sharedUserList.get(0);
                }
            } else {
                for (SharedUserInfoModel model : sharedUserList) {
                    if (str.equals(model.phone)) {
                        selectModel = model;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Sends the record id with keypad, device id and the chosen entry's phone and id; the loading
     * view stays up until either callback dismisses it. Non-200, non-403 codes show the server's
     * msg.
     */
    void setModify() {
        showLoading();
        new HttpTool().postModify(id, keypad, uid, selectModel.phone, selectModel.id, new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("msg", result);
                dismissLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 200) {
                        showToast("设置成功");
                        finish();
                    } else if (code == 403) {
                        UtilTool.logout(SetCallActivity.this);
                        UtilTool.showToast(SetCallActivity.this, getString(R.string.remote_login));
                    } else {
                        showToast(object.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                dismissLoading();
                showToast("请求超时");
            }
        });
    }

    /**
     * Same flow as setModify but without a record id, since none exists yet.
     */
    void setSave() {
        showLoading();
        new HttpTool().postCallsetting_save(keypad, uid, selectModel.phone, selectModel.id, new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("msg", result);
                dismissLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 200) {
                        showToast("设置成功");
                        finish();
                    } else if (code == 403) {
                        UtilTool.logout(SetCallActivity.this);
                        UtilTool.showToast(SetCallActivity.this, getString(R.string.remote_login));
                    } else {
                        showToast(object.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                dismissLoading();
                showToast("请求超时");
            }
        });
    }

    /**
     * Asks the server to delete the record named by id; the reply is only logged.
     */
    void callsetting_del() { //按钮呼叫设置删除

        new HttpTool().postCallsetting_del(id, new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("msg", result);
                Log.e("msg", result);

            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }
}
