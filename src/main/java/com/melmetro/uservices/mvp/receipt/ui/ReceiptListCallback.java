/*
 * Passes the receipt list response to ReceiptListFragment. A success is reduced to its "list"
 * array and handed to showList, which stops the spinners and fills the adapter. A failure is
 * handled here instead: it stops the spinners and shows the response text as a toast.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class ReceiptListCallback implements RequestQueue.DataCallback {
    final ReceiptListFragment fragment;

    ReceiptListCallback(final ReceiptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final boolean isOk,
                         final Object object) {
        if (isOk) {
            JSONObject resObj = JSON.parseObject(JSON.toJSONString(object));
            JSONArray arr = resObj.getJSONArray("list");
            fragment.showList(arr);
        } else {
            // A failed request stops the running spinner; a failed load-more gives its page back.
            if (fragment.refreshLayout.isRefreshing()) {
                fragment.refreshLayout.finishRefresh();
            }
            if (fragment.refreshLayout.isLoading()) {
                // Example: a load-more for page 3 fails, so page drops back to 2 and the next
                // load-more asks for page 3 again.
                fragment.page--;
                fragment.refreshLayout.finishLoadMore();
            }
            ToastUtils.showToast(
                fragment.mContext,
                String.valueOf(object));
        }
    }
}
