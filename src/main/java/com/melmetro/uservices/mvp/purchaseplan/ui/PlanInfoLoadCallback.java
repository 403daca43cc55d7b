/*
 * Handles the plan detail request. On success it turns the result into a fastjson object through a
 * serialize-and-parse round trip and stores it on the activity. It then shows its status_desc as
 * the toolbar title and re-initializes the view with the reload flag fixed at construction. On
 * failure it toasts the result.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

class PlanInfoLoadCallback implements RequestQueue.DataCallback {
    final PurchasePlanInfoActivity activity;
    final boolean reload;

    PlanInfoLoadCallback(PurchasePlanInfoActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    @Override
    public void onResult(boolean reault, Object result) {
        if (reault) {
            activity.infoEntity = JSON.parseObject(JSON.toJSONString(result));
            activity.toolbarHelper.setTitle(activity.infoEntity.getString("status_desc"));
            activity.init(reload);
        } else {
            ToastUtils.showToast(activity.mContext, result + "");
        }

    }
}
