package com.rensatec.smartvision.Acctivity.Device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.R;

public class SetMealActivity extends BaseActivity {
    AgentWeb mAgentWeb;
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.webrRootView)
    View webrRootView;
    private String url;
    private boolean ismonitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setmeal);
        ButterKnife.bind(this);
        title.setText(getString(R.string.package_recharge));

        url = getIntent().getStringExtra("url");
        // Defaults to false, so pages opened through intentStart, which sets only the url, get the
        // payment-handling client.
        ismonitor = getIntent().getBooleanExtra("ismonitor",false);
        Log.e("msg", url);

        if(ismonitor){
            // The -1 values are MATCH_PARENT in both directions, so the web view fills the parent.
            mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                    .setAgentWebParent((LinearLayout) webrRootView, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件。
                    .useDefaultIndicator()// 使用默认进度条
                    .createAgentWeb()
                    .ready()
                    .go(url);
        }else {
            mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                    .setAgentWebParent((LinearLayout) webrRootView, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件。
                    .useDefaultIndicator()// 使用默认进度条
                    .setWebViewClient(mWebViewClient)
                    .createAgentWeb()
                    .ready()
                    .go(url);
        }

    }

    @Override
    protected void onPause() {
        // Web lifecycle is forwarded so the page pauses, resumes and is torn down with the
        // activity; onDestroy releases it before the activity goes.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    /**
     * Returning true tells the web view the url was handled here and must not be loaded; false
     * lets it load normally.
     */
    private Boolean payHandle(String url) {
        if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
            try {
                Intent intent = new Intent();
                intent.setAction(intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                if (url.startsWith("weixin://wap/pay?")) {
                    showToast("请先安装微信客户端");
                } else {
                    showToast("请先安装支付宝");
                }
            }
            return true;
        } else {
            return false;
        }
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    /**
     * Sets only the url extra, so ismonitor reads false and payment links are intercepted.
     */
    public static void intentStart(Context context, String url1) {
        Intent intent = new Intent(context, SetMealActivity.class);
        intent.putExtra("url", url1);
        context.startActivity(intent);
    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.e("msg111", view.getUrl());
            Log.e("msg222", request.getUrl().toString());
            return payHandle(request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("msg", url);
            Log.i("Info", "BaseWebActivity onPageStarted");
        }

    };
}
