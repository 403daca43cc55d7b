/*
 * Handles the result of a submit. On success it toasts a confirmation and reloads through
 * getData(true). On failure it toasts the returned text and skips the reload.
 */
package com.melmetro.uservices.mvp.customer.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class CustomerSaveCallback implements RequestQueue.DataCallback {
    final CustomerInfoActivity activity;

    CustomerSaveCallback(CustomerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            ToastUtils.showToast(activity.mContext, "提交成功！");
            activity.getData(true);
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
