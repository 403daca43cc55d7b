// Stand-in for huanghaibin CalendarView's WeekView (not served): the week of the selected day in one row; subclasses draw each day through the onDrawScheme, onDrawSelected and onDrawText hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /** Draws the selected background; returns whether it was drawn. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    /** Draws the scheme background with mSchemePaint, already set to the day's scheme colour. */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    int rows() {
        return 1;
    }

    @Override
    java.util.Calendar start(Calendar selected) {
        java.util.Calendar first = selected.toJava();
        first.add(java.util.Calendar.DAY_OF_MONTH, 1 - first.get(java.util.Calendar.DAY_OF_WEEK));
        return first;
    }

    @Override
    void drawDay(Canvas canvas, Calendar day, int x, int y, boolean hasScheme, boolean isSelected) {
        if (hasScheme) onDrawScheme(canvas, day, x);
        if (isSelected) onDrawSelected(canvas, day, x, hasScheme);
        onDrawText(canvas, day, x, hasScheme, isSelected);
    }
}
