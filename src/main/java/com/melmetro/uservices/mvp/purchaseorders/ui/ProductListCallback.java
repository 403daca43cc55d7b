package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils2;

/**
 * Passes the product list and the add/edit tip texts from one response to the goods fragment.
 */
class ProductListCallback implements RequestQueue.DataCallback {
    ProductListCallback(PurchaseOrderAddActivity purchaseorderaddactivity) {
        activity = purchaseorderaddactivity;
    }
    final PurchaseOrderAddActivity activity;

    @Override
    public void onResult(boolean b, Object o) {
        if (b) {
            // The response is serialised and then reparsed into a JSON object before fields are
            // read.
            d.a.a.b_2 productList = d.a.a.a_2.c(d.a.a.a_2.e(o)).r(
                    "product_list");
            String addTip = d.a.a.a_2.c(d.a.a.a_2.e(o)).x("add_product");
            String editTip =  d.a.a.a_2.c(d.a.a.a_2.e(o)).x("edit_product");

            activity.goodsFragment.setProductList(productList, addTip, editTip);
        } else {
            ToastUtils2.showToast(activity. mContext, String.valueOf(o));
        }
    }
}
