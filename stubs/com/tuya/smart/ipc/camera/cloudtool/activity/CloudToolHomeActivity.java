/* Stand-in for the cloud IoT SDK demo's CloudToolHomeActivity: the home picked for the cloud tool (-1: none yet). */
package com.tuya.smart.ipc.camera.cloudtool.activity;

import androidx.appcompat.app.AppCompatActivity;

public class CloudToolHomeActivity extends AppCompatActivity {
    public static long currentHomeId = -1L;
}
