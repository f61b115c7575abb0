package com.rensatec.smartvision.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's screens name the cloud-storage library's layout under the app's package; it is the
 * same view.
 */
public class EventRelativeLayout extends com.solvivo.cloudstoragelibrary.View.EventRelativeLayout {

    public EventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
