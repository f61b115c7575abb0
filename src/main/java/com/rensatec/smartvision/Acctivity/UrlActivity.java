/*
 * Shows a web page inside the app. The caller passes a title and a URL as intent extras, and
 * onCreate puts the title in the header and loads the URL into an AgentWeb view placed in
 * webrRootView. The pause, resume and destroy callbacks forward to AgentWeb's web lifecycle, so
 * the page follows the activity's state.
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

public class UrlActivity extends BaseActivity {
    @BindView(R.id.titleview)
    public TextView title;
    private String titleStr;

    private String url;

    @BindView(R.id.webrRootView)
    View webrRootView;

    AgentWeb mAgentWeb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setmeal);
        ButterKnife.bind(this);

        titleStr = getIntent().getStringExtra("title");
        title.setText(titleStr);
        url = getIntent().getStringExtra("url");
        Log.e("msg", url);

        // webrRootView must be a LinearLayout for this cast to work. The -1, -1 layout params are
        // MATCH_PARENT in both directions, so the web view fills the container.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((LinearLayout) webrRootView, new LinearLayout.LayoutParams(-1, -1))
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
    void back(){
        finish();
    }

    /**
     * Packs title and url under the same extra keys that onCreate reads back.
     */
    public static void intentStart(Context context, String title, String url) {
        Intent in = new Intent(context, UrlActivity.class);
        in.putExtra("title", title);
        in.putExtra("url", url);
        context.startActivity(in);
    }
}
