/*
 * Receives the load result for the info screen. On success the data is round-tripped through a
 * JSON string into a fastjson JSONObject and stored as the activity's infoEntity. Then init is
 * called with the refresh flag given at construction. On failure the data is shown as a toast.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

class InfoLoadCallback implements RequestQueue.DataCallback {
    final PurchaseReturnInfoActivity activity;
    final boolean refresh;

    InfoLoadCallback(PurchaseReturnInfoActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResult(boolean success, Object data) {
        if (success) {
            activity.infoEntity = JSON.parseObject(JSON.toJSONString(data));
            activity.init(refresh);
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(data));
        }
    }
}
