/*
 * Handles the reply to a goods request for the add screen. On success the payload is re-serialized
 * and read as a JSON array, which replaces the screen's productData. On failure the payload's text
 * is shown as a toast.
 */
package com.melmetro.uservices.mvp.depot.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

class DepotGoodsCallback implements RequestQueue.DataCallback {

    final DepotAddActivity activity;

    DepotGoodsCallback(DepotAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            JSONArray goodObj = JSON.parseArray(JSON.toJSONString(object));
            if (goodObj != null) {
                activity.productData = goodObj.toJSONString();
            }
            // initView runs even when no array was parsed, so the screen is rebuilt from whatever
            // productData already held.
            activity.initView();
            return;
        }
        ToastUtils.showToast(activity.mContext, String.valueOf(object));
    }
}
