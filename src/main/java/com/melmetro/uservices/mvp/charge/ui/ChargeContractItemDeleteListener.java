/*
 * Forwards a delete tap on a contract list row to ChargeAddFragment.confirmDelete with the row
 * index; the row JSON is not used.
 */
package com.melmetro.uservices.mvp.charge.ui;

import com.melmetro.uservices.tabs.pager.ContractListAdapter;

class ChargeContractItemDeleteListener implements ContractListAdapter.ContractItemListener {

    final ChargeAddFragment fragment;

    ChargeContractItemDeleteListener(ChargeAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(String jsonStr, int index) {
        fragment.confirmDelete(index);
    }
}
