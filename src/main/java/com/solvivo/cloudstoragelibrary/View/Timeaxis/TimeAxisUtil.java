/*
 * Helpers for locating recordings on a time axis and converting times of day. The TimeAxisBean
 * lookup sorts the start times and finds the nearest one by binary search, while the
 * TimerShaftRegionItem lookups scan start and end calendars in list order. Time strings become
 * milliseconds since midnight, which then select one of six four-hour labels or a fraction of the
 * day.
 */
package com.solvivo.cloudstoragelibrary.View.Timeaxis;

import android.util.Log;

import com.solvivo.cloudstoragelibrary.View.Timershaft.TimerShaftRegionItem;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeAxisUtil {
    /**
     * One hour, 3,600,000 ms.
     */
    public static final int HOUR_TIME_MILLIS = 60 * 60 * 1000;

    public static int getNearPosition(List<TimeAxisBean> timeAxisList, int nearSec) {

        if (timeAxisList == null || timeAxisList.size() == 0) {
            return -1;
        }

        // getNearValue sorts this array in place, so the index returned below is in sorted order,
        // which matches the list only if it was already ascending.
        Integer[] videoArray = new Integer[timeAxisList.size()];
        for (int i = 0; i < timeAxisList.size(); i++) {
            videoArray[i] = timeAxisList.get(i).startTimeMillis;
        }
        return getNearPosition(videoArray, getNearValue(videoArray, nearSec));
    }

    public static int getNearPosition(ArrayList<? extends TimerShaftRegionItem> timeAxisList, Calendar nearCal) {
        if (timeAxisList == null || timeAxisList.size() == 0) {
            return -1;
        }
        long nearCalTime = nearCal.getTimeInMillis();
        for (int i = 0; i < timeAxisList.size(); i++) {
            long startCalTime = timeAxisList.get(i).getStartCalendar().getTimeInMillis();
            long endCalTime = timeAxisList.get(i).getEndCalendar().getTimeInMillis();
            // Strict comparisons: a time exactly on a start or end is not inside; the first
            // containing item wins, and -1 means none.
            if (nearCalTime > startCalTime && nearCalTime < endCalTime) {
                return i;
            }
        }
        return -1;
    }

    public static int getBeforeNearPosition(ArrayList<? extends TimerShaftRegionItem> timeAxisList, Calendar nearCal) {
        if (timeAxisList == null || timeAxisList.size() == 0) {
            return -1;
        }
        long nearCalTime = nearCal.getTimeInMillis();
        // Starts at 0, so a time before every start yields 0 rather than -1; otherwise the last
        // index whose start precedes the time is kept.
        int beforePositon = 0;     //返回离点播时间最近的录像索引。
        for (int i = 0; i < timeAxisList.size(); i++) {
            long startCalTime = timeAxisList.get(i).getStartCalendar().getTimeInMillis();
            if (nearCalTime > startCalTime) {
                beforePositon = i;
            }
        }
        return beforePositon;
    }

    public static boolean isInVideoArea(ArrayList<? extends TimerShaftRegionItem> timeAxisList, Calendar nearCal) {
        // Only the single item chosen by getBeforeNearPosition is checked, and -1 comes back only
        // for a null or empty list.
        int index = TimeAxisUtil.getBeforeNearPosition(timeAxisList, nearCal);
        if (index < 0) {
            return false;
        }
        Calendar c = timeAxisList.get(index).getStartCalendar();
        Calendar c2 = timeAxisList.get(index).getEndCalendar();
        if (nearCal.getTimeInMillis() < c2.getTimeInMillis() && nearCal.getTimeInMillis() > c.getTimeInMillis()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Elements are unboxed, so matching is by value; 0 is returned when nothing matches.
     */
    public static int getNearPosition(Integer[] videoArray, int nearSec) {
        for (int i = 0; i < videoArray.length; i++) {
            if (videoArray[i] == nearSec) {
                return i;
            }
        }
        return 0;
    }


    /**
     * @param targetNum 点播时间
     */
    public static int getNearValue(Integer[] arr, int targetNum) {

        // arr must be non-empty, since arr[arr.length - 1] is read without a check.
        int begin = 0; //表示查找区域的头下标
        int end = arr.length - 1;//表示查找区域的尾下标
        int mid; //表示头尾中间下标

        Arrays.sort(arr);
        for (int i = 0; i < arr.length; i++) {
            System.out.println(arr[i]);
        }
        // Any target at or past the largest start returns that largest start.
        if (targetNum >= arr[arr.length - 1]) {
            return arr[arr.length - 1];
        }
        while (begin != end) {
            mid = (begin + end) / 2;
            int range = end - begin;
            if (targetNum == arr[mid]) {//中间数正好是要找的数
                return arr[mid];
            } else if (targetNum > arr[mid]) { //如果要找的数在中间数的右边
                begin = mid;
            } else { //如果要找的数在中间数的左边
                end = mid;
            }
            // Once end - begin is 1, mid equals begin and begin = mid would never move, so the
            // loop must stop here.
            if (range <= 1) { //如果尾下标和头下标只差1的话，就停止循环
                break;
            }
        }
        //不论待查数据是否存在时序表中,本算法最终都会找到一个节点的关键字值是最接近待查关键字值的
        int n1 = arr[end]; //尾节点值
        int n2 = arr[begin]; //头节点值
        // Integer half of the gap; with [10,20,30] and target 24 the search ends at begin=1,
        // end=2, limit=5 and distance to 30 is 6, so 20 is chosen; for target 25 both are 5 and
        // the smaller value wins.
        int limit = (n1 - n2) / 2;  //极限值
        int minusn1 = Math.abs(n1 - targetNum);   //和尾节点的距离
        int result = n1;
        if (Math.abs(limit) <= minusn1) {
            result = n2;
        }
        System.out.println("和要查找的数：" + targetNum + "最接近的数：" + result);

        return result;
    }


    /**
     * Parses a yyyyMMddHHmmss string and keeps only its time of day; a string that does not parse
     * leaves strtodate null, and the format call then fails.
     */
    public static int getTimeMillis(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(time, pos);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        String str = format.format(strtodate);
        return formatTurnSecond(str);
    }

    //将时分秒转成毫秒
    public static int formatTurnSecond(String time) {
        // Example: "08:30:15" gives 8*3600 + 30*60 + 15 = 30,615 seconds, returned as 30,615,000
        // ms.
        int first1 = time.indexOf(":");
        int first2 = first1 + 1;
        int last1 = time.indexOf(":", first2);
        int hour = Integer.parseInt(time.substring(0, first1));
        int min = Integer.parseInt(time.substring(first2, last1));
        int second = Integer.parseInt(time.substring(last1 + 1));
        int allMillSeconds = hour * 60 * 60 + min * 60 + second;
        Log.e("TAG", "formatTurnSecond: 时间== " + (hour * 60 * 60) + (min * 60) + second);
        return (allMillSeconds) * 1000;
    }

    public static String getTimeMapKey(int timeMillis) {
        String key = null;
        // Example: 9 h = 32,400,000 ms falls under 12 h, giving "08:00-12:00"; exactly 24 h maps
        // to the last label, negatives to the first, and anything beyond 24 h returns null.
        if (timeMillis < 4 * HOUR_TIME_MILLIS) {
            key = "00:00-04:00";
        } else if (timeMillis < 8 * HOUR_TIME_MILLIS) {
            key = "04:00-08:00";
        } else if (timeMillis < 12 * HOUR_TIME_MILLIS) {
            key = "08:00-12:00";
        } else if (timeMillis < 16 * HOUR_TIME_MILLIS) {
            key = "12:00-16:00";
        } else if (timeMillis < 20 * HOUR_TIME_MILLIS) {
            key = "16:00-20:00";
        } else if (timeMillis <= 24 * HOUR_TIME_MILLIS) {
            key = "20:00-24:00";
        }
        return key;
    }

    public static String getTimeMapKeyWithHour(int selectHour) {
        String key = null;
        // Same buckets by hour; 24 is accepted, and hours above 24 return null.
        if (selectHour < 4) {
            key = "00:00-04:00";
        } else if (selectHour < 8) {
            key = "04:00-08:00";
        } else if (selectHour < 12) {
            key = "08:00-12:00";
        } else if (selectHour < 16) {
            key = "12:00-16:00";
        } else if (selectHour < 20) {
            key = "16:00-20:00";
        } else if (selectHour <= 24) {
            key = "20:00-24:00";
        }
        return key;
    }

    public static float getTimeProportion(int timeMillis) {
        // Fraction of a day; 12 h = 43,200,000 ms gives 0.5.
        return timeMillis * 1.0F / (24 * HOUR_TIME_MILLIS);
    }

}
