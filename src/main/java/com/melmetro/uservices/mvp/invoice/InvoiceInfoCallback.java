package com.melmetro.uservices.mvp.invoice;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

/**
 * Stores the loaded invoice on the activity and shows it.
 */
class InvoiceInfoCallback implements RequestQueue.DataCallback {
    final InvoiceDetailActivity activity;

    InvoiceInfoCallback(InvoiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object data) {
        if (isOk) {
            activity.infoEntity = JSON.parseObject(JSON.toJSONString(data));
            activity.initViewData();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(data));
        }
    }
}
