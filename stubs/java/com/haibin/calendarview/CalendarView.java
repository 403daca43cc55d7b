// Stand-in for huanghaibin CalendarView (not served): a month of days (the month_view attribute names the MonthView class) with schemes, selection and the listeners OnDateSelectedListener, OnYearChangeListener, OnMonthChangeListener.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarView extends LinearLayout {
    final List<Calendar> schemes = new ArrayList<>();
    Calendar selected = Calendar.of(java.util.Calendar.getInstance());
    private final MonthView monthView;
    private OnDateSelectedListener dateListener;
    private OnYearChangeListener yearListener;
    private OnMonthChangeListener monthListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String name = null;
        for (int n = 0; n < attrs.getAttributeCount(); n++) {
            if ("month_view".equals(attrs.getAttributeName(n))) name = attrs.getAttributeValue(n);
        }
        try {
            monthView = (MonthView) Class.forName(name).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("month_view " + name, e);
        }
        monthView.calendarView = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Date selected. */
    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    /** Year changed. */
    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    /** Month changed (month 1-12). */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /** The listener hears the day selected at start once the view runs. */
    public void setOnDateSelectedListener(final OnDateSelectedListener listener) {
        dateListener = listener;
        post(() -> listener.onDateSelected(selected, false));
    }

    /** The listener hears the month shown at start once the view runs. */
    public void setOnMonthChangeListener(final OnMonthChangeListener listener) {
        monthListener = listener;
        post(() -> listener.onMonthChange(selected.getYear(), selected.getMonth()));
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setSchemeDate(List<Calendar> schemeDates) {
        schemes.clear();
        schemes.addAll(schemeDates);
        monthView.invalidate();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    void select(Calendar day, boolean isClick) {
        boolean yearChanged = day.getYear() != selected.getYear();
        boolean monthChanged = yearChanged || day.getMonth() != selected.getMonth();
        selected = day;
        monthView.invalidate();
        if (dateListener != null) dateListener.onDateSelected(day, isClick);
        if (yearChanged && yearListener != null) yearListener.onYearChange(day.getYear());
        if (monthChanged && monthListener != null) monthListener.onMonthChange(day.getYear(), day.getMonth());
    }

    void scrollMonth(int delta) {
        select(Calendar.of(new GregorianCalendar(selected.getYear(), selected.getMonth() - 1 + delta, 1)), false);
    }
}
