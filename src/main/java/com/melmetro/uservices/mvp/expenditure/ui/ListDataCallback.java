/*
 * Receives a list request result and writes it into the fragment's dataArray, replacing it on page
 * 1 and appending later pages. It then ends the refresh or load-more state.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

/**
 * 加载列表数据的回调。
 */
class ListDataCallback implements RequestQueue.DataCallback {
    final ExpenditureListFragment owner;
    final boolean appendMode;

    ListDataCallback(ExpenditureListFragment owner, boolean appendMode) {
        this.owner = owner;
        this.appendMode = appendMode;
    }

    @Override
    public void onResult(boolean success, Object data) {
        if (success) {
            // The "customerAddressList" tab returns a bare array, which replaces dataArray
            // whatever the page.
            if (owner.tabItemModel.getKeyName().equals("customerAddressList")) {
                owner.dataArray =  JSON.parseArray(JSON.toJSONString(data));
            } else {
                // Round-tripping through JSON text turns data of any shape into a fastjson object
                // whose "list" holds the rows.
                JSONArray araray =JSON.parseObject(JSON.toJSONString(data)) .getJSONArray("list");
                if (owner.page == 1) {
                    // On page 1, a missing "list" sets dataArray to null.
                    owner.dataArray = araray;
                } else {
                    // An empty later page leaves dataArray unchanged.
                    if (araray != null && araray.size() > 0) {
                        owner.dataArray.addAll(araray);
                    }
                }
            }
            // finishRefresh runs on success and on failure; on failure the toast is also shown.
            owner.finishRefresh(appendMode);
        } else {
            // appendMode is true for a refresh; a failed load-more moves the page back.
            if (!appendMode) {
                owner.page--;
            }
            owner.finishRefresh(appendMode);
            ToastUtils.showToast(owner.mContext, String.valueOf(data));
        }
    }
}
