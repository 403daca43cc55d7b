package com.melmetro.uservices.ui.work.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener on the nested list inside a work row. A finger lift forwards a click to the row's
 * update view, so taps on the inner list behave like taps on the row.
 */
class HolderTouchListener2 implements View.OnTouchListener{
    final WorkListAdapter outer;
    final WorkListAdapter.WorkListHolder holder;

    HolderTouchListener2(WorkListAdapter outer, WorkListAdapter.WorkListHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP)
            holder.updateView.performClick();
        // Returning false leaves the event unconsumed, so the inner list still scrolls and handles
        // its own touches.
        return false;
    }
}
