package com.rensatec.smartvision.Acctivity.Device;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import com.daying.encoder.CameraView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.selvenex.ipcam.MediaFetch;
import com.rensatec.smartvision.Acctivity.BaseNewActivity;
import com.rensatec.smartvision.Adapter.CammeraDeviceMessageListAdapter;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Model.MessageModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.PermissionInterceptor;
import com.rensatec.smartvision.Util.SteerView;
import com.rensatec.smartvision.event.EventMqttHangUp;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class DeviceNewPlayactivity extends BaseNewActivity{

    //context
    private Context mContext;
    //ui

    //对讲
    @BindView(R.id.rl_video_call)
    public RelativeLayout rl_video_call;

    private ArrayList<MessageModel> messageList;
    private CammeraDeviceMessageListAdapter messageAdapter;
    private static long lastClickTime;

    //toolbar
    @BindView(R.id.rl_vioce_toolbar)
    public RelativeLayout rl_vioce_toolbar;
    @BindView(R.id.iv_camera_on)
    public ImageView iv_camera_on;
    @BindView(R.id.iv_camera_ptz_control)
    public ImageView iv_camera_ptz_control;
    @BindView(R.id.iv_speaker_on)
    public ImageView iv_speaker_on;
    @BindView(R.id.rl_YuntaiView_call)
    public RelativeLayout rl_YuntaiView_call;

    @BindView(R.id.steerView)
    public SteerView steerView;
    @BindView(R.id.seekBar_call)
    public SeekBar seekBar_call;
    private Handler myHandler;


    //data
    private MediaFetch mediaFetch = null;
    private boolean isHighQuality = true;
    private boolean isPlay = false;

    private boolean isVideoCall;
    private boolean isMute;
    private boolean isVioceToolbar;
    private boolean isCameStatus;
    private boolean isPTZ;
    private AudioManager am;
    private int cameraState;
    private int dev_volume;
    private boolean isTalking_mute;
    //权限
    private boolean isYinsi, isPurview;

    private CameraModel currentCamera;

    private CameraView cameraView;

    /**
     * 卡异常
     */
    void showDisOnlineWithOutFlowTip() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("您的摄像头当前流量已到期，将无法查看内容，请及时充值流量，避免错过异常情况");

        builder.setTitle(getString(R.string.hs_notice_when_armed_changing_title));

        builder.setPositiveButton(
                "联系客服",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // Only cardOrg "01" and "09" lead anywhere. Any other value just closes
                        // the dialog.
                        if ("01".equals(currentCamera.cardOrg)) {
                            getCardCustomerServiceContact();
                        } else if ("09".equals(currentCamera.cardOrg)) {

                        }
                    }
                });

        builder.setNegativeButton("立即充值", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Recharge needs an ICCID, since it is appended to the page address.
                if (currentCamera.iccid == null || currentCamera.iccid.length() == 0) {
                    showToast("暂无卡号");
                    return;
                }

                if ("01".equals(currentCamera.cardOrg)) {
                    String model = "http://wx.88iot.net/?iccid=" + currentCamera.iccid;
                    Intent intent = new Intent(DeviceNewPlayactivity.this, SetMealActivity.class);
                    intent.putExtra("url", model);
                    startActivity(intent);
                } else if ("09".equals(currentCamera.cardOrg)) {
                    String model = "https://ssc.combmobile.com/h5/website/page?enterpriseId=YOUR_ENTERPRISE_ID&iccid=" + currentCamera.iccid + "&page=0&userId=user001";
                    SetMealActivity.intentStart(DeviceNewPlayactivity.this, model);
                }
            }
        });
        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 不在线
     */
    void showDisOnlineTip() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("您的摄像头当前异常离线，将无法查看内容，请联系客服，避免错过异常情况");

        builder.setTitle(getString(R.string.hs_notice_when_armed_changing_title));
        builder.setPositiveButton(
                "联系客服",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        if ("01".equals(currentCamera.cardOrg)) {
                            getCardCustomerServiceContact();
                        } else if ("09".equals(currentCamera.cardOrg)) {

                        }
                    }
                });
        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    void phoneTitle() {
        final String[] items = {"13000000001", "13000000002", "取消"};//创建item
        AlertDialog alertDialog2 = new AlertDialog.Builder(mContext).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // ACTION_DIAL fills in the dialer without placing the call. The third item
                    // only closes the list.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "13000000001"));
                    startActivity(intent);
                } else if (which == 1) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "13000000002"));
                    startActivity(intent);
                }
            }
        }).create();
        alertDialog2.show();
    }

    void getCardCustomerServiceContact() {
        new HttpTool().getCardCustomerServiceContact(currentCamera.iccid, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response);
                try {
                    // Codes 0 and 3 are both accepted. "data" is a JSON string parsed again. This
                    // activity finishes before the customer service screen opens, and only when a
                    // non-empty contact came back.
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");

                    if (code == 0 || code == 3) {
                        String data = jsonObject.getString("data");
                        JSONObject dataObject = new JSONObject(data);
                        String contact = dataObject.getString("contact");
                        if (!TextUtils.isEmpty(contact) && contact.length() > 0) {
                            finish();
                            Intent startIntent = new Intent(DeviceNewPlayactivity.this, DeviceCustomerServiceActivity.class);
                            startIntent.putExtra("contact", contact);
                            startIntent.putExtra("iccid", currentCamera.iccid);
                            startActivity(startIntent);
                        }
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    // 请求所有动态权限
    private void requestPermission() {
        // Only permissions not yet granted are requested, under request code 4. Nothing is
        // requested when all are held.
        List<String> permissionList = new ArrayList<>();
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                permissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissionList.size() > 0) {
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), 4);
            }
        }
    }


    void setVoiice(final int typeStatus) {
        new HttpTool().setSendMsgCall(currentCamera.ddnsHost, currentCamera.uid, "set", "dev_volume", typeStatus, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response + " typeStatus:" + typeStatus);
                try {
                    // The "msg" field is itself a JSON string, so it is parsed a second time. Only
                    // code 0 counts as success, and it hands message 136 to myHandler. Parse
                    // errors are only logged, with no toast.
                    JSONObject object = new JSONObject(response);
                    String msg = object.getString("msg");
                    JSONObject object2 = new JSONObject(msg);
                    int code = object2.getInt("code");
                    if (code == 0) {
                        myHandler.sendEmptyMessage(136);
                    } else {
                        showToast(getString(R.string.setting_failed));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                showToast(getString(R.string.setting_failed));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (Build.VERSION.SDK_INT >= 23) {
                // Request code 2 returns from the overlay settings screen, which has no grant
                // result, so the permission is checked again here.
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "悬浮窗权限授权失败，请重新授权", Toast.LENGTH_LONG).show();
                } else {
                    checkSpecialPermission();
                }
            }
        } else if (requestCode == 10000) {

        } else if (requestCode == 10001) {

        } else if (resultCode == 1) {
            // The result carries the deleted message id under "mId". Matching entries leave
            // messageList and the adapter refreshes on the UI thread.
            Bundle bundle = data.getExtras();
            String mId = bundle.getString("mId");
            for (int i = 0; i < messageList.size(); i++) {
                if (messageList.get(i).getRemoteId().equals(mId)) {
                    messageList.remove(i);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            messageAdapter.setDatas(messageList);
                            messageAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns true when the previous call came less than 1000 ms earlier. lastClickTime is static,
     * so the window is shared by every instance, and it is updated on every call, even a rejected
     * one. With calls at 5000, 5600 and 6700 ms the results are false, true, false: 600 is under
     * the limit and 1100 is not. The very first call compares against 0 and returns false.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= 1000) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * 对讲
     */
    @OnClick(R.id.mCallBackView)
    void backview_call() {
        // The view switch and isVideoCall reset happen even when mediaFetch is null, and only then
        // is the stream torn down. Reverse video and the local encoder stop before the talk ends
        // and live play stops, and the talk-time audio is closed before the restart.
        steerView.setVisibility(View.VISIBLE);
        rl_video_call.setVisibility(View.GONE);
        isVideoCall = false;
        if (mediaFetch != null) {
            mediaFetch.endReverVideo();
            if (cameraView != null) {
                cameraView.stopEncoder();
            }
            mediaFetch.endTalk();
            mediaFetch.StopRealPlay();
            if (isTalking_mute) {
                closeAudio();
                isTalking_mute = false;
            }
            showProgress();
            // The first startRealPlay argument is 0 when isHighQuality is set and 1 otherwise, so
            // the stream comes back at the quality chosen before the call.
            if (isHighQuality) {
                mediaFetch.StopRealPlay();
                startRealPlay(0, 1);
            } else {
                mediaFetch.StopRealPlay();
                startRealPlay(1, 1);
            }
        }
    }


    /**
     * toolbar
     */

    @OnClick(R.id.mVoiceView)
    void device_sound() {
        if (!isPlay) return;
        // The toast below shows when any check fails: camera state must be 1, mediaFetch must
        // exist and QueryCameraStatus must report 2. Success returns before it.
        if (cameraState == 1) {
            if (mediaFetch != null) {
                if (mediaFetch.QueryCameraStatus() == 2) {
                    isVioceToolbar = !isVioceToolbar;
                    if (isVioceToolbar) {
                        rl_vioce_toolbar.setVisibility(View.VISIBLE);
                        Log.e("msg", dev_volume + "");
                        // The seek bar runs one below dev_volume, so a volume of 1 shows as
                        // progress 0.
                        seekBar_call.setProgress(dev_volume - 1);
                    } else {
                        rl_vioce_toolbar.setVisibility(View.GONE);
                    }

                    return;
                }
            }
        }
        showToast("设备不在线");
    }

    @OnClick(R.id.iv_camera_ptz_control)
    void camera_ptz_control() {
        if (isPTZ) {
            // Icon and panel are set from the old isPTZ value, then the flag flips.
            iv_camera_ptz_control.setImageResource(R.mipmap.pan_tilt_control_yc);
            rl_YuntaiView_call.setVisibility(View.GONE);
        } else {
            rl_YuntaiView_call.setVisibility(View.VISIBLE);
            iv_camera_ptz_control.setImageResource(R.mipmap.pan_tilt_control_xs);
        }
        isPTZ = !isPTZ;
    }

    /**
     * 摄像头开关
     */
    @OnClick(R.id.iv_camera_on)
    void camera_on() {
        // While the pan-tilt panel is open, the call buttons do nothing.
        if (isPTZ) return;
        if (isCameStatus) {
            play_video_call_off();
        } else {
            play_video_call();
        }

    }

    /**
     * 切前后摄像头
     */
    @OnClick(R.id.iv_switch_front_back)
    void call_overturn() {
        if (isPTZ) return;
        cameraView.switchCamera();
    }

    /**
     * 挂断
     */
    @OnClick(R.id.iv_hangup)
    void hang_up() {
        if (isPTZ) return;
        backview_call();
    }

    void play_video_call() {

        cameraView.setVisibility(View.VISIBLE);
        // Input size is the camera's real preview size and the encoded output is fixed at 320x240.
        cameraView.startEncoder("video/avc", cameraView.getRealPreviewSize()[0],
                cameraView.getRealPreviewSize()[1], 320, 240, 10, 192000, false);
        Log.e("msg_video_startEncoder", cameraView.getRealPreviewSize()[0] + " " + cameraView.getRealPreviewSize()[1]);
        iv_camera_on.setImageResource(R.mipmap.call_camera_on);
        isCameStatus = true;
    }

    void play_video_call_off() {

        isCameStatus = false;
        cameraView.setVisibility(View.INVISIBLE);
        cameraView.stopEncoder();
        Log.e("msg_video", "stopEncoder");
        // Message 144 is posted one second after the encoder stops.
        myHandler.sendEmptyMessageDelayed(144, 1000);
        iv_camera_on.setImageResource(R.mipmap.call_camera_off);
    }

    /**
     * 喇叭开关
     */
    @OnClick(R.id.iv_speaker_on)
    void speaker_on() {
        if (isPTZ) return;
        // isMute is true while sound is on: true pairs with the speaker-on icon, and a tap while
        // true mutes.
        if (isMute) {
            isMute = false;
            mute();
        } else {
            canleMute();
            isMute = true;
        }
    }

    private void mute() {
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
        iv_speaker_on.setImageResource(R.mipmap.call_speaker_off);
    }

    private void canleMute() {
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 100, AudioManager.FLAG_PLAY_SOUND);
        iv_speaker_on.setImageResource(R.mipmap.call_speaker_on);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and volume keys are taken over only during a video call. Back hangs up instead of
        // leaving the screen.
        if (isVideoCall) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.hang_up();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                // Raising the volume always lands in the sound-on state, matching what canleMute
                // sets.
                isMute = true;
                iv_speaker_on.setImageResource(R.mipmap.call_speaker_on);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                // Muted state is entered only when lowering reaches 0 on the music stream.
                if (am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    mute();
                    isMute = false;
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.iv_camera_cutout013)
    void call_screenshot() {
        // Without playback, or when isYinsi or isPurview is set, this returns silently. Only a
        // failed online check reaches the toast.
        if (!isPlay) return;
        if (isYinsi) return;
        if (isPurview) return;
        if (cameraState == 1) {
            if (mediaFetch != null) {
                if (mediaFetch.QueryCameraStatus() == 2) {
                    //截屏一次
                    XXPermissions.with(this).permission(Manifest.permission.READ_MEDIA_IMAGES)
                            .interceptor(new PermissionInterceptor())
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // The capture runs only when every requested permission was
                                    // granted.
                                    if (!all) {
                                        return;
                                    }
                                    photo_jt();
                                }
                            });

                    return;
                }

            }
        }
        showToast("设备不在线");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMqttHangUp eventMqttHangUp) {
        backview_call();
    }

    void AlarmMsgPage(int alarmType) {
    }

}
