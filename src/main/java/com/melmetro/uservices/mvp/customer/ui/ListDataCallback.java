package com.melmetro.uservices.mvp.customer.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

/**
 * Loads a page of customer list data into the owning fragment; "append" is passed on to
 * finishRefresh, and is false for a load-more.
 */
class ListDataCallback implements RequestQueue.DataCallback {

    final CustomerListFragment owner;
    final boolean append;

    ListDataCallback(CustomerListFragment owner, boolean append) {
        this.owner = owner;
        this.append = append;
    }

    @Override
    public void onResult(boolean bSuccess, Object result) {
        if (bSuccess) {
            // customerAddressList responses are a bare array that always replaces the data, with
            // no paging.
            if (owner.tabItem.getKeyName().equals("customerAddressList")) {
                owner.dataArray = com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.toJSONString(result));
            } else {
                com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(result));
                com.alibaba.fastjson.JSONArray array = obj.getJSONArray("list");
                // Page 1 replaces the data, even with a null list; later pages append only
                // non-empty lists, and take the list as the data when none is held yet.
                if (owner.page == 1) {
                    owner.dataArray = array;
                } else if (null != array && array.size() > 0) {
                    if (owner.dataArray == null) {
                        owner.dataArray = array;
                    } else {
                        owner.dataArray.addAll(array);
                    }
                }
            }
            owner.finishRefresh(append);
        } else {
            // On failure the list is left unchanged; a failed load-more (append false) gives its
            // page back, and the running spinner is stopped.
            if (!append) {
                owner.page--;
            }
            owner.finishRefresh(append);
            ToastUtils.showToast(owner.mContext, String.valueOf(result));
        }
    }
}
