package com.solvivo.cloudstoragelibrary;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the library's screens: toasts from any thread and the loading dialog.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * The loading dialog a screen shows while it waits; dismissLoading closes it.
     */
    protected Dialog loadingDialog;

    public Context getContext() {
        return this;
    }

    /**
     * A short toast in the middle of the screen.
     */
    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * A short toast in its usual place at the bottom.
     */
    public void showToast_BOTTOM(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }
}
