/*
 * Routes bottom-bar clicks on the edit screen; only the submitInventory key triggers a save.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class SaveClickListener implements BFMBottomView.clickListener {
    final PaymentReceiptEditBaseActivity activity;

    SaveClickListener(PaymentReceiptEditBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String key) {
        int i = -1;
        switch (key.hashCode()) {
            // The hash match is confirmed with equals, so a different key that shares the hash
            // does nothing.
            case -288320476: if (key.equals("submitInventory")) i = 0; break;
        }
        switch (i) {
            case 0: activity.save(); break;
        }
    }

}
