/*
 * Forwards a tap on a message row to the adapter's ItemActionListener, with the view holder and
 * the group and child positions captured when the row was bound.
 */
package com.melmetro.uservices.msglist;

import android.view.View;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

class ItemClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    final BaseViewHolder holder;
    final int groupPosition;
    final int childPosition;

    ItemClickListener(MessageListAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.holder = holder;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after binding is still used.
        adapter.listener.onItemClick(holder, groupPosition, childPosition);
    }
}
