/*
 * Handles a tap on the editable receivable amount of a charge summary row. Instead of row JSON, it
 * sends the receivable as formatted by StringUtils.formatMoney, the position and action code -5 to
 * the ContractListAdapter's action listener.
 */
package com.melmetro.uservices.tabs.pager;

import android.view.View;

import com.melmetro.uservices.mvp.work.model.ChargeBottomModel;
import com.melmetro.uservices.util.StringUtils;

class ReceivableClickListener implements View.OnClickListener {

    final ContractListAdapter owner;
    final ChargeBottomModel model;
    final int position;

    ReceivableClickListener(ContractListAdapter owner, ChargeBottomModel model, int position) {
        this.owner = owner;
        // The model is kept so the receivable is read and formatted when the tap happens.
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(owner.listener != null){
            owner.listener.onAction(StringUtils.formatMoney(model.getReceivable()),position,-5);
        }
    }
}
