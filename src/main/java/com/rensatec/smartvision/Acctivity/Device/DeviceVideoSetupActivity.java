/*
 * Lets the user view and change two device settings, battery_model and dev_dormancy_timeout, for
 * the device whose id arrives in the intent. onCreate hides the fourth option row, then
 * CapabilitySet asks the server whether the device reports record_strategy and, if so, shows the
 * second row, while UploadParam fetches the current values of both settings. Taps send a "set"
 * request through setSendMsgCall, and a reply with code 0 overwrites the matching field. The fetch
 * and every set both end by messaging mHandler, which redraws the four checkmarks from
 * battery_model and then either highlights the timeout button matching network_reconnect_time or
 * clears all three.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindDrawable;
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

/**
 * 感应录像
 */
public class DeviceVideoSetupActivity extends BaseActivity {
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.iv_selected_one)
    public ImageView iv_selected_one;
    @BindView(R.id.iv_selected_two)
    public ImageView iv_selected_two;
    @BindView(R.id.iv_selected_three)
    public ImageView iv_selected_three;
    @BindView(R.id.iv_selected_four)
    public ImageView iv_selected_four;
    @BindView(R.id.btnvideo_one)
    public Button btnvideo_one;//休眠超时时间
    @BindView(R.id.btnvideo_two)
    public Button btnvideo_two;//休眠超时时间
    @BindView(R.id.btnvideo_three)
    public Button btnvideo_three;//休眠超时时间

    @BindView(R.id.view_two)
    public View view_two;
    @BindView(R.id.ly_video_two)
    public LinearLayout ly_video_two;
    @BindView(R.id.view_four)
    public View view_four;
    @BindView(R.id.ly_video_four)
    public LinearLayout ly_video_four;

    private String devId;
    private String cameraserverurl;
    /**
     * Current dev_dormancy_timeout in the same units the buttons send (10, 20 or 30); -1 until a
     * fetch or a successful set stores a value, and any other value leaves the buttons untouched
     * in update.
     */
    private int network_reconnect_time = -1;
    @BindDrawable(R.drawable.button_unchecked)
    Drawable buttonUnchecked;
    @BindDrawable(R.drawable.button_select)
    Drawable buttonSelect;

    /**
     * Current battery_model: 0, 1, 2 and 3 tick the fourth, first, third and second rows; -1 means
     * unknown and makes mHandler draw nothing.
     */
    private int battery_model = -1;
    /**
     * Set only from the capability reply; when true the second option row (battery_model 3) is
     * made visible.
     */
    private boolean isRecord_strategy=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicevideossetup);
        ButterKnife.bind(this);
        title.setText("录像设置");

        devId = getIntent().getStringExtra("intent_devId");
        cameraserverurl = getIntent().getStringExtra("cameraserverurl");
        // The fourth option row (continuous recording) starts hidden, and nothing in this class
        // shows it again.
        view_four.setVisibility(View.GONE);
        ly_video_four.setVisibility(View.GONE);
        // Both requests are asynchronous and may finish in either order; they write different
        // fields, so the order only changes which part of the screen updates first.
        CapabilitySet();
        UploadParam();
    }


    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    /**
     * battery_model
     */
    @OnClick(R.id.ly_video_one)
    void selected_one() {
        // Option rows send battery_model with index 1 so a successful reply lands in
        // battery_model; the second row sends 3 and the third sends 2, matching the checkmark
        // mapping in mHandler.
        setSendMsgCall("battery_model",1,1);
    }

    @OnClick(R.id.ly_video_two)
    void selected_two() {
        setSendMsgCall("battery_model",3,1);
    }

    @OnClick(R.id.ly_video_three)
    void selected_three() {
        setSendMsgCall("battery_model",2,1);
    }

    @OnClick(R.id.ly_video_four)
    void selected_four() {
        // The fourth option asks for confirmation first; only the dialog's positive button sends
        // battery_model 0.
        Continuous_recording();
    }

    //dev_dormancy_timeout

    @OnClick(R.id.btnvideo_one)
    void video_time_one() {
        // Index 2 routes a successful reply into network_reconnect_time; tapping here and getting
        // code 0 sets it to 10, and update then highlights btnvideo_one if battery_model is 1.
        setSendMsgCall("dev_dormancy_timeout", 10, 2);

    }

    @OnClick(R.id.btnvideo_two)
    void video_time_two() {
        setSendMsgCall("dev_dormancy_timeout", 20, 2);
    }

    @OnClick(R.id.btnvideo_three)
    void video_time_three() {
        setSendMsgCall("dev_dormancy_timeout", 30, 2);
    }

    void Continuous_recording() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("持续录像模式,电池电量会在数小时后耗尽");
        builder.setTitle(getString(R.string.hs_notice_when_armed_changing_title));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                setSendMsgCall("battery_model",0,1);
            }
        });
        builder.setNegativeButton(getString(R.string.not_save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    void UploadParam() {//(http) 上报一个请求

        // Asks only for these two keys; if dev_dormancy_timeout is missing from the reply nothing
        // is stored, and if only battery_model is missing the timeout is still stored.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("battery_model");
        jsonArray.put("dev_dormancy_timeout");

        new HttpTool().postUploadParam(devId, jsonArray, new BaseCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("msg_UploadParam", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // data is read as text and parsed again as a JSON object before the two
                        // integers are taken from it.
                        JSONObject userObject = new JSONObject(jsonObject.getString("data"));
                        network_reconnect_time = userObject.getInt("dev_dormancy_timeout");
                        battery_model = userObject.getInt("battery_model");
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }
                finally {
                    // In finally so the screen is redrawn even when the code is not 200 or parsing
                    // fails; with battery_model still -1 the handler then changes nothing.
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
     * Single redraw point shared by the fetch and every set request; the message itself is ignored
     * and only the current field values matter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (battery_model == 0) {
                iv_selected_four.setImageResource(R.mipmap.yes_selected);
                iv_selected_one.setImageResource(R.mipmap.not_selected);
                iv_selected_two.setImageResource(R.mipmap.not_selected);
                iv_selected_three.setImageResource(R.mipmap.not_selected);
                // Only battery_model 1 lets the timeout highlight show; every other known mode
                // clears all three buttons.
                close();
            } else if (battery_model == 1) {
                iv_selected_one.setImageResource(R.mipmap.yes_selected);
                iv_selected_two.setImageResource(R.mipmap.not_selected);
                iv_selected_three.setImageResource(R.mipmap.not_selected);
                iv_selected_four.setImageResource(R.mipmap.not_selected);
                update();
            } else if (battery_model == 2) {
                iv_selected_three.setImageResource(R.mipmap.yes_selected);
                iv_selected_one.setImageResource(R.mipmap.not_selected);
                iv_selected_two.setImageResource(R.mipmap.not_selected);
                iv_selected_four.setImageResource(R.mipmap.not_selected);
                close();
            } else if (battery_model == 3) {
                iv_selected_two.setImageResource(R.mipmap.yes_selected);
                iv_selected_one.setImageResource(R.mipmap.not_selected);
                iv_selected_three.setImageResource(R.mipmap.not_selected);
                iv_selected_four.setImageResource(R.mipmap.not_selected);
                close();
            }
        }
    };

    /**
     * Highlights the one button whose value equals network_reconnect_time by swapping backgrounds
     * and text colours; for 20, btnvideo_two gets the selected drawable and white text and the
     * other two black text. Values other than 10, 20 or 30 leave the buttons as they are.
     */
    void update() {
        if (network_reconnect_time == 10) {
            btnvideo_one.setBackground(buttonSelect);
            btnvideo_two.setBackground(buttonUnchecked);
            btnvideo_three.setBackground(buttonUnchecked);
            btnvideo_one.setTextColor(getResources().getColor(R.color.white));
            btnvideo_two.setTextColor(getResources().getColor(R.color.black));
            btnvideo_three.setTextColor(getResources().getColor(R.color.black));
        } else if (network_reconnect_time == 20) {
            btnvideo_one.setBackground(buttonUnchecked);
            btnvideo_two.setBackground(buttonSelect);
            btnvideo_three.setBackground(buttonUnchecked);
            btnvideo_one.setTextColor(getResources().getColor(R.color.black));
            btnvideo_two.setTextColor(getResources().getColor(R.color.white));
            btnvideo_three.setTextColor(getResources().getColor(R.color.black));
        } else if (network_reconnect_time == 30) {
            btnvideo_one.setBackground(buttonUnchecked);
            btnvideo_two.setBackground(buttonUnchecked);
            btnvideo_three.setBackground(buttonSelect);
            btnvideo_one.setTextColor(getResources().getColor(R.color.black));
            btnvideo_two.setTextColor(getResources().getColor(R.color.black));
            btnvideo_three.setTextColor(getResources().getColor(R.color.white));
        }
    }
    /**
     * Shows no timeout as selected, used whenever battery_model is 0, 2 or 3.
     */
    void close(){
        btnvideo_one.setBackground(buttonUnchecked);
        btnvideo_two.setBackground(buttonUnchecked);
        btnvideo_three.setBackground(buttonUnchecked);
        btnvideo_one.setTextColor(getResources().getColor(R.color.black));
        btnvideo_two.setTextColor(getResources().getColor(R.color.black));
        btnvideo_three.setTextColor(getResources().getColor(R.color.black));

    }

    /**
     * type names the setting, typeStatus is its new value, and index picks the field that takes
     * it: 1 for battery_model, anything else for network_reconnect_time.
     */
    void setSendMsgCall(final String type, final int typeStatus, final int index) {
        new HttpTool().setSendMsgCall(cameraserverurl, devId, "set", type, typeStatus, new BaseCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("msg",s+" typeStatus:"+  typeStatus);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The result code sits inside msg, which is itself JSON text, so it is parsed
                    // twice; success here is code 0, unlike the 200 checked by the fetch calls.
                    String msg = jsonObject.getString("msg");
                    JSONObject msgObject = new JSONObject(msg);
                    int code = msgObject.getInt("code");
                    if (code == 0) {
                        if (index == 1) {
                            battery_model = typeStatus;
                        } else
                            network_reconnect_time = typeStatus;
                    } else {
                        showToast("操作失败");
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    // Redraws whatever the outcome, so a rejected or unparsable set shows the
                    // previous state unchanged.
                    runOnUiThread(()->mHandler.sendEmptyMessage(0));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // A transport failure shows a message but does not redraw.
                showToast("请求超时");
            }
        });
    }

    void CapabilitySet(){
        new HttpTool().postCapabilitySet(devId, new BaseCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("msg_postCapabilitySet",s);
                try
                {
                    JSONObject jsonObject=new JSONObject(s);
                    int code=jsonObject.getInt("code");
                    if(code==200)
                    {
                        JSONObject userObject=jsonObject.getJSONObject("data");
                        // Lowpower is read as a string and searched for the key before being
                        // parsed, so record_strategy is read only when that text mentions it.
                        String  Cap=userObject.getJSONObject("Cap").getJSONObject("Device").getString("Lowpower");
                        if(Cap.contains("record_strategy"))
                        {
                            JSONObject record_strategyObject=new JSONObject(Cap);
                            isRecord_strategy=record_strategyObject.getBoolean("record_strategy");
                        }
                        // The visibility change is posted to the UI thread; the row is only ever
                        // shown here, never hidden again.
                        runOnUiThread(()->{
                            if(isRecord_strategy)
                            {
                                view_two.setVisibility(View.VISIBLE);
                                ly_video_two.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }catch (Exception e){
                    Log.d("secret",e.toString());
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });


    }




}
