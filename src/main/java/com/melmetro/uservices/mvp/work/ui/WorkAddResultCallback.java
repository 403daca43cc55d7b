/*
 * Handles the reply to saving a new work order. On success it reads the returned uuid and closes
 * this screen. Before closing, it opens the assignment screen when mode is 1, or the work detail
 * screen otherwise. On failure it shows the error text and the screen stays open.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.text.TextUtils;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class WorkAddResultCallback implements RequestQueue.DataCallback {

    final WorkAddActivity activity;
    final int mode;

    WorkAddResultCallback(WorkAddActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResult(boolean isSuccess, Object data) {
        if (isSuccess) {
            ToastUtils.showToast(activity.mContext, "提交成功！");
            // The uuid stays null when the reply is not an object. The next screen is then
            // skipped, but the activity still finishes.
            String uuid = null;
            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data));
            if (jsonObject != null) {
                uuid = jsonObject.getString("uuid");
            }
            if (mode == 1) {
                ToastUtils.showToast(activity.mContext, "跳转到指派页面~");
                if (!TextUtils.isEmpty(uuid))
                    WorkAssignActivity.goTo(activity.mContext, uuid, 1, 1);
                activity.finish();
            } else {
                if (!TextUtils.isEmpty(uuid))
                    WorkInfoActivity.goTo(activity.mContext, uuid);
                activity.finish();
            }
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(data));
        }
    }
}
