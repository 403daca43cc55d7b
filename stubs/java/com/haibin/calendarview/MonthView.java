// Stand-in for huanghaibin CalendarView's MonthView (not served): six weeks around the selected month; the month_view subclass draws each day through the onDrawScheme, onDrawSelected and onDrawText hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    /** Draws the selected background; returns whether it was drawn. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Draws the scheme background with mSchemePaint, already set to the day's scheme colour. */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    int rows() {
        return 6;
    }

    @Override
    java.util.Calendar start(Calendar selected) {
        java.util.Calendar first = new java.util.GregorianCalendar(selected.getYear(), selected.getMonth() - 1, 1);
        first.add(java.util.Calendar.DAY_OF_MONTH, 1 - first.get(java.util.Calendar.DAY_OF_WEEK));
        return first;
    }

    @Override
    void drawDay(Canvas canvas, Calendar day, int x, int y, boolean hasScheme, boolean isSelected) {
        if (hasScheme) onDrawScheme(canvas, day, x, y);
        if (isSelected) onDrawSelected(canvas, day, x, y, hasScheme);
        onDrawText(canvas, day, x, y, hasScheme, isSelected);
    }
}
