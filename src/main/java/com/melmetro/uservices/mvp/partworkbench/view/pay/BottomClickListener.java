/*
 * Routes taps on PayActivity's configurable bottom bar. Only the key "submitPay" does anything: it
 * starts payment submission, and other keys are ignored.
 */
package com.melmetro.uservices.mvp.partworkbench.view.pay;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class BottomClickListener implements BFMBottomView.clickListener {

    final PayActivity activity;

    BottomClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String key) {
        if (key.equals("submitPay")) {
            activity.submitPay();
        }
    }
}
