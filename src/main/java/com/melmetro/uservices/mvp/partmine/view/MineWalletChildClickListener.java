package com.melmetro.uservices.mvp.partmine.view;

import com.melmetro.uservices.mvp.partmine.model.MineWalletWaitAccountModel;
import com.melmetro.uservices.util.LogUtil;

class MineWalletChildClickListener implements com.donkingliang.groupedadapter.a.d_2.b_2 {
    final MineWalletDetailListActivity activity;

    MineWalletChildClickListener(MineWalletDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.donkingliang.groupedadapter.a.d_2 groupedAdapter, com.donkingliang.groupedadapter.b.a_2 holder, int groupPosition, int childPosition) {
        LogUtil.debug(" childPosition:" + childPosition);
        // Only the wait-account list reacts to taps. The child position is used directly as an
        // index into waitAccounts, so this assumes one flat group.
        if (!activity.detailMode) {
            MineWalletWaitAccountModel mineWalletWaitAccountModel = activity.waitAccounts.get(childPosition);
            if (mineWalletWaitAccountModel != null) {
                mineWalletWaitAccountModel.getOrder_no();
                mineWalletWaitAccountModel.getWork_no();
            }
        }
    }
}
