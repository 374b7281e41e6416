/*
 * Formats and parses times with a year-month-day hour:minute:second pattern in the default locale
 * and time zone, and compares two instants by calendar day. A new SimpleDateFormat is built on
 * each call, so no formatter is shared between threads.
 */
package com.valrivel.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil2 {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getNowTime() {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date());
    }

    public static long toMillis(String time) {
        return toMillis(time, PATTERN);
    }

    /**
     * 0 when time is empty or not in the pattern.
     */
    public static long toMillis(String time, String pattern) {
        // Null or empty input returns 0 without attempting a parse.
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static boolean isSameDay(long millis1, long millis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis2);
        // Both calendars use the default time zone, and year and day of year must both match. So
        // 23:59 and 00:01 of the next day count as different days.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
