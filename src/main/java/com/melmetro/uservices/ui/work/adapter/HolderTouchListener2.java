package com.melmetro.uservices.ui.work.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener on the nested list inside a work row. A finger lift without a drag forwards a
 * click to the row's update view, so taps on the inner list behave like taps on the row.
 */
class HolderTouchListener2 implements View.OnTouchListener{
    final WorkListAdapter outer;
    final WorkListAdapter.WorkListHolder holder;
    private float downX, downY;
    private boolean moved;

    HolderTouchListener2(WorkListAdapter outer, WorkListAdapter.WorkListHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            moved = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !moved) {
            int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
            moved = Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop;
        } else if (event.getAction() == MotionEvent.ACTION_UP && !moved)
            holder.updateView.performClick();
        // Returning false leaves the event unconsumed, so the inner list still scrolls and handles
        // its own touches.
        return false;
    }
}
