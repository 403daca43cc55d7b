/*
 * Handles the reply to a CustomerInfoActivity action request. A successful delete shows a toast,
 * posts an event with key CODE_2020031301 and an empty string, and finishes the activity. Any
 * other successful action shows a toast and reloads through getData(true), and a failure shows the
 * result as text.
 */
package com.melmetro.uservices.mvp.customer.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;

class InfoActionCallback implements RequestQueue.DataCallback {

    final CustomerInfoActivity activity;
    final String action;

    InfoActionCallback(CustomerInfoActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onResult(boolean bSuccess, Object result) {
        if (bSuccess) {
            if (StringUtils.isEqual("delete", this.action)) {
                ToastUtils.showToast(activity.mContext, "删除成功！");
                org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020031301, ""));
                activity.finish();
                return;
            }
            ToastUtils.showToast(activity.mContext, "提交成功！");
            activity.getData(true);
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(result));
        }
    }
}
