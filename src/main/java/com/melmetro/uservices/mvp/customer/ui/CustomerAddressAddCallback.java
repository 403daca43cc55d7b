/*
 * Handles the server reply to an address submission from CustomerAddressAddActivity. A failure
 * shows the result as a toast and keeps the screen open. A success posts two EventBus messages in
 * turn, shows a success toast and finishes the activity.
 */
package com.melmetro.uservices.mvp.customer.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class CustomerAddressAddCallback implements RequestQueue.DataCallback {
    final CustomerAddressAddActivity activity;

    CustomerAddressAddCallback(CustomerAddressAddActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onResult(boolean success, Object result) {
        if (!success) {
            ToastUtils.showToast(activity.mContext,  String.valueOf(result));
            return;
        }

        // Each code reaches only the subscribers that switch on it, so both are sent.
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190302, 1003));
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019051404));
        ToastUtils.showToast(activity.mContext, "提交成功！");
        activity.finish();
    }
}
