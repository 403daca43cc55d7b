/*
 * Turns a finger lift on a contract row's nested list into a click on that row's updateView. Taps
 * on the nested content therefore fire the ContractClickListener that was set on updateView.
 */
package com.melmetro.uservices.tabs.pager;

import android.view.MotionEvent;
import android.view.View;

class ContractTouchListener implements View.OnTouchListener {

    final ContractListAdapter owner;
    final ContractListAdapter.ContractHolder holder;

    ContractTouchListener(ContractListAdapter owner, ContractListAdapter.ContractHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP){
            holder.updateView.performClick();
        }
        // Returning false leaves the event unconsumed, so the nested list still receives its
        // normal touch handling, such as scrolling.
        return false;
    }
}
