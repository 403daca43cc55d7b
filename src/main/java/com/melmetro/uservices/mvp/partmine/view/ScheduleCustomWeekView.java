/*
 * Draws each day cell of a week row for the calendarview library: a circle centred in the cell in
 * the selected or scheme paint, then the day number above the lunar text. Today's number uses the
 * current-day paint unless the cell is selected.
 */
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
    protected void onPreviewHook() {
        // Two fifths of the shorter side, in integer steps: 58 gives 58 / 5 = 11, then 22, not 23.
        radius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // cy has no row offset because this view draws one row and receives no y.
        int cy = mItemHeight / 2;
        canvas.drawCircle(cx, cy, radius, mSelectedPaint);
        // Returning true lets onDrawScheme run after this for a selected scheme day, painting its
        // circle at the same spot.
        return true;
    }

    // 圆形背景
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        canvas.drawCircle(cx, cy, radius, mSchemePaint);
    }

    /**
     * @param canvas canvas
     * @param calendar 日历
     * @param x 格子x坐标
     * @param hasScheme 是否有标记
     * @param isSelected 是否选中
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // The day number rises an eighth of the cell height above mTextBaseLine; the lunar text
        // sits a tenth below it.
        int top = -mItemHeight / 8;

        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mSchemeTextPaint.setFakeBoldText(false);
        mSelectTextPaint.setFakeBoldText(false);
        mCurDayTextPaint.setFakeBoldText(false);
        mCurDayLunarTextPaint.setFakeBoldText(false);

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, this.mTextBaseLine + top, mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mItemHeight / 10 + this.mTextBaseLine, mSelectedLunarTextPaint);
        } else if (hasScheme) {
            // Only whether the day is today changes this paint; both month branches give the
            // scheme paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, this.mTextBaseLine + top, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mItemHeight / 10 + this.mTextBaseLine, mSchemeLunarTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, this.mTextBaseLine + top, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mItemHeight / 10 + this.mTextBaseLine, mCurMonthLunarTextPaint);
        }
    }

}
