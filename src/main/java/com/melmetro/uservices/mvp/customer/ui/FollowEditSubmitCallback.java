/*
 * Handles the submit reply for FollowEditActivity. A failure shows the reply as a toast and
 * returns early, leaving the screen open; success posts CODE_2019042401 with 2003, shows a toast
 * and finishes the activity.
 */
package com.melmetro.uservices.mvp.customer.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class FollowEditSubmitCallback implements RequestQueue.DataCallback{

    final FollowEditActivity activity;

    FollowEditSubmitCallback(FollowEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (!isOk) {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
            return;
        }

        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019042401, 2003));
        ToastUtils.showToast(activity.mContext, "提交成功！");
        activity.finish();
    }
}
