/*
 * Shows the AI voice assistant screen with a fixed title, sizes its main layout's height from the
 * screen width, and closes when the back view is clicked.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.R;

public class DeviceAIActivity extends BaseActivity {
    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.al_ai)
    public RelativeLayout al_ai;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_ai);
        ButterKnife.bind(this);
        title.setText("AI语音助手");
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The height keeps a fixed 4849:1372 ratio to the width minus 40 pixels. Multiplying
        // before dividing keeps integer precision; for example, width 1080 gives 1040*4849/1372 =
        // 3675 after truncation.
        int height =(width - 40)*4849/1372;
        ViewGroup.LayoutParams params = al_ai.getLayoutParams();
        // The height is written into the layout's existing params object during onCreate, before
        // the first layout pass.
        params.height = height;

    }
    @OnClick(R.id.backview)
    void back(){
        finish();
    }
}
