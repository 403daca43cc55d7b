package com.melmetro.uservices.mvp.partmine.view;

import com.melmetro.uservices.picker.BottomMenuFragment;
import com.melmetro.uservices.picker.MenuItem;
import com.melmetro.uservices.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the ids of the selected day menu items and reloads the current skill filtered by them.
 */
class SkillDayMenuCallback implements BottomMenuFragment.MenuSelectListener {

    final MineSkillActivity activity;

    SkillDayMenuCallback(MineSkillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemsSelected(List<MenuItem> selMenuItems) {
        // toString() runs before the null check, so a null list throws here.
        LogUtil.log("tv_confirm" + " menuItemList:" + selMenuItems.toString());
        List<Integer> selectDay = new ArrayList<>();
        if (selMenuItems != null && selMenuItems.size() > 0) {
            for (int i = 0; i < selMenuItems.size(); i++) {
                selectDay.add(selMenuItems.get(i).getId());
            }
        }
        // Runs even with no selection, passing an empty id list.
        activity.presenter.saveSkills(activity.mContext, activity.skillKey, selectDay);
    }
}
