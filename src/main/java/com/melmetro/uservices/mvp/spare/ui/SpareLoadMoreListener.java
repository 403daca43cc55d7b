/*
 * Load-more handler: page is advanced before loadData(false), so the request asks for the next
 * page, e.g. page 1 becomes 2.
 */
package com.melmetro.uservices.mvp.spare.ui;

class SpareLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    final SpareListFragment owner;

    SpareLoadMoreListener(SpareListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        owner.page++;
        owner.loadData(false);
    }
}
