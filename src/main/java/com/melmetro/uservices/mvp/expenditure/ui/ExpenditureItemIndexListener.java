package com.melmetro.uservices.mvp.expenditure.ui;

import com.melmetro.uservices.tabs.pager.ContractListAdapter;

/**
 * Forwards a row tap to the owner, which asks whether to delete the item at that position.
 */
class ExpenditureItemIndexListener implements ContractListAdapter.ContractItemListener {

    final ExpenditureAddFragment owner;

    ExpenditureItemIndexListener(ExpenditureAddFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(String object, int modelPosition) {
        owner.showDeleteDialog(modelPosition);
    }
}
