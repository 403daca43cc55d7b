/*
 * Handles the delete-order reply for PurchaseOrderAddActivity. On success it shows a toast, posts
 * a reload event and closes the activity; on failure it shows the server message.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class PurchaseOrderDeleteCallback implements RequestQueue.DataCallback {
    final PurchaseOrderAddActivity activity;

    PurchaseOrderDeleteCallback(PurchaseOrderAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, Object result) {
        if (isSuccess) {
            ToastUtils.showToast(activity.mContext, "删除成功！");
            // PurchaseOrderListFragment subscribes to this key and reloads from page 1, so the
            // deleted order leaves the list the user returns to.
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020011402, ""));
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(result));
        }
    }
}
