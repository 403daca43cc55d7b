/*
 * Handles the result of a WorkAssignActivity submission. On failure it toasts the returned object
 * as text. On success it toasts, reopens WorkAssignActivity for the returned order when
 * chooseIndex is 1, and finishes the current activity.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class AppointInfoSubmitCallback implements RequestQueue.DataCallback {

    final WorkAssignActivity activity;

    AppointInfoSubmitCallback(WorkAssignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, Object object) {
        if (!isSuccess) {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        } else {
            ToastUtils.showToast(activity.mContext, "提交成功！");
            if (activity.chooseIndex == 1) {
                // The result object has no fixed type, so it is serialized and parsed again as
                // JSON to read "uuid". The new WorkAssignActivity then opens with mode 1 before
                // this one finishes.
                com.alibaba.fastjson.JSONObject dataObj = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(object));
                String uuid = dataObj.getString("uuid");
                WorkAssignActivity.goTo(activity.mContext, uuid, 1);
            }
            activity.finish();
        }
    }
}
