/*
 * Handles the goods-list reply for the fragment. On success it pulls out the "list" array and
 * either replaces the fragment's goods (page 1) or appends to them (later pages), then redraws. On
 * failure it shows the reply text as a toast.
 */
package com.melmetro.uservices.mvp.inventory.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.inventory.model.InventoryGoodModel;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

class GoodListCallback implements RequestQueue.DataCallback {
    final InventoryGoodListFragment fragment;

    GoodListCallback(InventoryGoodListFragment inventoryGoodListFragment) {
        fragment = inventoryGoodListFragment;
    }

    @Override
    public void onResult(boolean isOk, Object obj) {
        if (isOk) {
            // The result is serialized and parsed again so that any result object can be read as
            // JSON; a missing "list" key gives null.
            JSONArray array = JSON.parseObject(JSON.toJSONString(obj)).getJSONArray("list");
            if (fragment.page == 1) {
                if (array == null) {
                    fragment.goods = null;
                } else {
                    fragment.goods = JSON.parseArray(array.toJSONString(), InventoryGoodModel.class);
                }
            } else if (array != null && array.size() >= 0) {
                // Example: page 1 held 10 goods and page 2 returns 10 more, so the list grows to
                // 20.
                fragment.goods.addAll(JSON.parseArray(array.toJSONString(), InventoryGoodModel.class));
            }
            fragment.initViewData();
            return;
        }
        ToastUtils.showToast(fragment.mContext, String.valueOf(obj));
    }
}
