package com.melmetro.uservices.adapter2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards a finger lift on the inner list to the update view, so tapping the fields acts like the
 * update button.
 */
class TouchPerformClickListener implements View.OnTouchListener{
    final WorkListAdapter adapter;
    final WorkListAdapter.WorkViewHolder holder;

    TouchPerformClickListener(WorkListAdapter adapter, WorkListAdapter.WorkViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            holder.updateView.performClick();
        }
        // Returning false lets the inner list still scroll and handle the touch itself.
        return false;
    }
}
