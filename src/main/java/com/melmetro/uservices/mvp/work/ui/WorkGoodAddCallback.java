/*
 * Handles the reply to adding a product to a work order. Success shows a toast, posts sticky
 * CODE_20190108 and CODE_20190106 with value 3, then closes the screen. Failure only shows the
 * payload.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class WorkGoodAddCallback implements RequestQueue.DataCallback {
    final WorkGoodAddActivity workGoodAddActivity;

    WorkGoodAddCallback(WorkGoodAddActivity workGoodAddActivity) {
        this.workGoodAddActivity = workGoodAddActivity;
    }

    @Override
    public void onResult(boolean ok, Object result) {

        if (ok) {
            ToastUtils.showToast(workGoodAddActivity.mContext, "添加成功！");
            EventMessage eventMessage = EventMessage.create(RequestCodes.CODE_20190108);
            EventBus.getDefault().postSticky(eventMessage);
            // Value 3 differs from the 1 posted after finishing service and the 2 posted after
            // editing server info, so subscribers get a distinct value for each source screen.
            eventMessage = EventMessage.create(RequestCodes.CODE_20190106,3);
            EventBus.getDefault().postSticky(eventMessage);
            workGoodAddActivity.finish();
        } else {
            ToastUtils.showToast(workGoodAddActivity.mContext, String.valueOf(result));
        }
    }
}
