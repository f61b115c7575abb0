/*
 * Shows an iccid string received in the launching intent and copies it to the clipboard on
 * request. intentStart puts the value under the "iccid" extra, onCreate reads it into the iccid
 * field and the label, and the binding class routes the copy and back taps to the methods here.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.R;

public class RechargeActivity extends BaseActivity {
    @BindView(R.id.tv_iccid)
    public TextView tv_iccid;
    private String iccid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_chuangsancheng);
        // Must follow setContentView, since binding looks up tv_iccid and the tap targets in the
        // layout just inflated.
        ButterKnife.bind(this);
        iccid=getIntent().getStringExtra("iccid");
        tv_iccid.setText(iccid);
        Log.e("iccid",iccid);

    }
    @OnClick(R.id.cv_copy)
    void copy(){
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the trimmed value, while the label shows it as received.
        clipboard.setText(iccid.trim());
        showToast("复制成功");
    }
    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }
    public static void intentStart(Context context, String iccid) {
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra("iccid", iccid);
        context.startActivity(intent);
    }
}
