/*
 * Handles the server reply to saving an edited receipt line. On success it posts CODE_2020010302
 * with value "1" on the default EventBus and closes the edit screen; on failure it shows the reply
 * as a toast.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import com.melmetro.uservices.util.EventMessage;

class EditSaveCallback implements RequestQueue.DataCallback {
    final PaymentReceiptAddEditActivity activity;

    EditSaveCallback(PaymentReceiptAddEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, Object object) {
        if (isSuccess) {
            // PaymentReceiptInfoActivity subscribes to this code and reloads its detail with
            // isRefresh true, so it shows the saved edit.
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020010302, "1"));
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
