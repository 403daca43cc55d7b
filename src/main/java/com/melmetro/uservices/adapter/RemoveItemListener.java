/*
 * Removes the DepotProductAdapter row at the position captured at bind time from its data array,
 * then redraws every row.
 */
package com.melmetro.uservices.adapter;

import android.view.View;

class RemoveItemListener implements View.OnClickListener{
    final DepotProductAdapter adapter;
    final int position;

    RemoveItemListener(DepotProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.data.remove(position);
        adapter.notifyDataSetChanged();
    }
}
