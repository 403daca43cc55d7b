/*
 * Draws each day cell on a month page of the calendarview library: a rectangle inset by a 4dp
 * padding in the selected or scheme paint, then the day number with the day's scheme string
 * beneath it, or a fixed default label when that string is empty. Selection, scheme and
 * current-month membership pick the paints.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class ScheduleCustomMonthView extends MonthView {

    private int radius;
    /**
     * Inset in pixels on every side of the cell rectangle, set from 4dp in onPreviewHook.
     */
    private int schemePadding;

    public ScheduleCustomMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        radius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        schemePadding = dpToPx(getContext(), 4);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawRect(x + schemePadding, y + schemePadding, x + mItemWidth - schemePadding, y + mItemHeight - schemePadding, mSelectedPaint);
        // In this library's contract, false stops onDrawScheme from also drawing over a selected
        // scheme day, so it shows only the selected rectangle.
        return false;
    }

    // 整个矩形背景
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawRect(x + schemePadding, y + schemePadding, x + mItemWidth - schemePadding, y + mItemHeight - schemePadding, mSchemePaint);
    }

    /**
     * @param canvas     canvas
     * @param calendar   日历
     * @param x          格子左上角x坐标
     * @param y          格子左上角y坐标
     * @param hasScheme  是否有标记
     * @param isSelected 是否选中
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // With cell height 80, the day number's baseline sits at y - 10 + mTextBaseLine and the
        // label at y + 8 + mTextBaseLine, 18 pixels lower.
        final int cx = x + mItemWidth / 2;
        final int top = y - mItemHeight / 8;

        String scheduleGroup = calendar.getScheme();

        // 重置字体为非粗体
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mSchemeTextPaint.setFakeBoldText(false);
        mSelectTextPaint.setFakeBoldText(false);
        mCurDayTextPaint.setFakeBoldText(false);
        mCurDayLunarTextPaint.setFakeBoldText(false);

        String defaultGroupTxt = "全天班";

        // Selected cells use the select paints; scheme days use scheme paints in the current month
        // and the other-month paint for their number otherwise; plain days switch both lines
        // between current- and other-month paints.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, this.mTextBaseLine + top, mSelectTextPaint);
            canvas.drawText(!TextUtils.isEmpty(scheduleGroup) ? scheduleGroup : defaultGroupTxt, cx, y + mItemHeight / 10 + this.mTextBaseLine, mSelectedLunarTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, this.mTextBaseLine + top, calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            canvas.drawText(!TextUtils.isEmpty(scheduleGroup) ? scheduleGroup : defaultGroupTxt, cx, y + mItemHeight / 10 + this.mTextBaseLine, mSchemeLunarTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, this.mTextBaseLine + top, calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            canvas.drawText(!TextUtils.isEmpty(scheduleGroup) ? scheduleGroup : defaultGroupTxt, cx, y + mItemHeight / 10 + this.mTextBaseLine, calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }
    }

    /**
     * dp转px
     *
     * @param context 上下文
     * @param dpValue dp值
     *
     * @return 像素值
     */
    private static int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to nearest: 4dp at density 2.625 is 10.5, plus 0.5
        // gives 11.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
