/*
 * Item callback for the group list that, when an item is selected, passes that item's id and the
 * activity's context to CallUtils.call.
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.melmetro.uservices.syncimage.callback.ItemCallback;
import com.melmetro.uservices.util.CallUtils;

class GroupActionListener implements ItemCallback {
    final GroupActivity activity;
    GroupActionListener(GroupActivity activity){
        this.activity=activity;
    }
    @Override
    public void onItemSelected(String tecId, String orderState) {
        CallUtils.call( tecId,activity.mContext);
    }

    @Override
    public void onItemAction(String orderCode, int orderState) {

    }
}
