/*
 * Click handler that empties the fragment's search box and reloads its list from the first page.
 */
package com.melmetro.uservices.mvp.inventory.ui;

import android.view.View;

class ClearSearchListener implements View.OnClickListener {
    final InventoryGoodListFragment fragment;

    ClearSearchListener(InventoryGoodListFragment inventoryGoodListFragment) {
        fragment = inventoryGoodListFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchEdit.getText().clear();
        // Page goes back to 1 so that GoodListCallback replaces the goods instead of appending to
        // them.
        fragment.page = 1;
        fragment.getData();
    }
}
