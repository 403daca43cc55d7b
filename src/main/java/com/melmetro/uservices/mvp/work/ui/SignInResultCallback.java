/*
 * Shows the result of a sign-in request as a toast.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class SignInResultCallback implements RequestQueue.DataCallback {
    final WorkInfoActivity activity;

    SignInResultCallback(WorkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object data) {
        if (!success) {
            // On failure the returned data is shown as text; null shows "null".
            ToastUtils.showToast(this.activity.mContext, String.valueOf(data));
        } else {
            ToastUtils.showToast(this.activity.mContext, "签到成功！");
        }
    }
}
