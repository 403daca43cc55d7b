/*
 * Receives the reply to the list request and routes it to PaymentReceiptListFragment.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

class ReceiptListCallback implements RequestQueue.DataCallback {

    final PaymentReceiptListFragment fragment;

    ReceiptListCallback(PaymentReceiptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            // The reply object is serialized and parsed again, so its "list" array can be read as
            // a JSONArray.
            String json = JSON.toJSONString(object);
            JSONArray array = JSON.parseObject(json).getJSONArray("list");
            fragment.showReceipts(array);
        } else {
            // A failed load-more gives its page back and stops its spinner (a refresh stops its own).
            if (fragment.refreshLayout.isLoading()) {
                // A failed load of page 3 leaves page at 2, so the next pull-up asks for page 3
                // again.
                fragment.page--;
                fragment.refreshLayout.finishLoadMore();
            }
            // The failure object's text becomes the toast message.
            ToastUtils.showToast(fragment.mContext, String.valueOf(object));
        }
    }
}
