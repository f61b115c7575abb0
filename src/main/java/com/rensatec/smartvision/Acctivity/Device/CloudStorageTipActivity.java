/*
 * Pops up a cloud storage prompt for one device, chosen by the uid and preferType passed through
 * intentStart. A preferType of 1 shows the new-user panel, and 2 or 3 show the status panel. The
 * upgrade and receive buttons open SetMealActivity on an order or package page carrying the user
 * token and the uid. Every button finishes this screen.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.UtilTool;

public class CloudStorageTipActivity extends BaseActivity {
    @BindView(R.id.ly_device_staus)
    public LinearLayout ly_device_staus;
    @BindView(R.id.ly_device_newuser)
    public LinearLayout ly_device_newuser;

    private String uid;
    private int preferType;

    public static void intentStart(Context context,String uid,int preferType) {
        Intent intent = new Intent(context, CloudStorageTipActivity.class);
        intent.putExtra("uid",uid);
        intent.putExtra("preferType",preferType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloudstoragetip);
        ButterKnife.bind(this);
        uid=getIntent().getStringExtra("uid");
        // With no extra, preferType is 0 and none of the branches runs, so both panels keep the
        // visibility set in the layout.
        preferType=getIntent().getIntExtra("preferType",0);
        if(preferType==1){
            //新手礼包
            ly_device_staus.setVisibility(View.GONE);
            ly_device_newuser.setVisibility(View.VISIBLE);
        }else if(preferType==2){
            ly_device_staus.setVisibility(View.VISIBLE);
            ly_device_newuser.setVisibility(View.GONE);
        }else if(preferType==3){
            ly_device_staus.setVisibility(View.VISIBLE);
            ly_device_newuser.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_upgradation)
    void upgradation() {
        // The page address joins the current token and this device's uid as the focus parameter.
        // finish() then removes the prompt so that going back does not return to it.
        SetMealActivity.intentStart(this," https://app.cloud-service.example/storage/#/order?token="+ UtilTool.getToken()+"&focus="+uid);
        finish();
    }

    @OnClick(value = {R.id.rl_close,R.id.tv_think_about_it,R.id.rl_close_newuser,R.id.tv_new_think_about_it})
    void close() {
        finish();
    }

    @OnClick(R.id.btn_receive)
    void receive() {
        SetMealActivity.intentStart(this,"https://app.cloud-service.example/storage/#/package?token="+UtilTool.getToken()+"&focus="+uid);
        finish();
    }

}
