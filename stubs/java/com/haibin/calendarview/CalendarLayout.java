// Stand-in for huanghaibin CalendarView's CalendarLayout (not served): the vertical container of the calendar and the content below it.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    /**
     * This stub only stacks its children; CalendarLayout itself also folds the month down to a
     * week by dragging.
     */
    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
