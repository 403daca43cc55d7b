/*
 * Handles the server check that comes before adding a cost share for this order. A success with a
 * non-empty array opens the cost-share add screen with the activity-supplied shareItems, while an
 * empty array or a failure only shows a toast.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.costShare.ui.CostShareAddActivity;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

class CostShareCheckCallback implements RequestQueue.DataCallback {

    final PurchaseOrderInfoActivity activity;
    final JSONArray shareItems;

    CostShareCheckCallback(PurchaseOrderInfoActivity activity, JSONArray shareItems) {
        this.activity = activity;
        this.shareItems = shareItems;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(object));
            // Only the count of the response matters; the response items are not forwarded,
            // shareItems is.
            if (jsonArray.size() > 0) {
                CostShareAddActivity.goTo(activity.mContext, shareItems.toJSONString());
            } else {
                ToastUtils.showToast(activity.mContext, "此采购单无可分摊的产品");
            }
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
