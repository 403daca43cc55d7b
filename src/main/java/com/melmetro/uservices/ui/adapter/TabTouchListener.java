/*
 * Every ACTION_UP on a row's nested list, including the end of a scroll, clicks that row's update
 * view, which triggers ItemClickListener.
 */
package com.melmetro.uservices.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

// Forwards a tap on the inner list to the item's update view
class TabTouchListener implements View.OnTouchListener {
    final PlanListAdapter.PlanViewHolder holder;
    final PlanListAdapter adapter;
    TabTouchListener(final PlanListAdapter adapter, final PlanListAdapter.PlanViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            holder.updateView.performClick();
        }
        // Returning false lets the nested list still handle the touch itself.
        return false;
    }
}
