/*
 * Handles the submit reply for ProgressDynamicActivity. On success it shows a toast, posts
 * non-sticky events chosen by category and closes the screen. On failure it shows the returned
 * object as text and leaves the screen open.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class ProgressDynamicSubmitCallback implements RequestQueue.DataCallback{

    final ProgressDynamicActivity activity;

    ProgressDynamicSubmitCallback(ProgressDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result, Object obj) {
        if (result) {
            ToastUtils.showToast(activity.mContext, "提交成功！");

            // Category 1 sends one event carrying 2011. Category 2 sends one event carrying 8 and
            // a second event with no value.
            switch (activity.category) {
                case 1:
                    EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019042401, 2011));
                    break;
                case 2:
                    EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190106, 8));
                    EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190108));
                    break;
            }

            // finish runs for every category, including one that matches no case.
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(obj));
        }
    }
}
