/*
 * Receives the change time data and opens the server dialog.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.mvp.work.model.ChangeTimeModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class WorkInfoChangeTimeCallback implements RequestQueue.DataCallback {

    final WorkInfoActivity activity;

    WorkInfoChangeTimeCallback(WorkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            // Writing the response to JSON and parsing it again turns it into a ChangeTimeModel.
            String resultJson = com.alibaba.fastjson.JSON.toJSONString(object);
            activity.changeTimeModel = com.alibaba.fastjson.JSON.parseObject(resultJson, ChangeTimeModel.class);
            // A null model shows a toast, so showServerDialog runs only after a model was parsed.
            if (activity.changeTimeModel == null) {
                ToastUtils.showToast(activity.mContext, "无数据！");
                return;
            }

            activity.showServerDialog();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
