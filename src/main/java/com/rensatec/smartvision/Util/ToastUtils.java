/*
 * Shows toasts through two cached Toast objects, one short and one long. Each is created on first
 * use, then reused by changing its text, so repeated calls update the same toast rather than build
 * new ones. Short toasts are centered on screen; long ones keep the default position.
 */
package com.rensatec.smartvision.Util;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    private static Toast mShortToast;
    private static Toast mLongToast;

    public static void showToast(String text) {
        // The toast is built from the application context only on the first call; later calls
        // reuse it.
        if (mShortToast == null) {
            mShortToast= Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT);
        }
        mShortToast.setGravity(Gravity.CENTER,0,0);
        mShortToast.setText(text);
        mShortToast.show();
    }
    public static void showLongToast(String text){
        if (mLongToast == null) {
            mLongToast= Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_LONG);
        }
        mLongToast.setText(text);
        mLongToast.show();
    }

    public static void showLongToast(Activity context,String text){
        if (mLongToast == null) {
            // The Activity only supplies a context when nothing is cached yet. After that it is
            // ignored, and the long toast is shared with the other showLongToast overload.
            mLongToast= Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
        }
        mLongToast.setText(text);
        mLongToast.show();
    }

    public static void showToast(Activity context,String text){
        if (mShortToast == null) {
            mShortToast= Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        }
        mShortToast.setGravity(Gravity.CENTER,0,0);
        mShortToast.setText(text);
        mShortToast.show();
    }

    public static void showToast(Activity context, int resStringId){
        if (mShortToast == null) {
            // setText with the resource id is still needed, because a toast cached earlier holds
            // the previous message.
            mShortToast= Toast.makeText(context.getApplicationContext(), resStringId, Toast.LENGTH_SHORT);
        }
        mShortToast.setGravity(Gravity.CENTER,0,0);
        mShortToast.setText(resStringId);
        mShortToast.show();
    }
}
