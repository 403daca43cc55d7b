/*
 * Applies a list response from ChargeListFragment.requestData to the fragment's dataArray, then
 * lets the fragment redraw through onDataLoaded; isRefresh is captured when the request is made
 * and handed back unchanged.
 */
package com.melmetro.uservices.mvp.charge.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class ChargeListDataCallback implements RequestQueue.DataCallback {

    final ChargeListFragment fragment;
    final boolean isRefresh;

    ChargeListDataCallback(ChargeListFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            // The address list is requested for the whole customer without paging, comes back as a
            // bare array, and always replaces dataArray.
            if (fragment.tabItem.getKeyName().equals("customerAddressList")) {
                fragment.dataArray = com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.toJSONString(object));
            } else {
                // Other tabs get one page under the list field: page 1 replaces dataArray, later
                // pages append, and a missing or empty page leaves it as it is. For example, two
                // full pages of 20 followed by a page of 5 give 45 rows.
                com.alibaba.fastjson.JSONArray array = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(object)).getJSONArray("list");
                if (fragment.page == 1) {
                    fragment.dataArray = array;
                } else {
                    if (array != null && array.size() > 0)
                        fragment.dataArray.addAll(array);
                }
            }
            // onDataLoaded finishes the refresh and load-more indicators on success and on failure.
            fragment.onDataLoaded(isRefresh);
        } else {
            ToastUtils.showToast(fragment.mContext, String.valueOf(object));
            fragment.onDataLoaded(isRefresh);
        }
    }
}
