/*
 * Handles the result of saving edited service info. On success it posts CODE_20190108 and then
 * CODE_20190106 with value 2, shows a toast and closes the activity. On failure it only shows the
 * returned payload.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class EditServerInfoCallback implements RequestQueue.DataCallback {
    final EditWorkServerInfoActivity editActivity;

    EditServerInfoCallback(EditWorkServerInfoActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onResult(boolean b, Object o) {
        if (b) {
            EventMessage eventMessage = EventMessage.create(RequestCodes.CODE_20190108);
            // Sticky posts stay cached on the bus, so a subscriber that registers after this
            // screen has finished still receives the latest message.
            EventBus.getDefault().postSticky(eventMessage);
            eventMessage = EventMessage.create(RequestCodes.CODE_20190106,2);
            EventBus.getDefault().postSticky(eventMessage);
            ToastUtils.showToast(editActivity.mContext,"提交成功！");
            editActivity.finish();
        } else {
            ToastUtils.showToast(editActivity.mContext,String.valueOf(o));
        }
    }
}
