/*
 * Reads and changes a device's scrsaver_opt setting, made of a mode, a time and an id. onResume
 * fetches it with getUploadParam(1) and redraws the switch and the time ticks through setChecked.
 * A switch tap fetches with getUploadParam(2) and then sends the switch's state as the mode, and
 * each time row sends the current mode with its own time. setSendMsgCall_Josn copies the sent
 * values into the fields only when the reply carries code 0 and redraws either way, so after a
 * refusal or failure the widgets return to the stored state. The three scrsaver_opt fields are
 * shared between the network callbacks and the UI.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScreenSwitchingActivity extends BaseActivity {
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.sw_status_Indicator)
    public Switch sw_status_Indicator;
    @BindView(R.id.iv_switching_time_one)
    public ImageView iv_switching_time_one;
    @BindView(R.id.iv_switching_time_two)
    public ImageView iv_switching_time_two;
    @BindView(R.id.iv_switching_time_three)
    public ImageView iv_switching_time_three;
    @BindView(R.id.ly_dynamic_switching)
    public LinearLayout ly_dynamic_switching;
    private String uid;
    private String cameraserverurl;
    /**
     * Starts at 0, so until a fetch succeeds the idle-screen row is refused and the time rows send
     * mode 0.
     */
    private int scrsaver_opt_mode=0;
    private int scrsaver_opt_time;
    /**
     * Only forwarded to IdleScreenActivity; commands built here send id 0.
     */
    private int scrsaver_opt_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenswitchin);
        ButterKnife.bind(this);
        title.setText("待机画面切换设置");
        uid=getIntent().getStringExtra("uid");
        cameraserverurl=getIntent().getStringExtra("cameraserverurl");
    }
    @OnClick(R.id.backview)
    void back(){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUploadParam(1);
    }

    @OnClick(R.id.rl_screen_switching)
    void screen_switching(){
        // Reads the cached field, so the check follows the last fetch or confirmed set, not the
        // switch's on-screen position.
        if (scrsaver_opt_mode==0){
            showToast("请先关闭动态切换");
            return;
        }
        Intent intent = new Intent(this,IdleScreenActivity.class);
        intent.putExtra("uid",uid);
        intent.putExtra("cameraserverurl",cameraserverurl);
        intent.putExtra("scrsaver_opt_time",scrsaver_opt_time);
        intent.putExtra("scrsaver_opt_id",scrsaver_opt_id);
        startActivity(intent);
    }
    @OnClick(R.id.sw_status_Indicator)
    void status_Indicator(){
        // The switch has already flipped on screen when this runs; getUploadParam(2) refreshes the
        // time first and then sends the switch's state as the new mode.
        getUploadParam(2);
    }
    @OnClick(R.id.rl_scrsaver_opt_time_one)
    void rl_scrsaver_opt_time_one(){
        setSendMsgCall_Josn("scrsaver_opt",scrsaver_opt_mode,900);
    }
    @OnClick(R.id.rl_scrsaver_opt_time_two)
    void rl_scrsaver_opt_time_two(){
        setSendMsgCall_Josn("scrsaver_opt",scrsaver_opt_mode,1800);
    }
    @OnClick(R.id.rl_scrsaver_opt_time_three)
    void rl_scrsaver_opt_time_three(){
        setSendMsgCall_Josn("scrsaver_opt",scrsaver_opt_mode,3600);
    }

    void getUploadParam(int i){
        JSONArray arrayfresh = new JSONArray();
        arrayfresh.put("scrsaver_opt");
        HttpTool httpTool = new HttpTool();
        httpTool.postUploadParam(uid, arrayfresh, new BaseCallback() {
            @Override
            public void onSuccess(String resultretu) {
                Log.e("msg_UploadParam",resultretu);
                try {
                    JSONObject jsonObject = new JSONObject(resultretu);
                    if (jsonObject.getInt("code") == 200) {
                        // scrsaver_opt under data is itself a JSON string, so it is parsed a
                        // second time before mode, time and id are read.
                        JSONObject msg = new JSONObject(jsonObject.getJSONObject("data").getString("scrsaver_opt"));
                        scrsaver_opt_mode=msg.getInt("mode");
                        scrsaver_opt_time=msg.getInt("time");
                        scrsaver_opt_id=msg.getInt("id");
                    } else if (jsonObject.getInt("code") == 403) {
                        UtilTool.logout(ScreenSwitchingActivity.this);
                        showToast(getString(R.string.remote_login));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }finally {
                    runOnUiThread(() -> {
                        if (i==1){
                            setChecked();
                        }else {
                            // Example: mode was 0 and the user turns the switch on, so isChecked
                            // is true and mode 1 goes out with the time just fetched; the field
                            // becomes 1 only once the device replies with code 0.
                            boolean isCheck = sw_status_Indicator.isChecked();
                            int mode;
                            if (isCheck){
                                mode=1;
                            }else {
                                mode=0;
                            }
                            setSendMsgCall_Josn("scrsaver_opt",mode,scrsaver_opt_time);
                        }
                    });
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure nothing is redrawn or sent from here, so the switch stays
                // where it was tapped.
                super.onFailure(call, e);
            }
        });
    }

    /**
     * Builds method "set", the given type, and data.scrsaver_opt holding mode, time and id 0; the
     * key under data stays scrsaver_opt whatever type is passed.
     */
    void setSendMsgCall_Josn(String type,int typeStatus,int time){
        String json = "";
        JSONObject command = new JSONObject();
        JSONObject data = new JSONObject();
        JSONObject card_opt = new JSONObject();
        try {
            card_opt.put("mode", typeStatus);
            card_opt.put("time", time);
            card_opt.put("id", 0);
            data.put("scrsaver_opt", card_opt);
            command.put("method", "set");
            command.put("type", type);
            command.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        json = command.toString();
        Log.e("msg",json);
        HttpTool httpTool = new HttpTool();
        httpTool.setSendMsgCall_Josn(cameraserverurl, uid, json, new BaseCallback() {
            @Override
            public void onSuccess(String resultretu) {
                Log.e("msg", resultretu);
                try {
                    JSONObject jsonObject = new JSONObject(resultretu);
                    // The reply's msg field is a JSON string holding the device's answer, parsed
                    // again to read its code.
                    String msg = jsonObject.getString("msg");
                    JSONObject msg1 = new JSONObject(msg);
                    // Only code 0 commits. Example: tapping the 1800 row with mode 0 and time 900
                    // sends mode 0 and time 1800; on code 0 the second tick replaces the first,
                    // otherwise the 900 tick stays.
                    if (msg1.getInt("code")==0){
                        scrsaver_opt_mode=typeStatus;
                        scrsaver_opt_time=time;
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }finally {
                    runOnUiThread(() -> setChecked());
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                runOnUiThread(() -> setChecked());
            }
        });
    }


    /**
     * Mode 1 turns the switch on and hides ly_dynamic_switching; any other mode turns it off and
     * shows it. Times 900, 1800 and 3600 each show one tick alone; any other time leaves the ticks
     * as they were.
     */
    void setChecked(){
        if (scrsaver_opt_mode==1){
            sw_status_Indicator.setChecked(true);
            ly_dynamic_switching.setVisibility(View.GONE);
        }else {
            sw_status_Indicator.setChecked(false);
            ly_dynamic_switching.setVisibility(View.VISIBLE);
        }
        if (scrsaver_opt_time==3600){
            iv_switching_time_three.setVisibility(View.VISIBLE);
            iv_switching_time_two.setVisibility(View.GONE);
            iv_switching_time_one.setVisibility(View.GONE);
        }else if (scrsaver_opt_time==1800){
            iv_switching_time_three.setVisibility(View.GONE);
            iv_switching_time_two.setVisibility(View.VISIBLE);
            iv_switching_time_one.setVisibility(View.GONE);
        }else if (scrsaver_opt_time==900){
            iv_switching_time_three.setVisibility(View.GONE);
            iv_switching_time_two.setVisibility(View.GONE);
            iv_switching_time_one.setVisibility(View.VISIBLE);
        }
    }

}
