/*
 * Runs after a purchase order submit returns. On success it toasts a success message, then either
 * posts a list refresh event (mode 0) or opens the new order's detail by the uuid in the response.
 * It finishes the add activity in both cases. On failure it toasts the error and leaves the
 * activity open.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class PurchaseOrderAddSubmitCallback implements RequestQueue.DataCallback {
    PurchaseOrderAddSubmitCallback(PurchaseOrderAddActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }
    final PurchaseOrderAddActivity activity;
    /**
     * A mode of 0 posts CODE_2020011402 with an empty payload. Any other value opens the detail
     * screen.
     */
    final int mode;

    @Override
    public void onResult(boolean b, Object o) {
        if (b) {
            ToastUtils.showToast(activity. mContext, "提交成功！");
            if (mode == 0) {//刷新列表
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020011402 , ""));
            } else   //跳转到详情页
                PurchaseOrderInfoActivity.goTo(activity. mContext, com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(o)).getString("uuid"));

            activity.finish();
        } else {
            ToastUtils.showToast(activity. mContext, String.valueOf(o));
        }
    }
}
