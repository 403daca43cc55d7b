/*
 * Reports a click on a row's update view to the adapter's action listener as type 0, passing the
 * row's current JSON and its position.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final ExpenseListAdapter adapter;
    final int position;
    ItemClickListener(ExpenseListAdapter adapter,int position) {
        this.adapter=adapter;
        this.position = position;
    }

    public void onClick(View v) {
        if(adapter.itemListener!=null){
            adapter.itemListener.onContractAction(adapter.dataList.getJSONObject(position).toJSONString(),position,0);
        }
    }
}
