/*
 * Handles the result of loading the info screen. On success it stores the result as infoEntity and
 * calls init with the refresh flag. On failure it toasts the returned text and leaves infoEntity
 * unchanged.
 */
package com.melmetro.uservices.mvp.customer.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

class CustomerInfoLoadCallback implements RequestQueue.DataCallback {
    final CustomerInfoActivity activity;
    final boolean refresh;

    CustomerInfoLoadCallback(CustomerInfoActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            // Serializing and then reparsing turns whatever object the queue returns into a
            // JSONObject.
            activity.infoEntity = JSON.parseObject(JSON.toJSONString(object));
            activity.init(refresh);
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
