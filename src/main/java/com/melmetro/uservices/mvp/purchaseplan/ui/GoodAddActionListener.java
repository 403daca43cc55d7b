/*
 * Passes the adapter's history callback to the good-add activity, so a history tap opens the
 * activity's list popup.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;

class GoodAddActionListener implements BFMViewAdapter.HistoryListener {
    final PurchasePlanGoodAddActivity activity;

    GoodAddActionListener(PurchasePlanGoodAddActivity purchasePlanGoodAddActivity) {
        this.activity = purchasePlanGoodAddActivity;
    }

    @Override
    public void onHistory() {
        activity.showListPopup();
    }
}
