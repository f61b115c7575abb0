/*
 * Lets the user pick a camera's power mode and tune its two battery thresholds, talking to the
 * device through HttpTool. On create it reads the device id and server URL from the intent and
 * asks the device for battery_model, low_power_threshold and high_power_threshold. The reply fills
 * the confirmed fields, and setChecked redraws the screen from them. Tapping a mode only changes
 * battery_model locally, while each finished seekbar drag is checked and sent at once.
 * setSendMsgCall commits a threshold only when the device accepts it, and the save button sends
 * the mode and closes the screen on success.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class DevicePowerModeActivity extends BaseActivity {
    @BindView(R.id.titleview)
    public TextView title;

    @BindView(R.id.iv_intelligence)
    public ImageView iv_intelligence;
    @BindView(R.id.iv_constantelectricity)
    public ImageView iv_constantelectricity;
    @BindView(R.id.iv_hibernate)
    public ImageView iv_hibernate;

    @BindView(R.id.ly_constantelectricitysleepbatteryvalue)
    public LinearLayout ly_constantelectricitysleepbatteryvalue;
    @BindView(R.id.ly_sleepbatteryvalue)
    public LinearLayout ly_sleepbatteryvalue;


    @BindView(R.id.tv_constantelectricityvalue)
    public TextView tv_constantelectricityvalue;
    @BindView(R.id.seekBar_constantelectricityvalue)
    public SeekBar seekBar_constantelectricityvalue;
    @BindView(R.id.tv_sleepbatteryvalue)
    public TextView tv_sleepbatteryvalue;
    @BindView(R.id.seekBars_sleepbatteryvalue)
    public SeekBar seekBars_sleepbatteryvalue;

    //0：常电 1: 休眠 2： 智能
    private int battery_model;

    /**
     * Last threshold values the device reported or accepted; the seekbar checks compare against
     * these, and a rejected drag springs back to them.
     */
    int low_power_threshold;
    int high_power_threshold;

    /**
     * Pending threshold from the current drag, kept as progress + 1 so a bar at 0 means 1%; it
     * becomes a confirmed value only after a successful send.
     */
    private int int_high_power_threshold;
    private int int_low_power_threshold;

    /**
     * Both come from the launching intent; devId is used by the read and the set calls, the URL
     * only by the set call.
     */
    private String devId;
    private String cameraserverurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicepowermode);
        ButterKnife.bind(this);
        title.setText("电源模式");

        devId = getIntent().getStringExtra("intent_devId");
        cameraserverurl = getIntent().getStringExtra("cameraserverurl");

        // The fetch starts before the listeners are attached; its reply redraws through
        // setChecked, which also moves both seekbars.
        UploadParam();

        seekBar_constantelectricityvalue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Also fires when setChecked or a revert calls setProgress, so this value stays in
                // step with the shown bar.
                int_high_power_threshold = i + 1;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Checks run in this order: not below the confirmed sleep threshold, then within
                // 10..90. With low 20 and high 80, a drag to 15% fails the first test and the bar
                // returns to progress 79; a drag to 50% passes and is sent with index 1.
                if (int_high_power_threshold < low_power_threshold){
                    showToast("切换常电模式电量值需设置为高于休眠模式");
                    seekBar_constantelectricityvalue.setProgress(high_power_threshold-1);
                }else if (int_high_power_threshold < 10){
                    showToast("常电模式电量值不能低于10%");
                    seekBar_constantelectricityvalue.setProgress(high_power_threshold-1);
                }else if (int_high_power_threshold > 90){
                    showToast("常电模式电量值不能高于90%");
                    seekBar_constantelectricityvalue.setProgress(high_power_threshold-1);
                }else

                    setSendMsgCall("high_power_threshold", int_high_power_threshold,1);

            }
        });

        seekBars_sleepbatteryvalue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int_low_power_threshold = i + 1;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Mirror of the constant-power checks: the sleep value may not rise above the
                // confirmed constant-power value and must stay within 10..90; a failure restores
                // progress from low_power_threshold.
                if (int_low_power_threshold > high_power_threshold){
                    showToast("切换休眠模式电量值需设置为低于常电模式");
                    seekBars_sleepbatteryvalue.setProgress(low_power_threshold-1);
                }else if (int_low_power_threshold < 10){
                    showToast("休眠模式电量值不能低于10%");
                    seekBars_sleepbatteryvalue.setProgress(low_power_threshold-1);
                }else if (int_low_power_threshold > 90){
                    showToast("休眠模式电量值不能高于90%");
                    seekBars_sleepbatteryvalue.setProgress(low_power_threshold-1);
                }else
                    setSendMsgCall("low_power_threshold", int_low_power_threshold,2);

            }
        });
    }

    @OnClick(R.id.backview)
    void back() {
        this.finish();
    }

    @OnClick(R.id.rl_intelligence)
    void intelligence() {
        // Choosing a mode only updates the local value and the check marks; nothing reaches the
        // device until save.
        battery_model = 2;
        setChecked();
    }

    @OnClick(R.id.rl_constantelectricity)
    void constantelectricity() {
        Title_power_supply();
    }

    /**
     * Asks for confirmation before choosing mode 0; only the positive button changes
     * battery_model, and the negative one leaves the earlier choice in place.
     */
    void Title_power_supply() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("常电模式下，电池电量会在数小时后耗尽");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                battery_model = 0;
                setChecked();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getString(R.string.not_save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //点击取消
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    @OnClick(R.id.rl_hibernate)
    void hibernate() {
        battery_model = 1;
        setChecked();
    }

    @OnClick(R.id.save_button)
    void save(){
        // Loading stays shown until setSendMsgCall gets a reply or fails; index 3 makes a success
        // close the activity.
        showLoading();
        setSendMsgCall("battery_model", battery_model,3);

    }

    //获取摄像头上传的参数信息信息
    void UploadParam() {
        // Names of the three parameters to read; the reply's data object must carry each as an
        // int, or parsing stops at the first missing one and the fields already read keep their
        // new values.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("battery_model");
        jsonArray.put("low_power_threshold");
        jsonArray.put("high_power_threshold");
        new HttpTool().postUploadParam(devId, jsonArray, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg_UploadParam", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    //返回数据成功
                    if (code == 200) {
                        // data arrives as a JSON string and is parsed a second time; a code other
                        // than 200 leaves all three fields unchanged.
                        JSONObject dataobject = new JSONObject(jsonObject.getString("data"));
                        battery_model = dataobject.getInt("battery_model");
                        low_power_threshold = dataobject.getInt("low_power_threshold");
                        high_power_threshold = dataobject.getInt("high_power_threshold");

                    }

                }catch (Exception e){
                    Log.d("secret", e.toString());
                }finally {
                    // Runs even after a parse error, so the screen is redrawn from whatever the
                    // fields hold, which is zero for any field no reply has set.
                    runOnUiThread(() -> {
                        setChecked();
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure does not redraw, so the views keep the state they had when
                // the layout was inflated.
                super.onFailure(call, e);
            }
        });
    }

    /**
     * Sends one set command: type is the parameter name, typeStatus its value, and index picks the
     * follow-up (1 commits the high threshold, 2 the low one, 3 closes the screen). A success, a
     * rejection, a parse error and a failure all end with dismissLoading and setChecked, so a
     * rejected threshold is undone by redrawing from the confirmed fields.
     */
    void setSendMsgCall(String type, int typeStatus,int index) {
        new HttpTool().setSendMsgCall(cameraserverurl, devId, "set", type, typeStatus, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response + " typeStatus:" + typeStatus);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The device result is nested: msg is itself a JSON string, and a code of 0
                    // inside it means the command was accepted.
                    String msg = jsonObject.getString("msg");
                    JSONObject msgo = new JSONObject(msg);
                    int code = msgo.getInt("code");
                    // 指令发送成功
                    if (code == 0) {

                        if (index == 1) {
                            high_power_threshold = typeStatus;
                        } else if (index == 2) {
                            low_power_threshold = typeStatus;
                        }else if (index == 3) {

                            runOnUiThread(()->{
                                // For a saved mode the activity finishes about one second later;
                                // the refresh below still runs right away as well.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                        finish();
                                    }
                                }, 1000L);

                            });
                        }

                        runOnUiThread(() -> {
                            dismissLoading();
                            // setChecked now shows the committed threshold; for example, after
                            // high 50 is accepted the label reads 50% and the bar sits at 49.
                            setChecked();
                        });

                    }else {

                        runOnUiThread(() -> {
                            dismissLoading();
                            setChecked();
                        });
                    }


                }catch (Exception e){
                    Log.d("secret", e.toString());
                    runOnUiThread(() -> {
                        dismissLoading();
                        setChecked();
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                runOnUiThread(() -> {
                    dismissLoading();
                    setChecked();
                });

            }
        });
    }

    /**
     * Redraws from battery_model and the confirmed thresholds. Modes 0 and 1 show their own check
     * mark and hide both threshold rows; any other value, including 2, shows the intelligent mark
     * and both rows.
     */
    void setChecked() {
        Log.e("msg",String.valueOf(battery_model));
        if (battery_model == 0) {//常电
            iv_constantelectricity.setVisibility(View.VISIBLE);
            iv_hibernate.setVisibility(View.GONE);
            iv_intelligence.setVisibility(View.GONE);
            ly_constantelectricitysleepbatteryvalue.setVisibility(View.GONE);
            ly_sleepbatteryvalue.setVisibility(View.GONE);
        } else if (battery_model == 1) {//休眠
            iv_constantelectricity.setVisibility(View.GONE);
            iv_hibernate.setVisibility(View.VISIBLE);
            iv_intelligence.setVisibility(View.GONE);
            ly_constantelectricitysleepbatteryvalue.setVisibility(View.GONE);
            ly_sleepbatteryvalue.setVisibility(View.GONE);
        } else {//智能
            iv_constantelectricity.setVisibility(View.GONE);
            iv_hibernate.setVisibility(View.GONE);
            iv_intelligence.setVisibility(View.VISIBLE);
            ly_constantelectricitysleepbatteryvalue.setVisibility(View.VISIBLE);
            ly_sleepbatteryvalue.setVisibility(View.VISIBLE);
        }
        //设置常电电量值
        tv_constantelectricityvalue.setText(high_power_threshold + "%");
        // Progress is the threshold minus one, the inverse of the listeners' i + 1; a threshold of
        // 0 gives progress -1, which the bar clamps to its minimum.
        seekBar_constantelectricityvalue.setProgress(high_power_threshold - 1);

        //设置休眠电量值
        tv_sleepbatteryvalue.setText(low_power_threshold + "%");
        seekBars_sleepbatteryvalue.setProgress(low_power_threshold - 1);
    }

}
