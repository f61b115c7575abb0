/*
 * Holds one recording's start and end times as int millisecond values.
 */
package com.solvivo.cloudstoragelibrary.View.Timeaxis;

public class TimeAxisBean {
    public  int startTimeMillis;
    public  int endTimeMillis;
}
