/*
 * Handles the server reply to saving a plan product. On success it shows a toast, posts
 * CODE_2020021401 with value "1", and finishes the activity. The basic-info save posts the same
 * key with "0", so subscribers can tell the two saves apart by value. On failure it toasts the
 * result.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class GoodAddSaveCallback implements RequestQueue.DataCallback {
    final PurchasePlanGoodAddActivity activity;

    GoodAddSaveCallback(PurchasePlanGoodAddActivity purchasePlanGoodAddActivity) {
        this.activity = purchasePlanGoodAddActivity;
    }

    @Override
    public void onResult(boolean isSuccess, Object result) {
        if (isSuccess) {
            ToastUtils.showToast(activity.mContext, "提交成功！");
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020021401, "1"));
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, result + "");
        }
    }
}
