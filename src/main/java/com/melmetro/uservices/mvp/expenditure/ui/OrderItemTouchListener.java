package com.melmetro.uservices.mvp.expenditure.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets a tap on an item's nested list act like a tap on the item's update view.
 */
class OrderItemTouchListener implements View.OnTouchListener {
    final OrderListAdapter.OrderListViewHolder holder;
    final OrderListAdapter adapter;
    OrderItemTouchListener(OrderListAdapter adapter,OrderListAdapter.OrderListViewHolder holder) {
        this.adapter=adapter;
        this.holder = holder;
    }
    /**
     * Returning false leaves the event to the nested list, so scrolling is unaffected; only the
     * finger lift triggers the click.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A tap on the inner list is forwarded as a click on the item
        if(motionEvent.getAction()== MotionEvent.ACTION_UP){
            holder.updateView.performClick();
        }
        return false;
    }
}
