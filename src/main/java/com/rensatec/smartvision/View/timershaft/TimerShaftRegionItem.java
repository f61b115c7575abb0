package com.rensatec.smartvision.View.timershaft;

/**
 * The app's screens name the cloud-storage library's region under the app's package; it is the
 * same region.
 */
public class TimerShaftRegionItem extends com.solvivo.cloudstoragelibrary.View.Timershaft.TimerShaftRegionItem {

    public TimerShaftRegionItem(long startMs, long endMs, int type) {
        super(startMs, endMs, type);
    }
}
