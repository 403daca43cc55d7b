/*
 * Handles the add screen's submit reply. On success it shows a toast, opens the detail screen for
 * the uuid in the reply with the invoice tab and bottom-bar config ids, and finishes the add
 * screen. On failure it shows the reply text.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class SubmitSuccessCallback implements RequestQueue.DataCallback {

    final PaymentReceiptAddActivity activity;

    SubmitSuccessCallback(PaymentReceiptAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, Object object) {
        if (isSuccess) {
            ToastUtils.showToast(activity.mContext, "提交成功！");
            // The reply is re-serialised and parsed so uuid can be read whatever the object's
            // runtime type.
            JSONObject depot_inventory_info = JSON.parseObject(JSON.toJSONString(object));
            PaymentReceiptInfoActivity.goTo(activity.mContext, depot_inventory_info.getString("uuid"), "config_payment_invoice_details_tab", "config_payment_invoice_detail_info_bottom");
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
