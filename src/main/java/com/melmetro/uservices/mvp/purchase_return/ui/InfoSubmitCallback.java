/*
 * Handles the result of a submit on the info screen. Success shows a fixed toast and reloads the
 * info through getData(true). Failure shows the returned data as a toast and loads nothing.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class InfoSubmitCallback implements RequestQueue.DataCallback {
    final PurchaseReturnInfoActivity activity;

    InfoSubmitCallback(PurchaseReturnInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object data) {
        if (success) {
            ToastUtils.showToast(activity.mContext, "\u63d0\u4ea4\u6210\u529f\uff01");
            activity.getData(true);
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(data));
        }
    }
}
