/*
 * Handles the purchase order list response for PurchaseOrderListFragment. On success it takes the
 * "list" array, prefixes each order's "nu" with a running row number unless the fragment is
 * searching, and passes the array to showList. On failure it toasts the error.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class ListDataCallback implements RequestQueue.DataCallback {
    final PurchaseOrderListFragment fragment;

    ListDataCallback(PurchaseOrderListFragment purchaseorderlistfragment) {
        this.fragment = purchaseorderlistfragment;
    }
    @Override
    public void onResult(boolean b, Object o) {
        if (b) {
            // Round-trips the result through a JSON string so that any response object can be read
            // as a JSONObject.
            com.alibaba.fastjson.JSONArray list = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(o)).getJSONArray("list");

            com.alibaba.fastjson.JSONArray purchaseOrdersTemp = new com.alibaba.fastjson.JSONArray();
            // The copy holds the same element objects as list, so the edits below show up in the
            // array passed to showList.
            purchaseOrdersTemp.addAll(list);
            if (!fragment.isSearcher) {
                for (int i = 1; i <= purchaseOrdersTemp.size(); i++) {
                    // Keeps the unprefixed number under realNu before nu is rewritten.
                    purchaseOrdersTemp.getJSONObject(i - 1).put("realNu", purchaseOrdersTemp.getJSONObject(i - 1).getString("nu"));

                    // Numbering continues across pages. On page 2, with 20 orders already in
                    // purchaseOrders, the first new order becomes "21", a full-width space, then
                    // its nu. On page 1 the numbers start at "1".
                    if (fragment.page > 1)
                        purchaseOrdersTemp.getJSONObject(i - 1).put("nu", (i + fragment.purchaseOrders.size()) + "　" + purchaseOrdersTemp.getJSONObject(i - 1).getString("nu"));
                    else
                        purchaseOrdersTemp.getJSONObject(i - 1).put("nu", (i) + "　" + purchaseOrdersTemp.getJSONObject(i - 1).getString("nu"));
                }
            }
            fragment.showList(list);
        } else {
            // On failure o is shown as text, so a null o shows "null".
            ToastUtils.showToast(fragment. mContext, String.valueOf(o));
        }
    }

}
