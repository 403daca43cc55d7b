/*
 * On success, reads product_list, add_product and edit_product from the response and hands them to
 * the add activity's goods fragment through updateProducts. On failure it toasts the error text.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class ProductListCallback implements RequestQueue.DataCallback {
    ProductListCallback(PurchaseOrderAddActivity purchaseorderaddactivity) {
        activity = purchaseorderaddactivity;
    }
    final PurchaseOrderAddActivity activity;

    @Override
    public void onResult(boolean b, Object o) {
        if (b) {
            // Each read re-serializes o. A missing key yields null rather than throwing, and that
            // null is passed on to updateProducts as is.
            com.alibaba.fastjson.JSONArray productList = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(o)).getJSONArray(
                    "product_list");
            String addTip = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(o)).getString("add_product");
            String editTip =  com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(o)).getString("edit_product");

            activity.goodsFragment.updateProducts(productList, addTip, editTip);
        } else {
            ToastUtils.showToast(activity. mContext, String.valueOf(o));
        }
    }
}
