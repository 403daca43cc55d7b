/*
 * Merges a fetched list page into the fragment's jsonArray, then redraws through initData; a
 * failure only shows a toast.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

class OrderListDataCallback implements RequestQueue.DataCallback {

    final PurchaseOrderInfoListFragment fragment;

    OrderListDataCallback(PurchaseOrderInfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            // The customerAddressList tab receives a bare array that always replaces the data;
            // other tabs receive an object with a paged list field.
            if (fragment.tabItem.getKeyName().equals("customerAddressList")) {
                fragment.jsonArray = JSON.parseArray(JSON.toJSONString(object));
            } else {
                JSONArray array = JSON.parseObject(JSON.toJSONString(object)).getJSONArray("list");
                // Page 1 replaces the rows; later pages append, and an empty or missing list
                // leaves the rows unchanged but still redraws.
                if (fragment.page == 1) {
                    fragment.jsonArray = array;
                } else {
                    if (array != null && array.size() > 0) {
                        fragment.jsonArray.addAll(array);
                    }
                }
            }
            fragment.initData();
        } else {
            ToastUtils.showToast(fragment.mContext, String.valueOf(object));
        }
    }
}
