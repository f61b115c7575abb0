/*
 * Shows the QR code that carries Wi-Fi credentials to a device being added. onCreate reads the
 * device id, device type, SSID and password from the launching intent, sizes the image to the
 * screen width, and asks the Tuya SDK for an activator token for the current home. When a token
 * arrives, the SSID, password and token are packed as JSON and encoded into a bitmap on a
 * background task, then shown in iv_chinese. Next forwards the same values plus the token to
 * BindingWiFiDeviceActivity. The page is registered with EventBus from onCreate to onDestroy and
 * closes on a MessageEvent with tag 2 or 4.
 */
package com.rensatec.smartvision.Acctivity.addDevice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.Model.MessageEvent;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.QRCodeEncoderUtil;
import com.rensatec.smartvision.Util.UtilTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

//配网二维码
public class NetworkSettingsCodeActivity extends BaseActivity {
    private Context context;
    private String deviceId;
    private int intDeviceType;
    private String ssid, password;
    private String tyCode;          //涂鸦code
    @BindView(R.id.titleview)
    public TextView title;
    

    @BindView(R.id.iv_chinese)
    public ImageView iv_chinese;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_networksettingscode);
        ButterKnife.bind(this);
        context = this;
        title.setText(getString(R.string.network_configuration));
        deviceId = getIntent().getStringExtra("deviceId");
        intDeviceType = getIntent().getIntExtra("intDeviceType", 0);
        tyCode = getIntent().getStringExtra("tyCode");

        ssid = getIntent().getStringExtra("ssid");
        password = getIntent().getStringExtra("password");
        // Registered here and unregistered in onDestroy, so Event is only delivered while this
        // screen exists.
        EventBus.getDefault().register(this);

        //二维码图片高度按屏幕宽度设置
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int iWidth = wm.getDefaultDisplay().getWidth();

        // Only the height is set, in pixels; for example, a 1080-pixel-wide display gives a
        // 1040-pixel-tall image.
        iv_chinese.getLayoutParams().height = iWidth - 40;

        // Called last, after ssid and password are read, because the token callback goes straight
        // on to createChineseQRCode, which reads those fields.
        getActivatorToken();
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }


    @OnClick(R.id.button_next)
    void button_next() {
        Intent intent = new Intent(this, BindingWiFiDeviceActivity.class);
        intent.putExtra("intDeviceType", intDeviceType);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("ssid", ssid);
        intent.putExtra("password", password);
        // tokenStr stays null until a non-empty token has arrived, so tapping Next before then
        // passes a null extra.
        intent.putExtra("tokenStr", tokenStr);
        startActivity(intent);
    }


    /**
     * Written only by the token success callback; read by createChineseQRCode and button_next.
     */
    private String tokenStr;

    // 获取配网token
    void getActivatorToken() {
        //判断家庭id是否存在
        if (UtilTool.getHomeId() > 0) {
            TuyaHomeSdk.getActivatorInstance().getActivatorToken(UtilTool.getHomeId(), new ITuyaActivatorGetToken() {
                @Override
                public void onSuccess(String token) {
                    // An empty token leaves tokenStr unchanged (null on the first call), so
                    // createChineseQRCode then stops at its token check.
                    if (!TextUtils.isEmpty(token)) {
                        tokenStr = token;
                    }
                    //生成二维码
                    createChineseQRCode();
                }

                @Override
                public void onFailure(String code, String error) {
                    // The SDK error code and message are shown joined together; tokenStr is
                    // untouched and no QR code is drawn.
                    showToast(code + error);
                }
            });
        }
    }

    // 生成配网二维码
    private void createChineseQRCode() {
        // Logged before the emptiness checks; a null ssid is logged as the text "null".
        Log.e("msg_ssid", String.valueOf(ssid));
        // Each of ssid, password and token must be non-empty; if any is missing, the image stays
        // blank and no message is shown.
        if (TextUtils.isEmpty(ssid)) {
            return;
        }
        if (TextUtils.isEmpty(password)) {
            return;
        }
        if (TextUtils.isEmpty(tokenStr)) {
            return;
        }

        // Short keys keep the payload small, e.g. {"s":"Home","p":"12345678","t":"abc"}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("s", ssid);
            jsonObject.put("p", password);
            jsonObject.put("t", tokenStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The encoding runs in doInBackground, off the main thread; onPostExecute runs on the main
        // thread, so it may touch the ImageView.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // The bitmap side is 150 dp converted to pixels, e.g. 450 px at a density of 3.
                return QRCodeEncoderUtil.syncEncodeQRCode(jsonObject.toString(), BGAQRCodeUtil.dp2px(NetworkSettingsCodeActivity.this, 150));
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    iv_chinese.setImageBitmap(bitmap);
                } else {
                    showToast("生成二维码失败");
                }
            }
        }.execute();
    }

    // 接收EventBus事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Tags 2 and 4 both close this page; any other tag is ignored.
        if (messageEvent.getTag() == 2) {
            finish();
        } else if (messageEvent.getTag() == 4) {
            finish();
        }
    }

    // 注销EventBus
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching an activity that has been destroyed.
        EventBus.getDefault().unregister(this);
    }
}
