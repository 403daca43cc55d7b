/*
 * Receives the receipt info request result: on success it stores the payload in the activity and
 * rebuilds the screen, otherwise it toasts the error.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import com.alibaba.fastjson.JSON;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class InfoLoadCallback implements RequestQueue.DataCallback {
    final PaymentReceiptInfoActivity activity;
    final boolean refresh;

    InfoLoadCallback(PaymentReceiptInfoActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResult(boolean isOk, Object obj) {
        if (isOk) {
            // Serializing and reparsing turns whatever object the request returned into a fastjson
            // JSONObject.
            activity.infoEntity = JSON.parseObject(JSON.toJSONString(obj));
            activity.init(refresh);
            return;
        }
        ToastUtils.showToast(activity.mContext, String.valueOf(obj));
    }
}
