/*
 * Makes a click on a text view open the customer info screen for a contract. It passes the
 * contract id and the config keys for the contract tab and bottom bar.
 */
package com.melmetro.uservices.viewmodule.view;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;

class ContractClickListener implements View.OnClickListener {
    final BFMTextView view;
    final String text;
    final String contractId;

    ContractClickListener(BFMTextView view, String text, String contractId) {
        this.view = view;
        this.text = text;
        this.contractId = contractId;
    }

    @Override
    public void onClick(View v) {
        // Only the display text given at construction decides whether the click acts; when it is
        // empty or null nothing opens, even if contractId is set.
        if (TextUtils.isEmpty(text)) return;
        CustomerInfoActivity.goTo(view.getContext(), contractId, "config_contract_info_tab", "config_contract_info_bottom");
    }
}
