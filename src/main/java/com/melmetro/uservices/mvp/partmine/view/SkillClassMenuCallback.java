/*
 * Collects the ids of the selected items and passes them to the presenter's saveSkills under
 * activity.skillKey. SkillGroupClickListener sets that key when a skill group header is tapped.
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.melmetro.uservices.picker.BottomMenuFragment;
import com.melmetro.uservices.picker.MenuItem;
import com.melmetro.uservices.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the class ids of the selected skill menu items and saves them for the current skill.
 */
class SkillClassMenuCallback implements BottomMenuFragment.MenuSelectListener {

    final MineSkillActivity activity;

    SkillClassMenuCallback(MineSkillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemsSelected(List<MenuItem> selMenuItems) {
        LogUtil.log("tv_confirm" + " menuItemList:" + selMenuItems.toString());
        List<Integer> classIds = new ArrayList<>();
        // An empty selection still reaches saveSkills, with an empty id list.
        if (selMenuItems != null && selMenuItems.size() > 0) {
            // The ids keep the order of the selection list.
            for (int i = 0; i < selMenuItems.size(); i++) {
                classIds.add(selMenuItems.get(i).getId());
            }
        }
        activity.presenter.saveSkills(activity.mContext, activity.skillKey, classIds);
    }
}
