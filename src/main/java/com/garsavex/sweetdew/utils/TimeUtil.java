/*
 * Formats times with Locale.CHINA and reads text only in the "yyyy-MM-dd HH:mm:ss" form. Reading
 * goes through parse, which yields null for null or unreadable text so that each caller can fall
 * back. A new SimpleDateFormat is built on each call instead of sharing one.
 */
package com.garsavex.sweetdew.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class TimeUtil {

    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";

    public static String getStringByFormat(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * Reformats a "yyyy-MM-dd HH:mm:ss" time; text in another form is returned unchanged.
     */
    public static String getStringByFormat(String strDate, String format) {
        Date date = parse(strDate);
        // Unreadable text is returned as it is, so non-null input never gives null.
        return date == null ? strDate : getStringByFormat(date, format);
    }

    /**
     * 当前时间, in the given format
     */
    public static String getCurrentDate(String format) {
        return getStringByFormat(new Date(), format);
    }

    /**
     * end - start in ms, both "yyyy-MM-dd HH:mm:ss"; 0 when either can't be read.
     */
    public static long getTimeDifference(String start, String end) {
        Date startDate = parse(start);
        Date endDate = parse(end);
        if (startDate == null || endDate == null) {
            return 0;
        }
        // The result is negative when end is earlier than start.
        return endDate.getTime() - startDate.getTime();
    }

    /**
     * 毫秒转为 HH:mm:ss
     */
    public static String changeToTime(long millis) {
        // Example: 3725000 ms is 3725 s, which gives 01:02:05. Hours don't wrap at 24, so 90000000
        // ms gives 25:00:00.
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static Date parse(String strDate) {
        if (strDate == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(dateFormatYMDHMS, Locale.CHINA).parse(strDate);
        } catch (ParseException e) {
            return null;
        }
    }
}
