/*
 * Shows an incoming-call screen for a camera device. It wakes and unlocks the display, plays a tip
 * sound and vibrates until the user answers or hangs up. Answering sends status 1 through
 * setCallsPhone, and a code 200 reply opens DeviceVideoCallPlayActivity with the same camera
 * model. Hanging up sends status 2 and closes the screen, going to StartActivity first when
 * isAdvertisement is set. An EventMqttHangUp on the EventBus acts like a tap on hang-up. When the
 * screen is destroyed unanswered, the oldest queued call start in DevicePushCalledActivity moves
 * to lastCallStartVector.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.rensatec.smartvision.Acctivity.BaseNewActivity;
import com.rensatec.smartvision.Acctivity.StartActivity;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;
import com.rensatec.smartvision.Util.soundpoll.SoundPoolManager;
import com.rensatec.smartvision.event.EventMqttHangUp;
import com.rensatec.smartvision.event.EventStart;

import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class DeviceCalledActivity extends BaseNewActivity {
    private static final String TAG = "DeviceCalledActivity";
    private CameraModel cameraModel;

    @BindView(R.id.tv_device_name)
    public TextView title;

    private Vibrator vib;
    /**
     * Set only by device_answer; onDestroy uses it to decide whether the pending call queue is
     * consumed.
     */
    private boolean isAnswer = false;

    private boolean isAdvertisement = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the call screen appear over the lock screen, switch the display on and
        // keep it on while ringing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        setContentView(R.layout.layout_device_call);
        // Registered for the activity's whole life so a remote hang-up or start event is received
        // while ringing; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        cameraModel = (CameraModel) getIntent().getSerializableExtra("cameramodel");
        isAdvertisement = getIntent().getBooleanExtra("isAdvertisement", false);

        // The title is set only when the extra is present; otherwise the layout's text stays.
        if (cameraModel != null) {
            title.setText(cameraModel.name);
        }

        SoundPoolManager.INSTANCE.playVoiceTip();

        vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // Vibrates for one hour (60 * 60 * 1000 ms); answering or hanging up cancels it.
        vib.vibrate(60 * 60 * 1000);
    }

    @OnClick(R.id.rl_device_answer)
    void device_answer() {
        // If the screen is locked, the keyguard is disabled so the video call screen opened next
        // is visible without unlocking.
        if (ScreenUtils.isScreenLock()) {
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("");
            kl.disableKeyguard();
        }

        SoundPoolManager.INSTANCE.stop();

        if (vib != null) {
            vib.cancel();
        }
        isAnswer = true;

        // finish comes before the request, but the callback still holds this activity and starts
        // the video screen from it on success; isAnswer is already true, so onDestroy leaves the
        // call queue alone.
        finish();

        // device_answer sends status 1 and hang_up sends status 2; only the status 1 reply is
        // acted on.
        setCallsPhone(1);
    }

    @OnClick(R.id.rl_hang_up)
    void hang_up() {
        // Status 2 is sent before the sound stops and the screen closes; its reply is never
        // inspected.
        setCallsPhone(2);
        hang_up_stop();
    }

    void hang_up_stop() {
        SoundPoolManager.INSTANCE.stop();

        if (vib != null) {
            vib.cancel();
        }

        // With isAdvertisement set, StartActivity is opened before closing, so the user lands
        // there rather than on whatever screen lies beneath.
        if (isAdvertisement) {
            startActivity(new Intent(DeviceCalledActivity.this, StartActivity.class));
            finish();
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMqttHangUp model) {
        hang_up();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventStart model) {
        isAdvertisement = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only an unanswered call touches the queue, and the size check keeps remove(0) from
        // throwing on an empty list. For example, a queue of [A, B] leaves lastCallStartVector =
        // [A] and an empty callStartVector.
        if (!isAnswer && DevicePushCalledActivity.callStartVector.size() > 0) {
            /** 呼入处理 */
            DevicePushCalledActivity.lastCallStartVector.clear();
            DevicePushCalledActivity.lastCallStartVector.add(DevicePushCalledActivity.callStartVector.remove(0));
            DevicePushCalledActivity.callStartVector.clear();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends a "set" command with key type and value typeStatus to the device at
     * cameraModel.ddnsHost; the reply is only logged.
     */
    void setSendMsgCall(final String type, final int typeStatus) {
        HttpTool tool = new HttpTool();
        tool.setSendMsgCall(cameraModel.ddnsHost, cameraModel.uid, "set", type, typeStatus, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg_response", response + " typeStatus:" + typeStatus);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    void setCallsPhone(final int status) {
        HttpTool tool = new HttpTool();
        tool.postCallsPhone(cameraModel.uid, status, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                // Replies for any status other than 1 are ignored.
                if (status == 1) {
                    Log.e("msg_CallsPhone", response);
                    try {
                        JSONObject object = new JSONObject(response);

                        // Code 200 opens the video call, 403 logs out and shows the remote-login
                        // message, and any other code shows the server's msg.
                        if (object.getInt("code") == 200) {
                            // runOnUiThread makes finish and startActivity run on the main thread,
                            // whatever thread delivers the callback.
                            runOnUiThread(() -> {
                                finish();

                                Intent intent = new Intent(DeviceCalledActivity.this, DeviceVideoCallPlayActivity.class);
                                intent.putExtra("cameramodel", cameraModel);
                                intent.putExtra("isAdvertisement", isAdvertisement);
                                startActivity(intent);
                            });
                        } else if (object.getInt("code") == 403) {
                            UtilTool.logout(DeviceCalledActivity.this);
                            showToast(getString(R.string.remote_login));
                        } else {
                            showToast(object.getString("msg"));
                        }
                    } catch (Exception e) {
                        Log.d("secret", e.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed, so the screen can be left only by answering, hanging up or a
        // hang-up event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
