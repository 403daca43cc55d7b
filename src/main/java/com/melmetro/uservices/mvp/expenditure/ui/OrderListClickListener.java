/*
 * Reports a click on an order row to the adapter's item listener with that row's JSON, read from
 * dataList at the bind-time position.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.view.View;

class OrderListClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final int position;
    OrderListClickListener(OrderListAdapter adapter,int position) {
        this.adapter=adapter;
        this.position = position;
    }
    public void onClick(View view) {
        if(adapter.itemListener!=null){
            adapter.itemListener.onItemAction(adapter.dataList.getJSONObject(position).toJSONString(),position);
        }
    }
}
