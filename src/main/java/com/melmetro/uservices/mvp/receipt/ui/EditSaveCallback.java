/*
 * Handles the save response of the edit screen. On success it posts an EventBus message with the
 * save request code, then closes the activity. On failure it shows the returned object as a toast
 * and keeps the screen open.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class EditSaveCallback implements RequestQueue.DataCallback {
    final ReceiptEditBaseActivity activity;

    EditSaveCallback(ReceiptEditBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            // The message is posted before finish so that subscribers to this code learn of the
            // save.
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019122501, ""));
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
