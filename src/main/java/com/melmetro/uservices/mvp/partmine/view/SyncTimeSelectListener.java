/*
 * Turns the chosen row of the sync range dialog into a start date and asks the activity to request
 * a sync from that start to the fixed end.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.socks.library.KLog;
import com.melmetro.uservices.util.DateUtils;

/**
 * 选择同步的时间范围
 */
class SyncTimeSelectListener implements MaterialDialog.ListCallback {

    final SyncWorkActivity activity;

    SyncTimeSelectListener(SyncWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        String startTime = null;
        // The end is always DateUtils.getDayOffsetDate(1) whatever range is chosen.
        String endTime = DateUtils.getDayOffsetDate(1);
        // which is the row position, so the dialog rows must stay in this order. Row 0 uses a
        // 7-day offset; rows 1 to 4 use 1, 3, 6 and 12 month offsets; row 5 gives an empty start.
        // For example, which 2 calls getMonthOffsetDate(3).
        switch (which) {
            case 0:
                startTime = DateUtils.getDayOffsetDate(7);
                break;
            case 1:
                startTime = DateUtils.getMonthOffsetDate(1);
                break;
            case 2:
                startTime = DateUtils.getMonthOffsetDate(3);
                break;
            case 3:
                startTime = DateUtils.getMonthOffsetDate(6);
                break;
            case 4:
                startTime = DateUtils.getMonthOffsetDate(12);
                break;
            case 5:
                startTime = "";
                break;
        }
        KLog.e("startTime:" + startTime);
        // Any position outside 0 to 5 passes startTime on as null.
        activity.requestSync(startTime, endTime);
    }

}
