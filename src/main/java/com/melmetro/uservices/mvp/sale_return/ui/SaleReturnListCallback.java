/*
 * Takes a list-page reply, reserializes it to read its "list" array, and passes that array to
 * SaleReturnListFragment.onDataLoaded. On failure it shows the payload as a toast and skips
 * onDataLoaded.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

class SaleReturnListCallback implements RequestQueue.DataCallback {

    final SaleReturnListFragment activity;

    SaleReturnListCallback(SaleReturnListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object object) {
        if (success) {
            // If the reply has no "list" key, getJSONArray yields null and onDataLoaded receives
            // null.
            JSONArray array = JSON.parseObject(JSON.toJSONString(object)).getJSONArray("list");
            activity.onDataLoaded(array);
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }

}
