/*
 * Reports a delete from a row's nested list to the adapter's action listener as type -2.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;

class ContractDeleteListener implements BFMViewAdapter.DeleteListener {
    final int position;
    final ExpenseListAdapter adapter;

    ContractDeleteListener(ExpenseListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onDelete() {
        if (adapter.itemListener != null) {
            // The row is read from dataList when the delete fires, at the index captured when the
            // row was bound.
            adapter.itemListener.onContractAction(adapter.dataList.getJSONObject(position).toJSONString(), position, -2);
        }
    }
}
