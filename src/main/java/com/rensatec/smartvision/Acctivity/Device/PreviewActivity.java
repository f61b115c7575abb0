/*
 * Shows a preview screen with a visible "more" button that opens SetupDeviceActivity. The back
 * button finishes the screen.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.R;

public class PreviewActivity extends BaseActivity {
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.bar_more)
    public ImageView bar_more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);

        // The more icon is made visible at runtime when the screen is created.
        bar_more.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    @OnClick(R.id.bar_more)
    void bar_more() {
        // The setup screen is started with no extras.
        startActivity(new Intent(PreviewActivity.this, SetupDeviceActivity.class));
    }
}
