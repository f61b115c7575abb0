/*
 * Shows the cloud storage web page from HttpUrl's new_cloud_h5 address inside the layout's web
 * container. It also has a back button and a button that opens NewCloudStorageListActivity.
 * onCreate builds the AgentWeb instance, and the pause, resume and destroy callbacks pass the
 * activity lifecycle on to it, so onCreate must have run before any of them.
 */
package com.rensatec.smartvision.Acctivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.HttpUrl;

public class CloudStorageRecommendActivity  extends BaseActivity {

    @BindView(R.id.titleview) public TextView title;

    private String url ;

    @BindView(R.id.ll_web_view_root)
    View webRootView;

    AgentWeb mAgentWeb;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_storage_recommend);
        // Binding after setContentView is what fills title and webRootView; before it they are
        // null.
        ButterKnife.bind(this);

        title.setText("云存");
        url = "https://app.example/h5/cloud/";

        url = HttpUrl.getInstance().new_cloud_h5;
        Log.e("msg",url);
        // The container is cast to LinearLayout, so ll_web_view_root must be one; the -1, -1
        // parameters make the page fill it both ways, and go loads the URL at once.
        mAgentWeb = AgentWeb.with(this)
                //传入AgentWeb的父控件。
                .setAgentWebParent((LinearLayout) webRootView, new LinearLayout.LayoutParams(-1, -1))
                //使用默认进度条。
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);

    }

    @Override
    protected void onPause() {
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

    @OnClick(R.id.backview)
    void back() {
        finish();
    }


    @OnClick(R.id.cv_open)
    void cloudStorageOpen() {
        NewCloudStorageListActivity.intentStart(CloudStorageRecommendActivity.this);
    }



    /**
     * Needs no extras, since the page address comes from HttpUrl.
     */
    public static void intentStart(Context context)
    {
        Intent intent = new Intent(context, CloudStorageRecommendActivity.class);
        context.startActivity(intent);
    }

}
