/*
 * Result handler for the organization submit.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class OrgSubmitCallback implements RequestQueue.DataCallback {

    final OrganizationActivity activity;

    OrgSubmitCallback(OrganizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            // Success shows a toast and closes the screen. On failure the screen stays open with
            // the error text, so the user can submit again.
            ToastUtils.showToast(activity.mContext, "提交成功！");
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
