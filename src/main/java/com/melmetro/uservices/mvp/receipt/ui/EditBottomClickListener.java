/*
 * Routes bottom-bar clicks on the edit screen. Only the submitInventory button acts, by calling
 * the activity's save; any other name is ignored.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class EditBottomClickListener implements BFMBottomView.clickListener {
    final ReceiptEditBaseActivity activity;

    EditBottomClickListener(ReceiptEditBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String name) {
        switch (name) {
            case "submitInventory":
                activity.save();
                break;
            default:
        }
    }
}
