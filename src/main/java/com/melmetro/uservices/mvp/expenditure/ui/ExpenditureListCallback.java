/*
 * Handles a list response for an ExpenditureOrderListFragment. On success the result is turned
 * into JSON text and parsed again, so its list array can be read whatever the result's object
 * type, and is passed to showList; on failure the result's text shows as a toast.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

class ExpenditureListCallback implements RequestQueue.DataCallback {
    final ExpenditureOrderListFragment owner;

    ExpenditureListCallback(ExpenditureOrderListFragment orderListFragment) {
        owner = orderListFragment;
    }

    @Override
    public void onResult(boolean success, Object resultObj) {
        if (success) {
            JSONArray arrays = JSON.parseObject(JSON.toJSONString(resultObj)).getJSONArray("list");
            owner.showList(arrays);

        } else {
            ToastUtils.showToast(owner.mContext, String.valueOf(resultObj));
        }
    }
}
