/*
 * Handles the response to a delete or submit request for a purchase plan, choosing what to do from
 * the action it was built with. A successful delete shows a toast, posts
 * RequestCodes.CODE_2020011401 on the default EventBus and closes the activity. A successful
 * submit shows a toast and reloads the details through getData(true). A failure shows the response
 * text as a toast.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class DeleteOrSubmitCallback implements RequestQueue.DataCallback {
    final PurchasePlanInfoActivity activity;

    final String action;

    DeleteOrSubmitCallback(final PurchasePlanInfoActivity activity,
                           final String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onResult(final boolean isOk,
                         final Object object) {
        if (isOk) {
            // Any action other than "delete" takes the submit branch.
            if (StringUtils.isEqual("delete", this.action)) {
                ToastUtils.showToast(
                    activity.mContext,
                    "删除成功！");
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020011401, ""));
                // 关闭详情
                activity.finish();
            } else {
                ToastUtils.showToast(
                    activity.mContext,
                    "提交成功！");
                // 提交之后刷新详情接口
                activity.getData(true);
            }
        } else {
            // String.valueOf turns a null failure object into the text "null".
            ToastUtils.showToast(
                activity.mContext,
                String.valueOf(object));
        }
    }
}
