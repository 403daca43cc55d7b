/*
 * Opens the progress detail for a tapped list row. It logs the entity, then launches
 * ProgressDynamicActivity with category 2 and the fragment's work_no, passing 0 where the edit
 * action passes 1, together with the tapped DBWorkProgressEntity.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.socks.library.KLog;
import com.melmetro.uservices.db.work.model.DBWorkProgressEntity;
import com.melmetro.uservices.ui.work.adapter.WorkProgressAdapter;

class ProgressDynamicItemClickListener implements WorkProgressAdapter.ItemClickListener {

    final ProgressDynamicFramgent fragment;

    ProgressDynamicItemClickListener(ProgressDynamicFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(DBWorkProgressEntity model, int position) {
        // 打开进度详情
        KLog.e(model);
        ProgressDynamicActivity.goTo(fragment.mContext, 2, fragment.work_no, null, 0, model);
    }
}
