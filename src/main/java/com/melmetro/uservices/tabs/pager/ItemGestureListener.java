package com.melmetro.uservices.tabs.pager;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports a tap on a row's nested list to the contract listener with the row's JSON.
 */
class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ContractListAdapter owner;
    final int position;

    ItemGestureListener(ContractListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        owner.contractListener.onItemClick(owner.datas.getJSONObject(position).toJSONString(), position);
        return true;
    }
}
