/*
 * Shows a live camera preview in CameraView and controls hardware encoding from three text
 * buttons: switch camera, start AVC encoding and stop encoding. Encoded output reaches the
 * IEncodedDataListener set in initView, which only logs it. The activity is the click listener for
 * all three buttons and dispatches on the view id.
 */
package com.rensatec.smartvision.Acctivity;

import android.media.MediaFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daying.encoder.CameraView;
import com.daying.encoder.IEncodedDataListener;
import com.rensatec.smartvision.R;

public class VideoCallActivity extends AppCompatActivity implements View.OnClickListener {

    private CameraView cameraView;
    private TextView tv_switch;
    private TextView tv_start_encoder;
    private TextView tv_stop_encoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_videocall);

        initView();

        // initEvent relies on the fields set in initView, so the order of these two calls must
        // stay this way.
        initEvent();
    }

    private void initEvent() {
        tv_switch.setOnClickListener(this);
        tv_start_encoder.setOnClickListener(this);
        tv_stop_encoder.setOnClickListener(this);
    }

    private void initView() {
        cameraView = (CameraView) findViewById(R.id.cv_encoder);
        cameraView.setEncodeDataListener(new IEncodedDataListener() {
            @Override
            public void onData(int flag, byte[] data, int index) {
                // Concatenating the byte array logs its identity string, not its contents, next to
                // the flag and index.
                Log.e("msg_EncoderYuvData", "111" +data+" "+flag+"  "+index);
            }
        });
        tv_switch = (TextView) findViewById(R.id.tv_switch);
        tv_start_encoder = (TextView) findViewById(R.id.tv_start_encoder);
        tv_stop_encoder = (TextView) findViewById(R.id.tv_stop_encoder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_switch:
                cameraView.switchCamera();
                break;
            case R.id.tv_start_encoder:
                // The first two size arguments come from the camera's real preview size rather
                // than fixed values; the remaining arguments are constants.
                cameraView.startEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, cameraView.getRealPreviewSize()[0], cameraView.getRealPreviewSize()[1],
                        320, 240, 10, 1000 * 192, false);
                break;
            case R.id.tv_stop_encoder:
                cameraView.stopEncoder();
                break;
        }
    }
}
