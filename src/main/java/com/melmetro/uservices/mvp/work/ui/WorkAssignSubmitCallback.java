/*
 * Callback for the result of a work-assignment submit request. On failure it shows the returned
 * object as a toast and leaves the activity open. On success it either opens the work-info screen
 * or broadcasts an event, then shows a success toast and finishes the activity.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class WorkAssignSubmitCallback implements RequestQueue.DataCallback {
    final WorkAssignActivity activity;

    WorkAssignSubmitCallback(WorkAssignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (!isOk) {
            // String.valueOf turns a null result into the text "null" instead of throwing.
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
            return;
        }
        // When goTo is 1 it navigates to WorkInfoActivity with the activity's uuid. Any other
        // value posts an event carrying RequestCodes.CODE_20190108 on the default EventBus
        // instead.
        if (activity.goTo == 1) {
            WorkInfoActivity.goTo(activity.mContext, activity.uuid);
        } else {
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190108));
        }
        ToastUtils.showToast(activity.mContext, "提交成功！");
        activity.finish();
    }
}
