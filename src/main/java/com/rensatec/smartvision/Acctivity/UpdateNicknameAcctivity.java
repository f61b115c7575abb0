/*
 * A single form screen with three modes, picked by the nicknameState extra: 1 or 5 renames a
 * device through the HTTP API, 2 changes the app user's nickname, and any other value shares a
 * device with another account by phone number. onCreate sets the title, hint and button text for
 * the mode. action_done validates the entered text and starts the matching request. Each request
 * callback reports the outcome through MessageEvent posts on EventBus, toasts and finish, and a
 * 403 code on the rename and nickname requests logs the user out. Mode 5 differs from mode 1 only
 * in the events it posts.
 */
package com.rensatec.smartvision.Acctivity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.rensatec.smartvision.Model.MessageEvent;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.SharedPreferencesUtil;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UpdateNicknameAcctivity extends BaseActivity {
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.nickname)
    public TextView nickname;
    @BindView(R.id.btn_action_done)
    public Button btn_action_done;
    @BindView(R.id.tv_sharetitle)
    public TextView tv_sharetitle;
    /**
     * str_nickname holds the text captured at the last Done tap, and the request callbacks read it
     * later. It is both the value sent and the value reported back, and in share mode it holds the
     * phone number.
     */
    private String nickname_value, str_nickname;
    /**
     * uid is filled only in the rename modes and devId only in share mode; the other stays null.
     */
    private String uid, devId;
    private int nicknameState;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acctivity_updatenickname);
        mContext = this;

        ButterKnife.bind(this);

        // Defaults to 1, the device rename mode, when the extra is absent.
        nicknameState = getIntent().getIntExtra("nicknameState", 1);
        if (nicknameState == 1 ||nicknameState == 5) {
            nickname_value = getIntent().getStringExtra("nickname_value");
            title.setText(getString(R.string.modify_device_name));
            nickname.setHint(getString(R.string.please_device_name));
            uid = getIntent().getStringExtra("uid");
            if (!TextUtils.isEmpty(nickname_value)) {
                nickname.setText(nickname_value);
            }
            btn_action_done.setText("保存");
        } else if (nicknameState == 2) {
            nickname_value = getIntent().getStringExtra("nickname_value");
            title.setText(getString(R.string.edit_nickname));
            nickname.setHint(getString(R.string.please_nickname));
            if (!TextUtils.isEmpty(nickname_value)) {
                nickname.setText(nickname_value);
            }
            btn_action_done.setText("保存");
        } else {
            title.setText(getString(R.string.new_share));
            nickname.setHint(getString(R.string.please_added_phone));
            devId = getIntent().getStringExtra("intent_devId");
            tv_sharetitle.setVisibility(View.VISIBLE);
            // Share mode expects a phone number, so the keyboard switches to digits.
            nickname.setInputType(InputType.TYPE_CLASS_NUMBER);
            btn_action_done.setText("完成");
        }

    }


    @OnClick(R.id.backview)
    void back() {
        finish();
        // In mode 5, leaving without saving also posts a MessageEvent with code 2 and empty text
        // and remark.
        if (nicknameState == 5) {
            eventFinish();
        }
    }

    void eventFinish() {
        MessageEvent event = new MessageEvent(2, "");
        event.setRemark("");
        EventBus.getDefault().post(event);
    }

    @OnClick(R.id.btn_action_done)
    void action_done() {
        str_nickname = nickname.getText().toString();
        // Rename and nickname modes accept 1 to 32 characters; share mode rejects only empty
        // input. Example: a 33-character name shows the length toast and sends nothing.
        if (nicknameState == 1 || nicknameState ==5) {
            if (str_nickname.length() == 0) {
                showToast(getString(R.string.please_device_name));
            } else if (str_nickname.length() > 32) {
                showToast(getString(R.string.please_device_name_length));
            } else {
                UpdateDeviceName();
            }
        } else if (nicknameState == 2) {
            if (str_nickname.length() == 0) {
                showToast(getString(R.string.please_nickname));
            } else if (str_nickname.length() > 32) {
                showToast(getString(R.string.please_nickname_length));
            } else {

                updateAppUserName();
            }
        } else {
            if (str_nickname.length() == 0) {
                showToast(getString(R.string.please_added_phone));
            } else {
                getPhoneRegisterStatus(str_nickname);
            }
        }
    }

    void UpdateDeviceName() {
        newUpdateDeviceNameUrl();
    }

    void updateAppUserName() {
        showLoading();
        new HttpTool().postUpdateAppUserName(str_nickname, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("response", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // On code 200 the new nickname is stored under the nickName preference and
                    // posted as MessageEvent code 5 before the screen closes. Any other code
                    // except 403 shows the server's msg field.
                    if (object.getInt("code") == 200) {
                        SharedPreferencesUtil.setPrefString("nickName", str_nickname);

                        MessageEvent event = new MessageEvent(5, str_nickname);
                        EventBus.getDefault().post(event);
                        finish();
                        showToast(getString(R.string.successfully_modified_nickname));
                    } else if  (object.getInt("code") == 403) {
                        UtilTool.logout(mContext);
                        showToast(getString(R.string.remote_login));
                    } else {
                        showToast(object.getString("msg"));
                    }
                    dismissLoading();
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                    dismissLoading();
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // String.valueOf keeps the log call from receiving null when the exception has no
                // message.
                Log.e("e", String.valueOf(e.getMessage()));
                dismissLoading();
                showToast(getString(R.string.network_timeout));
            }
        });
    }


    /**
     * Creates a Handler on the calling thread's looper; after 1000 ms it clears loading, shows the
     * share success toast and closes the screen.
     */
    void success() {
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                dismissLoading();
                showToast(getString(R.string.share_added_successfully));
                finish();
            }
        };
        handler.postDelayed(r, 1000);
    }

    void renameDevice(String newName) {
        TuyaHomeSdk.newDeviceInstance(devId).renameDevice(newName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    void newUpdateDeviceNameUrl() {
        new HttpTool().postNewUpdateDeviceNameUrl(uid, str_nickname, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response + "  uid:" + uid);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 200) {
                        // Event posts and finish run on the UI thread. Mode 5 posts code 4 with
                        // empty text, the other rename mode posts code 1 with the new name, and
                        // both carry the device uid as the remark.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (nicknameState == 5) {
                                    MessageEvent event = new MessageEvent(4,"");
                                    event.setRemark(uid);
                                    EventBus.getDefault().post(event);
                                } else {
                                    MessageEvent event = new MessageEvent(1,str_nickname);
                                    event.setRemark(uid);
                                    EventBus.getDefault().post(event);
                                }
                                finish();
                                showToast(getString(R.string.devicename_modified_successfully));
                            }
                        });
                    } else if  (object.getInt("code") == 403) {
                        UtilTool.logout(mContext);
                        showToast(getString(R.string.remote_login));
                    } else {
                        // Unlike the other requests here, the error text is read from the message
                        // field.
                        showToast(object.getString("message"));
                    }
                    dismissLoading();
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                    dismissLoading();
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                Log.e("e", String.valueOf(e.getMessage()));
                dismissLoading();
                showToast(getString(R.string.network_timeout));
            }
        });
    }

    void getPhoneRegisterStatus(String phone) {
        new HttpTool().getPhoneInfo(phone, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("response", response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 200) {
                        // data and phoneInfo are read with getString and parsed again, so each
                        // works whether the server sends a nested object or JSON text. Example:
                        // {code:200,data:{phoneInfo:{isRegister:1}}} leads to shareDevice.
                        String dataInfo = object.getString("data");
                        JSONObject jsonObject = new JSONObject(dataInfo);
                        String phoneInfo = jsonObject.getString("phoneInfo");
                        JSONObject jsonObject1 = new JSONObject(phoneInfo);
                        int isRegister = jsonObject1.getInt("isRegister");
                        if (isRegister == 1) {
                            shareDevice();
                        } else {
                            // Any isRegister value other than 1 stops here with a toast.
                            showToast("账号不存在，请在对方注册后再尝试添加");
                        }
                    } else {
                        showToast(object.getString("msg"));
                    }
                    dismissLoading();
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                showToast(getString(R.string.network_timeout));
            }
        });
    }

    void shareDevice() {
        ArrayList<String> list = new ArrayList<>();
        list.add(devId);
        // Sharing needs a home id above zero; otherwise the tap goes no further.
        if (UtilTool.getHomeId() > 0) {
            // Passes the entered phone number with the fixed code "86" and the one-device list; a
            // success callback leads to success(), and an error shows the failure toast.
            TuyaHomeSdk.getDeviceShareInstance().addShareWithHomeId(
                    UtilTool.getHomeId(),
                    "86", str_nickname,
                    list, new ITuyaResultCallback<SharedUserInfoBean>() {
                        @Override
                        public void onSuccess(SharedUserInfoBean sharedUserInfoBean) {
                            success();
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            showToast(getString(R.string.failed_add_share));
                            Log.e("msg", errorMsg);
                        }
                    });
        }

    }
}
