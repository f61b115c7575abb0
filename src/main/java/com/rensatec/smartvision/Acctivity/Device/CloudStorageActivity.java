/*
 * Shows a value-added services screen with a fixed title, and tapping the back view closes it.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.R;

public class CloudStorageActivity extends BaseActivity {
    @BindView(R.id.titleview)
    public TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloudstorage);
        // Binding must follow setContentView, because the views it looks up come from that layout
        // and title is used right after.
        ButterKnife.bind(this);
        title.setText(getString(R.string.ipc_settings_page_value_added_services));
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }
}
