/*
 * On success, stores the result as JSON text in the activity's historyContent, which
 * GoodHistoryListener checks, and shows the popup only when refresh is true. A false flag just
 * fills the cache. On failure, the result is toasted.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class LoadPriceCallback implements RequestQueue.DataCallback {
    final PurchaseOrderGoodAddActivity activity;
    final boolean refresh;

    LoadPriceCallback(PurchaseOrderGoodAddActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            activity.historyContent = com.alibaba.fastjson.JSON.toJSONString(object);
            if (refresh) {
                activity.showHistoryPopup();
            }
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
