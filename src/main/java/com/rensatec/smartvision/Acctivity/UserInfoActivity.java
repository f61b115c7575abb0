/*
 * Shows and edits the signed-in account: name, phone, WeChat binding and account deletion.
 * onCreate binds views, registers for EventBus events and asks the server whether this app version
 * is under review, which decides whether the WeChat row is shown. Every onResume refetches the
 * user record. Network callbacks store results in fields and post a code to mHandler, which
 * redraws: 1 from the fetched fields, 0 from values cached in UtilTool, and 3 for the review flag.
 * Throughout, isWeixin true means no WeChat account is bound, and the switch is checked in that
 * state.
 */
package com.rensatec.smartvision.Acctivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.rensatec.smartvision.Fragment.EquipmentFragment;
import com.rensatec.smartvision.Model.MessageEvent;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseApplication;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.titleview)
    public TextView title;

    @BindView(R.id.tv_userName)
    public TextView tv_userName;

    @BindView(R.id.tv_phone)
    public TextView tv_phone;

    @BindView(R.id.tv_wxtitle)
    public TextView tv_wxtitle;

    private String nickName;
    private String phone;
    private String wxId;

    @BindView(R.id.rl_weixin)
    public RelativeLayout rl_weixin;

    @BindView(R.id.switch_weixin)
    public Switch switch_weixin;

    private Context mContext;
    /**
     * True when no WeChat account is bound. The switch mirrors this value, so checked means
     * unbound.
     */
    private boolean  isWeixin = false;

    /**
     * Review flag from getExamineVersion. A value of 1 hides the WeChat row; anything else shows
     * it.
     */
    private int isExamine = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        ButterKnife.bind(this);
        title.setText(getString(R.string.account_information));
        mContext = this;
        // Stays hidden until showView or showToolView sets its checked state and reveals it.
        switch_weixin.setVisibility(View.GONE);
        // Paired with the unregister in onDestroy; the Event method below receives the posts.
        EventBus.getDefault().register(this);
        getExamineVersion();
    }

    /**
     * Fallback redraw from UtilTool's cached name and phone, used for handler code 0 when a
     * request fails.
     */
    void showView(){
        tv_userName.setText(UtilTool.getNickName());
        tv_phone.setText(UtilTool.getPhone());
        updateWeixin();
        switch_weixin.setChecked(isWeixin);
        switch_weixin.setVisibility(View.VISIBLE);
    }

    /**
     * Treats the account as unbound when the cached id is empty or contains "null", or when the
     * fetched wxId is null or at most 4 characters long. For example, with the cached id set, a
     * fetched wxId of "abcd" counts as unbound and "abcde" as bound.
     */
    void updateWeixin(){
        if (TextUtils.isEmpty(UtilTool.getWxId())){
            isWeixin = true;
        } else {
            if (UtilTool.getWxId().contains("null")){
                isWeixin = true;
            } else {
                if (wxId != null){
                    if (wxId.length() > 4){
                        isWeixin = false;
                    } else {
                        isWeixin = true;
                    }
                } else {
                    isWeixin = true;
                }
            }
        }
        if (isWeixin){
            tv_wxtitle.setText(getString(R.string.wechat_account_unbound));
        } else {
            tv_wxtitle.setText(getString(R.string.wechat_account_bound));
        }
    }

    /**
     * Redraws from the fields filled by getAppUserInfo or cleared by UserUnboundWx. Unlike
     * updateWeixin, it ignores the cached id and judges binding only by wxId, which counts as
     * bound when longer than 4 characters.
     */
    void showToolView(){
        tv_userName.setText(nickName);
        tv_phone.setText(phone);

        if (!TextUtils.isEmpty(wxId) && wxId.length() > 4){
            tv_wxtitle.setText(getString(R.string.wechat_account_bound));
            isWeixin = false;
        } else {
            tv_wxtitle.setText(getString(R.string.wechat_account_unbound));
            isWeixin = true;
        }

        switch_weixin.setChecked(isWeixin);
        switch_weixin.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the user record on every return to the foreground, not only on first creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getAppUserInfo();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void getAppUserInfo(){
        new HttpTool().getAppUserInfo(new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response);
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200){
                        String data = jsonObject.getString("data");
                        JSONObject dataModel = new JSONObject(data);

                        // The user object sits under data.user. A missing key throws, and control
                        // skips straight to the finally block.
                        String user = dataModel.getString("user");
                        JSONObject userModel = new JSONObject(user);

                        phone = userModel.getString("phone");
                        wxId = userModel.getString("wxId");
                        nickName = userModel.getString("nickName");

                    } else if (jsonObject.getInt("code") == 403){
                        // A 403 signs the user out locally, and the fields keep their old values.
                        UtilTool.logout(mContext);
                        UtilTool.showToast(UserInfoActivity.this, getString(R.string.remote_login));
                    }
                } catch (Exception exception){
                    Log.d("secret", exception.toString());
                } finally {
                    // Code 1 is posted in every outcome, including 403 and parse errors. So
                    // showToolView runs with whatever the fields hold, which is null before any
                    // successful fetch.
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // A network failure falls back to the cached values through code 0.
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    @OnClick(R.id.backview)
    void back(){
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shows the cached nickname as soon as the screen starts, before onResume's fetch replies.
        tv_userName.setText(UtilTool.getNickName());

    }

    @OnClick(R.id.rl_username)
    void updateUsername(){
        Intent intent = new Intent(this, UpdateNicknameAcctivity.class);
        // Passes mode 2 and the displayed name, as a CharSequence extra, to the nickname editor.
        intent.putExtra("nicknameState", 2);
        intent.putExtra("nickname_value", tv_userName.getText());
        startActivity(intent);
    }

    @OnClick(R.id.switch_weixin)
    void switch_weixin(){
        // The Switch has already toggled by the time this runs. So unchecked means the user turned
        // it off from the unbound state and wants to bind.
        if (!switch_weixin.isChecked()){
            bindWX();
        } else {
            UnboundWxTitle();
            // Puts the switch back to the current binding state. It only changes after the server
            // confirms the unbind and a redraw runs.
            switch_weixin.setChecked(isWeixin);
        }
    }

    /**
     * Asks for confirmation. Only the positive button calls UserUnboundWx; the negative one just
     * closes the dialog.
     */
    void UnboundWxTitle(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this );
        builder.setMessage(getString(R.string.unbinding_title));
        builder.setTitle(getString(R.string.confirm_unbinding));
        builder.setPositiveButton(getString(R.string.Confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                UserUnboundWx();
            }
        });
        builder.setNegativeButton(getString(R.string.not_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @OnClick(R.id.rl_password)
    void updatepassword(){
        Intent intent = new Intent(mContext, UpdatePasswordActivity.class);
        startActivity(intent);
    }

    void bindWX(){
        // Sends a userinfo-scope SendAuth request through the api object held by BaseApplication.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "123";
        BaseApplication.api.sendReq(req);
    }

    void UserUnboundWx(){
        showLoading();
        new HttpTool().postUsetUnboundWx(new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response);
                try{
                    // The spinner is closed before parsing, so a malformed reply does not leave it
                    // open.
                    dismissLoading();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200){
                        // Clearing wxId makes showToolView, reached via code 1, show the account
                        // as unbound.
                        wxId = "";
                        mHandler.sendEmptyMessage(1);
                        showToast(getString(R.string.successfully_unbound_wechat));
                    } else {
                        showToast(jsonObject.getString("msg"));
                        // A rejected unbind redraws from cached values through code 0.
                        mHandler.sendEmptyMessage(0);
                    }
                } catch (Exception exception){
                    Log.d("secret", exception.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                dismissLoading();
                showToast(getString(R.string.request_timeout));
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    @OnClick(R.id.rl_account_cancellation)
    void account_cancellation(){
        // Deletion is refused with a fixed toast while EquipmentFragment.deviceList has any entry.
        if (EquipmentFragment.deviceList.size() > 0){
            showToast("注销账户请先解绑或者删除除分享所有设备");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getString(R.string.account_cancellation_forever));
        builder.setTitle(getString(R.string.confirm_account_cancellation));
        builder.setPositiveButton(getString(R.string.login_with_phone_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                SelfDelete();
            }
        });
        builder.setNegativeButton(getString(R.string.not_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Deletes the account on the server. On 200 it shows a toast and then calls login(); on 403 it
     * signs out locally; otherwise it shows the server's msg. A network failure gets only the base
     * callback's handling.
     */
    void SelfDelete(){
        new HttpTool().postUserSelfDelete(new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response);
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200){
                        showToast(getString(R.string.logout_successful));
                        login();
                    } else if(jsonObject.getInt("code") == 403){
                        UtilTool.logout(mContext);
                        showToast(getString(R.string.remote_login));
                    } else {
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (Exception exception){
                    Log.d("secret", exception.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the activity. Each network callback routes its redraw through it by code.
     */
    private  Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1){
                showToolView();
            } else {
                // Code 3 only toggles the WeChat row and never touches the name, phone or switch.
                if (msg.what == 3){
                    if (isExamine == 1){
                        rl_weixin.setVisibility(View.GONE);
                    } else {
                        rl_weixin.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any other code, in practice 0, redraws from cached values.
                    showView();
                }
            }
        }
    };

    /**
     * Sends the installed version name. Both the success and failure paths post code 3, so the
     * row's visibility is settled even when the reply is missing or lacks isExamine, leaving the
     * default 0 that shows the row.
     */
    void getExamineVersion(){
        String appVersion = UtilTool.getAppVersionName(this);
        Log.e("msg_Version", " appVersion:" + appVersion);
        new HttpTool().getExamineVersion(appVersion,new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response);
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200){
                        JSONObject model = jsonObject.getJSONObject("data");
                        isExamine = model.getInt("isExamine");
                    }
                } catch (Exception exception){
                    Log.d("secret", exception.toString());
                } finally {
                    mHandler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                mHandler.sendEmptyMessage(3);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Only events tagged 5 are handled; their message replaces the displayed nickname on the
        // main thread.
        if (messageEvent.getTag() == 5){
            tv_userName.setText(messageEvent.getMessage());
            Log.e("msg", messageEvent.getMessage() + "  " + messageEvent.getRemark());
        }
    }
}
