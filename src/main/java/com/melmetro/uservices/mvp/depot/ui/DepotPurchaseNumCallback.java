package com.melmetro.uservices.mvp.depot.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils2;

import d.a.a.a_2;
import d.a.a.b_2;
import d.a.a.e_2;

class DepotPurchaseNumCallback implements RequestQueue.DataCallback {

    final DepotAddActivity activity;

    DepotPurchaseNumCallback(DepotAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            b_2 goodObj = a_2.c(a_2.e(object))
                    .r("productList");
            if (goodObj != null) {
                // Copies each product and sets purchaseNum to available_num, e.g. available_num
                // "5" gives purchaseNum "5".
                b_2 jsonGood = new b_2();
                for (int i = 0; i < goodObj.size(); i++) {
                    e_2 json = goodObj.o(i);
                    json.put("purchaseNum", json.x("available_num"));
                    jsonGood.add(json);
                }
                // If the response has no productList, productData is left as it was.
                activity.productData = jsonGood.a();
            }
            activity.initView();
            return;
        }
        ToastUtils2.showToast(activity.mContext, String.valueOf(object));
    }
}
