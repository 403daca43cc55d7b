/*
 * Handles a generic submit reply from WorkInfoActivity. It reports an error or reloads the work.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class SubmitResultCallback implements RequestQueue.DataCallback {
    final WorkInfoActivity activity;

    SubmitResultCallback(WorkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object data) {
        if (!success) {
            // On failure the screen is not reloaded, so it keeps showing the old data.
            ToastUtils.showToast(this.activity.mContext, String.valueOf(data));
            return;
        }
        ToastUtils.showToast(this.activity.mContext, "提交成功！");
        // On success the work data is fetched again through getData(true) after the toast.
        this.activity.getData(true);
    }
}
