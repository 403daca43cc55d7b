/*
 * Request result handler for DepotListFragment: on success it shows a fixed toast and posts a
 * CODE_20190605 EventMessage on the default EventBus; on failure it shows the returned object as
 * toast text.
 */
package com.melmetro.uservices.mvp.depot.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class SubmitCallback implements RequestQueue.DataCallback {
    final DepotListFragment owner;

    SubmitCallback(DepotListFragment activity) {
        owner = activity;
    }

    @Override
    public void onResult(boolean flag, Object objects) {
        if (flag) {
            ToastUtils.showToast(owner.mContext, "提交成功！");
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190605));
        } else {
            // String.valueOf turns a null result object into the text "null" rather than throwing.
            ToastUtils.showToast(owner.mContext, String.valueOf(objects));
        }
    }
}
