/*
 * Click listener for a purchase order row's updateView. When a PurchaseItemListener is set, it
 * sends the full JSON of the order at the bind-time position together with that position.
 */
package com.melmetro.uservices.tabs.pager;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final PurchaseOrderAdapter owner;
    final int position;

    ItemClickListener(PurchaseOrderAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(owner.listener != null){
            owner.listener.onItemChildClick(owner.orders.getJSONObject(position).toJSONString(),position);
        }
    }
}
