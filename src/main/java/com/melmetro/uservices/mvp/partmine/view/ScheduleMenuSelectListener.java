/*
 * Applies a repeat-mode choice from the bottom menu to ScheduleManagerBatchActivity. It records
 * the chosen mode, clears the date fields it shares with ScheduleTimeSelectListener, and shows or
 * hides the date rows that the mode needs. The values set here and later filled by the time picker
 * are what ScheduleConfirmListener submits.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.melmetro.uservices.picker.BottomListMenuFragment;
import com.melmetro.uservices.picker.MenuItem;
import com.melmetro.uservices.util.LogUtil;

class ScheduleMenuSelectListener implements BottomListMenuFragment.OnItemsSelectedListener {

    final ScheduleManagerBatchActivity activity;

    ScheduleMenuSelectListener(ScheduleManagerBatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemsSelected(List<MenuItem> selMenuItems) {
        LogUtil.log("tv_confirm menuItemList:" + selMenuItems.toString());
        List<String> spareDatas = new ArrayList<>();
        // Only the first selected item is used; an empty selection changes nothing.
        if (selMenuItems != null && selMenuItems.size() > 0) {
            String name = selMenuItems.get(0).getName();
            int id = selMenuItems.get(0).getId();
            LogUtil.log("name:" + name + "    id:" + id);
            // The item's id becomes repeatModeIndex, which is later passed to saveBatchSchedule,
            // while its name drives the branch below.
            activity.repeatModeIndex = id;
            activity.repeatMode = name;
            activity.repeatSelText.setText(activity.repeatMode);
            // The branches compare the visible name, so the menu labels must match these four
            // strings exactly. Any other label hides both date rows and keeps the previous date
            // selections.
            if (activity.repeatMode.equals("每天")) {//每天
                activity.repeatDateSelText.setVisibility(View.VISIBLE);
                activity.repeatDateSelText.setText("请选择");
                activity.endDateSelText.setText("请选择");
                // Clearing repeatDates, endTimeText and both times to -1 forces a fresh pick after
                // each mode change, so a date picked under the previous mode does not carry over.
                activity.repeatDates = "";
                activity.endTimeText = "";
                activity.startTime = -1;
                activity.endTime = -1;
                activity.customDateLayout.setVisibility(View.GONE);
                activity.customDateStart.setText("起始时间");
                activity.customDateStop.setText("终止时间");
                // For "每天" only the end-date row stays visible; no repeat-date row is offered.
                activity.repeatDateLayout.setVisibility(View.GONE);
                activity.endDateLayout.setVisibility(View.VISIBLE);
            } else if (activity.repeatMode.equals("每周")) {//每周
                activity.repeatDateSelText.setVisibility(View.VISIBLE);
                activity.repeatDateSelText.setText("请选择");
                activity.endDateSelText.setText("请选择");
                activity.repeatDates = "";
                activity.endTimeText = "";
                activity.startTime = -1;
                activity.endTime = -1;
                activity.customDateLayout.setVisibility(View.GONE);
                activity.customDateStart.setText("起始时间");
                activity.customDateStop.setText("终止时间");
                // "每周" shows both the repeat-date row and the end-date row, the same as "每月"
                // below.
                activity.repeatDateLayout.setVisibility(View.VISIBLE);
                activity.endDateLayout.setVisibility(View.VISIBLE);

            } else if (activity.repeatMode.equals("每月")) {//每月
                activity.repeatDateSelText.setVisibility(View.VISIBLE);
                activity.repeatDateSelText.setText("请选择");
                activity.endDateSelText.setText("请选择");
                activity.repeatDates = "";
                activity.endTimeText = "";
                activity.startTime = -1;
                activity.endTime = -1;
                activity.customDateLayout.setVisibility(View.GONE);
                activity.customDateStart.setText("起始时间");
                activity.customDateStop.setText("终止时间");
                activity.repeatDateLayout.setVisibility(View.VISIBLE);
                activity.endDateLayout.setVisibility(View.VISIBLE);
            } else if (activity.repeatMode.equals("自定义")) {//自定义
                // "自定义" hides the repeat-date text and the end-date row and shows the custom
                // start/stop row instead.
                activity.repeatDateSelText.setVisibility(View.GONE);
                activity.repeatDateSelText.setText("请选择");
                activity.endDateSelText.setText("请选择");
                activity.repeatDates = "";
                activity.endTimeText = "";
                activity.startTime = -1;
                activity.endTime = -1;
                activity.customDateLayout.setVisibility(View.VISIBLE);
                activity.repeatDateLayout.setVisibility(View.VISIBLE);
                activity.endDateLayout.setVisibility(View.GONE);
            } else {
                activity.repeatDateLayout.setVisibility(View.GONE);
                activity.endDateLayout.setVisibility(View.GONE);
            }
        }
    }
}
