/*
 * Click handler for a WorkListAdapter row's update view: when a listener is set, sends the row's
 * JSON string, its position and the code 0 to onItemButtonClick.
 */
package com.melmetro.uservices.adapter;

import android.view.View;

class WorkButtonClickListener implements View.OnClickListener{
    final WorkListAdapter adapter;
    final int position;

    WorkButtonClickListener(WorkListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener!=null){
            adapter.itemClickListener.onItemButtonClick(adapter.data.getJSONObject(position).toJSONString(),position,0);
        }
    }
}
