/*
 * Handles the technician bottom menu for ScheduleManagerBatchActivity: the chosen items' ids are
 * joined with commas into activity.techId, and techSelText shows how many technicians were picked.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.text.TextUtils;

import com.melmetro.uservices.picker.BottomMenuFragment;
import com.melmetro.uservices.picker.MenuItem;
import com.melmetro.uservices.util.LogUtil;

import java.util.List;

class TechnicianSelectListener implements BottomMenuFragment.MenuSelectListener {

    final ScheduleManagerBatchActivity activity;

    TechnicianSelectListener(ScheduleManagerBatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemsSelected(List<MenuItem> selMenuItems) {
        LogUtil.log("tv_confirm menuItemList:" + selMenuItems.toString());
        // Reset before rebuilding so a previous choice does not linger; an empty selection leaves
        // "".
        activity.techId = "";

        if (selMenuItems != null && selMenuItems.size() > 0) {
            for (int i = 0; i < selMenuItems.size(); i++) {
                MenuItem item = selMenuItems.get(i);
                // Ids 7 and 9 build "7,9,"; the trim below makes it "7,9".
                activity.techId = activity.techId + item.getId() + ",";
            }
        }
        // The trim only runs when something was appended, so an empty string is never cut.
        if (!TextUtils.isEmpty(activity.techId)) {
            activity.techId = activity.techId.substring(0, activity.techId.length() - 1);
            LogUtil.log("selTec:" + activity.techId);
        }


        // No items shows the prompt; otherwise the count is shown, as 2位技师 for two technicians.
        if (selMenuItems.size() == 0) {
            activity.techSelText.setText("请选择");
        }else {
            activity.techSelText.setText(selMenuItems.size() + "位技师");
        }
    }


}
