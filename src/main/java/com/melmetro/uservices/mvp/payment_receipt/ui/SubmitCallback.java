/*
 * Handles a submit request on the info screen: success shows a confirmation toast and reloads the
 * receipt with refresh set to true, failure toasts the returned message.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class SubmitCallback implements RequestQueue.DataCallback {
    final PaymentReceiptInfoActivity activity;

    SubmitCallback(PaymentReceiptInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object obj){
        if(isOk){
            ToastUtils.showToast(activity.mContext, "提交成功！");
            activity.getData(true);
        }
        else{
            ToastUtils.showToast(activity.mContext, String.valueOf(obj));
        }
    }
}
