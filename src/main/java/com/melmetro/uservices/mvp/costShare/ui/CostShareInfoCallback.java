/*
 * Handles the info request result. On success the response is re-serialized and parsed into a
 * JSONObject on the activity, then init runs with the stored refresh flag. On failure the returned
 * data is shown as a toast.
 */
package com.melmetro.uservices.mvp.costShare.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

class CostShareInfoCallback implements RequestQueue.DataCallback {
    final boolean refresh;
    final CostShareInfoActivity activity;

    CostShareInfoCallback(CostShareInfoActivity costShareInfoActivity, boolean flag) {
        activity = costShareInfoActivity;
        refresh = flag;
    }

    @Override
    public void onResult(boolean isOk, Object data) {
        if (isOk) {
            activity.infoEntity = JSON.parseObject(JSON.toJSONString(data));
            activity.init(refresh);
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(data));
        }
    }
}
