package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils2;

import d.a.a.a_2;
import d.a.a.e_2;

/**
 * Stores the response JSON on the activity before initView and loadCostTypes, which follow in that
 * order, so both run after it.
 */
class PurchaseOrderExpenditureInitCallback implements RequestQueue.DataCallback {

    final PurchaseOrderExpenditureAddActivity activity;

    PurchaseOrderExpenditureInitCallback(PurchaseOrderExpenditureAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean dataSuccess, Object resultData) {
        if (dataSuccess) {
            e_2 jsonObject = a_2.c(a_2.e(resultData));
            activity.jsonStr = jsonObject.a();
            activity.initView();
            activity.loadCostTypes();
        } else {
            ToastUtils2.showToast(activity.mContext, String.valueOf(resultData));
        }
    }
}
