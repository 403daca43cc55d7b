package com.melmetro.uservices.mvp.depot.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils2;

import d.a.a.a_2;
import d.a.a.b_2;

class DepotProductCallback implements RequestQueue.DataCallback {

    final DepotAddActivity activity;

    DepotProductCallback(DepotAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            // Reads productList from the response object; if that key is missing, productData is
            // left as it was.
            b_2 goodObj = a_2.c(a_2.e(object))
                    .r("productList");
            if (goodObj != null) {
                activity.productData = goodObj.a();
            }
            // initView runs even when no product list came back.
            activity.initView();
            return;
        }
        ToastUtils2.showToast(activity.mContext, String.valueOf(object));
    }
}
