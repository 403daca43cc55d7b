package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

/**
 * Passes the currency list JSON to the base fragment. If it is absent the result is dropped; on failure
 * a toast is shown.
 */
class PurchaseSummaryCallback implements RequestQueue.DataCallback {
    PurchaseSummaryCallback(PurchaseOrderAddActivity purchaseorderaddactivity) {
        activity =  purchaseorderaddactivity;
    }
    final PurchaseOrderAddActivity activity;
    @Override
    public void onResult(boolean b, Object o) {
        if (b) {
            if(activity.baseFragment!=null)
                activity.baseFragment.setCurrencyList(com.alibaba.fastjson.JSON.toJSONString(o));
        } else {
            ToastUtils.showToast(activity. mContext, String.valueOf(o));
        }
    }
}
