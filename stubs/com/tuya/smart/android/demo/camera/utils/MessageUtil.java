/* Stand-in for the cloud IoT SDK demo's MessageUtil: builds handler messages. */
package com.tuya.smart.android.demo.camera.utils;

import android.os.Message;

public final class MessageUtil {
    private MessageUtil() {
    }

    public static Message getMessage(int what, int arg1) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        return msg;
    }
}
