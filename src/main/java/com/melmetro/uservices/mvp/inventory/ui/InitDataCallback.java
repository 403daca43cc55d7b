/*
 * Receives the add-form options reply, stores it on the activity as JSON text and then builds the
 * form; a failed request only shows a toast.
 */
package com.melmetro.uservices.mvp.inventory.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

class InitDataCallback implements RequestQueue.DataCallback {
    final InvenToryAddActivity activity;

    InitDataCallback(InvenToryAddActivity invenToryAddActivity) {
        activity = invenToryAddActivity;
    }

    @Override
    public void onResult(boolean isOk, Object obj) {
        if (isOk) {
            // configJson must be set before initView runs, because the adapter reads it there.
            activity.configJson = JSON.toJSONString(obj);
            activity.initView();
            return;
        }
        ToastUtils.showToast(activity.mContext, String.valueOf(obj));
    }
}
