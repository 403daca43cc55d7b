/*
 * Handles the save request result of the edit screen: success broadcasts CODE_2020010302 and
 * closes the screen, failure toasts the returned message.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class SaveResultCallback implements RequestQueue.DataCallback {
    final PaymentReceiptEditBaseActivity activity;

    SaveResultCallback(PaymentReceiptEditBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object obj) {
        if (isOk) {
            // The event is posted before finish so that subscribers elsewhere learn of the saved
            // change; its string value is empty.
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020010302, ""));
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(obj));
        }
    }
}
