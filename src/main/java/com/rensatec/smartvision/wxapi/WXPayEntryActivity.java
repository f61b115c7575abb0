package com.rensatec.smartvision.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.Util.BaseApplication;
import com.rensatec.smartvision.event.EventPayWx;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat answers a payment here: the open SDK starts <package>.wxapi.WXPayEntryActivity with its PayResp. The purchase
 * screens wait for an EventPayWx to close their payment sheets; this screen posts it, says how the payment ended and
 * closes. Whether the package is paid, the purchase screen reads from the server again when it resumes.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        BaseApplication.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new EventPayWx());
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                showToast("支付成功");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                showToast("支付已取消");
            } else {
                showToast("支付失败");
            }
        }
        finish();
    }
}
