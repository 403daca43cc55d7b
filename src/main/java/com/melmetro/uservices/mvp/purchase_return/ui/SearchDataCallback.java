package com.melmetro.uservices.mvp.purchase_return.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils2;

import d.a.a.a_2;
import d.a.a.b_2;
import d.a.a.e_2;

class SearchDataCallback implements RequestQueue.DataCallback {
    final PurchaseReturnListFragment owner;

    SearchDataCallback(PurchaseReturnListFragment owner) {
        this.owner = owner;
    }

    /**
     * The "list" array from the response is handed to showItems. Failures only show the message,
     * and the page number is not changed.
     */
    @Override
    public void onResult(boolean success, Object data) {
        if (success) {
            e_2 jsonObject = a_2.c(a_2.e(data));

            b_2 result = jsonObject.r("list");

            owner.showItems(result);
        } else {
            ToastUtils2.showToast(owner.mContext, String.valueOf(data));
        }
    }
}
