/*
 * Records the tapped group's service id and name on the activity, then asks the presenter to load
 * that group's skills.
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.melmetro.uservices.mvp.partmine.model.BaseMineSkillModel;

class SkillGroupClickListener implements GroupedRecyclerViewAdapter.OnHeaderClickListener {

    final MineSkillActivity activity;

    SkillGroupClickListener(MineSkillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
        // groupPosition indexes skillList directly, so the adapter's groups must follow skillList
        // order.
        BaseMineSkillModel skillItem = activity.skillList.get(groupPosition);
        if (skillItem != null) {
            // skillKey is set before the load, and SkillClassMenuCallback reads it later when
            // saving.
            activity.skillKey = skillItem.getService_id();
            activity.selectedSkillId = skillItem.getService_name();
            activity.presenter.loadServiceSkills(activity.mContext, activity.skillKey);
        }
    }
}
