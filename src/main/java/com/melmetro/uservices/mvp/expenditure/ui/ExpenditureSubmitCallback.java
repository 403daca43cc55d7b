/*
 * After a successful submit, shows a toast and reloads the detail through loadDetail(true); a
 * failure shows the reply as a toast.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class ExpenditureSubmitCallback implements RequestQueue.DataCallback {
    final ExpenditureInfoActivity activity;

    ExpenditureSubmitCallback(ExpenditureInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object retObj) {
        if (success) {
            ToastUtils.showToast(activity.mContext, "提交成功！");
            activity.loadDetail(true);
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(retObj));
        }
    }
}
