/*
 * Handles the bottom-menu selection of repeat days for ScheduleManagerBatchActivity: it joins the
 * chosen items' ids with commas into activity.repeatDates and sets repeatDateSelText to the number
 * of chosen days.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.text.TextUtils;

import com.melmetro.uservices.picker.BottomMenuFragment;
import com.melmetro.uservices.picker.MenuItem;
import com.melmetro.uservices.util.LogUtil;

import java.util.List;

class RepeatTimeSelectListener implements BottomMenuFragment.MenuSelectListener {
    final ScheduleManagerBatchActivity activity;

    RepeatTimeSelectListener(ScheduleManagerBatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemsSelected(List<MenuItem> selMenuItems) {
        LogUtil.log("tv_confirm menuItemList:" + selMenuItems.toString());
        // Cleared first so an earlier selection never survives. An empty selection leaves the
        // empty string.
        activity.repeatDates = "";
        if (selMenuItems != null && selMenuItems.size() > 0) {
            for (int i = 0;i < selMenuItems.size();i ++) {
                MenuItem item = selMenuItems.get(i);
                // Ids 1, 3 and 5 build "1,3,5,", and the trailing comma is removed below.
                activity.repeatDates = activity.repeatDates + item.getId()+",";
            }

            if (!TextUtils.isEmpty(activity.repeatDates)) {
                activity.repeatDates = activity.repeatDates.substring(0, activity.repeatDates.length() - 1);
                LogUtil.log("selRepeatTime:" + activity.repeatDates);
            }
            // The label counts items, not ids, so three items read 每周3天.
            activity.repeatDateSelText.setText("每周" + selMenuItems.size() + "天");
        }else {
            // An empty list resets the label to the prompt.
            activity.repeatDateSelText.setText("请选择");
        }

    }


}
