/*
 * Touch handler for a row's nested list that turns each finger lift into a click on the row's
 * update button, so a tap anywhere in the list acts like pressing that button.
 */
package com.melmetro.uservices.mvp.receipt.adapter;

import android.view.MotionEvent;
import android.view.View;

class ItemTouchListener implements View.OnTouchListener {
    final PurchaseOrderAdapter.OrderViewHolder holder;
    final PurchaseOrderAdapter adapter;

    ItemTouchListener(PurchaseOrderAdapter adapter, PurchaseOrderAdapter.OrderViewHolder holder) {
        this.adapter =adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            holder.updateButton.performClick();
        }
        // Returning false leaves the event unconsumed, so the nested list still handles the touch
        // itself.
        return false;
    }
}
