/*
 * Shows a SIM card's details: ICCID, end date, real-name state, status, operator, remaining
 * service time on a circular bar and a signal icon. onCreate picks one of two lookups from the
 * isSpruceiot extra. QueryDetail signs its request with HMAC-SHA256 over app id, nonce and
 * timestamp; QueryCardInfo sends only the card. Both callbacks fill shared fields and post an
 * empty message to mHandler, which draws them. mHandler then gets the signal level either from
 * UploadParam or locally, depending on isDeviceType.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.littlejie.circleprogress.CircleProgress;
import com.tuya.smart.android.common.utils.Base64;
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.TimeUtil;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardDetailsActivity extends BaseActivity {
    @BindView(R.id.circle_progress_bar)
    public CircleProgress circle_progress_bar;
    @BindView(R.id.tv_iccid)
    public TextView tv_iccid;
    @BindView(R.id.tv_endTime)
    public TextView tv_endTime;
    @BindView(R.id.tv_isRealName)
    public TextView tv_isRealName;
    @BindView(R.id.tv_status)
    public TextView tv_status;
    @BindView(R.id.tv_operator)
    public TextView tv_operator;
    @BindView(R.id.iv_signal)
    public ImageView iv_signal;
    @BindView(R.id.titleview)
    public TextView title;

    /**
     * card is the ICCID passed in the intent and used for the lookup; the other strings are filled
     * from the reply and read by mHandler.
     */
    private String card,iccid,beginTime,endTime,status,operator,devId;
    /**
     * isRealName is set only by QueryCardInfo, so on the QueryDetail path it stays 0 and "未实名"
     * (not real-name verified) is shown.
     */
    private int isRealName,isSpruceiot;
    public Boolean isDeviceType=false;
    /**
     * Signal levels 0 to 4 choose an icon; any other value leaves the current icon as it is.
     */
    private int liuliangInt;

    /**
     * The no-argument Handler uses the looper of the thread that creates the activity, the main
     * thread, so handleMessage may touch views. The message's content is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tv_iccid.setText(iccid);

            // Keeps only the text before the first space, dropping any time part from endTime.
            String[] endTimeSplit = endTime.split(" ");
            tv_endTime.setText(endTimeSplit[0]);

            if(isRealName==1){
                tv_isRealName.setText("已实名");
            }
            else {
                tv_isRealName.setText("未实名");
            }

            //value传入的当前大小  max最大的值
            float max = 0;
            float value =0;
            // The day-based helper is paired with a date-only current time, and the other helper
            // with a full date-time, so both arguments share one format.
            if(isSpruceiot==1){
                max = UtilTool.time_difference_day(beginTime,endTime); //总时间
                String currentTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                value = UtilTool.time_difference_day(beginTime,currentTime);//已使用的时间
            }
            else{
                max = UtilTool.time_difference(beginTime,endTime);//总时间
                String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                value = UtilTool.time_difference(beginTime,currentTime); //已使用的时间
            }

            // The bar shows the remaining part, max minus value. For example, max 365 and value
            // 100 shows 265 of 365. When max is 0 or less, the bar is left untouched.
            if(max>0){
                circle_progress_bar.setMaxValue(max);
                circle_progress_bar.setValue(max-value);
            }

            // Device-type cards ask the server for the signal level through UploadParam; otherwise
            // the level is read with querySupportByDPID_Int for "244".
            if(isDeviceType){
                UploadParam(devId);
            }
            else{
                liuliangInt = UtilTool.querySupportByDPID_Int(devId,"244");
                if (liuliangInt == 0) {
                    iv_signal.setImageResource(R.mipmap.device_signal_0);

                } else if (liuliangInt == 1) {
                    iv_signal.setImageResource(R.mipmap.device_signal_1);
                } else if (liuliangInt == 2) {
                    iv_signal.setImageResource(R.mipmap.device_signal_2);
                } else if (liuliangInt == 3) {
                    iv_signal.setImageResource(R.mipmap.device_signal_3);
                } else if (liuliangInt == 4) {
                    iv_signal.setImageResource(R.mipmap.device_signal_4);
                }
            }


            tv_status.setText(status);
            tv_operator.setText(operator);



        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carddetails);
        ButterKnife.bind(this);
        title.setText("4G卡详情");

        card = getIntent().getStringExtra("iccid");
        devId = getIntent().getStringExtra("intent_devId");

        iv_signal.setColorFilter(Color.GRAY);

        // Missing extras default to false and 0, which selects the local signal read and the
        // QueryCardInfo lookup.
        isDeviceType = getIntent().getBooleanExtra("isDeviceType",false);

        isSpruceiot = getIntent().getIntExtra("isSpruceiot",0);

        if(isSpruceiot==1){
            QueryDetail();
        }
        else{
            QueryCardInfo();
        }

    }

    void QueryCardInfo(){
        // Without a card, no request is sent and the views stay empty.
        if(UtilTool.isEmpty(card)){
            return;
        }

        new HttpTool().postQueryCardInfo(card, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg",response);

                try{
                    JSONObject jsonObject = new JSONObject(response);
                    // Here 0 means success, while UploadParam expects 200.
                    if (jsonObject.getInt("code")==0) {
                        String data = jsonObject.getString("data");
                        JSONObject data_object = new JSONObject(data);
                        iccid = data_object.getString("iccid");
                        beginTime  = data_object.getString("beginTime");
                        endTime = data_object.getString("endTime");
                        isRealName = data_object.getInt("isRealName");
                        status = data_object.getString("status");
                        int operatorInt = data_object.getInt("operator");
                        // Operator codes 1 to 4 map to carrier names; any other code leaves
                        // operator unchanged.
                        switch (operatorInt){
                            case 1:
                                operator = "中国电信";break;
                            case 2:
                                operator = "中国移动";break;
                            case 3:
                                operator = "中国联通";break;
                            case 4:
                                operator = "聚合卡";break;
                        }

                        // The views are not set here; mHandler draws them on the main thread.
                        mHandler.sendEmptyMessage(0);

                    }

                    else if(jsonObject.getInt("code")==403){
                        dismissLoading();
                        UtilTool.logout(CardDetailsActivity.this);
                        showToast( getString(R.string.remote_login));
                    }

                }
                catch (Exception e ){
                    // On a parse error, no message is posted, so the screen stays unfilled.
                    Log.d("secret", e.toString());
                }

            }
        });

    }

    void QueryDetail(){
        // A new nonce and timestamp are made for each request and are covered by the signature.
        String NonceStr = getRandomString();
        String Timestamp = TimeUtil.currentTime();
        // The signed text is the app id, nonce and timestamp joined with no separator, keyed with
        // the app secret.
        String Signature = CardDetailsActivity.sign("YOUR_APP_ID"+NonceStr+Timestamp,"YOUR_APP_SECRET");



        Log.e("msg",NonceStr);
        Log.e("msg",Timestamp);
        new HttpTool().getQueryDetail(card, NonceStr, Timestamp, Signature, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg",response);

                try{
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code")==0) {
                        // This API puts its data under "result", and operators is already a
                        // display string, so no code mapping is needed.
                        String data = jsonObject.getString("result");
                        JSONObject data_object = new JSONObject(data);
                        iccid = data_object.getString("iccid");
                        beginTime  = data_object.getString("serviceStartDate");
                        endTime = data_object.getString("serviceEndDate");
                        status = data_object.getString("status");
                        operator = data_object.getString("operators");

                        mHandler.sendEmptyMessage(0);

                    }

                    else if(jsonObject.getInt("code")==403){
                        dismissLoading();
                        UtilTool.logout(CardDetailsActivity.this);
                        showToast( getString(R.string.remote_login));
                    }

                }
                catch (Exception e ){
                    Log.d("secret", e.toString());
                }

            }
        });
    }

    void UploadParam(String uid){
        JSONArray parts = new JSONArray();
        // Only the signal_strength parameter is requested.
        parts.put("signal_strength");

        new HttpTool().postUploadParam(uid, parts, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg_UploadParam",response);
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code")==200) {
                        JSONObject data = new JSONObject(jsonObject.getString("data"));
                        // If parsing fails, liuliangInt keeps its previous value, and the finally
                        // block still redraws the icon from it.
                        liuliangInt = data.getInt("signal_strength");
                    }

                    else if(jsonObject.getInt("code")==403){
                        UtilTool.logout(CardDetailsActivity.this);
                        showToast( getString(R.string.remote_login));
                    }

                }
                catch (Exception e ){
                    Log.d("secret", e.toString());
                }

                finally {
                    // Views must be changed on the main thread, so the icon update is posted
                    // through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (liuliangInt == 0) {
                                iv_signal.setImageResource(R.mipmap.device_signal_0);

                            } else if (liuliangInt == 1) {
                                iv_signal.setImageResource(R.mipmap.device_signal_1);
                            } else if (liuliangInt == 2) {
                                iv_signal.setImageResource(R.mipmap.device_signal_2);
                            } else if (liuliangInt == 3) {
                                iv_signal.setImageResource(R.mipmap.device_signal_3);
                            } else if (liuliangInt == 4) {
                                iv_signal.setImageResource(R.mipmap.device_signal_4);
                            }
                        }
                    });

                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure leaves the signal icon unchanged.
                super.onFailure(call, e);
            }
        });

    }



    @OnClick(R.id.backview)
    void back() {
        finish();
    }


    /**
     * 返回给定字符串的HmacSHA256签名
     * @param data Message to be hashed.
     * @param key  Shared secret key.
     * @return The Base64-encoded HMAC-HMACSHA256 value of the given data and key.
     */

    public static String sign(String data, String key) {
        // Stays null if any step throws, so callers receive null rather than an exception.
        String sign = null;

        try {
            Mac hmac = Mac.getInstance("HmacSHA256");
            byte[] secret = key.getBytes("UTF-8");
            hmac.init(new SecretKeySpec(secret, 0, secret.length, "HmacSHA256"));
            byte[] signbytes =hmac.doFinal(data.getBytes("UTF-8"));
            // HmacSHA256 gives 32 bytes, which Base64 encodes as 44 characters including padding.
            sign = new String(Base64.encodeBase64(signbytes), "UTF-8");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sign;
    }

    /**
     * 获取 32 位长度的字母数字随机串
     */
    public static String getRandomString(){
        StringBuilder builder = new StringBuilder();
        for(int i=0 ; i<32 ; ++i){
            // charOrNum is 0, 1 or 2. A 0 adds a digit and 1 or 2 add a letter, so about a third
            // of the 32 characters are digits.
            int charOrNum = (int) (Math.random() * 3);
            if(charOrNum == 0){
                // 48 is '0', so this gives '0' to '9'; below, 97 is 'a', giving 'a' to 'z'.
                char x = (char) ((int) (Math.random() * 10) + 48);
                builder.append(x);
            }
            else{
                char y = (char) ((int) (Math.random() * 26) + 97);
                builder.append(y);
            }
        }
        return builder.toString();
    }

}
