/*
 * Handles the reply to CustomerListFragment.loadData. For "customerAddressList" the whole reply
 * becomes dataArray; other tabs take its "list" array and apply paging. Success ends in
 * onLoadFinished, and failure only shows msg as a toast.
 */
package com.melmetro.uservices.mvp.supplier.ui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class CustomerListLoadCallback implements RequestQueue.DataCallback {
    final CustomerListFragment fragment;
    final boolean isRe;

    CustomerListLoadCallback(CustomerListFragment fragment, boolean isRe) {
        this.fragment = fragment;
        this.isRe = isRe;
    }

    @Override
    public void onResult(boolean netStatus, Object msg) {
        if (netStatus) {
            JSONArray list_array = null;
            // The address tab's reply is itself an array, so it replaces dataArray whatever pageNo
            // is.
            if (fragment.tabItemModel.getKeyName().equals("customerAddressList")) {
                fragment.dataArray = JSON.parseArray(JSON.toJSONString(msg));
            } else {
                list_array = JSON.parseObject(JSON.toJSONString(msg)).getJSONArray("list");
                // Page 1 replaces dataArray, even with null when the reply has no list. Later
                // pages append only when the list is non-empty: 10 held plus 5 on page 2 gives 15.
                if (fragment.pageNo == 1) {
                    fragment.dataArray = list_array;
                } else if (list_array != null && list_array.size() > 0) {
                    fragment.dataArray.addAll(list_array);
                }
            }
            fragment.onLoadFinished(isRe);
            return;
        }
        ToastUtils.showToast(fragment.mContext, String.valueOf(msg));
    }
}
