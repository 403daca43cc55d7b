/*
 * Handles the reply to a product add submission from DepotGoodAddActivity. On success it shows a
 * toast, posts CODE_20190605 with a number chosen by the tab position it was built with, and
 * finishes the activity. On failure it only toasts the returned object.
 */
package com.melmetro.uservices.mvp.depot.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class DepotGoodAddCallback implements RequestQueue.DataCallback {
    final DepotGoodAddActivity activity;
    final int position;

    DepotGoodAddCallback(DepotGoodAddActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            ToastUtils.showToast(activity.mContext, "提交成功！");
            // Positions 0, 1 and 2 send 5002, 4002 and 6002. Any other position posts nothing but
            // still finishes the activity.
            switch (position) {
                case 0:
                    EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190605, 5002));
                    break;
                case 1:
                    EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190605, 4002));
                    break;
                case 2:
                    EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190605, 6002));
                    break;
            }
            activity.finish();
        } else
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
    }
}
