package com.melmetro.uservices.mvp.depot.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils2;

import d.a.a.a_2;
import d.a.a.b_2;

class DepotGoodsCallback implements RequestQueue.DataCallback {

    final DepotAddActivity activity;

    DepotGoodsCallback(DepotAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            // Here the response is itself the array, not an object holding productList.
            b_2 goodObj = a_2.b(a_2.e(object));
            if (goodObj != null) {
                activity.productData = goodObj.a();
            }
            // initView runs even if parsing gave null.
            activity.initView();
            return;
        }
        ToastUtils2.showToast(activity.mContext, String.valueOf(object));
    }
}
