/*
 * Applies the server's product info reply to the add screen. It converts the reply to JSON and
 * passes product_info to the activity's calcResidueMoney. It then stores the array on the activity
 * and sends totalMoney to the base fragment and the whole info object to the goods fragment. A
 * failure shows the reply as a toast.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import com.socks.library.KLog;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class ProductInfoCallback implements RequestQueue.DataCallback {
    final PaymentReceiptAddActivity activity;

    ProductInfoCallback(PaymentReceiptAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, Object object) {
        if (isSuccess) {
            KLog.d(object.toString());
            // Serialising and reparsing turns the reply into a JSONObject, whatever its runtime
            // type.
            JSONObject info = JSON.parseObject(JSON.toJSONString(object));
            JSONArray productInfo = info.getJSONArray("product_info");
            activity.calcResidueMoney(productInfo);
            activity.productArray = productInfo;
            info.put("product_info", activity.productArray);
            activity.baseFragment.updateInvoiceMoney(activity.totalMoney);
            activity.goodsFragment.setInfo(info);
            activity.goodsFragment.showCurrentReceipt(activity.totalMoney);
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
