/*
 * Shows a fixed list of screen-off delay presets for one device, marks the preset the device
 * reports and lets the user pick another. onCreate builds seven presets, binds them to the list
 * and calls getOffScreenCd to read the current off_screen_cd value. search_screenrest then flags
 * the matching preset, and a message to mHandler refreshes the adapter on the main thread. Tapping
 * a row sends that preset's presetTime with setOffScreenCd; when the inner reply code is 0, the
 * selection moves to that row. screenrestList is shared by the adapter, the click listener and
 * search_screenrest, so all three see the same isSelect flags.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.Context;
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

import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.Adapter.ScreenrestListAdapter;
import com.rensatec.smartvision.Model.ScreenrestModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceAutomaticScreenRestActivity extends BaseActivity {

    private Context mContext;
    /**
     * Assigned in onCreate before getOffScreenCd runs, so every refresh message finds it set.
     */
    private ScreenrestListAdapter screenrestListAdapter = null;
    private ArrayList<ScreenrestModel> screenrestList;
    private String devId;
    private String cameraserverurl;

    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.list_screenrest)
    public ListView list_screenrest;

    /**
     * Created during construction on the main thread, so handleMessage runs there. Network
     * callbacks post an empty message here instead of touching the adapter from their own thread.
     * The message's what and contents are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            screenrestListAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_automatic_screen_rest);

        ButterKnife.bind(this);

        mContext = this;
        title.setText("自动息屏");
        // devId names the device in both requests; cameraserverurl is used only by setOffScreenCd.
        devId = getIntent().getStringExtra("intent_devId");
        cameraserverurl = getIntent().getStringExtra("cameraserverurl");

        screenrestList = new ArrayList<>();

        // Rows appear in this order. presetTime 0 is the last row and is matched like any other
        // value.
        screenrestList.add(new ScreenrestModel(30));
        screenrestList.add(new ScreenrestModel(60));
        screenrestList.add(new ScreenrestModel(120));
        screenrestList.add(new ScreenrestModel(180));
        screenrestList.add(new ScreenrestModel(240));
        screenrestList.add(new ScreenrestModel(300));
        screenrestList.add(new ScreenrestModel(0));

        screenrestListAdapter = new ScreenrestListAdapter(mContext, screenrestList);
        list_screenrest.setAdapter(screenrestListAdapter);

        list_screenrest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("msg", String.valueOf(position));
                // position indexes screenrestList directly, which holds because the adapter was
                // built on this same list and no header rows are added.
                ScreenrestModel screenrestModel = screenrestList.get(position);
                setOffScreenCd(screenrestModel);
            }
        });

        getOffScreenCd();
    }

    /**
     * Sets isSelect on every preset whose presetTime equals the argument and clears it on the
     * rest. If the server reports a value not in the list, for example 90, no row is selected.
     */
    void search_screenrest(int presetTime) {
        for (ScreenrestModel screenrestModel : screenrestList) {
            if (screenrestModel.presetTime == presetTime) {
                screenrestModel.isSelect = true;
            } else {
                screenrestModel.isSelect = false;
            }
        }
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    /**
     * Asks for off_screen_cd and expects a reply such as {"code":200,"data":{"off_screen_cd":60}}.
     * The data field is read as text and parsed again, so it may be either an object or a string
     * holding JSON. The value is then passed to search_screenrest.
     */
    void getOffScreenCd() {
        JSONArray parmJsonArray = new JSONArray();
        parmJsonArray.put("off_screen_cd");
        new HttpTool().postUploadParam(devId, parmJsonArray, new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("msg_UploadParam", data);

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int status = jsonObject.getInt("code");
                    if (status == 200) {
                        String dataStr = jsonObject.getString("data");
                        JSONObject dataJson = new JSONObject(dataStr);
                        int off_screen_cd = dataJson.getInt("off_screen_cd");
                        search_screenrest(off_screen_cd);
                    } else if (status == 403) {
                        UtilTool.logout(mContext);
                        showToast(getString(R.string.remote_login));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    // Runs on success, on other codes and on parse errors, so the list is redrawn
                    // even when no preset was matched.
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }


    /**
     * Shows the loading indicator until the reply arrives. The reply's msg field is itself JSON
     * text with its own code. Only inner code 0 moves the selection; other codes and parse errors
     * show a failure toast and leave the selection unchanged.
     */
    void setOffScreenCd(ScreenrestModel screenrestModel) {
        showLoading();
        new HttpTool().setSendMsgCall(cameraserverurl, devId, "set", "off_screen_cd", screenrestModel.presetTime, new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                dismissLoading();
                Log.e("msg", data + " typeStatus:" + screenrestModel.presetTime);

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optInt yields 0 when code is missing, so such a reply skips the logout and
                    // goes on to parse msg.
                    if (jsonObject.optInt("code") == 403) {
                        UtilTool.logout(mContext);
                        showToast(getString(R.string.remote_login));
                        return;
                    }
                    String msgStr = jsonObject.getString("msg");
                    JSONObject msgJson = new JSONObject(msgStr);
                    int code = msgJson.getInt("code");
                    if (code == 0) {
                        search_screenrest(screenrestModel.presetTime);
                        mHandler.sendEmptyMessage(0);
                    } else if (jsonObject.getInt("code") == 403) {
                        UtilTool.logout(mContext);
                        showToast(getString(R.string.remote_login));
                    } else {
                        showToast(getString(R.string.setting_failed));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                    showToast(getString(R.string.setting_failed));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // The loading indicator is also closed on transport failure; otherwise it would
                // stay on screen.
                dismissLoading();
                showToast(getString(R.string.setting_failed));
            }
        });
    }


}
