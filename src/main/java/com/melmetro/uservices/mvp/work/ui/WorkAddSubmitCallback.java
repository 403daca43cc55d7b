/*
 * On a successful submit it shows a toast, posts a sticky CODE_20190108 event and closes the
 * screen. On failure it shows the error text and the screen stays open.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;
import org.greenrobot.eventbus.EventBus;

class WorkAddSubmitCallback implements RequestQueue.DataCallback {

    final WorkAddActivity activity;

    WorkAddSubmitCallback(WorkAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, Object data) {
        if (isSuccess) {
            ToastUtils.showToast(activity.mContext, "提交成功！");
            // Because the event is sticky, a subscriber that registers after this screen closes
            // still receives it.
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190108));
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(data));
        }
    }
}
