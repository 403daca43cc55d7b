/*
 * Handles a tap on a message row's delete button. It passes the holder and its group and child
 * positions to the adapter's ItemActionListener, then closes the swipe menu at once.
 */
package com.melmetro.uservices.msglist;

import android.view.View;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

class DeleteClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    final BaseViewHolder holder;
    final int groupPosition;
    final int childPosition;
    final SwipeMenuLayout layout;

    DeleteClickListener(MessageListAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition, SwipeMenuLayout layout) {
        this.adapter = adapter;
        this.holder = holder;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // setItemActionListener must have been called before any click, because the listener field
        // is read here and dereferenced directly.
        adapter.listener.onItemDelete(holder, groupPosition, childPosition);
        layout.quickClose();
    }
}
