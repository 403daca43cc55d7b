/*
 * Click listener for a contract row's updateView. When the owning adapter has an action listener,
 * it sends the JSON of the row at the bind-time position, that position and action code 0.
 */
package com.melmetro.uservices.tabs.pager;

import android.view.View;

class ContractClickListener implements View.OnClickListener {

    final ContractListAdapter owner;
    final int position;

    ContractClickListener(ContractListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(owner.listener != null){
            owner.listener.onAction(owner.datas.getJSONObject(position).toJSONString(),position,0);
        }
    }
}
