/*
 * Handles the submit response. On success it shows a toast. In mode 0 it either opens
 * PurchasePlanActivity for a contract add and keeps the activity open, or posts CODE_2020011401
 * and finishes. Any other mode opens PurchasePlanInfoActivity for the returned uuid and then
 * finishes. On failure it shows the data as a toast.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 保存回调
 */
class PurchasePlanSaveCallback implements RequestQueue.DataCallback {
    final PurchasePlanAddActivity activity;
    /**
     * 0 selects the return-to-list path; any other value opens the plan's detail screen.
     */
    final int mode;

    PurchasePlanSaveCallback(PurchasePlanAddActivity purchasePlanAddActivity, int mode) {
        activity = purchasePlanAddActivity;
        this.mode = mode;
    }

    @Override
    public void onResult(boolean isOk, Object data) {
        if (isOk) {
            ToastUtils.showToast(activity.mContext, "提交成功！");
            if (mode == 0) {
                if (activity.isContractAdd) {
                    PurchasePlanActivity.goTo(activity.mContext);
                    // This return skips finish(), so the current activity stays on the back stack.
                    return;
                }
                // PurchasePlanListFragment reloads from page 1 when it receives this code.
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020011401, ""));
            } else {
                com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(data));
                // The detail screen is opened with the uuid read from the response data.
                PurchasePlanInfoActivity.goTo(activity.mContext, json.getString("uuid"));
            }
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(data));
        }
    }
}
