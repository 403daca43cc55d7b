/*
 * Turns the end of a touch on a product card's inner list into a click on the card's update view,
 * so a tap on the nested rows acts like a tap on the card.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.view.MotionEvent;
import android.view.View;

class HolderTouchListener implements View.OnTouchListener {
    final NestedProductAdapter adapter;
    final NestedProductAdapter.NestedViewHolder holder;

    HolderTouchListener(NestedProductAdapter adapter, NestedProductAdapter.NestedViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            holder.updateView.performClick();
        }
        // Returning false leaves the event unconsumed, so the inner list still gets it for
        // scrolling and its own touches.
        return false;
    }
}
