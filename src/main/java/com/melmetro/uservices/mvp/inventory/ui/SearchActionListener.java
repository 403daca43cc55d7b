/*
 * Editor-action handler that restarts the fragment's list from page 1 when the search field fires
 * action id 3 or 0.
 */
package com.melmetro.uservices.mvp.inventory.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchActionListener implements TextView.OnEditorActionListener {
    final InventoryGoodListFragment fragment;

    SearchActionListener(InventoryGoodListFragment inventoryGoodListFragment) {
        fragment = inventoryGoodListFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == 3 || actionId == 0) {
            fragment.page = 1;
            fragment.getData();
        }
        // Returning false leaves the action unconsumed, so the text view's default handling still
        // runs.
        return false;
    }
}
