/*
 * Click handler for one OrderAssignTecAdapter row. It toggles the row's check box and saves the
 * new state into the matching model. Then it notifies the adapter's ClickCallback.
 */
package com.melmetro.uservices.workorder.adapter;

import android.view.View;

import com.melmetro.uservices.mvp.partworkbench.model.OrderDetailAssignTecModel;

class TecItemClickListener implements View.OnClickListener {
    final OrderAssignTecAdapter adapter;
    final OrderAssignTecAdapter.TecViewHolder holder;
    final int position;

    TecItemClickListener(OrderAssignTecAdapter adapter, OrderAssignTecAdapter.TecViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The model gets the inverse of the old box state. A box that was checked becomes
        // unchecked and its model flag becomes 0. A box that was unchecked gets flag 1.
        boolean isChecked = holder.checkBox.isChecked();
        holder.checkBox.setChecked(!isChecked);
        adapter.tecList.get(position).setChecked(isChecked ? 0 : 1);
        // Passes a null view and -1 as the last argument. Only the position identifies the tapped
        // technician.
        adapter.clickListener.onViewClicked(null, position, -1);
    }
}
