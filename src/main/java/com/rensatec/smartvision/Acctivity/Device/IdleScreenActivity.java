/*
 * Shows eight idle-screen options in a grid and lets the user pick one, which is sent to the
 * camera server as a JSON "set" command. The current choice arrives in the "scrsaver_opt_id"
 * intent extra. search_idleScreen marks the matching model as selected, and the adapter draws the
 * grid from that shared list. After any reply or failure, setChecked re-marks the list from
 * scrsaver_opt_id on the UI thread, so the highlight follows only confirmed changes.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.Adapter.IdleScreenAdapter;
import com.rensatec.smartvision.Model.IdleScreenModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class IdleScreenActivity extends BaseActivity {

    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.list_idleScreen)
    public GridView list_idleScreen;

    private String uid;
    /**
     * The timeout value is echoed back unchanged in every set command, so picking an image keeps
     * the current time setting.
     */
    private int scrsaver_opt_time;
    /**
     * The confirmed selection. It changes only when the server replies with code 0.
     */
    private int scrsaver_opt_id;
    private String cameraserverurl;
    private Context mContext;
    private ArrayList<IdleScreenModel> idleScreenModelList;
    private IdleScreenAdapter idleScreenAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idlescreen);
        ButterKnife.bind(this);
        mContext = this;

        title.setText("待机画面");

        uid = getIntent().getStringExtra("uid");
        cameraserverurl = getIntent().getStringExtra("cameraserverurl");
        Intent intent = getIntent();
        scrsaver_opt_time = intent.getIntExtra("scrsaver_opt_time", 0);
        scrsaver_opt_id = getIntent().getIntExtra("scrsaver_opt_id", 0);
        idleScreenModelList = new ArrayList<>();
        // The model ids are 0..7, matching grid positions, so a click at position p sends id p.
        for (int i = 0; i < 8; i++) {
            idleScreenModelList.add(new IdleScreenModel(i));
        }
        // Selection is marked before the adapter is attached, so the first draw already shows the
        // current choice.
        search_idleScreen(scrsaver_opt_id);
        idleScreenAdapter = new IdleScreenAdapter(mContext, idleScreenModelList);
        list_idleScreen.setAdapter(idleScreenAdapter);
        list_idleScreen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("msg", String.valueOf(position));
                IdleScreenModel idleScreenModel = idleScreenModelList.get(position);
                setSendMsgCall_Josn("scrsaver_opt", idleScreenModel.id);
            }
        });
    }

    void search_idleScreen(int id) {
        for (IdleScreenModel idleScreenModel : idleScreenModelList) {
            // This checks the field rather than the parameter. When the stored id is negative,
            // every option is cleared. Otherwise only the model whose id equals the argument is
            // selected; with id 3, only model 3 is marked.
            if (scrsaver_opt_id >= 0) {
                if (idleScreenModel.id == id) {
                    idleScreenModel.isSelect = true;
                } else {
                    idleScreenModel.isSelect = false;
                }
            } else {
                idleScreenModel.isSelect = false;
            }
        }
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    /**
     * Builds
     * {"method":"set","type":type,"data":{"scrsaver_opt":{"mode":1,"time":scrsaver_opt_time,"id":id}}}
     * and posts it for this uid.
     */
    void setSendMsgCall_Josn(String type, final int intScrsaver_opt_id) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject_data = new JSONObject();
        JSONObject jsonObject_scrsaver_opt = new JSONObject();

        try {
            jsonObject_scrsaver_opt.put("mode", 1);
            jsonObject_scrsaver_opt.put("time", scrsaver_opt_time);
            jsonObject_scrsaver_opt.put("id", intScrsaver_opt_id);

            jsonObject_data.put("scrsaver_opt", jsonObject_scrsaver_opt);

            jsonObject.put("method", "set");
            jsonObject.put("type", type);
            jsonObject.put("data", jsonObject_data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String strSendMsg = jsonObject.toString();
        Log.e("msg", strSendMsg);
        new HttpTool().setSendMsgCall_Josn(cameraserverurl, uid, strSendMsg, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response);
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    String msg = json.getString("msg");
                    // The result code is inside a JSON string nested in the "msg" field, so it is
                    // parsed a second time.
                    json = new JSONObject(msg);
                    int code = json.getInt("code");
                    if (code == 0) {
                        // The new id is stored only on success, so a failed request keeps the old
                        // selection.
                        scrsaver_opt_id = intScrsaver_opt_id;
                        showToast("设置成功");
                    } else {
                        showToast("设置失败");
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    // setChecked runs on every parsed response, including errors, so a tap that
                    // did not take effect visibly snaps back.
                    setChecked();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                showToast("设置失败");
                setChecked();
            }
        });
    }

    /**
     * The callback may run off the main thread. Both the selection change and notifyDataSetChanged
     * are posted to the UI thread, because the adapter reads the same list.
     */
    void setChecked() {
        runOnUiThread(() -> {
            search_idleScreen(scrsaver_opt_id);
            idleScreenAdapter.notifyDataSetChanged();
        });
    }

}
