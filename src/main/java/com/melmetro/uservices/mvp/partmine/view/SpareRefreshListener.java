/*
 * On pull-to-refresh, resets pageIndex to 1 before calling loadSpares(true). Later load-more calls
 * from SpareLoadMoreListener then continue from page 2.
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class SpareRefreshListener implements OnRefreshListener {

    final MineSpareActivity activity;

    SpareRefreshListener(MineSpareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        activity.pageIndex = 1;
        activity.loadSpares(true);
    }
}
