/*
 * Handles bottom-bar clicks for the product edit activity. Only the "submitInventory" key calls
 * the activity's save. Any other key falls through the switch and does nothing.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class ProductEditBottomClickListener implements BFMBottomView.clickListener {
    final PurchaseReturnEditProductActivity activity;

    ProductEditBottomClickListener(PurchaseReturnEditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String key) {
        switch (key) {
            case "submitInventory": // 保存
                activity.save();
                break;
        }
    }
}
