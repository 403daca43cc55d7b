/*
 * Load-more handler that moves the fragment to the next page and fetches it.
 */
package com.melmetro.uservices.mvp.inventory.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class LoadMoreListener implements OnLoadMoreListener {
    final InventoryGoodListFragment fragment;

    LoadMoreListener(InventoryGoodListFragment inventoryGoodListFragment) {
        fragment = inventoryGoodListFragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is bumped before getData so the request asks for the new page, and
        // GoodListCallback appends the result.
        fragment.page++;
        fragment.getData();
    }
}
