/*
 * Stores the first reason picked in the bottom menu as ContractActivity.nextCause and shows it in
 * case_tx.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.picker.BottomListMenuFragment;
import com.melmetro.uservices.picker.MenuItem;

import java.util.List;

class ContractCauseListener implements BottomListMenuFragment.OnItemsSelectedListener {
    final ContractActivity contractActivity;

    ContractCauseListener(ContractActivity contractActivity) {
        this.contractActivity = contractActivity;
    }

    /**
     * A null or empty selection clears the text but leaves nextCause unchanged, so submit still
     * sees the earlier reason.
     */
    @Override
    public void onItemsSelected(List<MenuItem> selMenuItems) {
        if (selMenuItems != null && selMenuItems.size() > 0) {
            contractActivity.nextCause = selMenuItems.get(0).getName();
            contractActivity.case_tx.setText(selMenuItems.get(0).getName());
        } else
            contractActivity.case_tx.setText(null);
    }
}
