package com.solvivo.cloudstoragelibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that can be told to swallow touches: while intercepting, no touch reaches its
 * children (e.g. while a loading overlay covers the player).
 */
public class EventRelativeLayout extends RelativeLayout {
    private boolean intercept;

    public EventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return intercept || super.onTouchEvent(event);
    }
}
