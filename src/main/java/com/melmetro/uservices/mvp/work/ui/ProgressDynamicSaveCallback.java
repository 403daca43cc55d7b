/*
 * Handles the save reply for ProgressDynamicActivity. On success it shows a toast, posts events
 * chosen by category and closes the screen. On failure it shows the returned object and stays
 * open. These events use plain post, not postSticky, so only subscribers already registered
 * receive them.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class ProgressDynamicSaveCallback implements RequestQueue.DataCallback{

    final ProgressDynamicActivity activity;

    ProgressDynamicSaveCallback(ProgressDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result, Object obj) {
        if (result) {
            ToastUtils.showToast(activity.mContext, "提交成功！");

            // Category 1 posts one event with the extra value 2011. Category 2 posts two events,
            // one with the value 8 and one without. Any other category posts nothing but still
            // finishes.
            switch (activity.category) {
                case 1:
                    EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019042401, 2011));
                    break;
                case 2:
                    EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190106, 8));
                    EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190108));
                    break;
            }

            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(obj));
        }
    }
}
