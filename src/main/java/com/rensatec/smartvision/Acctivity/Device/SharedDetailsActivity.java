/*
 * Shows one user a device is shared with, lets the owner change that user's permission, and
 * removes the share. onCreate reads the device id, uid, isDeviceType flag and a JSON-encoded
 * SharedUserInfoModel from the intent, and that model then feeds every request. Removal first
 * posts a delete to the app server through HttpTool. On code 200 it either finishes at once when
 * isDeviceType is set, or also calls the Tuya SDK's disableDevShare and finishes one second after
 * that succeeds. A permission change posts the chosen purview and, on success, writes it back into
 * the model and the label.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.Model.SharedUserInfoModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.ToastUtils;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONObject;

public class SharedDetailsActivity extends BaseActivity {
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.tv_details_phone)
    public TextView tv_details_phone;
    @BindView(R.id.btn_preservation)
    public TextView btn_preservation;
    @BindView(R.id.rl_power)
    public RelativeLayout rl_power;
    @BindView(R.id.tv_power_name)
    public TextView tv_power_name;

    /**
     * Filled once in onCreate: its id goes to the server calls, memberId to the Tuya SDK, and
     * purview holds the user's current permission.
     */
    private SharedUserInfoModel userInfoModel;//管理员管理分享用户
    private String devId = "";
    /**
     * Both start empty and are replaced by intent extras in onCreate; getStringExtra yields null
     * when the extra is absent.
     */
    private String uid = "";

    /**
     * 是否是设备
     */
    public Boolean isDeviceType = false;

    //1: 允许操作 2: 仅限查看
    private int purview = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareddetails);
        ButterKnife.bind(this);

        title.setText(getString(R.string.ty_sharedevice_share_detail));
        btn_preservation.setVisibility(View.VISIBLE);
        btn_preservation.setText(getString(R.string.ty_sharedevice_remove_share));
        devId = getIntent().getStringExtra("intent_devId");
        uid = getIntent().getStringExtra("uid");

        isDeviceType = getIntent().getBooleanExtra("isDeviceType", false);
        // This extra is required: Gson returns null for a null string, and the next lines read
        // fields of the model.
        String sharedUserInfoBeanString = getIntent().getStringExtra("SharedUserInfoBean");
        userInfoModel = new Gson().fromJson(sharedUserInfoBeanString,SharedUserInfoModel.class);
        tv_details_phone.setText(userInfoModel.phone);
        rl_power.setVisibility(View.VISIBLE);
        // Any purview other than 1 gets the view-only label, so only an exact 1 shows as allowed
        // to operate.
        if (userInfoModel.purview == 1) {
            tv_power_name.setText("允许操作");
        } else {
            tv_power_name.setText("仅限查看");
        }
    }

    /**
     * 返回
     */
    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    /**
     * 移除成员
     */
    @OnClick(R.id.btn_preservation)
    void preservation() {
        deviceShareDelete();
    }

    void deviceShareDelete() {
        showLoading();
        // uid and the model's id identify the share on the server; the JSON reply's code field
        // selects the branch below.
        new HttpTool().postDeviceShareDelete(uid, userInfoModel.id, new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("msg",result);
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 200) {
                        // Only the success branch is moved to the UI thread, since it touches
                        // views and may call finish().
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // When isDeviceType is true the server delete alone completes the
                                // removal; otherwise the share is also revoked through the Tuya
                                // SDK before the screen closes.
                                if (isDeviceType){
                                    SharedDetailsActivity.this.dismissLoading();
                                    showToast("取消共享成功");
                                    finish();
                                }else {
                                    SharedDetailsActivity.this.disableDevShare();

                                }
                            }
                        });
                    } else if(jsonObject.getInt("code") == 403){
                        // Code 403 logs the user out and shows the remote_login message instead of
                        // the server's msg.
                        UtilTool.logout(SharedDetailsActivity.this);
                        ToastUtils.showToast(getString(R.string.remote_login));
                    } else {
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                dismissLoading();
                showToast("取消共享失败");
            }
        });
    }

    void disableDevShare() {
        showLoading();
        // Revokes by devId and the model's memberId, a different identifier from the id sent to
        // the server, so both must be present in the model.
        TuyaHomeSdk.getDeviceShareInstance().disableDevShare(devId, userInfoModel.memberId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                dismissLoading();
                showToast(getString(R.string.cancel_sharing_failed));
            }

            @Override
            public void onSuccess() {
                success();
            }
        });
    }

    void success() {
        // Keeps the loading indicator up for 1000 ms after the SDK reports success, then shows the
        // toast and closes the screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                showToast(getString(R.string.cancel_sharing_successfully));
                finish();
            }
        }, 1000);
    }

    /**
     * 点击修改权限
     */
    @OnClick(R.id.rl_power)
    void powerUpdate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"允许操作", "仅限查看"} , new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Converts the list index to the purview code: tapping the second item, index 1,
                // gives 2, which is view-only.
                purview = which + 1;
                // Picking the permission the user already had sends no request. The comparison
                // uses userInfoModel.purview, which a successful update keeps current.
                if (purview == userInfoModel.purview) return;
                updateDeviceShare();
            }
        }).create().show();

    }

    void updateDeviceShare() {
        showLoading();
        // Sends the purview field as set by the dialog, so the success branch writes back whatever
        // that field holds when the reply arrives.
        new HttpTool().postDeviceShareUpdate(uid, userInfoModel.id, purview, new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("msg",result);
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 200) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SharedDetailsActivity.this.dismissLoading();
                                showToast("修改权限成功");
                                userInfoModel.purview = purview;
                                // The label is rebuilt with the same 1-versus-other rule that
                                // onCreate uses.
                                if (purview == 1) {
                                    tv_power_name.setText("允许操作");
                                } else {
                                    tv_power_name.setText("仅限查看");
                                }
                            }
                        });
                    } else if(jsonObject.getInt("code") == 403){
                        // As in removal, code 403 logs the user out rather than reporting a failed
                        // update.
                        UtilTool.logout(SharedDetailsActivity.this);
                        ToastUtils.showToast(getString(R.string.remote_login));
                    } else {
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                dismissLoading();
                showToast("修改权限失败");
            }
        });
    }
}
