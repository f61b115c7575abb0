/* Stand-in for the cloud IoT SDK demo's CloudToolBaseActivity: a cloud-tool page shows the layout it names. */
package com.tuya.smart.ipc.camera.cloudtool.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CloudToolBaseActivity extends AppCompatActivity {
    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
}
