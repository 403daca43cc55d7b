package com.melmetro.uservices.tabs.list;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports a tap on a row's nested list to the contract listener with the row's JSON.
 */
class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WorkListAdapter adapter;
    final int position;

    ItemGestureListener(WorkListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // position is fixed when the listener is built, so the detector has to be rebuilt whenever
        // the row is bound to another position.
        adapter.contractListItemListener.onItemAction(adapter.datas.getJSONObject(position).toJSONString(), position);
        // Returning true consumes the tap.
        return true;
    }
}
