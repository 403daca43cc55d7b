package com.melmetro.uservices.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app shows and sends them: "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private static String format(String pattern, Date date) {
        // A new formatter is made for every call, since SimpleDateFormat is not thread-safe. The
        // default time zone applies.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getCurrentDate() {
        return format(DATE, new Date());
    }

    public static String getCurrentTime() {
        return format(DATE_TIME, new Date());
    }

    /**
     * Contracts run one year from today by default.
     */
    public static String getDefaultEndDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        return format(DATE, calendar.getTime());
    }

    /**
     * The first day of the last {@code days} days, today included: 1 gives today, 7 six days ago.
     */
    public static String getDayOffsetDate(int days) {
        Calendar calendar = Calendar.getInstance();
        // days 7 adds -6 days; days 1 adds 0 and gives today.
        calendar.add(Calendar.DAY_OF_MONTH, 1 - days);
        return format(DATE, calendar.getTime());
    }

    /**
     * The date {@code months} months before today.
     */
    public static String getMonthOffsetDate(int months) {
        Calendar calendar = Calendar.getInstance();
        // Calendar clamps to the month's end: months 1 on 03-31 gives the last day of February.
        calendar.add(Calendar.MONTH, -months);
        return format(DATE, calendar.getTime());
    }

    /**
     * A yyyyMMdd number such as the version code 20200427 as "2020-04-27".
     */
    public static String formatDate(int yyyyMMdd) {
        try {
            return format(DATE, new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(yyyyMMdd)));
        } catch (ParseException e) {
            return String.valueOf(yyyyMMdd);
        }
    }

    /**
     * Unix time in seconds.
     */
    public static String getSecondTimestampTwo(Date date) {
        // Integer division drops the milliseconds, e.g. 1588000000999 gives "1588000000".
        return String.valueOf(date.getTime() / 1000);
    }

    /**
     * Millis of "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" text; 0 when it is none
     * of these.
     */
    public static long toMillis(String text) {
        // The longest pattern comes first because parse(String) accepts a matching prefix:
        // "yyyy-MM-dd" alone would read "2020-04-27 10:30" and drop the time.
        for (String pattern : new String[]{DATE_TIME, "yyyy-MM-dd HH:mm", DATE}) {
            try {
                // text must not be null; surrounding spaces are trimmed.
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text.trim()).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    /**
     * Millis at the start of the day's date; 0 when the text is no date.
     */
    public static long parseStartTime(String date) {
        // Only the part before the first space is kept: "2020-04-27 10:30" gives local midnight of
        // 2020-04-27.
        return toMillis(date.trim().split(" ")[0]);
    }

    /**
     * Millis at the last second of the day's date; 0 when the text is no date.
     */
    public static long parseEndTime(String date) {
        long start = parseStartTime(date);
        // The end is 86,400,000 - 1,000 ms after the start, i.e. 23:59:59; an unparsable date
        // stays 0.
        return start == 0 ? 0 : start + 24 * 60 * 60 * 1000L - 1000;
    }
}
