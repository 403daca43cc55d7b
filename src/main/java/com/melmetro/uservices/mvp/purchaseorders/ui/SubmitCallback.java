/*
 * On a successful submit, shows a toast, posts CODE_2020022602 with value 2002 for subscribers,
 * then finishes the activity. On failure, it toasts the result text and keeps the screen open.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class SubmitCallback implements RequestQueue.DataCallback {
    final PurchaseOrderGoodAddActivity activity;

    SubmitCallback(PurchaseOrderGoodAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            ToastUtils.showToast(activity.mContext, "提交成功！");
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020022602, 2002));
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
