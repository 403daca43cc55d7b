/*
 * Edit callback for one nested row view that forwards the row's JSON text, its position and
 * operation -3 to the outer adapter's operation listener.
 */
package com.melmetro.uservices.tabs.list;

import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;

class EditClickListener implements BFMViewAdapter.EditListener {
    final WorkListAdapter adapter;
    final int position;

    EditClickListener(WorkListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void edit() {
        // With no listener set, the edit request is dropped.
        if (this.adapter.operationListener != null) {
            this.adapter.operationListener.onItemOperation(this.adapter.datas.getJSONObject(this.position).toJSONString(), this.position, -3);
        }
    }
}
