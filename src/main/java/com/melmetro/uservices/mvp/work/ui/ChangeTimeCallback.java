/*
 * Handles the reply to a change-time request made from WorkAssignActivity. A failure shows the
 * returned data as a toast. A success binds the payload to the activity's changeTimeModel and
 * opens its server dialog.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.mvp.work.model.ChangeTimeModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class ChangeTimeCallback implements RequestQueue.DataCallback {

    final WorkAssignActivity activity;

    ChangeTimeCallback(WorkAssignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean ok, Object data) {
        if (!ok) {
            ToastUtils.showToast(activity.mContext, String.valueOf(data));
            return;
        }
        // The untyped payload is turned into a JSON string and parsed again so fastjson can bind
        // whatever map or object arrived to ChangeTimeModel. A null result shows the no-data toast
        // and leaves the dialog closed.
        activity.changeTimeModel = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(data), ChangeTimeModel.class);
        if (activity.changeTimeModel == null) {
            ToastUtils.showToast(activity.mContext, "无数据！");
            return;
        }
        activity.showServerDialog();
    }
};
