package com.solvivo.cloudstoragelibrary.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The app's day and time texts (com.rensatec.smartvision.Util.TimeUtil), plus the compact stamps
 * of cloud record file names.
 */
public class TimeUtil extends com.rensatec.smartvision.Util.TimeUtil {

    /**
     * Reads a "yyyyMMddHHmmss" stamp. Parsing is lenient, so fields past their range carry over
     * (seconds 60 and above roll into the next minute); null for text it cannot read.
     */
    public static Date toDate3(String stamp) {
        if (stamp == null) return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setLenient(true);
        try {
            return format.parse(stamp);
        } catch (ParseException e) {
            return null;
        }
    }
}
