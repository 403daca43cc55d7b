/*
 * Result handler for submitting the work.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class WorkSubmitCallback implements RequestQueue.DataCallback {

    final WorkInfoActivity activity;

    WorkSubmitCallback(WorkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        // Success shows a toast and reloads the work with getData(true); failure shows the error
        // text and keeps the current data.
        if (isOk) {
            ToastUtils.showToast(activity.mContext, "提交成功！");
            activity.getData(true);
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
