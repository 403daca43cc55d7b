/*
 * Handles the result of a submit from the info screen. Success shows a confirmation toast and
 * reloads the detail with getData(true) so the new state appears. Failure shows the returned
 * object as a toast.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class InfoSubmitCallback implements RequestQueue.DataCallback {
    final ReceiptInfoActivity activity;

    InfoSubmitCallback(ReceiptInfoActivity activity) {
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
