/*
 * Handles bottom-bar clicks for the edit base activity. Only the "submitInventory" key calls the
 * activity's save. Any other key falls through the switch and does nothing.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class BaseEditBottomClickListener implements BFMBottomView.clickListener {
    final PurchaseReturnEditBaseActivity activity;

    BaseEditBottomClickListener(PurchaseReturnEditBaseActivity activity) {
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
