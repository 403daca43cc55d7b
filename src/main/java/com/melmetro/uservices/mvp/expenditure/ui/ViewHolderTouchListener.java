package com.melmetro.uservices.mvp.expenditure.ui;

import com.melmetro.uservices.util.TapTouchListener;

/**
 * Makes a tap inside a row's nested list count as a click on the row's update view.
 */
class ViewHolderTouchListener extends TapTouchListener {
    final ExpenseListAdapter.ContractListViewHolder holder;
    final ExpenseListAdapter adapter;
    ViewHolderTouchListener(ExpenseListAdapter adapter, ExpenseListAdapter.ContractListViewHolder holder) {
        this.adapter=adapter;
        this.holder = holder;
    }

    /**
     * Firing only on a tap's finger lift, and leaving the events unconsumed, leaves scrolling to the
     * nested list and sends one click per tap.
     */
    @Override
    protected void onTap() {
        // A tap on the inner list is forwarded as a click on the item
        holder.updateView.performClick();
    }
}
