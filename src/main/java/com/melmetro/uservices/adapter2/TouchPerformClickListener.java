package com.melmetro.uservices.adapter2;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Forwards a tap (a finger lift without a scroll) on the inner list to the update view, so tapping the fields acts like the
 * update button.
 */
class TouchPerformClickListener implements View.OnTouchListener{
    final WorkListAdapter adapter;
    final WorkListAdapter.WorkViewHolder holder;
    private float downX, downY;
    private boolean moved;

    TouchPerformClickListener(WorkListAdapter adapter, WorkListAdapter.WorkViewHolder holder) {
        this.adapter = adapter;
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
        } else if (event.getAction() == MotionEvent.ACTION_UP && !moved) {
            holder.updateView.performClick();
        }
        // Returning false lets the inner list still scroll and handle the touch itself.
        return false;
    }
}
