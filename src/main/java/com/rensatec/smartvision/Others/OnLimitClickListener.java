package com.rensatec.smartvision.Others;

import android.view.View;

/**
 * A click listener that passes on a click only when the previous passed one is at least 1 s ago.
 */
public abstract class OnLimitClickListener implements View.OnClickListener {
    private static final int LIMIT_TIME = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime >= LIMIT_TIME) {
            lastClickTime = time;
            onLimitClickListener(v);
        }
    }

    public abstract void onLimitClickListener(View v);
}
