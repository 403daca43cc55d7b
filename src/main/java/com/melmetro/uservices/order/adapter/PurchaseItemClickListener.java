/*
 * Click handler for a purchase order row. It captures the position at bind time and reads the row
 * from the adapter's data at click time. If the adapter has a listener, it passes the row's JSON
 * and that position to it.
 */
package com.melmetro.uservices.order.adapter;

import android.view.View;

class PurchaseItemClickListener implements View.OnClickListener {

    final PurchaseOrderAdapter outer;
    final int position;

    PurchaseItemClickListener(PurchaseOrderAdapter adapter, int itemPosition) {
        outer = adapter;
        position = itemPosition;
    }

    @Override
    public void onClick(View v) {
        if (outer.listener != null) {
            outer.listener.onOrderClick(outer.datas.getJSONObject(position).toJSONString(), position);
        }
    }
}
