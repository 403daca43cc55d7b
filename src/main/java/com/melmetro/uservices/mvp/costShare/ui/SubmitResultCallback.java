/*
 * Handles the reply to the create request. On success it shows a toast, opens
 * CostShareInfoActivity for the uuid in the reply, and finishes the create screen so that back
 * does not return to the form. On failure it shows the reply as a toast and leaves the form open.
 */
package com.melmetro.uservices.mvp.costShare.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class SubmitResultCallback implements RequestQueue.DataCallback {
    final CostShareAddActivity activity;

    SubmitResultCallback(CostShareAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            ToastUtils.showToast(activity.mContext, "提交成功！");
            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(object));
            CostShareInfoActivity.goTo(activity.mContext, jsonObject.getString("uuid"));
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
