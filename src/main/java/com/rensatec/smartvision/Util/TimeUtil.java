package com.rensatec.smartvision.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Day and time texts: days are "yyyy-MM-dd", times "yyyy-MM-dd HH:mm:ss". The to* methods give
 * null for text they cannot read.
 */
public class TimeUtil {

    public static String getTodayString() {
        return dateToString(new Date());
    }

    public static Date toDate(String time) {
        return parse(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static Date toDate2(String day) {
        return parse(day, "yyyy-MM-dd");
    }

    public static String dateToString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static boolean isToday(String day) {
        return getTodayString().equals(day);
    }

    /**
     * Now in milliseconds, as text.
     */
    public static String currentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static Date parse(String text, String pattern) {
        if (text == null) return null;
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
