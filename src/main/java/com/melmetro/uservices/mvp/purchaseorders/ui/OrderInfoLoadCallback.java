/*
 * Stores the loaded purchase order details on the activity, titles the toolbar with the order's
 * status_desc field, then lets the activity build its views; a failure only shows a toast.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

class OrderInfoLoadCallback implements RequestQueue.DataCallback {

    final PurchaseOrderInfoActivity activity;
    final boolean refresh;

    OrderInfoLoadCallback(PurchaseOrderInfoActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            activity.infoEntity = JSON.parseObject(JSON.toJSONString(object));
            activity.toolbarHelper.setTitle(activity.infoEntity.getString("status_desc"));
            // Called only after infoEntity and the title are set; refresh is passed through
            // unchanged.
            activity.init(refresh);
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
