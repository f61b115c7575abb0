package com.solvivo.cloudstoragelibrary.View.Timershaft;

import java.util.Calendar;

/**
 * One recorded stretch on the time axis, from startMs to endMs (epoch milliseconds). type tells
 * where the recording lives (1 cloud, 2 the camera's card) and picks the colour it is drawn in.
 */
public class TimerShaftRegionItem {
    private final long startTime;
    private final long endTime;
    private final int type;

    public TimerShaftRegionItem(long startMs, long endMs, int type) {
        this.startTime = startMs;
        this.endTime = endMs;
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getType() {
        return type;
    }

    /**
     * A new Calendar each call, so callers may change it.
     */
    public Calendar getStartCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        return calendar;
    }

    public Calendar getEndCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(endTime);
        return calendar;
    }
}
