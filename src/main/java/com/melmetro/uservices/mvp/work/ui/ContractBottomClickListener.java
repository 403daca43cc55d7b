/*
 * Routes bottom-bar clicks on the contract screen: only the "submitContract" key calls the
 * activity's submit, and any other key does nothing.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class ContractBottomClickListener implements BFMBottomView.clickListener {
    final ContractActivity contractActivity;

    ContractBottomClickListener(ContractActivity contractActivity) {
        this.contractActivity = contractActivity;
    }

    @Override
    public void click(String key) {
        if (key.equals("submitContract")) {
            contractActivity.submit();
        }
    }
}
