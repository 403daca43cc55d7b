/*
 * Delete callback for a WorkListAdapter row's inner BFMViewAdapter: when a listener is set, sends
 * the row's JSON string and position with the code -2.
 */
package com.melmetro.uservices.adapter;

import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;

class ExtraClickListener implements BFMViewAdapter.DeleteListener{
    final WorkListAdapter adapter;
    final int position;

    ExtraClickListener(WorkListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onDelete() {
        if (adapter.itemClickListener!=null){
            adapter.itemClickListener.onItemButtonClick(adapter.data.getJSONObject(position).toJSONString(),position,-2);
        }
    }
}
