package com.rensatec.smartvision.View.timershaft;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The cloud-storage library's time axis holding the app's regions.
 */
public class TimerShaftBar extends com.solvivo.cloudstoragelibrary.View.Timershaft.TimerShaftBar<TimerShaftRegionItem> {

    public TimerShaftBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
