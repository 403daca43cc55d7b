package com.melmetro.uservices.mvp.depot.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Handles a product reply for the add screen and copies each product's available quantity into its
 * purchase quantity before storing the list. The add screen then rebuilds its view. Failures show
 * the payload as a toast.
 */
class DepotPurchaseNumCallback implements RequestQueue.DataCallback {

    final DepotAddActivity activity;

    DepotPurchaseNumCallback(DepotAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            JSONArray goodObj = JSON.parseObject(JSON.toJSONString(object))
                    .getJSONArray("productList");
            if (goodObj != null) {
                // A fresh array is filled so that productData holds only the entries that passed
                // through the loop below.
                JSONArray jsonGood = new JSONArray();
                for (int i = 0; i < goodObj.size(); i++) {
                    JSONObject json = goodObj.getJSONObject(i);
                    // This presets the purchase amount to the full available amount, read as a
                    // string. For example, available_num 12 becomes purchaseNum "12".
                    json.put("purchaseNum", json.getString("available_num"));
                    jsonGood.add(json);
                }
                activity.productData = jsonGood.toJSONString();
            }
            activity.initView();
            return;
        }
        ToastUtils.showToast(activity.mContext, String.valueOf(object));
    }
}
