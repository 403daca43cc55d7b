/*
 * Fills ContractAddActivity from a contract-detail reply, taking base info with its pictures and
 * remark, the first charge entry, and product prices and goods, then rebuilds the view. A failed
 * reply is shown as a toast.
 */
package com.melmetro.uservices.mvp.customer.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

@SuppressWarnings("Duplicates")
class ContractDetailLoadCallback implements RequestQueue.DataCallback{

    final ContractAddActivity activity;


    ContractDetailLoadCallback(ContractAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            JSONObject result = JSON.parseObject(JSON.toJSONString(object));
            activity.contractJson = result.getJSONObject("base_info").toJSONString();
            JSONObject o = new JSONObject();
            o.put("pic", result.getJSONObject("base_info").get("pic"));
            o.put("remark", result.getJSONObject("base_info").get("remark"));
            activity.otherJson = o.toJSONString();

            JSONArray payments = result.getJSONArray("charge_info");
            // Only the first charge_info entry is kept; a missing or empty array leaves
            // paymentJson as it was.
            if (payments != null && payments.size() > 0) {
                activity.paymentJson = payments.getJSONObject(0).toJSONString();
            }

            JSONObject productInfo = result.getJSONObject("product_info");
            if (productInfo != null) {
                // minPrice takes total_amount and maxPrice takes receivable_amount; getDoubleValue
                // yields 0 for a missing key.
                activity.minPrice = productInfo.getDoubleValue("total_amount");
                activity.maxPrice = productInfo.getDoubleValue("receivable_amount");
                // goods must be present whenever product_info is, since its array is serialized
                // directly.
                activity.goodsJson = productInfo.getJSONArray("goods").toJSONString();
            }

            // initView runs last, after every field above has been assigned.
            activity.initView();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
