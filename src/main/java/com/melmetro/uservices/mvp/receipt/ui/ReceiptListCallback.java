package com.melmetro.uservices.mvp.receipt.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils2;

import d.a.a.a_2;
import d.a.a.b_2;
import d.a.a.e_2;

/**
 * Parses the list response and hands its "list" array to the fragment.
 */
class ReceiptListCallback implements RequestQueue.DataCallback {
    final ReceiptListFragment fragment;

    ReceiptListCallback(final ReceiptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final boolean isOk,
                         final Object object) {
        if (isOk) {
            e_2 resObj = a_2.c(a_2.e(object));
            b_2 arr = resObj.r("list");
            // showList also stops the refresh and load-more indicators, so it must run for every
            // successful reply.
            fragment.showList(arr);
        } else {
            ToastUtils2.showToast(
                fragment.mContext,
                String.valueOf(object));
        }
    }
}
