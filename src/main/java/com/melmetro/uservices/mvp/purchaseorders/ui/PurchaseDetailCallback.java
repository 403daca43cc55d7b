package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

/**
 * Passes the category list JSON to the base fragment. If that fragment is absent, the result is
 * dropped.
 */
class PurchaseDetailCallback implements RequestQueue.DataCallback {
    PurchaseDetailCallback(PurchaseOrderAddActivity purchaseorderaddactivity) {
        activity =  purchaseorderaddactivity;
    }
    final PurchaseOrderAddActivity activity;
    @Override
    public void onResult(boolean b, Object o) {
        if (b) {
            if(activity.baseFragment!=null)
                activity.baseFragment.setCategoryList(com.alibaba.fastjson.JSON.toJSONString(o));
        } else {
            ToastUtils.showToast(activity. mContext, String.valueOf(o));
        }
    }
}
