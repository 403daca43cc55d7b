package com.melmetro.uservices.adapter;

import com.melmetro.uservices.util.TapTouchListener;

/**
 * Forwards a tap (a finger lift without a scroll) on the inner list to the update view, so tapping the fields acts like the
 * update button.
 */
class TouchPerformClickListener extends TapTouchListener {
    final WorkListAdapter adapter;
    final WorkListAdapter.WorkViewHolder holder;

    TouchPerformClickListener(WorkListAdapter adapter, WorkListAdapter.WorkViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void onTap() {
        holder.updateView.performClick();
    }
}
