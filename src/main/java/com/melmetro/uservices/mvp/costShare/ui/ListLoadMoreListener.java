/*
 * Handles load-more: it increments the fragment's page and loads with refresh false. Once page is
 * past 1, ListDataCallback appends the new results.
 */
package com.melmetro.uservices.mvp.costShare.ui;

class ListLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    final CustomerListFragment owner;

    ListLoadMoreListener(CustomerListFragment customerListFragment) {
        owner = customerListFragment;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        owner.page++;
        owner.loadList(false);
    }
}
