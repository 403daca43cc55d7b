/*
 * Routes bottom-bar clicks on the edit screen. Only the "submitInventory" key calls the activity's
 * save(), and all other keys are ignored.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class SubmitClickListener implements BFMBottomView.clickListener {
    final PaymentReceiptAddEditActivity activity;

    SubmitClickListener(PaymentReceiptAddEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String key) {
        switch (key) {
            case "submitInventory":
                activity.save();
                break;
        }
    }
}
