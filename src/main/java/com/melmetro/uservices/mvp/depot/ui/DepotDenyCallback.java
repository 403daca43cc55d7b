/*
 * Handles the reply to a deny submission from DepotDenyActivity. On success it posts
 * CODE_2019080301 when the activity's type is 7 or 8, and CODE_20190605 otherwise, then shows a
 * toast and finishes the activity. On failure it toasts the returned object as text and leaves the
 * activity open.
 */
package com.melmetro.uservices.mvp.depot.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class DepotDenyCallback implements RequestQueue.DataCallback {
    final DepotDenyActivity activity;

    DepotDenyCallback(DepotDenyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            if (activity.type == 7
                    || activity.type == 8) {
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019080301));
            } else {
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190605));
            }
            ToastUtils.showToast(activity.mContext, "提交成功！");
            activity.finish();
        } else
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
    }
}
