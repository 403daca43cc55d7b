/*
 * Handles a response that holds both the plan's base data and its products. It stores the
 * productList array as JSON in activity.listUuid and every other key as JSON in activity.baseJson,
 * then calls initView straight away, because one response fills both fields.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

/**
 * 产品列表回调
 */
class PurchasePlanProductListCallback implements RequestQueue.DataCallback {
    final PurchasePlanAddActivity activity;

    PurchasePlanProductListCallback(PurchasePlanAddActivity purchasePlanAddActivity) {
        activity = purchasePlanAddActivity;
    }

    @Override
    public void onResult(boolean isOk, Object data) {
        if (isOk) {
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(data));
            activity.listUuid = json.getJSONArray("productList").toJSONString();
            // A fresh parse of data is used before productList is removed, so baseJson keeps every
            // other key.
            json = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(data));
            json.remove("productList");
            activity.baseJson = json.toJSONString();
            activity.initView();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(data));
        }
    }
}
