/*
 * Shows a customer-service screen built from contact data passed in the launching intent. onCreate
 * parses the "contact" extra as a JSON array and sends each of up to three entries to getData,
 * which fills the WeChat link, QR-code URI and phone number fields. A later entry with the same
 * key overwrites an earlier one. The UI is then updated with the QR image and phone text whether
 * parsing succeeded or not. Click handlers close the screen, open a recharge page, or open the
 * WeChat link.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tuya.drawee.view.DecryptImageView;
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCustomerServiceActivity extends BaseActivity {

    /**
     * Fields are filled by the generated binding class during ButterKnife.bind, so they must not
     * be private.
     */
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.iv_chinese)
    public DecryptImageView iv_chinese;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;

    private String contact;
    private String iccid;
    private String mobile;
    /**
     * Starts as an empty string so the log call and the isEmpty check in lx_button never see null.
     */
    private String wechat ="";
    private String wechatQRCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicecustomerservice);
        ButterKnife.bind(this);
        contact=getIntent().getStringExtra("contact");
        iccid=getIntent().getStringExtra("iccid");
        try {
            // Expects the extra to be a JSON array whose entries are JSON objects, for example
            // [{"mobile":"123"},{"wechat":"u","wechatQRCode":"q"}].
            JSONArray json = new JSONArray(contact);
            // Only the first three entries are read; any beyond the third are ignored.
            if (json.length()>=3){
                String fString=json.get(0).toString();
                String sString=json.get(1).toString();
                String lString=json.get(2).toString();
                getData(fString);
                getData(sString);
                getData(lString);
            }else {
                // With fewer than two entries, only the first entry is read.
                String fString=json.get(0).toString();
                // With an empty array, json.get(0) throws JSONException, which is caught below,
                // and the finally block still runs.
                getData(fString);
                if (json.length()>=2){
                    String sString=json.get(1).toString();
                    getData(sString);
                }
            }
            Log.e("msg_wechat",wechat);
            Log.e("msg_mobile",String.valueOf(mobile));
        } catch (JSONException e) {
            e.printStackTrace();
        }finally {//不管是运行结果是成功还是失败都执行这里的内容
            // onCreate runs on the UI thread, so this runnable executes at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(wechatQRCode)){
                        iv_chinese.setImageURI(Uri.parse(wechatQRCode));
                    }
                    // If no entry supplied a mobile value, string concatenation shows the text
                    // "null" after the label.
                    tv_phone.setText("电话客服"+"  "+mobile);
                }
            });
        }
        title.setText("联系客服");

    }
    /**
     * Each entry sets at most one branch, and the branches are tested in order. An object holding
     * both "wechat" and "mobile" sets only wechat (and wechatQRCode if present), never mobile.
     */
    void getData(String str){
        try {
            JSONObject jb = new JSONObject(str);
            // The wechat key is looked up in the object. The other tests use contains on the raw
            // text, so a key name anywhere in it counts.
            if (jb.has("wechat")){
                // getString throws if the value is missing; the exception is caught here, so one
                // bad entry does not stop the others.
                wechat =jb.getString("wechat");
                if (str.contains("wechatQRCode")){
                    wechatQRCode = jb.getString("wechatQRCode");
                }
            }else if (str.contains("mobile")){
                mobile=jb.getString("mobile");
            }else if (str.contains("wechatQRCode")){
                wechatQRCode = jb.getString("wechatQRCode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    @OnClick(R.id.ly_phone)
    void tell_phone(){
    }
    @OnClick(R.id.rl_traffic_recharge)
    void traffic_recharge(){
        Intent intent = new Intent(this,SetMealActivity.class);
        // Passes a fixed image address to SetMealActivity under the "url" key.
        intent.putExtra("url","http://media.example/images/5984f0e743404d7daeef72e3b4ac3172.png");
        startActivity(intent);
    }

    @OnClick(R.id.lx_button)
    void lx_button() {
        // Opens the WeChat value as a URI with ACTION_VIEW; it is skipped when no entry supplied
        // one.
        if (!TextUtils.isEmpty(wechat)){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(wechat));
            startActivity(intent);
        }
    }
}
