/*
 * Basic settings screen for one camera that reads and writes flip, time watermark, privacy,
 * anti-flicker, night vision and indicator options through one of two backends, chosen by the
 * isDeviceType intent extra. When it is true, getCapability loads current values from an HTTP
 * service and setSendMsgCall writes each change as a named parameter to the cameraserverurl host.
 * Otherwise values are read per data point id through UtilTool and written with the Tuya SDK in
 * publishDps. Both paths keep values in private fields and render them through setChecked after
 * loading and after each write, success or failure, so a rejected change snaps the control back.
 * Click handlers pass an index telling the shared callback which field to update.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONArray;

/**
 * 功能设置
 */
public class DeviceSetupActivity extends BaseActivity {

    //标题
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.sw_Flip)
    public Switch sw_Flip;
    /**
     * True means the image is flipped (180 on the HTTP path, DP 103 true on Tuya); setChecked
     * shows the switch as the negation, so an unchecked switch means flipped.
     */
    private boolean isFlipSwitch = false;
    @BindView(R.id.sw_time_watermark)
    public Switch sw_time_watermark;
    /**
     * True when the watermark value is 1 (HTTP) or DP 104 is true; rendered inverted like the flip
     * switch.
     */
    private boolean isTime_watermarkSwitch = false;
    @BindView(R.id.rl_sw_Privacy)
    public RelativeLayout rl_sw_Privacy;
    @BindView(R.id.sw_Privacy)
    public Switch sw_Privacy;
    /**
     * True when dev_dormancy is 1 (HTTP) or DP 105 is true; rendered inverted like the other
     * switches.
     */
    private boolean isPrivacySwitch = false;
    @BindView(R.id.tv_mode)
    public TextView tv_mode;
    /**
     * Tuya night-mode value from DP 124, expected as auto, color_mode or ir_mode; any other value
     * leaves tv_mode unchanged in setChecked.
     */
    private String modeStr = "";
    @BindView(R.id.tv_twinkle)
    public TextView tv_twinkle;
    /**
     * Anti-flicker state on one scale for both backends: 2 is 60Hz, 1 is 50Hz, anything else shows
     * as closed; the HTTP path converts 60 and 50 into it.
     */
    private int intTwinkle;

    //状态指示灯开关
    private boolean isIndicatorSwitch = false;
    @BindView(R.id.rl_status_Indicator)
    public RelativeLayout rl_status_Indicator;
    @BindView(R.id.sw_status_Indicator)
    public Switch sw_status_Indicator;

    /**
     * Read from the intent in onCreate; true routes every read and write through the HTTP service
     * instead of the Tuya SDK.
     */
    public Boolean isDeviceType = false;
    private String cameraserverurl;
    /**
     * Created on the first publishDps call and reused for later writes.
     */
    private ITuyaDevice iTuyaDevice;
    private String devId;
    private boolean isLed = false;
    @BindView(R.id.rl_pilot_lamp)
    public RelativeLayout rl_pilot_lamp;

    //指示灯
    @BindView(R.id.sw_pilot_lamp)
    public Switch sw_pilot_lamp;
    /**
     * True when dev_indicator is 1; the pilot lamp switch shows its negation.
     */
    private boolean isPilotLampSwitch = false;

    private int correction_voltage = 0;
    /**
     * Stays 0 unless getCapability returns battery_level, and 0 makes electricityLevel 0.
     */
    private int battery_level = 0;
    private int electricityLevel = -1; // 电量水平 0：低于阈值；1：正常
    private boolean isDefense = false; // 设备是否在布防状态
    private boolean isFullcolor = false; // 设备是否支持全彩
    /**
     * Items of the night-mode dialog; their positions are the which values that device_night_mode
     * maps to device values.
     */
    private String[] strArray;
    /**
     * HTTP night-vision value 0, 1 or 2; setChecked picks its label depending on isDefense and
     * isFullcolor.
     */
    private int nightvision_mode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicesetup);
        ButterKnife.bind(this);

        title.setText(getString(R.string.basic_function_settings));

        // Both backends key every request on this id.
        devId = getIntent().getStringExtra("intent_devId");

        isDeviceType = getIntent().getBooleanExtra("isDeviceType", false);
        // Only the HTTP path reads the server URL and the defense, full color and LED flags; the
        // Tuya path keeps them false.
        if (isDeviceType) {
            isLed = getIntent().getBooleanExtra("isLed", false);
            cameraserverurl = getIntent().getStringExtra("cameraserverurl");
            isDefense = getIntent().getBooleanExtra("isDefense", false);
            isFullcolor = getIntent().getBooleanExtra("isFullcolor", false);
            // 根据是否支持全彩设置夜间模式文字显示及说明内容
            if (isFullcolor) {
                tv_title.setText("夜间模式");
            } else {
                tv_title.setText("红外夜视");
            }
            // 根据布防/撤防状态判断显示说明内容
            if (isDefense) {
                // 布防状态隐藏隐私保护
                rl_sw_Privacy.setVisibility(View.GONE);

                // 支持全彩
                if (isFullcolor) {
                    // In defense mode a full-color camera offers only two items, so which can only
                    // be 0 or 1 and the value 2 is never chosen from this list.
                    strArray = new String[]{getString(R.string.black_white_mode), getString(R.string.ipc_settings_nightvision_color)};
                } else {
                    // 不支持全彩
                    strArray = new String[]{"关闭", "打开", "自动"};
                }

            } else {
                // 支持全彩
                if (isFullcolor) {
                    strArray = new String[]{getString(R.string.black_white_mode), getString(R.string.ipc_settings_nightvision_color), getString(R.string.ipc_settings_nightvision_auto)};
                } else {
                    // 不支持全彩
                    strArray = new String[]{"关闭", "打开", "自动"};
                }
            }
            if (isLed) {
                rl_pilot_lamp.setVisibility(View.VISIBLE);
            }
            // Loads asynchronously; the setChecked call below first renders the default field
            // values, and the callback renders again once data arrives.
            getCapability();
        } else {
            strArray = new String[]{getString(R.string.black_white_mode), getString(R.string.ipc_settings_nightvision_color), getString(R.string.ipc_settings_nightvision_auto)};

            // Reads the current Tuya data point values into the fields before the first
            // setChecked, so the screen opens with them.
            isFlipSwitch = UtilTool.querySupportByDPID(devId, "103");
            isTime_watermarkSwitch = UtilTool.querySupportByDPID(devId, "104");
            isPrivacySwitch = UtilTool.querySupportByDPID(devId, "105");
            intTwinkle = UtilTool.querySupportByDPID_Int(devId, "188");
            modeStr = UtilTool.querySupportByDPID_String(devId, "124");
        }
        setChecked();
    }

    @OnClick({R.id.back})
    void back() {
        finish();
    }

    /**
     * 设置反转
     */
    @OnClick({R.id.sw_Flip})
    void sw_Flip() {
        if (isDeviceType) {
            // Clicking a Switch toggles it before the listener runs, so isChecked is already the
            // new state; checked sends 0 and unchecked sends 180, matching the inverted rendering.
            setSendMsgCall("video_flip", sw_Flip.isChecked() ? 0 : 180, 1);
        } else {
            // Sends the negated checked state to DP 103; on success publishDps toggles
            // isFlipSwitch rather than reading back the sent value.
            publishDps("103", !sw_Flip.isChecked(), 1);
        }
    }

    /**
     * 设置时间水印
     */
    @OnClick({R.id.sw_time_watermark})
    void sw_time_watermark() {
        if (isDeviceType) {
            // Unchecked sends 1 and checked sends 0, mirroring isTime_watermarkSwitch being
            // rendered inverted.
            setSendMsgCall("video_watermark", !sw_time_watermark.isChecked() ? 1 : 0, 2);
        } else {
            publishDps("104", !sw_time_watermark.isChecked(), 2);
        }
    }

    /**
     * 设置指示灯
     */
    @OnClick({R.id.sw_pilot_lamp})
    void sw_pilot_lamp() {
        // Always uses the HTTP call; onCreate makes this row visible only when the isLed extra is
        // set.
        setSendMsgCall("dev_indicator", !sw_pilot_lamp.isChecked() ? 1 : 0, 7);
    }

    /**
     * 设置隐私
     */
    @OnClick({R.id.sw_Privacy})
    void sw_Privacy() {
        if (isDeviceType) {
            setSendMsgCall("dev_dormancy", !sw_Privacy.isChecked() ? 1 : 0, 3);
        } else {
            publishDps("105", !sw_Privacy.isChecked(), 3);
        }
    }

    /**
     * 抗频闪设置
     */
    @OnClick({R.id.device_twinkle})
    void device_twinkle() {
        // Item positions map to 60, 50 and 0 for the HTTP call and to the strings 2, 1 and 0 for
        // Tuya DP 188, the same scale intTwinkle uses.
        new AlertDialog.Builder(this).setItems(new String[]{"60Hz", "50Hz", getString(R.string.action_close)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isDeviceType) {
                    int value = 0;
                    if (which == 0) {
                        value = 60;
                    } else if (which == 1) {
                        value = 50;
                    } else {
                        value = 0;
                    }
                    setSendMsgCall("anti_flicker", value, 4);

                } else {
                    if (which == 0) {
                        publishDps("188", "2", 4);
                    } else if (which == 1) {
                        publishDps("188", "1", 4);
                    } else {
                        publishDps("188", "0", 4);
                    }
                }
            }
        }).create().show();
    }

    /**
     * 语音设置
     */
    @OnClick({R.id.device_voice})
    void device_voice() {
        // Passes the id and backend flag on; the server URL is added only for the HTTP path.
        Intent intent = new Intent(this, DeviceVoiceActivity.class);
        intent.putExtra("intent_devId", devId);
        intent.putExtra("deviceType", isDeviceType);
        if (isDeviceType) {
            intent.putExtra("cameraserverurl", cameraserverurl);
        }
        startActivity(intent);
    }


    /**
     * 云台校准
     */
    @OnClick({R.id.device_ptz_calibration})
    void device_ptz_calibration() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(DeviceSetupActivity.this);
        builder.setMessage(getString(R.string.ipc_basic_calibration_text));
        builder.setTitle(getString(R.string.hs_notice_when_armed_changing_title));
        // Calibration is sent only after the user confirms; success shows a toast and changes no
        // stored field.
        builder.setPositiveButton(getString(R.string.login_with_phone_sure), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isDeviceType) {
                    setSendMsgCall("auto_calibration", 1, 5);
                } else {
                    publishDps("132", true, 5);
                }
            }
        });
        builder.setNegativeButton(getString(R.string.not_save), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * 夜视
     */
    @OnClick({R.id.device_night_mode})
    void device_night_mode() {
        new AlertDialog.Builder(this).setItems(strArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isDeviceType) {
                    // value starts at 1, so the middle item sends 1 without its own assignment.
                    int value = 1;
                    if (which == 0) {
                        value = 0;
                    } else if (which == 1) {
                        // Example: in defense mode with battery_level 15 from getCapability,
                        // electricityLevel is 0, so choosing the middle item shows a toast and
                        // nothing is sent.
                        if (isDefense && electricityLevel == 0) {
                            showToast("电量过低无法执行");
                            return;
                        }
                    } else {
                        value = 2;
                    }
                    setSendMsgCall("nightvision_mode", value, 6);
                } else {
                    if (which == 0) {
                        // Tuya holds the mode as a string; on success publishDps copies the sent
                        // string into modeStr.
                        publishDps("124", "ir_mode", 6);
                    } else if (which == 1) {
                        publishDps("124", "color_mode", 6);
                    } else {
                        publishDps("124", "auto", 6);
                    }
                }
            }
        }).create().show();
    }


    /**
     * 设置状态指示灯
     */
    @OnClick({R.id.sw_status_Indicator})
    void sw_status_Indicator() {
        // Writes DP 101 with the negated checked state; index 7 makes the success callback toggle
        // isIndicatorSwitch.
        publishDps("101", !sw_status_Indicator.isChecked(), 7);
    }

    /**
     * Writes one Tuya data point as a single-key JSON object such as {"103":true}. intMore selects
     * what the success callback updates: 1 to 3 and 7 toggle a boolean, 4 parses the sent value as
     * an int, 5 shows a toast and 6 stores the sent string.
     */
    private void publishDps(String ids, Object data, int intMore) {
        if (null == iTuyaDevice) {
            iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(ids, data);
        String dps = jsonObject.toString();
        iTuyaDevice.publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("msg", "publishDps err " + dps);
                // The fields were not changed, so re-rendering returns the control to its previous
                // state.
                setChecked();
            }

            @Override
            public void onSuccess() {
                Log.i("msg", "publishDps suc " + dps);

                if (intMore == 1) {
                    // Toggling works because each switch sends the negation of its rendered state,
                    // so a successful write always flips the stored value.
                    isFlipSwitch = !isFlipSwitch;
                } else if (intMore == 2) {
                    isTime_watermarkSwitch = !isTime_watermarkSwitch;
                } else if (intMore == 3) {
                    isPrivacySwitch = !isPrivacySwitch;
                } else if (intMore == 4) {
                    // Example: the 50Hz item sends "1", which parses to intTwinkle 1 and renders
                    // as 50Hz.
                    intTwinkle = Integer.parseInt(String.valueOf(data));
                } else if (intMore == 5) {
                    showToast(getString(R.string.calibration_successful));
                } else if (intMore == 6) {
                    modeStr = data.toString();
                } else if (intMore == 7) {
                    isIndicatorSwitch = !isIndicatorSwitch;
                }
                setChecked();
            }
        });
    }

    /**
     * Pushes every stored field into the views, switches showing the negation of their boolean. It
     * never reads the views, so calling it discards any toggle the backend has not confirmed.
     */
    void setChecked() {
        sw_Flip.setChecked(!isFlipSwitch);
        sw_time_watermark.setChecked(!isTime_watermarkSwitch);
        sw_Privacy.setChecked(!isPrivacySwitch);
        if (intTwinkle == 2) {
            tv_twinkle.setText("60Hz");
        } else if (intTwinkle == 1) {
            tv_twinkle.setText("50Hz");
        } else {
            tv_twinkle.setText(getString(R.string.action_close));
        }
        if (isDeviceType) {
            // The HTTP label uses the same defense and full-color split that built strArray in
            // onCreate, so labels match dialog items; in defense mode on a full-color camera a
            // value of 2 leaves the text unchanged.
            if (isDefense) {
                // 支持全彩
                if (isFullcolor) {
                    if (nightvision_mode == 1) {
                        tv_mode.setText(getString(R.string.ipc_settings_nightvision_color));
                    } else if (nightvision_mode == 0) {
                        tv_mode.setText(getString(R.string.black_white_mode));
                    }
                } else {
                    // 不支持全彩
                    if (nightvision_mode == 2) {
                        tv_mode.setText("自动");
                    } else if (nightvision_mode == 1) {
                        tv_mode.setText("打开");
                    } else if (nightvision_mode == 0) {
                        tv_mode.setText("关闭");
                    }

                }

            } else {
                // 支持全彩
                if (isFullcolor) {
                    if (nightvision_mode == 2) {
                        tv_mode.setText(getString(R.string.ipc_settings_nightvision_auto));
                    } else if (nightvision_mode == 1) {
                        tv_mode.setText(getString(R.string.ipc_settings_nightvision_color));
                    } else if (nightvision_mode == 0) {
                        tv_mode.setText(getString(R.string.black_white_mode));
                    }
                } else {
                    // 不支持全彩
                    if (nightvision_mode == 2) {
                        tv_mode.setText("自动");
                    } else if (nightvision_mode == 1) {
                        tv_mode.setText("打开");
                    } else if (nightvision_mode == 0) {
                        tv_mode.setText("关闭");
                    }
                }
            }
        } else {
            // If modeStr matches none of the three strings, tv_mode keeps its previous text.
            if (modeStr.equals("auto")) {
                tv_mode.setText(getString(R.string.ipc_settings_nightvision_auto));
            } else if (modeStr.equals("color_mode")) {
                tv_mode.setText(getString(R.string.ipc_settings_nightvision_color));
            } else if (modeStr.equals("ir_mode")) {
                tv_mode.setText(getString(R.string.black_white_mode));
            }
        }
        sw_pilot_lamp.setChecked(!isPilotLampSwitch);
    }

    /**
     * Asks the HTTP service for eight parameters of devId, stores them in the fields and
     * re-renders. Code 200 means data holds a JSON string with the values; 403 logs the user out
     * and shows a toast.
     */
    void getCapability() {
        JSONArray params = new JSONArray();
        params.put("video_flip");
        params.put("video_watermark");
        params.put("dev_dormancy");
        params.put("anti_flicker");
        params.put("nightvision_mode");
        params.put("dev_indicator");
        params.put("correction_voltage");
        params.put("battery_level");
        new HttpTool().postUploadParam(devId, params, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg_UploadParam", response);
                try {
                    org.json.JSONObject jSONObject = new org.json.JSONObject(response);
                    if (jSONObject.getInt("code") == 200) {
                        // data arrives as a string and is parsed as a second JSON document.
                        org.json.JSONObject json = new org.json.JSONObject(jSONObject.getString("data"));
                        // The first four keys are read with getInt, which throws when a key is
                        // missing; the exception skips the remaining keys, but the finally block
                        // still runs.
                        if (json.getInt("video_flip") == 180) {
                            isFlipSwitch = true;
                        } else {
                            isFlipSwitch = false;
                        }

                        if (json.getInt("video_watermark") == 1) {
                            isTime_watermarkSwitch = true;
                        } else {
                            isTime_watermarkSwitch = false;
                        }

                        if (json.getInt("dev_dormancy") == 1) {
                            isPrivacySwitch = true;
                        } else {
                            isPrivacySwitch = false;
                        }

                        int anti_flicker = json.getInt("anti_flicker");
                        if (anti_flicker == 60) {
                            intTwinkle = 2;
                        } else if (anti_flicker == 50) {
                            intTwinkle = 1;
                        } else {
                            intTwinkle = 0;
                        }

                        //nightvision_mode
                        boolean isnightvision_mode = response.contains("nightvision_mode");
                        // The optional keys are looked up in the raw response text first, so
                        // getInt runs only when the name appears.
                        if (isnightvision_mode) {
                            nightvision_mode = json.getInt("nightvision_mode");
                        }

                        //指示灯
                        boolean isLight = response.contains("dev_indicator");
                        if (isLight) {
                            int dev_indicator = json.getInt("dev_indicator");
                            if (dev_indicator == 1) {
                                isPilotLampSwitch = true;
                            } else {
                                isPilotLampSwitch = false;
                            }
                        }

                        boolean correction_voltage_exist = response.contains("correction_voltage");
                        if (correction_voltage_exist) {
                            correction_voltage = json.getInt("correction_voltage");
                        }
                        // 获取电池电量
                        boolean battery_level_exist = response.contains("battery_level");
                        if (battery_level_exist) {
                            battery_level = json.getInt("battery_level");
                        }
                    } else if (jSONObject.getInt("code") == 403) {
                        UtilTool.logout(DeviceSetupActivity.this);
                        showToast(getString(R.string.remote_login));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    // Runs whether parsing succeeded or not. Example: battery_level 35 gives
                    // electricityLevel 1, while 19 or a missing value (0) gives 0, which blocks
                    // the middle night-vision item in defense mode.
                    if (battery_level < 20) {
                        electricityLevel = 0;
                    } else {
                        electricityLevel = 1;
                    }
                    // View updates are posted to the UI thread through runOnUiThread.
                    runOnUiThread(() -> {
                        setChecked();
                    });
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // No re-render here, so the views keep what onCreate rendered.
                super.onFailure(call, e);
            }
        });
    }

    /**
     * 设置信息发送
     */
    void setSendMsgCall(String type, int typeStatus, int index) {
        // Sends one set command, type with value typeStatus, to cameraserverurl for devId. The
        // response's msg field is itself a JSON string whose code 0 means applied; only then are
        // fields updated from typeStatus, chosen by index with the same numbering as publishDps.
        new HttpTool().setSendMsgCall(cameraserverurl, devId, "set", type, typeStatus, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response + " typeStatus:" + typeStatus);
                try {
                    String msg = new org.json.JSONObject(response).getString("msg");
                    int code = new org.json.JSONObject(msg).getInt("code");
                    if (code == 0) {
                        if (index == 1) {
                            // Stores the sent value instead of toggling. Example: unchecking the
                            // flip switch sends 180, so isFlipSwitch becomes true and the switch
                            // stays unchecked.
                            if (typeStatus == 180) {
                                isFlipSwitch = true;
                            } else {
                                isFlipSwitch = false;
                            }
                        } else if (index == 2) {
                            if (typeStatus == 1) {
                                isTime_watermarkSwitch = true;
                            } else {
                                isTime_watermarkSwitch = false;
                            }
                        } else if (index == 3) {
                            if (typeStatus == 1) {
                                isPrivacySwitch = true;
                            } else {
                                isPrivacySwitch = false;
                            }
                        } else if (index == 4) {

                            // Converts Hz back to the shared scale: 60 to 2, 50 to 1, anything
                            // else to 0.
                            if (typeStatus == 60) {
                                intTwinkle = 2;
                            } else if (typeStatus == 50) {
                                intTwinkle = 1;
                            } else {
                                intTwinkle = 0;
                            }
                        } else if (index == 5) {
                            showToast(getString(R.string.calibration_successful));
                        } else if (index == 6) {
                            nightvision_mode = typeStatus;
                        } else if (index == 7) {
                            //指示灯
                            if (typeStatus == 1) {
                                isPilotLampSwitch = true;
                            } else {
                                isPilotLampSwitch = false;
                            }
                        }
                        runOnUiThread(() -> {
                            setChecked();
                        });
                    } else {
                        // A non-zero code leaves the fields unchanged, so re-rendering reverts the
                        // switch the user toggled.
                        runOnUiThread(() -> {
                            setChecked();
                        });
                    }

                } catch (Exception e) {
                    // A parse error also re-renders, restoring the stored state.
                    Log.d("secret", e.toString());
                    runOnUiThread(() -> {
                        setChecked();
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure likewise returns the control to the stored state.
                super.onFailure(call, e);
                runOnUiThread(() -> {
                    setChecked();
                });
            }
        });
    }
}
