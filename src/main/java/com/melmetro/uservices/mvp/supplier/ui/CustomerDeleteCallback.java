/*
 * Reports the result of a delete request sent by CustomerListFragment as a toast: a fixed success
 * text when netStatus is true, otherwise msg as text.
 */
package com.melmetro.uservices.mvp.supplier.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class CustomerDeleteCallback implements RequestQueue.DataCallback {
    final CustomerListFragment fragment;

    CustomerDeleteCallback(CustomerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean netStatus, Object msg) {
        if (netStatus) {
            ToastUtils.showToast(fragment.mContext, "删除成功！");
            fragment.tabItemModel.getKeyName();
            return;
        }
        // String.valueOf turns a null msg into the text "null" instead of throwing.
        ToastUtils.showToast(fragment.mContext, String.valueOf(msg));
    }
}
