/*
 * Result handler for the start service request.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class StartServiceCallback implements RequestQueue.DataCallback {

    final WorkInfoActivity activity;
    final DBNetReqModel model;

    StartServiceCallback(WorkInfoActivity activity, DBNetReqModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onResult(boolean isOk, Object object) {

        // When the "start" function state is 1, a failure is stored with saveNetReq and success is
        // reported either way, with no reload.
        if (WorkDbHelper.getFunctionState("start") == 1) {
            if (!isOk) {
                WorkDbHelper.saveNetReq(model);
            }
            ToastUtils.showToast(activity.mContext, "开始服务成功！");
        } else {
            // Otherwise, only success reloads the work with getData(true) and updates the work
            // list data; a failure shows the error text.
            if (isOk) {
                activity.getData(true);
                activity.changeWorkListData();
                ToastUtils.showToast(activity.mContext, "开始服务成功！");
            } else {
                ToastUtils.showToast(activity.mContext, String.valueOf(object));
            }
        }
    }
}
