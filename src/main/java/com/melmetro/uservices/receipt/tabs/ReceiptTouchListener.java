/*
 * Turns each finger lift on a row's nested list into a click on that row's updateView, so the row
 * is selected as if it were clicked.
 */
package com.melmetro.uservices.receipt.tabs;

import android.view.MotionEvent;
import android.view.View;

class ReceiptTouchListener implements View.OnTouchListener {
    final ReceiptOrderListAdapter owner;
    final ReceiptOrderListAdapter.ReceiptOrderViewHolder holder;

    ReceiptTouchListener(ReceiptOrderListAdapter owner, ReceiptOrderListAdapter.ReceiptOrderViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.holder.updateView.performClick();
        }
        // Returning false leaves the event unconsumed, so the nested list still gets it for
        // scrolling and its own handling.
        return false;
    }
}
