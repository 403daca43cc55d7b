package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils2;

import d.a.a.a_2;
import d.a.a.b_2;

/**
 * Fills the list fragment's data and redraws it.
 */
class OrderListDataCallback implements RequestQueue.DataCallback {

    final PurchaseOrderInfoListFragment fragment;

    OrderListDataCallback(PurchaseOrderInfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            // The address tab returns a plain array without paging; other tabs wrap the rows in a
            // list field.
            if (fragment.tabItem.getKeyName().equals("customerAddressList")) {
                fragment.jsonArray = a_2.b(a_2.e(object));
            } else {
                b_2 array = a_2.c(a_2.e(object)).r("list");
                // Page 1 replaces the data; later pages append, and an empty page leaves the list
                // unchanged.
                if (fragment.page == 1) {
                    fragment.jsonArray = array;
                } else {
                    if (array != null && array.size() > 0) {
                        // Assumes page 1 already set jsonArray; if it was null, a later page
                        // throws.
                        fragment.jsonArray.addAll(array);
                    }
                }
            }
            fragment.initData();
        } else {
            ToastUtils2.showToast(fragment.mContext, String.valueOf(object));
        }
    }
}
