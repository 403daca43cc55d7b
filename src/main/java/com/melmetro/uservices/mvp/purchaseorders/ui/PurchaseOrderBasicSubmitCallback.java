package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * On success it broadcasts key 2020022602 with "0" before closing, so the order's detail reloads on its first
 * tab; on failure it toasts the server message and stays.
 */
class PurchaseOrderBasicSubmitCallback implements RequestQueue.DataCallback {

    final PurchaseOrderEditBasicActivity activity;

    PurchaseOrderBasicSubmitCallback(PurchaseOrderEditBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean dataSuccess, Object resultData) {
        if (dataSuccess) {
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020022602, "0"));
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(resultData));
        }
    }
}
