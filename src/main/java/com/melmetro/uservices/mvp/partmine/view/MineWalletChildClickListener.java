/*
 * Handles taps on child rows of the wallet's grouped list. It logs the child position and, when
 * the activity is not in detail mode, looks up the tapped pending-account entry.
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.melmetro.uservices.mvp.partmine.model.MineWalletWaitAccountModel;
import com.melmetro.uservices.util.LogUtil;

class MineWalletChildClickListener implements GroupedRecyclerViewAdapter.OnChildClickListener {
    final MineWalletDetailListActivity activity;

    MineWalletChildClickListener(MineWalletDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildClick(GroupedRecyclerViewAdapter groupedAdapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        LogUtil.debug(" childPosition:" + childPosition);
        if (!activity.detailMode) {
            // Only childPosition is used as the index into waitAccounts and groupPosition is
            // ignored, so child positions must match that list. A null entry is skipped.
            MineWalletWaitAccountModel mineWalletWaitAccountModel = activity.waitAccounts.get(childPosition);
            if (mineWalletWaitAccountModel != null) {
                mineWalletWaitAccountModel.getOrder_no();
                mineWalletWaitAccountModel.getWork_no();
            }
        }
    }
}
