/*
 * Shows the About screen: it binds its views, puts the about title and the app version prefixed
 * with "v" on screen, and closes when the back view is tapped.
 */
package com.rensatec.smartvision.Acctivity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.UtilTool;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.tv_Version)
    public TextView tv_Version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout; title and tv_Version are null until then.
        ButterKnife.bind(this);
        title.setText(getString(R.string.about_us));
        tv_Version.setText("v"+UtilTool.getAppVersionName(this));
    }
    @OnClick(R.id.backview)
    void back(){
        finish();
    }
}
