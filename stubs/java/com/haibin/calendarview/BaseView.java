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
    protected Paint mCurMonthTextPaint, mOtherMonthTextPaint, mCurMonthLunarTextPaint, mSelectedLunarTextPaint, mOtherMonthLunarTextPaint, mSchemeLunarTextPaint;
    /** Backgrounds: scheme (coloured per day), selected. */
    protected Paint mSchemePaint, mSelectedPaint;
    /** Day texts: scheme, selected, today; lunar text of today. */
    protected Paint mSchemeTextPaint, mSelectTextPaint, mCurDayTextPaint, mCurDayLunarTextPaint;
    /** Cell height, cell width and the text baseline inside a cell. */
    protected int mItemHeight, mItemWidth, mTextBaseLine;
    CalendarView calendarView;
    private float downX;

    BaseView(Context context) {
        super(context);
        float sp = getResources().getDisplayMetrics().scaledDensity;
        mCurMonthTextPaint = text(0xFF333333, 14 * sp);
        mOtherMonthTextPaint = text(0xFFCCCCCC, 14 * sp);
        mCurMonthLunarTextPaint = text(0xFF999999, 10 * sp);
        mSelectedLunarTextPaint = text(Color.WHITE, 10 * sp);
        mOtherMonthLunarTextPaint = text(0xFFE1E1E1, 10 * sp);
        mSchemeLunarTextPaint = text(0xFF999999, 10 * sp);
        mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedPaint.setColor(0xFF3F8EF7);
        mSchemeTextPaint = text(0xFF333333, 14 * sp);
        mSelectTextPaint = text(Color.WHITE, 14 * sp);
        mCurDayTextPaint = text(0xFFFF0000, 14 * sp);
        mCurDayLunarTextPaint = text(0xFFFF0000, 10 * sp);
    }

    private static Paint text(int color, float size) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    /** Called before drawing, once the cell sizes are known. */
    protected abstract void onPreviewHook();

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
            day.currentMonth = day.getMonth() == selected.getMonth();
            for (Calendar scheme : calendarView.schemes) {
                if (scheme.sameDay(day)) {
                    day.setScheme(scheme.getScheme());
                    day.setSchemeColor(scheme.schemeColor());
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
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / rows();
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = (int) (mItemHeight / 2 - (fm.ascent + fm.descent) / 2);
        onPreviewHook();
        List<Calendar> days = days();
        for (int n = 0; n < days.size(); n++) {
            Calendar day = days.get(n);
            boolean hasScheme = day.getScheme() != null;
            if (hasScheme) mSchemePaint.setColor(day.schemeColor());
            drawDay(canvas, day, n % 7 * mItemWidth, n / 7 * mItemHeight, hasScheme, day.sameDay(calendarView.selected));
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
            } else if (mItemWidth > 0 && mItemHeight > 0) {
                int n = (int) (event.getY() / mItemHeight) * 7 + (int) (event.getX() / mItemWidth);
                List<Calendar> days = days();
                if (n >= 0 && n < days.size()) calendarView.select(days.get(n), true);
            }
        }
        return true;
    }
}
