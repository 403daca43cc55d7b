/*
 * Load-more listener for the spare-use records that increments the activity's page counter and
 * then calls loadData(false), the non-refresh load.
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class SpareUseLoadMoreListener implements OnLoadMoreListener {
    final SpareUseRecordActivity activity;
    SpareUseLoadMoreListener(SpareUseRecordActivity activity){
        this.activity=activity;
    }
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        activity.pageIndex++;
        activity.loadData(false);
    }
}
