/*
 * Opens a wallet's detail list when a grouped-list child is tapped. The child position indexes the
 * activity's walletModels directly, the group position is ignored, and null entries are skipped.
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.melmetro.uservices.mvp.partmine.model.MineWalletModel;

class WalletItemClickListener implements GroupedRecyclerViewAdapter.OnChildClickListener {
    final MineWalletActivity walletActivity;

    WalletItemClickListener(MineWalletActivity activity) {
        walletActivity = activity;
    }

    @Override
    public void onChildClick(GroupedRecyclerViewAdapter groupedAdapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        MineWalletModel tag = walletActivity.walletModels.get(childPosition);
        if (tag != null) {
            String tag_info = tag.getId();
            // The model's id is passed to openWalletDetailList along with the fixed flags true and
            // false.
            walletActivity.presenter.openWalletDetailList(walletActivity.mContext, tag_info, true, false);
        }
    }
}
