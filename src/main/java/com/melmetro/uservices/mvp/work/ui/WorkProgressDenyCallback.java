/*
 * Handles the reply to a deny submission. After a success it shows a toast, posts events chosen by
 * the activity's type, then posts CODE_20190822 and finishes. A failure only shows the error text.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;
import org.greenrobot.eventbus.EventBus;

class WorkProgressDenyCallback implements RequestQueue.DataCallback {

    final WorkProgressDenyActivity activity;

    WorkProgressDenyCallback(WorkProgressDenyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, Object data) {
        if (!isSuccess) {
            ToastUtils.showToast(activity.mContext, String.valueOf(data));
            return;
        }
        ToastUtils.showToast(activity.mContext, "提交成功！");
        // Type 1 posts CODE_2019042401 carrying 2011. Type 2 posts CODE_20190106 carrying 8, then
        // CODE_20190108. Any other type posts neither. These are plain, non-sticky posts, so only
        // subscribers already registered receive them.
        switch (activity.type) {
            case 1:
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019042401, 2011));
                break;
            case 2:
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190106, 8));
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190108));
                break;
        }
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190822));
        activity.finish();
    }
}
