/*
 * Loads the next page on a pull-up. page is raised first, from 1 to 2 for example, so that
 * loadList(false) requests the new page.
 */
package com.melmetro.uservices.mvp.costShare.ui;

class LoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    final CostShareListFragment fragment;
    LoadMoreListener(CostShareListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        fragment.page++;
        fragment.loadList(false);
    }
}
