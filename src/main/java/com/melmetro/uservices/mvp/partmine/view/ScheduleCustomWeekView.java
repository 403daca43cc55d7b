package com.melmetro.uservices.mvp.partmine.view;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class ScheduleCustomWeekView extends WeekView {

    private int radius;

    public ScheduleCustomWeekView(Context context) {
        super(context);
    }

    @Override
    protected void a() {
        radius = Math.min(r, q) / 5 * 2;
    }

    @Override
    protected boolean a(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + r / 2;
        // In the week row, cells are vertically centred at half the row height, with no y offset.
        int cy = q / 2;
        canvas.drawCircle(cx, cy, radius, j);
        // Returning true tells the calendar that the selected background was drawn.
        return true;
    }

    // 圆形背景
    @Override
    protected void a(Canvas canvas, Calendar calendar, int x) {
        int cx = x + r / 2;
        int cy = q / 2;
        canvas.drawCircle(cx, cy, radius, i);
    }

    /**
     * @param canvas canvas
     * @param calendar 日历
     * @param x 格子x坐标
     * @param hasScheme 是否有标记
     * @param isSelected 是否选中
     */
    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + r / 2;
        int top = -q / 8;

        c.setFakeBoldText(false);
        d.setFakeBoldText(false);
        k.setFakeBoldText(false);
        l.setFakeBoldText(false);
        m.setFakeBoldText(false);
        n_3.setFakeBoldText(false);

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.a()), cx, this.s + top, l);
            canvas.drawText(calendar.d(), cx, q / 10 + this.s, f);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.a()), cx, this.s + top, calendar.o() ? m : calendar.p() ? k : k);
            canvas.drawText(calendar.d(), cx, q / 10 + this.s, h);
        } else {
            canvas.drawText(String.valueOf(calendar.a()), cx, this.s + top, calendar.o() ? m : calendar.p() ? c : c);
            canvas.drawText(calendar.d(), cx, q / 10 + this.s, e);
        }
    }

}
