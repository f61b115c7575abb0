/*
 * Shows the PIR alarm schedule entries of one device in a list. From there the user can open an
 * entry for editing, add a new one, or toggle an entry's enable flag in place. onCreate reads the
 * device id and server address from the Intent, binds the views and wires two adapter callbacks.
 * onResume reloads the list through getDefenseList each time the screen shows; that call stores
 * the raw pir JSON text plus the pir_enable and pir_sensitivity values. setSendMsgCall_Josn
 * rebuilds the whole pir setting from those stored values and from defenseList, so a toggle
 * depends on an earlier load.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.Adapter.DefenseListAdapter;
import com.rensatec.smartvision.Model.DefenseListModel;
import com.rensatec.smartvision.Model.DefenseModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceDefenseListActivity extends BaseActivity {
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.btn_preservation)
    public TextView btn_preservation;
    @BindView(R.id.list_defense)
    public ListView list_defense;
    /**
     * Current entries shown by the adapter. Each reload replaces this field with a new list and
     * hands that same object to the adapter through setDatas, so click positions index the list on
     * screen.
     */
    private ArrayList<DefenseModel> defenseList;
    private String devId;
    /**
     * Raw JSON text of the last loaded pir setting, passed unchanged to the add screen. It is null
     * until a load succeeds.
     */
    private String pir;
    /**
     * pir_enable and pir_sensitivity are copied from the last load and echoed back unchanged in
     * every set request. They stay 0 until a load succeeds.
     */
    private int pir_enable;
    private int pir_sensitivity;
    private String cameraserverurl;
    private DefenseListAdapter defenseListAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicedefenselist);
        ButterKnife.bind(this);
        title.setText("PIR侦测报警时间");
        btn_preservation.setVisibility(View.VISIBLE);
        btn_preservation.setText(getString(R.string.home_add));
        // getStringExtra returns null when the caller did not supply the extra, and that null is
        // then passed on in every request and Intent.
        devId = getIntent().getStringExtra("intent_devId");
        cameraserverurl=getIntent().getStringExtra("cameraserverurl");
        defenseList = new ArrayList<>();
        defenseListAdapter=new DefenseListAdapter(DeviceDefenseListActivity.this, defenseList);
        list_defense.setAdapter(defenseListAdapter);
        defenseListAdapter.setOnItemClickLitener(new DefenseListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores positions past the end; for example, with 3 entries a position of 3
                // returns. Negative positions are not checked.
                if(position>defenseList.size()-1){
                    return;
                }
                DefenseModel defenseModel=defenseList.get(position);
                Intent intent=new Intent(DeviceDefenseListActivity.this,DeviceDefenseAddActivity.class);
                intent.putExtra("intent_devId", devId);
                intent.putExtra("cameraserverurl",cameraserverurl);
                // Passing defense_id marks an edit of an existing entry; preservation starts the
                // same screen without it.
                intent.putExtra("defense_id",defenseModel.id);
                intent.putExtra("pir", pir);
                startActivity(intent);
            }
        });
        defenseListAdapter.setOnItemSelectClickLitener(new DefenseListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                DefenseModel defenseModel = defenseList.get(position);
                // Flips the flag: enable 1 sends 0, and any other value sends 1, so 0 or 2 both
                // become 1.
                int enable=defenseModel.enable==1?0:1;
                setSendMsgCall_Josn(defenseModel,enable);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes changes saved in DeviceDefenseAddActivity show up when
        // the user returns.
        getDefenseList();
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    @OnClick(R.id.btn_preservation)
    void preservation() {
        Intent intent=new Intent(this,DeviceDefenseAddActivity.class);
        intent.putExtra("intent_devId", devId);
        intent.putExtra("cameraserverurl",cameraserverurl);
        intent.putExtra("pir", pir);
        startActivity(intent);
    }

    /**
     * Requests only the device's pir parameter. On code 200, the reply's data field is itself JSON
     * text whose pir field is JSON text again, parsed with Gson into DefenseListModel. Code 403
     * logs the user out. Any other code, a parse error or a network failure leaves the list as it
     * was.
     */
    void getDefenseList() {
        JSONArray paramArray = new JSONArray();
        paramArray.put("pir");
        new HttpTool().postUploadParam(devId, paramArray, new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("msg_UploadParam", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data_josn = new JSONObject(jsonObject.getString("data"));
                        pir = data_josn.getString("pir");
                        DefenseListModel defenseListModel = new Gson().fromJson(pir, DefenseListModel.class);
                        pir_enable = defenseListModel.pir_enable;
                        pir_sensitivity = defenseListModel.pir_sensitivity;
                        // A reply without pir_deployed_scheme makes size() throw. The catch below
                        // logs it and the list stays unchanged, though pir and the two values
                        // above were already updated.
                        if (defenseListModel.pir_deployed_scheme.size() > 0) {
                            // Adapter and list changes are posted to the UI thread, since Android
                            // views may only be touched there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    defenseList = new ArrayList<>();
                                    defenseList.addAll(defenseListModel.pir_deployed_scheme);
                                    defenseListAdapter.setDatas(defenseList);
                                    defenseListAdapter.notifyDataSetChanged();
                                }
                            });

                        } else {
                            // An empty scheme still replaces the list, so entries deleted
                            // elsewhere disappear.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    defenseList = new ArrayList<>();
                                    defenseListAdapter.setDatas(defenseList);
                                    defenseListAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    } else if (jsonObject.getInt("code") == 403) {
                        UtilTool.logout(DeviceDefenseListActivity.this);
                        UtilTool.showToast(DeviceDefenseListActivity.this, getString(R.string.remote_login));
                    }


                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }


            }


            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }
    /**
     * Sends the whole pir setting back with one entry's flag changed, shaped as {method:set,
     * type:pir, data:{pir:{pir_enable, pir_sensitivity, pir_deployed_scheme:[{id, enable, week,
     * time_start, time_end}, ...]}}}. The entry is matched by id, not by list index. For example,
     * with ids 1, 2, 3 and entry 2 toggled from 1, it sends enable 0 for id 2 and the current
     * flags for ids 1 and 3.
     */
    void setSendMsgCall_Josn(DefenseModel olddefenseModel,int enable){
        // This holds the entry's id, which is compared against each entry's id below.
        int position=olddefenseModel.id;
        // Captured before the loop changes the entry, so every failure path below can restore it.
        int oldEnable=olddefenseModel.enable;
        JSONObject jsonObject = new JSONObject();
        JSONObject dataJosn = new JSONObject();
        JSONObject pirJosn = new JSONObject();
        JSONArray pir_deployed_scheme = new JSONArray();
        try {
            pirJosn.put("pir_enable", pir_enable);
            pirJosn.put("pir_sensitivity", pir_sensitivity);
            dataJosn.put("pir", pirJosn);
            for (DefenseModel defenseModel : defenseList) {
                JSONObject week_jsonobj = new JSONObject();
                JSONArray week = new JSONArray();
                week_jsonobj.put("id", defenseModel.id);
                if(position==defenseModel.id){
                    week_jsonobj.put("enable", enable);
                    // The local entry takes the new value here, before the request is sent, and
                    // a rejected or failed request restores the old value.
                    defenseModel.enable=enable;
                }else {
                    week_jsonobj.put("enable", defenseModel.enable);
                }
                for (int wek : defenseModel.week) {
                    week.put(wek);
                }
                week_jsonobj.put("week", week);
                week_jsonobj.put("time_start", defenseModel.time_start);
                week_jsonobj.put("time_end", defenseModel.time_end);
                pir_deployed_scheme.put(week_jsonobj);
            }
            // Added after pirJosn was placed in dataJosn; it still reaches the request because
            // dataJosn holds that same object.
            pirJosn.put("pir_deployed_scheme", pir_deployed_scheme);
            jsonObject.put("method", "set");
            jsonObject.put("type", "pir");
            jsonObject.put("data", dataJosn);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String paramjsonObject = jsonObject.toString();
        Log.e("msg", paramjsonObject);
        // The callback keeps olddefenseModel and oldEnable, so its reply updates that entry
        // object. If a reload has replaced defenseList in the meantime, the object it changes is
        // no longer the one shown.
        new HttpTool().setSendMsgCall_Josn(cameraserverurl,devId,paramjsonObject, new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("msg", data );
                try {
                    JSONObject data_json = new JSONObject(data);
                    // A reply counts as success only when result is 1 and msg, itself JSON text,
                    // holds code 0. Every other reply restores the old value and redraws.
                    if(data_json.getInt("result")==1){
                        String msg=data_json.getString("msg");
                        JSONObject msg_json=new JSONObject(msg);
                        if(msg_json.getInt("code")==0){
                            // On success the entry keeps the new value and the list is redrawn.
                            runOnUiThread(()->{
                                runOnUiThread(()->{
                                    olddefenseModel.enable=enable;
                                    defenseListAdapter.notifyDataSetChanged();
                                });
                            });


                        }else {
                            runOnUiThread(()->{
                                olddefenseModel.enable=oldEnable;
                                defenseListAdapter.notifyDataSetChanged();
                            });
                        }
                    }else {
                        runOnUiThread(()->{
                            olddefenseModel.enable=oldEnable;
                            defenseListAdapter.notifyDataSetChanged();
                        });
                    }

                } catch (Exception e) {
                    Log.d("secret", e.toString());
                    runOnUiThread(()->{
                        olddefenseModel.enable=oldEnable;
                        defenseListAdapter.notifyDataSetChanged();
                    });
                }
            }

            // On a network failure the old value is restored and the list is redrawn.
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                runOnUiThread(()->{
                    olddefenseModel.enable=oldEnable;
                    defenseListAdapter.notifyDataSetChanged();
                });
            }
        });

    }
}
