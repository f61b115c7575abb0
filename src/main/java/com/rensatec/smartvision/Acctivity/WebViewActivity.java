/*
 * Loads a web page into an AgentWeb view, taking its title and URL from intent extras, and can
 * also act as an agreement screen. When the INTENT_IS_FIRST extra is 1, the back arrow is hidden
 * and the agree controls are shown: agreeing opens LoginActivity and closes this screen, and
 * disagreeing ends the process. The pause, resume and destroy callbacks are forwarded to AgentWeb
 * only when a page was loaded.
 */
package com.rensatec.smartvision.Acctivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.rensatec.smartvision.R;

public class WebViewActivity extends BaseActivity {
    public static final String INTENT_EXTRA_TITLE = "web_title";
    public static final String INTENT_EXTRA_URL = "web_url";
    /**
     * This constant is the extra's key, not its value; the extra holds an int where 1 turns on
     * agreement mode and the default is 0.
     */
    public static final String INTENT_IS_FIRST = "0";

    /**
     * Stays null when the URL extra is empty, which is why every lifecycle method checks it first.
     */
    AgentWeb mAgentWeb;
    @BindView(R.id.webrRootView)
    View webrRootView;
    @BindView(R.id.titleview)
    public TextView titleView;
    @BindView(R.id.backview)
    public ImageView backview;

    @BindView(R.id.view_agree)
    public View view_agree;
    @BindView(R.id.ly_agree)
    public LinearLayout ly_agree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra(INTENT_EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // Only the value exactly 1 switches to agreement mode; any other value keeps the normal
        // back arrow.
        if (getIntent().getIntExtra(INTENT_IS_FIRST,0)==1){
            backview.setVisibility(View.GONE);
            view_agree.setVisibility(View.VISIBLE);
            ly_agree.setVisibility(View.VISIBLE);
        }
        String url = getIntent().getStringExtra(INTENT_EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {

            // webrRootView is cast to LinearLayout, so that id must be a LinearLayout in the
            // layout, and -1 by -1 means MATCH_PARENT in both directions.
            mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                    .setAgentWebParent((LinearLayout) webrRootView, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                    .useDefaultIndicator()// 使用默认进度条
                    .createAgentWeb()
                    .ready()
                    .go(url);
        }

    }

    @Override
    protected void onPause() {
        // AgentWeb is paused before the activity's own onPause runs, and resumed before onResume
        // in the same way.
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }


    @OnClick(R.id.backview)
    public void goback() {
        finish();
    }

    @OnClick(R.id.btn_disagree)
    public void disagree() {
        // System.exit(0) ends the whole process, not just this activity.
        System.exit(0);
    }
    @OnClick(R.id.btn_agree)
    public void btn_agree() {
        // Finishing after starting LoginActivity means going back from login does not return to
        // the agreement page.
        startActivity(new Intent(this,LoginActivity.class));
        finish();
    }
}
