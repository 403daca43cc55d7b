/*
 * Handles the server reply to a follow-up submitted from FollowEditActivity. On failure the
 * returned object is toasted as text and the screen stays open. On success it posts CODE_20190302
 * on EventBus so that lists can refresh, shows a success toast, and then closes the activity.
 */
package com.melmetro.uservices.mvp.customer.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class FollowSubmitCallback implements RequestQueue.DataCallback {
    final FollowEditActivity activity;

    FollowSubmitCallback(FollowEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object object) {
        if (!success) {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
            return;
        }
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190302, 1004));
        ToastUtils.showToast(activity.mContext, "提交成功！");
        activity.finish();
    }
}
