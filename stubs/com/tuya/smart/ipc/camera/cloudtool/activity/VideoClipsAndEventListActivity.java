/*
 * Stand-in for the cloud IoT SDK demo's VideoClipsAndEventListActivity: the cloud video clips of a camera. The
 * demo's page is not here (nor is any cloud video); this one only opens, for the device given.
 */
package com.tuya.smart.ipc.camera.cloudtool.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class VideoClipsAndEventListActivity extends AppCompatActivity {
    public static void startVideoClipsAndEventListActivity(Context context, String devId) {
        context.startActivity(new Intent(context, VideoClipsAndEventListActivity.class)
                .putExtra("extra_camera_uuid", devId));
    }
}
