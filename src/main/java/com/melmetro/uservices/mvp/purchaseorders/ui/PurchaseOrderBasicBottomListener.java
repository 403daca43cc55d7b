/*
 * Relays bottom bar clicks to PurchaseOrderEditBasicActivity: the key "submitInventory" runs its
 * saveBasicInfo, and any other key is ignored.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class PurchaseOrderBasicBottomListener implements BFMBottomView.clickListener {

    final PurchaseOrderEditBasicActivity activity;

    PurchaseOrderBasicBottomListener(PurchaseOrderEditBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String clickKey) {
        switch (clickKey) {
            case "submitInventory":
                activity.saveBasicInfo();
                break;
        }
    }
}
