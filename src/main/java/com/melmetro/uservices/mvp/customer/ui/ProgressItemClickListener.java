/*
 * When a progress entry is tapped, it logs the entry through KLog and opens
 * ProgressDynamicActivity. The call passes the fragment's context, its workNo and the entry
 * itself.
 */
package com.melmetro.uservices.mvp.customer.ui;

import com.melmetro.uservices.db.work.model.DBWorkProgressEntity;
import com.melmetro.uservices.mvp.work.ui.ProgressDynamicActivity;
import com.melmetro.uservices.ui.work.adapter.WorkProgressAdapter;

class ProgressItemClickListener implements WorkProgressAdapter.ItemClickListener {
    final ProgressListFragment fragment;

    ProgressItemClickListener(ProgressListFragment progressListFragment) {
        this.fragment = progressListFragment;
    }

    @Override
    public void onItemClick(DBWorkProgressEntity model, int position) {
        com.socks.library.KLog.e(model);
        ProgressDynamicActivity.goTo(fragment.mContext,1, fragment.workNo,null,0,model);
    }
}
