/*
 * Reports an edit from a row's nested list to the adapter's action listener as type -3.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;

class ContractEditListener implements BFMViewAdapter.EditListener {
    final int position;
    final ExpenseListAdapter adapter;

    ContractEditListener(ExpenseListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void edit() {
        if (adapter.itemListener != null) {
            // Serializes the dataList entry at the bind-time index as it is stored now, so the
            // listener gets the row's current content.
            adapter.itemListener.onContractAction(adapter.dataList.getJSONObject(position).toJSONString(), position, -3);
        }
    }
}
