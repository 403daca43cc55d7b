/*
 * Turns a successful list response into rows. The data is round-tripped through JSON into a
 * JSONObject, and its "list" array is handed to the owner's showItems. On failure the data is
 * shown as a toast and showItems is not called.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class SearchDataCallback implements RequestQueue.DataCallback {
    final PurchaseReturnListFragment owner;

    SearchDataCallback(PurchaseReturnListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, Object data) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data));

            // A response with no "list" key gives null here, and that null is passed straight to
            // showItems.
            JSONArray result = jsonObject.getJSONArray("list");

            owner.showItems(result);
        } else {
            ToastUtils.showToast(owner.mContext, String.valueOf(data));
        }
    }
}
