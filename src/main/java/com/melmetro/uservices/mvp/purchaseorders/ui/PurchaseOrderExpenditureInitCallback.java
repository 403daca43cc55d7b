/*
 * Handles the first load for PurchaseOrderExpenditureAddActivity: on success the response,
 * reserialised through a JSONObject, is stored in the activity's jsonStr before initView and then
 * loadCostTypes run, in that order. On failure the response text is shown as a toast and neither
 * method runs.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class PurchaseOrderExpenditureInitCallback implements RequestQueue.DataCallback {

    final PurchaseOrderExpenditureAddActivity activity;

    PurchaseOrderExpenditureInitCallback(PurchaseOrderExpenditureAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean dataSuccess, Object resultData) {
        if (dataSuccess) {
            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(resultData));
            activity.jsonStr = jsonObject.toJSONString();
            activity.initView();
            activity.loadCostTypes();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(resultData));
        }
    }
}
