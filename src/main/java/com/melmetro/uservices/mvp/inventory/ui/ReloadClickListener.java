/*
 * Click handler that reloads the fragment's list from page 1 and keeps the search text, so the
 * reply replaces the current goods.
 */
package com.melmetro.uservices.mvp.inventory.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final InventoryGoodListFragment fragment;

    ReloadClickListener(InventoryGoodListFragment inventoryGoodListFragment) {
        fragment = inventoryGoodListFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.page = 1;
        fragment.getData();
    }
}
