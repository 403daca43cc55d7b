// Stand-in for Airsaid CalendarView (not served): one month of days; a tap ticks or unticks a day and tells the OnDateChangeListener.
package com.github.airsaid.calendarview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CalendarView extends View {
    private static final String PATTERN = "yyyyMMdd";
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
    private Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private List<String> selectDates = new ArrayList<>();
    private boolean changeDateStatus;
    private OnDateChangeListener listener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        selectPaint.setColor(0xFF3F8EF7);
    }

    public interface OnDateChangeListener {
        void onSelectedDayChange(CalendarView view, boolean select, int year, int month, int day);
    }

    public void setSelectDate(List<String> dates) {
        selectDates = new ArrayList<>(dates);
        invalidate();
    }

    public Calendar getCalendar() {
        return (Calendar) calendar.clone();
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = (Calendar) calendar.clone();
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.listener = listener;
    }

    public void setChangeDateStatus(boolean changeDateStatus) {
        this.changeDateStatus = changeDateStatus;
    }

    public String getDateFormatPattern() {
        return PATTERN;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width * 6 / 7, heightMeasureSpec));
    }

    /** Offset of the month's first day in a week row starting on Sunday. */
    private int firstOffset() {
        Calendar first = (Calendar) calendar.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        return first.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private String dateText(int day) {
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.DAY_OF_MONTH, day);
        return format.format(c.getTime());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f, cellH = getHeight() / 6f;
        int offset = firstOffset();
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int day = 1; day <= days; day++) {
            int cell = offset + day - 1;
            float cx = (cell % 7 + 0.5f) * cellW, cy = (cell / 7 + 0.5f) * cellH;
            boolean selected = selectDates.contains(dateText(day));
            if (selected) {
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, selectPaint);
            }
            textPaint.setColor(selected ? Color.WHITE : Color.BLACK);
            canvas.drawText(String.valueOf(day), cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        int cell = (int) (event.getY() / (getHeight() / 6f)) * 7 + (int) (event.getX() / (getWidth() / 7f));
        int day = cell - firstOffset() + 1;
        if (!changeDateStatus || day < 1 || day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) return true;
        String date = dateText(day);
        boolean select = !selectDates.remove(date);
        if (select) selectDates.add(date);
        invalidate();
        if (listener != null) {
            listener.onSelectedDayChange(this, select, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), day);
        }
        return true;
    }
}
