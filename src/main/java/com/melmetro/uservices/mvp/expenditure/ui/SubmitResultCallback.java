/*
 * Reports the outcome of a submit request. On success it shows a toast and posts an EventBus
 * message with code CODE_2020010802 and value "1" for subscribers. On failure it shows the error
 * data as a toast.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 请求结果监听器。
 */
class SubmitResultCallback implements RequestQueue.DataCallback {
    final ExpenditureListFragment owner;

    SubmitResultCallback(ExpenditureListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, Object data) {
        if (success) {
            ToastUtils.showToast(owner.mContext, "提交成功！");
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020010802, "1"));
        } else {
            // String.valueOf turns null data into the text "null".
            ToastUtils.showToast(owner.mContext, String.valueOf(data));
        }
    }
}
