/*
 * Shows the history popup at once when the activity already holds history text. Otherwise it asks
 * the activity to load the product history with refresh set to true.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;

class GoodHistoryListener implements BFMViewAdapter.HistoryListener {
    final PurchaseOrderGoodAddActivity activity;

    GoodHistoryListener(PurchaseOrderGoodAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHistory() {
        if (!StringUtils.isEmpty(activity.historyContent)) {
            activity.showHistoryPopup();
        } else {
            activity.loadProductHistory(true);
        }
    }
}
