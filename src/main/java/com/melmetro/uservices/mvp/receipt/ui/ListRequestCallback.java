/*
 * Stores the fragment's list response in its dataArray, then calls onDataLoaded. Address lists
 * arrive as a bare array and replace the data. Other lists are read from the response's list
 * field, replacing the data on page 1 and appending on later pages.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class ListRequestCallback implements RequestQueue.DataCallback {
    final ChargeDetailFragment fragment;
    final boolean isRefresh;

    ListRequestCallback(ChargeDetailFragment fragment, boolean refresh) {
        this.fragment = fragment;
        isRefresh = refresh;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            if (fragment.tabItem.getKeyName().equals("customerAddressList")) {
                // For customerAddressList, the whole response is the array.
                fragment.dataArray = com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.toJSONString(object));
            } else {
                com.alibaba.fastjson.JSONArray array = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(object)).getJSONArray("list");
                // Example: page 1 with 20 rows replaces dataArray; page 2 with 5 rows brings it to
                // 25; an empty or missing page leaves it unchanged.
                if (fragment.page == 1) {
                    fragment.dataArray = array;
                } else {
                    if (array == null || array.size() <= 0) {

                    } else {
                        fragment.dataArray.addAll(array);
                    }
                }
            }
            // Called on success and on failure, so the refresh and load-more spinners always stop.
            fragment.onDataLoaded(isRefresh);
        } else {
            // On failure, dataArray is left as it was.
            ToastUtils.showToast(fragment.mContext, String.valueOf(object));
            fragment.onDataLoaded(isRefresh);
        }
    }
}
