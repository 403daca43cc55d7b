/*
 * Passes an edit request from a row's nested BFMViewAdapter to the ContractListAdapter's action
 * listener. It sends the row JSON at the bind-time position, that position and action code -3, and
 * does nothing while no listener is set.
 */
package com.melmetro.uservices.tabs.pager;

import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;

class EditClickListener implements BFMViewAdapter.EditListener {

    final ContractListAdapter owner;
    final int position;

    EditClickListener(ContractListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void edit() {
        if(owner.listener != null){
            owner.listener.onAction(owner.datas.getJSONObject(position).toJSONString(),position,-3);
        }
    }
}
