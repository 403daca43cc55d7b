package com.melmetro.uservices.mvp.expenditure.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports a tap on a row's nested list to the action listener with the row's entry text.
 */
class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ExpenseListAdapter adapter;
    final int position;

    ItemGestureListener(ExpenseListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        adapter.actionListener.onContractItemAction(adapter.dataList.getJSONObject(position).toJSONString(), position);
        return true;
    }
}
