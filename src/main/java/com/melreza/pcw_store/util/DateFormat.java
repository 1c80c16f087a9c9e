/*
 * Date helpers for chat timestamps: full date-and-time text, a shorter form for today, and a test
 * for two times less than a minute apart. Each call builds its own SimpleDateFormat with the CHINA
 * locale.
 */
package com.melreza.pcw_store.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormat {

    /**
     * 两条消息相隔不到这么久就不再显示时间
     */
    private static final long CLOSE_ENOUGH = 60 * 1000;

    public static String format(Date date) {
        if (date == null) return "";
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    public static boolean isCloseEnough(Date d1, Date d2) {
        // A missing date on either side counts as not close, so the time is shown.
        if (d1 == null || d2 == null) return false;
        // Example: 10:00:00 and 10:00:59 differ by 59 000 ms, which is close; a gap of exactly 60
        // 000 ms is not.
        return Math.abs(d1.getTime() - d2.getTime()) < CLOSE_ENOUGH;
    }

    /**
     * 今天的只显示时间，其余显示日期和时间
     */
    public static String getTimestampString(Date date) {
        if (date == null) return "";
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Both year and day-of-year must match, because day-of-year alone repeats every year.
        boolean today = now.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
