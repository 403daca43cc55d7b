/*
 * Handles a click on one row of ReturnOrderListAdapter by passing that row's JSON text and
 * position to the adapter's selection listener.
 */
package com.melmetro.uservices.purchasereturn.tabs;

import android.view.View;

class ReturnItemClickListener implements View.OnClickListener {
    final int position;
    final ReturnOrderListAdapter owner;

    ReturnItemClickListener(ReturnOrderListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding still applies, and clicks
        // are dropped while none is set.
        if (owner.workSelectListener != null) {
            owner.workSelectListener.onWorkSelected(owner.workDataSource.getJSONObject(position).toJSONString(), position);
        }
    }
}
