/*
 * Handles the reply to adding a product from CustomerGoodAddActivity. A success shows a toast,
 * posts two EventBus messages and then finishes the activity. A failure shows the result text and
 * leaves the activity open.
 */
package com.melmetro.uservices.mvp.customer.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class CustomerGoodAddCallback implements RequestQueue.DataCallback {
    final CustomerGoodAddActivity activity;

    CustomerGoodAddCallback(CustomerGoodAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object result) {
        if (success) {
            ToastUtils.showToast(activity.mContext, "添加成功！");
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190302, 1006));
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019051403));
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(result));
        }
    }
}
