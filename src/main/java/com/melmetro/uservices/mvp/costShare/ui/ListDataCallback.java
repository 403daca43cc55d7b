/*
 * Applies a list response to CustomerListFragment's dataArray, then ends its refresh state. For
 * key "customerAddressList" the response is a bare array that replaces the data. For any other
 * key, the array under "list" replaces the data on page 1 and is appended on later pages when it
 * is non-empty. A failure shows the data as a toast but still finishes the refresh.
 */
package com.melmetro.uservices.mvp.costShare.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

class ListDataCallback implements RequestQueue.DataCallback {
    final boolean refresh;
    final CustomerListFragment owner;

    ListDataCallback(CustomerListFragment customerListFragment, boolean flag) {
        owner = customerListFragment;
        refresh = flag;
    }

    @Override
    public void onResult(boolean result, Object data) {
        if (result) {
            if (owner.tabItem.getKeyName().equals("customerAddressList")) {
                owner.dataArray = JSON.parseArray(JSON.toJSONString(data));
            } else {
                JSONArray jsonArray = JSON.parseObject(JSON.toJSONString(data)).getJSONArray("list");
                if (owner.page == 1) {
                    owner.dataArray = jsonArray;
                } else if (jsonArray != null && jsonArray.size() > 0) {
                    owner.dataArray.addAll(jsonArray);
                }
            }
            owner.finishRefresh(refresh);
        } else {
            ToastUtils.showToast(owner.mContext, String.valueOf(data));
            owner.finishRefresh(refresh);
        }
    }
}
