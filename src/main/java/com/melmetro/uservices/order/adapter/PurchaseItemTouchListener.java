/*
 * Touch handler that PurchaseOrderAdapter attaches to a row's inner list on every bind. It holds
 * that row's view holder so it can reach the row's update view.
 */
package com.melmetro.uservices.order.adapter;

import android.view.MotionEvent;
import android.view.View;

// Forwards a tap on the inner list to the row's update view.
class PurchaseItemTouchListener implements View.OnTouchListener
{

final PurchaseOrderAdapter outer;
final PurchaseOrderAdapter.PurchaseOrderViewHolder holder;

PurchaseItemTouchListener(PurchaseOrderAdapter adapter, PurchaseOrderAdapter.PurchaseOrderViewHolder viewHolder) {
        outer=adapter;
    holder=viewHolder;
}

@Override
public boolean onTouch(View v, MotionEvent event)
{
        // Action 1 is MotionEvent.ACTION_UP, so the click fires once, when the finger lifts.
        // Returning false on every path leaves the event unconsumed, so the inner list still
        // handles it.
        if (event.getAction() == 1) {
        holder.updateView.performClick();
        return false;
        }
        return false;
        }
}
