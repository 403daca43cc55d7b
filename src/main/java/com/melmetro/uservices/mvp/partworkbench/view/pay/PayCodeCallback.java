/*
 * Handles the pay-code reply for PayActivity. A successful cash request counts as paid at once.
 * For online methods it stores the order number and passes the QR link to onPayCodeReady, and
 * failures become a toast.
 */
package com.melmetro.uservices.mvp.partworkbench.view.pay;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class PayCodeCallback implements RequestQueue.DataCallback {

    final PayActivity activity;

    PayCodeCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOK, Object data) {
        if (isOK) {
            if (activity.payType == 1) {
                activity.paySuccess();
                return;
            }
            JSONObject obj = JSON.parseObject(JSON.toJSONString(data));
            String erUrl = obj.getString("qr_code_url");
            // Must be set before onPayCodeReady, which polls with orderNumber.
            activity.orderNumber = obj.getString("order_number");
            activity.onPayCodeReady(erUrl);
        } else {
            // String.valueOf turns a null reply into the text "null".
            ToastUtils.showToast(activity.mContext, String.valueOf(data));
        }
    }
}
