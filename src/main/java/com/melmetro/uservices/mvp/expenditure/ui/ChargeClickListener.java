/*
 * Reports a tap on a charge summary row's receivable amount to the adapter's action listener, if
 * one is set, using type -5.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.view.View;

import com.melmetro.uservices.mvp.work.model.ChargeBottomModel;
import com.melmetro.uservices.util.StringUtils;

class ChargeClickListener implements View.OnClickListener {
    final ChargeBottomModel model;
    final int position;
    final ExpenseListAdapter adapter;
    ChargeClickListener(ExpenseListAdapter adapter,ChargeBottomModel model, int position) {
        this.adapter=adapter;
        this.model = model;
        this.position = position;
    }

    public void onClick(View v) {
        if(adapter.itemListener!=null){
            // Unlike the other type codes, the payload here is the formatted money string, not the
            // row's JSON.
            adapter.itemListener.onContractAction(StringUtils.formatMoney(model.getReceivable()),position,-5);
        }
    }
}
