/*
 * Reacts to the mark-submit reply for AddMarkActivity. On success it posts a sticky event, shows a
 * toast and closes the screen. On failure it shows the returned object as text and keeps the
 * screen open, so the user can try again.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class AddMarkSubmitCallback implements RequestQueue.DataCallback {

    final AddMarkActivity activity;

    AddMarkSubmitCallback(AddMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result, Object obj) {
        // The event is posted sticky, so a subscriber that registers after this screen closes
        // still receives it.
        if (result) {
            // 提交标记成功

            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190108));

            ToastUtils.showToast(activity.mContext, "提交成功！");

            activity.finish();

        } else {
            // 提交标记失败

            ToastUtils.showToast(activity.mContext, String.valueOf(obj));

        }
    }
}
