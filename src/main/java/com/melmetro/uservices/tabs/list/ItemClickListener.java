/*
 * Row click handler that forwards the row's JSON text, its position and operation 0 to the
 * adapter's operation listener.
 */
package com.melmetro.uservices.tabs.list;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final WorkListAdapter adapter;
    final int position;

    ItemClickListener(WorkListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        // The row is read at click time, and the click is ignored when no listener is set.
        if (this.adapter.operationListener != null) {
            this.adapter.operationListener.onItemOperation(this.adapter.datas.getJSONObject(this.position).toJSONString(), this.position, 0);
        }
    }
}
