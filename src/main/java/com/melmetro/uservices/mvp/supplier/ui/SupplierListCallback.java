/*
 * Receives the supplier list response and merges it into the fragment's shared dataList, then asks
 * the fragment to redraw. On failure it only shows the returned message as a toast.
 */
package com.melmetro.uservices.mvp.supplier.ui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class SupplierListCallback implements RequestQueue.DataCallback {
    final SupplierListFragment fragment;
    /**
     * Not used to merge rows here; it is only passed on to onListLoaded.
     */
    final boolean isRefresh;

    SupplierListCallback(SupplierListFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            // The result object is written out to JSON and parsed back, so any map or bean shape
            // can be read through its "list" key.
            String data = JSON.toJSONString(object);
            final JSONArray array = JSON.parseObject(data).getJSONArray("list");
            // Whether rows replace or extend the list depends on fragment.page, not isRefresh.
            // With page 1 and 20 rows, dataList becomes those 20; a later page 2 with 5 rows makes
            // 25.
            if (fragment.page == 1) {
                fragment.dataList = array;
            } else {
                if (array != null && array.size() > 0) {
                    fragment.dataList.addAll(array);
                }
            }
            fragment.onListLoaded(isRefresh);
        } else {
            // On failure dataList is left as it was.
            ToastUtils.showToast(fragment.mContext, String.valueOf(object));
        }
    }
}
