/*
 * Handles the plan delete response. On success it shows a toast, posts CODE_2020011401 and closes
 * the activity; on failure it only shows the data as a toast, and the screen stays open.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 删除回调
 */
class PurchasePlanDeleteCallback implements RequestQueue.DataCallback {
    final PurchasePlanAddActivity activity;

    PurchasePlanDeleteCallback(PurchasePlanAddActivity purchasePlanAddActivity) {
        activity = purchasePlanAddActivity;
    }

    @Override
    public void onResult(boolean isOk, Object data) {
        if (isOk) {
            ToastUtils.showToast(activity.mContext, "删除成功！");
            // PurchasePlanListFragment reloads from page 1 when it receives this code, so the
            // deleted plan disappears from the list.
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020011401, ""));
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(data));
        }
    }
}
