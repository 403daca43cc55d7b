/*
 * Routes clicks from the bottom button bar to the edit activity, where only the "submitInventory"
 * action calls save and all other actions do nothing.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class ReceiptAddEditClickListener implements BFMBottomView.clickListener {
    final ReceiptAddEditActivity activity;

    ReceiptAddEditClickListener(ReceiptAddEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String action) {
        switch (action) {
            case "submitInventory":
                activity.save();
                break;
        }
    }
}
