/*
 * Check box listener bound to one tree row. It records the new state on the row's model, passes it
 * down to every descendant, then rebinds the row's nested list so the child boxes show the change.
 */
package com.melmetro.uservices.viewmodule.good;

import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.melmetro.uservices.mvp.work.model.GoodGroupModel;

class GroupCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final GoodTypeAdapter owner;
    final GoodGroupModel model;
    final RecyclerView subList;

    GroupCheckChangeListener(GoodTypeAdapter goodTypeAdapter, GoodGroupModel goodGroupModel,
                             RecyclerView recyclerView) {
        owner = goodTypeAdapter;
        model = goodGroupModel;
        subList = recyclerView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
        model.setCheck(isCheck);
        // With no nested adapter there is nothing to refresh, so the cascade to descendants is
        // skipped.
        if(subList.getAdapter()==null){
            return;
        }
        owner.setAllChecked(isCheck,model.getGroupModels());
        subList.getAdapter().notifyDataSetChanged();
    }
}
