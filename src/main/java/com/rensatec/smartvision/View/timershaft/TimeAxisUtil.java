package com.rensatec.smartvision.View.timershaft;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The cloud-storage library's time-axis helpers, and the lookup the card playback screens use when
 * the cursor sits in a gap.
 */
public class TimeAxisUtil extends com.solvivo.cloudstoragelibrary.View.Timeaxis.TimeAxisUtil {

    /**
     * Like getBeforeNearPosition (the last region starting strictly before nearCal, for regions in
     * ascending order), but -1 when no region starts before it, so that "nothing earlier" is not
     * taken for the first region.
     */
    public static int getBeforeNearPosition_new(ArrayList<? extends TimerShaftRegionItem> timeAxisList, Calendar nearCal) {
        if (timeAxisList == null) {
            return -1;
        }
        long nearCalTime = nearCal.getTimeInMillis();
        int beforePosition = -1;
        for (int i = 0; i < timeAxisList.size(); i++) {
            if (nearCalTime > timeAxisList.get(i).getStartTime()) {
                beforePosition = i;
            }
        }
        return beforePosition;
    }
}
