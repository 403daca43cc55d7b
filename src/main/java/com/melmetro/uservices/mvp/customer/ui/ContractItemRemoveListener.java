/*
 * Forwards an adapter item action to ProductListFragment's delete dialog, passing only the
 * position; the item's JSON text is not forwarded.
 */
package com.melmetro.uservices.mvp.customer.ui;

import com.melmetro.uservices.tabs.list.WorkListAdapter;

class ContractItemRemoveListener implements WorkListAdapter.ContractItemListener {

    final ProductListFragment owner;

    ContractItemRemoveListener(ProductListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemAction(String jsonStr, int position) {
        owner.showDeleteDialog(position);
    }
}
