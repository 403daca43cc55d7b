/*
 * Handles the server reply to a contract product submission from ContractGoodAddActivity. On
 * success it shows a success toast, posts one EventBus message for any subscriber of that code and
 * finishes the activity. On failure it shows the result text and leaves the screen open.
 */
package com.melmetro.uservices.mvp.customer.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class ContractGoodSubmitCallback implements RequestQueue.DataCallback {
    final ContractGoodAddActivity activity;

    ContractGoodSubmitCallback(ContractGoodAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object result) {
        if (success) {
            ToastUtils.showToast(activity.mContext, "提交成功！");
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019042401, 2002));
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(result));
        }
    }
}
