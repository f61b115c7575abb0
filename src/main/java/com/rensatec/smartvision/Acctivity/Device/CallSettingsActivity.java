/*
 * Shows which phone number each of two call keys, A and B, is set to ring, and opens
 * SetCallActivity to edit the selected key. onResume sends one server query per key. Each
 * successful reply stores that key's phone and id, and then the label is redrawn on the UI thread.
 * The click handlers, set_up and setCall_phone_title all share isAB_Keypad, which decides whose
 * cached values are shown and passed on.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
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
import org.json.JSONObject;

public class CallSettingsActivity extends BaseActivity {
    @BindView(R.id.btn_key_A)
    public Button btn_key_A;
    @BindView(R.id.btn_key_B)
    public Button btn_key_B;

    @BindView(R.id.tv_call_user_name)
    public TextView tv_call_user_name;

    @BindView(R.id.titleview)
    public TextView title;

    /**
     * true means key A is selected and false means key B; it starts at A, so the label and set_up
     * use A until the user taps B.
     */
    private boolean isAB_Keypad = true;//A，B按键是否被选中

    /**
     * The phone and id fields are filled only by getCalls callbacks. If set_up runs before a reply
     * arrives, they are still null and are passed to SetCallActivity as null extras.
     */
    private String uid,A_phone,B_phone,A_id,B_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callsettings);
        ButterKnife.bind(this);
        title.setText("呼叫设置");
        // uid comes from the launching intent. It is sent with every getCalls request and
        // forwarded to SetCallActivity.
        uid = getIntent().getStringExtra("uid");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs in onResume, both keys are queried again each time the screen comes
        // back to the foreground, for example after SetCallActivity finishes.
        getCalls("A");
        // The two requests are independent and may finish in either order; each callback writes
        // only the fields of the key it was started with.
        getCalls("B");
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    @OnClick(R.id.btn_key_A)
    void key_A() {
        // Swaps the two backgrounds so that only one key looks selected.
        btn_key_A.setBackground(getDrawable(R.mipmap.btn_select_bg));
        btn_key_B.setBackground(getDrawable(R.mipmap.btn_unchecked_bg));
        isAB_Keypad = true;
        // Redraws the label from the cached values without another request.
        setCall_phone_title();
    }

    @OnClick(R.id.btn_key_B)
    void key_B() {
        btn_key_A.setBackground(getDrawable(R.mipmap.btn_unchecked_bg));
        btn_key_B.setBackground(getDrawable(R.mipmap.btn_select_bg));
        isAB_Keypad = false;
        setCall_phone_title();
    }

    @OnClick(R.id.btn_set_up)
    void set_up() {
        Intent intent = new Intent(CallSettingsActivity.this, SetCallActivity.class);
        intent.putExtra("uid",uid);
        // Forwards the letter, phone and id of the selected key. For example, when B is selected
        // the extras are "B", B_phone and B_id.
        if(isAB_Keypad){
            intent.putExtra("keypad","A");
            intent.putExtra("phone",A_phone);
            intent.putExtra("id",A_id);
        }
        else{
            intent.putExtra("keypad","B");
            intent.putExtra("phone",B_phone);
            intent.putExtra("id",B_id);
        }

        startActivity(intent);
    }

    void getCalls(final String keypad){
        new HttpTool().getCalls(uid, keypad,new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg",response);
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        // Checks whether the raw reply text contains "phone" before parsing
                        // callSettings. Without a match, the key's phone becomes "" (shown as
                        // everyone) and its id keeps its old value.
                        if(response.contains("phone")){
                            JSONObject result = jsonObject.getJSONObject("data");
                            JSONArray callSettings = result.getJSONArray("callSettings");
                            // Only the first callSettings entry is used; it is read as a string
                            // and parsed again into an object.
                            String callSettings_str = callSettings.getString(0);
                            JSONObject result1 = new JSONObject(callSettings_str);
                            if(keypad.equals("A")){
                                A_phone = result1.getString("phone");
                                A_id = result1.getString("id");
                            }
                            else{
                                B_phone = result1.getString("phone");
                                B_id = result1.getString("id");
                            }

                        }
                        else{
                            if(keypad.equals("A")){
                                A_phone = "";
                            }
                            else{
                                B_phone = "";
                            }

                        }
                    }

                    else if(jsonObject.getInt("code")==403){
                        UtilTool.logout(CallSettingsActivity.this);
                        UtilTool.showToast(CallSettingsActivity.this, getString(R.string.remote_login));
                    }
                }
                catch (Exception e ){
                    // Parse errors are only logged, and the key keeps its previous phone and id.
                    Log.d("secret", e.toString());
                }

                finally {
                    // The finally block redraws the label even after a parse error. runOnUiThread
                    // moves the view update onto the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setCall_phone_title();
                        }
                    });
                }



            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // A network failure only logs the message; the label keeps whatever it showed
                // before.
                Log.e("msg",String.valueOf(e.getMessage()));

            }
        });


    }

    /**
     * Shows the selected key's phone number. Null, empty or "*" all show "所有人" (everyone). For
     * example, A_phone "*" shows everyone, while "12345" shows 12345.
     */
    void setCall_phone_title(){
        if(isAB_Keypad){
            if(!TextUtils.isEmpty(A_phone)){
                if(A_phone.equals("*")){
                    tv_call_user_name.setText("所有人");
                }
                else{
                    tv_call_user_name.setText(A_phone);
                }

            }
            else{
                tv_call_user_name.setText("所有人");
            }
        }
        else{
            if(!TextUtils.isEmpty(B_phone)){
                if(B_phone.equals("*")){
                    tv_call_user_name.setText("所有人");
                }
                else{
                    tv_call_user_name.setText(B_phone);
                }
            }
            else{
                tv_call_user_name.setText("所有人");
            }
        }
    }

}
