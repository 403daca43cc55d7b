package com.melmetro.uservices.tabs.list;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets taps on the nested field list reach the row, whose own click handler would otherwise not
 * see them.
 */
class ItemTouchListener implements View.OnTouchListener {
    final WorkListAdapter adapter;
    final WorkListAdapter.ItemViewHolder holder;

    ItemTouchListener(WorkListAdapter adapter, WorkListAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // A touch released on the nested list is passed on as a click on the row
        if (event.getAction() == 1) {
            this.holder.updateView.performClick();
            return false;
        } else {
            return false;
        }
    }
}
