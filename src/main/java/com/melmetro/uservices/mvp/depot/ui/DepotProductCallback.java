/*
 * Handles a product request reply for the add screen. Only the productList array inside the reply
 * object is kept, as a JSON string in productData. Failures show the payload as a toast.
 */
package com.melmetro.uservices.mvp.depot.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

class DepotProductCallback implements RequestQueue.DataCallback {

    final DepotAddActivity activity;

    DepotProductCallback(DepotAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            // The payload is serialized and parsed again so that any returned object shape can be
            // read as a JSONObject. A reply without productList returns null here and leaves
            // productData untouched.
            JSONArray goodObj = JSON.parseObject(JSON.toJSONString(object))
                    .getJSONArray("productList");
            if (goodObj != null) {
                activity.productData = goodObj.toJSONString();
            }
            activity.initView();
            return;
        }
        ToastUtils.showToast(activity.mContext, String.valueOf(object));
    }
}
