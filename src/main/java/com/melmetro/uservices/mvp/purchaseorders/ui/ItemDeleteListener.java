/*
 * Forwards a contract item's action to the owning fragment as a delete confirmation for that
 * position; the data string is ignored.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.tabs.list.WorkListAdapter;

class ItemDeleteListener implements WorkListAdapter.ContractItemListener {
    final PurchaseOrderAddFragment outer;

    ItemDeleteListener(PurchaseOrderAddFragment outer) { this.outer = outer; }

    @Override
    public void onItemAction(String data, final int position) {
        outer.confirmDelete(position);
    }
}
