/*
 * Callback receiving a file position, a scrolled time and a day's record count.
 */
package com.solvivo.cloudstoragelibrary.View.Timeaxis;

public interface TimeAxisLisenter {
    void onActionUp(int filePosition, int scroolTimeMillis, int recordNumInOneDay);
}
