/*
 * Formats times as text in the device's default locale and time zone.
 */
package com.app.dungcong.common.commonutils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time labels.
 */
public class TimeUtil {

    /**
     * 当前时间，如 2019-05-06 14:30
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }

    /**
     * 聊天列表时间：今天 "HH:mm"，昨天 "昨天 HH:mm"，更早 "yyyy-MM-dd"
     */
    public static String getNewChatTime(long timesamp) {
        Calendar today = Calendar.getInstance();
        // Truncates the current time to midnight today; moving back one day then gives the start
        // of yesterday.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();
        today.add(Calendar.DAY_OF_MONTH, -1);
        long startOfYesterday = today.getTimeInMillis();

        Date date = new Date(timesamp);
        String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        // Example at 10:00: a stamp from 08:15 today gives "08:15", one from 22:40 yesterday gives
        // "昨天 22:40", and anything before yesterday's midnight gives a date. Future stamps also
        // fall into this first branch.
        if (timesamp >= startOfToday) {
            return hm;
        } else if (timesamp >= startOfYesterday) {
            return "昨天 " + hm;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
