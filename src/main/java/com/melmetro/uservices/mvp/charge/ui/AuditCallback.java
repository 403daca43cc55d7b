/*
 * Reacts to the server reply for an action posted by ChargeInfoActivity: success shows a toast and
 * reloads the detail as a refresh, failure shows the returned payload as text.
 */
package com.melmetro.uservices.mvp.charge.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class AuditCallback implements  RequestQueue.DataCallback {
    final ChargeInfoActivity  activity;

    AuditCallback(ChargeInfoActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onResult(boolean result, Object data) {
        if (result) {
            ToastUtils.showToast(activity.mContext, "提交成功！");
            activity.loadDetail(true);
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(data));
        }
    }
}
