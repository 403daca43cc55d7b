/*
 * Loads the next page of spares. pageIndex is advanced before loadSpares(false), so after page 1
 * the call fetches page 2.
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

class SpareLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    final MineSpareActivity activity;

    SpareLoadMoreListener(MineSpareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        activity.pageIndex++;
        activity.loadSpares(false);
    }

}
