/* Stand-in for the cloud IoT SDK demo's ToastUtil: short toasts. */
package com.tuya.smart.android.demo.camera.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void shortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
