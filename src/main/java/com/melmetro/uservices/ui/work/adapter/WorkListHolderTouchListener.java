package com.melmetro.uservices.ui.work.adapter;

import com.melmetro.uservices.util.TapTouchListener;

/**
 * Touch listener on the nested list inside a work row. A finger lift without a drag forwards a
 * click to the row's update view, so taps on the inner list behave like taps on the row; the
 * inner list still scrolls and handles its own touches.
 */
class WorkListHolderTouchListener extends TapTouchListener {
    final WorkListAdapter outer;
    final WorkListAdapter.WorkListHolder holder;

    WorkListHolderTouchListener(WorkListAdapter outer, WorkListAdapter.WorkListHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    protected void onTap() {
        holder.updateView.performClick();
    }
}
