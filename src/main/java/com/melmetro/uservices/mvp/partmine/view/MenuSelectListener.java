/*
 * Receives the items confirmed in a bottom list menu and applies only the first: its id goes into
 * the batch activity's scheduleIndex and its name into scheduleSelText. Any further items are
 * ignored, and a null or empty list leaves both untouched.
 */
package com.melmetro.uservices.mvp.partmine.view;

import java.util.ArrayList;
import java.util.List;

import com.melmetro.uservices.picker.BottomListMenuFragment;
import com.melmetro.uservices.picker.MenuItem;
import com.melmetro.uservices.util.LogUtil;

class MenuSelectListener implements BottomListMenuFragment.OnItemsSelectedListener {
    /**
     * Writes go straight into the activity's package-visible fields.
     */
    final ScheduleManagerBatchActivity activity;

    MenuSelectListener(ScheduleManagerBatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemsSelected(List<MenuItem> selMenuItems) {
        LogUtil.verbose("tv_confirm menuItemList:" + selMenuItems.toString());
        List<String> menuListName = new ArrayList<>();
        if (selMenuItems != null && selMenuItems.size() > 0) {
            String name = selMenuItems.get(0).getName();
            int id = selMenuItems.get(0).getId();
            LogUtil.verbose("name:" + name + "    id:" + id);
            activity.scheduleIndex = id;
            activity.scheduleSelText.setText(name);
        }
    }
}
