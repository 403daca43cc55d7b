/*
 * Adapter item-click callback that forwards the row position to the fragment's delete confirmation
 * dialog; the selected string is not used.
 */
package com.melmetro.uservices.mvp.cost_income;

import com.melmetro.uservices.tabs.pager.ContractListAdapter;

class ItemDeleteListener implements ContractListAdapter.ContractItemListener {
    final  CostIncomeAddFragment outer;
    ItemDeleteListener(CostIncomeAddFragment outer){
        this.outer=outer;
    }
    @Override
    public void onItemClick(String selected, int position) {
        outer.confirmDelete(position);
    }
}
