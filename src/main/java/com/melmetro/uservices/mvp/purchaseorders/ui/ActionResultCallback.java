/*
 * Handles the server's answer to a submitted purchase order action. On success, a delete shows a
 * toast, posts an EventBus event and closes the screen, while any other action shows a toast and
 * reloads the order. On failure, the returned object is shown as toast text.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class ActionResultCallback implements RequestQueue.DataCallback {

    final PurchaseOrderInfoActivity activity;
    final String action;

    ActionResultCallback(PurchaseOrderInfoActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            // Only the exact action string "delete" takes the closing path; every other action
            // keeps the screen open and refreshes it through getData(true).
            if (StringUtils.isEqual("delete", action)) {
                ToastUtils.showToast(activity.mContext, "删除成功！");
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020011402, ""));
                activity.finish();/*删除采购订单后，关闭work*/
            } else {
                ToastUtils.showToast(activity.mContext, "提交成功！");
                activity.getData(true);
            }
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
