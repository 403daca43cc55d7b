package com.melmetro.uservices.f.e.a;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Makes a tap inside a row's nested list count as a click on the row's update view.
 */
class ViewHolderTouchListener implements View.OnTouchListener {
    final ExpenseListAdapter.ContractListViewHolder holder;
    final ExpenseListAdapter adapter;
    private float downX, downY;
    private boolean dragged;
    ViewHolderTouchListener(ExpenseListAdapter adapter, ExpenseListAdapter.ContractListViewHolder holder) {
        this.adapter=adapter;
        this.holder = holder;
    }

    /**
     * Firing only on the finger lift, and returning false, leaves scrolling to the nested list and
     * sends one click per tap.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A tap on the inner list is forwarded as a click on the item
        int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        if(motionEvent.getAction()== MotionEvent.ACTION_DOWN){
            downX = motionEvent.getX();
            downY = motionEvent.getY();
            dragged = false;
        } else if(motionEvent.getAction()== MotionEvent.ACTION_MOVE
                && (Math.abs(motionEvent.getX() - downX) > slop || Math.abs(motionEvent.getY() - downY) > slop)){
            dragged = true;
        } else if(motionEvent.getAction()== MotionEvent.ACTION_UP && !dragged){
            holder.updateView.performClick();
        }
        return false;
    }
}
