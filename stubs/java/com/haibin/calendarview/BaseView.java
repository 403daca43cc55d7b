// Stand-in for huanghaibin CalendarView (not served): the grid of days shared by MonthView and WeekView, with the paints and cell sizes their subclasses draw with.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

abstract class BaseView extends View {
    /** Day texts: this month, other month; lunar texts: this month, selected, other month, scheme. */
    protected Paint c, d, e, f, g, h;
    /** Backgrounds: scheme (coloured per day), selected. */
    protected Paint i, j;
    /** Day texts: scheme, selected, today; lunar text of today. */
    protected Paint k, l, m, n_3;
    /** Cell height, cell width and the text baseline inside a cell. */
    protected int q, r, s;
    CalendarView calendarView;
    private float downX;

    BaseView(Context context) {
        super(context);
        // Colours and text sizes are fixed in this stub; CalendarView itself takes them from the
        // view's XML attributes.
        float sp = getResources().getDisplayMetrics().scaledDensity;
        c = text(0xFF333333, 14 * sp);
        d = text(0xFFCCCCCC, 14 * sp);
        e = text(0xFF999999, 10 * sp);
        f = text(Color.WHITE, 10 * sp);
        g = text(0xFFE1E1E1, 10 * sp);
        h = text(0xFF999999, 10 * sp);
        i = new Paint(Paint.ANTI_ALIAS_FLAG);
        j = new Paint(Paint.ANTI_ALIAS_FLAG);
        j.setColor(0xFF3F8EF7);
        k = text(0xFF333333, 14 * sp);
        l = text(Color.WHITE, 14 * sp);
        m = text(0xFFFF0000, 14 * sp);
        n_3 = text(0xFFFF0000, 10 * sp);
    }

    private static Paint text(int color, float size) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    /** Called before drawing, once the cell sizes are known. */
    protected abstract void a();

    abstract int rows();

    /** The first day shown, as a java Calendar. */
    abstract java.util.Calendar start(Calendar selected);

    abstract void drawDay(Canvas canvas, Calendar day, int x, int y, boolean hasScheme, boolean isSelected);

    final List<Calendar> days() {
        Calendar selected = calendarView.selected;
        java.util.Calendar cursor = start(selected);
        List<Calendar> days = new ArrayList<>();
        for (int n = 0; n < rows() * 7; n++) {
            Calendar day = Calendar.of(cursor);
            day.currentMonth = day.f() == selected.f();
            for (Calendar scheme : calendarView.schemes) {
                if (scheme.sameDay(day)) {
                    day.c(scheme.g());
                    day.d(scheme.schemeColor());
                }
            }
            days.add(day);
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width * rows() / 7, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (calendarView == null) return;
        r = getWidth() / 7;
        q = getHeight() / rows();
        Paint.FontMetrics fm = c.getFontMetrics();
        s = (int) (q / 2 - (fm.ascent + fm.descent) / 2);
        a();
        List<Calendar> days = days();
        for (int n = 0; n < days.size(); n++) {
            Calendar day = days.get(n);
            boolean hasScheme = day.g() != null;
            if (hasScheme) i.setColor(day.schemeColor());
            drawDay(canvas, day, n % 7 * r, n / 7 * q, hasScheme, day.sameDay(calendarView.selected));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (calendarView == null) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            // A swipe turns the month, a tap selects the day under it.
            if (Math.abs(dx) > getWidth() / 4f) {
                calendarView.scrollMonth(dx < 0 ? 1 : -1);
            } else if (r > 0 && q > 0) {
                int n = (int) (event.getY() / q) * 7 + (int) (event.getX() / r);
                List<Calendar> days = days();
                if (n >= 0 && n < days.size()) calendarView.select(days.get(n), true);
            }
        }
        return true;
    }
}
