/*
 * Handles the server reply to CustomerAddActivity's submission. A failure shows the result as a
 * toast and keeps the activity open. A success posts one EventBus message, shows a success toast
 * and finishes the activity.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.text.TextUtils;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class CustomerAddCallback implements RequestQueue.DataCallback {
    final CustomerAddActivity activity;

    CustomerAddCallback(CustomerAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object result) {
        if (!success) {
            // String.valueOf turns a null result into the text "null" instead of throwing.
            ToastUtils.showToast(activity.mContext, String.valueOf(result));
            return;
        }
        // Which code is posted depends only on whether the activity's customerId is set, so
        // subscribers can tell the two cases apart.
        if (!TextUtils.isEmpty(activity.customerId)) {
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190302, 1001));
        } else
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190303));
        ToastUtils.showToast(activity.mContext, "提交成功！");
        activity.finish();
    }
}
