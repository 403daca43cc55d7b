/*
 * Handles the server reply to saving a plan's basic info. On success it posts CODE_2020021401 with
 * value "0" on the default EventBus and closes the activity. On failure it shows the returned
 * result as a toast.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class EditBasicSaveCallback implements RequestQueue.DataCallback {
    final PurchasePlanEditBasicActivity activity;

    EditBasicSaveCallback(PurchasePlanEditBasicActivity purchasePlanEditBasicActivity) {
        this.activity = purchasePlanEditBasicActivity;
    }

    @Override
    public void onResult(boolean isSuccess, Object result) {
        if (isSuccess) {
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020021401, "0"));
            activity.finish();
        } else {
            // Concatenating with "" means a null failure result is shown as the text "null"
            // instead of throwing.
            ToastUtils.showToast(activity.mContext, result + "");
        }
    }
}
