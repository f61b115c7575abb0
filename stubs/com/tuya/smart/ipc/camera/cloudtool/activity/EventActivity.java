/*
 * Stand-in for the cloud IoT SDK demo's EventActivity: the cloud detection events of a camera. The demo's page is
 * not here; this one only opens, for the device given.
 */
package com.tuya.smart.ipc.camera.cloudtool.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class EventActivity extends AppCompatActivity {
    public static void startEventActivity(Context context, String devId) {
        context.startActivity(new Intent(context, EventActivity.class).putExtra("extra_camera_uuid", devId));
    }
}
