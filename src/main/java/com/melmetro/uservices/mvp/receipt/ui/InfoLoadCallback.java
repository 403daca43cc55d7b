/*
 * Receives the receipt detail response. On success it stores the result as the activity's info
 * entity and calls init with the refresh flag; on failure it shows the error as a toast.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class InfoLoadCallback implements RequestQueue.DataCallback {
    final ReceiptInfoActivity activity;
    final boolean isRefresh;

    InfoLoadCallback(ReceiptInfoActivity activity, boolean refresh) {
        this.activity = activity;
        isRefresh = refresh;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            // Round-trips through a JSON string so that any returned object type becomes a
            // fastjson JSONObject.
            activity.infoEntity = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(object));
            activity.init(isRefresh);
        } else {

            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
