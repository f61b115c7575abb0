/*
 * Lets the user set a new password by typing it twice. preservation checks the length and that
 * both entries match, then sends both to the server through HttpTool and closes on success. A 403
 * code logs the user out, and other codes show the server's msg. onStop also clears the loading
 * indicator if the screen stops before a result path does.
 */
package com.rensatec.smartvision.Acctivity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONObject;

public class UpdatePasswordActivity extends BaseActivity {
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.btn_preservation)
    public TextView btn_preservation;
    @BindView(R.id.password_one)
    public EditText password_one;
    @BindView(R.id.password_two)
    public EditText password_two;
    private String password, password2;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepassword);
        ButterKnife.bind(this);
        title.setText(getString(R.string.ipc_settings_onvif_change_pwd));
        mContext = this;
        btn_preservation.setVisibility(View.VISIBLE);
        btn_preservation.setText(getString(R.string.action_done));

    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissLoading();
    }

    @OnClick(R.id.btn_preservation)
    void preservation() {
        password = password_one.getText().toString();
        password2 =  password_two.getText().toString();
        // Passwords under six characters are rejected first; the second entry is only compared for
        // equality. Example: abcdef against abcdeg shows the mismatch toast and sends nothing.
        if (password.length() < 6) {
            showToast(getString(R.string.password_tips));
        } else if (password.length() < 6) {
            showToast(getString(R.string.enter_password));
        } else if (!password2.equals(password)) {

            showToast(getString(R.string.two_passwords_inconsistent));

        } else {
            showLoading();
            new HttpTool().postpdatePassword(password, password2, new BaseCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.e("response", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getInt("code") == 200) {
                            dismissLoading();
                            showToast(getString(R.string.password_modified_successfully));
                            finish();
                        } else if (object.getInt("code") == 403) {
                            UtilTool.logout(mContext);
                            showToast(getString(R.string.remote_login));
                        } else {
                            showToast(object.getString("msg"));
                            dismissLoading();
                        }
                    } catch (Exception e) {
                        Log.d("secret", e.toString());
                        dismissLoading();
                        showToast(getString(R.string.network_timeout));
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
    }

}
