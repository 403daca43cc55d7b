/*
 * Turns a finger lift on a row's nested list into a click on the row's update view, so
 * ItemClickListener fires.
 */
package com.melmetro.uservices.tabs;

import android.view.MotionEvent;
import android.view.View;

class ItemTouchListener implements View.OnTouchListener {
    final BfmListAdapter owner;
    final BfmListAdapter.ItemHolder holder;


    ItemTouchListener(BfmListAdapter owner, BfmListAdapter.ItemHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            holder.updateView.performClick();
        }
        // Returning false leaves the event unconsumed, so the nested list still handles the touch
        // itself.
        return false;
    }
}
