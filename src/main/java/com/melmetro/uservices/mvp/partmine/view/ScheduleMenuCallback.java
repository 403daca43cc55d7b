/*
 * Saves the shift picked from a bottom list menu for the day at the activity's current position.
 * The remark is the trimmed text of the remark field, and the date is built the same way as in
 * ScheduleInputCallback.
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.melmetro.uservices.picker.BottomListMenuFragment;
import com.melmetro.uservices.picker.MenuItem;
import com.melmetro.uservices.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

class ScheduleMenuCallback implements BottomListMenuFragment.OnItemsSelectedListener {

    final MineScheduleActivity activity;

    ScheduleMenuCallback(MineScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemsSelected(List<MenuItem> selMenuItems) {
        LogUtil.log("tv_confirm" + " menuItemList:" + selMenuItems.toString());
        List<String> selectIds = new ArrayList<>();
        // Only the first selected item is used, and an empty selection sends nothing.
        if (selMenuItems != null && selMenuItems.size() > 0) {
            String name = selMenuItems.get(0).getName();
            int id = selMenuItems.get(0).getId();
            LogUtil.log("name:" + name + "    id:" + id);
            String resmark = activity.remarkText.getText().toString().trim();
            int day = activity.curPosition + 1;
            String curViewDay = "";
            // Days 1 to 9 are zero-padded: curPosition 0 gives day 1 and the date currentMonth +
            // "-01".
            if (day / 10 == 0) {
                curViewDay = "0" + day;
            } else {
                curViewDay = day + "";
            }
            String curDate = activity.currentMonth + "-" + curViewDay;
            activity.presenter.updateSchedule(activity.mContext, activity.tecId, curDate, id,  resmark);
        }
    }
}
