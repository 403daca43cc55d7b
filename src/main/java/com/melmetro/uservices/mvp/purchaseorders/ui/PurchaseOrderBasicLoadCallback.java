/*
 * Handles a PurchaseOrderEditBasicActivity request: on success the response is reserialised with
 * fastjson and passed to the activity's updateCurrencyList; on failure the response text is shown
 * as a toast.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

class PurchaseOrderBasicLoadCallback implements RequestQueue.DataCallback {

    final PurchaseOrderEditBasicActivity activity;

    PurchaseOrderBasicLoadCallback(PurchaseOrderEditBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean dataSuccess, Object resultData) {
        if (dataSuccess) {
            activity.updateCurrencyList(JSON.toJSONString(resultData));
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(resultData));
        }
    }
}
