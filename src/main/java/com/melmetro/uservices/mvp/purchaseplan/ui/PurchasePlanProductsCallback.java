/*
 * Handles the plan detail response by storing product.list as JSON in activity.listUuid. It calls
 * initView only if baseJson is already set; PurchasePlanConfigCallback makes the matching check on
 * listUuid, so whichever response arrives second builds the view. On failure the data is shown as
 * a toast.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;

/**
 * 采购详情回调
 */
class PurchasePlanProductsCallback implements RequestQueue.DataCallback {

    final PurchasePlanAddActivity activity;

    PurchasePlanProductsCallback(PurchasePlanAddActivity purchasePlanAddActivity) {
        activity = purchasePlanAddActivity;
    }

    @Override
    public void onResult(boolean isOk, Object data) {
        if (isOk) {
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(data));
            activity.listUuid = json.getJSONObject("product").getJSONArray("list").toJSONString();
            if (!StringUtils.isEmpty(activity.baseJson))
                activity.initView();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(data));
        }
    }
}
