package com.melmetro.uservices.mvp.receipt.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class EditBottomClickListener implements BFMBottomView.clickListener {
    final ReceiptEditBaseActivity activity;

    EditBottomClickListener(ReceiptEditBaseActivity this$0) {
        activity = this$0;
    }

    @Override
    public void click(String name) {
        // Only "submitInventory" saves; other names are ignored.
        switch (name) {
            case "submitInventory":
                activity.save();
                break;
            default:
        }
    }
}
