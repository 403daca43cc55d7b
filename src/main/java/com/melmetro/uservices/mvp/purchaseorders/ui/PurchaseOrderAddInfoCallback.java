/*
 * Receives the order-info reply for PurchaseOrderAddActivity, stores it as JSON text in orderJson
 * and sets isNew when relation_uuid is empty. It pairs with PurchaseOrderAddProductCallback: each
 * stores its half and calls initView only if the other half is already present, so initView runs
 * once both replies have arrived, whichever comes first.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;

class PurchaseOrderAddInfoCallback implements RequestQueue.DataCallback {
    final PurchaseOrderAddActivity activity;

    PurchaseOrderAddInfoCallback(PurchaseOrderAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, Object result) {
        if (isSuccess) {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(result));
            activity.orderJson = jsonObject.toJSONString();
            activity.isNew = StringUtils.isEmpty(jsonObject.getString("relation_uuid"));
            if (!StringUtils.isEmpty(activity.productFilter)) {
                activity.initView();
            }
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(result));
        }
    }
}
