/*
 * Click handler bound to one row's update button: when the adapter has a listener, it passes that
 * row's JSON object as a string, along with the position captured at bind time.
 */
package com.melmetro.uservices.mvp.receipt.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final int position;
    final PurchaseOrderAdapter adapter;
    ItemClickListener(PurchaseOrderAdapter adapter, int position) {
        this.adapter =adapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onOrderClick(adapter.datas.getJSONObject(position).toJSONString(), position);
        }
    }
}
