/*
 * Load-more handler. It raises the shared page before loadData so showList appends the results,
 * and ChargeListResponseCallback lowers page again if the request fails.
 */
package com.melmetro.uservices.mvp.charge.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 上拉加载更多：页码加一后请求下一页。
 */
class ChargeListLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    final ChargeInfoListFragment owner;
    ChargeListLoadMoreListener(ChargeInfoListFragment owner) { this.owner = owner; }
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        owner.page++;
        owner.loadData();
    }
}
