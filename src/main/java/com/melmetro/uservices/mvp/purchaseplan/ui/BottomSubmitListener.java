/*
 * Routes taps on the basic-info edit screen's bottom bar. Only the "submitInventory" action
 * triggers the activity's save; any other action text is ignored.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class BottomSubmitListener implements BFMBottomView.clickListener {
    final PurchasePlanEditBasicActivity activity;

    BottomSubmitListener(PurchasePlanEditBasicActivity purchasePlanEditBasicActivity) {
        this.activity = purchasePlanEditBasicActivity;
    }

    @Override
    public void click(String text) {
        switch (text) {
            case "submitInventory":
                activity.saveBasicInfo();
                break;
            default:
                break;
        }
    }
}
