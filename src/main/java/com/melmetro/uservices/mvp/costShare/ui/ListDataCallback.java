package com.melmetro.uservices.mvp.costShare.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils2;

import d.a.a.a_2;
import d.a.a.b_2;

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
            // The address list response is a bare array with no paging, so it always replaces
            // dataArray.
            if (owner.tabItem.getKeyName().equals("customerAddressList")) {
                owner.dataArray = a_2.b(a_2.e(data));
            } else {
                b_2 jsonArray = a_2.c(a_2.e(data)).r("list");
                // Page 1 replaces the list; later pages append only when they bring items.
                if (owner.page == 1) {
                    owner.dataArray = jsonArray;
                } else if (jsonArray != null && jsonArray.size() > 0) {
                    // Assumes an earlier page set dataArray; if page 1 returned no "list", this
                    // append throws.
                    owner.dataArray.addAll(jsonArray);
                }
            }
            owner.finishRefresh(refresh);
        } else {
            ToastUtils2.showToast(owner.mContext, String.valueOf(data));
        }
    }
}
