package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils2;

/**
 * Handles a list page. Outside search mode, each "nu" gets a running row number and the raw value
 * is kept in "realNu".
 */
class ListDataCallback implements RequestQueue.DataCallback {
    final PurchaseOrderListFragment fragment;

    ListDataCallback(PurchaseOrderListFragment purchaseorderlistfragment) {
        this.fragment = purchaseorderlistfragment;
    }
    @Override
    public void onResult(boolean b, Object o) {
        if (b) {
            d.a.a.b_2 list = d.a.a.a_2.c(d.a.a.a_2.e(o)).r("list");

            d.a.a.b_2 purchaseOrdersTemp = new d.a.a.b_2();
            purchaseOrdersTemp.addAll(list);
            if (!fragment.isSearcher) {
                for (int i = 1; i <= purchaseOrdersTemp.size(); i++) {
                    purchaseOrdersTemp.o(i - 1).put("realNu", purchaseOrdersTemp.o(i - 1).x("nu"));

                    if (fragment.page > 1)
                        purchaseOrdersTemp.o(i - 1).put("nu", (i + fragment.purchaseOrders.size()) + "　" + purchaseOrdersTemp.o(i - 1).x("nu"));
                    else
                        purchaseOrdersTemp.o(i - 1).put("nu", (i) + "　" + purchaseOrdersTemp.o(i - 1).x("nu"));
                }
            }
            // Passes the original list; the numbering above still shows because the copy holds the
            // same row objects.
            fragment.showList(list);
        } else {
            ToastUtils2.showToast(fragment. mContext, String.valueOf(o));
        }
    }

}
