// Stand-in for huanghaibin CalendarView's Calendar (not served): one day (month 1-12) with its scheme text and colour, lunar text and week day.
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

public class Calendar {
    private static final String[] NUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private int year, month, day, schemeColor;
    private String scheme;
    boolean currentMonth;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public String getScheme() {
        return scheme;
    }

    int schemeColor() {
        return schemeColor;
    }

    /** Week day, 0 for Sunday to 6 for Saturday. */
    public int getWeek() {
        return toJava().get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    /** Lunar text: the month name on the first lunar day, else the day, e.g. 初五. */
    public String getLunar() {
        ChineseCalendar lunar = new ChineseCalendar(toJava().getTime());
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) return MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月";
        if (lunarDay % 10 == 0) return lunarDay == 10 ? "初十" : NUMBERS[lunarDay / 10 - 1] + "十";
        return new String[]{"初", "十", "廿"}[lunarDay / 10] + NUMBERS[lunarDay % 10 - 1];
    }

    /** Whether this is today. */
    public boolean isCurrentDay() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        return year == today.get(java.util.Calendar.YEAR) && month == today.get(java.util.Calendar.MONTH) + 1
                && day == today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Whether the day belongs to the month shown. */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    java.util.GregorianCalendar toJava() {
        return new GregorianCalendar(year, month - 1, day);
    }

    static Calendar of(java.util.Calendar c) {
        Calendar calendar = new Calendar();
        calendar.year = c.get(java.util.Calendar.YEAR);
        calendar.month = c.get(java.util.Calendar.MONTH) + 1;
        calendar.day = c.get(java.util.Calendar.DAY_OF_MONTH);
        return calendar;
    }

    boolean sameDay(Calendar other) {
        return other != null && year == other.year && month == other.month && day == other.day;
    }
}
