/*
 * Receives the product reply for PurchaseOrderAddActivity and keeps its product.list array as JSON
 * text in productFilter. It calls initView only when orderJson is already set, so the form is
 * built after both this and the order-info reply arrive, in either order.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;

class PurchaseOrderAddProductCallback implements RequestQueue.DataCallback {
    final PurchaseOrderAddActivity activity;

    PurchaseOrderAddProductCallback(PurchaseOrderAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, Object result) {
        if (isSuccess) {
            activity.productFilter = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(result)).getJSONObject("product").getJSONArray("list").toJSONString();
            if (!StringUtils.isEmpty(activity.orderJson)) {
                activity.initView();
            }
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(result));
        }
    }
}
