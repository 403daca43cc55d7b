/*
 * Delete callback for one nested row view that forwards the row's JSON text, its position and
 * operation -2 to the outer adapter's operation listener.
 */
package com.melmetro.uservices.tabs.list;

import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;

class DeleteClickListener implements BFMViewAdapter.DeleteListener {
    final WorkListAdapter adapter;
    final int position;

    DeleteClickListener(WorkListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onDelete() {
        // With no listener set, the delete does nothing.
        if (this.adapter.operationListener != null) {
            this.adapter.operationListener.onItemOperation(this.adapter.datas.getJSONObject(this.position).toJSONString(), this.position, -2);
        }
    }
}
