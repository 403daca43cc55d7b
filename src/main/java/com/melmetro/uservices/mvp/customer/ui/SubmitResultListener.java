/*
 * Result callback for a submit request from the customer list fragment. On success it shows a
 * toast and posts CODE_2019042401, the same event DeleteResultListener sends for the materiel,
 * product_list and charges tabs. On failure it shows the returned object as text.
 */
package com.melmetro.uservices.mvp.customer.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 提交结果回调
 */
class SubmitResultListener implements RequestQueue.DataCallback {
    final CustomerListFragment owner;

    SubmitResultListener(CustomerListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onResult(boolean isSuccess, Object object) {
        if (isSuccess) {
            ToastUtils.showToast(owner.mContext, "提交成功！");
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019042401));
        } else {
            ToastUtils.showToast(owner.mContext, String.valueOf(object));
        }
    }
}
