package com.melmetro.uservices.mvp.inventory.ui;

import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.e.b_2;

class LoadMoreListener implements b_2 {
    final InventoryGoodListFragment fragment;

    LoadMoreListener(InventoryGoodListFragment inventoryGoodListFragment) {
        fragment = inventoryGoodListFragment;
    }

    @Override
    public void b(h_2 refreshLayout) {
        // Moves to the next page. GoodListCallback appends the results to the list because the
        // page is no longer 1.
        fragment.page++;
        fragment.getData();
    }
}
