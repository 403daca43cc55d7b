/*
 * Result of submitting an action from the detail screen. On success it shows a toast and reloads
 * through getData(true), so infoEntity and the status title are refreshed. On failure it shows the
 * payload as a toast.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class SaleReturnInfoSubmitCallback implements RequestQueue.DataCallback {

    final SaleReturnInfoActivity activity;

    SaleReturnInfoSubmitCallback(SaleReturnInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object object) {
        if (success) {
            ToastUtils.showToast(activity.mContext, "提交成功！");
            activity.getData(true);
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
