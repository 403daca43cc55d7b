/*
 * Handles the reply to the apportion-method request sent by CostShareAddActivity. On success the
 * reply object is re-serialised to JSON and bound into the activity's base-info fragment, if that
 * fragment exists. On failure the reply text is shown as a toast.
 */
package com.melmetro.uservices.mvp.costShare.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

class ApportionMethodCallback implements RequestQueue.DataCallback {
    final CostShareAddActivity activity;

    ApportionMethodCallback(CostShareAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            if (activity.baseFragment != null) {
                activity.baseFragment.bindJsonData(JSON.toJSONString(object));
            }
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
