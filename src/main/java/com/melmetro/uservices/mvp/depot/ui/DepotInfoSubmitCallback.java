/*
 * After a submit request, shows a success toast and reloads the slip with refresh set; on failure
 * it shows the result text as a toast.
 */
package com.melmetro.uservices.mvp.depot.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class DepotInfoSubmitCallback implements RequestQueue.DataCallback {

    final DepotInfoActivity activity;

    DepotInfoSubmitCallback(DepotInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object result) {
        if (isOk) {
            ToastUtils.showToast(activity.mContext, "提交成功！");
            activity.getData(true);
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(result));
        }

    }
}
